interface MyConst
{
	/** Points for each of the 18 fish species (index = /9 sprite; 2 is the boss). */
	public static final int[] FishType_SCORE = {100, 150, 1000, 200, 250, 300, 350, 400, 450, 500, 600, 700, 800, 900, 1000, 1200, 1500, 2000};

	/** Total score above which bait level i+1 is reached. */
	public static final int[] updateBaitId = {10000, 30000, 60000, 100000, 150000};

	/** Per level: level score above [0] gives 2 stars, above [1] gives 3. */
	public static final int[][] LEVEL_SCORE_STAR =
	{
		{2000, 4000}, {2500, 5000}, {3000, 6000}, {3500, 7000}, {4000, 8000},
		{4500, 9000}, {5000, 10000}, {5500, 11000}, {6000, 12000}, {6500, 13000},
		{7000, 14000}, {7500, 15000}, {8000, 16000}, {8500, 17000}, {9000, 18000},
	};

	/** Points per second left on the level's clock. */
	public static final int[] timeScore = {10, 10, 10, 15, 15, 15, 20, 20, 20, 25, 25, 25, 30, 30, 30};
}
