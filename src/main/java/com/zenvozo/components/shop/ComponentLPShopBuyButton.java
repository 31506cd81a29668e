/*
 * Buy button that purchases the shop's active tool and repeats while it is held, with purchases
 * coming faster the longer the hold lasts. It finds the shop component in OnCreate and asks the
 * shop's availability check before each purchase.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;
import com.zenvozo.components.ComponentLPScrollObjectIn;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPShopBuyButton extends ComponentButtonUI
{
	// //////////////////////////////////////////////////////////////////////////////
	// STATIC VARIABLES
	// //////////////////////////////////////////////////////////////////////////////
	private static final int _buySoundFailureID = R.raw.lp_sfx_ui_locked;

	// How fast the tool can be bought at in seconds.
	private static final float BUY_SPEED_BEGIN = 0.5f;
	/**
	 * The delay between repeat purchases eases from 0.5 seconds down to 0.05 over the first 1.5
	 * seconds of holding.
	 */
	private static final float BUY_SPEED_END = 0.05f;

	// //////////////////////////////////////////////////////////////////////////////
	// VARIABLES
	// //////////////////////////////////////////////////////////////////////////////
	private float _buyTime;
	private ComponentLPShop _shop = null;
	private ComponentUI _render = null;
	/**
	 * Seconds since the last purchase. It grows every frame even when the button is not pressed,
	 * so a press after a pause can buy on the first held frame.
	 */
	private float _lifetime;
	private boolean _buttonPressed = false;
	InputPointer _pointer;

	// //////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	// //////////////////////////////////////////////////////////////////////////////
	public ComponentLPShopBuyButton(String componentName, GameObject gameObject)
	{
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject)
	{
		return new ComponentLPShopBuyButton(componentName, gameObject);
	}

	@Override
	public void OnCreate()
	{
		ComponentLPScrollObjectIn scrollObjectIn = (ComponentLPScrollObjectIn) ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn", gameobject);
		scrollObjectIn.offsetPosY = -400;
		_shop = (ComponentLPShop) gameobject.GetScene().FindGameObjectByName("shop").GetComponent("shop");
		_render = (ComponentUI) gameobject.GetComponent("render");
		// Fills the inherited _boundingBox from this object's collision component.
		_boundingBox = ((ComponentCollision) this.GetComponent("collision")).boundingbox;
		SystemSoundEffect.GetInstance().LoadSoundEffect(_buySoundFailureID);
	}

	@Override
	public void OnUpdate()
	{
		// Resets to the normal frame every update, and OnHeld switches to the pressed frame, so
		// the pressed look shows only on frames where OnHeld runs.
		_render.framePosition.Set(0.0f);
		_lifetime += STime.GetDeltaTime();
		super.OnUpdate();
	}
	
	@Override
	protected void OnDown(InputPointer pointer)
	{
		_buttonPressed = true;
		_pointer = pointer;
		// Only plays the failure sound here; purchases happen in OnHeld.
		if (!_shop.CheckActiveToolAvaliable())
		{
			SystemSoundEffect.GetInstance().PlaySoundEffect(_buySoundFailureID);
		}
	}

	@Override
	protected void OnHeld(InputPointer pointer)
	{
		_buyTime += STime.GetDeltaTime();
		float buySpeed = Mathf.Lerp(BUY_SPEED_BEGIN, BUY_SPEED_END, Mathf.SmoothStep(0.0f, 1.5f, _buyTime));
		_render.framePosition.Set(1.0f, 0.0f);
		// Buys when the shop allows it and more than buySpeed seconds have passed since the last
		// purchase, then restarts that count.
		if (_shop.CheckActiveToolAvaliable() && _buttonPressed && _lifetime > buySpeed)
		{
			_shop.BuyActiveTool();
			_lifetime = 0.0f;
		}
	}

	@Override
	protected void OnRelease(InputPointer pointer)
	{
		// Resets the hold time so the next press starts again at the slow rate.
		_buyTime = 0;
		if (_shop.CheckActiveToolAvaliable() && _buttonPressed)
		{
			_buttonPressed = false;
			_pointer = null;

		}
	}
}
