/*
 * Keeps a stack of up to sixteen scenes in a fixed array and switches between them on request.
 * Push and pop calls only set a bit flag, reset a wait timer and usually start a fade out.
 * OnUpdate adds each frame's delta time and, once the wait is reached, applies the pending changes
 * in the order pop, pop to index, push, forced push. With each change it swaps texture libraries
 * and runs behaviour callbacks. Initialise must run first so the bootstrap scene sits at index 0.
 */
package com.solletix.scene;

import com.solletix.behaviour.SystemBehaviour;
import com.solletix.core.SolleTix;
import com.solletix.debug.SDebug;
import com.solletix.debug.SystemDebug;
import com.solletix.render.SystemRender;
import com.solletix.time.STime;
import com.zenvozo.scene.SceneLPBootstrap;

import java.util.HashMap;

import junit.framework.Assert;

public class SystemScene
{
	private static SystemScene _systemScene = null;
	
	static final int SCENE_POOL_SIZE = 16;
	
	/**
	 * Powers of two, so several pending requests can be held in _updateFlag at once.
	 */
	private static final int UPDATE_NONE = 0;
	private static final int UPDATE_PUSH = 1;	
	private static final int UPDATE_PUSH_FORCE = 2;
	private static final int UPDATE_POP = 4;
	private static final int UPDATE_POP_INDEX = 8;
	
	private int _updateFlag = 0;
	
	private final float PUSH_POP_WAIT_TIME = 0.25f;
	/**
	 * Sum of STime delta times since the last request; a change is applied at 0.25, about fifteen
	 * frames at a delta of 1/60.
	 */
	private float _pushPopWaitTime;
	
	
	int _popIndex;
	
	/**
	 * The scene that was on top before the last applied change, given its final update and pop
	 * callbacks in OnUpdate.
	 */
	Scene _previousScene;
	
	/**
	 * Top of the stack; -1 means empty, so CurrentScene returns null until Initialise pushes the
	 * bootstrap.
	 */
	private int _currentSceneIndex = -1;
	
	private Scene[] _sceneArray = new Scene[SystemScene.SCENE_POOL_SIZE];
	
	/**
	 * Named scenes held apart from the stack; a repeated name replaces the old scene and an
	 * unknown name retrieves null.
	 */
	private HashMap<String, Scene> _sceneStorage = new HashMap<String, Scene>();
	
	/**
	 * A second push request before the wait ends replaces the scene waiting here.
	 */
	Scene _pushScene;
	
	public Scene CurrentScene()
	{
		Scene theScene = null;
		
		if((_currentSceneIndex >= 0) && (_currentSceneIndex < SystemScene.SCENE_POOL_SIZE))
		{
			theScene = _sceneArray[_currentSceneIndex];
		}
		
		return theScene;
	}
	
	public void PushScene(Scene pushScene)
	{
		// A scene already current or already waiting is ignored, so repeated calls don't restart
		// the wait and fade.
		if(CurrentScene() != pushScene && _pushScene != pushScene)
		{
			_updateFlag |= UPDATE_PUSH;
			_pushScene = pushScene;
			_pushPopWaitTime = 0;
			
			SystemRender.GetInstance().SetFade(1.0f, PUSH_POP_WAIT_TIME);
		}
	}
	
	public void ForcePushScene(Scene pushScene)
	{
		if(CurrentScene() != pushScene && _pushScene != pushScene)
		{
			_updateFlag |= UPDATE_PUSH_FORCE;
			_pushScene = pushScene;
			// Starting at the full wait makes the push happen on the next OnUpdate, with no fade
			// out and no fade back in.
			_pushPopWaitTime = PUSH_POP_WAIT_TIME;
		}
	}
	
	public void PopScene()
	{
		_updateFlag |= UPDATE_POP;
		_pushPopWaitTime = 0;
		
		SystemRender.GetInstance().SetFade(1.0f, PUSH_POP_WAIT_TIME);
	}
	
