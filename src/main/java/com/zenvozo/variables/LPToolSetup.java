/*
 * Builds the catalogue of tool definitions and the loadout that play starts with. GetToolsInfo
 * creates nine LPTool objects, three for each of the fountain, ocean and alchemy groups, sets
 * every field on each one and returns them in that order. Each call builds a new list and new
 * objects, so a caller can change one without affecting later calls. GetDefaultToolIDs names the
 * starting slots by tool ID.
 */
package com.zenvozo.variables;

import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class LPToolSetup {

	//Returns a list of the tools info
	static public ArrayList<LPTool> GetToolsInfo()
	{
		ArrayList<LPTool> tools = new ArrayList<LPTool>();
		// This one variable is reused for every entry. Each later block must assign a new LPTool
		// before setting fields; otherwise the list would hold the same object several times, and
		// every entry would show the last values written.
		LPTool t = new LPTool();
		
		//FOUNTAIN
		t.toolName = "Tape";
		t.toolID = LPTool.TOOL_ID_TAPE;
		// The first tool of each group (Tape, Starfish, Formula) has -1 uses and cost 0. The other
		// tools have 100 or 75 uses and a positive cost.
		t.currentNumberOfUses = -1;
		t.cost = 0;
		t.unlocked = true;
		t.toolApplyingtextureRID = R.drawable.lp_fountain_tool_applied_tape;
		t.toolIconTextureRID = R.drawable.lp_fountain_tool_icon_tape;
		t.active = false;
		t.applyTime = 80.0f;
		// In every entry minExpiryTime is below maxExpiryTime, for example 1100 against 1800 here,
		// so the pair forms a non-empty range.
		t.minExpiryTime = 1100.0f;
		t.maxExpiryTime = 1800.0f;
		t.toolApplyingSound = R.raw.lp_sfx_fountain_tool_tape;
		t.speed = 3;
		t.duration = 1;
		tools.add(t);

		// A new object is needed here so that Tape, which is already in the list, is not
		// overwritten.
		t = new LPTool();
		t.toolName = "Cork";
		t.toolID = LPTool.TOOL_ID_CORK;
		t.currentNumberOfUses = 100;
		t.cost = 20;
		t.unlocked = true;
		t.toolApplyingtextureRID = R.drawable.lp_fountain_tool_applied_cork;
		t.toolIconTextureRID = R.drawable.lp_fountain_tool_icon_cork;
		t.active = false;
		t.applyTime = 200.0f;
		t.minExpiryTime = 2000.0f;
		t.maxExpiryTime = 2400.0f;
		t.toolApplyingSound = R.raw.lp_sfx_fountain_tool_cork;
		t.speed = 3;
		t.duration = 2;
		tools.add(t);

		t = new LPTool();
		t.toolName = "Rivetted Metal";
		t.toolID = LPTool.TOOL_ID_RIVETTED_METAL;
		t.currentNumberOfUses = 75;
		t.cost = 34;
		// Only Tape and Cork start with unlocked set to true. LPUnlocks maps theme 1, level 2 to
		// this tool's ID.
		t.unlocked = false;
		t.toolApplyingtextureRID = R.drawable.lp_fountain_tool_applied_rivettedmetal;
		t.toolIconTextureRID = R.drawable.lp_fountain_tool_icon_rivets;
		t.active = false;
		t.applyTime = 280.0f;
		t.minExpiryTime = 4000.0f;
		t.maxExpiryTime = 5000.0f;
		t.toolApplyingSound = R.raw.lp_sfx_fountain_tool_rivetedmetal;
		t.speed = 1;
		t.duration = 4;
		tools.add(t);
		
		
		//OCEAN
		t = new LPTool();
		t.toolName = "Starfish";
		t.toolID = LPTool.TOOL_ID_STARFISH;
		t.currentNumberOfUses = -1;
		t.cost = 0;
		t.unlocked = false;
		
		t.toolApplyingtextureRID = R.drawable.lp_ocean_tool_applied_starfish;
		t.toolIconTextureRID = R.drawable.lp_ocean_tool_icon_starfish;
		t.active = false;
		t.applyTime = 60.0f;
		t.minExpiryTime = 1700.0f;
		t.maxExpiryTime = 2000.0f;
		t.toolApplyingSound = R.raw.lp_sfx_ocean_tool_starfish;
		t.speed = 4;
		t.duration =1;
		tools.add(t);

		t = new LPTool();
		t.toolName = "Seaweed";
		t.toolID = LPTool.TOOL_ID_SEAWEED;
		t.currentNumberOfUses = 100;
		t.cost = 24;
		t.unlocked = false;
		t.toolApplyingtextureRID = R.drawable.lp_ocean_tool_applied_seaweed;
		t.toolIconTextureRID = R.drawable.lp_ocean_tool_icon_seaweed;
		t.active = false;
		t.applyTime = 160.0f;
		t.minExpiryTime = 3000.0f;
		t.maxExpiryTime = 3500.0f;
		t.toolApplyingSound = R.raw.lp_sfx_ocean_tool_seaweed;
		t.speed = 3;
		t.duration =2;
		tools.add(t);

		t = new LPTool();
		t.toolName = "Jellyfish";
		t.toolID = LPTool.TOOL_ID_JELLYFISH;
		t.currentNumberOfUses = 75;
		t.cost = 38;
		t.unlocked = false;
		t.toolApplyingtextureRID = R.drawable.lp_ocean_tool_applied_jellyfish;
		t.toolIconTextureRID = R.drawable.lp_ocean_tool_icon_jellyfish;
		t.active = false;
		t.applyTime = 250.0f;
		t.minExpiryTime = 5500.0f;
		t.maxExpiryTime = 6500.0f;
		t.toolApplyingSound = R.raw.lp_sfx_ocean_tool_jellyfish;
		t.speed = 2;
		t.duration =4;
		tools.add(t);
		
		
		
		//ALCHEMY
		t = new LPTool();
		t.toolName = "Formula";
		t.toolID = LPTool.TOOL_ID_FORMULA;
		t.currentNumberOfUses = -1;
		t.cost = 0;
		t.unlocked = false;
		t.toolApplyingtextureRID = R.drawable.lp_alchemy_tool_applied_formula;
		t.toolIconTextureRID = R.drawable.lp_alchemy_tool_icon_formula;
		// Formula is the only entry whose active field starts as true.
		t.active = true;
		t.applyTime = 30.0f;
		t.minExpiryTime = 2200.0f;
		t.maxExpiryTime = 3000.0f;
		t.toolApplyingSound = R.raw.lp_sfx_alchemy_tool_formula;
		t.speed = 5;
		t.duration =2;
		tools.add(t);

		t = new LPTool();
		t.toolName = "Bung";
		t.toolID = LPTool.TOOL_ID_BUNG;
		t.currentNumberOfUses = 100;
		t.cost = 30;
		t.unlocked = false;
		t.toolApplyingtextureRID = R.drawable.lp_alchemy_tool_applied_bung;
		t.toolIconTextureRID = R.drawable.lp_alchemy_tool_icon_bung;
		t.active = false;
		t.applyTime = 120.0f;
		t.minExpiryTime = 5000.0f;
		t.maxExpiryTime = 7000.0f;
		t.toolApplyingSound = R.raw.lp_sfx_alchemy_tool_bung;
		t.speed = 3;
		t.duration =3;
		tools.add(t);

		t = new LPTool();
		t.toolName = "Chamber";
		t.toolID = LPTool.TOOL_ID_CHAMBER;
		t.currentNumberOfUses = 75;
		t.cost = 50;
		t.unlocked = false;
		t.toolApplyingtextureRID = R.drawable.lp_alchemy_tool_applied_chamber;
		t.toolIconTextureRID = R.drawable.lp_alchemy_tool_icon_chamber;
		t.active = false;
		t.applyTime = 200.0f;
		t.minExpiryTime = 7000.0f;
		t.maxExpiryTime = 12000.0f;
		t.toolApplyingSound = R.raw.lp_sfx_alchemy_tool_chamber;
		t.speed = 3;
		t.duration =5;
		tools.add(t);
		
		// Tools are in the order they were added: the fountain tools, then the ocean tools, then
		// the alchemy tools.
		return tools;
	}

	//Tool IDs of the default slots; -1 is an empty slot
	static public int[] GetDefaultToolIDs()
	{
		// The two filled slots hold Tape and Cork, the only tools created with unlocked set to
		// true. The -1 leaves the third slot empty.
		return new int[] {LPTool.TOOL_ID_TAPE, LPTool.TOOL_ID_CORK, -1};
	}
}
