/*
 * Static float helpers for clamping, interpolation, easing, angle conversion and random ranges.
 */
package com.solletix.math;

public class Mathf {
	// Constants
	public static final float PI = 3.14159265f;
	
	public static float Min(float min, float value) {
		return value < min ? min : value;
	}
	
	public static float Max(float max, float value) {
		return value > max ? max : value;
	}
	
	/**
	 * Max caps value at max, then Min raises it to min: Clamp(0,1,1.5) gives Max=1, then 1.
	 */
	public static float Clamp(float min, float max, float value) {
		return Min(min, Max(max, value));
	}
	
	public static float Clamp01(float value) {
		return Clamp(0.0f, 1.0f, value);
	}
	
	public static float Saturate(float value) {
		return Clamp(0.0f, 1.0f, value);
	}

	public static float Lerp(float a, float b, float x) {
		return a + (b-a)*x;
	}
	
	public static float SmoothStep(float a, float b, float x) {
		float f = Saturate((x-a)/(b-a));
		return f*f*(3.0f-2.0f*f);
	}
	
	/**
	 * Phase is value's clamped position between the edges, raised to (0.025+curve)*99.075; with
	 * curve 0 and phase 0.5 the exponent is about 2.48 and the result about 0.18.
	 */
	public static float ExponentialStep(float edge1, float edge2, float curve, float value) {
		float width = (edge2-edge1);
		float phase = Mathf.Clamp01((value-edge1)/width);
		
		return (float)Math.pow(phase, (0.025f+curve)*99.075f);
	}
	
	public static float Percent (float min, float max, float value) {
		return Clamp01((value-min)/(max-min));
	}

	public static float RadToDegree(float rad) {
		return 180.0f*rad/Mathf.PI;
	}
	
	public static float DegreeToRad(float degree) {
	    return Mathf.PI*degree/180.0f;
	}
	
	public static float RandomRanged(float min, float max) {
		// Math.random is in [0,1), so the result can reach min but not max.
		return min + (float)(Math.random()*(max-min));
	}
	
	public static float Sin(float a) {
		return (float)Math.sin(a);
	}
	
	public static float Cos(float a) {
		return (float)Math.cos(a);
	}
	
	public static boolean IsPowerOfTwo(int x) {
		// x&(x-1) clears the lowest set bit, so 8&7 is 0 and returns true; Integer.MIN_VALUE also
		// passes.
		return (x != 0) && ((x & (x - 1)) == 0);
	}
}
