package com.zenvozo.variables;

import com.solletix.gameObject.GameObject;
import com.solletix.render.Color4;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.ixdatia.zenvozo.free.R;

public class LPLevel
{
	/**
	 * Must equal the length of each per-level table below, which all have four entries.
	 */
	public final static int NUM_LEVELS = 4;
	
	public final static int NUM_SECTIONS = 6;
	
	/** Leak spawn time per level */
	public final static float					LEAK_SPAWN_TIME[] = { 3.5f, 3.15f, 2.5f, 2.0f };
	
	/** Determines the base rate that the water increases by once the leaky pipe is broken */
	public final static float					LEAK_WATER_INCREASE_RATE_MULTIPLIER [][] =
	{ /*Level 0: Tutorial*/				{ 15.06061f, 10.206061f, 10.406061f, 10.606061f, 10.806061f, 7.006061f },
		 /*Level 1: Fountain*/			{ 5.06061f, 5.206061f, 5.406061f, 5.606061f, 5.806061f, 6.006061f },
		 /*Level 2: Ocean*/				{ 6.06061f, 6.206061f, 6.406061f, 6.606061f, 6.806061f, 7.006061f },
		 /*Level 3: Alchemy*/ 			{ 7.406061f, 8.006061f, 8.606061f, 9.26061f, 9.806061f, 10.406061f }
	};
			
	/** Amount that the power ups are multiplied by, based on which level is active */
	public final static float 					POWERUP_SPEED_LEVEL_MULTIPLIER[] = { 1.0f, 1.2f, 1.5f, 1.8f };
	
	/** Water color */
	public final static Color4					WATER_COLOR[] = { Color4.RGBANorm(255, 255, 255, 100), 
																  Color4.RGBANorm(58, 176, 215, 100),
																  Color4.RGBANorm(14, 16, 14, 80),
																  Color4.RGBANorm(55, 171, 153, 100) };
	
	/** Leak Sprites */
	public final static int						LEAK_SPRITE_RID_INDEX[] =
	{
		R.drawable.lp_tutorial_leak,
		R.drawable.lp_fountain_leak,
		R.drawable.lp_ocean_leak,
		R.drawable.lp_alchemy_leak
	};
	
	/**
	 * Two tracks per level, read at level * 2 + track. For level 2, track 1 that is index 5.
	 */
	public final static int						MUSIC_RID_INDEX[] =
	{
		R.raw.lp_music_mainmenu,
		R.raw.lp_music_mainmenu,
		R.raw.lp_music_fountain_01,
		R.raw.lp_music_fountain_02,
		R.raw.lp_music_ocean_01,
		R.raw.lp_music_ocean_02,
		R.raw.lp_music_alchemy_01,
		R.raw.lp_music_alchemy_02,
	};
	
	/**
	 * One slot per section; 0 where no clip id is given.
	 */
	public final static int						TUTORIAL_VOICE_OVER_SFX[] =
	{
		R.raw.lp_section_01,
		R.raw.lp_section_02,
		R.raw.lp_section_03,
		0,
		0,
		R.raw.lp_section_06,
	};
	
	
	
	
	
	///////////////////////////////
	public int progressedSection;
	public String filepath;
	public LPSection sections[];
	
	////////////////////////////////
	public LPLevel(String fp) 
	{
		filepath = fp;
		progressedSection = 0;
		// Every section starts ungraded, with progress at section 0.
		sections = new LPSection[NUM_SECTIONS];
		for(int i = 0; i < NUM_SECTIONS; ++i)
		{
			sections[i] = new LPSection();
		}
	}
	
	/** Returns the music track depending on level and trackNumber */
	public static int GetLevelMusicTrack(int trackNumber)
	{
		// Needs the bootstrap's "null" object with its "levelInfo" component to exist.
		ComponentLPLevelInfo cpLevelInfo = (ComponentLPLevelInfo)(GameObject.Find("null").GetComponent("levelInfo"));
		// trackNumber must be 0 or 1, and currentLevel 0..3, to stay inside the table.
		return MUSIC_RID_INDEX[cpLevelInfo.currentLevel * 2 + trackNumber];
	}
}
