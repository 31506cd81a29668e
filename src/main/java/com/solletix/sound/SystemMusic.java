package com.solletix.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.solletix.debug.SDebug;
import com.solletix.input.SystemInput;
import com.solletix.math.Mathf;
import com.solletix.time.SystemTime;

import java.io.IOException;

/**
 * The audio manager used for the stream volume lives in SystemSoundEffect
 */
public class SystemMusic extends Activity
{
	private static final float _DEFAULT_FADE_IN_TIME = 0.75f;
	private static final float _DEFAULT_FADE_OUT_TIME = 0.75f;
	
	public static final int TRACK_COUNT = 3;
	
	private static final int FADE_NONE = 0;
	private static final int FADE_IN = 1;
	private static final int FADE_OUT = 2;
	
	//Marks a track as having no next music to fade in.
	private static final int UNLOAD_MUSIC_TRACK = -1;
	
	private float _globalMusicVolume = 1.0f;
	
	private static SystemMusic _systemMusic = null;
	
	private Music[] _musicTracks = new Music[TRACK_COUNT];
	private SparseArray<MediaHolder> _musicPoolMap = new SparseArray<MediaHolder>();
	
	//Stores a reference to the context so the media players can load their data sources.
	private Context _context;
	
	/**
	 * This holds per-track state. mediaPlayer is borrowed from the pool map, and the track never
	 * releases it itself.
	 */
	public class Music
	{
		public int fadeState;
		
		//The resource id of the music on this track
		public int musicTrackRID;
		//The next music track can only be set when the state is already fading
		//and this needs to be set in order for a new track to fade in.
		public int nextMusicTrackRID;
		
		//Used to keep the track of when a fade is started.
		public float fadeStartTime;
		
		//Set individual track volume
		public float trackVolume = 1.0f;
		
		public float fadeInDuration = _DEFAULT_FADE_IN_TIME;
		public float fadeOutDuration = _DEFAULT_FADE_OUT_TIME;
		
		public boolean paused;
		public boolean loaded;
		
		//This is a reference to the media player for the current music track (from the pool map)
		public MediaPlayer mediaPlayer;
		
		public Music(int trackRID)
		{
			this.musicTrackRID = trackRID;
			this.nextMusicTrackRID = UNLOAD_MUSIC_TRACK;
			this.fadeState = FADE_NONE;
			this.fadeStartTime = -1f;
			this.paused = false;
			this.mediaPlayer = null;
		}
	}
	
	/**
	 * Media holder exists because preparing the music's asynchronously from MediaPlayer 
	 * cannot be guaranteed to have finished before the music is requested to play
	 */
	public class MediaHolder
	{
		public MediaPlayer mediaPlayer;
		public boolean loaded;
		
		MediaHolder()
		{
			mediaPlayer = null;
			loaded = false;
		}
	}
	
	private SystemMusic(){}
	
	/**
	 * Obtain the instance of System Music, only one exists per engine
	 * @return the System Music instance
	 */
	public static SystemMusic GetInstance()
	{
		if (_systemMusic == null)
		{
			_systemMusic = new SystemMusic();
		}
		
		return _systemMusic;
	}
	
	/**
	 * Clean up the System Music reference before closing
	 */
	public void Destroy()
	{
		ReleaseAllMusic();
		// Players are released before the static reference is dropped. A later GetInstance needs
		// Initialize to be called again.
		_systemMusic = null;
	}
	
	/**
	 * Initializes the music system
	 * @param theContext context used to load the music resources
	 * @return boolean whether or not the init was successful
	 */
	public boolean Initialize(Context theContext)
	{
		// The tracks are created here, and most methods index them without a null check. This must
		// run before the other calls.
		_context = theContext;
		
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			// Every track starts empty, with no queued music.
			_musicTracks[i] = new Music(UNLOAD_MUSIC_TRACK);
		}
		
