/*
 * Moves a game object by a fraction of how far the camera has travelled since the component was
 * created, which makes it act as a parallax layer. It records the start positions once and
 * recomputes the offset on every update.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;
import com.solletix.render.SRender;

public class ComponentLPParallax extends ComponentBehaviour {
	private Vec2 startPosition = new Vec2();
	private Vec2 startCameraPosition = new Vec2();
	/**
	 * A scratch vector reused on each update to hold the camera offset, so no new vector is
	 * allocated per frame.
	 */
	private Vec2 position = new Vec2();
	/**
	 * The share of camera motion the object follows. A value of 0 keeps it fixed in world space,
	 * and 1 moves it one-for-one with the camera.
	 */
	private float multiplier = 0.5f;
	
	public ComponentLPParallax(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}
	
	@Override
	public void OnCreate() {
		super.OnCreate();
		startPosition.Set(gameobject.transform.position);
		startCameraPosition.Set(SRender.GetViewXForm().position);
	}
	
	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		Vec2 cameraPosition = SRender.GetViewXForm().position;
		// The offset is the start camera position minus the current one. For example, if the
		// camera moves in x from 0 to 100, the offset is -100 and the object's x becomes start +
		// 50, so it follows the camera at half speed.
		position.Set(startCameraPosition);
		position.Sub(cameraPosition);
		gameobject.transform.position.Set(startPosition.x - position.x * multiplier, startPosition.y - position.y * multiplier);
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPParallax(name, gameObject);
	}
}
