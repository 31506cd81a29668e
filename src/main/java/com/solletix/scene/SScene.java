package com.solletix.scene;

import com.solletix.gameObject.GameObject;

/**
 * Static shorthand over the SystemScene singleton and its current scene.
 */
public class SScene
{
	public static final Scene Current()
	{
		return SystemScene.GetInstance().CurrentScene();
	}

	/**
	 * Seconds since the current scene was pushed, not counting time it spent covered.
	 */
	public static final float CurrentTime()
	{
		return Current().GetTime();
	}

	public static final GameObject CreateGameObject(String name)
	{
		return Current().CreateGameObject(name);
	}

	public static final Scene Retrieve(String sceneName)
	{
		return SystemScene.GetInstance().RetrieveScene(sceneName);
	}

	public static final void Push(Scene scene)
	{
		SystemScene.GetInstance().PushScene(scene);
	}

	public static final void Pop()
	{
		SystemScene.GetInstance().PopScene();
	}

	/**
	 * Pops down to the scene at the given stack index.
	 */
	public static final void PopIndex(int sceneIndex)
	{
		SystemScene.GetInstance().PopScene(sceneIndex);
	}
}
