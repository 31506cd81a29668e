/*
 * A click button that pushes the stored "lp_menu_pause" scene when pressed; on creation it also
 * gives the retry button inside that scene the gameplay component of the "game" object.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SScene;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPGameplay;

public class ComponentLPPauseButton extends ComponentLPClickButton {

	public ComponentLPPauseButton(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public void OnCreate() {
		super.OnCreate();
		
		// The pause scene must already be retrievable by name when this component is created,
		// because the retry button is looked up through it here.
		ComponentLPMenuButtonRetry button = 
				(ComponentLPMenuButtonRetry) SScene
				.Retrieve("lp_menu_pause")
				.FindGameObjectByName("uiRetryButton")
				.GetComponent("buttonRetry");
		
		button.gameplay = (ComponentLPGameplay) GameObject.Find("game").GetComponent("gameplay");
	}

	@Override
	protected void OnPress(InputPointer pointer) {
		SystemScene.GetInstance().PushScene(SScene.Retrieve("lp_menu_pause"));
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPPauseButton(componentName, gameObject);
	}

}
