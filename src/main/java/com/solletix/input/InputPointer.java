/*
 * State of one touch pointer. Press and Release record times supplied by the caller and a raw
 * position, while the query methods compare those times with the STime clock. Triggered and
 * released hold for two frame deltas after the edge. The position getters scale raw values by
 * SRender's development scales, adding the view position for world space.
 */
package com.solletix.input;

import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.render.SRender;
import com.solletix.time.STime;

public class InputPointer {
    private boolean _down;
    private float _downTime;
    private float _upTime;
    private float _lastPressedTime;

    private Vec2 _position = new Vec2();

    /**
     * _downTime is set only on the first press of a hold, so repeated presses from move events
     * update position and last-pressed time but keep the triggered window anchored.
     */
    public void Press(float currentTime, float x, float y) {
        if (!_down) {
            _down = true;
            _downTime = currentTime;
        }
        _position.Set(x, y);
        _lastPressedTime = currentTime;
    }

    public void Release(float currentTime) {
        _down = false;
        _upTime = currentTime;
    }

    public final boolean GetPressed() {
        return _down;
    }

    public final boolean GetReleased() {
        // With a 0.016 delta and a release at 1.00, this stays true until 1.032.
        return !_down && STime.GetTime() - _upTime <= 2 * STime.GetDeltaTime();
    }

    public final boolean GetTriggered() {
        return _down && STime.GetTime() - _downTime <= 2 * STime.GetDeltaTime();
    }

    public final float GetPressedDuration() {
        return STime.GetTime() - _downTime;
    }

    public final float GetLastPressedTime() {
    	return _lastPressedTime;
    }
    
    public final Vec2 GetPositionRaw() {
        return _position;
    }

    /**
     * Writes (0,0) while the pointer is up; for example, raw x 200 with a UI scale of 2 gives 100.
     */
    public final void GetPositionVS(Vec2 outPosition) {
        if (_down)
            outPosition.Set(_position.x * (1.0f / SRender.GetDevelopmentScaleUI().x),
                    _position.y * (1.0f / SRender.GetDevelopmentScaleUI().y));
        else
            outPosition.Set(0, 0);
    }

    public final void GetPositionWS(Vec2 outPosition) {
        if (_down) {
            Transform viewXForm = SRender.GetViewXForm();
            outPosition.Set(_position.x * (1.0f / SRender.GetDevelopmentScaleWorld().x)
                    + viewXForm.position.x, _position.y * (1.0f / SRender.GetDevelopmentScaleWorld().y)
                    + viewXForm.position.y);
        } else
            outPosition.Set(0, 0);
    }

    /**
     * Unlike GetPositionVS, this ignores the down state and scales the last stored position.
     */
    public final float GetPositionXVS() {
        return _position.x * (1.0f / SRender.GetDevelopmentScaleUI().x);
    }

    public final float GetPositionYVS() {
        return _position.y * (1.0f / SRender.GetDevelopmentScaleUI().y);
    }

    public final void SetPosition(Vec2 position) {
        _position.Set(position);
    }

    /**
     * _upTime is left as is, so GetReleased can still be true just after a reset.
     */
    public final void Reset() {
        _down = false;
        _position.Set(0, 0);
        _lastPressedTime = 0;
        _downTime = 0;
    }
}
