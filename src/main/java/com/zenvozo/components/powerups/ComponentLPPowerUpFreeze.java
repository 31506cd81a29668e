/*
 * Freeze power-up: activation calls the player's ActivateFreeze, shows an effect texture on layer
 * 10 animated by ComponentLPPowerUPFX, and plays a sound. While it is active, each update eases
 * the renderer's water speed from 1 down to 0 over the first half second, and back toward 1 from 6
 * s. The player's freeze state is cleared both when the timer expires and when the component is
 * destroyed.
 */
package com.zenvozo.components.powerups;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.render.SystemRender;
import com.solletix.scene.SScene;
import com.solletix.sound.SystemSoundEffect;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.variables.LPPowerUpVariables;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPPowerUpFreeze extends ComponentLPPowerUpBase
{
    public ComponentLPPowerUpFreeze(String name, GameObject obj)
    {
        super(name, obj);
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();
        _powerUpActiveTime = LPPowerUpVariables.EFFECT_TIME_FREEZE;
    }

    @Override
    public void OnActivation()
    {
        super.OnActivation();

        // Relies on _player, which OnCreate sets only if the player object is found in the scene.
        _player.ActivateFreeze();

        ComponentUI uiComponent = (ComponentUI)ComponentFactory.Create("beUI", "uiEffect", gameobject);
        uiComponent.texture = gameobject.GetScene().textureLib.GetTextureFromResourceId(R.drawable.lp_powerup_freeze_effect);
        uiComponent.scale.Set(1.5625f, 0.9375f);
        uiComponent.layer = 10;

        ComponentLPPowerUPFX fxComponent = (ComponentLPPowerUPFX)ComponentFactory.Create("lpPowerUpFX", "fx", gameobject);
        fxComponent.renderComponentRef = uiComponent;
        fxComponent.EFFECT_FADE_IN_TIME = 0.5f;
        fxComponent.EFFECT_FADE_OUT_TIME = 4f;
        fxComponent.EFFECT_LIFE_TIME = 8f;

        SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_powerup_freeze);
    }

    @Override
    public void OnUpdate()
    {
        super.OnUpdate();

        float currentTime = SScene.CurrentTime();
        // Computed before the active check, but used only once _powerUpStartTime holds a real
        // time.
        float localTime = currentTime - _powerUpStartTime;
        if (_powerUpStartTime != -1f)
        {
            if(localTime < 0.5f)
            {
                float rampDown = Mathf.SmoothStep(0f, 0.5f, localTime);
                SystemRender.GetInstance().SetWaterSpeed(Mathf.Lerp(1.0f,0.0f, rampDown));
            }
            else if(localTime > 6f)
            {
                // Between 0.5 and 6 s the speed stays at its last value, near 0; from 6 s the
                // blend over 6 to 6.5 s restores it toward 1.
                float rampUp = Mathf.SmoothStep(6f, 6.5f, localTime);
                SystemRender.GetInstance().SetWaterSpeed(Mathf.Lerp(0.0f,1.0f, rampUp));
            }
        }
    }

    @Override
    public void OnDeactivation()
    {
        _player.DeactivatePowerUp(ComponentLPPlayer.POWERUP_FREEZE);
        super.OnDeactivation();
    }

    @Override
    public void OnDestroy()
    {
        // Also runs when the object is destroyed by other means, so the player is not left frozen.
        _player.DeactivatePowerUp(ComponentLPPlayer.POWERUP_FREEZE);
    }

    @Override
    public ComponentBase Instantiate(String type, GameObject obj)
    {
        return new ComponentLPPowerUpFreeze(type, obj);
    }
}
