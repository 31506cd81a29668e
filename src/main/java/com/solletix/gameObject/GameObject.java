/*
 * Scene entity holding a transform, a name, a status value and components stored by name.
 * AddComponent raises _componentRefCount, and _GameObjectRefCountDec marks the object free once
 * the count falls to zero. The destroy methods take components out of the map and hand pooled ones
 * back to their pool through UnregisterComponent, while components with no pool are simply
 * dropped. The static Find and Destroy work on the scene that SystemScene reports as current, not
 * on _scene.
 */
package com.solletix.gameObject;

import com.solletix.component.ComponentBase;
import com.solletix.math.Transform;
import com.solletix.scene.Scene;
import com.solletix.scene.SystemScene;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameObject {
	public final static int GAMEOBJECT_FREE = 0;
	public final static int GAMEOBJECT_DEAD = 1;
	public final static int GAMEOBJECT_ACTIVE = 2;

	// Do not use this variable. Intended only for component management.
	public int _componentRefCount;

	public Transform transform = new Transform();
	public int _active = GAMEOBJECT_FREE;

	public String name;

	private Map<String, ComponentBase> _componentMap;
	private Scene _scene;

	public GameObject(Scene scene, String name) {
		_componentMap = new HashMap<String, ComponentBase>();
		this.name = name;
		_scene = scene;
	}

	/**
	 * The map entries are copied, so both objects then share the same component instances; the
	 * reference count is not copied.
	 */
	public void Set(GameObject copy) {
		_scene = copy._scene;
		_active = copy._active;
		name = copy.name;
		transform.Set(copy.transform);

		_componentMap.clear();
		_componentMap.putAll(copy._componentMap);
	}

	/**
	 * Reusing a name replaces the earlier entry in the map without unregistering it, while the
	 * count still rises.
	 */
	public void AddComponent(String name, ComponentBase component) {
		_componentMap.put(name, component);
		_GameObjectRefCountAdd();
	}

	public void _GameObjectRefCountAdd() {
		_componentRefCount++;
	}

	public void _GameObjectRefCountDec() {
		_componentRefCount--;
		if (_componentRefCount == 0)
			_active = GAMEOBJECT_FREE;
	}

	public ComponentBase GetComponent(String name) {
		return _componentMap.get(name);
	}

	public boolean DestroyComponent(String name) {
		ComponentBase c = _componentMap.remove(name);
		// Pooled components need to return to the pool.
		// A component with no pool means it is static,
		// thus does not need to be destroyed
		if (c == null) {
			return false;
		} else {
			if (c.poolRef != null) {
				c.poolRef.UnregisterComponent(c);
			}
		}
		return true;
	}

	/**
	 * Matches by identity and stops at the first entry holding that instance; the iterator's
	 * remove lets the map change during the walk.
	 */
	public boolean DestroyComponent(ComponentBase component) {
		Iterator<Map.Entry<String, ComponentBase>> iter = _componentMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ComponentBase> entry = iter.next();

			if (entry.getValue() == component) {
				iter.remove();
				if (component.poolRef != null)
					component.poolRef.UnregisterComponent(component);
				return true;
			}
		}

		return false;
	}

	public void DestroyComponents() {
		for (Map.Entry<String, ComponentBase> component : _componentMap.entrySet()) {
			ComponentBase c = component.getValue();
			if (c.poolRef != null)
				c.poolRef.UnregisterComponent(c);
		}
		// The map is cleared only after the loop, because removing entries inside a for-each over
		// entrySet would throw ConcurrentModificationException.
		_componentMap.clear();
	}

	public Scene GetScene() {
		return _scene;
	}

	/**
	 * Only pooled components are moved: each leaves its old pool and registers with the new scene,
	 * while unpooled ones stay as they are.
	 */
	public void RegisterToScene(Scene scene) {
		_scene = scene;
		for (Map.Entry<String, ComponentBase> component : _componentMap.entrySet()) {
			ComponentBase c = component.getValue();
			if (c.poolRef != null) {
				c.poolRef.UnregisterComponent(c);
				c.Register(scene);
			}
		}
	}

	public static GameObject Find(String name) {
		return SystemScene.GetInstance().CurrentScene().FindGameObjectByName(name);
	};

	public static boolean Destroy(GameObject gameObject) {
		return SystemScene.GetInstance().CurrentScene().RemoveGameObject(gameObject);
	}
}
