/*
 * Sets up shared game state and audio. OnCreate adds water, level-info, player and save-state
 * components to a global object named "null". OnLoadResources loads each music track and tutorial
 * voice-over, loads the sound effects and then initializes the unlock values.
 * LPLevel.GetLevelMusicTrack reaches the level-info component through GameObject.Find("null") and
 * GetComponent("levelInfo"), so that object name and the second argument of the level-info Create
 * call must stay matched.
 */
package com.zenvozo.scene;

import com.solletix.component.ComponentFactory;
import com.solletix.gameObject.GameObject;
import com.solletix.scene.Scene;
import com.solletix.sound.SystemMusic;
import com.zenvozo.variables.LPLevel;
import com.zenvozo.variables.LPUnlocks;
import com.ixdatia.zenvozo.free.R;

public class SceneLPBootstrap extends Scene
{
    @Override
    public void OnCreate()
    {
        super.OnCreate();
        
        // Create global components
        GameObject nullGo = CreateGameObjectGlobal("null");
		ComponentFactory.Create("lpWater", "water", nullGo);
		// The second argument, "levelInfo", is the key that LPLevel later passes to GetComponent.
		ComponentFactory.Create("lpLevelInfo", "levelInfo", nullGo);
		ComponentFactory.Create("lpPlayer", "player", nullGo);
		ComponentFactory.Create("lpLoadSaveState", "loadSaveState", nullGo);
    }
    
    @Override
    public void OnLoadResources()
    {
        super.OnLoadResources();
        
        // MUSIC_RID_INDEX holds two entries per level, indexed as level * 2 + track, and lists the
        // main-menu track twice, so this loop loads it twice.
        for(int i = 0; i < LPLevel.MUSIC_RID_INDEX.length; ++i)
        	SystemMusic.GetInstance().LoadMusic(LPLevel.MUSIC_RID_INDEX[i]);
        
        // This array holds two 0 entries, which are passed to LoadMusic like the others.
        for(int i = 0; i < LPLevel.TUTORIAL_VOICE_OVER_SFX.length; ++i)
        	SystemMusic.GetInstance().LoadMusic(LPLevel.TUTORIAL_VOICE_OVER_SFX[i]);
        
        sSound.LoadSoundEffect(R.raw.lp_sfx_alchemy_tool_bung);
        sSound.LoadSoundEffect(R.raw.lp_sfx_alchemy_tool_chamber);
        sSound.LoadSoundEffect(R.raw.lp_sfx_alchemy_tool_formula);
        sSound.LoadSoundEffect(R.raw.lp_sfx_fountain_tool_cork);
        sSound.LoadSoundEffect(R.raw.lp_sfx_fountain_tool_rivetedmetal);
        sSound.LoadSoundEffect(R.raw.lp_sfx_fountain_tool_tape);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ocean_tool_jellyfish);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ocean_tool_seaweed);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ocean_tool_starfish);
        sSound.LoadSoundEffect(R.raw.lp_sfx_powerup_fixall);
        sSound.LoadSoundEffect(R.raw.lp_sfx_powerup_freeze);
        sSound.LoadSoundEffect(R.raw.lp_sfx_powerup_instafix);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_buttonselected);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_buyitem);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_gradea);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_gradebcd);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_gradee);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_locked);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_pipehiss);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_toolselected);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_slide);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_volumeslideup);
        sSound.LoadSoundEffect(R.raw.lp_sfx_ui_volumeslidedown);
        
        LPUnlocks.InitializeUnlockValues();
    }
}
