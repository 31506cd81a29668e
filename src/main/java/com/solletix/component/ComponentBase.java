/*
 * Base for components attached to a GameObject: when one is given, the constructor adds the
 * component to it under an id, and GetComponent and both DestroyComponent overloads forward to
 * that object. Subclasses override Register to enter a scene pool and implement Instantiate to
 * build their own type.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.scene.Scene;

public abstract class ComponentBase
{
    public ComponentPool poolRef;
    public GameObject gameobject;

    public ComponentBase(String id, GameObject pGameObject)
    {
        if(pGameObject != null) {
            gameobject = pGameObject;
            gameobject.AddComponent(id, this);
        }
    }

    public void Register(Scene pScene) {}


    public void OnSave(){}

    public void OnLoad(){}

    public final ComponentBase GetComponent(String pID)
    {
        return gameobject.GetComponent(pID);
    }

    public final boolean DestroyComponent(String pID)
    {
        return gameobject.DestroyComponent(pID);
    }
    public final boolean DestroyComponent(ComponentBase pComponent)
    {
        return gameobject.DestroyComponent(pComponent);
    }

    public abstract ComponentBase Instantiate(String pID, GameObject pGameObject);
}
