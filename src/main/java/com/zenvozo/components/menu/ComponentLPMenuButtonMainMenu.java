/*
 * Click button that pops the scene stack down to the main menu and then starts the main menu music
 * track.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemMusic;
import com.zenvozo.components.ComponentLPClickButton;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPMenuButtonMainMenu extends ComponentLPClickButton{

    public ComponentLPMenuButtonMainMenu(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }

    @Override
    protected void OnPress(InputPointer pointer) {
        // Pops down to the main menu, stack index 2; a change to the menu flow means changing
        // this index.
        SystemScene.GetInstance().PopScene(2);
        // The track is started only after the pop, so the music changes together with the return
        // to the main menu.
        SystemMusic.GetInstance().PlayMusicTrack(R.raw.lp_music_mainmenu,0, true, 1.0f);
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        // Returns a new main menu button for the given name and object rather than sharing this
        // instance.
        return new ComponentLPMenuButtonMainMenu(name, gameObject);
    }
}
