/*
 * Animates the pause screen each frame: a title object and a "Pause" label drop down from above
 * while two side pipes slide inward, all driven by one timer that grows by frame time. Each push
 * of the scene resets that timer to -0.25 and plays a hiss sound, so the animation replays from
 * the start. OnCreate must run before OnUpdate, because it looks up the three objects that the
 * update moves.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;
import com.zenvozo.components.ComponentLPGameplay;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPPauseController extends ComponentBehaviour {

	private static final float UI_PIPE_POS_X_END = 330.0F;
	private static final float UI_PIPE_POS_X_START = 430.0F;

	private static final float UI_PIPE_TRANSITION_SPEED = 0.35F;
	private static final float UI_PIPE_TRANSITION_TIME = 0.5F;
	private static final float UI_TITLE_POS_Y_END = 204.0F;
	private static final float UI_TITLE_POS_Y_START = 304.0F;

	private static final float UI_TITLE_TRANSITION_SPEED = 0.35F;
	private static final float UI_TITLE_TRANSITION_TIME = 0.25F;

	private float _lifeTime;
	private GameObject _uiPipeLeft;
	private GameObject _uiPipeRight;
	private GameObject _uiTitleGameObject;

	public ComponentLPGameplay gameplay;

	public ComponentLPPauseController(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public void OnCreate() {
		super.OnCreate();

		_uiPipeLeft = GameObject.Find("uiPipeLeft");
		_uiPipeRight = GameObject.Find("uiPipeRight");
		_uiTitleGameObject = GameObject.Find("uiTitle");
	}

	@Override
	public void OnUpdate() {
		super.OnUpdate();

		_lifeTime += STime.GetDeltaTime();

		// SmoothStep gets the edges TIME and TIME + SPEED, so the title eases from y 304 to 204
		// while the timer runs from 0.25 to 0.6; after the push reset that is 0.5 to 0.85 seconds
		// after the push.
		_uiTitleGameObject.transform.position.y = Mathf.Lerp(
				UI_TITLE_POS_Y_START,
				UI_TITLE_POS_Y_END,
				Mathf.SmoothStep(UI_TITLE_TRANSITION_TIME, UI_TITLE_TRANSITION_TIME + UI_TITLE_TRANSITION_SPEED, _lifeTime)
				);

		Transform textTransform = TransformPool.Allocate(Transform.Identity);
		// The label uses the title's easing factor but ends lower, at y 165, with x fixed at -140;
		// the pooled transform is released once the text is queued.
		textTransform.position.Set(-140.0F, Mathf.Lerp(UI_TITLE_POS_Y_START, 165.0F, Mathf.SmoothStep(UI_TITLE_TRANSITION_TIME, UI_TITLE_TRANSITION_TIME + UI_TITLE_TRANSITION_SPEED, _lifeTime)));
		SystemRender.GetInstance().textRenderQueueScreen.QueueText("Pause", textTransform, 1.10f, Color4.white);
		TransformPool.Release(textTransform);
		
		// The left pipe mirrors the right one: each slides 100 units inward, from ±430 to ±330,
		// while the timer runs from 0.5 to 0.85.
		_uiPipeLeft.transform.position.x = Mathf.Lerp(
				-UI_PIPE_POS_X_START,
				-UI_PIPE_POS_X_END,
				Mathf.SmoothStep(UI_PIPE_TRANSITION_TIME, UI_PIPE_TRANSITION_TIME + UI_PIPE_TRANSITION_SPEED, _lifeTime));

		_uiPipeRight.transform.position.x = Mathf.Lerp(
				UI_PIPE_POS_X_START,
				UI_PIPE_POS_X_END,
				Mathf.SmoothStep(UI_PIPE_TRANSITION_TIME, UI_PIPE_TRANSITION_TIME + UI_PIPE_TRANSITION_SPEED, _lifeTime));

	}

	@Override
	public void OnScenePush() {
		_lifeTime = -0.25F;

		SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_pipehiss);

	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {

		return new ComponentLPPauseController(componentName, gameObject);
	}
}
