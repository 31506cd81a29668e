/*
 * Callback receiving the other colliding object and the surface normal.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;

public interface ComponentCollisionResponse
{
    void OnCollision(GameObject pObject, Vec2 pSurfaceNormal);
}
