/*
 * Section button in a level's section menu; other code locks or unlocks it through the public
 * locked field. When unlocked, a press stores the chosen section index in the shared level info
 * and pushes the scene for the current level's file. When locked, a press plays the locked sound
 * instead.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemSoundEffect;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPMenuSectionButton extends ComponentLPClickButton {

    public boolean locked = false;

    public ComponentLPMenuSectionButton(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuSectionButton(name, gameObject);
    }

    @Override
    public void OnUpdate()
    {
        // Refreshed every frame before the base update, so the base class always reads the current
        // lock state.
        if(locked)
        {
            supressFrameSwitching = true;
        }
        else
        {
            supressFrameSwitching = false;
        }
        super.OnUpdate();
    }

    @Override
    protected void OnPress(InputPointer pointer) {
        if(!locked) {
            ComponentLPLevelInfo levelinfo = (ComponentLPLevelInfo) SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("levelInfo");
            // The name "section2" gives currentSection 1. The level file comes from
            // levelinfo.currentLevel, which is set when its tile was pressed.
            levelinfo.currentSection = (Integer.parseInt(gameobject.name.replace("section", ""))-1);
            SystemScene.GetInstance().PushScene(SceneParser.Load("levels/" + levelinfo.levels[levelinfo.currentLevel].filepath));
        }
        else
        {
            SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_locked);
        }
    }
}
