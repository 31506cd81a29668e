/*
 * Slides a tool-unlock banner showing the tool's icon down from its resting place, holds it, then
 * slides it back, queuing "New tool unlocked:" and the tool's name beside it on every frame the
 * banner is active. ItemUnlocked stores the tool, loads its textures and starts a cycle from NONE
 * through EXTEND, EXTENDED and RETRACT back to NONE, which OnUpdate advances. _startTime is reset
 * at each state change, so each phase is timed from its own start. Reset, also run on scene pop,
 * clears the tool, stops the cycle and restores the position captured in OnCreate.
 */
package com.zenvozo.components.unlocks;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.time.SystemTime;
import com.zenvozo.variables.LPTool;

public class ComponentLPUnlockTool extends ComponentBehaviour
{	
	/******************************
	* Private Constants
	******************************/
	private static final int MOVE_NONE = 0;
	private static final int MOVE_EXTEND = 1;
	private static final int MOVE_EXTENDED = 2;
	private static final int MOVE_RETRACT = 3;

	private static final float _extendDuration = 0.5F;
	private static final float _retractDuration = 0.5F;
	private static final float _displayDuration = 5.0F; // duration the UI message is shown on screen
	private static final float _toolUnlockedMessageScale = 0.54F;
	private static final float _toolUnlockedNameScale = 0.54F;
	
	private static final Vec2 _toolUnlockedMessageOffset = new Vec2(-225, 10.0F);
	private static final Vec2 _toolUnlockedNameOffset = new Vec2(-175.0F, -30.0F);
	
	/******************************
	* Private Variables
	******************************/
	private ComponentUI _toolRender;
	private float _startTime;
	/**
	 * Must be set whenever the state is not MOVE_NONE, since OnUpdate reads its name; ItemUnlocked
	 * sets both together, and Reset clears both together.
	 */
	private LPTool _tool;
	/**
	 * ItemUnlocked can arrive before OnCreate has run; this flag lets it run OnCreate first so
	 * _toolRender and _resetPos are set.
	 */
	private boolean _created = false;
	
	private Vec2 _resetPos = new Vec2();
	/**
	 * Negative y moves the banner down by 128 units: a resting y of 800 gives an extended y of
	 * 672.
	 */
	private Vec2 _offsetPos = new Vec2(0.0F, -128.0F); // offset value to control how far in the tool slides
	
	private int _movementState = MOVE_NONE; // defaults to not doing anything
	
	
    public ComponentLPUnlockTool (String componentName, GameObject gameObject)
    {
        super (componentName, gameObject);
    }

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject)
	{
		return new ComponentLPUnlockTool (componentName, gameObject);
	}

	@Override
	public void OnCreate()
    {	
		_toolRender = (ComponentUI) gameobject.GetComponent("renderUnlockedTool");
		
		// store off the resting position (either on or off-screen)
		_resetPos.Set(gameobject.transform.position);
		
		_created = true;
    }

	@Override
	public void OnUpdate()
    {
		// Text is queued in every active state at the object's current position, so it moves with
		// the banner.
		if(_movementState != MOVE_NONE)
		{
			//draw in a message, plus the tool name
			Transform _messageTransform = TransformPool.Allocate(Transform.Identity);
			_messageTransform.position.Set(gameobject.transform.position.x + _toolUnlockedMessageOffset.x, gameobject.transform.position.y + _toolUnlockedMessageOffset.y);
			SystemRender.GetInstance().textRenderQueueScreen.QueueText("New tool unlocked: ", _messageTransform, _toolUnlockedMessageScale, Color4.white);
			
			_messageTransform.position.Set(gameobject.transform.position.x + _toolUnlockedNameOffset.x, gameobject.transform.position.y + _toolUnlockedNameOffset.y);
			SystemRender.GetInstance().textRenderQueueScreen.QueueText(_tool.toolName, _messageTransform, _toolUnlockedNameScale, Color4.white);
			TransformPool.Release(_messageTransform);
			
			// move the tool on/off screen
			switch(_movementState)
			{
				case MOVE_EXTEND:
					_Extend();
					break;
					
				case MOVE_EXTENDED:

					// retract the tool when it's done displaying on the screen
					if(SystemTime.GetInstance().GetTime() - _startTime >= _displayDuration)
					{
						_startTime = SystemTime.GetInstance().GetTime();
						_movementState = MOVE_RETRACT;
					}
					
					break;
				
				case MOVE_RETRACT:
					_Retract();
					break;
			}
		}
    }
	
	/******************************
	* _Extend
	******************************/
	private void _Extend()
	{
		// Unlike the level banner there is no delay: the slide starts at once and takes
		// _extendDuration (0.5 s).
		float iconY = Mathf.Lerp(_resetPos.y, _resetPos.y + _offsetPos.y, Mathf.SmoothStep(0.0F, _extendDuration, SystemTime.GetInstance().GetTime() - _startTime));
		gameobject.transform.position.y = iconY;
		
		// The state changes only on the frame the eased value lands exactly on the target.
		if(iconY == _resetPos.y + _offsetPos.y)
		{	
			_movementState = MOVE_EXTENDED; // done extending
			_startTime = SystemTime.GetInstance().GetTime();
		}
	}
		
	/******************************
	* _Retract
	******************************/
	private void _Retract()
	{
		float iconY = Mathf.Lerp(_resetPos.y + _offsetPos.y, _resetPos.y, Mathf.SmoothStep(0.0F, _retractDuration, SystemTime.GetInstance().GetTime() - _startTime));
		gameobject.transform.position.y = iconY;
		
		// Reaching rest ends the cycle; _tool is kept until Reset or the next unlock.
		if(iconY == _resetPos.y)
		{
			_movementState = MOVE_NONE; // done retracting
			_startTime = SystemTime.GetInstance().GetTime();
		}
	}
	
	/******************************
	* OnScenePop
	******************************/
	@Override
	public void OnScenePop()//called if the scene gets killed
    {
		Reset();
	}
	
	/******************************
	* ItemUnlocked
	******************************/
	public void ItemUnlocked(LPTool tool)
	{
		// create this component if it wasn't already
		if(_created == false)
		{
			OnCreate();
		}
		
		_tool = tool;
		// Textures must be loaded before toolIconTexture is read on the next line.
		_tool.LoadToolTextures(gameobject.GetScene().textureLib);
        _toolRender.texture = _tool.toolIconTexture;
		
		//start moving the icon in
		_movementState = MOVE_EXTEND;
		// A call during an active cycle restarts it from EXTEND, so the banner snaps back to its
		// resting y.
		_startTime = SystemTime.GetInstance().GetTime();
	}
	
	/******************************
	* Reset
	******************************/
	public void Reset()
	{
		_tool = null;
		_movementState = MOVE_NONE;
		gameobject.transform.position.Set(_resetPos);
	}
}
