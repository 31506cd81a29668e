/*
 * Power-up that, on activation, fixes every leak through the leak controller on the object named
 * "game", plays its sound, and shows an effect texture whose alpha is animated by a
 * ComponentLPPowerUPFX. The base class then removes the object after
 * LPPowerUpVariables.EFFECT_TIME_FIX_ALL.
 */
package com.zenvozo.components.powerups;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.sound.SystemSoundEffect;
import com.zenvozo.components.ComponentLPLeakController;
import com.zenvozo.variables.LPPowerUpVariables;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPPowerUpFixAll extends ComponentLPPowerUpBase
{
    public ComponentLPPowerUpFixAll(String name, GameObject obj)
    {
        super(name, obj);
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();
        // Set after super.OnCreate; the base timer compares elapsed time against this value.
        _powerUpActiveTime = LPPowerUpVariables.EFFECT_TIME_FIX_ALL;
    }

    @Override
    public void OnActivation()
    {
        super.OnActivation();

        ((ComponentLPLeakController)GameObject.Find("game").GetComponent("leakController")).FixAllLeaks();

        ComponentUI uiComponent = (ComponentUI)ComponentFactory.Create("beUI", "uiEffect", gameobject);
        uiComponent.texture = gameobject.GetScene().textureLib.GetTextureFromResourceId(R.drawable.lp_powerup_fixall_effect);
        uiComponent.scale.Set(1.5625f, 0.9375f);
        uiComponent.layer = 11;

        ComponentLPPowerUPFX fxComponent = (ComponentLPPowerUPFX)ComponentFactory.Create("lpPowerUpFX", "fx", gameobject);
        fxComponent.renderComponentRef = uiComponent;
        fxComponent.EFFECT_FADE_IN_TIME = 0.25f;
        fxComponent.EFFECT_FADE_OUT_TIME = 1.25f;
        // With 0.25 s fade-in, 1.25 s fade-out and 1.5 s life, the fade-out starts where the
        // fade-in ends, leaving no flashing window.
        fxComponent.EFFECT_LIFE_TIME = 1.5f;

        SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_powerup_fixall);
    }

    @Override
    public ComponentBase Instantiate(String type, GameObject obj)
    {
        return new ComponentLPPowerUpFixAll(type, obj);
    }
}
