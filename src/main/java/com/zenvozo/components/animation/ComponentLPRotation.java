/*
 * Spins a game object at a steady rate by adding to a stored angle from the frame delta time on
 * each update.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.time.STime;

public class ComponentLPRotation extends ComponentBehaviour {
	public float rps = 0.2f; //rotations per second
	private float _angle;
	
	public ComponentLPRotation(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}
	
	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		// Multiplying rps by 360 turns rotations into degrees. At 0.2 this gives 72 per unit of
		// delta time, so one full turn takes five. The angle keeps growing and is never wrapped.
		_angle  += rps * 360 * STime.GetDeltaTime();
		gameobject.transform.rotation.SetRotationFromAngle(_angle);
	}
	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPRotation(name, gameObject);
	}
}
