/*
 * Scene that overrides both hooks without calling the base versions, only setting view y to 1.
 */
package com.zenvozo.scene;

import com.solletix.render.SystemRender;
import com.solletix.scene.Scene;

public class ZenvoZoScene extends Scene
{
	@Override
	public void OnLoadResources()
	{
		/* Empty */
	}

	@Override
	public void OnCreate()
	{
		SystemRender.GetInstance().viewXForm.position.y = 1.f;
	}
}
