/*
 * Click button that calls the engine's SolleTix.Close when pressed; it keeps no state of its own.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.core.SolleTix;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.zenvozo.components.ComponentLPClickButton;

public class ComponentLPMenuCloseButton extends ComponentLPClickButton {

    public ComponentLPMenuCloseButton(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }

    @Override
    protected void OnPress(InputPointer pointer) {
        // A single press triggers this call with no confirmation step.
        SolleTix.Close();
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuCloseButton(name, gameObject);
    }
}
