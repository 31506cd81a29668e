/*
 * A click button that, when pressed, reads a destination name from the "nameSceneSetter" component
 * and pushes the scene loaded from "levels/" plus that name onto the scene stack.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPNamedSceneSwitcher;

public class ComponentLPMenuSwitchSceneButton extends ComponentLPClickButton {

	public ComponentLPMenuSwitchSceneButton(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPMenuSwitchSceneButton(componentName, gameObject);
	}

	@Override
	protected void OnPress(InputPointer pointer) {

		ComponentLPNamedSceneSwitcher levelToSwitchTo = (ComponentLPNamedSceneSwitcher) this.GetComponent("nameSceneSetter");

		// Nothing happens if the switcher component is absent or its destination is empty; a
		// destination of "level2" loads "levels/level2".
		if (levelToSwitchTo != null && !"".equals(levelToSwitchTo.destination))
			SystemScene.GetInstance().PushScene(SceneParser.Load("levels/" + levelToSwitchTo.destination));
	}
}
