/*
 * Manages game audio through one shared instance: short effects are loaded into a SoundPool and
 * played by resource id, while each music track gets its own MediaPlayer and is faded in and out
 * over time. Initialize must run before any load or play call. OnUpdate must be called every
 * frame, since it advances the fades, drops finished tracks and maps held volume keys to the
 * system music stream. Play, stop and pause calls for music mostly set flags and a fade state, and
 * _FadeMusic then starts, pauses or stops the players as the fade runs. Output volumes multiply a
 * category volume, the global volume and the system music stream level as a fraction of its
 * maximum, and in fades also the per-track factor and the fade value.
 */
package com.solletix.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.solletix.debug.SDebug;
import com.solletix.debug.SystemDebug;
import com.solletix.input.SystemInput;
import com.solletix.math.Mathf;
import com.solletix.time.SystemTime;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds all audio state in a singleton; although it extends Activity, it is built by its private
 * constructor and gets its Context only through Initialize.
 */
public class SystemSound extends Activity {
	
	/**
	 * One loaded effect: soundID is the SoundPool sample id from load, soundRID is the resource id
	 * it is keyed by, soundStream is the stream id returned by the latest play (0 before any
	 * play), and loadComplete is set by the pool's load listener.
	 */
	public class Sound{
		public int soundID;
		public int soundRID;
		public int soundStream;
		public boolean loadComplete;
		public Sound(int id, int rID, int stream){
			soundID = id;
			soundRID = rID;
			soundStream = stream;
			loadComplete = false;
		}
	}
	
	/**
	 * One music track and its MediaPlayer; volume is a 0–1 per-track factor that every fade step
	 * multiplies in, and the flags record where the track is in the fade-driven play, pause and
	 * stop cycle.
	 */
	public class Music{
		public float volume;
		public int soundRID;
		public boolean playing;
		/**
		 * True once a fade-in has reached full volume; fade-in steps skip such tracks, so starting
		 * a concurrent track does not fade the others again.
		 */
		public boolean fadedIn;
		public boolean fadeOut;
		/**
		 * When set, a finished fade-out pauses the player instead of stopping it, and the next
		 * fade-in resumes it without seeking to the start.
		 */
		public boolean paused;
		/**
		 * Set by the prepared listener and cleared when a fade-out stops the player; it is not set
		 * in the constructor, so it starts false.
		 */
		public boolean prepared;
		public MediaPlayer mediaPlayer;
		public Music(int rID){
			volume = 1.0f;
			soundRID = rID;
			playing = false;
			fadedIn = false;
			fadeOut = false;
			paused = false;
			mediaPlayer = null;
		}
	}
	
	/**
	 * Values of _musicFadeState; one fade with one shared start time runs at a time for all
	 * current tracks.
	 */
	private static final int FADE_NONE = 0;
	private static final int FADE_IN = 1;
	private static final int FADE_OUT = 2;
	
	private static SystemSound _systemSound  = null;
	
	private Context _context;
	
	private SoundPool _soundPool;
	private AudioManager _audioManager;

	private SparseArray<Music> _musicPoolMap = new SparseArray<Music>();
	private SparseArray<Sound> _soundEffectMap = new SparseArray<Sound>();
	
	private float _globalVolume = 1.0f;
	private float _globalPlaybackRate = 1.0f;
	private float _musicVolume = 1.0f;
	private float _soundEffectVolume = 0.4f;
	
	/**
	 * Most effect streams the SoundPool plays at once.
	 */
	private int _maxStreams = 4;
	
	/**
	 * Tracks taking part in fades, keyed by resource id; the values are entries of _musicPoolMap.
	 */
	private SparseArray<Music> _currentMusic = new SparseArray<Music>();
	/**
	 * Ids are deleted from _currentMusic only in OnUpdate after the fade step, so no entry is
	 * removed while _FadeMusic or AddMediaPlayerToRemoveList walks _currentMusic by index.
	 */
	private ArrayList<Integer> _currentMusicToRemove = new ArrayList<Integer>();
	private float _fadeStartTime;
	private float _fadeInDuration = 0.75f;
	private float _fadeOutDuration = 0.75f;
	private int _musicFadeState = FADE_NONE;
	/**
	 * Track that an exclusive play adds to _currentMusic and fades in once the running fade-out
	 * reaches zero.
	 */
	private Music _nextMusic;
	
	private SystemSound(){}
	
