/*
 * Slides a level-unlock banner down from its resting place, holds it, then slides it back, queuing
 * "New level unlocked:" and the level name beside it on every frame the banner is active.
 * LevelUnlocked sets the name and texture and starts a cycle from NONE through EXTEND, EXTENDED
 * and RETRACT back to NONE, which OnUpdate advances. _startTime is reset at each state change, so
 * each phase is timed from its own start. Reset, also run when the scene is popped, stops the
 * cycle and returns the object to the position captured in OnCreate.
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

public class ComponentLPUnlockLevel extends ComponentBehaviour
{	
	/******************************
	* Private Constants
	******************************/
	private static final int MOVE_NONE = 0;
	private static final int MOVE_EXTEND = 1;
	private static final int MOVE_EXTENDED = 2;
	private static final int MOVE_RETRACT = 3;

	private static final float _extendDelay = 6.5F; // wait for the other UI components to finish rolling in/out
	private static final float _extendDuration = 0.5F;
	private static final float _retractDuration = 0.5F;
	private static final float _displayDuration = 5.0F; // duration the UI message is shown on screen
	
	private static final Vec2 _levelUnlockedMessageOffset = new Vec2(-230, 10.0F);
	private static final Vec2 _levelUnlockedNameOffset = new Vec2(-140.0F, -30.0F);
	
	private static final float _levelUnlockedMessageScale = 0.52F;
	private static final float _levelUnlockedNameScale = 0.53F;
	
	/******************************
	* Private Variables
	******************************/
	private ComponentUI _levelRender;
	private float _startTime;
	/**
	 * LevelUnlocked can arrive before OnCreate has run; this flag lets it run OnCreate first so
	 * _levelRender and _resetPos are set.
	 */
	private boolean _created = false;
	private String _levelName = "null";
	
	private Vec2 _resetPos = new Vec2();
	/**
	 * Negative y moves the banner down by 128 units: a resting y of 800 gives an extended y of
	 * 672.
	 */
	private Vec2 _offsetPos = new Vec2(0.0F, -128.0F); // offset value to control how far in the icon slides
	
	private int _movementState = MOVE_NONE; // defaults to not doing anything
	
    public ComponentLPUnlockLevel (String componentName, GameObject gameObject)
    {
        super (componentName, gameObject);
    }

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject)
	{
		return new ComponentLPUnlockLevel (componentName, gameObject);
	}

	@Override
	public void OnCreate()
    {	
		_levelRender = (ComponentUI) gameobject.GetComponent("renderUnlockedTool");
		
		// store off the resting position (either on or off-screen)
		_resetPos.Set(gameobject.transform.position);
		
		_created = true;
    }

	@Override
	public void OnUpdate()
    {
		// Text is queued in every active state, including the wait before extension, and follows
		// the object's current position.
		if(_movementState != MOVE_NONE)
		{
			//draw in a message, plus the level name
			Transform _messageTransform = TransformPool.Allocate(Transform.Identity);
			_messageTransform.position.Set(gameobject.transform.position.x + _levelUnlockedMessageOffset.x, gameobject.transform.position.y + _levelUnlockedMessageOffset.y);
			SystemRender.GetInstance().textRenderQueueScreen.QueueText("New level unlocked: ", _messageTransform, _levelUnlockedMessageScale, Color4.white);
			
			_messageTransform.position.Set(gameobject.transform.position.x + _levelUnlockedNameOffset.x, gameobject.transform.position.y + _levelUnlockedNameOffset.y);
			SystemRender.GetInstance().textRenderQueueScreen.QueueText(_levelName, _messageTransform, _levelUnlockedNameScale, Color4.white);
			TransformPool.Release(_messageTransform);
			
			// move the icon on/off screen
			switch(_movementState)
			{
				case MOVE_EXTEND:
					_Extend();
					break;
					
				case MOVE_EXTENDED:

					// retract the icon when it's done displaying on the screen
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
		// The ease window runs from 6.5 s to 7.0 s after LevelUnlocked, so the banner holds at
		// rest for 6.5 s and then slides down over 0.5 s.
		float iconY = Mathf.Lerp(_resetPos.y, _resetPos.y + _offsetPos.y, Mathf.SmoothStep(_extendDelay, (_extendDelay + _extendDuration), SystemTime.GetInstance().GetTime() - _startTime));
		gameobject.transform.position.y = iconY;
		
		// The state changes only on the frame the eased value lands exactly on the target.
		if(iconY == _resetPos.y + _offsetPos.y)
		{	
			_movementState = MOVE_EXTENDED; // done extending
			_startTime = SystemTime.GetInstance().GetTime();
		}
	}
	
	/******************************
	* OnScenePop
	******************************/
	@Override
	public void OnScenePop()//called if the scene gets killed
    {
		// Scene pop returns the banner to rest and stops the cycle, so a later visit starts from
		// MOVE_NONE.
		Reset();
	}
		
	/******************************
	* _Retract
	******************************/
	private void _Retract()
	{
		// Retraction has no delay and takes _retractDuration (0.5 s) from the extended y back to
		// rest.
		float iconY = Mathf.Lerp(_resetPos.y + _offsetPos.y, _resetPos.y, Mathf.SmoothStep(0.0F, _retractDuration, SystemTime.GetInstance().GetTime() - _startTime));
		gameobject.transform.position.y = iconY;
		
		if(iconY == _resetPos.y)
		{
			_movementState = MOVE_NONE; // done retracting
			_startTime = SystemTime.GetInstance().GetTime();
		}
	}
	
	/******************************
	* LevelUnlocked
	******************************/
	public void LevelUnlocked(String levelName, int textureRID)
	{
		// create this component if it wasn't already
		if(_created == false)
		{
			OnCreate();
		}
		
		_levelName = levelName;
        _levelRender.texture = gameobject.GetScene().textureLib.AllocateTexture(textureRID);
		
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
		_movementState = MOVE_NONE;
		gameobject.transform.position.Set(_resetPos);
	}
}