	public void PopScene(int sceneIndex)
	{
		_updateFlag |= UPDATE_POP_INDEX;
		_popIndex = sceneIndex;
		_pushPopWaitTime = 0;
		
		SystemRender.GetInstance().SetFade(1.0f, PUSH_POP_WAIT_TIME);
	}
	
	public final void StoreScene(String sceneName, Scene theScene)
	{
		_sceneStorage.put(sceneName, theScene);
	}
	
	public final Scene RetrieveScene(String sceneName)
	{	
		return _sceneStorage.get(sceneName);
	}
	
	public void OnUpdate()
	{
		if(CurrentScene() != null)
		{
			CurrentScene().Update();
		}
		
		_pushPopWaitTime += STime.GetDeltaTime();
		
		// Pop flags are cleared inside _PopScene and _PopSceneIndex and push flags below; every
		// set flag is handled in this one pass.
		if(_updateFlag != UPDATE_NONE && _pushPopWaitTime >= PUSH_POP_WAIT_TIME)
		{
			if((_updateFlag & UPDATE_POP) == UPDATE_POP)
			{
				_PopScene();
				
				if(_previousScene != null)
				{
					// The outgoing scene gets one more update and its behaviours a final update
					// before the pop callback.
					_previousScene.Update();
					
					SystemBehaviour.GetInstance().OnUpdate(_previousScene.cPoolBehaviour);
					SystemBehaviour.GetInstance().OnScenePop(_previousScene.cPoolBehaviour);
				}
				
				SystemBehaviour.GetInstance().OnScenePush(CurrentScene().cPoolBehaviour);
				
				SystemRender.GetInstance().SetFade(0, PUSH_POP_WAIT_TIME);
			}
			
			if((_updateFlag & UPDATE_POP_INDEX) == UPDATE_POP_INDEX)
			{
				_PopSceneIndex();
				
				if(_previousScene != null)
				{
					_previousScene.Update();
					
					SystemBehaviour.GetInstance().OnUpdate(_previousScene.cPoolBehaviour);
					SystemBehaviour.GetInstance().OnScenePop(_previousScene.cPoolBehaviour);
				}

				SystemBehaviour.GetInstance().OnScenePush(CurrentScene().cPoolBehaviour);
				
				SystemRender.GetInstance().SetFade(0, PUSH_POP_WAIT_TIME);
			}
			
			if((_updateFlag & UPDATE_PUSH) == UPDATE_PUSH)
			{
				_updateFlag ^= UPDATE_PUSH;
				
				_PushScene();
				
				if(_previousScene != null)
				{
					_previousScene.Update();
					
					SystemBehaviour.GetInstance().OnUpdate(_previousScene.cPoolBehaviour);
					SystemBehaviour.GetInstance().OnScenePop(_previousScene.cPoolBehaviour);
				}
				
				SystemBehaviour.GetInstance().OnScenePush(CurrentScene().cPoolBehaviour);
				
				SystemRender.GetInstance().SetFade(0, PUSH_POP_WAIT_TIME);
			}
			
			if((_updateFlag & UPDATE_PUSH_FORCE) == UPDATE_PUSH_FORCE)
			{
				_updateFlag ^= UPDATE_PUSH_FORCE;
				
				_PushScene();
				
				if(_previousScene != null)
				{
					_previousScene.Update();
					
					SystemBehaviour.GetInstance().OnUpdate(_previousScene.cPoolBehaviour);
					SystemBehaviour.GetInstance().OnScenePop(_previousScene.cPoolBehaviour);
				}
				
				SystemBehaviour.GetInstance().OnScenePush(CurrentScene().cPoolBehaviour);
			}
		}
	}
	