	/**
	 * Creates the instance lazily and without locking; it has no Context until Initialize is
	 * called.
	 */
	public static SystemSound GetInstance(){
		if(_systemSound == null)
			_systemSound = new SystemSound();
		return _systemSound;
	}
	
	public void Destroy(){
		ReleaseAllSounds();
		_soundPool.release();
		// A later GetInstance builds a fresh instance, which needs Initialize again.
		_systemSound = null;
	}
	
	public boolean Initialize(Context theContext){
		_context = theContext;
		// Effects use the music stream type, so the volume keys handled in OnUpdate change both
		// music and effects.
		_soundPool = new SoundPool(_maxStreams, AudioManager.STREAM_MUSIC, 0);
		_audioManager = (AudioManager) _context.getSystemService( Context.AUDIO_SERVICE );
		return true;
	}
	
	public void OnPause(){
		// Music is paused at once, with no fade; each effect pause reaches only the stream of that
		// effect's latest play.
		ForcePauseMusicTracks();
		for(int i = 0; i < _soundEffectMap.size(); i++)
			_soundPool.pause(_soundEffectMap.valueAt(i).soundStream);
	}
	
	public void OnResume(){
		// Tracks left paused, by OnPause or by a finished pause fade, get a fresh fade-in that
		// resumes them from their paused position.
		for(int i = 0; i < _currentMusic.size(); i++){
			if(_currentMusic.valueAt(i) != null){
				if(_currentMusic.valueAt(i).paused){
					_fadeStartTime = SystemTime.GetInstance().GetTime();
					_musicFadeState = FADE_IN;
				}
			}
		}
		for(int i = 0; i < _soundEffectMap.size(); i++)
			_soundPool.resume(_soundEffectMap.valueAt(i).soundStream);
	}
	
