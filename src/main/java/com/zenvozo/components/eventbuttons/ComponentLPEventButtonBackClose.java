/*
 * Shuts down the whole application when the Android back key is down during an update of this
 * component.
 */
package com.zenvozo.components.eventbuttons;

import android.view.KeyEvent;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.core.SolleTix;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;

public class ComponentLPEventButtonBackClose extends ComponentBehaviour {
	
	public ComponentLPEventButtonBackClose(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}
	
	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		// The key is polled once per update rather than handled in a callback, so the check runs
		// only while this component is being updated.
		if (SystemInput.GetInstance().IsKeyDown(KeyEvent.KEYCODE_BACK)) {
			SolleTix.Close();
		}
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameObject) {
		return new ComponentLPEventButtonBackClose(name, gameObject);
	}
}
