/*
 * Shows three tool slots as icons stacked beside this object, lets a tap on a slot make the shop
 * carousel show that slot's tool, and accepts a tool dropped onto a slot through IconReleased.
 * OnCreate builds one child object per slot with an icon render, a trigger collision box and a
 * hidden infinity sign, and keeps each in a _ToolSwitchItems record. Every frame, OnUpdate tests
 * for taps, eases a freshly dropped icon from its release point and scale back to its slot, and
 * queues the remaining-uses count below it. The player's selected-tools array is the shared state:
 * IconReleased writes into it and OnUpdate re-reads it each frame.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.input.InputUtility;
import com.solletix.math.BoundingBox;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.BoundingBoxPool;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.components.ComponentLPScrollObjectIn;
import com.zenvozo.variables.LPTool;
import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class ComponentLPShopToolSwitcher extends ComponentBehaviour
{
	/******************************
	* 
	* Private Variables
	*
	******************************/
	private ComponentLPPlayer _player = null;
	private ComponentLPShopCarousel _carousel = null;
	/**
	 * One record per slot, added in slot order by OnCreate, so list position and toolSlot agree.
	 */
	private ArrayList<_ToolSwitchItems> _toolSwitchItems = new ArrayList<_ToolSwitchItems>();
	/**
	 * Snapshot of the player's selection taken in OnCreate and used only to build the first icons;
	 * later frames read GetSelectedTools directly.
	 */
	private LPTool[] _activeTools = null;
	
	/******************************
	* 
	* Private Constants
	*
	******************************/
	private static final int _numToolSlots = 3;
	/**
	 * Vertical spacing between slots; with heightLayer going 1, 0, -1, slot 0 sits 115 above this
	 * object, slot 1 level with it and slot 2 115 below.
	 */
	private static final int _toolYOffset = 115;
	private static final float _toolXOffset = -10.0F;
	
	private static final Vec2 _infinityScale = new Vec2(1.0F, 1.0F);
	private static final Vec2 _infinityPosOffset = new Vec2(30.0F, -35.0F);
	
	private static final float _scaleDuration = 0.25F;
	/**
	 * Resting icon scale, also applied to the hit box: 128 * 0.796875 = 102 units square.
	 */
	private static final float _iconScale = 0.796875F;

	private static final int _scaleDownSound = R.raw.lp_sfx_ui_volumeslidedown;
	private static final int _infinityRenderTexture = R.drawable.lp_ui_infinity;
	
	/**
	 * Only x is read when sizing the hit box, so the box is square.
	 */
	private static Vec2 _iconFullCollisionSize = new Vec2(128.0F, 128.0F);
	
	/******************************
	* 
	* _ToolSwitchItems
	*
	******************************/
	private class _ToolSwitchItems
	{
		public GameObject gameObj;
		public ComponentUI infinityRender = null;
		public int toolSlot;
		/**
		 * scaleStartTime, startScale and touchPos describe the last drop; until IconReleased sets
		 * them they are zero and the origin, so the ease is timed from time zero.
		 */
		public float scaleStartTime;
		public float startScale;
		/**
		 * Captured in OnCreate; only its y serves as the ease target, while the x target is
		 * recomputed from this object every frame.
		 */
		public Vec2 slotPosition = new Vec2();
		public Vec2 touchPos = new Vec2();
	}
	
	/******************************
	* ComponentLPShopToolSwitcher
	******************************/
    public ComponentLPShopToolSwitcher (String componentName, GameObject gameObject)
    {
        super (componentName, gameObject);
    }
    
    /******************************
	* Instantiate
	******************************/
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject)
	{
		return new ComponentLPShopToolSwitcher (componentName, gameObject);
	}
	
	/******************************
	* OnCreate
	******************************/
	@Override
	public void OnCreate()
    {	
		// Needs a scene object named "shopCarousel" carrying a "shopCarousel" component to exist
		// when this component is created.
		_carousel = (ComponentLPShopCarousel) gameobject.GetScene().FindGameObjectByName("shopCarousel").GetComponent("shopCarousel");
		
		// Adds a scroll-in behaviour to this object, offset 400 units to the left.
		ComponentLPScrollObjectIn lpScrollObjectIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn", gameobject);
		lpScrollObjectIn.offsetPosX = -400.0F;
		
		// Preload the scale down sound
		SystemSoundEffect.GetInstance().LoadSoundEffect(_scaleDownSound);

		// get the player component
		_player = ((ComponentLPPlayer)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("player"));

		// Indices 0 to 2 are read below, so the selection must hold at least _numToolSlots
		// entries; an empty slot is null and gets an icon with no texture.
		_activeTools = _player.GetSelectedTools();

		// create the tool icons and their infinity signs, if they are infinite
		int heightLayer = 1;
		for(int i = 0; i < _numToolSlots; ++i)
		{
			if(_activeTools[i] != null)
			{
				// Textures must be loaded before toolIconTexture is read a few lines down.
				_activeTools[i].LoadToolTextures(gameobject.GetScene().textureLib);
			}
			
			GameObject gameObj = gameobject.GetScene().CreateGameObject("shopItemListing");
			ComponentUI render = (ComponentUI) ComponentFactory.Create("beUI", "render", gameObj);
			
			if(_activeTools[i] != null)
			{
				render.texture = _activeTools[i].toolIconTexture;
			}
			
			render.scale.Set(_iconScale);
			render.layer = 3;
			
			ComponentCollision collision = (ComponentCollision)ComponentFactory.Create("beCollision", "collision", gameObj);
			collision.boundingbox.Set(0.0F,0.0F,_iconFullCollisionSize.x * _iconScale, _iconFullCollisionSize.x * _iconScale);
			collision.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;
			collision.showDebugCollisionVolume = true;
	
			float iconX = gameobject.transform.position.x + _toolXOffset;
			// Example: with this object at (500, 300), the slots land at (490, 415), (490, 300)
			// and (490, 185).
			float iconY = gameobject.transform.position.y + (heightLayer * _toolYOffset);
			gameObj.transform.position = new Vec2(iconX, iconY);
			
			_ToolSwitchItems item = new _ToolSwitchItems();
			item.infinityRender = (ComponentUI) ComponentFactory.Create("beUI", "infinityRender", gameObj);
			item.infinityRender.texture = gameobject.GetScene().textureLib.AllocateTexture(_infinityRenderTexture);
			item.infinityRender.scale.Set(_infinityScale);
			item.infinityRender.offset.position.Set(_infinityPosOffset);
			// Layer 5 keeps the sign above the icon whether the icon rests at layer 3 or travels
			// at layer 4.
			item.infinityRender.layer = render.layer + 2;
			item.infinityRender.visible = false;
			// A use count of -1 marks an unlimited tool; it shows the infinity sign, and OnUpdate
			// queues no number for it.
			if(_activeTools[i] != null && _activeTools[i].currentNumberOfUses == -1)
			{
				item.infinityRender.visible = true;
			}

			item.gameObj = gameObj;
			item.slotPosition.Set(iconX, iconY);
			item.toolSlot = i;
			_toolSwitchItems.add(item);
			
			heightLayer--;
		}
    }
	
	/******************************
	* OnUpdate
	******************************/
	@Override
	public void OnUpdate()
    {	
		// checking if the tool icon was tapped on for selection
		for(_ToolSwitchItems item : _toolSwitchItems)
		{	
			// A pooled copy of the local box is used so adding the world position leaves the
			// stored box untouched; it goes back to the pool right after the query.
			BoundingBox bBox = BoundingBoxPool.Allocate(((ComponentCollision)item.gameObj.GetComponent("collision")).boundingbox);
			bBox.position.Add(item.gameObj.transform.position);
			InputPointer pointer = InputUtility.FindPointerInRegionViewSpace(bBox.position.x, bBox.position.y, bBox.size.x, bBox.size.y);
			BoundingBoxPool.Release(bBox);
			
			// The slot's current tool is passed on as read, which may be null for an empty slot.
			if(pointer != null && pointer.GetTriggered() == true)
			{
				_carousel.SetIconAsActive(_player.GetSelectedTools()[item.toolSlot]);
			}
			
			// updating the scale
			float scale = Mathf.Lerp(item.startScale, _iconScale,Mathf.SmoothStep(0, _scaleDuration, SystemTime.GetInstance().GetTime() - item.scaleStartTime));
			((ComponentRender)item.gameObj.GetComponent("render")).scale.Set(scale);
			
			// updating the position
			float iconX = Mathf.Lerp(item.touchPos.x, gameobject.transform.position.x + _toolXOffset,Mathf.SmoothStep(0,_scaleDuration, SystemTime.GetInstance().GetTime() - item.scaleStartTime));
			// Both coordinates ease over _scaleDuration (0.25 s) from the release point, x toward
			// this object's current x plus _toolXOffset so it follows the object as it moves, y
			// toward the stored slot y; the scale eases the same way from startScale to
			// _iconScale.
			float iconY = Mathf.Lerp(item.touchPos.y, item.slotPosition.y,Mathf.SmoothStep(0,_scaleDuration, SystemTime.GetInstance().GetTime() - item.scaleStartTime));
			
			// An icon drops back to layer 3 only when it sits exactly on its slot; while
			// travelling it draws at layer 4, above the resting icons.
			if(iconX == item.slotPosition.x && iconY == item.slotPosition.y)
			{
				((ComponentRender)item.gameObj.GetComponent("render")).layer = 3;
			}
			else
			{
				((ComponentRender)item.gameObj.GetComponent("render")).layer = 4;
			}
			
			item.gameObj.transform.position.Set(iconX, iconY);
			
			// draw the tool count (but only if they have the tool selected)
			LPTool tool = _player.GetSelectedTools()[item.toolSlot];
			if(tool != null)
			{
				//draw the number of items under the tool
				Transform transform = TransformPool.Allocate(Transform.Identity);
				// The count is queued 50 units below the icon at 0.4 scale, taken from the live
				// selection so a dropped tool's count shows at once.
				transform.position.Set(item.gameObj.transform.position.x,item.gameObj.transform.position.y - 50.0F);
				float textScale = 0.4F;
				if(_player.GetSelectedTools()[item.toolSlot].currentNumberOfUses != -1)
				{
					SystemRender.GetInstance().textRenderQueueScreen.QueueText(Integer.toString(_player.GetSelectedTools()[item.toolSlot].currentNumberOfUses), transform, textScale, Color4.white);
				}
				TransformPool.Release(transform);
			}
		}
    }
	
	/******************************
	* IconReleased
	******************************/
	public boolean IconReleased(Vec2 releasePos, LPTool tool, float currentScale)
	{
		// Takes the point where a dragged tool was let go, the tool, and its scale at that moment.
		// The first slot whose trigger box contains the point takes the tool and stores the drop
		// data that OnUpdate eases from. Returns true when a slot was hit, false otherwise.
		boolean iconSwitched = false;
		
		for(_ToolSwitchItems item : _toolSwitchItems)
		{	
			ComponentCollision col = ((ComponentCollision)item.gameObj.GetComponent("collision"));
			
			if(col.CheckPointIntersection(releasePos) == true)
			{
				// only changes if they landed on a valid spot
				//play SFX
				SystemSoundEffect.GetInstance().PlaySoundEffect(_scaleDownSound, 0, 2.0F, 1.0F);
				// Writes into the array GetSelectedTools returns, the same array OnUpdate reads
				// for taps and counts; tool is dereferenced below, so it must not be null.
				_player.GetSelectedTools()[item.toolSlot] = tool;
				item.scaleStartTime = SystemTime.GetInstance().GetTime();
				item.startScale = currentScale;
				item.touchPos.Set(releasePos);
				((ComponentRender)item.gameObj.GetComponent("render")).texture = _player.GetSelectedTools()[item.toolSlot].toolIconTexture;
				if(tool.currentNumberOfUses == -1)
				{
					item.infinityRender.visible = true;
				}
				else
				{
					item.infinityRender.visible = false;
				}
				
				iconSwitched = true;
				
				// Stopping at the first hit means overlapping boxes hand the tool to one slot
				// only.
				break;
			}
		}
		
		return iconSwitched;
	}
}
