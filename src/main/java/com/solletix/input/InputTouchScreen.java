/*
 * Fixed set of eight InputPointer objects indexed by pointer id. Press and Release forward only
 * ids below eight and drop the rest, while the query methods assert the index range before
 * delegating. FindPointerInTransformRegion turns each pressed pointer's raw position into world
 * space and returns the first one inside a rectangle.
 */
package com.solletix.input;

import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.render.SRender;

public class InputTouchScreen {
    private InputPointer mTouchPoints[];
    private int MAX_TOUCH_POINTS = 8;

    public InputTouchScreen() {
        mTouchPoints = new InputPointer[MAX_TOUCH_POINTS];

        for (int x = 0; x < MAX_TOUCH_POINTS; x++) {
            mTouchPoints[x] = new InputPointer();
        }
    }

    public void Reset() {
        for (int x = 0; x < MAX_TOUCH_POINTS; x++) {
            mTouchPoints[x].Reset();
        }
    }

    public final void Press(int index, float currentTime, float x, float y) {
        if (index < MAX_TOUCH_POINTS)
            mTouchPoints[index].Press(currentTime, x, y);
    }

    public final void Release(int index, float currentTime) {
        if (index < MAX_TOUCH_POINTS)
            mTouchPoints[index].Release(currentTime);
    }

    public void ResetAll() {
        for (int x = 0; x < MAX_TOUCH_POINTS; x++) {
            mTouchPoints[x].Reset();
        }
    }

    public boolean GetTriggered(int index) {
        assert (index >= 0 && index < MAX_TOUCH_POINTS);
        return mTouchPoints[index].GetTriggered();
    }

    /**
     * Stops at the first triggered pointer, so it answers whether any pointer was just pressed.
     */
    public boolean GetTriggered() {
        boolean val = false;

        for (int i = 0; i < MAX_TOUCH_POINTS && !val; ++i) {
            val = mTouchPoints[i].GetTriggered();
        }

        return val;
    }

    public boolean GetPressed(int index) {
        assert (index >= 0 && index < MAX_TOUCH_POINTS);
        return mTouchPoints[index].GetPressed();
    }

    public final void GetPositionVS(int index, Vec2 outPosition) {
        assert (index >= 0 && index < MAX_TOUCH_POINTS);

        mTouchPoints[index].GetPositionVS(outPosition);
    }

    public final void GetPositionWS(int index, Vec2 outPosition) {
        assert (index >= 0 && index < MAX_TOUCH_POINTS);

        mTouchPoints[index].GetPositionWS(outPosition);
    }

    public final float GetLastPressedTime(int index) {
        assert (index >= 0 && index < MAX_TOUCH_POINTS);
        return mTouchPoints[index].GetLastPressedTime();
    }

    /**
     * The rectangle is centred on (x, y) with y pointing up, and its edges count as inside: x 0, y
     * 0, w 100, h 50 gives left -50, right 50, bottom -25, top 25. Only viewXForm's position is
     * added, never its rotation. The lowest matching index wins, and null means no pressed pointer
     * is inside.
     */
    public InputPointer FindPointerInTransformRegion(float x, float y, float w, float h, Transform viewXForm) {
        Vec2 devScale = SRender.GetDevelopmentScaleWorld();

        float left = x - w / 2.0f, right = x + w / 2.0f, top = y + h / 2.0f, bottom = y - h / 2.0f;
        InputPointer p;
        for (int i = 0; i < MAX_TOUCH_POINTS; i++) {
            p = mTouchPoints[i];

            float vsTouchXPos = p.GetPositionRaw().x * (1.0f / devScale.x);
            float vsTouchYPos = p.GetPositionRaw().y * (1.0f / devScale.y);
            float wsTouchXPos = vsTouchXPos + viewXForm.position.x;
            float wsTouchYPos = vsTouchYPos + viewXForm.position.y;

            if (!p.GetPressed())
                continue;
            if (wsTouchXPos < left || wsTouchXPos > right || wsTouchYPos < bottom || wsTouchYPos > top)
                continue;

            return p;
        }
        return null;
    }
}
