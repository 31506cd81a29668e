/*
 * When the back key is pressed, calls SScene.PopIndex with a fixed argument of 3 instead of
 * popping just the top scene.
 */
package com.zenvozo.components.eventbuttons;

import android.view.KeyEvent;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.scene.SScene;

public class ComponentLPEventButtonBackPopMenu extends ComponentBehaviour {
	
	public ComponentLPEventButtonBackPopMenu(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}
	
	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		if (SystemInput.GetInstance().IsKeyDown(KeyEvent.KEYCODE_BACK)) {
			// The literal 3 is fixed, so any change to the scene ordering this handler acts on
			// must be matched here.
			SScene.PopIndex(3);
		}
	}
	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPEventButtonBackPopMenu(name, gameObject);
	}
}
