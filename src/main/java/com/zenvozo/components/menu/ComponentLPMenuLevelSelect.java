/*
 * Horizontal swipe carousel of level tiles. On scene push it collects the "level" objects followed
 * by the "levelcap" objects, then locks every tile past the saved progress. Each update either
 * slides the row toward the selected position or reads the pointer captured in OnDown to step the
 * selection by one. justMoved tells ComponentLPMenuLevelBox to ignore presses while a swipe is in
 * effect.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.variables.LPLevel;
import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class ComponentLPMenuLevelSelect extends ComponentButtonUI {

    private InputPointer _pointer;
    private final int _levelCapNumber = 1;
    /**
     * Count of objects in the row: every level tile plus the cap objects placed after them.
     */
    private final int _numberOfLevels = LPLevel.NUM_LEVELS + _levelCapNumber;
    /**
     * Spacing between neighbouring tiles; position n is shown when the row sits at x = n * -480.
     */
    private final int _levelOffset = 480;
    private static final float MAX_MOVE_OFFSET = 50.0f;
    private final int _strengthValue = 20;
    private Transform _xForm = new Transform();
    private Transform _oldXForm = new Transform();

    private ArrayList<GameObject> _levels = new ArrayList<GameObject>();
    /**
     * Selected tile index; _previousPos holds its value from the last update, so a clamped step
     * that changes nothing starts no slide.
     */
    private int _currentPos = 0;
    private int _previousPos = 0;
    private boolean _moving = false;
    private float _timeMoveStarted = 0;
    public boolean justMoved = false;

    public ComponentLPMenuLevelSelect(String name, GameObject gameObject) {
        super(name, gameObject);
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuLevelSelect(name, gameObject);
    }

    @Override
    public void OnScenePush(){
        _boundingBox = ((ComponentCollision)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("levelcontrol").GetComponent("collision")).boundingbox;
        // The list is filled only when it does not already hold every object, so later pushes of
        // this scene do not append duplicates.
        if(_levels.size() != _numberOfLevels) {
            for (int i = 1; i <= _numberOfLevels - _levelCapNumber; i++) {
                _levels.add(SystemScene.GetInstance().CurrentScene().FindGameObjectByName("level" + i));
            }
            for(int i = 1; i <= _levelCapNumber; i++)
            {
                _levels.add(SystemScene.GetInstance().CurrentScene().FindGameObjectByName("levelcap" + i));
            }

        }
        ComponentLPLevelInfo levelinfo = (ComponentLPLevelInfo)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("levelInfo");
        // Starts at 1, so the first tile is never locked, and stops before the caps. With
        // progressedLevel 2, indices 1 and 2 stay open. Index 3 onward is locked, which hides the
        // preview and shows the lock.
        for(int i = 1; i < _levels.size()-_levelCapNumber; i++)
        {
            if(i > levelinfo.progressedLevel)
            {
                ((ComponentLPMenuLevelBox)_levels.get(i).GetComponent("button")).locked = true;
                ((ComponentUI)_levels.get(i).GetComponent("lockui")).visible = true;
                ((ComponentUI)_levels.get(i).GetComponent("levelpreview")).visible = false;
            }
            else
            {
                ((ComponentLPMenuLevelBox)_levels.get(i).GetComponent("button")).locked = false;
                ((ComponentUI)_levels.get(i).GetComponent("lockui")).visible = false;
                ((ComponentUI)_levels.get(i).GetComponent("levelpreview")).visible = true;
            }
        }
    }

    @Override
    public void OnUpdate(){
        super.OnUpdate();
        if(_moving)
        {
            float gameTime = SystemTime.GetInstance().GetTime() - _timeMoveStarted;
            // Eases from the x at slide start toward _currentPos * -480 (for example -960 for
            // position 2), weighted by Mathf.SmoothStep of the elapsed time.
            _xForm.position.x = Mathf.Lerp(_oldXForm.position.x,_currentPos*-_levelOffset, Mathf.SmoothStep(0.0f, 0.5f, gameTime));
            for(int i = 0; i < _numberOfLevels; i++)
            {
                // Tile i sits at row x plus i * 480, so the selected tile lands at x 0.
                _levels.get(i).transform.position.x = _xForm.position.x + (i * _levelOffset);
            }
            // Until the rounded x reaches the target, the update returns here, so no new swipe is
            // read mid-slide.
            if(Math.round(_xForm.position.x)!=_currentPos*-_levelOffset)
            {
                _previousPos = _currentPos;
                return;
            }
            else
            {
                _moving = false;
            }
        }
        int idOffset = _CalculateOffset();
        if(idOffset != 0){
            if(idOffset == -1){
                // A leftward drag advances one tile, and the step is clamped to the range 0 to
                // _numberOfLevels-1. At the last object the position stays equal to _previousPos,
                // so no slide or sound starts.
                _currentPos = (int)Mathf.Clamp(0, _numberOfLevels-1, _currentPos+1);
                if(_currentPos != _previousPos)
                {
                    _moving = true;
                    justMoved = true;
                    _oldXForm = _xForm;
                    _timeMoveStarted = SystemTime.GetInstance().GetTime();
                    SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_slide,0,0.9f, 1.0f);
                }
            }else if(idOffset == 1){
                // A rightward drag steps back one tile, clamped at 0 the same way.
                _currentPos = (int)Mathf.Clamp(0, _numberOfLevels-1, _currentPos-1);
                if(_currentPos != _previousPos)
                {
                    _moving = true;
                    justMoved = true;
                    _oldXForm = _xForm;
                    _timeMoveStarted = SystemTime.GetInstance().GetTime();
                    SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_slide,0,1.1f, 1.0f);
                }
            }
        }
        _previousPos = _currentPos;
    }

    private Vec2 _inputStartPosition = new Vec2();

    @Override
    protected void OnDown(InputPointer pointer){
        // Records where the drag starts and keeps the pointer so each update can read its current
        // position.
        pointer.GetPositionVS(_inputStartPosition);
        _pointer = pointer;
    }

    @Override
    protected void OnRelease(InputPointer pointer){
        // justMoved stays true from the start of a slide until the pointer is released here.
        justMoved = false;
        _pointer = null;
    }

    // Returns 1 for a drag to the right, -1 for a drag to the left, 0 otherwise.
    private int _CalculateOffset(){
        if(_pointer != null){
            if((_inputStartPosition.x - _pointer.GetPositionXVS()) < -MAX_MOVE_OFFSET){
                // After a step, the start is reset to the pointer's current position, so each
                // further step needs another drag of more than 50 units.
                _pointer.GetPositionVS(_inputStartPosition);
                return 1;
            }else if((_inputStartPosition.x-_pointer.GetPositionXVS()) > MAX_MOVE_OFFSET){
                _pointer.GetPositionVS(_inputStartPosition);
                return -1;
            }
        }
        return 0;
    }
}
