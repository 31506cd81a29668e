/*
 * Shows the player's selected tools as a vertical column of UI icons, marks the active one with a
 * glow that tweens between slots, and draws each tool's remaining uses beneath its icon.
 * SetupCarousel, run from OnCreate and again from OnScenePush while the player's carouselHack flag
 * is set, fetches the player and rebuilds one item per tool slot. OnDown selects a tapped slot,
 * and OnUpdate moves the glow and switches away from a slot whose uses reach zero; both push the
 * choice to the player through SetActiveToolBySlot. The _nullTools flags, one per slot, keep empty
 * and spent slots out of selection.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.debug.SDebug;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.TransformPool;
import com.solletix.pool.Vec2Pool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.scene.SScene;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.variables.LPTool;
import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class ComponentLPCarousel extends ComponentButtonUI
{
	private static final Vec2 _infinityScale = new Vec2(1.0f, 1.0f);
	private static final int _infinityRenderTexture = R.drawable.lp_ui_infinity;
	private static final Vec2 _infinityPosOffset = new Vec2(30, -35);
	private static final float _maxAlpha = 1.0f; 
	private static final float _toolIconSize = 128.0f;
	private static final float _toolIconScale = 0.82f;
	private static final int _toolXOffset = -10;
	/**
	 * Vertical spacing between slots: slot i sits at anchor y minus (i-1)*114, so slot 1 is level
	 * with the anchor, slot 0 is 114 above it and slot 2 is 114 below.
	 */
	private static final int _toolOffset = 114;
	private static final int _numberOfTools = 2;
	private GameObject _glowEffect;
	private ComponentLPPlayer _player = null;
	private ArrayList<CarouselItem> _tools = new ArrayList<CarouselItem>();
	/**
	 * True for a slot holding no tool or whose tool has run out of uses; the array has three
	 * entries, so the player must return at most three selected tools or the indexing here fails.
	 */
	private boolean[] _nullTools = new boolean[3];
	private int _activeTool = 0;
	private Transform _xForm = new Transform();
	/**
	 * Glow transform captured at the moment of a tap; it is the start point of the tween in
	 * OnUpdate.
	 */
	private Transform _oldXForm = new Transform();
	private boolean _moving = false;
	private float _timeMoveStarted = 0.0f;
	
	public ComponentLPCarousel(String name, GameObject gameobject)
	{
		super(name, gameobject);
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameobject) 
	{
		return new ComponentLPCarousel(name, gameobject);
	}
	
	/**
	 * Rebuilds only when the player flags it, then clears the flag so later pushes do not rebuild
	 * again.
	 */
	public void OnScenePush()
	{
		if(_player!= null && _player.carouselHack == true)
		{
			SetupCarousel();
			_player.carouselHack = false;
		}
	}
	
	public void OnCreate()
	{
		//create underlying glow effect
		_glowEffect = gameobject.GetScene().CreateGameObject("glow");
		ComponentUI glowRender = (ComponentUI)ComponentFactory.Create("beUI", "render", _glowEffect);
		glowRender.texture = SScene.Current().textureLib.AllocateTexture(R.drawable.lp_tool_selected_glow);
		glowRender.scale.Set(_toolIconScale);
		glowRender.layer = 6;
		
		SetupCarousel();
		
		_player.carouselHack = false; // turn off hack
	}
	
	public void OnUpdate()
	{
		super.OnUpdate();		
		
		//if moving
		if(_moving)
		{
			//get current gametime
			float gameTime = SystemTime.GetInstance().GetTime()-_timeMoveStarted;
			// Lerps the glow's y from where it was at the tap toward the active slot's y, with
			// elapsed seconds passed through SmoothStep using the edges 0 and 0.1.
			_glowEffect.transform.position.y = Mathf.Lerp(_oldXForm.position.y, _xForm.position.y-(_activeTool-1)*_toolOffset, Mathf.SmoothStep(0.0f, 0.1f, gameTime));
			// The tween ends once the rounded glow y equals the slot's target y.
			if (Math.round(_glowEffect.transform.position.y) == _xForm.position.y-(_activeTool-1)*_toolOffset)// if tween done
			{
				_moving = false;
			}
		}
		
		//draw current remaining uses
		for(int i = 0; i < _player.GetSelectedTools().length; i++)
		{
			// _tools holds one item per slot, including empty ones, so index i here names the same
			// slot in _tools, in _nullTools and in the player's tool array.
			if(_player.GetSelectedTools()[i] != null)
			{
				// A pooled transform is taken for each tool and given back at the end of the
				// iteration.
				Transform transform = TransformPool.Allocate(Transform.Identity);
				transform.position.Set(_tools.get(i).gameObj.transform.position.x, _tools.get(i).gameObj.transform.position.y-40);
				float scale = 0.4f;
				// -1 uses means unlimited: no count is drawn, and SetupCarousel shows the infinity
				// overlay instead.
				if(_player.GetSelectedTools()[i].currentNumberOfUses != -1)
				{
					SystemRender.GetInstance().textRenderQueueScreen.QueueText(Integer.toString(_player.GetSelectedTools()[i].currentNumberOfUses), transform, scale, Color4.green);
				}
				
				// Fires once per slot, the first frame its count reaches 0; slot 0 searches
				// forward and the other slots search backward for a replacement, starting from the
				// current active slot.
				if(_player.GetSelectedTools()[i].currentNumberOfUses == 0 && _nullTools[i] == false) //set next tool to active as this is now out of uses.
				{
					_nullTools[i] = true;
					if(i == 0)
					{
						_activeTool = SetActiveID(_activeTool, 1);
					}
					else
					{
						_activeTool = SetActiveID(_activeTool, -1);
					}
					_player.SetActiveToolBySlot(_activeTool);
					_moving = true;
				}
					
				TransformPool.Release(transform);
			}
		}
	}
		
	@Override
	protected void OnDown(InputPointer pointer)
	{
		for(int i = 0; i < _tools.size(); i++)
		{
			// Flagged slots are skipped, which also avoids empty placeholders, since those carry
			// no collision component.
			if(_nullTools[i] == false)
			{
				ComponentCollision collision = (ComponentCollision)_tools.get(i).gameObj.GetComponent("collision");
				Vec2 pos = Vec2Pool.Allocate(Vec2.Zero);
				pointer.GetPositionVS(pos);
				if(collision.CheckPointIntersection(pos))
				{
					_activeTool = i;
					_player.SetActiveToolBySlot(_activeTool);
					_moving = true;
					_oldXForm.Set(_glowEffect.transform);
					_timeMoveStarted = SystemTime.GetInstance().GetTime();		
					// Plays the selection effect once at rate 1.1 with a per-sound volume factor
					// of 1; SystemSoundEffect ignores the call until that sound has loaded.
					SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_toolselected, 0, 1.1f, 1.0f);
				}
				Vec2Pool.Release(pos);
			}
		}
	}
	
	/**
	 * One per tool slot: the icon's game object plus its infinity overlay, which stays hidden
	 * unless the tool has unlimited uses.
	 */
	private class CarouselItem
	{
		public GameObject gameObj;
		public ComponentUI infinityRender = null;
	}
	
	/**
	 * Returns the slot that should become active, or currentValue when no usable slot is found.
	 */
	private int SetActiveID(int currentValue, int change)
	{
		int returnID = currentValue;
		// currentValue+change passed through Mathf.Clamp with the bounds 0 and 2.
		int startID = (int)Mathf.Clamp(0.0f, 2.0f, (currentValue+change));
		int i = startID;

		// When the neighbouring slot is usable, the loop stops on its first pass, so startID
		// itself is returned.
		if(_nullTools[startID] == false)
		{
			for(; i < _nullTools.length; i++)
			{
				if(_nullTools[i] == false)//next tool is OK
				{
					returnID = i;
					break;
				}
			}
		}
		else
		{
			// Otherwise the search steps once more in the change direction, then scans upward to
			// the end. Example: _nullTools [true,true,false] with SetActiveID(0,1): slot 1 is
			// flagged, so the scan starts at 2, and 2 is returned.
			int tempStartID = (int) Mathf.Clamp(0.0f, 2.0f, (startID+change));
			for(i = tempStartID;; i++)
			{
				if(i >= _nullTools.length)
				{
					break;
				}
				
				if(_nullTools[i] == false)//next tool is OK
				{
					returnID = i;
					break;
				}
			}
		}
		return returnID;
	}
	
	private void SetupCarousel()
	{
		// Requires a game object found by the name "null" that carries a "player" component.
		_player = (ComponentLPPlayer)GameObject.Find("null").GetComponent("player");
		// Takes its own collision box as the inherited _boundingBox.
		_boundingBox = ((ComponentCollision) GetComponent("collision")).boundingbox;
		// Column anchor, shifted 10 units left of the carousel object; every slot and the glow are
		// placed relative to it.
		_xForm.position.Set(gameobject.transform.position.x + _toolXOffset, gameobject.transform.position.y);
		// Resets the glow to the anchor when it already exists; the last loop then moves it to the
		// first usable slot.
		if(_glowEffect != null)
		{
			_glowEffect.transform.Set(_xForm);
		}
		
		//teardown existing carousel
		for(int i = 0; i < _tools.size(); i++)
		{
			// Icons from a previous build are removed before rebuilding, so repeated setups do not
			// stack duplicate icons.
			boolean result = gameobject.GetScene().RemoveGameObject(_tools.get(i).gameObj);
			SDebug.LogI("Removing tool: "+ result );
		}
		_tools.clear();
		
		//build tool list
		int index = -1;
		// index starts at -1 and is incremented first, so it equals the slot number inside the
		// loop.
		for(LPTool tool:_player.GetSelectedTools())
		{
			index++;
			// An empty slot still gets an item so that _tools stays aligned with the slots, but it
			// gets no position, icon or collision, and it is flagged.
			if(tool == null)
			{
				CarouselItem item = new CarouselItem();
				item.gameObj= gameobject.GetScene().CreateGameObject("toolIcon");
				
				item.infinityRender = (ComponentUI)ComponentFactory.Create("beUI", "infinityRender", item.gameObj);
				item.infinityRender.texture = gameobject.GetScene().textureLib.AllocateTexture(_infinityRenderTexture);
				item.infinityRender.scale.Set(_infinityScale);      
				item.infinityRender.offset.position.Set(_infinityPosOffset);
				item.infinityRender.layer = 4;
				item.infinityRender.visible = false;
				_tools.add(item);
				_nullTools[index] = true;
			}
			else
			{
				// Clearing the flag on each rebuild lets a tool that already has 0 uses be flagged
				// again by OnUpdate on the next frame.
				_nullTools[index] = false;
				tool.LoadToolTextures(gameobject.GetScene().textureLib);
			
				CarouselItem item = new CarouselItem();
				item.gameObj= gameobject.GetScene().CreateGameObject("toolIcon");
				item.infinityRender = (ComponentUI)ComponentFactory.Create("beUI", "infinityRender", item.gameObj);
				item.infinityRender.texture = gameobject.GetScene().textureLib.AllocateTexture(_infinityRenderTexture);
				item.infinityRender.scale.Set(_infinityScale);      
				item.infinityRender.offset.position.Set(_infinityPosOffset);
				item.infinityRender.layer = 4;
				item.infinityRender.visible = false;
				if(tool.currentNumberOfUses == -1)
				{
					item.infinityRender.visible = true;
				}
				// Example: with an anchor y of 300, slots 0, 1 and 2 land at 414, 300 and 186.
				item.gameObj.transform.position.Set(_xForm.position.x, _xForm.position.y - (index-1)*_toolOffset);
				ComponentLPInGameToolIcon icon = (ComponentLPInGameToolIcon)ComponentFactory.Create("lpInGameToolIcon", "tool"+Integer.toString(tool.toolID), item.gameObj);
				icon.SetToolVariables(tool);
				ComponentUI render = (ComponentUI)ComponentFactory.Create("beUI", "render", item.gameObj);
				render.texture = tool.toolIconTexture;
				render.layer = 2;
				
				// Only the tape tool starts active; both branches set the same alpha and scale.
				if(tool.toolID == LPTool.TOOL_ID_TAPE)
				{
					render.alpha = _maxAlpha;
					render.scale.Set(_toolIconScale);
					tool.active = true;
				}
				else
				{
					render.alpha = _maxAlpha;
					render.scale.Set(_toolIconScale);
					tool.active = false;
				}
				ComponentCollision collision = (ComponentCollision)ComponentFactory.Create("beCollision", "collision", item.gameObj);
				// Touch box of 128 * 0.82 = 104.96 units square, matching the scaled icon.
				collision.boundingbox.size.Set(_toolIconSize*_toolIconScale,_toolIconSize*_toolIconScale);
				
				_tools.add(item);
			}
		}
		//find first non-null tool and set that tool to active.
		for(int i = 0; i < _nullTools.length; i++)
		{
			// The first usable slot becomes active and the glow jumps straight to it without a
			// tween; if every slot is flagged, _activeTool keeps its previous value.
			if(_nullTools[i] == false)
			{
				if(_glowEffect != null)
				{
					_glowEffect.transform.position.y = _xForm.position.y - (i-1)*_toolOffset;	
				}
				_activeTool = i;
				_player.SetActiveToolBySlot(_activeTool);
				break;
			}
		}
	}
	
}
