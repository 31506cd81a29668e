/*
 * Bobs a game object up and down on a sine wave centred on the y position it had when the
 * component was created.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.time.STime;

public class ComponentLPBounce extends ComponentBehaviour {

	private float _lifeTime;
	private float _yPos;
	private float _bounceSpeed;
	
	public ComponentLPBounce(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public void OnCreate() {
		super.OnCreate();
		
		// A random starting phase in [0, π) puts separate instances at different points of the
		// wave.
		_lifeTime = Mathf.RandomRanged(0, (float)Math.PI);
		_yPos = gameobject.transform.position.y;
		_bounceSpeed = 4;
	}
	
	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		_lifeTime += STime.GetDeltaTime();
		// Sin times 20 keeps y within 20 units of _yPos. With _bounceSpeed 4, one full cycle takes
		// 2π/4, about 1.57 of accumulated delta time.
		gameobject.transform.position.y = _yPos + Mathf.Sin(_lifeTime * _bounceSpeed) * 20;
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPBounce(name, gameObject);
	}
}
