/*
 * Instant-fix power-up: activation calls the player's ActivateInstantApplication, shows an effect
 * texture on layer 9 animated by ComponentLPPowerUPFX, and plays a sound. Its duration comes from
 * LPPowerUpVariables.EFFECT_TIME_INSTAFIX, and the player's POWERUP_INSTANTAPPLICATION state is
 * cleared when the timer expires and again in OnDestroy.
 */
package com.zenvozo.components.powerups;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.sound.SystemSoundEffect;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.variables.LPPowerUpVariables;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPPowerUpInstaFix extends ComponentLPPowerUpBase
{
    public ComponentLPPowerUpInstaFix(String name, GameObject obj)
    {
        super(name, obj);
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();
        _powerUpActiveTime = LPPowerUpVariables.EFFECT_TIME_INSTAFIX;
    }

    @Override
    public void OnActivation()
    {
        super.OnActivation();

        _player.ActivateInstantApplication();

        ComponentUI uiComponent = (ComponentUI)ComponentFactory.Create("beUI", "uiEffect", gameobject);
        uiComponent.texture = gameobject.GetScene().textureLib.GetTextureFromResourceId(R.drawable.lp_powerup_instafix_effect);
        uiComponent.scale.Set(1.5625f, 0.9375f);
        uiComponent.layer = 9;

        ComponentLPPowerUPFX fxComponent = (ComponentLPPowerUPFX)ComponentFactory.Create("lpPowerUpFX", "fx", gameobject);
        fxComponent.renderComponentRef = uiComponent;
        fxComponent.EFFECT_FADE_IN_TIME = 0.25f;
        fxComponent.EFFECT_FADE_OUT_TIME = 1f;
        fxComponent.EFFECT_LIFE_TIME = 10.0f;
        // The flash window runs from 0.25 s to 9 s (10 − 1), which is 8.75 s long, so 10 cycles
        // give one every 0.875 s.
        fxComponent.EFFECT_FLASH_NUM = 10.0f;

        SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_powerup_instafix);
    }

    @Override
    public void OnDeactivation()
    {
        // Clear the player state before the base removes the object from its scene.
        _player.DeactivatePowerUp(ComponentLPPlayer.POWERUP_INSTANTAPPLICATION);
        super.OnDeactivation();
    }

    @Override
    public void OnDestroy()
    {
        // Covers removal that does not go through OnDeactivation.
        _player.DeactivatePowerUp(ComponentLPPlayer.POWERUP_INSTANTAPPLICATION);
    }

    @Override
    public ComponentBase Instantiate(String type, GameObject obj)
    {
        return new ComponentLPPowerUpInstaFix(type, obj);
    }
}
