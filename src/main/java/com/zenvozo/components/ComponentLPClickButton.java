/*
 * Base for UI buttons that swap to a pressed frame while touched, play a click sound on press, and
 * hand the actual action to the subclass's OnPress on release. framePosition.x 1 shows the pressed
 * frame and 0 the normal one. OnUpdate resets the frame every update unless supressFrameSwitching
 * is set, so the pressed look lasts only while OnDown or OnHeld set it again. While disabled is
 * set, input is ignored and the pressed frame is shown.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.sound.SystemSoundEffect;
import com.ixdatia.zenvozo.free.R;

public abstract class ComponentLPClickButton extends ComponentButtonUI
{
	protected ComponentRender _render;
	/**
	 * When true, press, release and update leave the frame alone, and OnDown plays no click.
	 */
	public boolean supressFrameSwitching = false;
	private boolean _pressed = false;
	public boolean disabled = false;
	
	public ComponentLPClickButton(String name, GameObject gameobject)
	{
		super(name, gameobject);
	}
	
	@Override
	public void OnCreate()
	{
		_render = (ComponentRender)GetComponent("render");
		// The game object must carry both a "render" and a "collision" component.
		_boundingBox = ((ComponentCollision) GetComponent("collision")).boundingbox;
	}
	
	@Override
	protected void OnDown(InputPointer pointer) 
	{
		if(!disabled)
		{
			_pressed = true;
			if(supressFrameSwitching == false)
			{
				_render.framePosition.x = 1.0f;
				// The one-argument overload plays once at the global rate, and only after the
				// sound has finished loading.
				SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_alchemy_tool_bung);
			}
		}
	}
	
	@Override
	protected void OnHeld(InputPointer pointer) 
	{
		if(!disabled)
		{
			_pressed = true;
			if(supressFrameSwitching == false && _pressed == true)
			{
				_render.framePosition.x = 1.0f;
			}
		}
	}
	
	@Override
	protected void OnRelease(InputPointer pointer)
	{
		if(!disabled)
		{
			// OnPress fires only after a down or hold since the last release; clearing _pressed
			// first stops a second release from firing it again.
			if(_pressed)
			{
				_pressed = false;
				OnPress(pointer);
			}
			if(supressFrameSwitching == false)
			{
				_render.framePosition.x = 0.0f;
			}
		}
	}
	
	@Override
	public void OnUpdate()
	{
		if(supressFrameSwitching == false)
		{
			_render.framePosition.x = 0.0f;
		}
		super.OnUpdate();
		// Checked after the reset and the base update so that the disabled look always wins.
		if (disabled)
		{
			_render.framePosition.x = 1.0f;
		}
	}
	
	protected abstract void OnPress(InputPointer pointer);

}
