package com.solletix.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solletix.behaviour.SystemBehaviour;
import com.solletix.collision.SystemCollision;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.debug.SDebug;
import com.solletix.debug.SystemDebug;
import com.solletix.input.SystemInput;
import com.solletix.main.SolleTixActivity;
import com.solletix.pool.BoundingBoxPool;
import com.solletix.pool.Mat2Pool;
import com.solletix.pool.OBBPool;
import com.solletix.pool.TransformPool;
import com.solletix.pool.Vec2Pool;
import com.solletix.render.SystemRender;
import com.solletix.scene.Scene;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemMusic;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.components.ComponentLPAudioCue;
import com.zenvozo.components.ComponentLPBubble;
import com.zenvozo.components.ComponentLPCarousel;
import com.zenvozo.components.ComponentLPGameplay;
import com.zenvozo.components.ComponentLPIdent;
import com.zenvozo.components.ComponentLPInGameToolIcon;
import com.zenvozo.components.ComponentLPLeak;
import com.zenvozo.components.ComponentLPLeakController;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.components.ComponentLPLoadSaveState;
import com.zenvozo.components.ComponentLPNamedMusicTrack;
import com.zenvozo.components.ComponentLPNamedSceneSwitcher;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.components.ComponentLPScrollObjectIn;
import com.zenvozo.components.ComponentLPSetScene;
import com.zenvozo.components.ComponentLPShowGrade;
import com.zenvozo.components.ComponentLPSpawnController;
import com.zenvozo.components.ComponentLPTimer;
import com.zenvozo.components.ComponentLPTitle;
import com.zenvozo.components.ComponentLPWater;
import com.zenvozo.components.animation.ComponentLPAnimate;
import com.zenvozo.components.animation.ComponentLPBounce;
import com.zenvozo.components.animation.ComponentLPGlow;
import com.zenvozo.components.animation.ComponentLPOscillate;
import com.zenvozo.components.animation.ComponentLPParallax;
import com.zenvozo.components.animation.ComponentLPRotation;
import com.zenvozo.components.animation.ComponentLPTapEffect;
import com.zenvozo.components.eventbuttons.ComponentLPEventButtonBackClose;
import com.zenvozo.components.eventbuttons.ComponentLPEventButtonBackPause;
import com.zenvozo.components.eventbuttons.ComponentLPEventButtonBackPop;
import com.zenvozo.components.eventbuttons.ComponentLPEventButtonBackPopMenu;
import com.zenvozo.components.eventbuttons.ComponentLPEventButtonPowerPause;
import com.zenvozo.components.grading.ComponentLPGradeResultGrade;
import com.zenvozo.components.grading.ComponentLPGradeResultMoney;
import com.zenvozo.components.grading.ComponentLPGradeResultTime;
import com.zenvozo.components.grading.ComponentLPGradeShopArrow;
import com.zenvozo.components.grading.ComponentLPGradingButtonContinue;
import com.zenvozo.components.grading.ComponentLPGradingButtonShop;
import com.zenvozo.components.grading.ComponentLPGradingController;
import com.zenvozo.components.menu.ComponentLPMenuBackButton;
import com.zenvozo.components.menu.ComponentLPMenuButtonMainMenu;
import com.zenvozo.components.menu.ComponentLPMenuButtonMusic;
import com.zenvozo.components.menu.ComponentLPMenuButtonRetry;
import com.zenvozo.components.menu.ComponentLPMenuButtonSound;
import com.zenvozo.components.menu.ComponentLPMenuCloseButton;
import com.zenvozo.components.menu.ComponentLPMenuLevelBox;
import com.zenvozo.components.menu.ComponentLPMenuLevelSelect;
import com.zenvozo.components.menu.ComponentLPMenuSectionButton;
import com.zenvozo.components.menu.ComponentLPMenuSectionController;
import com.zenvozo.components.menu.ComponentLPMenuSwitchSceneButton;
import com.zenvozo.components.menu.ComponentLPPauseButton;
import com.zenvozo.components.menu.ComponentLPPauseController;
import com.zenvozo.components.pipes.ComponentLPPipeCorner;
import com.zenvozo.components.pipes.ComponentLPPipeCross;
import com.zenvozo.components.pipes.ComponentLPPipeStraight;
import com.zenvozo.components.pipes.ComponentLPPipeTShape;
import com.zenvozo.components.powerups.ComponentLPPowerUPFX;
import com.zenvozo.components.powerups.ComponentLPPowerUpFixAll;
import com.zenvozo.components.powerups.ComponentLPPowerUpFreeze;
import com.zenvozo.components.powerups.ComponentLPPowerUpInstaFix;
import com.zenvozo.components.shop.ComponentLPRenderCurrentMoney;
import com.zenvozo.components.shop.ComponentLPShop;
import com.zenvozo.components.shop.ComponentLPShopBuyButton;
import com.zenvozo.components.shop.ComponentLPShopCarousel;
import com.zenvozo.components.shop.ComponentLPShopListedItemButton;
import com.zenvozo.components.shop.ComponentLPShopStatistics;
import com.zenvozo.components.shop.ComponentLPShopToolSwitcher;
import com.zenvozo.components.shop.ComponentLPShopTutorial;
import com.zenvozo.components.unlocks.ComponentLPUnlockLevel;
import com.zenvozo.components.unlocks.ComponentLPUnlockTool;

