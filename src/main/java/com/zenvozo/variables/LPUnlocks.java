package com.zenvozo.variables;

public class LPUnlocks {

	//First index is the level theme (0-3)
	//Then a INT (0-5) for which level number
	//The value is the ID of the tool we should unlock, or -1 for none
	public static int toolUnlocks [][] = new int [LPLevel.NUM_LEVELS][LPLevel.NUM_SECTIONS];
	
	/**
	 * Must run before toolUnlocks is read; Java fills it with 0, which would mean tool 0
	 * everywhere.
	 */
	public static void InitializeUnlockValues()
	{
		for(int theme = 0; theme < LPLevel.NUM_LEVELS; theme ++)
		{
			for(int levelnumber = 0; levelnumber < LPLevel.NUM_SECTIONS; levelnumber ++)
			{
				toolUnlocks[theme][levelnumber] = -1;
			}
		}

		toolUnlocks[1][2] = LPTool.TOOL_ID_RIVETTED_METAL;
		toolUnlocks[1][5] = LPTool.TOOL_ID_STARFISH;
		toolUnlocks[2][2] = LPTool.TOOL_ID_SEAWEED;
		toolUnlocks[2][4] = LPTool.TOOL_ID_JELLYFISH;
		toolUnlocks[2][5] = LPTool.TOOL_ID_FORMULA;
		toolUnlocks[3][3] = LPTool.TOOL_ID_BUNG;
		toolUnlocks[3][4] = LPTool.TOOL_ID_CHAMBER;
	}
}
