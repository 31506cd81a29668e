/*
 * Builds a scene with one global object that shows a texture and carries a rotation component and
 * a scene-setting component, which is given a level file path. OnLoadResources allocates the
 * texture by resource id, and OnCreate fetches it by that same id.
 */
package com.zenvozo.scene;

import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;
import com.solletix.scene.Scene;
import com.zenvozo.components.ComponentLPSetScene;
import com.zenvozo.components.animation.ComponentLPRotation;
import com.ixdatia.zenvozo.free.R;

public class MainMenuScene extends Scene
{
	@Override
	public void OnLoadResources()
	{
		super.OnLoadResources();
		textureLib.AllocateTexture(R.drawable.lp_alchemy_pipe_cross);
	}

	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		// Resets the view's vertical position to 0, where ZenvoZoScene sets it to 1.
		sRender.viewXForm.position.y = 0.f;

		GameObject spinningThing = CreateGameObjectGlobal("spinningThing");
		spinningThing.transform.position = new Vec2(0.5f, 0.295f);
		
		// Spinny thing
		ComponentRender renderComp = (ComponentRender) ComponentFactory.Create("beRender", "render", spinningThing);
		renderComp.texture = textureLib.GetTextureFromResourceId(R.drawable.lp_alchemy_pipe_cross);
		renderComp.layer = 5;
		renderComp.scale = new Vec2(1.0f, 1.0f);
		
		ComponentLPRotation rotationComp = (ComponentLPRotation) ComponentFactory.Create("lpRotation", "rotation", spinningThing);
		rotationComp.rps = 1.0f;
		
		ComponentLPSetScene cpSetScene = (ComponentLPSetScene) ComponentFactory.Create("lpSetScene", "setScene", spinningThing);
		cpSetScene.nextSceneFilepath = "levels/testlevel.blv";
		
	}
}