/**
 * The SolleTix class is the main class of the system, the rest of the system
 * sits underneath this class within sub-systems and is accessible using the
 * public "s" prefixed variables such as SolleTix.sCollision
 */
public class SolleTix extends GLSurfaceView
{
	static final String _engineVersion = "1.2.12";
	
	/**
	 * This is reported by GetSceneVersion and is kept separate from the engine version.
	 */
	static final String _sceneVersion = "1.3.5";
	
	// Brawl Engine Sub-systems
	/**
	 * Access to the debug system
	 */
	public SystemDebug sDebug;
	/**
	 * Access to the rendering system
	 */
	public SystemRender sRender;
	/**
	 * Access to the collision system
	 */
	public SystemCollision sCollision;
	/**
	 * Access to the timing system
	 */
	public SystemTime sTime;
	/**
	 * Access to the sound system
	 */
	public SystemSoundEffect sSound;
	/**
	 * Access to the music system
	 */
	public SystemMusic sMusic;
	/**
	 * Access to the behaviour system
	 */
	public SystemBehaviour sBehaviour;
	/**
	 * Access to the input system
	 */
	public SystemInput sInput;
	/**
	 * Access to the scene/resource system
	 */
	public SystemScene sScene;

	private static UpdateThread _updateThread;
	
	private static Context _context;
	private static SolleTixActivity _activity;
	
