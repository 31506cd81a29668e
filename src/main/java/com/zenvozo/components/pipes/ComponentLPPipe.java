/*
 * Base for pipe pieces that expose leak spawn offsets, which each subclass fills in its
 * constructor.
 */
package com.zenvozo.components.pipes;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;

import java.util.List;

public class ComponentLPPipe extends ComponentBase {

	public ComponentLPPipe(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPPipe(componentName, gameObject);
	}
	
	/**
	 * Returns the field itself, not a copy, so every caller shares one list.
	 */
	public List<Vec2> GetLeakPosition(){
		return _leakSpawnPositions;
	}

	protected List<Vec2> _leakSpawnPositions;

}
