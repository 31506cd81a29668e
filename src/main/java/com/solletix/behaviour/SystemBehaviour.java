/*
 * Runs the per-frame lifecycle of behaviour components held in a ComponentPool through one lazily
 * created shared instance. OnUpdate updates every live component, then moves pending creations
 * into the live list and calls their OnCreate, then removes pending destructions and calls their
 * OnDestroy. The other methods pass a single callback (late update, pause, unpause, scene push,
 * scene pop) to components. A static scratch list shared by all these methods holds components
 * between steps, and each method leaves it empty on return.
 */
package com.solletix.behaviour;

import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentPool;
import com.solletix.core.SystemBase;
import com.solletix.gameObject.GameObject;

import java.util.ArrayList;

public class SystemBehaviour extends SystemBase<ComponentBehaviour>{
	private static SystemBehaviour systemBehaviour;
	/**
	 * Scratch list shared by every method here; it must be empty when a method starts, which holds
	 * because each use ends with clear().
	 */
	static ArrayList<ComponentBehaviour> tempComponentPool = new ArrayList<ComponentBehaviour>();
	static ArrayList<GameObject> _globals = new ArrayList<GameObject>();
	private SystemBehaviour(){}
	
	/**
	 * Builds the instance on first call; after Destroy drops the reference, the next call builds a
	 * new one.
	 */
	public static SystemBehaviour GetInstance(){
		if(systemBehaviour == null)
			systemBehaviour = new SystemBehaviour();
		return systemBehaviour;
	}
		
	public void Destroy(){
		systemBehaviour = null;
	}
	
	@Override
	public void OnUpdate(ComponentPool<ComponentBehaviour> componentPool){		
		int i;
		
		//run all component's update
		for (i = 0; i < componentPool.size(); i++)
			componentPool.get(i).OnUpdate();
				
		//add to pool
		for (i = 0; i < componentPool.componentListCreate.size(); i++){
			// New components join the live list only after this frame's updates, so their first
			// OnUpdate comes next frame; the copy lets OnCreate run after the pending list is
			// cleared.
			componentPool.componentList.add(componentPool.componentListCreate.get(i));
			tempComponentPool.add(componentPool.componentListCreate.get(i));
		}
		// Cleared before OnCreate runs, so anything queued for creation from inside OnCreate stays
		// pending for the next OnUpdate instead of being wiped.
		componentPool.componentListCreate.clear();
		
		//call oncreates
		for (i = 0; i < tempComponentPool.size(); i++){
			tempComponentPool.get(i).OnCreate();
		}
		
		tempComponentPool.clear();


		
		//Clear old components from pool
		for (i = 0; i < componentPool.componentListDestroy.size(); i++){
			// Copied first so OnDestroy can run after the pending list and live list are already
			// updated.
			tempComponentPool.add(componentPool.componentListDestroy.get(i));
		}
		
		for (i = 0; i < componentPool.componentListDestroy.size(); i++) {
			for (int j = 0; j < componentPool.componentList.size(); j++) {
				// Matches by reference, and only the first match is removed; a component queued
				// twice gets OnDestroy and a reference-count decrement for each entry.
				if (componentPool.componentListDestroy.get(i) == componentPool.componentList.get(j)) {
					// Breaking right after remove keeps j from indexing past the shifted list.
					componentPool.componentList.remove(j);
					break;
				}
			}
		}
		componentPool.componentListDestroy.clear();
		
		//call ondestroys and dec ref counts on gameobject
		for (i = 0; i < tempComponentPool.size(); i++){
			ComponentBehaviour component = tempComponentPool.get(i);
			component.OnDestroy();
			// Each destroyed component releases one reference on its owning game object.
			component.gameobject._GameObjectRefCountDec();
		}
		tempComponentPool.clear();
	}
	
	public void OnLateUpdate(ComponentPool<ComponentBehaviour> componentPool){
		for (int i = 0; i < componentPool.size(); i++)
			componentPool.get(i).OnLateUpdate();
	}
	
	public void OnPaused(ComponentPool<ComponentBehaviour> componentPool){
		for (int i = 0; i < componentPool.size(); i++)
			componentPool.get(i).OnPaused();
	}
	
	public void OnUnpaused(ComponentPool<ComponentBehaviour> componentPool){
		for (int i = 0; i < componentPool.size(); i++)
			componentPool.get(i).OnUnpaused();
	}
	
	/**
	 * Visits pending creations, then pending destructions, then live components, each through a
	 * copy, so callbacks that change the pool's lists do not disturb the pass.
	 */
	public void OnScenePush(ComponentPool<ComponentBehaviour> componentPool){
		int i = 0;
		tempComponentPool.addAll(componentPool.componentListCreate);
		for(i = 0; i < tempComponentPool.size(); i++)
			tempComponentPool.get(i).OnScenePush();
		tempComponentPool.clear();
		tempComponentPool.addAll(componentPool.componentListDestroy);
		for(i = 0; i < tempComponentPool.size(); i++)
			tempComponentPool.get(i).OnScenePush();
		tempComponentPool.clear();
		tempComponentPool.addAll(componentPool.componentList);
		for(i = 0; i < tempComponentPool.size(); i++)
			tempComponentPool.get(i).OnScenePush();
		tempComponentPool.clear();
	}
	
	/**
	 * Same three-list order and copying as OnScenePush, calling OnScenePop instead.
	 */
	public void OnScenePop(ComponentPool<ComponentBehaviour> componentPool){
		int i = 0;
		tempComponentPool.addAll(componentPool.componentListCreate);
		for(i = 0; i < tempComponentPool.size(); i++)
			tempComponentPool.get(i).OnScenePop();
		tempComponentPool.clear();
		tempComponentPool.addAll(componentPool.componentListDestroy);
		for(i = 0; i < tempComponentPool.size(); i++)
			tempComponentPool.get(i).OnScenePop();
		tempComponentPool.clear();
		tempComponentPool.addAll(componentPool.componentList);
		for(i = 0; i < tempComponentPool.size(); i++)
			tempComponentPool.get(i).OnScenePop();
		tempComponentPool.clear();
	}
	
	
}
