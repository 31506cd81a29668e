/*
 * Click button that, when pressed, pops the current scene off the SystemScene stack and returns to
 * the scene pushed beneath it.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPClickButton;

public class ComponentLPMenuBackButton extends ComponentLPClickButton {

    public ComponentLPMenuBackButton(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuBackButton(name, gameObject);
    }

    @Override
    protected void OnPress(InputPointer pointer) {
        SystemScene.GetInstance().PopScene();
    }
}
