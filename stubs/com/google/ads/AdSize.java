package com.google.ads;

/**
 * Stand-in for the ad service's banner sizes (stubs/): the one size the game asks for.
 */
public class AdSize
{
	public static final AdSize IAB_BANNER = new AdSize(468, 60);

	public final int width;
	public final int height;

	public AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
