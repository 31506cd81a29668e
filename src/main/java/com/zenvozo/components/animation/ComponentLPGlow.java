/*
 * Pulses the alpha of the object's UI render component between 0 and 1, driven by the global
 * system time.
 */
package com.zenvozo.components.animation;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.time.SystemTime;

public class ComponentLPGlow extends ComponentBehaviour {
	ComponentUI render;
	
	public ComponentLPGlow(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPGlow(name, gameObject);
	}

	@Override
	public void OnCreate() {
		// Looked up once and cached, because OnUpdate writes through this reference every update.
		render = (ComponentUI) GetComponent("render");
	}
	
	@Override
	public void OnUpdate() {
		// Multiplying by 0.5 and adding 0.5 maps the sine's [-1, 1] range to [0, 1]. At time 0
		// alpha is 0.5, and one pulse takes 2π/3.5, about 1.8 time units. Because the time is
		// global, every glowing object pulses in phase.
		render.alpha = Mathf.Sin(SystemTime.GetInstance().GetTime() * 3.5f) * 0.5f + 0.5f;
	}

}
