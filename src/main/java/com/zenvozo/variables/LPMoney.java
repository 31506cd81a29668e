package com.zenvozo.variables;

/**
 * Tuning values for money rewards; the modifier spans minModifier to maxModifier, on top of
 * baseFactor.
 */
public class LPMoney
{
	/**The minimum modifier the player can ever get at the end, no matter how bad they play. */
	public final static int  minModifier = 0;
	
	/**The max modifier the player can get at the end if they play best. */
	public final static int maxModifier = 50;
	
	/**The base amount of money the player can get, not multiplied by anything. */
	public final static int  baseFactor = 10;
	
	/**The max time a section can be played for.*/
	public final static int maxTime = 1;

	/**The minimum time a player can play a section for to get some money.*/
	public final static int minTime = 0;
	
}
