/*
 * Music toggle button. OnCreate loads a muted and an unmuted texture, then takes its starting
 * state and texture from the current global music volume. Each press flips the volume between 0
 * and 1 and swaps the texture. It then saves through the loadSaveState component on the object
 * named "null".
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.render.Texture;
import com.solletix.scene.SScene;
import com.solletix.sound.SystemMusic;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPLoadSaveState;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPMenuButtonMusic extends ComponentLPClickButton {

    Texture _mutedTex;
    Texture _unmutedTex;
    /**
     * Tracks whether the global music volume is 0; set in OnCreate and flipped by each press.
     */
    boolean _muted = false;

    public ComponentLPMenuButtonMusic(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuButtonMusic(name, gameObject);
    }

    @Override
    public void OnCreate(){
        super.OnCreate();
        _mutedTex = SScene.Current().textureLib.AllocateTexture(R.drawable.lp_ui_musicvolumemutebutton);
        _mutedTex.SetFrameNumber(2,1);
        _unmutedTex = SScene.Current().textureLib.AllocateTexture(R.drawable.lp_ui_musicvolumeonbutton);
        _unmutedTex.SetFrameNumber(2,1);
        // Exact comparison with 0.0f, so any nonzero volume, such as 0.3, counts as unmuted and
        // shows the unmuted texture.
        if(SystemMusic.GetInstance().GetGlobalMusicVolume() == 0.0f) {
            _render.texture = _mutedTex;
            _muted = true;
        } else {
            _render.texture = _unmutedTex;
        }
    }


    @Override
    protected void OnPress(InputPointer pointer){
        if(_muted){
            _muted = false;
            // Unmuting always sets full volume 1.0, not any earlier level.
            SystemMusic.GetInstance().SetGlobalMusicVolume(1.0f);
            _render.texture = _unmutedTex;
        }else{

            _muted = true;
            SystemMusic.GetInstance().SetGlobalMusicVolume(0.0f);
            _render.texture = _mutedTex;
        }
        // Save runs after every toggle in either direction, so the stored settings match the new
        // volume.
        ComponentLPLoadSaveState loadSave =  (ComponentLPLoadSaveState)GameObject.Find("null").GetComponent("loadSaveState");
        loadSave.Save();
    }
}
