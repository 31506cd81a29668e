/*
 * Each update offsets the bounding box by the object's position, finds a pointer inside it in view
 * space, and calls the empty OnDown, OnHeld or OnRelease hooks.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.input.InputUtility;
import com.solletix.math.BoundingBox;

public abstract class ComponentButtonUI extends ComponentBehaviour
{
    private InputPointer _pointer;
    private boolean _pressed;

    protected BoundingBox _boundingBox;
    private BoundingBox _boundBoxVS;

    public ComponentButtonUI(String id, GameObject pGameObject)
    {
        super(id, pGameObject);

        _boundingBox = new BoundingBox();

        _boundBoxVS = new BoundingBox();
    }

    @Override
    public void OnCreate()
    {

    }

    @Override
    public void OnUpdate()
    {
        // Rebuilt every frame so _boundingBox stays an offset: offset (5,5) on an object at
        // (100,40) searches from (105,45).
        _boundBoxVS.Set(_boundingBox);

        _boundBoxVS.position.Add(gameobject.transform.position);

        InputPointer pointer = InputUtility.FindPointerInRegionViewSpace(_boundBoxVS.position.x, _boundBoxVS.position.y, _boundBoxVS.size.x, _boundBoxVS.size.y);
        if(pointer != null)
        {
            _pointer = pointer;
            _pressed = true;

            if(pointer.GetTriggered())
                OnDown(pointer);

            if(pointer.GetPressed()) {
                OnHeld(pointer);
            }
        }
        else if(_pointer != null && _pressed)
        {
            // Reached on the first update with no pointer in the box after one was; the handler
            // receives null, and clearing _pressed keeps this from repeating.
            if(_pointer.GetReleased())
            {
                OnRelease(null);
            }

            _pressed = false;
        }
    }

    protected void OnDown(InputPointer pointer) {}
    protected void OnHeld(InputPointer pointer) {}
    protected void OnRelease(InputPointer pointer) {}
}
