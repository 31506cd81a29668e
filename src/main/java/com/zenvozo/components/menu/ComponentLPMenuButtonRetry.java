/*
 * Retry button in a menu over gameplay. It is visible only while the linked gameplay component
 * reports a game in progress. A press sends the retry event to that gameplay before popping the
 * menu scene.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPGameplay;

public class ComponentLPMenuButtonRetry extends ComponentLPClickButton{

    /**
     * Must be assigned before the scene is pushed, since both OnScenePush and OnPress use it
     * without a null check.
     */
    public ComponentLPGameplay gameplay;

    public ComponentLPMenuButtonRetry(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }

    @Override
    protected void OnPress(InputPointer pointers) {
        // With no game in progress the press only pops the scene.
        if(gameplay.GameInProgress()) {
            gameplay.OnEvent(ComponentLPGameplay.GAMEPLAY_RETRY);
        }
        SystemScene.GetInstance().PopScene();
    }

    @Override
    public void OnScenePush() {
        super.OnScenePush();

        // Visibility is recomputed on every push, so it follows the game state each time the menu
        // opens.
        if(!gameplay.GameInProgress())
        {
            ((ComponentRender)GetComponent("render")).visible = false;
        }
        else
        {
            ((ComponentRender)GetComponent("render")).visible = true;
        }
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuButtonRetry(name, gameObject);
    }
}
