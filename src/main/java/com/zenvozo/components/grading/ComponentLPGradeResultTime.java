/*
 * Counts the section's play time up on screen. OnCreate copies the game time from the grading
 * controller on the same object and plays a slide-up clip. Each frame it then queues a
 * whole-second number rising from 0 to that time over one second, fading in during the first
 * quarter second. A press finishes the count at once.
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

public class ComponentLPGradeResultTime extends ComponentButtonUI
{
	private final static float ANIMATE_RESULTS_TIME = 1.0f;
	
	/**
	 * Read once in OnCreate, and the target of the count-up.
	 */
	float _gameplayTime;
	float _lifeTime;
	Color4 color = new Color4();
	
	public ComponentLPGradeResultTime(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}

	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		ComponentLPGradingController gc = (ComponentLPGradingController)GetComponent("gradingController");
		
		_gameplayTime = gc.gameplay.GetGameTime();
		
		_boundingBox = ((ComponentCollision)GetComponent("collision")).boundingbox;
		
		SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_volumeslideup);
	}
	
	@Override
	public void OnUpdate()
	{
		super.OnUpdate();
		
		_lifeTime += STime.GetDeltaTime();
		
		// Example: with 80 s of play, at 0.5 s the value is 40.
		float lerpTime = Mathf.Lerp(0, _gameplayTime, Mathf.Percent(0, ANIMATE_RESULTS_TIME, _lifeTime));
		// Fully opaque after 0.25 s.
		color.a = Mathf.Lerp(0, 1, Mathf.SmoothStep(0, 0.25f, _lifeTime));
		
		Transform xForm = TransformPool.Allocate(Transform.Identity);
		
		// Placed below the money row, which sits at y -5.
		xForm.position.Set(-106, -110);
		
		// %.0f rounds to a whole number, so 42.6 shows as 43.
		SystemRender.GetInstance().textRenderQueueScreen.QueueText(String.format("%.0f", lerpTime), xForm, 0.5f, color);
		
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
		return new ComponentLPGradeResultTime(componentName, gameobject);
	}
}
