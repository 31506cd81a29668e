package com.zenvozo.variables;

/**
 * Static tables are indexed by section number 0..5, one entry per section. Each minimum spawn time
 * is below its maximum.
 */
public class LPSection
{
	/** The minimum time we can spawn a power up */
	public final static float POWERUP_SPAWN_TIME_MIN[] = { 10.0f, 12.0f, 15.0f, 20.0f, 22.0f, 25.0f };
	
	/** The max time we can spawn a power up */
	public final static float POWERUP_SPAWN_TIME_MAX[] = { 15.0f, 18.0f, 20.0f, 26.0f, 28.0f, 30.0f };
	
	/** 
	 * Specific for each section. Used for balancing out each section.
	 */
	public final static float POWERUP_SPEED_SECTION_MULTIPLIER[] = { 200.0f, 200.2f, 200.4f, 200.6f, 200.8f, 200.0f };
	
	public int 				   grade;
	
	public LPSection()
	{
		// Stays GRADE_NONE until the section is graded.
		grade = LPGrades.GRADE_NONE;
	}
}
