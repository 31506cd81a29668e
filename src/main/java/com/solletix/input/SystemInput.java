/*
 * Singleton that turns Android touch and key events into per-frame input state. Touches are
 * converted to coordinates with the origin at the screen centre and y pointing up, then stored in
 * the InputTouchScreen slot matching each pointer id. Keys move through three collections: a down
 * event puts a key in the added set, and a release marks it up and queues it for removal. Each
 * OnUpdate settles both. The key-handling methods are synchronized on the instance, while the
 * touch methods are not.
 */
package com.solletix.input;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solletix.render.SystemRender;
import com.solletix.time.STime;

import java.util.ArrayList;

public class SystemInput {
    public enum E_KEYSTATUS {
        E_HELD, E_DOWN, E_UP
    }

    private static SystemInput _systemInput = null;

    private ArrayList<Integer> _removeKeyEvents = new ArrayList<Integer>();
    private SparseArray<E_KEYSTATUS> _keyEvents = new SparseArray<E_KEYSTATUS>();
    private SparseArray<E_KEYSTATUS> _addKeyEvents = new SparseArray<E_KEYSTATUS>();
    private InputTouchScreen _inputTouchScreen = new InputTouchScreen();

    private SystemInput() {

    }

    public static SystemInput GetInstance() {
        if (_systemInput == null) {
            _systemInput = new SystemInput();
        }

        return _systemInput;
    }

    public void Destroy() {
        _systemInput = null;
    }

    public void Initialise() {

    }

    public void OnTouchEvent() {

    }

    /**
     * New keys become held and are cleared from the added set, then released keys are removed.
     * IsKeyDown and IsKeyUp therefore stay true only until the next OnUpdate. It takes the same lock
     * as HandleKeyEvents, which the UI thread calls.
     */
    synchronized public void OnUpdate() {

        // Cycle through the added key and set their status to held
        for (int i = 0; i < _addKeyEvents.size(); ++i) {
            // Adds are applied before removals, so a key pressed and released within one frame
            // ends with no entry: it is put as held, then removed.
            _keyEvents.put(_addKeyEvents.keyAt(i), E_KEYSTATUS.E_HELD);
        }

        _addKeyEvents.clear();

        // Remove all released keys
        for (int i = 0; i < _removeKeyEvents.size(); ++i) {
            _keyEvents.remove(_removeKeyEvents.get(i));
        }

        _removeKeyEvents.clear();

    }

    /**
     * The pointer id, not the action index, picks the slot, so a finger keeps its slot while
     * others lift. Example: on a 1080 by 1920 screen, a touch at (540, 0) becomes (0, 960).
     */
    public void OnTouchEvent(MotionEvent mEvent) {
        // Store all the needed info
        switch (mEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int mIndex = mEvent.getActionIndex();
                _inputTouchScreen.Press(mEvent.getPointerId(mIndex), STime.GetTime(), mEvent.getX(mIndex)
                        - SystemRender.GetInstance().GetScreenWidth() / 2, -(mEvent.getY(mIndex) - SystemRender
                        .GetInstance().GetScreenHeight() / 2));
                break;
            case MotionEvent.ACTION_UP:
                _inputTouchScreen.Release(mEvent.getPointerId(mEvent.getActionIndex()), STime.GetTime());
                break;
            // Every pointer is pressed again with its new position; InputPointer keeps the first
            // down time, so this only moves it.
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < mEvent.getPointerCount(); ++i) {
                    _inputTouchScreen.Press(mEvent.getPointerId(i), STime.GetTime(), mEvent.getX(i)
                            - SystemRender.GetInstance().GetScreenWidth() / 2,
                            -(mEvent.getY(i) - SystemRender.GetInstance().GetScreenHeight() / 2));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                _inputTouchScreen.Release(mEvent.getPointerId(mEvent.getActionIndex()), STime.GetTime());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIndex = mEvent.getActionIndex();
                _inputTouchScreen.Press(mEvent.getPointerId(mEvent.getActionIndex()), STime.GetTime(),
                        mEvent.getX(mIndex) - SystemRender.GetInstance().GetScreenWidth() / 2,
                        -(mEvent.getY(mIndex) - SystemRender.GetInstance().GetScreenHeight() / 2));
                break;
        }
    }

    public InputTouchScreen GetTouchScreen() {
        return _inputTouchScreen;
    }

    /**
     * Back and the volume keys return true so the caller treats them as handled; any other key
     * code is ignored and returns false.
     */
    synchronized public boolean HandleKeyEvents(int winmsg, KeyEvent mEvent) {
        boolean capturedEvent = false;

        switch (winmsg) {
            case KeyEvent.KEYCODE_BACK:
                StoreKeyEvents(winmsg, mEvent);
                capturedEvent = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                StoreKeyEvents(winmsg, mEvent);
                capturedEvent = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                StoreKeyEvents(winmsg, mEvent);
                capturedEvent = true;
                break;
            // Stored but not reported as consumed
            case KeyEvent.KEYCODE_POWER:
                StoreKeyEvents(winmsg, mEvent);
                break;
        }

        return capturedEvent;
    }

    synchronized public boolean IsKeyHeld(int Key) {
        return _keyEvents.get(Key) != null;
    }

    /**
     * True from the down event until the next OnUpdate moves the key to the held map.
     */
    synchronized public boolean IsKeyDown(int Key) {
        return _addKeyEvents.get(Key) != null;
    }

    synchronized public boolean IsKeyUp(int Key) {
        return _removeKeyEvents.contains(Key);
    }

    /**
     * A down event for a key already in the held map is ignored, so repeated downs while held do
     * not fire IsKeyDown again. An up event keeps the key in the held map as E_UP, so IsKeyHeld
     * stays true until the next OnUpdate removes it.
     */
    synchronized private void StoreKeyEvents(int winmsg, KeyEvent mEvent) {
        // Determine the button that was clicked, set it and enum value to
        // correspond in key list
        switch (mEvent.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (_keyEvents.get(winmsg) == null)
                    _addKeyEvents.put(winmsg, E_KEYSTATUS.E_DOWN);
                break;
            case KeyEvent.ACTION_UP:
                _keyEvents.put(winmsg, E_KEYSTATUS.E_UP);
                _removeKeyEvents.add(winmsg);
                break;
        }
    }
}
