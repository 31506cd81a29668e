/*
 * When the back key is pressed, removes the top scene from the scene stack, returning to the scene
 * beneath it.
 */
package com.zenvozo.components.eventbuttons;

import android.view.KeyEvent;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.scene.SScene;

public class ComponentLPEventButtonBackPop extends ComponentBehaviour {
	public ComponentLPEventButtonBackPop(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		if (SystemInput.GetInstance().IsKeyDown(KeyEvent.KEYCODE_BACK)) {
			// This is a single pop for each update in which IsKeyDown reports the back key.
			SScene.Pop();
		}
	}
	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPEventButtonBackPop(name, gameObject);
	}
}
