/*
 * 2x2 float matrix updated in place, with m00 and m10 as the first row and m01 and m11 as the
 * second, the layout Vec2.Multiply and OBB rely on when reading rotation axes.
 */
package com.solletix.math;

public class Mat2
{
	public static final Mat2 Idendity = new Mat2(1,0,0,1);
	public static final Mat2 Zero = new Mat2(0,0,0,0);
	
	public float m00;
	public float m10;
	public float m01;
	public float m11;

	public Mat2()
	{		
	}
	
	public Mat2(float a, float b, float c, float d)
	{
		m00 = a;
		m10 = b;
		m01 = c;
		m11 = d;
	}
	
	public Mat2(Mat2 mat)
	{		
		m00 = mat.m00;
		m10 = mat.m10;
		m01 = mat.m01;
		m11 = mat.m11;
	}
	
	public final void Set(Mat2 mat)
	{
		m00 = mat.m00;
		m10 = mat.m10;
		m01 = mat.m01;
		m11 = mat.m11;
	}
	
	public final void Invert()
	{
		float a = m00;
		float b = m10;
		float c = m01;
		float d = m11;

		float det = a*d - b*c;
		// A singular matrix has its reciprocal forced to 0, so the result is all zeros; for
		// example diag(2,4) has det 8, giving diag(0.5,0.25).
		det = det != 0.0f ? 1.0f/det : 0.0f;

		m00 = det*d;
		m10 = det*-b;
		m01 = det*-c;
		m11 = det*a;
	}
	
	public final void SetRotationFromAngle(float angle) {
		// The angle is in degrees and is negated: 90 gives c≈0 and s=-1, so m10=1 and m01=-1.
		float rad = -angle*Mathf.PI/180.0f;
		float c = (float)Math.cos(rad);
		float s = (float)Math.sin(rad);
		
		m00 = c;	m10 = -s;	
		m01 = s; 	m11 = c;
	}
	
	public final float GetAngle() {
		return (float)Math.atan2(m01, m00)* 180.0f/Mathf.PI;
	}
	
	public final void Multiply(Mat2 right) {
		// Computes this*right into temporaries before writing, so right may be this itself.
		float a = m00*right.m00 + m10*right.m01;
		float b = m00*right.m10 + m10*right.m11;
		
		float c = m01*right.m00 + m11*right.m01;
		float d = m01*right.m10 + m11*right.m11;
		
		m00 = a;	m10 = b;
		m01 = c;	m11 = d;
	}
	
	public static String ToString(Mat2 mat) {
		return "(" + mat.m00 + ", " + mat.m10 + ",\n" + mat.m01 + ", " + mat.m11 + ")";
	}
	
	public static Mat2 Idendity() {
		return Idendity;
	}
	
	public static Mat2 Zero() {
		return Zero;
	}
	
	public boolean equals(Mat2 right) {
		return (m00 == right.m00)
			&& (m10 == right.m10)
			&& (m01 == right.m01)
			&& (m11 == right.m11);
	}
}
