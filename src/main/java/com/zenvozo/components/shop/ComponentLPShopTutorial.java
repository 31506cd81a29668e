/*
 * Sits on the shop tutorial's screen object and, in OnCreate, sets supressFrameSwitching on that
 * same object's "button" and "backbutton" components, so both navigation buttons are held while
 * the tutorial runs.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.zenvozo.components.menu.ComponentLPMenuBackButton;
import com.zenvozo.components.menu.ComponentLPMenuSwitchSceneButton;

public class ComponentLPShopTutorial extends ComponentBehaviour
{
	/******************************
	* ComponentLPShopTutorial
	******************************/
    public ComponentLPShopTutorial (String componentName, GameObject gameObject)
    {
        super (componentName, gameObject);
    }
    
    /******************************
	* Instantiate
	******************************/
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject)
	{
		return new ComponentLPShopTutorial (componentName, gameObject);
	}
	
	/******************************
	* OnCreate
	******************************/
	@Override
	public void OnCreate()
    {
		// supressing the back and next buttons during the tutorial
		ComponentLPMenuSwitchSceneButton switchSceneComp = (ComponentLPMenuSwitchSceneButton) gameobject.GetComponent("button");
		// Either component may be absent; each flag is set only when its component is found.
		if(switchSceneComp != null)
		{
			switchSceneComp.supressFrameSwitching = true;
		}
		
		ComponentLPMenuBackButton backSceneComp = (ComponentLPMenuBackButton) gameobject.GetComponent("backbutton");
		if(backSceneComp != null) 
		{
			backSceneComp.supressFrameSwitching = true;
		}
    }
}
