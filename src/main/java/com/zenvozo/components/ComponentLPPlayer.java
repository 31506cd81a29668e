/*
 * Holds a player's tool list, three tool slots, which tool is active, money and a bit set of
 * power-ups. OnCreate replaces the list with the tools from LPToolSetup. SetSelectedTools then
 * copies tools into the slots by toolID and loads their textures from the current scene, and
 * SetActiveToolBySlot or SetActiveTool marks one tool active. GetActiveTool looks only at the
 * slots, so a tool marked active that is not in a slot is never returned. Power-ups are OR-ed in
 * and cleared by mask, so both can be on at once.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.scene.SScene;
import com.zenvozo.variables.LPTool;
import com.zenvozo.variables.LPToolSetup;

import java.util.ArrayList;

public class ComponentLPPlayer extends ComponentBehaviour
{
	/**
	 * Power-up values are bit flags, and NULL is the empty mask, so activePowerUp == POWERUP_NULL
	 * means no power-up is on.
	 */
	public final static int POWERUP_NULL  = 0;
	public final static int POWERUP_INSTANTAPPLICATION = 1;
	public final static int POWERUP_FREEZE = 1 << 1;
	
	private ArrayList<LPTool> _tools = new ArrayList<LPTool>();
	/**
	 * AddActiveTool and SetSelectedTools both stop at this length of three.
	 */
	private LPTool[] _selectedTools = new LPTool[3];
	
	/**
	 * Bit set of POWERUP_ flags, which the spawn controller and the water component read.
	 */
	public int activePowerUp = POWERUP_NULL;
	public int currentMoney = 100;
	public boolean carouselHack = false;

    public ComponentLPPlayer( String componentName, GameObject _gameobject )
    {
        super( componentName, _gameobject );
    }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPPlayer( ComponentType, _gameobject );
    }
    
    public void OnCreate()
    {
    	// Load Tools. . .
    	_tools = LPToolSetup.GetToolsInfo();
    }

    public void OnUpdate()
    {
    }
    
    public void AddTool(LPTool tool)
    {
        _tools.add(tool);
    }
    
    /**
     * Matches by reference and walks _tools rather than the slots, so passing a tool that is not
     * in the list clears every flag.
     */
    public void SetActiveTool(LPTool tool)
    {
        for (LPTool curTool : _tools)
        {
            if (curTool == tool)
            {
                curTool.active = true;
            }
            else
            {
                curTool.active = false;
            }
        }
    }

    /**
     * Fills the slots in order from the IDs. An ID with no matching tool leaves that slot as it
     * was, and IDs past the third are ignored. For example, {4, 9} with no tool 9 sets slot 0 to
     * tool 4 and leaves slot 1 unchanged.
     */
    public void SetSelectedTools(int[] selectedTools)
    {
        int i = 0;
        for (i = 0; i < selectedTools.length; ++i)
        {
            // only as many tools as there are slots
            if (i == this._selectedTools.length)
            {
                break;
            }
            for (LPTool tool : _tools)
            {
                if (tool.toolID == selectedTools[i])
                {
                    this._selectedTools[i] = tool;
                    tool.LoadToolTextures(SScene.Current().textureLib);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first active tool in slot order, skipping empty slots, or null if none is
     * active.
     */
    public LPTool GetActiveTool()
    {
    	for(LPTool tool : _selectedTools)
            if(tool != null)
        	    if(tool.active == true)
        		    return tool;

        return null;
    }

    public ArrayList<LPTool> GetTools() { return _tools; }
    
    public LPTool[] GetSelectedTools() { return _selectedTools; }

    public void AddActiveTool(LPTool tool, int slot)
    {
        if (slot >= 0 && slot < 3)
        {
            _selectedTools[slot] = tool;
        }
    }

    /**
     * slotNum must be 0 to 2, because other values throw ArrayIndexOutOfBoundsException. An empty
     * slot changes nothing. Only slotted tools are cleared, so a tool outside the slots keeps its
     * active flag.
     */
    public void SetActiveToolBySlot(int slotNum)
    {
        if (_selectedTools[slotNum] != null)
        {
            for (LPTool tool : _selectedTools)
            {
                if (tool != null)
                {
                    tool.active = false;
                }
            }

            _selectedTools[slotNum].active = true;
        }
    }

    public LPTool GetTool(int iD)
    {
        for (LPTool tool : _tools)
        {
            if (tool.toolID == iD)
            {
                return tool;
            }
        }

        return null;
    }

    public void ActivateInstantApplication()
    {
        activePowerUp |= POWERUP_INSTANTAPPLICATION;
    }

    public void ActivateFreeze()
    {
        activePowerUp |= POWERUP_FREEZE;
    }

    /**
     * Clears bits only when all bits of powerUp are set. For example, with only FREEZE on (2),
     * passing 3 leaves the mask at 2.
     */
    public void DeactivatePowerUp(int powerUp)
    {
        if ((activePowerUp & powerUp) == powerUp)
        {
            activePowerUp &= ~powerUp;
        }
    }
}
