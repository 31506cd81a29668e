/*
 * Holds the level table and the player's place in it. The levels with their data files, the
 * display names and the unlock textures are listed in the same order, so one index addresses all
 * three. progressedLevel is the highest unlocked level, while currentLevel and currentSection pick
 * what is being played; the leak controller uses currentLevel to index spawn times.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.zenvozo.variables.LPLevel;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPLevelInfo extends ComponentBase {
	
	public static int[]				levelUnlockTextureRID		= { R.drawable.lp_ui_levelselect_tutorial, R.drawable.lp_ui_levelselect_fountain, R.drawable.lp_ui_levelselect_ocean, R.drawable.lp_ui_levelselect_alchemy };
	public static String[]			levelNames					= { "Tutorial", "Fountain", "Ocean", "Alchemy" }; 
	
	public ComponentLPLevelInfo( String name, GameObject gameobject ) {
		super( name, gameobject );
	}

	public LPLevel[] levels = { new LPLevel( "lp_level_tutorial_01.blv" ), new LPLevel( "lp_level_fountain_01.blv" ), new LPLevel( "lp_level_ocean_01.blv" ), new LPLevel( "lp_level_alchemy_01.blv" ) };
	
	public int progressedLevel = 0;
	public int currentLevel = 0;
	public int currentSection = 0;
	
	@Override
	public ComponentBase Instantiate( String name, GameObject gameobject ) {
		return new ComponentLPLevelInfo( name, gameobject );
	}
}
