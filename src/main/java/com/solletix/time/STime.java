/*
 * Static shortcuts that forward time and delta-time queries to the SystemTime singleton.
 */
package com.solletix.time;

public class STime
{
	public static final float GetTime()
	{
		return SystemTime.GetInstance().GetTime();
	}
	
	public static final float GetDeltaTime()
	{
		return SystemTime.GetInstance().GetDeltaTime();
	}
}
