/*
 * Slides a game object from its start position plus an offset back to that start position.
 * OnCreate records the position and a start time. Each OnUpdate lerps x and y from the offset
 * point to the rest point, weighted by SmoothStep of the time elapsed since that start.
 * OnScenePush restarts the clock, so the slide plays again whenever the scene is pushed. The
 * offsets are read every frame, so they can be set after creation.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.math.Vec2;
import com.solletix.time.SystemTime;

public class ComponentLPScrollObjectIn extends ComponentBehaviour
{

    /**
     * Both constants are passed to SmoothStep along with the elapsed time, so changing either one
     * changes when the slide starts and ends.
     */
    public static final float RESET_ANIMATION_DURATION  = 0.6f;
    public static final float RESET_ANIMATION_TIME      = 0.15f;

    private float _resetStartTime;

    /**
     * Rest position copied in OnCreate. A lerp weight of 0 puts the object at this position plus
     * the offset, and a weight of 1 puts it here.
     */
    private Vec2 _gameobjectPosition = new Vec2();
    public float offsetPosX = 0.0f; public float offsetPosY = 0.0f;

    public ComponentLPScrollObjectIn( String componentType, GameObject _gameobject )
    {
        super( componentType, _gameobject );
    }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPScrollObjectIn( ComponentType, _gameobject );
    }

    @Override
    public void OnCreate()
    {
        _gameobjectPosition.Set( gameobject.transform.position );
        _resetStartTime = SystemTime.GetInstance().GetTime();
    }

    @Override
    public void OnUpdate()
    {
        // Both axes use the same elapsed time and constants, so x and y arrive together.
        gameobject.transform.position.x = Mathf.Lerp(   _gameobjectPosition.x + offsetPosX,
                                                        _gameobjectPosition.x,
                                                        Mathf.SmoothStep(   RESET_ANIMATION_TIME,
                                                                            RESET_ANIMATION_DURATION,
                                                                            SystemTime.GetInstance().GetTime() - _resetStartTime ) );
        gameobject.transform.position.y = Mathf.Lerp(   _gameobjectPosition.y + offsetPosY,
                                                        _gameobjectPosition.y,
                                                        Mathf.SmoothStep(   RESET_ANIMATION_TIME,
                                                                            RESET_ANIMATION_DURATION,
                                                                            SystemTime.GetInstance().GetTime() - _resetStartTime ) );
    }

    /**
     * Restarting the clock here replays the slide on each push, not only after creation.
     */
    @Override
    public void OnScenePush()
    {
        _resetStartTime = SystemTime.GetInstance().GetTime();
    }
}
