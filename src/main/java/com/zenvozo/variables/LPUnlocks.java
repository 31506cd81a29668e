package com.zenvozo.variables;

public class LPUnlocks {

	//First index is the level theme (0-3)
	//Then a INT (0-5) for which level number
	//The value is the ID of the tool we should unlock, or -1 for none
	public static int toolUnlocks [][] = new int [4][6];
	
	/**
	 * Must run before toolUnlocks is read; Java fills it with 0, which would mean tool 0
	 * everywhere.
	 */
	public static void InitializeUnlockValues()
	{
		for(int theme = 0; theme < 4; theme ++)
		{
			for(int levelnumber = 0; levelnumber < 6; levelnumber ++)
			{
				toolUnlocks[theme][levelnumber] = -1;
			}
		}

		toolUnlocks[1][2] = 2;
		toolUnlocks[1][5] = 3;
		toolUnlocks[2][2] = 4;
		toolUnlocks[2][4] = 5;
		toolUnlocks[2][5] = 6;
		toolUnlocks[3][3] = 7;
		toolUnlocks[3][4] = 8;
	}
}
