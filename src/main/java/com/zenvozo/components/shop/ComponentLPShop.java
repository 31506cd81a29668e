/*
 * Drives the shop screen. It tracks the active tool and cross-fades its icon, buys that tool, and
 * lets the player drag a tool icon out of the carousel onto the tool switcher. OnCreate caches the
 * player, carousel, switcher, statistics and render components, and it attaches scroll-in
 * behaviours to the UI objects. OnUpdate then runs the icon fade, the flying purchase markers, the
 * drag handling and the HUD text, once per frame. Other components drive it through SetActiveTool,
 * ToolSelected and BuyActiveTool, which share _activeTool and _pointer. Game state is saved in
 * OnScenePop.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.TransformPool;
import com.solletix.pool.Vec2Pool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.render.Texture;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.components.ComponentLPLoadSaveState;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.components.ComponentLPScrollObjectIn;
import com.zenvozo.variables.LPTool;
import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class ComponentLPShop extends ComponentBehaviour {
	// //////////////////////////////////////////////////////////////////////////////
	// TYPES
	// //////////////////////////////////////////////////////////////////////////////
	private class BuyObject {
		public static final float movementDuration = 1.0f;
		/**
		 * Time of purchase; the marker's progress is measured in seconds from it.
		 */
		public float startTime = 0.0f;
		/**
		 * Screen position of the tool's carousel icon, filled in by the carousel in BuyActiveTool,
		 * where the marker ends its flight.
		 */
		public Vec2 toolPos = new Vec2();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// STATICS
	// //////////////////////////////////////////////////////////////////////////////
	private static final int FADE_NONE = 0;
	/**
	 * FADE_OUT hides the current icon, then FADE_IN shows _nextRenderTexture; FADE_NONE means no
	 * fade is running.
	 */
	private static final int FADE_IN = 1;
	private static final int FADE_OUT = 2;
	private static final int _buySoundSuccessID = R.raw.lp_sfx_ui_buyitem;
	private static final int _itemLockedSoundID = R.raw.lp_sfx_ui_locked;
	private static final int _scaleUpSound = R.raw.lp_sfx_ui_volumeslideup;
	private static final int _scaleDownSound = R.raw.lp_sfx_ui_volumeslidedown;
	/**
	 * A dragged icon grows from 0.9 to 1.25 over 0.25 seconds once picked up, and shrinks from
	 * 1.25 to 0 over the same time once dropped.
	 */
	private static final float _draggedMaxIconScale = 1.25f;
	private static final float _originalDraggedIconScale = 0.9f;
	private final static float _draggedScaleTime = 0.25f;

	private static final int _lockedImageRID = R.drawable.lp_ui_lockicon;
	private static final int _speedRID = R.drawable.lp_ui_shop_speed;
	private static final int _durationRID = R.drawable.lp_ui_shop_duration;
	private static final float _fadeTime = 0.5f;
	/**
	 * Seconds a pointer must stay inside the _maxOffsetPos box around its touch-down point before
	 * a drag icon is created.
	 */
	private static final float _selectionTimeDelay = 0.25f;
	/**
	 * Static, so it stays set for the life of the process; OnUpdate pushes the tutorial scene only
	 * while it is false.
	 */
	public static boolean SHOP_TUTORIAL_SEEN = false;

	/**
	 * Base screen offsets of the HUD texts; _RenderStats adds the shop object's scroll offset to
	 * each one.
	 */
	private static final Vec2 _renderCostPosition = new Vec2(-30.0f, -227.0f);
	private static final Vec2 _renderNamePosition = new Vec2(-253.0f, -18.0f);
	private static final Vec2 _renderSpeedPositon = new Vec2(-30.0f, -59.0f);
	private static final Vec2 _renderDurationPosition = new Vec2(-30.0f, -95.0f);

	// //////////////////////////////////////////////////////////////////////////////
	// VARIABLES
	// //////////////////////////////////////////////////////////////////////////////
	private int _fadeState = FADE_NONE;
	private float _fadeStartTime;
	private InputPointer _pointer;
	private ComponentLPShopCarousel _shopCarousel;

	private ComponentLPShopStatistics _speedStats;
	private ComponentLPShopStatistics _durationStats;

	// Tool information
	private ComponentLPPlayer _player = null;
	private LPTool _activeTool = null;
	/**
	 * Position at creation; OnUpdate subtracts it from the current position to get
	 * _gameobjectOffsetPosition, so the HUD text moves with the scroll-in.
	 */
	private Vec2 _gameobjectResetPosition = new Vec2();
	private Vec2 _gameobjectOffsetPosition = new Vec2();

	// Buy button information
	private ArrayList<BuyObject> _buyObjects = new ArrayList<BuyObject>();
	/**
	 * Markers that finished this frame, kept apart so _buyObjects is not changed while the loop
	 * walks it by index.
	 */
	private ArrayList<BuyObject> _removeBuyObjects = new ArrayList<BuyObject>();
	private ComponentUI _renderCurrentTool = null;
	/**
	 * Texture shown once the fade-out finishes.
	 */
	private Texture _nextRenderTexture = null;
	/**
	 * Start point of every purchase marker.
	 */
	private final static Vec2 _buyButtonPos = new Vec2(218, -195.5f);

	// Drag tool
	private float _touchDownTime = -1.0f;
	/**
	 * Pointer position at touch-down, used to cancel the drag if the pointer moves too far before
	 * the icon appears.
	 */
	private Vec2 _offsetPos = new Vec2(Vec2.Zero);
	private LPTool _draggedTool = null;
	/**
	 * Latest pointer position, kept so a release that reports an empty position can still be
	 * placed.
	 */
	private Vec2 _lastDraggedToolPosition = new Vec2();
	/**
	 * The icon being dragged, and a dropped icon that is still shrinking away.
	 */
	private GameObject _toolSelectionGameObj = null;
	private GameObject _oldToolSelectionGameObj = null;
	private ComponentLPShopToolSwitcher _toolSwitcher = null;
	private float _draggedScaleStartTime = 0.0f;
	/**
	 * Before the icon appears, the pointer may move up to 8 units on either axis from _offsetPos;
	 * beyond that the selection is dropped.
	 */
	private final static Vec2 _maxOffsetPos = new Vec2(8, 8);

	// //////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	// //////////////////////////////////////////////////////////////////////////////

	public ComponentLPShop(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPShop(componentName, gameObject);
	}

	@Override
	public void OnCreate() {

		// Preload sound effects
		SystemSoundEffect.GetInstance().LoadSoundEffect(_buySoundSuccessID);
		SystemSoundEffect.GetInstance().LoadSoundEffect(_itemLockedSoundID);
		SystemSoundEffect.GetInstance().LoadSoundEffect(_scaleUpSound);
		SystemSoundEffect.GetInstance().LoadSoundEffect(_scaleDownSound);

		// Set the default position of this gameobject, so we can use it as an offset
		_gameobjectResetPosition.Set(gameobject.transform.position);

		//Scroll in all gameobjects in level
		ComponentLPScrollObjectIn scrollObjectIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn", gameobject);
		// Each scroll-in starts its object 400 units off. This object and the statistics panels
		// come in on the Y axis, and the money and buttons on the X axis.
		scrollObjectIn.offsetPosY = -400;

		ComponentLPScrollObjectIn speedStatsScrollIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn",
				gameobject.GetScene().FindGameObjectByName("speedStats"));
		speedStatsScrollIn.offsetPosY = -400;
		ComponentLPScrollObjectIn durationStatsScrollIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn",
				gameobject.GetScene().FindGameObjectByName("durationStats"));
		durationStatsScrollIn.offsetPosY = -400;
		ComponentLPScrollObjectIn shopStatsBackgroundIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn",
				gameobject.GetScene().FindGameObjectByName("shopStatsBackground"));
		shopStatsBackgroundIn.offsetPosY = -400;

		ComponentLPScrollObjectIn currentMoneyScrollIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn",
				gameobject.GetScene().FindGameObjectByName("currentMoney"));
		currentMoneyScrollIn.offsetPosX = -400;
		ComponentLPScrollObjectIn backButtonScrollIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn",
				gameobject.GetScene().FindGameObjectByName("backButton"));
		backButtonScrollIn.offsetPosX = -400;
		ComponentLPScrollObjectIn shopHelpButtonScrollIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn",
				gameobject.GetScene().FindGameObjectByName("shopHelpButton"));
		shopHelpButtonScrollIn.offsetPosX = -400;

		// Cache important components
		_player = (ComponentLPPlayer) SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("player");
		_shopCarousel = (ComponentLPShopCarousel) gameobject.GetScene().FindGameObjectByName("shopCarousel").GetComponent("shopCarousel");
		_toolSwitcher = (ComponentLPShopToolSwitcher) gameobject.GetScene().FindGameObjectByName("shopToolSwitcher").GetComponent("shopToolSwitcher");
		_speedStats = (ComponentLPShopStatistics) gameobject.GetScene().FindGameObjectByName("speedStats").GetComponent("speedStats");
		// Each statistics bar draws five images; SetActiveTool later chooses how many of them are
		// highlighted.
		_speedStats.numberOfImagesToRender = 5;
		_speedStats.image = gameobject.GetScene().textureLib.AllocateTexture(_speedRID);
		_durationStats = (ComponentLPShopStatistics) gameobject.GetScene().FindGameObjectByName("durationStats").GetComponent("durationStats");
		_durationStats.numberOfImagesToRender = 5;
		_durationStats.image = gameobject.GetScene().textureLib.AllocateTexture(_durationRID);
		_renderCurrentTool = (ComponentUI) gameobject.GetComponent("render");
		_player.carouselHack = true;
	}

	@Override
	public void OnUpdate() {
		//Start the shop tutorial
		if (!SHOP_TUTORIAL_SEEN) {
			// The flag is set before the push, so the tutorial is pushed only once even though
			// OnUpdate runs every frame.
			SHOP_TUTORIAL_SEEN = true;
			SystemScene.GetInstance().PushScene(SceneParser.Load("levels/lp_shop_tutorial_01.blv"));
		}
		// Update the offset and fade if needs be
		_gameobjectOffsetPosition.Set(gameobject.transform.position.x - _gameobjectResetPosition.x, gameobject.transform.position.y
				- _gameobjectResetPosition.y);
		if (_fadeState != FADE_NONE) {
			UpdateFade();
		}
		_UpdatePurchasedObjects();
		_UpdateDragTool();
		// Runs after the offset is updated, so the text drawn this frame uses the current scroll
		// offset.
		_RenderStats();
	}

	/**
	 * True only when a tool is active, unlocked and affordable, and its use count is not -1. For
	 * example, a cost of 50 with 40 money returns false. The buy button checks this before each
	 * purchase.
	 */
	public boolean CheckActiveToolAvaliable() {
		return _activeTool != null && _activeTool.unlocked && _activeTool.cost <= _player.currentMoney && _activeTool.currentNumberOfUses != -1;
	}

	/**
	 * Deducts the cost and increments the tool's use count. It also starts a marker that flies
	 * from the buy button to the tool's carousel icon. Does nothing when CheckActiveToolAvaliable
	 * fails.
	 */
	public void BuyActiveTool() {
		if (CheckActiveToolAvaliable()) {
			BuyObject buyObject = new BuyObject();
			buyObject.startTime = SystemTime.GetInstance().GetTime();

			_shopCarousel.GetIconPosition(buyObject.toolPos, _activeTool);
			_buyObjects.add(buyObject);
			_player.currentMoney -= _activeTool.cost;
			_activeTool.currentNumberOfUses++;
			SystemSoundEffect.GetInstance().PlaySoundEffect(_buySoundSuccessID);
		}
	}

	/**
	 * Starts a possible drag by recording the pointer, where and when it touched down, and the
	 * tool. It is ignored while another pointer is tracked or a drag icon exists, so one drag runs
	 * at a time. _UpdateDragTool later turns it into a drag or cancels it.
	 */
	public void ToolSelected(LPTool tool, InputPointer pointer) {
		if (_pointer == null && _toolSelectionGameObj == null) {
			_pointer = pointer;
			_pointer.GetPositionVS(_offsetPos);
			_touchDownTime = SystemTime.GetInstance().GetTime();
			_draggedTool = tool;
		}
	}

	/**
	 * Alpha follows a smooth step over _fadeTime seconds from _fadeStartTime. The texture swap and
	 * the switch to FADE_IN wait until alpha is exactly 0, and the switch to FADE_NONE waits until
	 * alpha is exactly 1.
	 */
	public void UpdateFade() {
		if (_fadeState == FADE_OUT) {
			_renderCurrentTool.alpha = Mathf.Lerp(1.0f, 0.0f, Mathf.SmoothStep(0.0f, _fadeTime, SystemTime.GetInstance()
					.GetTime() - _fadeStartTime));
			if (_renderCurrentTool.alpha == 0.0f) {
				_fadeState = FADE_IN;
				_renderCurrentTool.texture = _nextRenderTexture;
				_fadeStartTime = SystemTime.GetInstance().GetTime();
			}
		}
		else if (_fadeState == FADE_IN) {
			_renderCurrentTool.alpha = Mathf.Lerp(0.0f, 1.0f, Mathf.SmoothStep(0.0f, _fadeTime, SystemTime.GetInstance()
					.GetTime() - _fadeStartTime));
			if (_renderCurrentTool.alpha == 1.0f) {
				_fadeState = FADE_NONE;
			}
		}
	}

	/**
	 * Does nothing when the same tool is set again. Otherwise it starts a new fade-out toward the
	 * tool's icon, or toward the lock icon with no highlighted statistics when the tool is locked.
	 */
	public void SetActiveTool(LPTool tool) {
		if (tool != _activeTool) {
			// A fade already under way is cut short by showing its pending texture at once, before
			// _nextRenderTexture is replaced.
			if (_fadeState != FADE_NONE) {
				_renderCurrentTool.texture = _nextRenderTexture;
			}
			_activeTool = tool;
			if (_activeTool.unlocked) {
				_nextRenderTexture = _activeTool.toolIconTexture;
				_speedStats.SetNumberOfImagesHighlighted(_activeTool.speed);
				_durationStats.SetNumberOfImagesHighlighted(_activeTool.duration);
			}
			else {
				_nextRenderTexture = this.gameobject.GetScene().textureLib.AllocateTexture(_lockedImageRID);
				_speedStats.SetNumberOfImagesHighlighted(0);
				_durationStats.SetNumberOfImagesHighlighted(0);
			}
			_fadeState = FADE_OUT;
			_fadeStartTime = SystemTime.GetInstance().GetTime();
		}
	}

	/**
	 * True while a pointer is being tracked for a possible or active drag.
	 */
	public boolean IsToolSelected() {
		return (_pointer != null);
	}

	public LPTool GetActiveTool() {
		return _activeTool;
	}

	@Override
	public void OnScenePop() {
		super.OnScenePop();

		// Saves the game state each time OnScenePop runs, which keeps purchases made in the shop.
		ComponentLPLoadSaveState saveState = (ComponentLPLoadSaveState) GameObject.Find("null").GetComponent("loadSaveState");
		saveState.Save();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS
	// //////////////////////////////////////////////////////////////////////////////

	private void _UpdateDragTool() {
		if (_pointer != null) {
			if (_pointer.GetReleased() && _toolSelectionGameObj != null) {
				// If the released position is empty, use the last recorded point
				Vec2 releasedPosition = Vec2Pool.Allocate(Vec2.Zero);
				_pointer.GetPositionVS(releasedPosition);
				// A position with either coordinate at 0 is treated as empty, and then the last
				// position recorded while dragging is used instead.
				if (releasedPosition.x != 0.0f && releasedPosition.y != 0.0f) {
					_lastDraggedToolPosition.Set(releasedPosition);
				}

				// Tell the tool switcher what this button has been released at. If it belongs to it, hide otherwise scale down
				if (_toolSwitcher.IconReleased(_lastDraggedToolPosition, _draggedTool,
						((ComponentRender) _toolSelectionGameObj.GetComponent("render")).scale.x)) {
					// Reset the scale, so update doesn't play the dragged tool animation
					((ComponentRender) _toolSelectionGameObj.GetComponent("render")).scale.Set(0.0f);
				}
				else {
					// Not accepted by the switcher: the icon keeps its size, shrinks away in the
					// block below, and plays the scale-down sound.
					SystemSoundEffect.GetInstance().PlaySoundEffect(_scaleDownSound, 0, 2.0f, 1.0f);
				}

				// Rest the scale timer and reset the state of the tool button gameobject;
				_draggedScaleStartTime = SystemTime.GetInstance().GetTime();
				// Hands the dropped icon over to the shrinking slot. An older icon still shrinking
				// must be destroyed first; if Destroy fails, nothing is moved this frame.
				if (_oldToolSelectionGameObj != null) {
					if (GameObject.Destroy(_oldToolSelectionGameObj)) {
						_oldToolSelectionGameObj = null;
						_oldToolSelectionGameObj = _toolSelectionGameObj;
						_toolSelectionGameObj = null;
					}
				}
				else {
					_oldToolSelectionGameObj = _toolSelectionGameObj;
					_toolSelectionGameObj = null;
				}

				Vec2Pool.Release(releasedPosition);
			}

			// Update the pointer position
			_pointer.GetPositionVS(_lastDraggedToolPosition);
		}

		// Scale down, the old tool selection
		if (_oldToolSelectionGameObj != null) {
			ComponentRender render = ((ComponentRender) _oldToolSelectionGameObj.GetComponent("render"));
			// Zero scale marks a finished or accepted icon. It is destroyed, and the return skips
			// the pointer logic below for this frame.
			if (render.scale.x == 0.0f && render.scale.y == 0.0f) {
				if (GameObject.Destroy(_oldToolSelectionGameObj)) {
					_oldToolSelectionGameObj = null;
				}
				return;
			}
			// Shrinks from 1.25 to 0 over 0.25 seconds, counted from the drop.
			render.scale.Set(Mathf.Lerp(_draggedMaxIconScale, 0.0f,
					Mathf.SmoothStep(0.0f, _draggedScaleTime, SystemTime.GetInstance().GetTime() - _draggedScaleStartTime)));
		}

		// If the pointer is lost, reset the timer
		if (_pointer == null) {
			// With no pointer, the touch-down time follows the current time, so the 0.25 second
			// hold cannot count time spent without a pointer.
			_touchDownTime = SystemTime.GetInstance().GetTime();
		}
		else {
			// If a object hasn't been selected already, then see if this is to be cancelled
			if (_toolSelectionGameObj == null) {
				// Distance moved since touch-down. For example, a touch at (100, 50) that is now
				// at (109, 50) gives xOffset -9, which is beyond -8, so the pointer is dropped and
				// no drag starts.
				float xOffset = _offsetPos.x - _pointer.GetPositionXVS();
				float yOffset = _offsetPos.y - _pointer.GetPositionYVS();
				if (xOffset < -_maxOffsetPos.x || xOffset > _maxOffsetPos.x || yOffset < -_maxOffsetPos.y || yOffset > _maxOffsetPos.y) {
					_pointer = null;
				}
			}
			// If it now has the tool selection, scale that up
			Vec2 finalPos = Vec2Pool.Allocate(Vec2.Zero);
			// finalPos stays zero when the pointer was just dropped, which blocks both branches
			// below.
			if (_pointer != null) {
				_pointer.GetPositionVS(finalPos);
			}

			// An existing icon follows the pointer and grows from 0.9 to 1.25 over 0.25 seconds.
			if (_toolSelectionGameObj != null && finalPos.x != 0.0f && finalPos.y != 0.0f) {
				ComponentRender render = (ComponentRender) _toolSelectionGameObj.GetComponent("render");
				render.scale.Set(Mathf.Lerp(_originalDraggedIconScale, _draggedMaxIconScale,
						Mathf.SmoothStep(0.0f, _draggedScaleTime, SystemTime.GetInstance().GetTime() - _draggedScaleStartTime)));
				_toolSelectionGameObj.transform.position.Set(finalPos);
			}

			// If the time has passed + pointer position isn't zero, create the tool selection
			else if ((SystemTime.GetInstance().GetTime() - _touchDownTime) > _selectionTimeDelay && finalPos.x != 0.0f && finalPos.y != 0.0f) {
				// Created once the pointer has been held for more than 0.25 seconds without
				// leaving the movement box.
				_toolSelectionGameObj = gameobject.GetScene().CreateGameObject("toolSelection");
				_toolSelectionGameObj.transform.position.Set(finalPos);
				ComponentRender render = (ComponentRender) ComponentFactory.Create("beUI", "render", _toolSelectionGameObj);
				render.texture = _draggedTool.toolIconTexture;
				render.scale.Set(_originalDraggedIconScale);
				render.layer = 105;
				SystemSoundEffect.GetInstance().PlaySoundEffect(_scaleUpSound, 0, 2.0f, 1.0f);
				// Restarts the timer so the grow animation begins now.
				_draggedScaleStartTime = SystemTime.GetInstance().GetTime();
			}
			Vec2Pool.Release(finalPos);
		}
	}

	/**
	 * Each marker draws a green "1" that moves from the buy button to the tool icon while its
	 * scale goes from 0.7 to 0.1. Progress is measured in seconds since the purchase. A marker is
	 * removed once its interpolated position equals the target exactly.
	 */
	private void _UpdatePurchasedObjects() {
		for (int i = 0; i < _buyObjects.size(); ++i) {
			BuyObject buyObject = _buyObjects.get(i);

			// Calculate new position for text
			float newPosX = Mathf.Lerp(_buyButtonPos.x, buyObject.toolPos.x,
					Mathf.SmoothStep(0.0f, 1.0f, SystemTime.GetInstance().GetTime() - buyObject.startTime));
			float newPosY = Mathf.Lerp(_buyButtonPos.y, buyObject.toolPos.y,
					Mathf.SmoothStep(0.0f, 1.0f, SystemTime.GetInstance().GetTime() - buyObject.startTime));
			float scale = Mathf.Lerp(0.7f, 0.1f, Mathf.SmoothStep(0.0f, 1.0f, SystemTime.GetInstance().GetTime() - buyObject.startTime));

			// Check if object is at final destination
			if (newPosX == buyObject.toolPos.x && newPosY == buyObject.toolPos.y) {
				_removeBuyObjects.add(buyObject);
			}
			else {
				Transform trans = TransformPool.Allocate(Transform.Identity);
				trans.position.Set(newPosX, newPosY);
				SystemRender.GetInstance().textRenderQueueScreen.QueueText("1", trans, scale, Color4.green);
				TransformPool.Release(trans);
			}
		}

		// Removal happens after the loop, so the indices stay valid during iteration.
		_buyObjects.removeAll(_removeBuyObjects);
		_removeBuyObjects.clear();
	}

	/**
	 * While a tool is active, queues the name, labels and cost each frame, each at its base offset
	 * plus the shop object's scroll offset. A locked tool shows "???????" and a cost of 0. The
	 * cost turns red whenever it exceeds the player's money, for example a cost of 120 with 100
	 * money.
	 */
	private void _RenderStats() {
		if (_activeTool != null) {
			// Constantly render information onto the hud
			Transform transform = TransformPool.Allocate(Transform.Identity);
			float textScale = 0.5f;
			Color4 costTextColour = Color4.white;
			if (_activeTool.cost > _player.currentMoney) {
				costTextColour = Color4.red;
			}
			transform.position.Set(_renderNamePosition.x + _gameobjectOffsetPosition.x, _renderNamePosition.y + _gameobjectOffsetPosition.y);
			if (_activeTool.unlocked) {
				SystemRender.GetInstance().textRenderQueueScreen.QueueText(_activeTool.toolName, transform, textScale, Color4.white);
			}
			else {
				SystemRender.GetInstance().textRenderQueueScreen.QueueText("???????", transform, textScale, Color4.white);
			}
			transform.position.Set(_renderSpeedPositon.x + _gameobjectOffsetPosition.x, _renderSpeedPositon.y + _gameobjectOffsetPosition.y);
			SystemRender.GetInstance().textRenderQueueScreen.QueueText("Speed: ", transform, textScale, Color4.white);
			transform.position.Set(_renderDurationPosition.x + _gameobjectOffsetPosition.x, _renderDurationPosition.y + _gameobjectOffsetPosition.y);
			SystemRender.GetInstance().textRenderQueueScreen.QueueText("Duration: ", transform, textScale, Color4.white);
			// The cost is drawn at full scale, and the labels above it at half scale.
			textScale = 1.0f;
			transform.position.Set(_renderCostPosition.x + _gameobjectOffsetPosition.x, _renderCostPosition.y + _gameobjectOffsetPosition.y);
			if (_activeTool.unlocked) {
				SystemRender.GetInstance().textRenderQueueScreen.QueueText(Integer.toString(_activeTool.cost), transform, textScale, costTextColour);
			}
			else {
				SystemRender.GetInstance().textRenderQueueScreen.QueueText("0", transform, textScale, costTextColour);
			}

			// Release transformation information
			TransformPool.Release(transform);
		}
	}

	@Override
	public void OnScenePush() {
		// Drops any tracked pointer, so a drag must begin again through ToolSelected.
		_pointer = null;
	}
}
