/*
 * Replaces the current scene with one loaded from nextSceneFilepath when the touch screen reports
 * a trigger.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;

public class ComponentLPSetScene extends ComponentBehaviour
{
	/**
	 * Path passed to SceneParser.Load, so it must be set before the first touch.
	 */
	public String nextSceneFilepath;

    public ComponentLPSetScene( String componentName, GameObject _gameobject )
    {
        super( componentName, _gameobject );
    }

    @Override
    public void OnUpdate()
    {
		super.OnUpdate();
		
		if( SystemInput.GetInstance().GetTouchScreen().GetTriggered() )
		{	
			// The pop comes first so that the loaded scene takes the current one's place instead
			// of stacking on top of it.
			SystemScene.GetInstance().PopScene();
			SystemScene.GetInstance().PushScene( SceneParser.Load( nextSceneFilepath ));	
		} 	
    }
    
    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPSetScene( ComponentType, _gameobject );
    }
}
