/*
 * Drives the engine a frame at a time under Robolectric, with no activity. Each frame idles the
 * main looper for 33 ms so queued callbacks of the shadow media players run, then ticks the clock,
 * the scene stack and the music in that order. SetUp starts the singletons and TearDown destroys
 * them around every test. The reflection helpers read private player fields, so the music
 * assertions can check the MediaPlayer behind a track.
 */
package com.zenvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.util.SparseArray;

import com.ixdatia.zenvozo.free.R;

import com.solletix.collision.SystemCollision;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.pool.BoundingBoxPool;
import com.solletix.pool.Vec2Pool;
import com.solletix.scene.Scene;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemMusic;
import com.solletix.sound.SystemSound;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.variables.LPTool;
import com.zenvozo.variables.LPToolSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The engine's scene stack, scene clock, collisions, randoms, music and sound effects, driven a
 * frame at a time without the activity, and the tools' ratings.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	/**
	 * The scene stack singleton taken in SetUp; every scene a test pushes goes onto it.
	 */
	private SystemScene _systemScene;

	@Before
	public void SetUp()
	{
		// The clock assertions expect about a thirtieth of a second per frame: thirty frames must
		// take a scene's time past 0.9 seconds.
		SystemTime.GetInstance().SetIntendedFPS(30);
		// Every data source is reported as a 5000 ms track with no preparation delay, so a player
		// finishes preparing the next time the main looper idles.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		SystemSoundEffect.GetInstance().Initialize(RuntimeEnvironment.getApplication());
		SystemMusic.GetInstance().Initialize(RuntimeEnvironment.getApplication());
		// Gives the tests fresh global pools; Scene.cPoolRenderGlobal and CreateGameObjectGlobal
		// need them to exist.
		Scene.CreateGameObjectGlobalPool();
		_systemScene = SystemScene.GetInstance();
	}

	@After
	public void TearDown()
	{
		_systemScene.Destroy();
		SystemTime.GetInstance().Destroy();
		SystemMusic.GetInstance().Destroy();
		SystemSoundEffect.GetInstance().Destroy();
	}

	private void _Frames(int frames)
	{
		for(int i = 0; i < frames; ++i)
		{
			// Runs the looper tasks due within one frame, such as prepare and seek completions,
			// before the systems update.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			// The time is stepped before the scene and music updates, so they read this frame's
			// delta.
			SystemTime.GetInstance().Update();
			_systemScene.OnUpdate();
			SystemMusic.GetInstance().OnUpdate();
		}
	}

	/**
	 * Ten frames after each push let it settle before the next; scenes come back in push order, so
	 * the last one is current.
	 */
	private Scene[] _PushScenes(int count)
	{
		Scene[] scenes = new Scene[count];
		for(int i = 0; i < count; ++i)
		{
			scenes[i] = new Scene();
			_systemScene.PushScene(scenes[i]);
			_Frames(10);
		}
		return scenes;
	}

	@Test
	public void PopSceneToAnIndexPopsEveryScenAboveIt()
	{
		Scene[] scenes = _PushScenes(7);
		assertSame(scenes[6], _systemScene.CurrentScene());

		// Of seven scenes at indices 0 to 6, popping to index 3 removes scenes 4, 5 and 6; the
		// current scene is checked only after frames have run.
		_systemScene.PopScene(3);
		_Frames(10);
		assertSame(scenes[3], _systemScene.CurrentScene());
	}

	@Test
	public void SceneClockStandsStillWhileCovered()
	{
		Scene[] scenes = _PushScenes(3);
		// scenes[1] has been covered by scenes[2] since its push, so thirty more frames must leave
		// its clock unchanged.
		float covered = scenes[1].GetTime();
		_Frames(30);
		assertEquals(covered, scenes[1].GetTime(), 0.0001f);
		assertTrue(scenes[2].GetTime() > 0.9f);

		_systemScene.PopScene();
		_Frames(30);
		// Once uncovered, the clock carries on from the covered value; it is reset only by
		// OnCreate on a push.
		assertTrue(scenes[1].GetTime() > covered + 0.5f);
	}

	@Test
	public void GlobalObjectsAreFoundThroughEveryScene()
	{
		Scene[] scenes = _PushScenes(2);
		// Made through scenes[0], the global object is still found through scenes[1]; with
		// sceneOnly set the search leaves it out and answers null.
		GameObject global = scenes[0].CreateGameObjectGlobal("null");
		GameObject local = scenes[0].CreateGameObject("leak");
		scenes[0].CreateGameObject("leak");

		assertSame(global, scenes[1].FindGameObjectByName("null"));
		assertEquals(null, scenes[1].FindGameObjectByName("null", true));
		// Of two objects with the same name, the one created first is found.
		assertSame(local, scenes[0].FindGameObjectByName("leak"));
		assertEquals(2, scenes[0].FindAllGameObjectsWithName("leak").size());

		// Removing one of the two duplicates leaves one by that name.
		assertTrue(scenes[0].RemoveGameObject(local));
		assertEquals(1, scenes[0].FindAllGameObjectsWithName("leak").size());
		assertFalse(scenes[0].RemoveGameObject(null));
	}

	@Test
	public void MusicFadingInSeeksToTheStartOnce() throws ReflectiveOperationException
	{
		SystemMusic music = SystemMusic.GetInstance();
		music.LoadMusic(R.raw.lp_music_mainmenu);
		_Frames(2);
		music.PlayMusicTrack(R.raw.lp_music_mainmenu, 0, true, 1.0f);

		// A one-element array serves as a counter the listener lambda can change; exactly one seek
		// is expected over thirty frames.
		int[] seeks = { 0 };
		_TrackPlayer(0).setOnSeekCompleteListener(player -> seeks[0]++);
		_Frames(30);

		assertEquals(1, seeks[0]);
	}

	@Test
	public void MusicPlayedRightAfterLoadingStartsOncePrepared() throws ReflectiveOperationException
	{
		SystemMusic music = SystemMusic.GetInstance();
		music.LoadMusic(R.raw.lp_music_mainmenu);
		music.PlayMusicTrack(R.raw.lp_music_mainmenu, 0, true, 1.0f);
		// As on a phone, a player started while it prepares goes into its error state
		shadowOf(_TrackPlayer(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// This update comes while the player is still preparing; the track must still be playing
		// after the frames that follow.
		music.OnUpdate();
		_Frames(30);

		assertTrue(_TrackPlayer(0).isPlaying());
	}

	@Test
	public void MusicReleasedLoadsAndPlaysAgain() throws ReflectiveOperationException
	{
		MediaPlayer released = _PlayMenuMusic();
		SystemMusic.GetInstance().ReleaseMusic(R.raw.lp_music_mainmenu);
		MediaPlayer player = _PlayMenuMusic();

		// A released track loads into a new player, which plays.
		assertTrue(player != released && player.isPlaying());
	}

	@Test
	public void MusicQueuedBehindAPlayingTrackLoopsAndTakesItsVolumeOnce() throws ReflectiveOperationException
	{
		SystemMusic music = SystemMusic.GetInstance();
		AudioManager audio = SystemSoundEffect.audioManager;
		// The music stream is set to its maximum before any volume is compared.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		music.LoadMusic(R.raw.lp_music_mainmenu);
		music.LoadMusic(R.raw.lp_music_fountain_01);
		_Frames(2);
		// A track with no player yet takes a volume too
		music.ChangeMusicTrackVolume(R.raw.lp_music_mainmenu, 0, 0.5f);
		music.PlayMusicTrack(R.raw.lp_music_mainmenu, 0, true, 1.0f);
		_Frames(30);
		MediaPlayer menu = _TrackPlayer(0);
		music.PlayMusicTrack(R.raw.lp_music_fountain_01, 0, true, 1.0f);
		// Sixty frames give the queued fountain track time to take track 0 over from the menu
		// track.
		_Frames(60);

		MediaPlayer fountain = _TrackPlayer(0);
		assertTrue(fountain != menu && fountain.isLooping());
		music.ChangeMusicTrackVolume(R.raw.lp_music_fountain_01, 0, 0.5f);
		// Exactly 0.5 on the player, so the volume is applied once and not compounded.
		assertEquals(0.5f, shadowOf(fountain).getLeftVolume(), 0.0001f);
	}

	@Test
	public void MusicPausedWithAFadeResumes() throws ReflectiveOperationException
	{
		SystemMusic music = SystemMusic.GetInstance();
		MediaPlayer player = _PlayMenuMusic();
		music.PauseMusicTrack(0);
		_Frames(30);
		assertFalse(player.isPlaying());

		music.OnResume();
		_Frames(30);
		assertTrue(player.isPlaying());
	}

	@Test
	public void SoundEffectPlaysAtTheGlobalVolume() throws ReflectiveOperationException
	{
		SystemSoundEffect sound = SystemSoundEffect.GetInstance();
		AudioManager audio = SystemSoundEffect.audioManager;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		sound.LoadSoundEffect(R.raw.lp_sfx_ui_buyitem);
		// The pool is private, so reflection reaches it for the shadow to mark the sample loaded
		// before it is played.
		Field field = SystemSoundEffect.class.getDeclaredField("_soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool)field.get(sound);
		shadowOf(pool).notifyResourceLoaded(R.raw.lp_sfx_ui_buyitem, true);
		sound.SetGlobalSoundEffectVolume(0.5f);
		sound.PlaySoundEffect(R.raw.lp_sfx_ui_buyitem);

		// The first playback of the sample carries the global volume of 0.5.
		assertEquals(0.5f, shadowOf(pool).getResourcePlaybacks(R.raw.lp_sfx_ui_buyitem).get(0).leftVolume, 0.0001f);
	}

	@Test
	public void SystemSoundStartsPausesResumesStopsAndReleasesTracks() throws ReflectiveOperationException
	{
		SystemSound sound = SystemSound.GetInstance();
		// SystemSound is started here rather than in SetUp, so this test destroys it itself at the
		// end.
		sound.Initialize(RuntimeEnvironment.getApplication());
		sound.LoadMusic(R.raw.lp_music_mainmenu);
		sound.LoadMusic(R.raw.lp_music_fountain_01);
		sound.PlayMusicTrackExclusively(R.raw.lp_music_mainmenu, true, 0.5f);
		MediaPlayer player = _SoundPlayer(R.raw.lp_music_mainmenu);
		// Started while it prepares, a player goes into its error state, as on a phone
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		sound.OnUpdate();
		// These frames drive only SystemSound, not the scene stack or SystemMusic.
		_SoundFrames(sound, 30);
		assertTrue(player.isPlaying());

		// Paused with a fade, it resumes; stopping a track that is not playing changes nothing
		sound.PauseMusicTracks();
		_SoundFrames(sound, 30);
		assertFalse(player.isPlaying());
		sound.OnResume();
		_SoundFrames(sound, 30);
		assertTrue(player.isPlaying());
		// The fountain track was loaded but never played.
		sound.StopMusicTrack(R.raw.lp_music_fountain_01);

		// Released, it loads again
		sound.ReleaseMusic(R.raw.lp_music_mainmenu);
		sound.LoadMusic(R.raw.lp_music_mainmenu);
		assertTrue(_SoundPlayer(R.raw.lp_music_mainmenu) != player);
		sound.Destroy();
	}

	@Test
	public void CollisionPushesADynamicBoxOutOfTheBoxBesideIt()
	{
		// Both pools are filled before any collision work borrows from them.
		Vec2Pool.Initialize(32);
		BoundingBoxPool.Initialize(32);
		Scene scene = new Scene();
		// The box keeps its default collision type; only the wall is made static.
		ComponentCollision box = new ComponentCollision("collision", scene.CreateGameObject("box"));
		box.boundingbox.size.Set(10.0f, 10.0f);
		ComponentCollision wall = new ComponentCollision("collision", scene.CreateGameObject("wall"));
		wall.type = ComponentCollision.E_COLLISION_TYPE.E_STATIC;
		wall.boundingbox.size.Set(20.0f, 10.0f);
		wall.gameobject.transform.position.Set(12.0f, 0.0f);
		// Updating the pool takes the newly made components into its list before collisions run.
		scene.cPoolCollision.Update();
		SystemCollision.GetInstance().OnUpdate(scene.cPoolCollision);

		// Taking sizes as full extents around the position, the box spans -5 to 5 and the wall 2
		// to 22; their 3-unit overlap matches the expected x of -3.
		assertEquals(-3.0f, box.gameobject.transform.position.x, 0.0001f);
		assertEquals(0.0f, box.gameobject.transform.position.y, 0.0001f);
	}

	@Test
	public void UIOfAnObjectWithNoSceneGoesToTheGlobalRenderPool()
	{
		// With no scene, as for a global object, the UI component is expected in the global render
		// pool after its update.
		ComponentUI ui = new ComponentUI("ui", new GameObject(null, "hud"));
		Scene.cPoolRenderGlobal.Update();
		assertTrue(Scene.cPoolRenderGlobal.componentList.contains(ui));
	}

	@Test
	public void RandomRangedStaysWithinItsBounds()
	{
		for(int i = 0; i < 100; ++i)
		{
			// A hundred draws, each checked against both bounds inclusively.
			float value = Mathf.RandomRanged(0.0f, 1.0f);
			assertTrue(value >= 0.0f && value <= 1.0f);
		}
	}

	@Test
	public void ToolSpeedRatingsAreOutOfFive()
	{
		for(LPTool tool : LPToolSetup.GetToolsInfo())
		{
			// The rating is computed before speed is read.
			tool.ComputeRating();
			assertTrue(tool.speed >= 0 && tool.speed <= 5);
		}
	}

	private void _SoundFrames(SystemSound sound, int frames)
	{
		for(int i = 0; i < frames; ++i)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			SystemTime.GetInstance().Update();
			sound.OnUpdate();
		}
	}

	private static MediaPlayer _SoundPlayer(int resourceID) throws ReflectiveOperationException
	{
		// The private map is keyed by resource id; each entry holds its player in a public
		// mediaPlayer field.
		Field field = SystemSound.class.getDeclaredField("_musicPoolMap");
		field.setAccessible(true);
		Object music = ((SparseArray<?>)field.get(SystemSound.GetInstance())).get(resourceID);
		return (MediaPlayer)music.getClass().getField("mediaPlayer").get(music);
	}

	/**
	 * Loads the main menu's music, plays it looping on track 0 for a second and gives its player.
	 */
	private MediaPlayer _PlayMenuMusic() throws ReflectiveOperationException
	{
		// Two frames let the loaded track prepare before it is played.
		SystemMusic.GetInstance().LoadMusic(R.raw.lp_music_mainmenu);
		_Frames(2);
		SystemMusic.GetInstance().PlayMusicTrack(R.raw.lp_music_mainmenu, 0, true, 1.0f);
		_Frames(30);
		return _TrackPlayer(0);
	}

	private MediaPlayer _TrackPlayer(int track) throws ReflectiveOperationException
	{
		// The private track array is indexed by track number; each slot holds its player in a
		// public mediaPlayer field.
		Field field = SystemMusic.class.getDeclaredField("_musicTracks");
		field.setAccessible(true);
		Object music = ((Object[])field.get(SystemMusic.GetInstance()))[track];
		return (MediaPlayer)music.getClass().getField("mediaPlayer").get(music);
	}
}
