/*
 * Models one leak point that stays idle until started, then raises the shared water level at a
 * rate that grows with the leak's age while the leak sprite grows to match. Holding a pointer on
 * it with the player's active tool fills a repair timer, drawn as a shrinking, turning tool
 * sprite. Finishing that timer, or having the instant power-up, places a patch that lasts a random
 * time from the tool's range before the leak reopens. Each frame a leak is active it adds to the
 * maximum leak money, and adds to earned leak money only while patched. OnHeld sets a per-frame
 * flag that OnUpdate checks, so a repair only advances while the hold continues.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonWorld;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.scene.SScene;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;
import com.zenvozo.variables.LPTool;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPLeak extends ComponentButtonWorld {

	private static final float						LEAK_BOUNDING_BOX_SIZE		= 100.0f;
	
	/**
	 * Base water added per second by an open leak; the age term in OnUpdate is added on top of it.
	 */
	public static float								LEAK_WATER_INCREASE_RATE;
	
	private static final float						LEAK_SCALE_X				= 0.6f;
	private static final float						LEAK_SCALE_Y				= 0.45f;
	
	/**
	 * Starting age of a leak in seconds; age drives both the water rate and the sprite size.
	 */
	private static final float						START_LEAK_TIME			= 12.2f;	
	/**
	 * Money per unit of leak age, added each frame; at the starting age of 12.2 that is 0.0305 per
	 * frame.
	 */
	private static final float						_leakMoneyMod				= 0.0025f;

	private ComponentLPWater						_water;
	private ComponentLPGameplay						_gameplay;
	private ComponentLPCarousel						_carousel;
	private ComponentRender							_render;
	private ComponentLPPlayer						_player;
	
	/**
	 * Set by OnHeld when a hold reaches OnUse and cleared at the end of each leaking update; a
	 * frame without it restarts the repair.
	 */
	private boolean									_patchUpdated			= false;
	private boolean 								_beingPatched			= false;
	/**
	 * Repair progress from 0 to 100, derived from elapsed milliseconds over the tool's applyTime.
	 */
	private float									_percentageComplete		= -1.0f;
	/**
	 * Scene time in milliseconds when the current repair began, or -1 when no repair is running.
	 */
	private float									_repairStartTime		= -1.0f;
	private boolean 								_isPatched				= false;
	protected float									_startScale				= 2.8f;
	protected float									_endScale				= 0.4f;
	private LPTool									_currentPatchingTool	= null;
	private InputPointer							_pointer;
	private float									_pointerDownTime;
	
	private float									_flippedX;
	/**
	 * Age in seconds, clamped to 0..15 each update.
	 */
	private float 									_lifeLeakTime 			= START_LEAK_TIME;
	private float									_animStartTime 			= 0.0f;

	protected boolean 								_complete 				= false;
	
	public boolean									leaking				= false;

	/**
	 * Scene time in milliseconds when the patch was placed, or -1 when unpatched.
	 */
	private float									_patchTime = -1.0f;
	/**
	 * How long the patch lasts in milliseconds, drawn at random from the tool's range in
	 * _PatchLeak.
	 */
	private float									_expiryTime = -1.0f;
	
	public ComponentLPLeak( String name, GameObject gameobject ) {
		super( name, gameobject );
	}
	
	@Override
	public void OnCreate() {
		super.OnCreate();
		_water = (ComponentLPWater)gameobject.GetScene().FindGameObjectByName( "null" ).GetComponent( "water" );
		_gameplay = (ComponentLPGameplay)SScene.Current().FindGameObjectByName( "game" ).GetComponent( "gameplay" );
		_render = (ComponentRender)GetComponent( "render" );
		_render.layer = 0;
		// Leaks start hidden; StartLeak shows them.
		_render.visible = false;
		// The sign of the authored X scale is kept so the scale set every frame in OnUpdate
		// preserves mirrored leaks.
		_flippedX = Math.signum( _render.scale.x );
		
		// A trigger collider with a 100 by 100 box is added at runtime, and the same box is handed
		// to the button base class as its bounds.
		ComponentCollision collision = (ComponentCollision)ComponentFactory.Create( "beCollision", "collision", gameobject );
		collision.boundingbox.Set( 0.0f, 0.0f, LEAK_BOUNDING_BOX_SIZE, LEAK_BOUNDING_BOX_SIZE );
		collision.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;
		_boundingBox = collision.boundingbox;
		_player = (ComponentLPPlayer)GameObject.Find( "null" ).GetComponent( "player" );
		_carousel = (ComponentLPCarousel) GameObject.Find("Carousel").GetComponent("carousel");
	}

	@Override
	public void OnUpdate() {
		super.OnUpdate();
		
		// Measures time since OnDown reset it to zero.
		_pointerDownTime += STime.GetDeltaTime();
		
		// Drops the captured pointer once it is released, so OnHeld only continues a hold that is
		// still pressed.
		if( _pointer != null && _pointer.GetPressed() == false ) {
			_pointer = null;
		}
		
		if( leaking ) {	
			// If no OnHeld call marked this frame, any partial repair is cancelled: the tool
			// sprite is removed and the repair timer restarts, so letting go loses progress.
			if( !_patchUpdated ) {
				ResetPatch( true );
			}
			
			if( _isPatched == false ) {
				// Rate per second is the base rate plus one hundredth of the age; at age 12.2 that
				// adds 0.122, and at the cap of 15 it adds 0.15.
				_lifeLeakTime += STime.GetDeltaTime();
				_water.IncreaseWater( ( LEAK_WATER_INCREASE_RATE + _lifeLeakTime * 0.01f ) * STime.GetDeltaTime() );
			} else {
				_gameplay.AddLeakMoney( _lifeLeakTime * _leakMoneyMod );
			}
			_gameplay.AddLeakMaxMoney( _lifeLeakTime * _leakMoneyMod );
		
			if( _beingPatched ) {
				UpdatePatching();
			} else if( SScene.CurrentTime() * 1000.0f - _patchTime >= _expiryTime && _complete == true ) {
				gameobject.DestroyComponent( "toolRender" );
				_complete = false;
				_isPatched = false;
				_animStartTime = 0.0f;
				ResetPatch( true );
			}
			
			_animStartTime += STime.GetDeltaTime();
			
			// Growth animation: width reaches full size over the first 0.25 seconds and height
			// over 1.8 seconds, both starting from 0.1.
			float scaleX = Mathf.Lerp( 0.1f, LEAK_SCALE_X, Mathf.SmoothStep( 0.0f, 0.25f, _animStartTime ) );
			float scaleY = Mathf.Lerp( 0.1f, LEAK_SCALE_Y, Mathf.SmoothStep( 0.0f, 1.8f, _animStartTime ) );

			_lifeLeakTime = Mathf.Clamp( 0.0f, 15.0f, _lifeLeakTime );
			// Final scale is the animated size times a tenth of the age, so a fully grown leak at
			// age 12.2 has width 0.6 * 1.22 = 0.732 and height 0.45 * 1.22 = 0.549.
			_render.scale.Set( _flippedX * scaleX * _lifeLeakTime * 0.1f, scaleY * _lifeLeakTime * 0.1f );
			
			// Steps the animation frame by 0.3 per update, wrapping within 0..4.
			_render.framePosition.x = ( _render.framePosition.x + 0.3f ) % 4;
			
			// Cleared so the next frame's hold must set it again.
			_patchUpdated = false;
		}
	}
	
	@Override
	public void OnScenePush() {
		super.OnScenePush();
		// Clears any repair in progress without changing the leak sprite's visibility.
		ResetPatch( false );
	}

	/**
	 * Forces completion and runs the patching step at once with the locked or active tool,
	 * skipping the hold timer.
	 */
	public void InstantlyPatchLeak() {
		if( !_complete ) {
			_complete = true;
			UpdatePatching();
		}
	}
	
	@Override
	protected void OnHeld( InputPointer pointer ) {
		// && binds tighter than ||, so a hold counts when the leak is active and a pointer is
		// still captured, or when the press is under 0.05 seconds old.
		if( leaking && _pointer != null || pointer.GetPressedDuration() < 0.05f ) {
			_pointer = pointer;
			if( _isPatched == false ) {
				OnUse();
				_patchUpdated = true;
			}
		}
	}
	
	@Override
	protected void OnDown( InputPointer pointer ) {
		_pointer = pointer;
		_pointerDownTime = 0.0f;
	}
	
	/**
	 * The first use locks in the player's active tool for the rest of this repair; with no tool,
	 * or a tool at zero uses, nothing happens. The repair is marked complete when the
	 * instant-application power-up bit is set or the elapsed milliseconds reach the tool's
	 * applyTime, and the patch itself is placed by the next UpdatePatching.
	 */
	public void OnUse() {
		
		if( _currentPatchingTool == null ) {
			_currentPatchingTool = _player.GetActiveTool();
		}
		
		if( _currentPatchingTool == null || _currentPatchingTool.currentNumberOfUses == 0 ) {
			return;
		}
		
		_beingPatched = true;
		
		if( _repairStartTime == -1.0f ) {
			// Only the first call of a repair records the start, so later calls measure the total
			// hold time.
			_repairStartTime = SScene.CurrentTime() * 1000;
		}
		
		// instant repair power-up, or held long enough
		if( ( _player.activePowerUp & ComponentLPPlayer.POWERUP_INSTANTAPPLICATION ) == ComponentLPPlayer.POWERUP_INSTANTAPPLICATION  || SScene.CurrentTime() * 1000 - _repairStartTime >= _currentPatchingTool.applyTime ) {
			_complete = true;
		}
	}
	
	/**
	 * Runs from OnUpdate while _beingPatched is set and clears it, so OnUse must run again each
	 * frame to continue. For example, with an applyTime of 1000 and 500 ms elapsed, progress is 50
	 * percent.
	 */
	private void UpdatePatching() {
		_beingPatched = false;
		if( _isPatched == false ) {
			if( _currentPatchingTool == null && _player != null ) {
				_currentPatchingTool = _player.GetActiveTool();
			}
			
			if( _currentPatchingTool == null || _currentPatchingTool.currentNumberOfUses == 0 ) {
				return;
			}
			
			if( _currentPatchingTool != null ) {
				_percentageComplete = ( ( SScene.CurrentTime() * 1000 - _repairStartTime ) / _currentPatchingTool.applyTime ) * 100;
			}
			
			if( !_complete ) {
				RenderToolApplying();
			}
			
			if( _complete ) {
				// On completion a tap effect object is spawned at the leak's transform, the patch
				// is placed, and the tool's sound plays at a random pitch from 0.8 to 1.2.
				GameObject tapgo = SScene.CreateGameObject( "tapEffect" );
				ComponentRender render = (ComponentRender)ComponentFactory.Create( "beRender", "render", tapgo );
				render.layer = 5;
				render.texture = gameobject.GetScene().textureLib.GetTextureFromResourceId( R.drawable.lp_tapeffect );
				ComponentFactory.Create( "lpTapEffect", "tapEffect", tapgo );
				tapgo.transform.Set( gameobject.transform );
				_PatchLeak();
				
				float pitch = 0.8f + Mathf.RandomRanged( 0.0f, 0.4f );	
				SystemSoundEffect.GetInstance().PlaySoundEffect( _currentPatchingTool.toolApplyingSound, 0, pitch, 1.0f );
				
				// A use count of -1 is never decremented and so never hits the zero check, giving
				// that tool unlimited uses.
				if( _currentPatchingTool.currentNumberOfUses != -1 ) {
					_currentPatchingTool.currentNumberOfUses--;
				}
			}
		}
	}
	
	/**
	 * The tool sprite is named from the tool's ID so RemoveToolApplyingRenderer can find it. Scale
	 * runs linearly from _startScale at 0 percent to _endScale at 100 percent: at 50 percent, 2.8
	 * - 0.024 * 50 = 1.6, with a rotation of 150. The first call only creates the sprite, and
	 * turning starts from the next call.
	 */
	protected void RenderToolApplying() {
		ComponentRender renderer = (ComponentRender)gameobject.GetComponent( _currentPatchingTool.toolID + "RenderApply" );
		float scale = _startScale - ((_startScale - _endScale) / 100) * _percentageComplete;
		if( renderer != null ) {
			renderer.scale.Set( scale );
			float rot = (3.0f * _percentageComplete) * 1.0f;
			renderer.offset.rotation.SetRotationFromAngle( rot );
		} else {
			renderer = new ComponentRender( _currentPatchingTool.toolID + "RenderApply", gameobject );
			renderer.scale.Set( scale );
			renderer.layer = 15;
			renderer.texture = _currentPatchingTool.toolApplyingtexture;
		}
	}
	
	protected void RemoveToolApplyingRenderer() {
		if( _currentPatchingTool != null ) {
			gameobject.DestroyComponent( _currentPatchingTool.toolID + "RenderApply" );
		}
	}

	/**
	 * Always drops the tool sprite and the repair start. While patched, the tool and patch timings
	 * are kept so expiry in OnUpdate still works; otherwise the tool and pointer are released so
	 * the next hold picks up the active tool again.
	 */
	public void ResetPatch( boolean leakVisible ) {
		RemoveToolApplyingRenderer();
		if( _isPatched == false ) {
			_currentPatchingTool = null;
			_pointer = null;
			if( _render != null & leakVisible) {
				_render.visible = true;
			}
			_expiryTime = -1.0f;
			_patchTime = -1.0f;
		}
		_repairStartTime = -1.0f;
	}
	
	public void StartLeak( ) {
		leaking = true;
		_render.visible = true;
	}
	
	/**
	 * Returns the leak to its idle, hidden state at the starting age so the controller can start
	 * it again.
	 */
	public void ResetLeak() {
		RemoveToolApplyingRenderer();
		ResetPatch( false );
		leaking = false;
		_render.visible = false;
		_lifeLeakTime = START_LEAK_TIME;
		_animStartTime = 0.0f;
		gameobject.DestroyComponent( "toolRender" );

		_complete = false;
		_isPatched = false;
		_animStartTime = 0.0f;
	}
	
	/**
	 * Adds the patch sprite at the end scale, hides the leak sprite, and records the patch time
	 * and expiry that OnUpdate checks.
	 */
	private void _PatchLeak() {
		ComponentRender render = (ComponentRender)ComponentFactory.Create( "beRender", "toolRender", gameobject );
		render.scale.Set( _endScale, _endScale );
		render.layer = 5;
		render.texture = _currentPatchingTool.toolApplyingtexture;
		_expiryTime = Mathf.RandomRanged( _currentPatchingTool.minExpiryTime, _currentPatchingTool.maxExpiryTime );
		_render.visible = false; //lets the tool fill up the hole..
		_isPatched = true;
		_repairStartTime = -1.0f;
		_patchTime = SScene.CurrentTime() * 1000;
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameobject) {
		return new ComponentLPLeak( name, gameobject );
	}
}
