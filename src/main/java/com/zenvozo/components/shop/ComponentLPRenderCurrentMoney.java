/*
 * Draws the player's currentMoney as text each frame, in white at scale 0.5 in the screen text
 * queue, placed at this object's position shifted by _textOffset. The player component is looked
 * up once in OnCreate, from a scene object found by a fixed name.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPPlayer;

public class ComponentLPRenderCurrentMoney extends ComponentBehaviour
{
    private static final Vec2 _textOffset = new Vec2(-30f, -18f);
    private ComponentLPPlayer _player = null;

    public ComponentLPRenderCurrentMoney(String name, GameObject obj)
    {
        super(name, obj);
    }

    @Override
    public ComponentBase Instantiate(String type, GameObject obj)
    {
        return new ComponentLPRenderCurrentMoney(type, obj);
    }

    @Override
    public void OnCreate()
    {
        _player = (ComponentLPPlayer)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("player");
    }

    @Override
    public void OnUpdate()
    {
        // Takes a pooled transform each frame and returns it to the pool only after the text has
        // been queued with it.
        Transform textXForm = TransformPool.Allocate(Transform.Identity);
        textXForm.position.Set(gameobject.transform.position.x + _textOffset.x, gameobject.transform.position.y + _textOffset.y);
        SystemRender.GetInstance().textRenderQueueScreen.QueueText(Integer.toString(_player.currentMoney), textXForm, 0.5f, Color4.white);
        TransformPool.Release(textXForm);
    }
}
