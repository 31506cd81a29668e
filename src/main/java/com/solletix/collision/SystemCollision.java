/*
 * Runs a fixed-step 2D physics pass over collision components. OnUpdate splits the fixed delta
 * time into sub-steps; each sub-step moves dynamic components by force and velocity, then pushes
 * overlapping axis-aligned boxes apart and reports contacts. Per-component forces are zeroed once
 * all sub-steps are done. The pool given to OnUpdate is stored, and point queries and debug
 * drawing read that stored pool, so they need OnUpdate to have run first. Scratch vectors and
 * boxes are taken from shared pools and released before each method returns.
 */
package com.solletix.collision;

import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentPool;
import com.solletix.core.SystemBase;
import com.solletix.gameObject.GameObject;
import com.solletix.math.BoundingBox;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.BoundingBoxPool;
import com.solletix.pool.Vec2Pool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.time.SystemTime;

public class SystemCollision extends SystemBase<ComponentCollision>{
	private static SystemCollision _systemCollision;
	private ComponentPool<ComponentCollision> localComponentPool;
	/**
	 * Sub-steps per update; with a fixed delta of 0.02 and 2 iterations each step is 0.01. With
	 * zero, no sub-steps run and only forces are cleared.
	 */
	private int iterations = 2;
	public boolean showDebugCollisionVolumes = false;
	/**
	 * Added to every dynamic component's force in each sub-step; AddGlobalForce adds onto it, and
	 * nothing here resets it.
	 */
	private Vec2 _globalForce = new Vec2(0, 0);
	
	private SystemCollision(){}
	
	public void SetIterations(int iterations) {
		this.iterations = iterations;
	}
	
	public int GetIterations() {
		return iterations;
	}

	public static SystemCollision GetInstance(){
		if(_systemCollision == null) _systemCollision = new SystemCollision();
		return _systemCollision;
	}
	
	public void Destroy(){
		_systemCollision =null;
	}
	
	public void AddGlobalForce(Vec2 force){
		_globalForce.Add(force);
	}
	
	@Override
	public void OnUpdate(ComponentPool<ComponentCollision> componentPool){
		// Kept so the private helpers and QueryPointIntersection can reach the same components.
		localComponentPool = componentPool;
		float dt = SystemTime.GetInstance().GetFixedDeltaTime();
		float step = dt / iterations;
		
		for (int i = 0; i < iterations; i++) {
			Integrate(step);
			ResolveCollisions();
		}
		// Cleared only after all sub-steps, so a component's force acts in every sub-step of this
		// update.
		ClearForces();
		
		if (showDebugCollisionVolumes) {
			DebugRenderVolumes();
		}
	}
	
	private void DebugRenderVolumes() {
		SystemRender sRender = SystemRender.GetInstance();
		
		for (ComponentCollision component : localComponentPool) {
			Transform xForm = component.gameobject.transform;
			BoundingBox bBox = component.boundingbox;
			
			// World edges are the transform position plus the box offset, plus or minus half the
			// size.
			float left = xForm.position.x + bBox.position.x - bBox.size.x / 2;
			float right = xForm.position.x + bBox.position.x + bBox.size.x / 2;
			float top = xForm.position.y + bBox.position.y - bBox.size.y / 2;
			float bottom = xForm.position.y + bBox.position.y + bBox.size.y / 2;
			
			sRender.RenderDebugLine(left, top, left, bottom, Color4.white);
			sRender.RenderDebugLine(right, top, right, bottom, Color4.white);
			sRender.RenderDebugLine(left, top, right, top, Color4.white);
			sRender.RenderDebugLine(left, bottom, right, bottom, Color4.white);
		}	
	}
	
	private void ClearForces() {
		for (ComponentCollision component : localComponentPool) {
			component.force = new Vec2(0, 0);
		}
	}
	
