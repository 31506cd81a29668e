/*
 * One level tile in the level select. On each scene push it derives its level index from its
 * object name, makes sure a grade component exists, and shows the best grade earned in any section
 * of the level. A press pushes the level's scene unless the tile is locked or the level select
 * reports a swipe still in effect. A press on a locked tile plays the locked sound instead.
 */
package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentFactory;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemSoundEffect;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.components.ComponentLPNamedSceneSwitcher;
import com.zenvozo.components.ComponentLPShowGrade;
import com.zenvozo.variables.LPGrades;
import com.zenvozo.variables.LPLevel;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPMenuLevelBox extends ComponentLPClickButton {

    /**
     * Zero-based index into levelinfo.levels; stays -1 until the first scene push.
     */
    public int _levelId = -1;
    /**
     * Found in OnCreate on the levelcontrol object; its justMoved flag blocks presses while a
     * swipe is in effect.
     */
    ComponentLPMenuLevelSelect _levelSelect;
    /**
     * Written by ComponentLPMenuLevelSelect.OnScenePush from the saved progress.
     */
    public boolean locked = false;

    ComponentLPLevelInfo levelinfo;

    public ComponentLPMenuLevelBox(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
        supressFrameSwitching = true;
    }

    @Override
    public void OnCreate(){
        super.OnCreate();
        _levelSelect = (ComponentLPMenuLevelSelect)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("levelcontrol").GetComponent("levelselect");
    }

    @Override
    public void OnScenePush(){

        ComponentLPShowGrade grade = (ComponentLPShowGrade) GetComponent("grade");
        if(grade == null)
        {
            // Created only when the tile has no grade component yet, and placed at offset 68, -90.
            grade = (ComponentLPShowGrade)ComponentFactory.Create("lpShowGrade","grade", gameobject);
            grade.SetGradePos(68,-90);
        }
        // The name "level3" gives index 2, so the object name must be "level" followed by a number
        // or parseInt throws.
        _levelId = Integer.parseInt(gameobject.name.replace("level",""))-1;
        levelinfo = (ComponentLPLevelInfo)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("levelInfo");
        boolean gradeSet = false;
        int totalGrade = 0;
        // Keeps the highest grade across all sections and skips GRADE_NONE. For example, section
        // grades 1, GRADE_NONE, 2 give 2. Because totalGrade starts at 0, negative grades never
        // pass the first test.
        for(int i = 0; i < LPLevel.NUM_SECTIONS; i++)
        {
            if(levelinfo.levels[_levelId].sections[i].grade >= totalGrade && levelinfo.levels[_levelId].sections[i].grade != LPGrades.GRADE_NONE)
            {
                gradeSet = true;
                totalGrade = levelinfo.levels[_levelId].sections[i].grade;
            }
        }
        if(gradeSet)
            grade.SetupGrade(totalGrade);
        else
            grade.SetupGrade(LPGrades.GRADE_NONE);
    }

    @Override
    protected void OnPress(InputPointer pointer) {
        if(!locked)
        {
            if(!_levelSelect.justMoved) {
                ComponentLPNamedSceneSwitcher getSceneSwitcher = (ComponentLPNamedSceneSwitcher) GetComponent("nameSceneSetter");
                if (getSceneSwitcher != null) {
                    // An empty destination means the tile names no level scene, so nothing is
                    // pushed.
                    if (!"".equals(getSceneSwitcher.destination)) {
                        SystemScene.GetInstance().PushScene(SceneParser.Load("levels/" + getSceneSwitcher.destination));
                        levelinfo.currentLevel = _levelId;
                    }
                }
            }
        }
        else
        {
            SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_locked);
        }
    }

    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject) {
        return new ComponentLPMenuLevelBox(name, gameObject);
    }
}
