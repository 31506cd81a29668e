/*
 * Ties an in-game tool icon to an LPTool record supplied through SetToolVariables. Each update
 * marks the tool inactive once its uses reach zero, and SetAsActiveTool hands the tool to the
 * player component and switches the icon to sprite frame 1.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentRender;
import com.solletix.gameObject.GameObject;
import com.solletix.scene.SystemScene;
import com.zenvozo.variables.LPTool;

public class ComponentLPInGameToolIcon extends ComponentBehaviour {

	private LPTool _toolVariables;

	public ComponentLPInGameToolIcon(String componentName,
			GameObject gameObject) {
		super(componentName, gameObject);

	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPInGameToolIcon(componentName, gameObject);
	}

	@Override
	public void OnCreate() {

	}

	@Override
	public void OnUpdate() {

		// SetToolVariables must be called before the first update, because with no tool set this
		// dereference fails.
		if (_toolVariables.currentNumberOfUses == 0) {

			_toolVariables.active = false;

		}

		ResetToolImage();

		super.OnUpdate();
	}

	@Override
	public void OnDestroy() {

	}

	public void SetAsActiveTool() {
		GameObject player = SystemScene.GetInstance().CurrentScene()
				.FindGameObjectByName("player");
		// Nothing happens when no object named player exists. If it exists but has no player
		// component, the frame still switches.
		if (player != null) {

			ComponentLPPlayer lpPlayer = (ComponentLPPlayer) player
					.GetComponent("player");
			if (lpPlayer != null) {
				lpPlayer.SetActiveTool(_toolVariables);

			}
			ComponentRender render = ((ComponentRender) gameobject
					.GetComponent("render"));
			render.framePosition.x = 1;

		}

	}

	private void ResetToolImage() {

	}

	public void SetToolVariables(LPTool toolVariables) {
		_toolVariables = toolVariables;
	}
}
