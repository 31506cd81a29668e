/*
 * Spawns a power-up pickup above the view from time to time. Frame time builds up until it passes
 * a random threshold between the min and max spawn times. Then, if gameplay allows it, a game
 * object named SpawnedGameObject gets a render, a trigger collision, one of three power-up
 * components picked at random, and an oscillate component whose speed comes from level and section
 * multipliers. OnCreate fills the parallel name and texture lists and looks up the gameplay,
 * player and level info components. Reset zeroes the clock and removes every spawned object.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.render.SRender;
import com.solletix.scene.SScene;
import com.solletix.time.STime;
import com.zenvozo.components.animation.ComponentLPOscillate;
import com.zenvozo.variables.LPLevel;
import com.zenvozo.variables.LPSection;
import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class ComponentLPSpawnController extends ComponentBehaviour
{
	/**
	 * Package-visible references set in OnCreate, which OnUpdate relies on.
	 */
	ComponentLPGameplay _gameplay;
    ComponentLPPlayer _player;
    ComponentLPLevelInfo _levelInfo;
	
	private static float _minSpawnTime = 10.0f;
	private static float _maxSpawnTime = 15.0f;
	
	private float _spawnTime;
	/**
	 * Large start value that OnCreate replaces with a random threshold.
	 */
	private float _nextSpawnTime = 5000000;

    private static float _gamobjectYOffset = 60.0f;

    /**
     * Parallel lists: index i gives both a component name and its icon texture, so entries must be
     * added to both in the same order.
     */
    private ArrayList<String> _componentNames = new ArrayList<String>();
    private ArrayList<Integer> _componentRenderTextures = new ArrayList<Integer>();

    public ComponentLPSpawnController( String componentName, GameObject _gameobject )
    {
        super( componentName, _gameobject );
    }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPSpawnController( ComponentType, _gameobject );
    }

    @Override
    public void OnCreate()
    {
    	_nextSpawnTime = Mathf.RandomRanged( _minSpawnTime,
    			                                  _maxSpawnTime );

        //componentName, render.texture

        _componentNames.add( "lpPowerUpFreeze" );
        _componentRenderTextures.add( R.drawable.lp_powerup_freeze_icon );

        _componentNames.add( "lpPowerUpInstaFix" );
        _componentRenderTextures.add( R.drawable.lp_powerup_instafix_icon );

        _componentNames.add( "lpPowerUpFixAll" );
        _componentRenderTextures.add( R.drawable.lp_powerup_fixall_icon );

        _gameplay = ((ComponentLPGameplay)GetComponent( "gameplay" ) );
        _player = (ComponentLPPlayer)GameObject.Find( "null" ).GetComponent( "player" );
        _gameplay = ((ComponentLPGameplay)GameObject.Find( "game" ).GetComponent( "gameplay" ) );

        _levelInfo = ((ComponentLPLevelInfo)GameObject.Find( "null" ).GetComponent( "levelInfo" ) );
    }

    @Override
    public void OnUpdate()
    {
    	_spawnTime += STime.GetDeltaTime();
    	
    	if(_spawnTime > _nextSpawnTime)
    	{
    		// When gameplay refuses, the clock is not reset, so the check repeats every frame
    		// until a power-up is allowed.
    		if( _gameplay.CanCreatePowerUp() == true )
            {
                // If any power-up is already active, nothing spawns, but the timer still resets
                // below, so this spawn is skipped.
                if( _player.activePowerUp == ComponentLPPlayer.POWERUP_NULL )
                {
                    // The cast truncates toward zero, for example 1.7 becomes index 1. The range ends
                    // just below the list size, so every index can come up.
                    int componentToAdd = (int)Mathf.RandomRanged( 0, _componentNames.size() );

                    GameObject objectToSpawn = SScene.CreateGameObject( "SpawnedGameObject" );
                    // Spawns at the view's x and 300 units above the view's y (240 plus the 60
                    // offset).
                    objectToSpawn.transform.position.Set(SRender.GetViewXForm().position.x,
                            SRender.GetViewXForm().position.y + 240.0f + _gamobjectYOffset);

                    ComponentRender render = (ComponentRender)ComponentFactory.Create( "beRender", "render", objectToSpawn );
                    render.texture = objectToSpawn.GetScene().textureLib.AllocateTexture( _componentRenderTextures.get( componentToAdd ) );
                    render.layer = 20;

                    // Only textures with more than one frame across have their frame setup
                    // changed.
                    if(render.texture.frameNum.x > 1) render.texture.SetFrameNumber( 2, 1 );

                    ComponentCollision collision = (ComponentCollision)ComponentFactory.Create( "beCollision", "collision", objectToSpawn );
                    // Each side of the trigger box is the texture size times its frameSize times
                    // the render scale, so the box follows the drawn icon's size.
                    collision.boundingbox.size.Set( render.texture.width * render.texture.frameSize.x * render.scale.x,
                                                    render.texture.height * render.texture.frameSize.y * render.scale.y );
                    collision.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;

                    ComponentFactory.Create( _componentNames.get( componentToAdd ), "spawnedComponent", objectToSpawn );

                    // Speed is the product of the two multipliers; for example, 1.5 and 2 give 3.
                    // currentLevel and the current section must be valid indices into these
                    // arrays.
                    float speed = LPLevel.POWERUP_SPEED_LEVEL_MULTIPLIER[_levelInfo.currentLevel] *
                            LPSection.POWERUP_SPEED_SECTION_MULTIPLIER[_gameplay.GetCurrentSection()];

                    ComponentLPOscillate oscillate = (ComponentLPOscillate)ComponentFactory.Create( "lpOscillate", "oscillate", objectToSpawn );
                    oscillate.SetSpeed( speed );
                }

                ResetSpawnTime();
            }
    	}
    }
    
    /**
     * The loop removes one object with the matching name at a time and ends when RemoveGameObject
     * returns false. _nextSpawnTime is left alone, so the next spawn uses the threshold already
     * chosen.
     */
    public final void Reset()
    {
        _spawnTime = 0.0f;
        
        while( gameobject.GetScene().RemoveGameObject( gameobject.GetScene().FindGameObjectByName( "SpawnedGameObject" ) ) ){};//remove all SpawnedGameObjects.
    }
    
    /**
     * Picks a new random threshold for each spawn.
     */
    private final void ResetSpawnTime()
    {
    	_spawnTime = 0.0f;
    	
    	_nextSpawnTime = Mathf.RandomRanged( _minSpawnTime, _maxSpawnTime );
    }
}
