/*
 * Mutable 2D float vector whose operations, apart from Dot, the lengths, distances and ToString,
 * change this instance in place; static Lerp writes into a caller-supplied vector.
 */
package com.solletix.math;

public class Vec2
{
	public static final Vec2 Zero = new Vec2(0,0);
	public static final Vec2 One = new Vec2(1,1);
	
	public float x;
	public float y;
	
	public Vec2()
	{
	}
	
	public Vec2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public Vec2(Vec2 v)
	{
		this.x = v.x;
		this.y = v.y;
	}
	
	public boolean equals(Vec2 v)
	{
		return this.x == v.x && this.y == v.y;
	}
	
	public void Set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public void Set(float value)
	{
		this.x = value;
		this.y = value;
	}
	
	public void Set(Vec2 v)
	{
		this.x = v.x;
		this.y = v.y;
	}

	
	public final void Add(Vec2 right)
	{
		this.x += right.x;
		this.y += right.y;
	}
	
	public final void Add(float x, float y)
	{
		this.x += x;
		this.y += y;
	}

	public final void Sub(Vec2 right)
	{		
		this.x -= right.x;
		this.y -= right.y;
	}
	
	public final void Sub(float x, float y)
	{		
		this.x -= x;
		this.y -= y;
	}
	
	public final float Dot(Vec2 right)
	{
		return this.x*right.x+this.y*right.y;
	}

	public final void Cross(Vec2 right)
	{		
		// Writes the perpendicular of right into this, dropping this's old value: right (1,0)
		// gives (0,-1).
		this.x = right.y;
		this.y = -right.x;
	}
	
	public final void Multiply(Mat2 mat)
	{
		// Both rows are computed before writing back; with a matrix set from 90 degrees, (1,0)
		// becomes (0,-1).
		float a = mat.m00*this.x+mat.m10*this.y;
		float b = mat.m01*this.x+mat.m11*this.y;
		
		this.x = a;
		this.y = b;
	}
	
	public final void Multiply(float x, float y)
	{
		this.x *= x;
		this.y *= y;
	}
	
	public final void Multiply(Vec2 right)
	{
		this.x *= right.x;
		this.y *= right.y;
	}

	public final void Scale(float s)
	{
		this.x *= s;
		this.y *= s;
	}
	
	public final void Invert()
	{
		// A zero component becomes infinity under float division.
		this.x = 1.0f/this.x;
		this.y = 1.0f/this.y;
	}

	public final float Magnitude()
	{
		return (float)Math.sqrt(this.Dot(this));
	}

	public final float MagnitudeSqr()
	{
		return this.Dot(this);
	}
	
	public final float Distance(Vec2 right)
	{
		float i = this.x-right.x;
		float j = this.y-right.y;

		return (float)Math.sqrt(i*i+j*j);
	}

	/**
	 * Skips the square root, so it suits comparisons where only order matters.
	 */
	public final float DistanceSqr(Vec2 right)
	{
		float i = this.x-right.x;
		float j = this.y-right.y;

		return i*i+j*j;
	}

	public final void Normalize()
	{
		// A zero-length vector divides by 0, leaving NaN components.
		float l = this.Magnitude();
		this.x /= l;
		this.y /= l;
	}

	public final void Negate()
	{
		this.x = -this.x;
		this.y = -this.y;
	}
	
	public static void Lerp(Vec2 out, Vec2 left, Vec2 right, float x) {
		// Each component reads only its own inputs before writing, so out may be left or right.
		out.x = left.x + (right.x - left.x)*x;
		out.y = left.y + (right.y - left.y)*x;
	}

	public static String ToString(Vec2 v)
	{
		return "(" + v.x + ", " + v.y + ")";
	}
	
	public static Vec2 Zero() {
		return Zero;
	}
	
	public static Vec2 One() {
		return One;
	}
}
