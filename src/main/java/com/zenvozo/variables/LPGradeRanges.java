package com.zenvozo.variables;

public class LPGradeRanges
{
	/**
	 * Indexed [level][section][grade]. Each row lists five minimum times, best grade first, in
	 * descending order. The final 0 makes any non-negative time match.
	 */
	private final static int[][][] gradeRanges =
	{
	    /* LEVEL 0 */
	    new int[][]
		{    
		    /* SECTION 0 */
			new int[]{25, 23, 20, 15, 0},    // minimum time for each grade, best grade first.
		    /* SECTION 1 */
		    new int[]{32, 28, 24, 20, 0},
	        /* SECTION 2 */
			new int[]{32, 28, 24, 20, 0},
		   /* SECTION 3 */
			new int[]{32, 28, 24, 20, 0},
		   /* SECTION 4 */
			new int[]{32, 28, 24, 20, 0},
	       /* SECTION 5 */
			new int[]{40, 35, 28, 20, 0}
		},

	    /* Level 1 */
		new int[][]
		{
		    /* SECTION 0 */
			new int[]{60, 50, 40, 30, 0},
	        /* SECTION 1 */
			new int[]{60, 50, 40, 30, 0},
	       /* SECTION 2 */
			new int[]{60, 50, 40, 30, 0},
	       /* SECTION 3 */
			new int[]{60, 50, 40, 30, 0},
	       /* SECTION 4 */
			new int[]{60, 50, 40, 30, 0},
	       /* SECTION 5 */
			new int[]{60, 50, 40, 30, 0}
		},

	   /* Level 2 */
		new int[][]
		{
		    /* SECTION 0 */
			new int[]{40, 32, 24, 18, 0},
	       /* SECTION 1 */
			new int[]{42, 35, 28, 21, 0},
	       /* SECTION 2 */
			new int[]{42, 35, 28, 21, 0},
	       /* SECTION 3 */
			new int[]{44, 36, 28, 21, 0},
	       /* SECTION 4 */
			new int[]{40, 34, 28, 21, 0},
	       /* SECTION 5 */
			new int[]{41, 34, 27, 21, 0}
		},

		/* Level 3 */
		new int[][]
		{
		    /*SECTION 0 */
			new int[]{61, 48, 28, 22, 0},
	       /* SECTION 1 */
			new int[]{59, 48, 31, 26, 0},
	       /* SECTION 2 */
			new int[]{59, 47, 30, 24, 0},
	       /* SECTION 3 */
			new int[]{58, 47, 31, 26, 0},
	       /* SECTION 4 */
			new int[]{64, 51, 32, 25, 0},
	       /* SECTION 5 */
			new int[]{56, 46, 31, 26, 0}
		}
	};

	/**
	 * Returns a grade from 0 (best) to 4. levelNo must be 0..3 and sectionNo 0..5, or the array
	 * access throws.
	 */
	public static int CalulateGrade(int seconds, int levelNo, int sectionNo)
	{
	    // Example: level 0, section 0, seconds 21. It fails 25 and 23 and passes 20, so it returns
	    // 2.
	    int[] getRanges = gradeRanges[levelNo][sectionNo];
	    for(int i = 0; i < getRanges.length; ++i)
	        if(seconds >= getRanges[i])
	            return i;
	    
	    // Lowest grade
	    return LPGrades.GRADE_LOWEST;
	}
}
