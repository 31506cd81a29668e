/*
 * Advances a sprite-sheet frame position on the object's render component once per update. It
 * moves a fractional step across the columns, and when a row is used up it moves to the next row,
 * wrapping back to the first row after the last.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;

public class ComponentLPAnimate extends ComponentBehaviour {
	private ComponentRender _cRender;
	public float speedIncrement = 0.25f;
	
	
	public ComponentLPAnimate(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	public void OnCreate() {
		// The render component is looked up once and cached here, and OnUpdate dereferences it, so
		// OnCreate has to run first.
		_cRender = (ComponentRender) gameobject.GetComponent("render");
	}

	public void OnUpdate() {
		super.OnUpdate();
		
		_cRender.framePosition.x += speedIncrement;
		// With speedIncrement 0.25 and four columns, x reaches 4.0 after sixteen updates. The row
		// then advances, wrapping by frameNum.y, and the modulo below returns x to 0.
		if (_cRender.framePosition.x >= _cRender.texture.frameNum.x) {
			_cRender.framePosition.y++;
			_cRender.framePosition.y %= _cRender.texture.frameNum.y;
		}
		_cRender.framePosition.x %= _cRender.texture.frameNum.x;
	}

	/**
	 * Builds a fresh instance for another game object, and no field values carry over, so
	 * speedIncrement starts again at 0.25.
	 */
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPAnimate(name, gameObject);
	}

}
