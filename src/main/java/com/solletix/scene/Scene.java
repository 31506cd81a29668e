package com.solletix.scene;

import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentPool;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.render.SystemRender;
import com.solletix.render.TextureLibrary;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;

import java.util.ArrayList;

/**
 * A scene holds its game objects, the pools their components register in and its textures. Global
 * game objects live outside every scene, in the global pools, and are found through any scene.
 * OnLoadResources and OnCreate run each time the scene is pushed.
 */
public class Scene
{
	public static ComponentPool<ComponentBehaviour> cPoolBehaviourGlobal;
	public static ComponentPool<ComponentRender> cPoolRenderGlobal;
	public static ComponentPool<ComponentCollision> cPoolCollisionGlobal;
	private static ArrayList<GameObject> _gameObjectsGlobal;

	public ComponentPool<ComponentBehaviour> cPoolBehaviour = new ComponentPool<ComponentBehaviour>();
	public ComponentPool<ComponentRender> cPoolRender = new ComponentPool<ComponentRender>();
	public ComponentPool<ComponentUI> cPoolUI = new ComponentPool<ComponentUI>();
	public ComponentPool<ComponentCollision> cPoolCollision = new ComponentPool<ComponentCollision>();

	public TextureLibrary textureLib = new TextureLibrary();

	protected SystemSoundEffect sSound = SystemSoundEffect.GetInstance();
	protected SystemRender sRender = SystemRender.GetInstance();

	private ArrayList<GameObject> _gameObjects = new ArrayList<GameObject>();

	/**
	 * Seconds the scene has been current since it was last pushed.
	 */
	private float _time;

	public static void CreateGameObjectGlobalPool()
	{
		cPoolBehaviourGlobal = new ComponentPool<ComponentBehaviour>();
		cPoolRenderGlobal = new ComponentPool<ComponentRender>();
		cPoolCollisionGlobal = new ComponentPool<ComponentCollision>();
		_gameObjectsGlobal = new ArrayList<GameObject>();
	}

	public void OnLoadResources()
	{
	}

	public void OnCreate()
	{
		_time = 0.0f;
	}

	/**
	 * Called by SystemScene only while this scene is current, so the scene's clock stands still
	 * while another scene covers it.
	 */
	public void Update()
	{
		_time += STime.GetDeltaTime();
	}

	public float GetTime()
	{
		return _time;
	}

	public GameObject CreateGameObject(String name)
	{
		GameObject gameObject = new GameObject(this, name);
		gameObject._active = GameObject.GAMEOBJECT_ACTIVE;
		_gameObjects.add(gameObject);
		return gameObject;
	}

	/**
	 * A global game object has no scene, so its components go to the global pools.
	 */
	public GameObject CreateGameObjectGlobal(String name)
	{
		GameObject gameObject = new GameObject(null, name);
		gameObject._active = GameObject.GAMEOBJECT_ACTIVE;
		_gameObjectsGlobal.add(gameObject);
		return gameObject;
	}

	/**
	 * The first object of that name in this scene, else among the global objects.
	 */
	public GameObject FindGameObjectByName(String name)
	{
		return FindGameObjectByName(name, false);
	}

	/**
	 * @param sceneOnly true to leave the global objects out of the search
	 */
	public GameObject FindGameObjectByName(String name, boolean sceneOnly)
	{
		for(GameObject gameObject : _gameObjects)
		{
			if(gameObject.name.equals(name))
			{
				return gameObject;
			}
		}

		if(!sceneOnly)
		{
			for(GameObject gameObject : _gameObjectsGlobal)
			{
				if(gameObject.name.equals(name))
				{
					return gameObject;
				}
			}
		}

		return null;
	}

	public ArrayList<GameObject> FindAllGameObjectsWithName(String name)
	{
		ArrayList<GameObject> found = new ArrayList<GameObject>();

		for(GameObject gameObject : _gameObjects)
		{
			if(gameObject.name.equals(name))
			{
				found.add(gameObject);
			}
		}

		return found;
	}

	/**
	 * The object's components leave their pools. Answers false for null or an object that is
	 * neither in this scene nor global.
	 */
	public boolean RemoveGameObject(GameObject gameObject)
	{
		if(gameObject == null || !(_gameObjects.remove(gameObject) || _gameObjectsGlobal.remove(gameObject)))
		{
			return false;
		}

		gameObject.DestroyComponents();
		return true;
	}
}
