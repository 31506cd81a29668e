/*
 * Position plus rotation matrix; each constructor builds its own Mat2 from a copy of
 * Mat2.Idendity, so rotating one Transform never alters the shared constant or another Transform.
 */
package com.solletix.math;

public class Transform {
	public static final Transform Identity = new Transform();
	
	public Vec2 position;
	public Mat2 rotation;
	
	public Transform() {
		position = new Vec2();
		rotation = new Mat2(Mat2.Idendity);
	}
	
	public Transform(float x, float y) {
		position = new Vec2();
		rotation = new Mat2(Mat2.Idendity);
		
		this.position.Set(x, y);
	}
	
	public Transform(float x, float y, float angle) {
		position = new Vec2();
		rotation = new Mat2(Mat2.Idendity);
		
		this.position.Set(x, y);
		this.rotation.SetRotationFromAngle(angle);
	}
	
	public Transform(Vec2 position) {
		this.position = new Vec2();
		rotation = new Mat2(Mat2.Idendity);
		
		this.position.Set(position);
	}
	
	public Transform(Transform transform) {
		position = new Vec2();
		rotation = new Mat2(Mat2.Idendity);
		
		this.position.Set(transform.position);
		this.rotation.Set(transform.rotation);
	}
	
	/**
	 * Copies values into the existing Vec2 and Mat2, keeping their identity for anyone holding
	 * them.
	 */
	public final void Set(Transform transform) {
		position.Set(transform.position);
		rotation.Set(transform.rotation);
	}
}
