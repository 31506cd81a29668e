/*
 * Render settings for a game object: visibility, an offset transform, scale, layer, texture, frame
 * position and alpha. The constructor sets defaults first and then registers in the scene's render
 * pool, or the global render pool when the object has no scene.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.render.Texture;
import com.solletix.scene.Scene;

public class ComponentRender extends ComponentBase
{
    public boolean visible;
    public Transform offset;
    public Vec2 scale;
    public int layer;
    public Texture texture;

    public Vec2 framePosition;

    public float alpha;

    public ComponentRender(String id, GameObject pGameObject)
    {
        super(id, pGameObject);

        visible = true;
        offset = new Transform();
        scale = new Vec2(1.0f, 1.0f);
        layer = 1;
        texture = null;

        framePosition = new Vec2(0.0f, 0.0f);

        alpha = 1;

        // Register is overridable, so a subclass version runs here before the subclass constructor
        // body.
        if(pGameObject != null) {
            Register(pGameObject.GetScene());
        }
    }

    @Override
    public ComponentBase Instantiate(String id, GameObject pGameObject)
    {
        return new ComponentRender(id, pGameObject);
    }

    public void Register(Scene pScene)
    {
        if(pScene != null) {
            poolRef = pScene.cPoolRender;
            poolRef.RegisterComponent(this);
        }
        else {
            Scene.cPoolRenderGlobal.RegisterComponent(this);
        }
    }
}
