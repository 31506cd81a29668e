/*
 * Holds a destination scene name taken from the name it is created with, while registering itself
 * under the fixed name "nameSceneSetter" so others can look it up; a null name leaves destination
 * as the empty string.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;

public class ComponentLPNamedSceneSwitcher extends ComponentBehaviour {

	public ComponentLPNamedSceneSwitcher( String name, GameObject gameobject ) {
		super( "nameSceneSetter", gameobject );
		if( name != null ) {
			destination = name;
		}
	}

	public String destination = "";

	@Override
	public ComponentBase Instantiate(String name, GameObject gameobject) {
		return new ComponentLPNamedSceneSwitcher( name, gameobject );
	}
}