	public void OnUpdate(){
		if(_musicFadeState != FADE_NONE)
			_FadeMusic();
		// Runs after the fade step, so ids queued by a fade-out that ends this frame leave
		// _currentMusic in the same call.
		for(int i = 0; i < _currentMusicToRemove.size(); i++)
			_currentMusic.delete(_currentMusicToRemove.get(i));
		_currentMusicToRemove.clear();
		
		//Volume Controls
		if(SystemInput.GetInstance().IsKeyHeld(KeyEvent.KEYCODE_VOLUME_DOWN))
			_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		// Checked on every update while the key is held, so the stream volume moves one step per
		// frame rather than per press.
		if(SystemInput.GetInstance().IsKeyHeld(KeyEvent.KEYCODE_VOLUME_UP))
			_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);	
	}
	
	/**
	 * Called from each player's completion listener: it finds the finished player among current
	 * tracks, resets its flags and queues its id, so a track that ends on its own leaves
	 * _currentMusic on the next update.
	 */
	public void AddMediaPlayerToRemoveList(MediaPlayer mp){
		for(int i = 0; i < _currentMusic.size(); i++){
			if(_currentMusic.valueAt(i).mediaPlayer.equals(mp)){
				_currentMusic.valueAt(i).playing = false;
				_currentMusic.valueAt(i).fadedIn = false;
				_currentMusic.valueAt(i).fadeOut = false;
				_currentMusicToRemove.add(_currentMusic.valueAt(i).soundRID);
			}
		}
	}
	
	public void SetGlobalVolume(float volume){
		_globalVolume = Mathf.Clamp01(volume);
		float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Example: music volume 1.0, global 0.5 and stream level 10 of 15 give 1.0 × 0.5 × 0.667 ≈
		// 0.33 for music; the default effect volume 0.4 gives about 0.13.
		float finalMusicVolume = _musicVolume * _globalVolume * streamVolume;
		float finalSoundEffectVolume = _soundEffectVolume * _globalVolume * streamVolume;
	
		// Sets every loaded player, playing or not, without the per-track factor or the fade; the
		// next fade step writes its own volume over this.
		for(int i = 0; i < _musicPoolMap.size(); i++){
			if(_musicPoolMap.valueAt(i) != null)
				_musicPoolMap.valueAt(i).mediaPlayer.setVolume(finalMusicVolume,finalMusicVolume);
		}		
		
		for(int i = 0; i < _soundEffectMap.size(); i++){
			if(_soundEffectMap.valueAt(i) != null)
				_soundPool.setVolume(_soundEffectMap.valueAt(i).soundStream, finalSoundEffectVolume, finalSoundEffectVolume);
		}
	}
	
	
	public void SetGlobalMusicVolume(float volume){
		_musicVolume = Mathf.Clamp01(volume);
		float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		float finalMusicVolume = _musicVolume * _globalVolume * streamVolume;
		for(int i = 0; i < _musicPoolMap.size(); i++){
			if(_musicPoolMap.valueAt(i) != null)
				_musicPoolMap.valueAt(i).mediaPlayer.setVolume(finalMusicVolume,finalMusicVolume);
		}		
	}
	
	public float GetGlobalMusicVolume(){
		return _musicVolume;
	}
	
	public void SetGlobalSoundEffectVolume(float volume){
		_soundEffectVolume = Mathf.Clamp01(volume);
		float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float finalSoundEffectVolume = _soundEffectVolume * _globalVolume * streamVolume;
		
		// Only each effect's latest stream is changed; later plays take the new value from
		// PlaySoundEffect's own calculation.
		for(int i = 0; i < _soundEffectMap.size(); i++){
			if(_soundEffectMap.valueAt(i) != null)
				_soundPool.setVolume(_soundEffectMap.valueAt(i).soundStream, finalSoundEffectVolume, finalSoundEffectVolume);
		}
	}
	
	public float GetGlobalSoundEffectVolume(){
		return _soundEffectVolume;
	}
	
	public void ChangeGlobalPlaybackRate(float playbackRate){
		// Stored for the one-argument PlaySoundEffect, and applied to the latest stream of each
		// loaded effect.
		_globalPlaybackRate = playbackRate;
		for(int i = 0; i < _soundEffectMap.size(); i++){
			if(_soundEffectMap.valueAt(i) != null)
				_soundPool.setRate(_soundEffectMap.valueAt(i).soundStream , playbackRate);
		}
	}
	
	public void LoadMusic(final int rID){
		// Does nothing for an id already loaded or for 0, so loading twice keeps the existing
		// player.
		if(_musicPoolMap.get(rID) == null && rID != 0){
			MediaPlayer player = new MediaPlayer();
			// Setup failures are only printed; the player is still prepared and stored, so a bad
			// resource does not stop this call.
			try {
				player.setDataSource(_context, Uri.parse("android.resource://" + _context.getPackageName() + "/" + rID));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Preparation runs in the background; until the prepared listener fires, fade-ins hold
			// this track back.
			player.prepareAsync();
			if(player != null){
				final Music music = new Music(rID);
				music.mediaPlayer = player;
				// A fade-in starts the player only once it is prepared, and the fade waits for it.
				music.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				    @Override
				    public void onPrepared(MediaPlayer mp) {
					    music.prepared = true;
				    }
				});
				music.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				    @Override
				    public void onCompletion(MediaPlayer mp) {
					    AddMediaPlayerToRemoveList(mp);
				    }
				});
				_musicPoolMap.put(rID, music);
			}
		}
	}
	
	public void LoadSoundEffect(int rID){
		if(_soundEffectMap.get(rID) == null && rID != 0){
			// The pool has one listener, so each load replaces it with an equal one; on success it
			// marks every entry with the matching sample id as loaded.
			_soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
				@Override public void onLoadComplete(SoundPool _soundPool, int sampleID, int status){
					// On a non-zero status the entry stays in the map with loadComplete false, so
					// play calls for it are skipped.
					if(status != 0){
						SystemDebug.GetInstance().Log("SOUND ID: " + sampleID + " Failed to load." , SystemDebug.LogTypes.E_ERROR);
					}else{
						SystemDebug.GetInstance().Log("SOUND ID: " + sampleID + " LOADED." , SystemDebug.LogTypes.E_INFO);
						for(int i = 0; i < _soundEffectMap.size(); i++){
							if(_soundEffectMap.valueAt(i).soundID == sampleID)
								_soundEffectMap.valueAt(i).loadComplete = true;
						}
					}
				}
			});
			// The entry starts with stream 0 and loadComplete false.
			_soundEffectMap.put(rID, new Sound(_soundPool.load(_context, rID, 1),rID,0));
		}
	}
	
	/**
	 * Plays once at the global rate with full per-call volume; a missing or still-loading id is
	 * skipped without the warning that the longer overload logs.
	 */
	public void PlaySoundEffect(int rID){
		if(_soundEffectMap.get(rID) != null){
			if(_soundEffectMap.get(rID).loadComplete)
				PlaySoundEffect(rID, 0 , _globalPlaybackRate, 1.0f);
		}
	}
	
	public void PlaySoundEffect(int rID, int loop, float rate, float volume){
		if(_soundEffectMap.get(rID) != null){
			if(_soundEffectMap.get(rID).loadComplete){
				float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float clampVolume = Mathf.Clamp01(volume);
				// Example: effect volume 0.4, call volume 0.5, global 1.0 and full stream level
				// give 0.4 × 0.5 = 0.2 on both channels.
				float finalSoundEffectVolume = _soundEffectVolume * clampVolume * _globalVolume * streamVolume;
				// Priority is 1 and loop goes straight to SoundPool, so 0 plays once and -1
				// repeats; the new stream id replaces the old one, so later pause, resume, volume
				// and rate calls reach only this newest play.
				_soundEffectMap.get(rID).soundStream = _soundPool.play(_soundEffectMap.get(rID).soundID, finalSoundEffectVolume, finalSoundEffectVolume, 1, loop, rate);
			}
		}else SDebug.LogW("Sound Effect Has Not Been Loaded Or Failed To Load");
	}
	
	public void PlayMusicTrackConcurrently(int rID){
		PlayMusicTrackConcurrently(rID, false, 1.0f);
	}
	
	public void PlayMusicTrackConcurrently(int rID, boolean loop, float volume){
		// Adds the track next to any already current ones and restarts the shared fade-in; tracks
		// already faded in are skipped by it and keep their volume.
		if(_musicPoolMap.get(rID) != null){
			float clampVolume = Mathf.Clamp01(volume);
			_musicPoolMap.get(rID).mediaPlayer.setLooping(loop);
			_musicPoolMap.get(rID).volume = clampVolume;
			_currentMusic.put(rID, _musicPoolMap.get(rID));
			_fadeStartTime = SystemTime.GetInstance().GetTime();
			_musicFadeState = FADE_IN;
		}else SDebug.LogW("Music Track Has Not Been Loaded Or Failed To Load");
	}
	
	public void PlayMusicTrackExclusively(int rID){
		PlayMusicTrackExclusively(rID, false, 1.0f);
	}
	
	public void PlayMusicTrackExclusively(int rID, boolean loop, float volume){
		if(_musicPoolMap.get(rID) != null){
			float clampVolume = Mathf.Clamp01(volume);
			_musicPoolMap.get(rID).volume = clampVolume;
			// With nothing current the track fades straight in; otherwise every current track is
			// marked to fade out, and this one waits in _nextMusic until the fade reaches zero.
			if(_currentMusic.size() == 0){
				_musicPoolMap.get(rID).mediaPlayer.setLooping(loop); 
				_currentMusic.put(rID, _musicPoolMap.get(rID));
				_fadeStartTime = SystemTime.GetInstance().GetTime();
				_musicFadeState = FADE_IN;
			}else{
				_musicPoolMap.get(rID).mediaPlayer.setLooping(loop);
				_nextMusic = _musicPoolMap.get(rID);
				_fadeStartTime = SystemTime.GetInstance().GetTime();
				_musicFadeState = FADE_OUT;
				for(int i = 0; i < _currentMusic.size(); i++){
					// Clearing paused makes the finished fade stop and re-prepare these tracks
					// instead of pausing them; if the new track is itself current, _FadeMusic
					// clears its fadeOut so it keeps playing.
					_currentMusic.valueAt(i).paused = false;
					_currentMusic.valueAt(i).fadeOut = true;
				}
			}
		}else SDebug.LogW("Music Track Has Not Been Loaded Or Failed To Load");
	}
	
	public void LoopMusicTrack(int rID, boolean loop){
		if(_musicPoolMap.get(rID) != null)
			_musicPoolMap.get(rID).mediaPlayer.setLooping(loop);
	}
	
	public void ChangeMusicTrackVolume(int rID, float volume){
		if(_musicPoolMap.get(rID) != null){
			float clampVolume = Mathf.Clamp01(volume);
			float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Example: music 0.8, global 1.0, track 0.5 and full stream level give 0.4; the fade
			// is not included, so during a fade the next step replaces this value.
			float finalMusicVolume = _musicVolume * _globalVolume * clampVolume * streamVolume;
			// Kept, so the fades go on from this volume.
			_musicPoolMap.get(rID).volume = clampVolume;
			_musicPoolMap.get(rID).mediaPlayer.setVolume(finalMusicVolume,finalMusicVolume);
		}
	}
	
	public void StopMusicTracks(){
		if(_currentMusic.size() == 0)
			return;
		// Only playing tracks are marked, and paused tracks are left as they are; clearing paused
		// makes the finished fade stop, re-prepare and drop each marked track instead of pausing
		// it.
		for(int i = 0; i < _currentMusic.size(); i++){
			if(_currentMusic.valueAt(i).playing){
				_currentMusic.valueAt(i).paused = false;
				_currentMusic.valueAt(i).fadeOut = true;
			}
		}
		_fadeStartTime = SystemTime.GetInstance().GetTime();
		_musicFadeState = FADE_OUT;
	}

	public void StopMusicTrack(int rID){
		if(_currentMusic.size() == 0)
			return;
		if(_currentMusic.get(rID) != null && _currentMusic.get(rID).playing){
			_currentMusic.get(rID).paused = false;
			_currentMusic.get(rID).fadeOut = true;
		}
		// The shared timer and state restart even when rID is not current or not playing, and this
		// also restarts the fade of any track already fading out.
		_fadeStartTime = SystemTime.GetInstance().GetTime();
		_musicFadeState = FADE_OUT;
	}
	
	public void PauseMusicTracks(){
		if(_currentMusic.size() == 0)
			return;
		for(int i = 0; i < _currentMusic.size(); i++){
			// Paused tracks are faded out and then paused where they are, with the paused flag
			// still set.
			if(_currentMusic.valueAt(i).playing){
				_currentMusic.valueAt(i).fadeOut = true;
				// playing is cleared at once, so a stop call during this fade skips the track and
				// does not turn the pause into a stop.
				_currentMusic.valueAt(i).playing = false;
				_currentMusic.valueAt(i).paused = true;
			}
		}
		_fadeStartTime = SystemTime.GetInstance().GetTime();
		_musicFadeState = FADE_OUT;
	}
	
	public void PauseMusicTrack(int rID){
		if(_currentMusic.size() == 0)
			return;
		if(_currentMusic.get(rID) != null && _currentMusic.get(rID).playing){
			_currentMusic.get(rID).fadeOut = true;
			_currentMusic.get(rID).playing = false;
			_currentMusic.get(rID).paused = true;
		}
		_fadeStartTime = SystemTime.GetInstance().GetTime();
		_musicFadeState = FADE_OUT;
	}
	
	public void ForcePauseMusicTracks(){
		if(_currentMusic.size() == 0)
			return;
		for(int i = 0; i < _currentMusic.size(); i++){
			if(_currentMusic.valueAt(i).playing){
				// With paused set and fadedIn cleared, the next fade-in raises the volume again
				// and resumes from this position.
				_currentMusic.valueAt(i).mediaPlayer.pause();
				_currentMusic.valueAt(i).fadedIn = false;
				_currentMusic.valueAt(i).playing = false;
				_currentMusic.valueAt(i).paused = true;
			}
		}
	}
	
	public void ReleaseMusic(int rID){
		if(_musicPoolMap.get(rID) != null){
			_musicPoolMap.get(rID).mediaPlayer.release();
			// Removed, so no later call reaches the released player and LoadMusic can load it again.
			_currentMusic.remove(rID);
			_musicPoolMap.remove(rID);
		}
	}
	
	public void ReleaseAllSounds(){
		for(int i = 0; i < _musicPoolMap.size(); i++){
			// Only players marked playing or paused are stopped before release.
			if(_musicPoolMap.valueAt(i).paused || _musicPoolMap.valueAt(i).playing)
				_musicPoolMap.valueAt(i).mediaPlayer.stop();
			_musicPoolMap.valueAt(i).mediaPlayer.release();
		}
		_musicPoolMap.clear();
		// Samples are unloaded by sample id; the SoundPool stays usable until Destroy releases it.
		for(int i = 0; i < _soundEffectMap.size(); i++)
			_soundPool.unload(_soundEffectMap.valueAt(i).soundID);
		_soundEffectMap.clear();
	}
	
	/**
	 * Advances the one running fade by a step, using the time since _fadeStartTime, and on its
	 * last step starts, pauses or stops the players and hands over to a waiting track.
	 */
	private void _FadeMusic(){	
		if(_musicFadeState == FADE_IN){
			if(_currentMusic.size() == 0){
				_musicFadeState = FADE_NONE;
				return;
			}
			
			// Volume rises from 0 with the smoothed fraction of _fadeInDuration that has passed;
			// the fade ends only on a step where fade is exactly 1.
			float fade = Mathf.Lerp(0, 1, Mathf.SmoothStep(0, _fadeInDuration, SystemTime.GetInstance().GetTime() - _fadeStartTime));
			float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float finalMusicVolume = _musicVolume * _globalVolume * streamVolume * fade;
			for(int i = 0; i < _currentMusic.size(); i++){
				if(!_currentMusic.valueAt(i).fadedIn){
					// Still preparing: the fade starts again from now, and the player on a later frame.
					if(!_currentMusic.valueAt(i).playing && !_currentMusic.valueAt(i).prepared){
						_fadeStartTime = SystemTime.GetInstance().GetTime();
						// Zeroing fade stops this step from marking any track faded in or ending
						// the fade; the volume for this step has already been computed, so other
						// tracks still get it.
						fade = 0;
						continue;
					}
					if(!_currentMusic.valueAt(i).playing){
						// A track resuming from a pause keeps its position; any other track starts
						// from the beginning.
						if(!_currentMusic.valueAt(i).paused)
							_currentMusic.valueAt(i).mediaPlayer.seekTo(0);
						_currentMusic.valueAt(i).mediaPlayer.start();
						_currentMusic.valueAt(i).playing = true;
						_currentMusic.valueAt(i).paused = false;
					}
					float currentTrackVolume = _currentMusic.valueAt(i).volume;
					// The per-track volume is applied in both fades, so a finished fade-in
					// leaves the track at finalMusicVolume times that factor.
					_currentMusic.valueAt(i).mediaPlayer.setVolume(finalMusicVolume * currentTrackVolume, finalMusicVolume * currentTrackVolume);
					if(fade == 1)
						_currentMusic.valueAt(i).fadedIn = true;
				}
			}
			
			if(fade == 1)
				_musicFadeState = FADE_NONE;
		}
		
		else if(_musicFadeState == FADE_OUT){
			if(_currentMusic == null){
				_musicFadeState = FADE_NONE;
				return;
			}
			// Mirrors the fade-in, going from 1 down to 0 over _fadeOutDuration.
			float fade = Mathf.Lerp(1, 0, Mathf.SmoothStep(0, _fadeOutDuration, SystemTime.GetInstance().GetTime() - _fadeStartTime));
			float streamVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float finalMusicVolume = _musicVolume * _globalVolume * streamVolume * fade;
			
			for(int i = 0; i < _currentMusic.size(); i++){
				// The incoming track never fades out, even when it is already current.
				if(_currentMusic.valueAt(i) == _nextMusic)
					_currentMusic.valueAt(i).fadeOut = false;
				if(_currentMusic.valueAt(i).fadeOut){
					float currentTrackVolume = _currentMusic.valueAt(i).volume;
					_currentMusic.valueAt(i).mediaPlayer.setVolume(finalMusicVolume * currentTrackVolume, finalMusicVolume * currentTrackVolume);
					// A paused track is paused where it is and stays in _currentMusic, so OnResume
					// can fade it in again.
					if(fade == 0 && _currentMusic.valueAt(i).paused){
						_currentMusic.valueAt(i).mediaPlayer.pause();
						_currentMusic.valueAt(i).fadedIn = false;
						_currentMusic.valueAt(i).fadeOut = false;
					}else if(fade == 0){
						// A stopped MediaPlayer must be prepared again before it can start, so
						// prepared is cleared and prepareAsync runs again; the next fade-in waits
						// for its listener.
						_currentMusic.valueAt(i).prepared = false;
						_currentMusic.valueAt(i).mediaPlayer.stop();
						try {
							_currentMusic.valueAt(i).mediaPlayer.prepareAsync();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
						_currentMusic.valueAt(i).playing = false;
						_currentMusic.valueAt(i).fadedIn = false;
						_currentMusic.valueAt(i).fadeOut = false;
						// The incoming track stays current, and all others are queued for OnUpdate
						// to remove.
						if(_currentMusic.valueAt(i) != _nextMusic)
							_currentMusicToRemove.add(_currentMusic.valueAt(i).soundRID);
					}
				}
			}
			// The fade runs down to zero even when no track is marked, and only then does the
			// waiting track join and fade in, or the state clear.
			if(fade == 0){
				if(_nextMusic != null){
					_currentMusic.put(_nextMusic.soundRID, _nextMusic);
					_nextMusic = null;
					_musicFadeState = FADE_IN;
					_fadeStartTime = SystemTime.GetInstance().GetTime();
				}else _musicFadeState = FADE_NONE;
			}
		}
	}

}
