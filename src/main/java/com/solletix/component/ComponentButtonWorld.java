/*
 * Each update shifts the bounding box by the object's position, asks for a pointer within it in
 * world coordinates, and forwards triggered, held and released states to overridable empty hooks.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.input.InputUtility;
import com.solletix.math.BoundingBox;

public abstract class ComponentButtonWorld extends ComponentBehaviour
{
    private InputPointer _pointer;
    private boolean _pressed;

    protected BoundingBox _boundingBox;
    private BoundingBox _boundBoxWS;

    public ComponentButtonWorld(String id, GameObject pGameObject)
    {
        super(id, pGameObject);

        _boundingBox = new BoundingBox();

        _boundBoxWS = new BoundingBox();
    }

    @Override
    public void OnCreate()
    {

    }

    @Override
    public void OnUpdate()
    {
        _boundBoxWS.Set(_boundingBox);

        _boundBoxWS.position.Add(gameobject.transform.position);

        InputPointer pointer = InputUtility.FindPointerInRegionWorldSpace(_boundBoxWS.position.x, _boundBoxWS.position.y, _boundBoxWS.size.x, _boundBoxWS.size.y);
        if(pointer != null)
        {
            // Any pointer inside the box sets _pressed, even without a press, so it tracks
            // presence in the region.
            _pointer = pointer;
            _pressed = true;

            if(pointer.GetTriggered())
                OnDown(pointer);

            if(pointer.GetPressed())
                OnHeld(pointer);
        }
        else if(_pointer != null && _pressed)
        {
            // Only the last pointer found is checked; pointer is null on this branch, so OnRelease
            // receives null.
            if(_pointer.GetReleased())
            {
                OnRelease(pointer);
            }

            _pressed = false;
        }
    }

    protected void OnDown(InputPointer pointer) {}
    protected void OnHeld(InputPointer pointer) {}
    protected void OnRelease(InputPointer pointer) {}
}