	private void _PushScene()
	{
		// At index 15 the array is full; the push flag is already cleared, so the request is
		// dropped.
		if(_currentSceneIndex >= (SCENE_POOL_SIZE - 1))
		{
			SystemDebug.GetInstance().Log("Scene pool full!", SystemDebug.LogTypes.E_ERROR);
		}
		else
		{
			if(_pushScene == null)
			{
				SDebug.LogW("SystemScene: Attempted to push null scene onto stack");
			}
			else
			{
				_previousScene = CurrentScene();
				_sceneArray[++_currentSceneIndex] = _pushScene;
				
				//The very first scene has no previous texture library
				if(_previousScene != null)
				{
					SystemRender.GetInstance().FlagTextureLibraryDestruction(_previousScene.textureLib);
				}
			
				// Resources load before OnCreate, and the texture library is set only after both.
				_pushScene.OnLoadResources();
				_pushScene.OnCreate();
				
				SystemRender.GetInstance().SetTextureLibrary(_pushScene.textureLib);
				// Cleared so the same scene passes PushScene's check again later.
				_pushScene = null;
				
				SDebug.LogI("SystemScene: Pushed scene. Stack: " + _currentSceneIndex);
			}
		}
	}
	
	private void _PopScene()
	{
		_updateFlag ^= UPDATE_POP;
		
		//Popping the last scene above the bootstrap closes the engine
		if(_currentSceneIndex == 1)
		{
			SolleTix.Close();
		}
		else if(_currentSceneIndex == 0)
		{
			SDebug.LogE("Attempted to pop empty scene stack!");
		}
		else
		{
			SystemRender.GetInstance().FlagTextureLibraryDestruction(CurrentScene().textureLib);
			
			_previousScene = CurrentScene();
			
			// The slot is cleared before the decrement, so the scene below becomes current and
			// supplies the texture library.
			_sceneArray[_currentSceneIndex--] = null;
			SystemRender.GetInstance().SetTextureLibrary(CurrentScene().textureLib);
			
			SDebug.LogI("SystemScene: Popped scene. Stack: " + _currentSceneIndex);
		}
	}
	
	private void _PopSceneIndex()
	{
		_updateFlag ^= UPDATE_POP_INDEX;
		
		//Popping the last scene above the bootstrap closes the engine
		if(_currentSceneIndex == 1)
		{
			SolleTix.Close();
		}
		else
		{
			Assert.assertNotSame(_currentSceneIndex, _popIndex);
			if(_currentSceneIndex == 0)
			{
				SDebug.LogE("Attempted to pop empty scene stack!");
			}
			else
			{
				SystemRender.GetInstance().FlagTextureLibraryDestruction(CurrentScene().textureLib);
				
				_previousScene = CurrentScene();
				
				// Slots above the pop index are cleared, e.g. from index 6 with pop index 3, slots
				// 6, 5 and 4, and scene 3 becomes current.
				while(_currentSceneIndex > _popIndex)
				{
					_sceneArray[_currentSceneIndex--] = null;
				}
				
				SystemRender.GetInstance().SetTextureLibrary(CurrentScene().textureLib);
				
				SDebug.LogI("SystemScene: Popped scene. Stack: " + _currentSceneIndex);
			}
		}
	}
	
	public static SystemScene GetInstance()
	{
		if(_systemScene == null)
		{
			_systemScene = new SystemScene();
		}
		
		return _systemScene;
	}
	
	public void Destroy()
	{
		// Only the static reference is cleared; the next GetInstance builds a new object with an
		// empty stack, so Initialise must run again.
		_systemScene = null;
	}
	
	public void Initialise()
	{
		_pushScene = new SceneLPBootstrap();
		// The global pool is created before _PushScene runs the bootstrap's OnLoadResources and
		// OnCreate.
		Scene.CreateGameObjectGlobalPool();
		
		// The stack is empty here, so there is no previous scene whose texture library would be
		// flagged.
		_PushScene();
		//Bypassing the system scene initialise to avoid push pop wait as this is the first scene
		SystemBehaviour.GetInstance().OnUpdate(CurrentScene().cPoolBehaviour);
	}
}
