/*
 * Base behaviour for a tappable power-up: while floating it is a world button that may be culled
 * below the view, and a press activates it. Activation strips its render, collision and oscillate
 * components and records a start time. Each update then compares elapsed scene time with
 * _powerUpActiveTime, which subclasses set in OnCreate, and removes the object from its scene once
 * that time has passed. Subclasses extend OnActivation and OnDeactivation and call the base
 * versions.
 */
package com.zenvozo.components.powerups;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonWorld;
import com.solletix.component.ComponentCollision;
import com.solletix.debug.SDebug;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Vec2;
import com.solletix.render.SRender;
import com.solletix.scene.SScene;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPPlayer;

public class ComponentLPPowerUpBase extends ComponentButtonWorld
{
    protected ComponentLPPlayer _player;

    /**
     * -1 means not yet activated, and OnUpdate uses it to choose between the active and floating
     * branches.
     */
    protected float _powerUpStartTime = -1f;
    protected float _powerUpActiveTime = -1f;

    boolean removeIfBelowScreen = true;

    public ComponentLPPowerUpBase(String name, GameObject obj)
    {
        super(name, obj);
    }

    @Override
    public ComponentBase Instantiate(String type, GameObject obj)
    {
        return new ComponentLPPowerUpBase(type, obj);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void OnCreate()
    {
        _boundingBox = ((ComponentCollision)GetComponent("collision")).boundingbox;

        GameObject playerGO = SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null");
        if(playerGO != null)
        {
            _player = (ComponentLPPlayer)playerGO.GetComponent("player");
        }
        if(GetComponent("oscillate") == null)
        {
            // Only power-ups that have an oscillate component are culled below the screen.
            removeIfBelowScreen = false;
        }
    }

    public void OnUpdate()
    {
        super.OnUpdate();

        if(_powerUpStartTime != -1f)
        {
            float currentTime = SScene.CurrentTime();
            if(currentTime - _powerUpStartTime >= _powerUpActiveTime)
            {
                OnDeactivation();
            }
            // Keep the object fixed at the origin for as long as the effect runs.
            gameobject.transform.position.Set(Vec2.Zero);
        }
        else
        {
            // Drop floating power-ups once they fall below the visible view
            if(removeIfBelowScreen && gameobject.transform.position.y < SRender.GetViewXForm().position.y - 290.0f)
            {
                GameObject.Destroy(gameobject);
            }
        }
    }

    protected void OnDown(InputPointer pointer)
    {
        OnActivation();
    }

    public void OnActivation()
    {
        // Removing these hides the pickup and stops further hits and movement, while the object
        // stays alive for the timer.
        gameobject.DestroyComponent("render");
        gameobject.DestroyComponent("collision");
        gameobject.DestroyComponent("oscillate");

        _powerUpStartTime = SScene.CurrentTime();

        SDebug.LogW("Power-up Activated");
    }

    public void OnDeactivation()
    {
        gameobject.GetScene().RemoveGameObject(gameobject);

        SDebug.LogW("Power-up deactivated");
    }
}
