/*
 * Handles the Continue press on the grading screen. It tells the gameplay component to continue.
 * After the last section it pops three scenes to leave the level; otherwise it moves the level
 * info to the next section and pops back one scene.
 */
package com.zenvozo.components.grading;

import com.solletix.component.ComponentBase;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPGameplay;
import com.zenvozo.components.ComponentLPLevelInfo;

public class ComponentLPGradingButtonContinue extends ComponentLPClickButton
{
	public ComponentLPGradingButtonContinue(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}
	
	@Override
	protected void OnPress(InputPointer p)
	{
		GameObject gradingObj = GameObject.Find("gradingController");
		ComponentLPGradingController gradingController = (ComponentLPGradingController) gradingObj.GetComponent("gradingController");
		// sectionIndex is read after OnEvent runs, so the check below sees any change that call
		// makes.
		gradingController.gameplay.OnEvent(ComponentLPGameplay.GAMEPLAY_CONTINUE);
		
		// An index equal to SECTION_NUM means the sections are used up, and any other index goes
		// on to the next section.
		if(gradingController.gameplay.sectionIndex == ComponentLPGameplay.SECTION_NUM)
		{
			SystemScene.GetInstance().PopScene(3);
		}
		else
		{
			ComponentLPLevelInfo levelinfo = (ComponentLPLevelInfo)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("levelInfo");
			
			// If no levelInfo component is found, the section is not advanced, but the scene still
			// pops.
			if(levelinfo != null)
			{
				levelinfo.currentSection++;
			}
			
			SystemScene.GetInstance().PopScene();
		}
	}
	
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameobject)
	{
		return new ComponentLPGradingButtonContinue(componentName, gameobject);
	}
}
