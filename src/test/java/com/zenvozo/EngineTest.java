package com.zenvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.ixdatia.zenvozo.free.R;

import com.solletix.gameObject.GameObject;
import com.solletix.scene.Scene;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemMusic;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;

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
 * The engine's scene stack, scene clock and music, driven a frame at a time without the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	private SystemScene _systemScene;

	@Before
	public void SetUp()
	{
		SystemTime.GetInstance().SetIntendedFPS(30);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		SystemSoundEffect.GetInstance().Initialize(RuntimeEnvironment.getApplication());
		SystemMusic.GetInstance().Initialize(RuntimeEnvironment.getApplication());
		Scene.CreateGameObjectGlobalPool();
		_systemScene = SystemScene.GetInstance();
	}

	@After
	public void TearDown()
	{
		_systemScene.Destroy();
		SystemTime.GetInstance().Destroy();
		SystemMusic.GetInstance().Destroy();
	}

	private void _Frames(int frames)
	{
		for(int i = 0; i < frames; ++i)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			SystemTime.GetInstance().Update();
			_systemScene.OnUpdate();
			SystemMusic.GetInstance().OnUpdate();
		}
	}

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

		_systemScene.PopScene(3);
		_Frames(10);
		assertSame(scenes[3], _systemScene.CurrentScene());
	}

	@Test
	public void SceneClockStandsStillWhileCovered()
	{
		Scene[] scenes = _PushScenes(3);
		float covered = scenes[1].GetTime();
		_Frames(30);
		assertEquals(covered, scenes[1].GetTime(), 0.0001f);
		assertTrue(scenes[2].GetTime() > 0.9f);

		_systemScene.PopScene();
		_Frames(30);
		assertTrue(scenes[1].GetTime() > covered + 0.5f);
	}

	@Test
	public void GlobalObjectsAreFoundThroughEveryScene()
	{
		Scene[] scenes = _PushScenes(2);
		GameObject global = scenes[0].CreateGameObjectGlobal("null");
		GameObject local = scenes[0].CreateGameObject("leak");
		scenes[0].CreateGameObject("leak");

		assertSame(global, scenes[1].FindGameObjectByName("null"));
		assertEquals(null, scenes[1].FindGameObjectByName("null", true));
		assertSame(local, scenes[0].FindGameObjectByName("leak"));
		assertEquals(2, scenes[0].FindAllGameObjectsWithName("leak").size());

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

		int[] seeks = { 0 };
		Field field = SystemMusic.class.getDeclaredField("_musicTracks");
		field.setAccessible(true);
		Object track = ((Object[])field.get(music))[0];
		((MediaPlayer)track.getClass().getField("mediaPlayer").get(track)).setOnSeekCompleteListener(player -> seeks[0]++);
		_Frames(30);

		assertEquals(1, seeks[0]);
	}
}
