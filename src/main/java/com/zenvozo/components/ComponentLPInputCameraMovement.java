/*
 * Each update, shifts the render system's view position by the negated relative movement that
 * input reports for index 0.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.render.SystemRender;

public class ComponentLPInputCameraMovement extends ComponentBehaviour {

	public ComponentLPInputCameraMovement(String componentName, GameObject gO) {
		super(componentName, gO);
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPInputCameraMovement(componentName, gameObject);
	}

	@Override
	public void OnUpdate() {
		super.OnUpdate();

		// With both axes negated, a reported movement of (3, -2) moves the view by (-3, 2).
		final float relativeX = -SystemInput.GetInstance().GetRelativeMovement(0).x;
		final float relativeY = -SystemInput.GetInstance().GetRelativeMovement(0).y;

		// The offset is added rather than assigned, so every update's movement builds on the
		// earlier ones.
		SystemRender.GetInstance().viewXForm.position.x += relativeX;
		SystemRender.GetInstance().viewXForm.position.y += relativeY;
	}

}
