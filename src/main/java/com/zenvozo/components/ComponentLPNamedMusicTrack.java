/*
 * Looks up a raw resource whose name is the component's own name, then loads it and starts playing
 * it as soon as the component is created.
 */
package com.zenvozo.components;

import android.content.Context;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.core.SolleTix;
import com.solletix.gameObject.GameObject;
import com.solletix.sound.SystemMusic;

public class ComponentLPNamedMusicTrack extends ComponentBehaviour {

	private String _trackname;

	public ComponentLPNamedMusicTrack( String name, GameObject gameobject ) {
		super( name, gameobject );
		_trackname = name;
	}

	@Override
	public void OnCreate() {
		super.OnCreate();
		Context context = SolleTix.GetContext();
		// getIdentifier returns 0 when no raw resource has that name.
		int musicToLoad = context.getResources().getIdentifier( _trackname, "raw", context.getPackageName() );
		SystemMusic.GetInstance().LoadMusic( musicToLoad );
		SystemMusic.GetInstance().PlayMusicTrack( musicToLoad, 0, true, 1.0f );
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameobject) {
		return new ComponentLPNamedMusicTrack( name, gameobject );
	}
	
}
