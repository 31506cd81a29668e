/*
 * When the back key is pressed, pushes the scene registered under the name lp_menu_pause on top of
 * the current scene. The current scene stays underneath it.
 */
package com.zenvozo.components.eventbuttons;

import android.view.KeyEvent;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.scene.SScene;

public class ComponentLPEventButtonBackPause extends ComponentBehaviour {
	public ComponentLPEventButtonBackPause(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		if (SystemInput.GetInstance().IsKeyDown(KeyEvent.KEYCODE_BACK)) {
			// The scene is fetched by name on each press. Pushing keeps the current scene below
			// the pause menu rather than replacing it.
			SScene.Push(SScene.Retrieve("lp_menu_pause"));
		}
	}
	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPEventButtonBackPause(name, gameObject);
	}
}
