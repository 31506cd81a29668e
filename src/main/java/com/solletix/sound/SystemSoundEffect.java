package com.solletix.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.solletix.debug.SDebug;
import com.solletix.debug.SystemDebug;
import com.solletix.input.SystemInput;
import com.solletix.math.Mathf;

/**
 * Singleton wrapper over one SoundPool, with sounds keyed by raw resource ID. Initialize must run
 * before any other call, because the pool and audioManager stay null until then.
 */
public class SystemSoundEffect extends Activity
{
	public class Sound
	{
		public int soundID;
		public int soundRID;
		/**
		 * Holds only the stream of the most recent play. It is 0 until the sound is first played
		 * and each play overwrites it, so pause, resume, volume and rate reach only that one
		 * stream per sound.
		 */
		public int soundStream;
		/**
		 * Set by the load listener; playback is skipped while this is false.
		 */
		public boolean loadComplete;
		
		public Sound(int _soundID,int _soundRID,int _soundStream)
		{
			soundID=_soundID;
			soundRID=_soundRID;
			soundStream=_soundStream;
			loadComplete=false;
		}
		
	}
	
	private float 							_globalSoundEffectVolume=0.4f;
	private SparseArray<Sound>				_soundEffectMap=new SparseArray<Sound>();			//record of loaded sounds(sfx)
	private static SystemSoundEffect 		_systemSound=null;									//singleton instance of sound effect system
	private float 							_globalPlaybackRate=1.0f;							//1.0 is standard pitch
	private int 							_maxStreams=8;										//maximum number of streams.
	private Context 						_context; 
	private SoundPool 						_soundPool;	
	public static AudioManager 				audioManager;
	
	private SystemSoundEffect()
	{
		
	}

	public static SystemSoundEffect GetInstance()
	{
		if(_systemSound==null)
		{
			_systemSound=new SystemSoundEffect();
		}
		return _systemSound;
	}
	
	/**
	 * Sounds are unloaded before the pool is released. Afterwards GetInstance builds a new
	 * instance that needs Initialize again.
	 */
	public void Destroy()
	{
		ReleaseAllSounds();
		_soundPool.release();
		_systemSound=null;
	}
	
