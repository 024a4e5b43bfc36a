/**
 * Tables of scoring and progress: 18 entries indexed by fish species, bait levels indexed by how
 * many thresholds the total score has passed, and per-level star thresholds and time bonus rates.
 * LEVEL_SCORE_STAR and timeScore both have 15 entries indexed by level, so a new level needs a row
 * in each.
 */
interface MyConst
{
	/** Points for each of the 18 fish species (index = /9 sprite; 2 is the boss). */
	public static final int[] FishType_SCORE = {100, 150, 1000, 200, 250, 300, 350, 400, 450, 500, 600, 700, 800, 900, 1000, 1200, 1500, 2000};

	/** Total score above which bait level i+1 is reached (Fish.BAIT_NEED: the big fish need bait 1 to 3). */
	public static final int[] updateBaitId = {15000, 50000, 100000, 150000, 220000};

	/** Per level: level score above [0] gives 2 stars, above [1] gives 3. */
	public static final int[][] LEVEL_SCORE_STAR =
	{
		{1500, 2400}, {2000, 3000}, {2500, 3800}, {3500, 5500}, {4000, 6000},
		{5000, 7500}, {7000, 11000}, {8000, 12000}, {10000, 20000}, {11000, 17000},
		{12000, 18000}, {14000, 21000}, {17000, 26000}, {14000, 20000}, {24000, 36000},
	};

	/** Points per second left on the level's clock. */
	public static final int[] timeScore = {10, 10, 10, 15, 15, 15, 20, 20, 20, 25, 25, 25, 30, 30, 30};
}
