/*
 * Shows the grade earned for the finished section. On creation it reads the grade the grading
 * controller published in tempGrade, builds a grade renderer on its own object at scale zero, and
 * plays a clip chosen by grade. Each frame the renderer grows from scale 0 to 2 over a quarter
 * second, and a press on the controller's collision box jumps straight to full size.
 */
package com.zenvozo.components.grading;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.Mathf;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.components.ComponentLPShowGrade;
import com.zenvozo.variables.LPGrades;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPGradeResultGrade extends ComponentButtonUI
{
	/**
	 * Length in seconds of the grow-in, and also the time a press jumps _lifeTime to.
	 */
	private final static float ANIMATE_RESULTS_TIME = 0.25f;
	
	ComponentLPShowGrade _gradeRender;
	
	float _lifeTime;
	
	public ComponentLPGradeResultGrade(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}
	
	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		ComponentLPLevelInfo levelsComp = (ComponentLPLevelInfo) GameObject.Find("null").GetComponent("levelInfo");
		
		GameObject gradingGameObj = GameObject.Find("gradingController");
		
		int grade = LPGrades.GRADE_NONE;
		
		// Without a gradingController object the grade stays GRADE_NONE, so no clip plays and
		// _boundingBox keeps the base class value.
		if(gradingGameObj != null)
		{
			// Borrows the controller's collision box, so a press on the controller's area counts
			// as a press on this component.
			_boundingBox = ((ComponentCollision)gradingGameObj.GetComponent("collision")).boundingbox;
			
			ComponentLPGradingController gradingcontroller = (ComponentLPGradingController)gradingGameObj.GetComponent("gradingController");
			grade = gradingcontroller.tempGrade;
		}
		
		_gradeRender = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade", this.gameobject);
		
		_gradeRender.SetGradePos(100, -40);
		
		// Starts at scale zero so nothing shows until OnUpdate grows it.
		_gradeRender.SetScale(0, 0);
		
		_gradeRender.SetupGrade(grade);
		
		
		// GRADE_AStar, the A to C group and GRADE_D each get their own clip; GRADE_NONE and any
		// other value play nothing.
		if(grade == LPGrades.GRADE_AStar)
		{
			SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_gradea, 0, 1.0f, 0.8f);
		}
		else if(grade == LPGrades.GRADE_A || grade == LPGrades.GRADE_B || grade == LPGrades.GRADE_C)
		{
			SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_gradebcd, 0, 1.0f, 0.65f);
		}
		else if(grade == LPGrades.GRADE_D)
		{
			SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_gradee, 0, 1.0f, 0.5f);
		}
	}
	
	@Override
	public void OnUpdate()
	{
		super.OnUpdate();
		
		_lifeTime += STime.GetDeltaTime();
		
		// Percent maps _lifeTime onto 0..1 across ANIMATE_RESULTS_TIME, so at 0.125 s the scale is
		// 1 and at 0.25 s it is 2.
		float scale = Mathf.Lerp(0, 2, Mathf.Percent(0, ANIMATE_RESULTS_TIME, _lifeTime));
		
		_gradeRender.SetScale(scale, scale);
	}
	
	@Override
	protected void OnDown(InputPointer p)
	{
		// Only ever moves time forward: a press during the grow-in jumps to the end, and a later
		// press changes nothing.
		if(_lifeTime < ANIMATE_RESULTS_TIME)
		{
			_lifeTime = ANIMATE_RESULTS_TIME;
		}
	}
	
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameobject)
	{
		return new ComponentLPGradeResultGrade(componentName, gameobject);
	}
}