	public boolean Initialize(Context _theContext)
	{
		_context=_theContext;
		//get the sound pool but without knowing the audio stream type, allegedly MUSIC is best.
		_soundPool= new SoundPool(_maxStreams,AudioManager.STREAM_MUSIC, 0);
					   
		//get the properties of the audio manager
	    audioManager=(AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		
	    
		return true;
	}
	
	//OnPause should be called when the game is paused
	public void OnPause()
	{
		for(int i=0;i<_soundEffectMap.size();i++)
			_soundPool.pause(_soundEffectMap.valueAt(i).soundStream);
	}

	//OnResume should be called when the game is resumed
	public void OnResume()
	{
		for(int i=0;i<_soundEffectMap.size();i++)
			_soundPool.resume(_soundEffectMap.valueAt(i).soundStream);
	}
	
	public void OnUpdate()
	{
		// This runs on every update while the key is held, so the stream volume moves one step per
		// frame.
		if(SystemInput.GetInstance().IsKeyHeld(KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
			//now the manager has been updated, do the same as any other volume change
			_UpdateVolumes();
		}
		if(SystemInput.GetInstance().IsKeyHeld(KeyEvent.KEYCODE_VOLUME_UP))
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
			//now the manager has been updated, do the same as any other volume change
			_UpdateVolumes();
		}
	}

	//Allows the main surface to change the global sound effect volume
	public void SetGlobalSoundEffectVolume(float _volume)
	{
		//clamp passed in volume to range [0,1]
		_globalSoundEffectVolume=Mathf.Clamp01(_volume);
		
		//get the volume from the manager, use STREAM_MUSIC as it is the MAIN stream
		float currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Master volume as a fraction, e.g. level 10 of 15 gives 0.667; with a global volume of
		// 0.5 the applied volume is 0.333.
		currentVolume=currentVolume/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		//combine the volumes, this is the final volume
		float finalSoundEffectVolume=_globalSoundEffectVolume*currentVolume;
		
		//update volume
		for(int i=0;i<_soundEffectMap.size();i++)
		{
			if(_soundEffectMap.valueAt(i)!=null)
				_soundPool.setVolume(_soundEffectMap.valueAt(i).soundStream,finalSoundEffectVolume, finalSoundEffectVolume);
		}
	}
	
	public float GetGlobalSoundEffectVolume()
	{
		return _globalSoundEffectVolume;
	}
	
	//Allows the main surface to change the global sound effect playback rate
	public void ChangeGlobalPlaybackRate(float _rate)
	{
		// The rate is not clamped here, and SoundPool itself limits rates to 0.5-2.0. The stored
		// rate is also used by the one-argument PlaySoundEffect.
		_globalPlaybackRate=_rate;
		for(int i=0;i<_soundEffectMap.size();i++)
		{
			if(_soundEffectMap.valueAt(i)!=null)
				_soundPool.setRate(_soundEffectMap.valueAt(i).soundStream,_rate);
		}
	}
	//Loads a sound so it may be played by the game
	public void LoadSoundEffect(int rID)
	{		
		//dont load if a sound has already been loaded with that rID OR the rID is 0 (tied to levelID value)
		if(_soundEffectMap.get(rID)!=null || rID==0)
			return;
		
		//on load complete listener
		SoundPool.OnLoadCompleteListener loadComplete= new SoundPool.OnLoadCompleteListener()
		{
			// One listener serves every load, and setting it replaces the previous one. It
			// therefore finds the entry by the soundID the pool returned rather than by rID.
			public void onLoadComplete(SoundPool _soundPool, int soundID, int status)
			{
				//if load failed return
				if (status!=0)
				{
					// A nonzero status only logs; loadComplete stays false, so that sound is never
					// played.
					SystemDebug.GetInstance().Log("SOUND ID: "+soundID+" Failed to load.",SystemDebug.LogTypes.E_ERROR);	
				}	
				else //if it wasn't a failure then load complete
				{
					SystemDebug.GetInstance().Log("SOUND ID: "+soundID+" LOADED.",SystemDebug.LogTypes.E_INFO);
					//iterate through the contents of the sound effect map
					for(int i=0;i<_soundEffectMap.size();i++)
					{
						//if the soundID matches that passed back to the callback
						if(_soundEffectMap.valueAt(i).soundID==soundID)
						{
							_soundEffectMap.valueAt(i).loadComplete=true;
						}
					}
				}
			}
		};
			
		//set the listener
		_soundPool.setOnLoadCompleteListener(loadComplete);
		//priority 1
		//allocate sound ID (load)
		_soundEffectMap.put(rID, new Sound(_soundPool.load(_context,rID,1),rID,0));//<-- 0 is the sound stream number
	}
	
	//Plays an already loaded sound effect pass in the rID of the sound effect
	public void PlaySoundEffect(int _soundRID)
	{
		//dont play a sound if a sound has not been loaded with that resourceID OR if load is not finished
		if(_soundEffectMap.get(_soundRID)==null || !_soundEffectMap.get(_soundRID).loadComplete)
			return;
		
		//loop 0 means play once; the global volume is applied there, so the sound's own factor is 1
		PlaySoundEffect(_soundRID,0,_globalPlaybackRate,1.0f);
	}
	
	//Plays an already loaded sound effect and allows the user to customise the sound
	public void PlaySoundEffect(int _soundRID,int _loop,float _soundRate,float _soundSpecificVolumeModification)
	{
		//dont play a sound if a sound has not been loaded with that resourceID
		if(_soundEffectMap.get(_soundRID)==null)
		{
			SDebug.LogW("Sound Effect Has Not Been Loaded Or Failed To Load");
		}
		else if(_soundEffectMap.get(_soundRID).loadComplete) //only play if the sound has been loaded
		{
			//get the volume from the manager, use STREAM_MUSIC as it is the MAIN stream
			float currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Final volume is global x clamped per-sound x master fraction. The one-argument
			// overload passes 1 as the per-sound value, so at the default 0.4 and full master it
			// plays at 0.4.
			currentVolume=currentVolume/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			//clamp passed in volume to range [0,1]
			_soundSpecificVolumeModification=Mathf.Clamp01(_soundSpecificVolumeModification);

			//combine the volumes, this is the final volume
			float finalSoundEffectVolume=_globalSoundEffectVolume*_soundSpecificVolumeModification*currentVolume;
			
			//store the streamID so the loop value can be modified
			_soundEffectMap.get(_soundRID).soundStream=_soundPool.play(_soundEffectMap.get(_soundRID).soundID,finalSoundEffectVolume,finalSoundEffectVolume,1, _loop,_soundRate);
		}
	}

	//unloads all loaded sounds and clears the record of them
	public void ReleaseAllSounds()
	{
		//unload the loaded sounds
		for(int i=0;i<_soundEffectMap.size();i++)
		{
			// Unloads by the pool's soundID, not by the resource ID used as the map key.
			_soundPool.unload(_soundEffectMap.valueAt(i).soundID);
		}
		//delete the references to the loaded sounds
		_soundEffectMap.clear();
	}

	//when a key is pressed and the volume is adjusted, 
	//this method will be called to update the volume of all the sounds still playing and 
	//apply the change to subsequent sound effects that are played.
	private void _UpdateVolumes()
	{
		//get the volume from the manager, use STREAM_MUSIC as it is the MAIN stream
		float currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Per-sound modifiers passed to PlaySoundEffect are not reapplied here; every tracked
		// stream gets global x master.
		currentVolume=currentVolume/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		//combine the volumes, this is the final volume
		float finalSoundEffectVolume=_globalSoundEffectVolume*currentVolume;
		
		//update volume of all sounds that are playing
		for(int i=0;i<_soundEffectMap.size();i++)
		{
			if(_soundEffectMap.valueAt(i)!=null)
				_soundPool.setVolume(_soundEffectMap.valueAt(i).soundStream,finalSoundEffectVolume, finalSoundEffectVolume);
		}
	}
}
