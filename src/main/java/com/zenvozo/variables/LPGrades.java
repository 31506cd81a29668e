/*
 * Grade constants where lower is better: A* is 0, GRADE_LOWEST equals GRADE_D, and GRADE_NONE
 * marks an ungraded section.
 */
package com.zenvozo.variables;

public class LPGrades
{
	public final static float SCOREFACTOR = 100.f;
	public final static int GRADE_A = 1;
	public final static int GRADE_AStar = 0;
	public final static int GRADE_B = 2;
	public final static int GRADE_C = 3;
	public final static int GRADE_D = 4;
	public final static int GRADE_LOWEST = 4;
	public final static int GRADE_NONE = 5;
}
