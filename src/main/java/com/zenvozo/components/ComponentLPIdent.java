/*
 * Shows the ident for 1.8 seconds of summed frame time, then pushes the main menu scene. That
 * scene is loaded once in OnCreate, so it is ready when the time runs out.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.scene.SScene;
import com.solletix.scene.Scene;
import com.solletix.scene.SceneParser;
import com.solletix.time.STime;

public class ComponentLPIdent extends ComponentBehaviour {

	private static float IDENT_TIME = 1.8f;

	Scene _mainMenu;
	private float _lifeTime = 0;

	public ComponentLPIdent(String componentName, GameObject gameObject) {
		super(componentName, gameObject);

	}

	@Override
	public void OnCreate() {
		_mainMenu = SceneParser.Load("levels/lp_menu_main.blv");
	}

	@Override
	public void OnUpdate() {
		_lifeTime += STime.GetDeltaTime();
		// The comparison is strictly greater, so the push happens on the first update after 1.8 s.
		if (_lifeTime > IDENT_TIME) {

			SScene.Push(_mainMenu);
		}
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPIdent(componentName, gameObject);
	}

	
}
