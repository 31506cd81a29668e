package com.zenvozo.variables;

import com.solletix.math.Mathf;
import com.solletix.render.Texture;
import com.solletix.render.TextureLibrary;

public class LPTool 
{
	/**
	 * Ids run 0 to 8; toolID -1 means no id has been assigned.
	 */
	public final static int TOOL_ID_TAPE				= 0;
	public final static int TOOL_ID_CORK				= 1;
	public final static int TOOL_ID_RIVETTED_METAL		= 2;
	public final static int TOOL_ID_STARFISH			= 3;
	public final static int TOOL_ID_SEAWEED				= 4;
	public final static int TOOL_ID_JELLYFISH			= 5;
	public final static int TOOL_ID_FORMULA				= 6;
	public final static int TOOL_ID_BUNG				= 7;
	public final static int TOOL_ID_CHAMBER				= 8;
	
	/** Time for tool to be set to full size */
	public final static float MAX_TOOL_APPLY_TIME		= 0.2f;
	
	/** Longest expiry time a tool can have */
	public final static float MAX_TOOL_EXPIRY_TIME		= 6.5f;
	
	/** ID of tool */
	public int toolID = -1;
	
	/** Player can apply tool to leak */
	public boolean active;
	
	/**Player has unlocked this tool */
	public boolean unlocked;
	
	/** The name of the tool. */
	public String  toolName;
	
	/** Resource ID of the tool's applying texture. */
	public int	   toolApplyingtextureRID = -1;
	
	/** Resource ID of the tool's information icon. */
	public int	   toolIconTextureRID = -1;
	
	/**Texture of the tool while it is being applied */
	public Texture toolApplyingtexture;
	
	/**Texture of the tool as an information panel */
	public Texture toolIconTexture;
	
	/**Rating out of five of the tool's duration */
	public int duration;
	
	/**Rating out of five of the tool's speed */
	public int speed;
	
	/** The amount of time the tool takes to apply */
	public float applyTime;
	
	/** The maximum time before the tool expires */
	public float maxExpiryTime;
	
	/** The minimum time before the tool expires */
	public float minExpiryTime;
	
	/** The amount of money the tool costs. */
	public int cost;
	
	/** How often the tool can be used in total. */
	public int currentNumberOfUses;
	
	/** The sound that is playing when the tool is applied. */
	public int toolApplyingSound;
	
	
	//////////////////////////////////
	public void LoadToolTextures(TextureLibrary texLib)
	{
		// Both resource ids must be set before this, since they default to -1.
		toolApplyingtexture = texLib.AllocateTexture(toolApplyingtextureRID);
		toolIconTexture = texLib.AllocateTexture(toolIconTextureRID);
		toolIconTexture.SetFrameNumber(2.0f, 1.0f); // Specific to current sheet per texture
	}
	
	public void RemoveTextureHandles()
	{
		// Only drops the references; call LoadToolTextures again before drawing.
		toolApplyingtexture = null;
		toolIconTexture = null;		
	}
	
	public void ComputeRating()
	{
		// normalise time from (0, MAX_TOOL_EXPIRY_TIME) to (0, 1.0f), then *5 to scale to (0, 5.0f)
		duration = (int) (Mathf.Clamp01((minExpiryTime + maxExpiryTime) / 2.0f * 0.001f / MAX_TOOL_EXPIRY_TIME) * 5.0f);
		
		// normalise time from (0,MAX_TOOL_APPLY_TIME) to (0, 1.0f), then *5 to scale to (0, 5.0f);
		// applyTime is in milliseconds, like the expiry times
		speed = (int) ((1.0f - Mathf.Clamp01(applyTime * 0.001f / MAX_TOOL_APPLY_TIME)) * 5.0f);
	}
}
