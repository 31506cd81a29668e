/*
 * Collision component holding an offset bounding box, a dynamic, static or trigger type, group and
 * mask bits, and force, velocity and angular velocity that callers accumulate. It registers in its
 * scene's collision pool, or the global one, and can hold one response handler.
 * CheckPointIntersection tests a point against the box centred at the object's position plus the
 * box offset.
 */
package com.solletix.component;

import com.solletix.gameObject.GameObject;
import com.solletix.math.BoundingBox;
import com.solletix.math.Mat2;
import com.solletix.math.Vec2;
import com.solletix.pool.Vec2Pool;
import com.solletix.scene.Scene;

public class ComponentCollision extends ComponentBase
{
    public enum E_COLLISION_TYPE {
        E_DYNAMIC,
        E_STATIC,
        E_TRIGGER
    }

    public BoundingBox boundingbox;
    public E_COLLISION_TYPE type;
    public int group;
    public int mask;

    public boolean collisionResponse;

    public Vec2 force, velocity;
    public Mat2 angularVelocity;

    public boolean showDebugCollisionVolume;

    private ComponentCollisionResponse collisionResponseComponent;

    public ComponentCollision(String id, GameObject pGameObject)
    {
        super(id, pGameObject);

        boundingbox = new BoundingBox();
        type = E_COLLISION_TYPE.E_DYNAMIC;
        // New components sit in group 1 and mask nothing.
        group = GROUP_1;
        mask = MASK_NONE;

        collisionResponse = true;

        force = Vec2.Zero();
        velocity = Vec2.Zero();
        angularVelocity = Mat2.Idendity();

        showDebugCollisionVolume = false;

        if(pGameObject != null) {
            Register(pGameObject.GetScene());
        }
    }

    public void Register(Scene pScene)
    {
        if(pScene != null) {
            poolRef = pScene.cPoolCollision;
            poolRef.RegisterComponent(this);
        }
        else {
            Scene.cPoolCollisionGlobal.RegisterComponent(this);
        }
    }

    public void OnCreate(){}
    public void OnUpdate(){}
    public void OnDestroy(){}

    public void AddForce(Vec2 pForce)
    {
        // Forces and impulses accumulate in place; nothing here resets them.
        force.Add(pForce);
    }
    public void AddImpulse(Vec2 pImpulse)
    {
        velocity.Add(pImpulse);
    }

    public boolean CheckPointIntersection(Vec2 pPoint)
    {
        // A pooled copy keeps the object's transform from being changed by the Add below; it goes
        // back to the pool before the test.
        Vec2 tPosition = Vec2Pool.Allocate(gameobject.transform.position);

        tPosition.Add(boundingbox.position);

        // size is a full extent centred on the position: object at (10,0), box offset (2,0) and
        // size (4,2) give x in [10,14] and y in [-1,1].
        float tMinX = tPosition.x - boundingbox.size.x / 2;
        float tMaxX = tPosition.x + boundingbox.size.x / 2;

        float tMaxY = tPosition.y + boundingbox.size.y / 2;
        float tMinY = tPosition.y - boundingbox.size.y / 2;

        Vec2Pool.Release(tPosition);

        // Edges count as inside, so a point exactly at x 14 in that example intersects.
        return !(pPoint.x < tMinX || pPoint.x > tMaxX || pPoint.y < tMinY || pPoint.y > tMaxY);
    }

    public void SetCollisionResponseComponent(ComponentCollisionResponse pComponent)
    {
        if(collisionResponseComponent != null)
        {
            System.out.println("Warning: Collision Component already assigned.");
        }

        // A second assignment replaces the first after the warning.
        collisionResponseComponent = pComponent;
    }

    public ComponentCollisionResponse GetCollisionResponseComponent()
    {
        return collisionResponseComponent;
    }

    @Override
    public ComponentBase Instantiate(String pID, GameObject pGameObject)
    {
        return new ComponentCollision(pID, pGameObject);
    }

    // Collision Groups
    public static final int GROUP_NONE = 0;
    /**
     * Each group and mask value is a single bit, so several can be combined with bitwise OR.
     */
    public static final int GROUP_1 = 1;
    public static final int GROUP_2 = 2;
    public static final int GROUP_3 = 4;
    public static final int GROUP_4 = 8;
    public static final int GROUP_5 = 16;
    public static final int GROUP_6 = 32;
    public static final int GROUP_7 = 64;
    public static final int GROUP_8 = 128;

    // Collision Masks
    public static final int MASK_NONE = 0;
    public static final int MASK_1 = 1;
    public static final int MASK_2 = 2;
    public static final int MASK_3 = 4;
    public static final int MASK_4 = 8;
    public static final int MASK_5 = 16;
    public static final int MASK_6 = 32;
    public static final int MASK_7 = 64;
    public static final int MASK_8 = 128;

}
