/*
 * Answers a press of the grading screen's shop button by writing one info log line and doing
 * nothing else. Press detection itself comes from ComponentLPClickButton.
 */
package com.zenvozo.components.grading;

import com.solletix.component.ComponentBase;
import com.solletix.debug.SDebug;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.zenvozo.components.ComponentLPClickButton;

public class ComponentLPGradingButtonShop extends ComponentLPClickButton
{
	public ComponentLPGradingButtonShop(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}
	
	@Override
	protected void OnPress(InputPointer p)
	{
		SDebug.LogI("Show the shop");
	}
	
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameobject)
	{
		return new ComponentLPGradingButtonShop(componentName, gameobject);
	}
}
