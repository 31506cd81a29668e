/*
 * When the power key is pressed, forces the scene registered as lp_menu_pause onto the scene stack
 * through the scene system instance.
 */
package com.zenvozo.components.eventbuttons;

import android.view.KeyEvent;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.scene.SScene;
import com.solletix.scene.SystemScene;

public class ComponentLPEventButtonPowerPause extends ComponentBehaviour {
	
	public ComponentLPEventButtonPowerPause(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public void OnUpdate() {
		super.OnUpdate();
		if (SystemInput.GetInstance().IsKeyDown(KeyEvent.KEYCODE_POWER)) {
			// This goes through SystemScene.ForcePushScene rather than SScene.Push, the call the
			// back-key pause handler uses.
			SystemScene.GetInstance().ForcePushScene(SScene.Retrieve("lp_menu_pause"));
		}
	}


	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPEventButtonPowerPause(name, gameObject);
	}
}