	private void Integrate(float dt){
		// Allocated once and reused for every component, so each component's own force and
		// velocity are copied in rather than changed.
		Vec2 force = Vec2Pool.Allocate(Vec2.Zero);
		Vec2 velocity = Vec2Pool.Allocate(Vec2.Zero);
		
		for (ComponentCollision component : localComponentPool) {
			GameObject gameobject = component.gameobject;
			
			if (component.type == ComponentCollision.E_COLLISION_TYPE.E_DYNAMIC) {
				// Scaled by the sub-step time and passed to AddImpulse; velocity is read after
				// that call, and position then moves by velocity times the step.
				force.Set(component.force);
				force.Add(_globalForce);
				
				force.Scale(dt);
				component.AddImpulse(force);
				
				velocity.Set(component.velocity);
				velocity.Scale(dt);
				gameobject.transform.position.Add(velocity);
			}
		}
		
		Vec2Pool.Release(force);
		Vec2Pool.Release(velocity);
	}	
	
	private void ResolveCollisions(){
		Vec2 distance;
		BoundingBox bBoxA;
		BoundingBox bBoxB;
		
		distance = Vec2Pool.Allocate(Vec2.Zero);
		bBoxA = BoundingBoxPool.Allocate(BoundingBox.Zero);
		bBoxB = BoundingBoxPool.Allocate(BoundingBox.Zero);
		
		for (int i = 0; i < localComponentPool.size(); i++){
			
			ComponentCollision c0 = localComponentPool.get(i);
			// Only dynamic components start a pair; a pair of two dynamics is handled twice, once
			// from each side.
			if (c0.type == ComponentCollision.E_COLLISION_TYPE.E_DYNAMIC) {
				for (int j = 0; j < localComponentPool.size(); j++) {
					if (i != j) {
					
						ComponentCollision c1 = localComponentPool.get(j);
						
						//filter types based on mask and group
						if ((c0.group & c1.group) != 0 && (c0.mask & c1.mask) == 0) {
							
							// Copies are offset into world space so the components' own boxes stay
							// unchanged.
							bBoxA.Set(c0.boundingbox);
							bBoxB.Set(c1.boundingbox);
							
							bBoxA.position.Add(c0.gameobject.transform.position);
							bBoxB.position.Add(c1.gameobject.transform.position);
	
							if (_IntersectingAABBToAABB(bBoxA, bBoxB)) {
								_SolveRectToRect(bBoxA, bBoxB, distance);
								// Keeps only the shorter push; a distance of (-1, 3) becomes (-1,
								// 0), and equal sizes push along y.
								if (Math.abs(distance.x) < Math.abs(distance.y)) {
									distance.y = 0;
								} else {
									distance.x = 0;
								}
	
								//sending events
								if (c0.GetCollisionResponseComponent() != null) {
									c0.GetCollisionResponseComponent().OnCollision(c1.gameobject, distance);
								}
								if (c1.GetCollisionResponseComponent() != null) {
									// Flipped so c1 gets the push from its own side, then flipped
									// back for the resolution below.
									distance.Negate();
									c1.GetCollisionResponseComponent().OnCollision(c0.gameobject, distance);
									distance.Negate();
								}
	
								//resolve collision
								if( c0.type == ComponentCollision.E_COLLISION_TYPE.E_TRIGGER ||
									c1.type == ComponentCollision.E_COLLISION_TYPE.E_TRIGGER ||
									!c0.collisionResponse || !c1.collisionResponse) continue;
								
								// Two dynamics each move half: a push of (-1, 0) moves c0 by -0.5
								// and c1 by +0.5. Against a non-dynamic body, c0 takes the whole
								// push.
								if (c1.type == ComponentCollision.E_COLLISION_TYPE.E_DYNAMIC) {
									distance.Scale(0.5f);
									c0.gameobject.transform.position.Add(distance);
									distance.Negate();
									c1.gameobject.transform.position.Add(distance);
								} else {
									c0.gameobject.transform.position.Add(distance);
								}
							}
						}
					}
				}
			}
		}
		
		Vec2Pool.Release(distance);
		BoundingBoxPool.Release(bBoxA);
		BoundingBoxPool.Release(bBoxB);
	}
	
