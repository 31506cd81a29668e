package com.solletix.core;

import com.solletix.component.ComponentPool;

/**
 * Base class for systems
 * All systems will have the same methods and should inherit from this class
 */
public class SystemBase<ComponentType>
{
	/**
	 * Called when the system is first created
	 * 
	 * @param componentPool The component pool the system will be generating from
	 */
	public void OnCreate(ComponentPool<ComponentType> componentPool){}
	
	/**
	 * Called every frame and executes all the update functionality associated with a system
	 * 
	 * @param componentPool The component pool the system will be generating from
	 */
	public void OnUpdate(ComponentPool<ComponentType> componentPool){}
}
