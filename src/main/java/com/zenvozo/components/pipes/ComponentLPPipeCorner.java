/*
 * A corner pipe piece whose constructor fills the inherited leak list with three fixed offsets.
 */
package com.zenvozo.components.pipes;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;

import java.util.Arrays;
import java.util.LinkedList;

public class ComponentLPPipeCorner extends ComponentLPPipe {

	public ComponentLPPipeCorner(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
		
		// The offsets are copied into a LinkedList, so the list can grow or shrink, and each new
		// instance gets its own list.
		_leakSpawnPositions = new LinkedList<Vec2>(Arrays.asList(
				new Vec2(64.0F, 11.0F),
				new Vec2(-4.0F, -1.0F),
				new Vec2(12.0F, -66.0F)));
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPPipeCorner(componentName, gameObject);
	}

}
