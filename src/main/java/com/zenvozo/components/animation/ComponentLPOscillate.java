/*
 * Places a game object 290 units above the camera's view position, then sways it on two sine waves
 * while its base height drifts downward. SetSpeed supplies the drift rate. Until it is called,
 * _speed stays 0 and the object only sways.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.render.SystemRender;
import com.solletix.scene.SScene;
import com.solletix.time.STime;

public class ComponentLPOscillate extends ComponentBehaviour {
	private static final float oscillateDistanceX = 20f;
	private static final float oscillateDistanceY = 20f;
	private static final float oscillateFreqX = 2f;
	private static final float oscillateFreqY = 4f;
	private float _xPos;
	private float _yPos;
	private float _startTime;
	private float _speed;

	public ComponentLPOscillate(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}
	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPOscillate(name, gameObject);
	}

	@Override
	public void OnCreate() {
		// Vertical offset from the camera's view position at which the object first appears.
		final float yOffset = 290;
		gameobject.transform.position.x = SystemRender.GetInstance().viewXForm.position.x;
		gameobject.transform.position.y = SystemRender.GetInstance().viewXForm.position.y + yOffset;
		// The base x is drawn from [-200, 200]. OnUpdate overwrites x with this base plus the
		// sway, so the camera x set above holds only until the first update.
		_xPos = Mathf.RandomRanged(-200f, 200f);
		_yPos = gameobject.transform.position.y;
		_startTime = STime.GetTime();
	}

	@Override
	public void OnUpdate() {
		float lifeTime = SScene.CurrentTime() - _startTime; 
		// The base y moves down by speed times delta time on each update. The drift accumulates
		// over time, while the sway added below stays bounded.
		_yPos -= _speed * STime.GetDeltaTime();
		
		// The horizontal sway swings ±20 around _xPos.
		gameobject.transform.position.x = _xPos + (Mathf.Sin(oscillateFreqX * lifeTime)) * oscillateDistanceX;
		// The vertical sine is remapped to [0, 1] before scaling, so y stays between _yPos and
		// _yPos + 20. Its frequency of 4 is twice the x frequency, which traces a 1:2 looping
		// path.
		gameobject.transform.position.y = _yPos + (Mathf.Sin(oscillateFreqY * lifeTime) * 0.5f + 0.5f) * oscillateDistanceY;
	}
	
	/**
	 * A positive speed moves the base y down each update, and a negative one moves it up.
	 */
	public void SetSpeed(float speed) {
		_speed = speed;
	}

}
