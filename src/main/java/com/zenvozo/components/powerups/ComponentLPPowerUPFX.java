/*
 * Drives a render component's alpha over time in three phases, measured from when this component
 * is created: a SmoothStep fade-in, a cosine flash that keeps alpha between 0.5 and 1, and a
 * fade-out. Callers create it, must set renderComponentRef, and may retune the timing fields
 * before the first update.
 */
package com.zenvozo.components.powerups;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.time.STime;

public class ComponentLPPowerUPFX extends ComponentBehaviour
{
    /**
     * Target whose alpha is written on every update, so it must be assigned before the first
     * OnUpdate.
     */
    public ComponentRender renderComponentRef;

    private float _startTime;
    public float EFFECT_FADE_IN_TIME = 1.0f;
    public float EFFECT_FADE_OUT_TIME = 4.0f;
    /**
     * Number of full cosine cycles in the middle phase; the defaults give 0–1 s fade-in, 1–4 s
     * flashing and 4–8 s fade-out.
     */
    public float EFFECT_FLASH_NUM  = 2.0f;
    public float EFFECT_LIFE_TIME = 8.0f;

    public ComponentLPPowerUPFX(String name, GameObject obj)
    {
        super(name, obj);
    }

    @Override
    public ComponentBase Instantiate(String type, GameObject obj)
    {
        return new ComponentLPPowerUPFX(type, obj);
    }

    @Override
    public void OnCreate()
    {
        _startTime = STime.GetTime();
    }

    @Override
    public void OnUpdate()
    {
        super.OnUpdate();

        float timeCounter = (STime.GetTime() - _startTime);
        if(timeCounter < EFFECT_FADE_IN_TIME)
        {
            float fadeIn = Mathf.SmoothStep(0.0f, EFFECT_FADE_IN_TIME, timeCounter);
            renderComponentRef.alpha = Mathf.Lerp(0.0f, 1.0f, fadeIn);
        }
        else
        if(timeCounter > (EFFECT_LIFE_TIME - EFFECT_FADE_OUT_TIME))
        {
            // Rebase time to the start of the fade-out; for example, 6 s with the defaults becomes
            // 2 s into the 4 s fade.
            timeCounter = timeCounter - (EFFECT_LIFE_TIME - EFFECT_FADE_OUT_TIME);
            float fadeOut = Mathf.SmoothStep(0.0f, EFFECT_FADE_OUT_TIME, timeCounter);
            renderComponentRef.alpha = Mathf.Lerp(1.0f, 0.0f, fadeOut);
        }
        else
        {
            float fadeProgress = (timeCounter - EFFECT_FADE_IN_TIME) / ((EFFECT_LIFE_TIME - EFFECT_FADE_IN_TIME) - EFFECT_FADE_OUT_TIME);
            float flashTime = Mathf.PI * fadeProgress * 2.0f * EFFECT_FLASH_NUM;
            // Cosine maps to 0..1, which the next line squeezes into 0.5..1; at progress 0 this
            // gives alpha 1, matching the end of the fade-in.
            float flashAlpha = (Mathf.Cos(flashTime) * 0.5f) + 0.5f;
            renderComponentRef.alpha = (flashAlpha * 0.5f) + 0.5f;
        }
    }
}
