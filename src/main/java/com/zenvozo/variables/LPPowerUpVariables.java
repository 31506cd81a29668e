package com.zenvozo.variables;

/**
 * Fixed effect durations per power-up; nothing here scales them per level.
 */
public class LPPowerUpVariables
{
	/** Timer for when Freeze power-up is expired */
	public final static float EFFECT_TIME_FREEZE = 8.0f;
	
	/** Timer for when Insta-Fix power-up is expired */
	public final static float EFFECT_TIME_INSTAFIX = 10.0f;
	
	/** Timer for when Fix All power-up is expired */
	public final static float EFFECT_TIME_FIX_ALL = 2.0f;
}
