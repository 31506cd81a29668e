/*
 * Plays a short tap effect. The rendered object grows from scale 0 to 3 while its alpha fades from
 * 1 to 0 over 0.35 time units, and then the object destroys itself.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.time.STime;

public class ComponentLPTapEffect extends ComponentBehaviour {
	private static final float LIFE_TIME = 0.35f;
	private static final float LIFE_SIZE = 3;
	
	private float _createTime;
	private ComponentRender _render;
	
	public ComponentLPTapEffect(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPTapEffect(name, gameObject);
	}

	@Override
	public void OnCreate() {
		// OnUpdate measures the elapsed time from this creation moment.
		_createTime = STime.GetTime();
		_render = (ComponentRender) GetComponent("render");
	}
	
	@Override
	public void OnUpdate() {
		float time = STime.GetTime() - _createTime;
		
		// SmoothStep over [0, LIFE_TIME] gives an eased progress from 0 to 1. At time 0.175 it is
		// 0.5, so the scale is 1.5 and the alpha 0.5.
		_render.scale.Set(Mathf.Lerp(0, LIFE_SIZE, Mathf.SmoothStep(0, LIFE_TIME, time)));
		_render.alpha = Mathf.Lerp(1f, 0f, Mathf.SmoothStep(0, LIFE_TIME, time));
		// The update that crosses LIFE_TIME still sets the final scale and alpha before the object
		// is destroyed.
		if (time > LIFE_TIME) {
			GameObject.Destroy(gameobject);
		}
	}
}
