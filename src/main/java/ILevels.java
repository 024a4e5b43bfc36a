interface ILevels
{
	/** Entry of pack /16 holding each level's data. */
	public static final int[] FISHTEST_LEVEL_DATA = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

	/** Tile sprites of /10 for each level's layers SKY, FBG, FFG: levels 1-5, 6-10 and 11-15 use the three sets. */
	public static final int[][] TILESPRITES =
	{
		{4, 5, 6}, {4, 5, 6}, {4, 5, 6}, {4, 5, 6}, {4, 5, 6},
		{7, 8, 9}, {7, 8, 9}, {7, 8, 9}, {7, 8, 9}, {7, 8, 9},
		{10, 11, 12}, {10, 11, 12}, {10, 11, 12}, {10, 11, 12}, {10, 11, 12},
	};
}
