/*
 * Prototype registry: Register stores one instance per type name, and Create asks that instance's
 * Instantiate to build a new component with the given id and game object.
 */
package com.solletix.component;

import com.solletix.debug.SDebug;
import com.solletix.debug.SystemDebug;
import com.solletix.gameObject.GameObject;

import java.util.HashMap;

public class ComponentFactory
{
    // HashMap of registered components
    // Key: Type of component
    // Value: Unique ComponentBase
    private static HashMap<String, ComponentBase> _registeredComponents;

    static
    {
        _registeredComponents = new HashMap<String, ComponentBase>();
    }

    public static void Register(String pType, ComponentBase pComponent)
    {
        // Registering a type name again replaces its earlier prototype.
        _registeredComponents.put(pType, pComponent);
    }

    public static ComponentBase Create(String pType, String pID, GameObject pGameObject)
    {
        ComponentBase tInstantiatedObject = null;

        ComponentBase tObject = _registeredComponents.get(pType);

        if(tObject != null)
        {
            tInstantiatedObject = tObject.Instantiate(pID, pGameObject);
        }
        else
        {
            // Unknown types are logged as errors and Create returns null, so callers must check.
            SDebug.Log("Component of type '" + pType + "' does not exist!", SystemDebug.LogTypes.E_ERROR);
        }

        return tInstantiatedObject;
    }
}
