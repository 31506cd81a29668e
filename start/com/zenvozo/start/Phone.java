package com.zenvozo.start;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.ixdatia.zenvozo.free.R;
import com.ixdatia.zenvozo.free.ZenvoZoActivity;
import com.solletix.core.SolleTix;
import com.solletix.render.SystemRender;
import com.solletix.sound.SystemSoundEffect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.GLStandIn;

/**
 * Plays the phone's part for the game under Robolectric, where nothing else does: it launches
 * ZenvoZoActivity, registers the media the phone would play, moves the clock a frame at a time,
 * draws each frame with the GL stand-in as the GL thread would, and delivers touches and keys.
 */
public class Phone
{
	public static final int SCREEN_WIDTH = 800;
	public static final int SCREEN_HEIGHT = 480;
	public static final long FRAME_MS = 33;

	public final GLStandIn gl = new GLStandIn();
	public ActivityController<ZenvoZoActivity> controller;
	public ZenvoZoActivity activity;
	private SolleTix _solleTix;
	private long _lastTouchMs;

	public Phone Start()
	{
		// Tracks last ten minutes: the shadow player posts another completion for each start() of a
		// started looping track (the music's fade-in starts it every frame), and these multiply.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(ZenvoZoActivity.class).setup();
		activity = controller.get();
		_solleTix = (SolleTix)((ViewSwitcher)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

		SoundPool soundPool = _SoundPool();
		// Only the sound effects go through the SoundPool; music and voice-overs are media.
		for(Field raw : R.raw.class.getFields())
		{
			try
			{
				shadowOf(soundPool).notifyResourceLoaded(raw.getInt(null), true);
			}
			catch(IllegalArgumentException | IllegalAccessException e)
			{
			}
		}

		SystemRender render = SystemRender.GetInstance();
		render.onSurfaceCreated(gl.gl, null);
		render.onSurfaceChanged(gl.gl, SCREEN_WIDTH, SCREEN_HEIGHT);
		return this;
	}

	/**
	 * One frame: the clock moves on, the UI thread runs what was posted to it and the frame that
	 * the update thread handed over is drawn.
	 */
	public void Frame()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		SystemRender.GetInstance().onDrawFrame(gl.gl);
	}

	public void Run(float seconds)
	{
		for(int i = 0; i < seconds * 1000 / FRAME_MS; ++i)
		{
			Frame();
		}
	}

	/**
	 * Presses and releases at a screen pixel, a few frames apart.
	 */
	public void Tap(float x, float y)
	{
		Touch(MotionEvent.ACTION_DOWN, x, y);
		Run(0.2f);
		Touch(MotionEvent.ACTION_UP, x, y);
		Run(0.2f);
	}

	/**
	 * Taps at a point of the 800x480 development screen, (0,0) at its centre and y up.
	 */
	public void TapAt(float x, float y)
	{
		Tap(x + SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 - y);
	}

	public void Key(int keyCode)
	{
		_WaitForFrame();
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		Run(0.2f);
		activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		Run(0.2f);
	}

	/**
	 * Pauses and destroys the activity as a phone does on leaving, drawing meanwhile so that the
	 * update thread can finish its frame.
	 */
	public void Stop()
	{
		SystemRender render = SystemRender.GetInstance();
		AtomicBoolean stopped = new AtomicBoolean();
		Thread drawer = new Thread(() ->
		{
			while(!stopped.get())
			{
				render.onDrawFrame(gl.gl);
			}
		});
		drawer.start();
		controller.pause().stop().destroy();
		stopped.set(true);
		try
		{
			drawer.join();
		}
		catch(InterruptedException e)
		{
		}
	}

	/**
	 * Delivers one touch event at a screen pixel. A move within 32 ms (wall-clock time) of the
	 * touch event before it makes the view wait for a frame that only this thread draws, so each
	 * event comes at least 33 ms after the one before.
	 */
	public void Touch(int action, float x, float y)
	{
		try
		{
			Thread.sleep(Math.max(0, _lastTouchMs + 33 - System.currentTimeMillis()));
		}
		catch(InterruptedException e)
		{
		}
		_WaitForFrame();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		_solleTix.onTouchEvent(event);
		event.recycle();
		_lastTouchMs = System.currentTimeMillis();
	}

	/**
	 * Waits until the update thread has finished its update and waits for the frame it handed
	 * over to be drawn, so that an event delivered now is seen whole by its next update, as on a
	 * phone where the frame is being drawn meanwhile.
	 */
	private static void _WaitForFrame()
	{
		try
		{
			Field handedOver = SystemRender.class.getDeclaredField("_frameHandedOver");
			handedOver.setAccessible(true);
			Field updateThread = SolleTix.class.getDeclaredField("_updateThread");
			updateThread.setAccessible(true);
			SystemRender render = SystemRender.GetInstance();
			Thread thread = (Thread)updateThread.get(null);
			// Once the frame is handed over, the update thread's next wait for the draw is the one
			// that follows its update.
			for(int i = 0; i < 1000 && !(handedOver.getBoolean(render) && _WaitsForDraw(thread)); ++i)
			{
				Thread.sleep(1);
			}
		}
		catch(ReflectiveOperationException | InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static boolean _WaitsForDraw(Thread thread)
	{
		if(thread.getState() == Thread.State.WAITING)
		{
			for(StackTraceElement element : thread.getStackTrace())
			{
				if(element.getMethodName().equals("WaitDrawingComplete"))
				{
					return true;
				}
			}
		}
		return false;
	}

	private static SoundPool _SoundPool()
	{
		try
		{
			Field field = SystemSoundEffect.class.getDeclaredField("_soundPool");
			field.setAccessible(true);
			return (SoundPool)field.get(SystemSoundEffect.GetInstance());
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
