/*
 * Abstract contract for components: create, destroy and update hooks plus a type tag, with
 * E_NUM_ELEM placed after the real types.
 */
package com.solletix.gameObject;

public abstract class IComponent {
	public enum E_TYPE {
		E_RENDER,
		E_ANIMATION,
		E_COLLISION_STATIC,
		E_COLLISION_KINEMATIC,
		E_COLLISION_DYNAMIC,
		E_COLLISION_TRIGGER,
		E_BEHAVIOR,
		E_UI,
		E_NUM_ELEM
	};

	public abstract void OnCreate();
	
	public abstract void OnDestroy();

	public abstract void OnUpdate();
	
	public abstract E_TYPE GetType();
}
