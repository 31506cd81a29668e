/*
 * Bobs a game object up and down on a sine wave around its starting height, and destroys it once
 * it is more than 300 units above the view's y position.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.render.SRender;
import com.solletix.scene.SScene;

public class ComponentLPTitle extends ComponentBehaviour
{
     private float _posY;

    public ComponentLPTitle(String componentName, GameObject _gameobject )
    {
        super( componentName, _gameobject );
    }

    @Override
    public void OnCreate()
    {
        super.OnCreate();

        _posY = gameobject.transform.position.y;
    }

    @Override
    public void OnUpdate()
    {
        super.OnUpdate();

        // Amplitude is 20 around the height saved in OnCreate, and 1.1 scales scene time; a sine
        // of 1 gives _posY + 20.
        gameobject.transform.position.y = _posY + Mathf.Sin( SScene.CurrentTime() * 1.1f ) * 20.0f;

        // The bob never goes above _posY + 20, so this check trips only when the view is low
        // enough; with the view at 0 and _posY at 290, the peak at 310 triggers it.
        if( gameobject.transform.position.y > SRender.GetViewXForm().position.y + 300.0f )
            GameObject.Destroy( gameobject );
    }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPTitle( ComponentType, _gameobject );
    }
}
