/*
 * Removes a hint arrow for the shop. Each time its scene is pushed, it checks the static
 * ComponentLPShop.SHOP_TUTORIAL_SEEN flag, and once the flag is set it destroys its own game
 * object. The arrow therefore stays only while the shop tutorial is unseen.
 */
package com.zenvozo.components.grading;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.zenvozo.components.shop.ComponentLPShop;

public class ComponentLPGradeShopArrow extends ComponentBehaviour
{
	public ComponentLPGradeShopArrow(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}
	
	@Override
	public void OnScenePush()
	{
		super.OnScenePush();
		
		if(ComponentLPShop.SHOP_TUTORIAL_SEEN)
		{
			GameObject.Destroy(this.gameobject);
		}
	}
	
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameobject) {
		return new ComponentLPGradeShopArrow(componentName, gameobject);
	}
}