	/**
	 * The SolleTix constructor, a context and an activity is required for creation, 
	 * they are required to manage any system-level queries e.g. resources, file system and
	 * to control the life-cycle of the SolleTix
	 * @param activity The SolleTixActivity that the system will be associated with
	 * @param context The Context that the system will be associated with
	 */
	public SolleTix(SolleTixActivity activity, Context context) 
	{
		super(context);
		// These are static and shared by the static helpers below. Each construction overwrites
		// them, even when sub-system setup is skipped.
		_context = context;
		_activity = activity;

		// Initialise sub-systems
		if(_updateThread == null)
		{
			// Initialize debug system with verbose output written to the debug log file
			sDebug = SystemDebug.GetInstance();
			// The flags are combined bitwise, enabling both verbose output and file logging.
			sDebug.Initialise(context, SystemDebug.D_VERBOSE | SystemDebug.D_LOGTOFILE);
			SDebug.Log("SolleTix : v" + _engineVersion + " Initialised", SystemDebug.LogTypes.E_INFO);

			// Object pools are set up with 32 entries each, before any system or scene is created.
			Vec2Pool.Initialize(32);
			Mat2Pool.Initialize(32);
			TransformPool.Initialize(32);
			OBBPool.Initialize(32);
			BoundingBoxPool.Initialize(32);
			
			// Initialize the rendering system
			sRender = SystemRender.GetInstance();
			sRender.Initialise(context);
			// GLSurfaceView allows setRenderer only once per view. It must also come before
			// requestRender is used by the update thread.
			setRenderer(sRender);

			// Initialize the collision system
			sCollision = SystemCollision.GetInstance();
			sCollision.showDebugCollisionVolumes = false;
			
			// Initialize the timing system
			sTime = SystemTime.GetInstance();
			// The update loop uses this rate to work out its sleep time.
			sTime.SetIntendedFPS(30);

			// Initialize the sound Systems
			sSound = SystemSoundEffect.GetInstance();
			sSound.Initialize(context);
			sMusic = SystemMusic.GetInstance();
			sMusic.Initialize(context);

			// Initialize the core systems
			sBehaviour = SystemBehaviour.GetInstance();
			sInput = SystemInput.GetInstance();

			//////////////////
			// Brawl Engine //
			//////////////////
			ComponentFactory.Register("beRender", new ComponentRender("null", null));
			ComponentFactory.Register("beCollision", new ComponentCollision("null", null));
			ComponentFactory.Register("beUI", new ComponentUI("null", null));

			/////////////////
			// Leaky Pipes //
			/////////////////
			ComponentFactory.Register("lpLeak", new ComponentLPLeak("null", null));
			ComponentFactory.Register("lpPlayer", new ComponentLPPlayer("null", null));
			ComponentFactory.Register("lpBubble", new ComponentLPBubble("null", null));
			ComponentFactory.Register("lpGameplay", new ComponentLPGameplay("null", null));
			ComponentFactory.Register("lpLeakController", new ComponentLPLeakController("null", null));
			ComponentFactory.Register("lpWater", new ComponentLPWater("null", null));
			ComponentFactory.Register("lpLoadSaveState", new ComponentLPLoadSaveState("null", null));
			ComponentFactory.Register("lpLevelInfo", new ComponentLPLevelInfo("null", null));
			ComponentFactory.Register("lpRotation", new ComponentLPRotation("null", null));
			ComponentFactory.Register("lpSetScene", new ComponentLPSetScene("null", null));
			ComponentFactory.Register("lpNamedSceneSetter", new ComponentLPNamedSceneSwitcher("null", null));
			ComponentFactory.Register("lpTapEffect", new ComponentLPTapEffect("null", null));
			ComponentFactory.Register("lpTitle", new ComponentLPTitle("null", null));
			ComponentFactory.Register("lpPipeStraight", new ComponentLPPipeStraight("null", null));
			ComponentFactory.Register("lpPipeCorner", new ComponentLPPipeCorner("null", null));
			ComponentFactory.Register("lpPipeTShape", new ComponentLPPipeTShape("null", null));
			ComponentFactory.Register("lpPipeCross", new ComponentLPPipeCross("null", null));
			ComponentFactory.Register("lpCarousel", new ComponentLPCarousel("null", null));
			ComponentFactory.Register("lpShop", new ComponentLPShop("null", null));
			ComponentFactory.Register("lpShopItem", new ComponentLPShopListedItemButton("null", null));
			ComponentFactory.Register("lpShopBuyButton", new ComponentLPShopBuyButton("null", null));
			ComponentFactory.Register("lpShopCarousel", new ComponentLPShopCarousel("null", null));
			ComponentFactory.Register("lpShopStatistics", new ComponentLPShopStatistics("null", null));
			ComponentFactory.Register("lpShopToolSwitcher", new ComponentLPShopToolSwitcher("null", null));
			ComponentFactory.Register("lpSpawnController", new ComponentLPSpawnController("null", null));
			ComponentFactory.Register("lpPowerUpFreeze", new ComponentLPPowerUpFreeze("null", null));
			ComponentFactory.Register("lpPowerUpFX", new ComponentLPPowerUPFX("null", null));
			ComponentFactory.Register("lpPowerUpFixAll", new ComponentLPPowerUpFixAll("null", null));
			ComponentFactory.Register("lpPowerUpInstaFix", new ComponentLPPowerUpInstaFix("null", null));
			ComponentFactory.Register("lpOscillate", new ComponentLPOscillate("null", null));
			ComponentFactory.Register("lpAnimate", new ComponentLPAnimate("null", null));
			ComponentFactory.Register("lpShowGrade", new ComponentLPShowGrade("null", null));
			ComponentFactory.Register("lpSectionController", new ComponentLPMenuSectionController("null", null));
			ComponentFactory.Register("lpTimer", new ComponentLPTimer("null", null));
			ComponentFactory.Register("lpAudioCue", new ComponentLPAudioCue("null", null));
			ComponentFactory.Register("lpIdent", new ComponentLPIdent("null", null));
			ComponentFactory.Register("lpMenuSwitchSceneButton", new ComponentLPMenuSwitchSceneButton("null", null));
			ComponentFactory.Register("lpLevelSelect", new ComponentLPMenuLevelSelect("null", null));
			ComponentFactory.Register("lpMenuLevelBox", new ComponentLPMenuLevelBox("null", null));
			ComponentFactory.Register("lpSectionButton", new ComponentLPMenuSectionButton("null", null));
			ComponentFactory.Register("lpMenuBackButton", new ComponentLPMenuBackButton("null", null));
			ComponentFactory.Register("lpMenuCloseButton", new ComponentLPMenuCloseButton("null", null));
			ComponentFactory.Register("lpMenuButtonRetry", new ComponentLPMenuButtonRetry("null", null));
			ComponentFactory.Register("lpMenuButtonMainMenu", new ComponentLPMenuButtonMainMenu("null", null));
			ComponentFactory.Register("lpMenuButtonMusic", new ComponentLPMenuButtonMusic("null", null));
			ComponentFactory.Register("lpMenuButtonSound", new ComponentLPMenuButtonSound("null", null));
			ComponentFactory.Register("lpPauseController", new ComponentLPPauseController("null", null));
			ComponentFactory.Register("lpPauseButton", new ComponentLPPauseButton("null", null));
			ComponentFactory.Register("lpGlow", new ComponentLPGlow("null", null));
			ComponentFactory.Register("lpInGameToolIcon", new ComponentLPInGameToolIcon("null", null));
			ComponentFactory.Register("lpGradingButtonContinue", new ComponentLPGradingButtonContinue("null", null));
			ComponentFactory.Register("lpGradingButtonShop", new ComponentLPGradingButtonShop("null", null));
			ComponentFactory.Register("lpGradingController", new ComponentLPGradingController("null", null));
			ComponentFactory.Register("beUnlockTool", new ComponentLPUnlockTool("null", null));
			ComponentFactory.Register("beUnlockLevel", new ComponentLPUnlockLevel("null", null));
			ComponentFactory.Register("lpGradeResultTime", new ComponentLPGradeResultTime("null", null));
			ComponentFactory.Register("lpGradeResultMoney", new ComponentLPGradeResultMoney("null", null));
			ComponentFactory.Register("lpGradeResultGrade", new ComponentLPGradeResultGrade("null", null));
			ComponentFactory.Register("lpEventButtonBackPause", new ComponentLPEventButtonBackPause("null", null));
			ComponentFactory.Register("lpEventButtonBackPop", new ComponentLPEventButtonBackPop("null", null));
			ComponentFactory.Register("lpEventButtonBackClose", new ComponentLPEventButtonBackClose("null", null));
			ComponentFactory.Register("lpEventButtonBackPopMenu", new ComponentLPEventButtonBackPopMenu("null", null));
			ComponentFactory.Register("lpEventButtonPowerPause", new ComponentLPEventButtonPowerPause("null", null));
			ComponentFactory.Register("lpScrollObjectIn", new ComponentLPScrollObjectIn("null", null));
			ComponentFactory.Register("lpRenderCurrentMoney", new ComponentLPRenderCurrentMoney("null", null));
			ComponentFactory.Register("lpParallax", new ComponentLPParallax("null", null));
			ComponentFactory.Register("lpShopTutorial", new ComponentLPShopTutorial("null", null));
			ComponentFactory.Register("lpBounce", new ComponentLPBounce("null", null));
			ComponentFactory.Register("lpNamedMusicTrack", new ComponentLPNamedMusicTrack("null", null));
			ComponentFactory.Register("lpGradeShopArrow", new ComponentLPGradeShopArrow("null", null));
			
			// Initialize scene system
			sScene = SystemScene.GetInstance();
			sScene.Initialise();
			// The ident scene becomes the current scene before the update thread starts, because
			// the loop dereferences CurrentScene() on every frame. The pause and grading menus are
			// parsed up front and stored under the names given.
			sScene.PushScene(SceneParser.Load("levels/lp_menu_ident.blv") );
			SystemScene.GetInstance().StoreScene("lp_menu_pause", SceneParser.Load("levels/lp_menu_pause.blv") );
			SystemScene.GetInstance().StoreScene("lp_menu_grading", SceneParser.Load("levels/lp_menu_grading.blv") );
		}
	}

