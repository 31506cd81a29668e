/*
 * Destroys its game object once the accumulated frame time goes past _lifeTime.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.time.STime;

public class ComponentLPTimer extends ComponentBehaviour
{
    float _age;
    /**
     * This class never sets it, so at 0 any positive delta destroys the object on its first
     * update.
     */
    float _lifeTime = 0;

    public ComponentLPTimer( String componentName, GameObject _gameobject )
    {
        super( componentName, _gameobject );
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();

        _age = 0;
    }

    @Override
    public void OnUpdate()
    {
        super.OnUpdate();

        _age += STime.GetDeltaTime();

        // The test is strictly greater, so an age exactly equal to _lifeTime lasts one more frame.
        if( _age > _lifeTime )
            GameObject.Destroy( gameobject );
    }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPTimer( ComponentType, _gameobject );
    }
}
