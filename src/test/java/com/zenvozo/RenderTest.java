package com.zenvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixdatia.zenvozo.free.R;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Transform;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.render.Texture;
import com.solletix.scene.Scene;
import com.solletix.scene.SystemScene;
import com.solletix.time.SystemTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.GLStandIn;

/**
 * The renderer drawing frames handed over by an update thread, through the GL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTest
{
	private GLStandIn _gl = new GLStandIn();
	private SystemRender _render;
	private Scene _scene;

	@Before
	public void SetUp()
	{
		SystemTime.GetInstance().SetIntendedFPS(30);
		Scene.CreateGameObjectGlobalPool();
		_render = SystemRender.GetInstance();
		_render.Initialise(RuntimeEnvironment.getApplication());
		_render.onSurfaceCreated(_gl.gl, null);
		_render.onSurfaceChanged(_gl.gl, 800, 480);
		_scene = new Scene();
		SystemScene.GetInstance().ForcePushScene(_scene);
		SystemScene.GetInstance().OnUpdate();
	}

	@After
	public void TearDown()
	{
		SystemScene.GetInstance().Destroy();
		SystemTime.GetInstance().Destroy();
		_render.Destroy();
	}

	private void _Frame()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		SystemTime.GetInstance().Update();
		_render.OnUpdate(_scene.cPoolRender);
		_render.onDrawFrame(_gl.gl);
	}

	@Test
	public void FrameDrawsWorldUITextAndFade()
	{
		_render.SetTextureLibrary(_scene.textureLib);
		GameObject gameObject = _scene.CreateGameObject("thing");
		ComponentRender world = new ComponentRender("render", gameObject);
		world.texture = _scene.textureLib.AllocateTexture(R.drawable.lp_fountain_leak);
		ComponentUI ui = new ComponentUI("ui", gameObject);
		ui.texture = _scene.textureLib.AllocateTexture(R.drawable.lp_ui_playbutton);
		ComponentUI hidden = new ComponentUI("hidden", gameObject);
		hidden.texture = ui.texture;
		hidden.visible = false;
		_render.textRenderQueueScreen.QueueText("AB", new Transform(), 1.0f, Color4.white);
		_render.SetFade(1.0f, 0.0f);

		_Frame();

		assertEquals(2, _gl.Count("glDrawElements") - 1);
		assertEquals(2, _gl.Count("glDrawTexfOES"));
	}

	@Test
	public void TexturesLoadOnceAndAgainAfterDestruction()
	{
		Texture texture = _scene.textureLib.AllocateTexture(R.drawable.lp_ui_clock);
		assertTrue(texture == _scene.textureLib.AllocateTexture(R.drawable.lp_ui_clock));
		_render.SetTextureLibrary(_scene.textureLib);
		_Frame();
		_Frame();
		int name = texture.name;
		assertNotEquals(0, name);
		assertEquals(64, texture.width);
		assertEquals(2, _gl.Count("glGenTextures"));

		_render.FlagTextureLibraryDestruction(_scene.textureLib);
		_render.SetTextureLibrary(new Scene().textureLib);
		_Frame();
		assertFalse(_gl.liveTextures.contains(name));
		assertFalse(_scene.textureLib.IsLoaded());

		_render.SetTextureLibrary(_scene.textureLib);
		_Frame();
		assertTrue(_scene.textureLib.IsLoaded());
	}

	@Test
	public void WaitEndsOnceTheFrameIsDrawn() throws InterruptedException
	{
		_render.OnUpdate(_scene.cPoolRender);
		Thread waiter = new Thread(_render::WaitDrawingComplete);
		waiter.start();
		waiter.join(300);
		assertTrue(waiter.isAlive());

		_render.onDrawFrame(_gl.gl);
		waiter.join(1000);
		assertFalse(waiter.isAlive());
	}
}