	/**
	 * Update all Brawl Engine sub-systems
	 */
	private void UpdateSubsystems()
	{
		// Time is updated first so behaviours see this frame's time. Every OnUpdate, for both the
		// scene and the global pool, finishes before any OnLateUpdate. Rendering follows the
		// behaviours so it sees the state they produced.
		sTime.Update();
		// CurrentScene() is fetched again at each step rather than cached, so each step uses
		// whichever scene is current at that moment.
		sScene.OnUpdate();
		sBehaviour.OnUpdate( sScene.CurrentScene().cPoolBehaviour );
		sBehaviour.OnUpdate( Scene.cPoolBehaviourGlobal );
		sBehaviour.OnLateUpdate( sScene.CurrentScene().cPoolBehaviour );
		sBehaviour.OnLateUpdate( Scene.cPoolBehaviourGlobal );
		
		sRender.OnUpdate( sScene.CurrentScene().cPoolRender );
		
		sSound.OnUpdate();
		sMusic.OnUpdate();
		sInput.OnUpdate();
	}
	
	/**
	 * Starts at 0, so the first move event is never throttled. It is updated for every touch
	 * action, not only moves.
	 */
	long _lastTouchTime;
	
	/**
	 * User input from a touch screen event, passes this input onwards to
	 * the SystemInput. Rapid move events are throttled so the render system can keep up.
	 * 
	 * @param event Touch event to be processed
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		sInput.OnTouchEvent(event);
		
		long time = System.currentTimeMillis();
		
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// Move events arriving within 32 ms of the previous touch event block this UI thread
			// for 32 ms and then until the current frame has been drawn. For example, moves 10 ms
			// apart are each delayed by at least 32 ms. The input system has already received the
			// event above, so throttling delays events but never drops them.
			if(time - _lastTouchTime < 32)
			{
				try 
				{
					Thread.sleep(32);
				} 
				catch (InterruptedException e) {}
				
				SystemRender.GetInstance().WaitDrawingComplete();
			}
		}
		
		_lastTouchTime = time;
		
		return true;
	}
	
	/**
	 * Displays the ad view if it is not already displaying
	 */
	public static void ShowAdView()
	{
		// A request made while an ad is already displaying is ignored.
		if(!SolleTixActivity.AD_CURRENTLY_DISPLAYING)
		{
			// View changes are posted to the activity's UI thread because this is called from the
			// update thread. These static helpers need an engine to have been constructed first so
			// that _activity is set.
			_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					_activity.ShowAdView();
				}
			});	
		}
	}
	
	/**
	 * Switches back to the engine view once the ad has been displayed for more than 5 seconds
	 */
	public static void ShowSolleTix()
	{
		// The elapsed time is measured in SystemTime.GetTime() units against the activity's ad
		// start time. This runs on every update-loop pass while the ad is showing, until it passes
		// the 5.0 threshold.
		if(SystemTime.GetInstance().GetTime() - _activity.adDisplayStartTime > SolleTixActivity.AD_DISPLAY_DURATION)
		{
			_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					_activity.ShowSolleTixView();
				}
			});
		}	
	}
	
	/**
	 * Engine update thread, performs game logic when switched on
	 */
	private class UpdateThread extends Thread
	{
		/**
		 * State indicating that the thread is no longer running
		 */
		static final int STATE_STOPPED = 0;
		/**
		 * State indicating that the thread is running
		 */
		static final int STATE_RUNNING = 1;
		/**
		 * State indicating that the thread has been paused by the onPause event
		 */
		static final int STATE_PAUSED = 2;
		
		/**
		 * Written from other threads by OnCreate, onPause, onResume and OnDestroy, and polled by
		 * run(). A change takes effect only at the loop's next check.
		 */
		public volatile int state;
		
		public UpdateThread()
		{
			state = STATE_STOPPED;
		}
		
		@Override
		public void run()
		{
			// The outer loop exits only on STATE_STOPPED. Any other state keeps the thread alive.
			while(state != STATE_STOPPED)
			{
				while(state == STATE_RUNNING)
				{
					// While an ad is showing, the game does not advance. Only input is polled, and
					// ShowSolleTix decides whether to switch back.
					if(SolleTixActivity.AD_CURRENTLY_DISPLAYING)
					{
						ShowSolleTix();
						sInput.OnUpdate();
					}
					else
					{
						// Load textures
						sScene.CurrentScene().textureLib.IsLoaded();
						
						// Wait for the render system to finish rendering
						sRender.WaitDrawingComplete();
						
						// Move the subsystems forward one frame
						UpdateSubsystems();
						
						// Wait for the render system to finish rendering
						sRender.WaitDrawingComplete();
						
						// Request a render of the new frame
						requestRender();
					}
					
					// Check how long to wait for and then sleep
					long sleepTime = sTime.GetRemainingSleepTimeMs();
					// The sleep fills what remains of the frame at the intended rate. At the 30
					// FPS set in the constructor, that is about 33 ms per frame.
					SleepThread(sleepTime);
				}
				
				// When paused, the thread idles and rechecks the state every 100 ms until it is
				// resumed or stopped.
				SleepThread(100);
			}
		}
		
		private void SleepThread(long timeMs)
		{
			try
			{
				Thread.sleep(timeMs);
			}
			catch(InterruptedException ie)
			{
				Log.d("SEVERE", "Failed to sleep");
			}
		}
	}

	/**
	 * onPause event of the Brawl Engine, this is a standard Android event that needs to be 
	 * accommodated for and the Brawl Engine handles itself at this level. Do not alter 
	 * this code.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		
		// The state change comes first so the update thread stops stepping the game before time,
		// sound and behaviours are paused. onPause and onResume need OnCreate to have run, because
		// they dereference the update thread.
		_updateThread.state = UpdateThread.STATE_PAUSED;
		sTime.OnPaused();
		sSound.OnPause();
		sMusic.OnPause();
		sBehaviour.OnPaused(sScene.CurrentScene().cPoolBehaviour);
		
		// Simulate a press and release of the power button
		SystemInput.GetInstance().HandleKeyEvents(KeyEvent.KEYCODE_POWER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER));
		SystemInput.GetInstance().HandleKeyEvents(KeyEvent.KEYCODE_POWER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_POWER));
	}

	/**
	 * onResume event of the Brawl Engine, this is a standard Android event that needs to be 
	 * accommodated for and the Brawl Engine handles itself at this level. Do not alter 
	 * this code.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		// This mirrors onPause in the same order, but sends no key events.
		_updateThread.state = UpdateThread.STATE_RUNNING;
		sTime.OnUnpaused();
		sSound.OnResume();
		sMusic.OnResume();
		sBehaviour.OnUnpaused(sScene.CurrentScene().cPoolBehaviour);
	}
	
	/**
	 * Starts the engine update thread, creating it if it does not exist yet.
	 */
	public void OnCreate()
	{
		// Only create the update thread once
		if(_updateThread == null)
		{
			_updateThread = new UpdateThread();
			// Running before it starts, else the thread may see STATE_STOPPED first and end at once.
			_updateThread.state = UpdateThread.STATE_RUNNING;
			_updateThread.start();
		}
		
		// This is set on every call, so calling OnCreate again puts an existing thread back into
		// its running loop.
		_updateThread.state = UpdateThread.STATE_RUNNING;
	}
	
	/**
	 * onDestroy event of the Brawl Engine, stops the update thread and destroys
	 * all sub-systems.
	 */
	public void OnDestroy()
	{
		boolean retry = true;
		
		while(retry)
		{
			try
			{
				// Reset and destroy update thread
				_updateThread.state = UpdateThread.STATE_STOPPED;
				_updateThread.join();
				
				retry = false;
			}
			catch(InterruptedException e)
			{
				// Interrupted, try again
			}
		}
		// Clearing the static lets a later constructor and OnCreate build everything again.
		_updateThread = null;
		
		// This final update runs on the calling thread after join, so it cannot overlap with the
		// update thread.
		UpdateSubsystems();
		
		// Destroy game systems
		sRender.Destroy();
		sCollision.Destroy();
		sTime.Destroy();
		sBehaviour.Destroy();
		sSound.Destroy();
		sMusic.Destroy();
		sInput.Destroy();
		sDebug.Destroy();
		sScene.Destroy();
	}

	/**
	 * Standard surfaceCreated method for the GLSurfaceView object
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surface) 
	{
		// The superclass call must stay, because GLSurfaceView uses this callback to start drawing
		// on the surface.
		super.surfaceCreated(surface);

		Log.d("SolleTix", "Creating surface");
	}

	/**
	 * Standard surfaceDestroyed method for the GLSurfaceView object
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surface) 
	{
		// The superclass call must stay, because GLSurfaceView uses this callback to stop drawing
		// before the surface goes away.
		super.surfaceDestroyed(surface);

		Log.d("SolleTix", "Destroying surface");
	}
	
	/**
	 * Retrieves the version number of the engine
	 * @return Engine version number
	 */
	public static String GetEngineVersion()
	{
		return _engineVersion;
	}
	
	/**
	 * Retrieves the version number of the scenes
	 * @return Scene version number
	 */
	public static String GetSceneVersion()
	{
		return _sceneVersion;
	}

	/**
	 * Returns the context associated with the brawl engine
	 * @return Context associated with the class	
	 */
	public static Context GetContext()
	{
		return _context;
	}
	
	/**
	 * Close the game and associated sub systems
	 */
	public static void Close()
	{
		// Stop the sound system to prevent leaks
		SystemSoundEffect.GetInstance().finish();
		
		_activity.finish();
	}
}
