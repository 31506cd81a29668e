/*
 * A straight pipe piece whose constructor fills the inherited leak list with three fixed offsets.
 */
package com.zenvozo.components.pipes;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;

import java.util.Arrays;
import java.util.LinkedList;

public class ComponentLPPipeStraight extends ComponentLPPipe {

	public ComponentLPPipeStraight(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
		
		// The offsets are copied into a LinkedList, so the list can grow or shrink, and each new
		// instance gets its own list.
		_leakSpawnPositions = new LinkedList<Vec2>(Arrays.asList(
				new Vec2(10.0F, 0.0F),
				new Vec2(0.0F, 10.0F),
				new Vec2(10.0F, 10.0F)));
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPPipeStraight(componentName, gameObject);
	}

}
