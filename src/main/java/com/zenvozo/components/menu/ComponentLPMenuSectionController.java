package com.zenvozo.components.menu;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.components.ComponentLPShowGrade;
import com.zenvozo.variables.LPGrades;

/**
 * Component added to menu that defines which section button will be
 * locked, viewable or clickable. Also creates all the grades representing the
 * player's score on each section in the menu
 */
public class ComponentLPMenuSectionController extends ComponentBehaviour {

	public ComponentLPMenuSectionController(String componentName, GameObject gameObject) {
		super(componentName, gameObject);
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPMenuSectionController(componentName, gameObject);
	}

	ComponentLPLevelInfo levelinfo;

	@Override
	public void OnScenePush() {
		// The level info is looked up on every scene push and must be found before
		// SetupSectionButtons runs, since every branch there indexes into it.
		levelinfo = (ComponentLPLevelInfo) SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null")
				.GetComponent("levelInfo");
		SetupSectionButtons();
	}

	// Configure the menu's section buttons
	void SetupSectionButtons() {
		// The objects lock2 to lock6 and section2 to section6 must exist in the scene; each lookup
		// result is dereferenced directly.
		ComponentUI section2LockUI = (ComponentUI) GameObject.Find("lock2").GetComponent("render");
		ComponentUI section3LockUI = (ComponentUI) GameObject.Find("lock3").GetComponent("render");
		ComponentUI section4LockUI = (ComponentUI) GameObject.Find("lock4").GetComponent("render");
		ComponentUI section5LockUI = (ComponentUI) GameObject.Find("lock5").GetComponent("render");
		ComponentUI section6LockUI = (ComponentUI) GameObject.Find("lock6").GetComponent("render");

		ComponentLPMenuSectionButton section2Button = (ComponentLPMenuSectionButton) GameObject.Find("section2")
				.GetComponent("sectionbutton");
		ComponentLPMenuSectionButton section3Button = (ComponentLPMenuSectionButton) GameObject.Find("section3")
				.GetComponent("sectionbutton");
		ComponentLPMenuSectionButton section4Button = (ComponentLPMenuSectionButton) GameObject.Find("section4")
				.GetComponent("sectionbutton");
		ComponentLPMenuSectionButton section5Button = (ComponentLPMenuSectionButton) GameObject.Find("section5")
				.GetComponent("sectionbutton");
		ComponentLPMenuSectionButton section6Button = (ComponentLPMenuSectionButton) GameObject.Find("section6")
				.GetComponent("sectionbutton");

		// Create, setup and position the first section's grade
		ComponentLPShowGrade grade1 = (ComponentLPShowGrade) gameobject.GetComponent("grade1");
		// Grades are components on this object and stay attached across pushes, so they are
		// created only if missing. This prevents a second "grade1", and the position is set only
		// once, at creation.
		if (grade1 == null) {
			grade1 = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade1", gameobject);
			grade1.SetGradePos(-90.0F, 18.0F);
		}
		// Section 1 is never locked, so its grade is always shown. This needs the current level to
		// have at least one section.
		grade1.SetupGrade(levelinfo.levels[levelinfo.currentLevel].sections[0].grade);

		// Create, setup and position the second section's grade
		if (levelinfo.levels[levelinfo.currentLevel].progressedSection > 0) {
			ComponentLPShowGrade grade2 = (ComponentLPShowGrade) gameobject.GetComponent("grade2");
			if (grade2 == null) {
				grade2 = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade2", gameobject);
				// Grades sit in a 3x2 grid: x is -90, 16 or 122, with y 18 for the top row and -80
				// for the bottom row.
				grade2.SetGradePos(16.0F, 18.0F);
			}
			grade2.SetupGrade(levelinfo.levels[levelinfo.currentLevel].sections[1].grade);
			section2LockUI.visible = false;
			section2Button.locked = false;
		} else {
			// Both branches set the lock state, so a lower progress value shows the lock again on
			// a later push.
			section2LockUI.visible = true;
			section2Button.locked = true;
			ComponentLPShowGrade grade2 = (ComponentLPShowGrade) gameobject.GetComponent("grade2");
			// A grade left from an earlier push for another level is cleared.
			if (grade2 != null) {
				grade2.SetupGrade(LPGrades.GRADE_NONE);
			}
		}
		// Create, setup and position the third section's grade
		if (levelinfo.levels[levelinfo.currentLevel].progressedSection > 1) {
			ComponentLPShowGrade grade3 = (ComponentLPShowGrade) gameobject.GetComponent("grade3");
			if (grade3 == null) {
				grade3 = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade3", gameobject);
				grade3.SetGradePos(122.0F, 18.0F);
			}
			grade3.SetupGrade(levelinfo.levels[levelinfo.currentLevel].sections[2].grade);
			section3LockUI.visible = false;
			section3Button.locked = false;
		} else {
			section3LockUI.visible = true;
			section3Button.locked = true;
			ComponentLPShowGrade grade3 = (ComponentLPShowGrade) gameobject.GetComponent("grade3");
			// A grade left from an earlier push for another level is cleared.
			if (grade3 != null) {
				grade3.SetupGrade(LPGrades.GRADE_NONE);
			}
		}
		// Create, setup and position the fourth section's grade
		if (levelinfo.levels[levelinfo.currentLevel].progressedSection > 2) {
			ComponentLPShowGrade grade4 = (ComponentLPShowGrade) gameobject.GetComponent("grade4");
			if (grade4 == null) {
				grade4 = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade4", gameobject);
				grade4.SetGradePos(-90.0F, -80.0F);
			}
			grade4.SetupGrade(levelinfo.levels[levelinfo.currentLevel].sections[3].grade);
			section4LockUI.visible = false;
			section4Button.locked = false;
		} else {
			section4LockUI.visible = true;
			section4Button.locked = true;
			ComponentLPShowGrade grade4 = (ComponentLPShowGrade) gameobject.GetComponent("grade4");
			// A grade left from an earlier push for another level is cleared.
			if (grade4 != null) {
				grade4.SetupGrade(LPGrades.GRADE_NONE);
			}
		}
		// Create, setup and position the fifth section's grade
		if (levelinfo.levels[levelinfo.currentLevel].progressedSection > 3) {
			ComponentLPShowGrade grade5 = (ComponentLPShowGrade) gameobject.GetComponent("grade5");
			if (grade5 == null) {
				grade5 = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade5", gameobject);
				grade5.SetGradePos(16.0F, -80.0F);
			}
			grade5.SetupGrade(levelinfo.levels[levelinfo.currentLevel].sections[4].grade);
			section5LockUI.visible = false;
			section5Button.locked = false;
		} else {
			section5LockUI.visible = true;
			section5Button.locked = true;
			ComponentLPShowGrade grade5 = (ComponentLPShowGrade) gameobject.GetComponent("grade5");
			// A grade left from an earlier push for another level is cleared.
			if (grade5 != null) {
				grade5.SetupGrade(LPGrades.GRADE_NONE);
			}
		}

		// Create, setup and position the sixth section's grade
		if (levelinfo.levels[levelinfo.currentLevel].progressedSection > 4) {

			ComponentLPShowGrade grade6 = (ComponentLPShowGrade) gameobject.GetComponent("grade6");
			if (grade6 == null) {
				grade6 = (ComponentLPShowGrade) ComponentFactory.Create("lpShowGrade", "grade6", gameobject);
				grade6.SetGradePos(122.0F, -80.0F);
			}
			grade6.SetupGrade(levelinfo.levels[levelinfo.currentLevel].sections[5].grade);
			section6LockUI.visible = false;
			section6Button.locked = false;
		} else {
			section6LockUI.visible = true;
			section6Button.locked = true;
			ComponentLPShowGrade grade6 = (ComponentLPShowGrade) gameobject.GetComponent("grade6");
			// A grade left from an earlier push for another level is cleared.
			if (grade6 != null) {
				grade6.SetupGrade(LPGrades.GRADE_NONE);
			}
		}
	}
}
