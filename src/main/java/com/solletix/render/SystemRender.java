package com.solletix.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ixdatia.zenvozo.free.R;
import com.solletix.component.ComponentPool;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.scene.Scene;
import com.solletix.scene.SystemScene;
import com.solletix.time.STime;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer that SolleTix sets on its surface. The update thread hands a frame over in
 * OnUpdate and waits in WaitDrawingComplete until the GL thread has drawn it in onDrawFrame.
 * The game is laid out on an 800x480 development screen centred on (0,0), y up; the development
 * scales map it onto the real screen.
 */
public class SystemRender implements GLSurfaceView.Renderer
{
	static final float DEVELOPMENT_WIDTH = 800.0f;
	static final float DEVELOPMENT_HEIGHT = 480.0f;

	/**
	 * How long the GL thread waits in onDrawFrame for the update thread's next frame.
	 */
	private static final long FRAME_WAIT_MS = 250;

	private static SystemRender _systemRender = null;

	/**
	 * The view over the world; UI components are drawn without it.
	 */
	public Transform viewXForm = new Transform();
	public TextRenderQueue textRenderQueueScreen = new TextRenderQueue();

	private Context _context;
	private SpriteBatch _spriteBatch;
	private Font _font;
	private DebugLineRenderQueue _debugLineRenderQueue = new DebugLineRenderQueue();
	private WaterRenderer _waterRenderer = new WaterRenderer();

	private int _screenWidth;
	private int _screenHeight;
	private Vec2 _developmentScale = new Vec2(1.0f, 1.0f);

	private TextureLibrary _textureLibrary;
	private ArrayList<TextureLibrary> _textureLibrariesToDestroy = new ArrayList<TextureLibrary>();

	private ArrayList<ComponentRender> _worldRenders = new ArrayList<ComponentRender>();
	private ArrayList<ComponentUI> _uiRenders = new ArrayList<ComponentUI>();
	private Transform _drawnViewXForm = new Transform();
	private float _drawnWaterLevel;

	private Color4 _fade = new Color4(0.0f, 0.0f, 0.0f, 0.0f);
	private float _fadeTarget;
	private float _fadeSpeed;

	private float _waterLevel;
	private float _waterSpeed = 1.0f;

	private boolean _frameHandedOver;

	private SystemRender()
	{
	}

	public static SystemRender GetInstance()
	{
		if(_systemRender == null)
		{
			_systemRender = new SystemRender();
		}

		return _systemRender;
	}

	public void Destroy()
	{
		_systemRender = null;
	}