		return true;
	}
	
	/**
	 * The pause event needs to be dealt with internally in music, 
	 * then the sound effect pool also has to be paused using SystemSFX's internal methods.
	 */
	public void OnPause()
	{
		ForcePauseMusicTracks();
	}
	
	/**
	 * On resume has to internally resume the music, then the SFX pool has to be resumed through SystemSFX's internal methods.
	 */
	public void OnResume()
	{
		/*If a music track was paused, set it up so we can recall it in the update loop
		 * Fading state will also be set so we can unpause the music nicely.
		 */
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			if(_musicTracks[i].paused)
			{
				// The fade restarts from now. Because paused is still set, the player resumes
				// instead of seeking to the start.
				_musicTracks[i].fadeStartTime = SystemTime.GetInstance().GetTime();
				_musicTracks[i].fadeState = SystemMusic.FADE_IN;
			}
		}
	}
	
	/**
	 * Update the music tracks and fade in or out where necessary
	 */
	public void OnUpdate()
	{
		/*
		 * While a volume key is held, reapply the track volumes so they
		 * follow the android music stream volume.
		 */
		if(SystemInput.GetInstance().IsKeyHeld(KeyEvent.KEYCODE_VOLUME_DOWN) || SystemInput.GetInstance().IsKeyHeld(KeyEvent.KEYCODE_VOLUME_UP))
		{
			//Set the volume using our global music volume and android volume
			float androidVolume = SystemSoundEffect.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The stream volume is held in a float before dividing, so the integer index is not
			// truncated. A volume of 5 out of 15 gives about 0.33 rather than 0.
			androidVolume = androidVolume / SystemSoundEffect.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			for(int i = 0; i < _musicTracks.length; ++i)
			{
				if(_musicTracks[i].mediaPlayer != null)
				{
					// With track 0.6, global 0.5 and stream 0.33, the player is set to about 0.1.
					float volume = _musicTracks[i].trackVolume * _globalMusicVolume * androidVolume;
					_musicTracks[i].mediaPlayer.setVolume(volume, volume);
				}
			}
		}
		
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			//If this music track is required to fade
			if(_musicTracks[i].fadeState != FADE_NONE)
			{
				_FadeMusic(i);
			}
		}
	}
	
	/**
	 * Set the global music volume that will multiply all music tracks a further multiplier
	 * @param globalVolume float for the global music volume
	 */
	public void SetGlobalMusicVolume(float globalVolume)
	{
		// The value is clamped to 0..1. A fading track gets its volume recomputed on its next fade
		// frame.
		_globalMusicVolume = Mathf.Clamp01(globalVolume);
		
		//Set the volume using our global music volume and android volume
		float androidVolume = SystemSoundEffect.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		androidVolume = androidVolume / SystemSoundEffect.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			if(_musicTracks[i].mediaPlayer != null)
			{
				float volume = _musicTracks[i].trackVolume * _globalMusicVolume * androidVolume;
				_musicTracks[i].mediaPlayer.setVolume(volume, volume);
			}
		}
	}
	
	public float GetGlobalMusicVolume()
	{
		return _globalMusicVolume;
	}
	
	/**
	 * Load a music resource so that it is ready to be played
	 * @param resourceID int resource id for the resource to be loaded
	 */
	public void LoadMusic(int resourceID)
	{
		// An id already in the pool, or an id of 0, is ignored, so loading the same id twice
		// creates only one player.
		if(_musicPoolMap.get(resourceID) == null && resourceID != 0)
		{
			MediaPlayer mp = new MediaPlayer();
			
			try
			{
				Uri uri = Uri.parse("android.resource://com.ixdatia.zenvozo.free/" + resourceID);
				mp.setDataSource(this._context, uri);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// Preparation finishes later. The holder's loaded flag stays false until onPrepared
			// runs; AllMusicLoaded reports this.
			mp.prepareAsync();
			
			if(mp != null)
			{	
				MediaHolder holder = new MediaHolder();
				
				holder.mediaPlayer = mp;
				holder.loaded = false;
				
				//Make sure we know once the media player is prepared
				mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
				{	
					@Override
					public void onPrepared(MediaPlayer mp)
					{
						for(int i = 0; i < _musicPoolMap.size(); ++i)
						{
							// The callback only receives the player, so its holder is found by
							// identity. The listener is removed once the holder is marked loaded.
							if(_musicPoolMap.valueAt(i).mediaPlayer == mp)
							{
								_musicPoolMap.valueAt(i).loaded = true;
								_musicPoolMap.valueAt(i).mediaPlayer.setOnPreparedListener(null);
							}
						}
					}			
				});
				
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{		
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						// A track that finishes without looping is emptied, so the fade and volume
						// code skip it from then on.
						for(int i = 0; i < _musicTracks.length; ++i)
						{
							if(_musicTracks[i].mediaPlayer == mp)
							{
								_musicTracks[i].mediaPlayer = null;
								break;
							}
						}
					}
				});
				
				// The map is keyed by resource id; the play, loop and release methods look players
				// up by this key.
				_musicPoolMap.put(resourceID, holder);
			}
		}
	}
	
	/**
	 * @return True if all the music has loaded
	 */
	public boolean AllMusicLoaded()
	{
		// An empty pool counts as all loaded.
		boolean allLoaded = true;	
		
		for(int i = 0; i < _musicPoolMap.size(); ++i)
		{	
			if(!_musicPoolMap.valueAt(i).loaded)
			{
				allLoaded = false;
				break;
			}
			else
			{
				allLoaded = true;
			}
		}
		
		return allLoaded;
	}
	
	/**
	 * Play a music track given a resource id and tracking dimension
	 * @param resourceID
	 * @param trackNumber
	 */
	public void PlayMusicTrack(int resourceID, int trackNumber)
	{
		PlayMusicTrack(resourceID, trackNumber, false, 1.0f);
	}
	
	/**
	 * Play a music track give a resource id, tracking dimension, looping and a multiplier for the volume
	 * @param resourceID
	 * @param trackNumber
	 * @param loop
	 * @param trackVolume
	 */
	public void PlayMusicTrack(int resourceID, int trackNumber, boolean loop, float trackVolume)
	{
		PlayMusicTrack(resourceID, trackNumber, loop, trackVolume, _DEFAULT_FADE_OUT_TIME, _DEFAULT_FADE_IN_TIME);
	}
	
	/**
	 * Plays a music track given a resource id, tracking dimension, looping, multiplier for the volume and fade in and out durations.
	 * @param resourceID
	 * @param trackNumber
	 * @param loop
	 * @param trackVolume
	 * @param fadeOutDuration
	 * @param fadeInDuration
	 */
	public void PlayMusicTrack(int resourceID, int trackNumber, boolean loop, float trackVolume, float fadeOutDuration, float fadeInDuration)
	{
		// Music must be loaded with LoadMusic first, or the call is only logged. trackNumber must
		// be from 0 to TRACK_COUNT - 1, because it indexes the track array without a range check.
		if(_musicPoolMap.get(resourceID) == null)
		{
			SDebug.LogW("Music Track Has Not Been Loaded Or Failed To Load");
		}
		else if(_musicTracks[trackNumber] == null) 
		{
			SDebug.LogW("Attempted to play music on a non-existant music track: TRACK NUMBER = " + Integer.toString(trackNumber));
		}
		else
		{
			/*
			 * If a music track is already playing, that one will need to fade out before
			 * we can fade this track in.
			 */
			if(_musicTracks[trackNumber].mediaPlayer != null && !_musicTracks[trackNumber].paused)
			{
				/*
				 * If the previous track is the same as the one being requested we do nothing.
				 * Otherwise set the new track to fade in once the previous one fades out.
				 */
				if(_musicTracks[trackNumber].musicTrackRID != resourceID)
				{
					_musicTracks[trackNumber].nextMusicTrackRID = resourceID;
					_musicTracks[trackNumber].fadeState = FADE_OUT;
				}
			}
			//If a track is paused, replace it with the requested one and set the fade in.
			else if(_musicTracks[trackNumber].mediaPlayer != null && _musicTracks[trackNumber].paused)
			{
				/*
				 * Because a track can be paused instantly, we do not care if a different track is currently in the track.
				 * We stop it, reset it and then assign the next one and set it to fade in.
				 */
				_musicTracks[trackNumber].mediaPlayer.stop();
				
				try
				{
					// The replaced player is stopped and re-prepared so it can be started again
					// later.
					_musicTracks[trackNumber].mediaPlayer.prepareAsync();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				
				_musicTracks[trackNumber].mediaPlayer = _musicPoolMap.get(resourceID).mediaPlayer;
				_musicTracks[trackNumber].musicTrackRID = resourceID;
				// paused is cleared below, so this music starts from the beginning rather than
				// resuming.
				_musicTracks[trackNumber].fadeState= FADE_IN;
			} 
			/*
			 * Otherwise we can play a track as there is nothing currently playing.
			 */
			else
			{
				_musicTracks[trackNumber].mediaPlayer = _musicPoolMap.get(resourceID).mediaPlayer;
				_musicTracks[trackNumber].musicTrackRID = resourceID;
				_musicTracks[trackNumber].fadeState = FADE_IN;
			}
			
			// Only the volume is clamped to 0..1; the fade durations are stored as given.
			trackVolume = Mathf.Clamp01(trackVolume);
			
			// The requested music's own player, which for a playing track is the queued one.
			_musicPoolMap.get(resourceID).mediaPlayer.setLooping(loop);
			
			_musicTracks[trackNumber].trackVolume = trackVolume;
			_musicTracks[trackNumber].paused = false;
			_musicTracks[trackNumber].fadeOutDuration = fadeOutDuration;
			_musicTracks[trackNumber].fadeInDuration = fadeInDuration;
			// Every call restarts the fade clock, including a call for the id that is already on
			// the track.
			_musicTracks[trackNumber].fadeStartTime = SystemTime.GetInstance().GetTime();
		}
	}
	
	/**
	 * Set whether or not a music track is looping given a resource id
	 * @param resourceID int resource id for the music in the map to use
	 * @param loop boolean will the music loop
	 */
	public void SetMusicTrack(int resourceID, boolean loop)
	{
		// This changes the pooled player, so it also affects any track that is currently using it.
		if(_musicPoolMap.get(resourceID) != null)
		{
			_musicPoolMap.get(resourceID).mediaPlayer.setLooping(loop);
		}
	}
	
	/**
	 * Change the volume of a music track named a certain track dimension
	 * @param resoruceID int resource id for the music to play in the music map
	 * @param trackNumber int the index of the music track to alter
	 * @param trackVolume float new volume multiplier for this particular track
	 */
	public void ChangeMusicTrackVolume(int resoruceID, int trackNumber, float trackVolume)
	{
		// The resource id is only checked for being loaded. The change applies to whatever player
		// is on trackNumber.
		if(_musicPoolMap.get(resoruceID) != null && _musicTracks[trackNumber] != null)
		{
			//Alter the volume of the specified track
			trackVolume = Mathf.Clamp01(trackVolume);
			
			_musicTracks[trackNumber].trackVolume = trackVolume;
			
			//Set the volume using our global music volume and android volume
			float androidVolume = SystemSoundEffect.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			androidVolume = androidVolume / SystemSoundEffect.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			float volume = _musicTracks[trackNumber].trackVolume * _globalMusicVolume * androidVolume;
			// A track with no player keeps the volume for its next music.
			if(_musicTracks[trackNumber].mediaPlayer != null)
			{
				_musicTracks[trackNumber].mediaPlayer.setVolume(volume, volume);
			}
		}
	}
	
	/**
	 * Stop all music tracks from playing (unsetting the tracks so they will have 
	 * no music loaded onto them) fading out over the default fade out time
	 */
	public void StopMusicTracks()
	{
		StopMusicTracks(_DEFAULT_FADE_OUT_TIME);
	}
	
	/**
	 * Stop all music tracks from playing (unsetting the tracks so they will have 
	 * no music loaded onto them)
	 * @param fadeOutTime a float for the fade out time used in the fade
	 */
	public void StopMusicTracks(float fadeOutTime)
	{
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			//Sets the next song back to unloaded whether we are fading out or not
			_musicTracks[i].nextMusicTrackRID = UNLOAD_MUSIC_TRACK;
			// This is cleared first so that a track with no player is left idle instead of keeping
			// an old fade.
			_musicTracks[i].fadeState = FADE_NONE;
			
			if(_musicTracks[i].mediaPlayer != null)
			{
				_musicTracks[i].paused = false;
				_musicTracks[i].fadeOutDuration = fadeOutTime;
				_musicTracks[i].fadeStartTime = SystemTime.GetInstance().GetTime();
				// With no queued id, the track is emptied once the fade reaches 0.
				_musicTracks[i].fadeState = FADE_OUT;
			}
		}
	}
	
	/**
	 * Stop a music track from playing (unsetting the track so the track will have 
	 * no music loaded onto it) at a specified dimension
	 * @param trackNumber the index for which music track is to be stopped
	 */
	public void StopMusicTrack(int trackNumber)
	{
		StopMusicTrack(trackNumber, _DEFAULT_FADE_OUT_TIME);
	}
	
	/**
	 * Stop a music track from playing (unsetting the track so the track will have 
	 * no music loaded onto it) at a specified dimension fading specified 
	 * @param trackNumber int the index for which music track is to be stopped
	 * @param fadeOutTime a float for the fade out time used in the fade
	 */
	public void StopMusicTrack(int trackNumber, float fadeOutTime)
	{
		if(_musicTracks[trackNumber] != null)
		{
			//Sets the next song back to unloaded whether we are fading out or not
			_musicTracks[trackNumber].nextMusicTrackRID = UNLOAD_MUSIC_TRACK;
			_musicTracks[trackNumber].fadeState = FADE_NONE;
			
			if(_musicTracks[trackNumber].mediaPlayer != null)
			{
				_musicTracks[trackNumber].paused = false;
				_musicTracks[trackNumber].fadeStartTime = SystemTime.GetInstance().GetTime();
				_musicTracks[trackNumber].fadeOutDuration = fadeOutTime;
				_musicTracks[trackNumber].fadeState = FADE_OUT;
			}
		}
	}
	
	/**
	 * Pause all music tracks at the default fade out time
	 */
	public void PauseMusicTracks()
	{
		PauseMusicTracks(_DEFAULT_FADE_OUT_TIME);
	}
	
	/**
	 * Pause all music tracks at a specified fade out time
	 * @param fadeOutTime a float for the fade out time used in the fade
	 */
	public void PauseMusicTracks(float fadeOutTime)
	{
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			if(_musicTracks[i].mediaPlayer != null)
			{
				// paused stops _FadeMusic from seeking to the start when the track fades back in.
				_musicTracks[i].paused = true;
				_musicTracks[i].fadeStartTime = SystemTime.GetInstance().GetTime();
				_musicTracks[i].fadeState = FADE_OUT;
				_musicTracks[i].fadeOutDuration = fadeOutTime;
			}
		}
	}
	
	/**
	 * Pause music track fading out by the default fade out time
	 * @param trackNumber int the index for the track to be paused
	 */
	public void PauseMusicTrack(int trackNumber)
	{
		PauseMusicTrack(trackNumber, _DEFAULT_FADE_OUT_TIME);
	}
	
	/**
	 * Pause music track fading out by a specified fade out time
	 * @param trackNumber int the index for the track to be paused
	 * @param fadeOutTime a float for the fade out time used in the fade
	 */
	public void PauseMusicTrack(int trackNumber, float fadeOutTime)
	{
		if(_musicTracks[trackNumber] != null && _musicTracks[trackNumber].mediaPlayer != null)
		{
			_musicTracks[trackNumber].paused = true;
			_musicTracks[trackNumber].fadeStartTime = SystemTime.GetInstance().GetTime();
			_musicTracks[trackNumber].fadeState = FADE_OUT;
			_musicTracks[trackNumber].fadeOutDuration = fadeOutTime;
		}
	}
	
	/**
	 * Really just for when we need to do an instant pause, like on the homescreen.
	 * Or on freezing a game, etc.
	 */
	public void ForcePauseMusicTracks()
	{
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			if(_musicTracks[i].mediaPlayer != null)
			{
				_musicTracks[i].paused = true;
				// This pauses at once with no fade and leaves the fade state as it is. OnResume
				// turns paused tracks into a fade in.
				_musicTracks[i].mediaPlayer.pause();
			}
		}
	}
	
	/**
	 * Unload the music specified with the passed resource id
	 * @param resourceID int resource id for the music to play in the music map
	 */
	public void ReleaseMusic(int resourceID)
	{
		if(_musicPoolMap.get(resourceID) != null)
		{
			for(int i = 0; i < _musicTracks.length; ++i)
			{
				if(_musicTracks[i].mediaPlayer != null)
				{
					// Every track holding a player is stopped and emptied, not only the tracks
					// playing resourceID.
					_musicTracks[i].mediaPlayer.stop();
					_musicTracks[i].fadeState = FADE_NONE;
					_musicTracks[i].paused = false;
					_musicTracks[i].mediaPlayer = null;
					
					SDebug.LogI("Release music call while the track was playing. Track = " + Integer.toString(i));
				}
			}
			
			_musicPoolMap.get(resourceID).mediaPlayer.release();
			// Removed, so LoadMusic can load the id again.
			_musicPoolMap.remove(resourceID);
		}
	}
	
	/**
	 * Unload and release all music from the music map
	 */
	public void ReleaseAllMusic()
	{
		for(int i = 0; i < _musicTracks.length; ++i)
		{
			if(_musicTracks[i].mediaPlayer != null)
			{
				_musicTracks[i].fadeState = FADE_NONE;
				_musicTracks[i].paused = false;
				// Tracks are detached before the pooled players are released, so no track keeps a
				// released player.
				_musicTracks[i].mediaPlayer.stop();
				_musicTracks[i].mediaPlayer = null;
				
				SDebug.LogI("Release music call while the track was playing. Track = " + Integer.toString(i));
			}
		}
		
		for(int i = 0; i < _musicPoolMap.size(); ++i)
		{
			_musicPoolMap.valueAt(i).mediaPlayer.release();
		}
		
		// Emptying the map lets LoadMusic load the same ids again.
		_musicPoolMap.clear();
	}
	
	//Fade a song given an index to use to find the correct music track to perform the fade on
	private void _FadeMusic(int index)
	{
		/*
		 * If the music track is null we just dont want to try and process a fade 
		 */
		if(_musicTracks[index] != null)
		{
			/*
			 * if music is ending for reasons other than the fact it has completed,
			 * make sure the fading state is cancelled.
			 */
			if(_musicTracks[index].mediaPlayer == null)
			{
				_musicTracks[index].fadeState = FADE_NONE;
			}
			// A player still preparing after LoadMusic is started once it is prepared.
			else if(_musicTracks[index].fadeState == FADE_IN && _musicPoolMap.get(_musicTracks[index].musicTrackRID).loaded)
			{
				// The fade factor is the SmoothStep of the time since fadeStartTime against
				// fadeInDuration, mapped from 0 to 1.
				float musicVolume = Mathf.Lerp(0.0f, 1.0f, Mathf.SmoothStep(0.0f, 
						_musicTracks[index].fadeInDuration, SystemTime.GetInstance().GetTime() - _musicTracks[index].fadeStartTime));
				
				//Set the volume using our global music volume and android volume
				float androidVolume = SystemSoundEffect.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				androidVolume = androidVolume / SystemSoundEffect.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				
				// The final volume is the product of four factors. For example, track 0.8, global
				// 1.0, stream 0.5 and fade 0.5 give 0.2.
				float volume = _musicTracks[index].trackVolume * _globalMusicVolume * androidVolume * musicVolume;
				
				/*Check if the track needs to start from the beginning or just needs to 
			 	* resume (unpausing); a track already playing is left where it is
			 	*/
				if(!_musicTracks[index].paused && !_musicTracks[index].mediaPlayer.isPlaying())
				{
					_musicTracks[index].mediaPlayer.seekTo(0);
				}
					_musicTracks[index].mediaPlayer.start();
					_musicTracks[index].paused = false;
					_musicTracks[index].mediaPlayer.setVolume(volume, volume);
					
					/*If the value returned by the lerp volume returned full volume then we have managed
					 * to complete the fade. If it hit exactly 1 we will let it play normal.
					 */
					if(musicVolume == 1)
					{
						_musicTracks[index].fadeState = FADE_NONE;
					}
			}
			/*
			 * If the song is set to fade out, apply a fade to 0 at the specified duration.
			 */
			else if(_musicTracks[index].fadeState == FADE_OUT)
			{
				// This is the same volume product as the fade in, but the fade factor runs from 1
				// down to 0 against fadeOutDuration.
				float musicVolume = Mathf.Lerp(1.0f, 0.0f, Mathf.SmoothStep(0.0f, 
						_musicTracks[index].fadeOutDuration, SystemTime.GetInstance().GetTime() - _musicTracks[index].fadeStartTime));
				
				//Set the volume using our global music volume and android volume
				float androidVolume = SystemSoundEffect.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				androidVolume = androidVolume / SystemSoundEffect.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				
				float volume = _musicTracks[index].trackVolume * _globalMusicVolume * androidVolume * musicVolume;
				
				_musicTracks[index].mediaPlayer.setVolume(volume, volume);
				
				/*If the value returned by the lerp volume returned 0 then we have managed
				 * to complete the fade.
				 */
				// A paused track keeps its player, paused where it is, for OnResume to fade in.
				if(musicVolume == 0 && _musicTracks[index].paused)
				{
					_musicTracks[index].mediaPlayer.pause();
					_musicTracks[index].fadeState = FADE_NONE;
				}
				else if(musicVolume == 0)
				{
					//Stop the player and prepare it again so it can be replayed later
					_musicTracks[index].mediaPlayer.stop();
					
					try
					{
						_musicTracks[index].mediaPlayer.prepareAsync();
					}
					catch (IllegalStateException e)
					{
						e.printStackTrace();
					}
					
					/*If the next track id is unloading the music track then we can set the mediaplayer to null
					* and just set the music as no longer fading*/
					if(_musicTracks[index].nextMusicTrackRID == UNLOAD_MUSIC_TRACK)
					{
						_musicTracks[index].mediaPlayer = null;
						_musicTracks[index].fadeState = FADE_NONE;
					}
					/*Otherwise we can gather the new track from the music map and set it to fade in and equal the new track.
					 * We also then want to unset the next music track.
					 */
					else
					{
						// The queued id must still be in the pool map at this point;
						// PlayMusicTrack only queued it after finding it there. The new player
						// fades in from now, and the queue is emptied.
						_musicTracks[index].mediaPlayer = _musicPoolMap.get(_musicTracks[index].nextMusicTrackRID).mediaPlayer;
						_musicTracks[index].fadeState = FADE_IN;
						_musicTracks[index].fadeStartTime = SystemTime.GetInstance().GetTime();
						_musicTracks[index].musicTrackRID = _musicTracks[index].nextMusicTrackRID;
						_musicTracks[index].nextMusicTrackRID = UNLOAD_MUSIC_TRACK;
					}
				}
			}
		}
	}
}
