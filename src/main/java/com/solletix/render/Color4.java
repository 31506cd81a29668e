/*
 * Holds an RGBA colour as four public float channels, where 1.0 is full intensity. It provides
 * copy helpers, shared named colours and factories that turn 0 to 255 integer channels into
 * floats.
 */
package com.solletix.render;

public class Color4
{
	public float r, g, b, a;
	
	/**
	 * Only the reference is final; the channel fields stay writable, so changing one of these
	 * alters it for every user.
	 */
	static public final Color4 white 	= new Color4(1.0f, 1.0f, 1.0f, 1.0f);
	static public final Color4 black 	= new Color4(0.0f, 0.0f, 0.0f, 1.0f);
	static public final Color4 red 		= new Color4(1.0f, 0.0f, 0.0f, 1.0f);
	static public final Color4 green 	= new Color4(0.0f, 1.0f, 0.0f, 1.0f);
	static public final Color4 blue 	= new Color4(0.0f, 0.0f, 1.0f, 1.0f);
	static public final Color4 yellow 	= new Color4(1.0f, 1.0f, 0.0f, 1.0f);
	
	/**
	 * Defaults to opaque white.
	 */
	public Color4()
	{
		r = g = b = a = 1.0f;
	}
	
	public Color4(float red, float green, float blue, float alpha)
	{
		r = red;
		g = green;
		b = blue;
		a = alpha;
	}
	
	public Color4(Color4 copy)
	{
		r = copy.r;
		g = copy.g;
		b = copy.b;
		a = copy.a;
	}

	public void Set(Color4 color)
	{
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
	}

	/**
	 * Divides each channel by 255 with alpha fixed at 1, without clamping, so (255, 128, 0) gives
	 * (1.0, about 0.502, 0.0, 1.0).
	 */
	public static Color4 RGBNorm(int r, int g, int b)
	{
		return(new Color4((r / 255.0f), (g / 255.0f), (b / 255.0f), 1.0f));
	}

	public static Color4 RGBANorm(int r, int g, int b, int a)
	{
		return(new Color4((r / 255.0f), (g / 255.0f), (b / 255.0f), (a / 255.0f)));
	}
}
