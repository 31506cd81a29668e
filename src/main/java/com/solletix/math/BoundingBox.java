/*
 * Axis-aligned box stored as a position and a size, each held in its own Vec2, so every
 * constructor and Set copies values and never keeps the caller's vectors.
 */
package com.solletix.math;

public class BoundingBox {
	public static final BoundingBox Zero = new BoundingBox(0.0f,0.0f,0.0f,0.0f);
	
	public Vec2 position;
	public Vec2 size;
	
	public BoundingBox() {
		position = new Vec2(0.0f, 0.0f);
		size = new Vec2(0.0f, 0.0f);
	}
	
	public BoundingBox(float x, float y, float sizeX, float sizeY) {
		position = new Vec2(0.0f, 0.0f);
		size = new Vec2(0.0f, 0.0f);
		
		position.Set(x, y);
		size.Set(sizeX, sizeY);
	}
	
	public BoundingBox(Vec2 position, Vec2 size) {
		this.position = new Vec2(0.0f, 0.0f);
		this.size = new Vec2(0.0f, 0.0f);
		
		this.position.Set(position);
		this.size.Set(size);
	}
	
	public BoundingBox(BoundingBox boundingBox) {
		this.position = new Vec2(0.0f, 0.0f);
		this.size = new Vec2(0.0f, 0.0f);
		
		this.position.Set(boundingBox.position);
		this.size.Set(boundingBox.size);
	}
	
	public void Set(BoundingBox bBox) {
		position.Set(bBox.position);
		size.Set(bBox.size);
	}
	
	/**
	 * Overwrites in place; the position and size Vec2 objects stay the same instances, so
	 * references handed out earlier see the new values.
	 */
	public void Set(float x, float y, float width, float height) {
		position.Set(x, y);
		size.Set(width, height);
	}
}
