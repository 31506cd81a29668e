/*
 * Sets up the renderer on an 800x480 surface over a recording GL object, pushes an empty scene and
 * draws frames as the GL thread would. Each frame runs the main looper for 33 ms, steps the game
 * clock, hands the scene's render pool to the renderer and then draws. The tests check draw and
 * texture counts, blit geometry, texture loading and unloading across library switches, and the
 * handshake between the update and draw threads.
 */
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
import com.solletix.math.Vec2;
import com.solletix.render.Color4;
import com.solletix.render.SpriteBatch;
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

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import standin.GLStandIn;

/**
 * The renderer drawing frames handed over by an update thread, through the GL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTest
{
	/**
	 * Counts GL calls by method name and keeps the set of texture names still alive, which the
	 * assertions read.
	 */
	private GLStandIn _gl = new GLStandIn();
	private SystemRender _render;
	private Scene _scene;

	@Before
	public void SetUp()
	{
		// At 30 frames per second a frame lasts about 33 ms, matching the time _Frame idles the
		// looper.
		SystemTime.GetInstance().SetIntendedFPS(30);
		Scene.CreateGameObjectGlobalPool();
		_render = SystemRender.GetInstance();
		_render.Initialise(RuntimeEnvironment.getApplication());
		_render.onSurfaceCreated(_gl.gl, null);
		// The 800x480 size sets the screen centre to (400, 240), which the blit test checks
		// against.
		_render.onSurfaceChanged(_gl.gl, 800, 480);
		_scene = new Scene();
		SystemScene.GetInstance().ForcePushScene(_scene);
		SystemScene.GetInstance().OnUpdate();
	}

	@After
	public void TearDown()
	{
		// The scene, time and render systems are shared singletons, so each is torn down at the
		// end of every test.
		SystemScene.GetInstance().Destroy();
		SystemTime.GetInstance().Destroy();
		_render.Destroy();
	}

	/**
	 * The order matters: time moves first, then OnUpdate hands over the render components, and
	 * only then is the frame drawn.
	 */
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
		// It shares ui's texture but is hidden, so the counts below are taken with one visible and
		// one hidden UI component.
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
	public void BlitDrawsTheFrameAtItsScaledSizeCentredOnItsPosition()
	{
		Texture texture = _scene.textureLib.AllocateTexture(R.drawable.lp_ui_clock);
		_render.SetTextureLibrary(_scene.textureLib);
		// The frame loads the texture, so its pixel size is known before frames are set on it.
		_Frame();
		// Two frames across and one down, so each frame is half the sheet wide and the whole sheet
		// tall.
		texture.SetFrameNumber(2.0f, 1.0f);
		ComponentRender render = new ComponentRender("render", _scene.CreateGameObject("clock"));
		render.texture = texture;
		float[] drawn = new float[5];
		// The proxy records the first five arguments of glDrawTexfOES (x, y, z, width, height) and
		// ignores every other call.
		GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, method, args) ->
		{
			for(int i = 0; method.getName().equals("glDrawTexfOES") && i < drawn.length; ++i)
			{
				drawn[i] = (Float)args[i];
			}
			return null;
		});

		new SpriteBatch(gl).DrawBlit(gl, render, new Transform(), new Vec2(1.0f, 1.0f), 800.0f, 480.0f);

		// Half of the 64-pixel sheet across, its full height, with its centre on the screen's
		assertEquals(32.0f, drawn[3], 0.0001f);
		assertEquals(64.0f, drawn[4], 0.0001f);
		// With width 32 and height 64, x is 400 - 16 = 384 and y is 240 - 32 = 208.
		assertEquals(400.0f, drawn[0] + drawn[3] / 2, 0.0001f);
		assertEquals(240.0f, drawn[1] + drawn[4] / 2, 0.0001f);
	}

	@Test
	public void TexturesLoadOnceAndAgainAfterDestruction()
	{
		Texture texture = _scene.textureLib.AllocateTexture(R.drawable.lp_ui_clock);
		// A second request for the same resource returns the same Texture object.
		assertTrue(texture == _scene.textureLib.AllocateTexture(R.drawable.lp_ui_clock));
		_render.SetTextureLibrary(_scene.textureLib);
		_Frame();
		_Frame();
		int name = texture.name;
		assertNotEquals(0, name);
		assertEquals(64, texture.width);
		assertEquals(2, _gl.Count("glGenTextures"));

		// After the destruction is flagged and another library is set, the next frame deletes the
		// old GL names and marks the library unloaded.
		_render.FlagTextureLibraryDestruction(_scene.textureLib);
		_render.SetTextureLibrary(new Scene().textureLib);
		_Frame();
		assertFalse(_gl.liveTextures.contains(name));
		assertFalse(_scene.textureLib.IsLoaded());

		// Setting the library again makes the next frame load it anew.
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
		// After OnUpdate hands a frame over, WaitDrawingComplete stays blocked until a draw
		// happens, so the thread is still alive after 300 ms.
		assertTrue(waiter.isAlive());

		_render.onDrawFrame(_gl.gl);
		waiter.join(1000);
		assertFalse(waiter.isAlive());
	}
}
