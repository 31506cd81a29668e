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
    public ComponentBase Instantiate(String id, GameObject pGameObject)
    {
        return new ComponentUI(id, pGameObject);
    }

    /**
     * Runs from the ComponentRender constructor. There is no global UI pool, so a null scene falls
     * back to the global render pool, as in ComponentRender.
     */
    public void Register(Scene pScene)
    {
        if(pScene == null) {
            super.Register(pScene);
            return;
        }
        poolRef = pScene.cPoolUI;
        poolRef.RegisterComponent(this);
    }
}
