package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.scene.Scene;

public class ComponentUI extends ComponentRender
{
    public ComponentUI(String id, GameObject pGameObject)
    {
        super(id, pGameObject);
    }

    @Override
    public com.solletix.component.ComponentBase Instantiate(String id, GameObject pGameObject)
    {
        return new ComponentUI(id, pGameObject);
    }

    /**
     * Runs from the ComponentRender constructor. pScene must be non-null, since there is no global
     * fallback.
     */
    public void Register(Scene pScene)
    {
        poolRef = pScene.cPoolUI;
        poolRef.RegisterComponent(this);
    }
}
