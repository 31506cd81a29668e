/*
 * Behaviour components that register in their scene's behaviour pool, or the global one without a
 * scene, and expose lifecycle hooks, all empty by default, for subclasses to override.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.scene.Scene;

public abstract class ComponentBehaviour extends ComponentBase
{
    // Attempts to register Behaviour to scene.
    public ComponentBehaviour(String id, GameObject pGameObject)
    {
        super(id, pGameObject);

        if(pGameObject != null) {
            // A null game object skips registration, leaving the component in no pool.
            Register(pGameObject.GetScene());
        }
    }

    public void Register(Scene pScene)
    {
        if(pScene != null) {
            poolRef = pScene.cPoolBehaviour;
            poolRef.RegisterComponent(this);
        }
        else {
            Scene.cPoolBehaviourGlobal.RegisterComponent(this);
        }
    }

    public void OnCreate(){}
    public void OnUpdate(){}
    public void OnDestroy(){}
    public void OnLateUpdate(){}
    public void OnPaused(){}
    public void OnUnpaused(){}
    public void OnScenePush(){}
    public void OnScenePop(){}
}
