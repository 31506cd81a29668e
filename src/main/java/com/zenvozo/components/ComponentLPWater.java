/*
 * Keeps a water level and sends it to the render system every frame. OnCreate resets the render
 * water to 0 and finds the player component. IncreaseWater raises the level unless the player's
 * freeze bit is set, and SetWaterLevel overwrites the level without that check.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.render.SystemRender;

public class ComponentLPWater extends ComponentBehaviour
{
    private ComponentLPPlayer _player;

    private float _bubblePrevTime = 0;
    private float _bubbleCreateTimeMin = 0;
    private float _bubbleCreateTimeMax = 0.4f;
    private float _bubbleCreateTime = 0.1f;

    /**
     * Starting level, which reaches the render system on the first update.
     */
    private float _waterLevel   = -280.0f;

    public ComponentLPWater( String componentName, GameObject _gameobject )
    {
        super( componentName, _gameobject );
    }

    @Override
    public void OnCreate()
    {
        // The render water stays at 0 until the first OnUpdate sends _waterLevel.
        SystemRender.GetInstance().SetWaterLevel( 0.0f );

        _player = (ComponentLPPlayer)GameObject.Find( "null" ).GetComponent( "player" );
    }

    @Override
    public void OnUpdate()
    {
        super.OnUpdate();


        SystemRender.GetInstance().SetWaterLevel( _waterLevel );
    }

    public void IncreaseWater( float Height )
    {
        // Tests only the freeze bit, so instant application being on does not block the rise. A
        // negative Height lowers the level.
        if( ( _player.activePowerUp & ComponentLPPlayer.POWERUP_FREEZE ) != ComponentLPPlayer.POWERUP_FREEZE )
            _waterLevel += Height;
    }

    public void SetWaterLevel( float Level )
    {
        _waterLevel = Level;
    }

    public float GetWaterLevel()  { return _waterLevel; }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPWater( ComponentType, _gameobject );
    }
}
