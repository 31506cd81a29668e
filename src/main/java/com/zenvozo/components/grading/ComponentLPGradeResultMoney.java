/*
 * Counts the section's money up on screen. OnCreate copies sectionMoney from the grading
 * controller on the same object and plays a slide-up clip. Each frame it then queues a number that
 * rises from 0 to that amount over one second, fading in during the first quarter second. A press
 * on the collision box finishes the count at once.
 */
package com.zenvozo.components.grading;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPGradeResultMoney extends ComponentButtonUI
{
	private final static float ANIMATE_RESULTS_TIME = 1.0f;
	
	/**
	 * Both values are copied once in OnCreate and truncated to int.
	 */
	int _gameplayMoney, _gameplayMoneyMax;
	
	float _lifeTime;
	Color4 color = new Color4();
	
	public ComponentLPGradeResultMoney(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}

	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		// Found on this component's own object, because the controller creates this component on
		// its own gameobject.
		ComponentLPGradingController gc = (ComponentLPGradingController)GetComponent("gradingController");
		
		_gameplayMoney = (int)gc.gameplay.sectionMoney;
		_gameplayMoneyMax = (int)gc.gameplay.maxMoney;
		
		_boundingBox = ((ComponentCollision)GetComponent("collision")).boundingbox;
		
		SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_volumeslideup);
	}
	
	@Override
	public void OnUpdate()
	{
		super.OnUpdate();
		
		_lifeTime += STime.GetDeltaTime();
		
		// Example: with 300 money, at 0.5 s the text reads 150, and the int cast keeps fractions
		// from ever showing.
		int lerpMoney = (int)Mathf.Lerp(0, _gameplayMoney, Mathf.Percent(0, ANIMATE_RESULTS_TIME, _lifeTime));
		// Alpha reaches 1 at 0.25 s, well before the count ends.
		color.a = Mathf.Lerp(0, 1, Mathf.SmoothStep(0, 0.25f, _lifeTime));
		
		// Borrowed from the pool and released in the same frame, so no Transform is held between
		// frames.
		Transform xForm = TransformPool.Allocate(Transform.Identity);
		
		xForm.position.Set(-106, -5);
		
		SystemRender.GetInstance().textRenderQueueScreen.QueueText(""+lerpMoney, xForm, 0.5f, color);
		
		TransformPool.Release(xForm);
	}

	@Override
	protected void OnDown(InputPointer p)
	{
		if(_lifeTime < ANIMATE_RESULTS_TIME)
		{
			_lifeTime = ANIMATE_RESULTS_TIME;
		}
	}
	
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameobject)
	{
		return new ComponentLPGradeResultMoney(componentName, gameobject);
	}
}
