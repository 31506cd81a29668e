/*
 * World-space button that, when pressed down, asks the music system to play the raw audio resource
 * named the same as this component.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonWorld;
import com.solletix.core.SolleTix;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.sound.SystemMusic;

public class ComponentLPAudioCue extends ComponentButtonWorld
{
	int rID ;
	public ComponentLPAudioCue(String name, GameObject gameobject)
	{
		super(name, gameobject);
		// The resource is looked up by name once, at construction; Android's getIdentifier returns
		// 0 when no raw resource has that name.
		rID = SolleTix.GetContext().getResources().getIdentifier(name,"raw",SolleTix.GetContext().getPackageName());
	}
	
	@Override
	protected void OnDown(InputPointer pointer)
	{
		SystemMusic.GetInstance().PlayMusicTrack(rID,0);
	}
	
	@Override
	public ComponentBase Instantiate(String name, GameObject gameobject)
	{
		return new ComponentLPAudioCue(name, gameobject);
	}
}
