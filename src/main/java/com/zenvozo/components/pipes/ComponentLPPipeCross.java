/*
 * A cross-shaped pipe piece whose constructor fills the inherited leak list with three fixed
 * offsets.
 */
package com.zenvozo.components.pipes;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;

import java.util.Arrays;
import java.util.LinkedList;

public class ComponentLPPipeCross extends ComponentLPPipe {

	public ComponentLPPipeCross(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
		
		// The offsets are copied into a LinkedList, so the list can grow or shrink, and each new
		// instance gets its own list.
		_leakSpawnPositions = new LinkedList<Vec2>(Arrays.asList(
				new Vec2(53.0F, 1.0F),
				new Vec2(-2.0F, 29.0F),
				new Vec2(-21.0F, -21.0F)));
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPPipeCross(componentName, gameObject);
	}

}