	public void Initialise(Context context)
	{
		_context = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		_spriteBatch = new SpriteBatch(gl);
		_font = new Font(gl, _context, R.drawable.font_fluxarchitect_22_16_32, 16, 32);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		_screenWidth = width;
		_screenHeight = height;
		_developmentScale.Set(width / DEVELOPMENT_WIDTH, height / DEVELOPMENT_HEIGHT);

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-width / 2.0f, width / 2.0f, -height / 2.0f, height / 2.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Called from the update thread: updates the render and UI pools, moves the fade and the water
	 * on, and hands the frame over to the GL thread.
	 */
	public void OnUpdate(ComponentPool<ComponentRender> componentPool)
	{
		Scene scene = SystemScene.GetInstance().CurrentScene();

		componentPool.Update();
		scene.cPoolUI.Update();
		Scene.cPoolRenderGlobal.Update();

		float deltaTime = STime.GetDeltaTime();

		if(_fade.a < _fadeTarget)
		{
			_fade.a = Math.min(_fadeTarget, _fade.a + _fadeSpeed * deltaTime);
		}
		else
		{
			_fade.a = Math.max(_fadeTarget, _fade.a - _fadeSpeed * deltaTime);
		}

		_waterRenderer.Update(deltaTime, _waterSpeed);

		synchronized(this)
		{
			_worldRenders.clear();
			_worldRenders.addAll(componentPool.componentList);
			_worldRenders.addAll(Scene.cPoolRenderGlobal.componentList);
			QuicksortComponentRender.Sort(_worldRenders);

			_uiRenders.clear();
			_uiRenders.addAll(scene.cPoolUI.componentList);
			QuicksortComponentUI.Sort(_uiRenders);

			_drawnViewXForm.Set(viewXForm);
			_drawnWaterLevel = _waterLevel;
			textRenderQueueScreen.HandOver();

			_frameHandedOver = true;
			notifyAll();
		}
	}

	/**
	 * Blocks the calling thread until the frame handed over last has been drawn.
	 */
	public synchronized void WaitDrawingComplete()
	{
		while(_frameHandedOver)
		{
			try
			{
				wait();
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl)
	{
		if(!_frameHandedOver)
		{
			try
			{
				wait(FRAME_WAIT_MS);
			}
			catch(InterruptedException e)
			{
			}
		}

		for(TextureLibrary textureLibrary : _textureLibrariesToDestroy)
		{
			if(textureLibrary != _textureLibrary)
			{
				textureLibrary.Unload(gl);
			}
		}
		_textureLibrariesToDestroy.clear();

		if(_textureLibrary != null)
		{
			_textureLibrary.Load(_context, gl);
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();

		// World, seen through the view
		gl.glPushMatrix();
		gl.glTranslatef(-_drawnViewXForm.position.x * _developmentScale.x, -_drawnViewXForm.position.y * _developmentScale.y, 0.0f);
		_spriteBatch.Begin(gl);
		for(ComponentRender render : _worldRenders)
		{
			if(_IsDrawable(render))
			{
				_spriteBatch.Draw(gl, render, render.gameobject.transform, _developmentScale);
			}
		}
		_waterRenderer.Render(gl, _drawnWaterLevel, _drawnViewXForm, _developmentScale);
		gl.glPopMatrix();

		// UI and text on the screen
		_spriteBatch.Begin(gl);
		for(ComponentUI render : _uiRenders)
		{
			if(_IsDrawable(render))
			{
				_spriteBatch.DrawUI(gl, render, render.gameobject.transform, _developmentScale);
			}
		}
		textRenderQueueScreen.Render(gl, _spriteBatch, _font, _developmentScale);

		if(_fade.a > 0.0f)
		{
			gl.glDisable(GL10.GL_TEXTURE_2D);
			_spriteBatch.DrawFullScreenQuad(gl, _screenWidth, _screenHeight, _fade);
		}
		_spriteBatch.End(gl);

		_debugLineRenderQueue.Render(gl, _developmentScale);

		_frameHandedOver = false;
		notifyAll();
	}

	private boolean _IsDrawable(ComponentRender render)
	{
		return render.visible && render.texture != null && render.texture.name != 0;
	}

	public int GetScreenWidth()
	{
		return _screenWidth;
	}

	public int GetScreenHeight()
	{
		return _screenHeight;
	}

	public Vec2 GetDevelopmentScaleUI()
	{
		return _developmentScale;
	}

	public Vec2 GetDevelopmentScaleWorld()
	{
		return _developmentScale;
	}

	/**
	 * Fades the screen towards black by the target alpha (0 clear, 1 black) over the given seconds.
	 */
	public void SetFade(float target, float seconds)
	{
		_fadeTarget = target;
		_fadeSpeed = (seconds > 0.0f) ? Math.abs(target - _fade.a) / seconds : Float.MAX_VALUE;
	}

	/**
	 * The library's textures are deleted on the GL thread's next frame, unless it is the current
	 * library again by then.
	 */
	public synchronized void FlagTextureLibraryDestruction(TextureLibrary textureLibrary)
	{
		_textureLibrariesToDestroy.add(textureLibrary);
	}

	public synchronized void SetTextureLibrary(TextureLibrary textureLibrary)
	{
		_textureLibrary = textureLibrary;
	}

	public float GetWaterLevel()
	{
		return _waterLevel;
	}

	public void SetWaterLevel(float waterLevel)
	{
		_waterLevel = waterLevel;
	}

	public void SetWaterSpeed(float waterSpeed)
	{
		_waterSpeed = waterSpeed;
	}

	public void RenderDebugLine(float x0, float y0, float x1, float y1, Color4 color)
	{
		_debugLineRenderQueue.QueueRenderLine(new Vec2(x0, y0), new Vec2(x1, y1), color);
	}
}