	/**
	 * Returns the first component in pool order whose box holds the point, edges included, or null
	 * when the point is null or nothing is hit.
	 */
	public GameObject QueryPointIntersection(Vec2 point){
		GameObject objectHit = null;
		
		if (point == null)
			return objectHit;
		
		BoundingBox bBox = BoundingBoxPool.Allocate(BoundingBox.Zero);
		for (ComponentCollision c : localComponentPool){
			bBox.Set(c.boundingbox);
			bBox.position.Add(c.gameobject.transform.position);
			if (_IntersectingPointToAABB(point, bBox)) {
				objectHit = c.gameobject;
				break;
			}
		}
		
		BoundingBoxPool.Release(bBox);
		
		return objectHit;
	}
	
	/**
	 * Boxes overlap unless one is wholly past the other on some axis; touching edges count as
	 * overlapping because the comparisons are strict.
	 */
	private boolean _IntersectingAABBToAABB(BoundingBox bbox0, BoundingBox bbox1){
		float bbox0HalfWidth = bbox0.size.x / 2.0f;
		float bbox0HalfHeight = bbox0.size.y / 2.0f;
		float bbox1HalfWidth = bbox1.size.x / 2.0f;
		float bbox1HalfHeight = bbox1.size.y / 2.0f;
		
		if(	   (bbox0.position.y - bbox0HalfHeight > bbox1.position.y + bbox1HalfHeight)
				|| (bbox0.position.y + bbox0HalfHeight < bbox1.position.y - bbox1HalfHeight) //top to bottom
				|| (bbox0.position.x + bbox0HalfWidth < bbox1.position.x  - bbox1HalfWidth) //left to right
				|| (bbox0.position.x - bbox0HalfWidth > bbox1.position.x + bbox1HalfWidth) //right to left
			){
			return false;
		}
		
		return true;
	}
	
	/**
	 * A point lying exactly on an edge counts as inside.
	 */
	private boolean _IntersectingPointToAABB(Vec2 point, BoundingBox bbox){
		float bboxHalfWidth = bbox.size.x / 2.0f;
		float bboxHalfHeight = bbox.size.y / 2.0f;
		
		if(	   (bbox.position.y - bboxHalfHeight > point.y)
				|| (bbox.position.y + bboxHalfHeight < point.y) //top to bottom
				|| (bbox.position.x + bboxHalfWidth < point.x) //left to right
				|| (bbox.position.x - bboxHalfWidth > point.x) //right to left
		){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Boxes are centred on position, with half the size on each side, as in the intersection test.
	 * distance is the push that moves bbox0 out of bbox1. For example, a box of width 2 at x 0 and
	 * a box of width 4 at x 2 give distance.x = 0 - 1 = -1.
	 */
	private void _SolveRectToRect(BoundingBox bbox0, BoundingBox bbox1, Vec2 distance){
		
		float left0 = bbox0.position.x - bbox0.size.x / 2.0f;
		float top0 = bbox0.position.y + bbox0.size.y / 2.0f;
		float right0 = bbox0.position.x + bbox0.size.x / 2.0f;
		float bottom0 = bbox0.position.y - bbox0.size.y / 2.0f;
		
		float left1 = bbox1.position.x - bbox1.size.x / 2.0f;
		float top1 = bbox1.position.y + bbox1.size.y / 2.0f;
		float right1 = bbox1.position.x + bbox1.size.x / 2.0f;
		float bottom1 = bbox1.position.y - bbox1.size.y / 2.0f;
		
		//Solve X Axis
		if(bbox0.position.x < bbox1.position.x){
			// Equal x centres take the else branch, so bbox0 is pushed toward positive x; the same
			// holds on y below.
			distance.x = left1 - right0;
		}else{
			distance.x = right1 - left0;
		}
		
		//Solve Y Axis
		if(bbox0.position.y < bbox1.position.y){
			distance.y = bottom1 - top0;
		}else{
			distance.y = top1 - bottom0;
		}
	}
}
