// A fish of the stage: single fish (record 60), school fish (54), the boss (species 2, FISHBOSS layout)
// and the exploding fish (species 17, BAOZA layout); the others use the BAOZA layout too.
class Fish
{
	/**
	 * Only a HIDDEN fish is skipped by paint, and only a SWIM fish moves or turns.
	 */
	static final int HIDDEN = 0, SWIM = 1, BITE = 2, HOOKED = 3, TO_BOAT = 4, ACT = 5;
	static final int BOSS = DATA.FISHSPRITES_BOSS, BOMB = 17;
	/** Grams of an average fish of each species, and the bait level it bites at. */
	static final int[] BASE_WEIGHT = {300, 450, 0, 600, 800, 1000, 1200, 1500, 1800, 2100, 2500, 3000, 3500, 4000, 5000, 6000, 8000, 0};
	static final int[] BAIT_NEED = {0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 9};

	/**
	 * mDir is -1 for left and 1 for right. mTimer counts down by dt and pauses a swimming fish.
	 */
	int mSpecies, mX, mY, mDir = -1, mSpeed, mMinX, mMaxX, mState, mWeight, mTimer, mCooldown;
	boolean mLanded;
	GLLibPlayer mPlayer;

	Fish(int species, int minX, int maxX, int speed)
	{
		mSpecies = species;
		mMinX = minX;
		mMaxX = maxX;
		mSpeed = speed;
		mPlayer = new GLLibPlayer(cGame.s_gameFishSprites[species], 0, 0);
	}

	void newWeight(int w)
	{
		// A non-positive w draws a weight: base times (80 + World.smRandom.nextInt(41)) / 100.
		// Base 450 with 0 gives 360, and with 20 gives 450.
		mWeight = w > 0 ? w : BASE_WEIGHT[mSpecies] * (80 + World.smRandom.nextInt(41)) / 100;
	}

	/**
	 * Size comes from frame 0 of the fish's sprite.
	 */
	int width() { return mPlayer.GetSprite().GetFrameWidth(0); }

	int height() { return mPlayer.GetSprite().GetFrameHeight(0); }

	void changeState(int state)
	{
		mState = state;
		// Animation ids come in left/right pairs, and side picks the right one when mDir > 0.
		int side = mDir > 0 ? 1 : 0;
		switch (state)
		{
			case SWIM: mPlayer.SetAnim(BAOZA.ANIM_SWIM_LEFT + side, -1); break;
			case BITE:
			case HOOKED: mPlayer.SetAnim(BAOZA.ANIM_SHANGGOU_LEFT + side, -1); break;
			case TO_BOAT: mPlayer.SetAnim(BAOZA.ANIM_FISHED_LEFT + side, -1); mTimer = 500; break;
			case ACT: mPlayer.SetAnim(mSpecies == BOSS ? FISHBOSS.ANIM_EAT_FISH_LEFT + side : BAOZA.ANIM_EXPLODE, 1); break;
			default: mPlayer.SetAnim(-1, 0);
		}
	}

	void update(int dt)
	{
		mPlayer.Update(dt);
		if (mCooldown > 0) mCooldown -= dt;
		// ACT lasts one play of its animation; afterwards the boss swims again and every other
		// fish is hidden.
		if (mState == ACT && mPlayer.IsAnimOver()) changeState(mSpecies == BOSS ? SWIM : HIDDEN);
		if (mState != SWIM) return;
		// While the pause runs the fish stays in place, and when it ends the swim animation
		// replaces the turn animation.
		if (mTimer > 0)
		{
			if ((mTimer -= dt) <= 0) changeState(SWIM);
			return;
		}
		// Speed is pixels per update and is not scaled by dt.
		mX += mDir * mSpeed;
		// A fish turns only while heading outward past a bound, so it is never flipped again while
		// it returns.
		if (mX < mMinX && mDir < 0 || mX > mMaxX && mDir > 0) turn();
	}

	void turn()
	{
		mDir = -mDir;
		mPlayer.SetAnim(BAOZA.ANIM_TRUN_LEFT + (mDir > 0 ? 1 : 0), 1);
		mTimer = 180;
	}

	/** True when the point x, y is on the fish, with margin m. */
	boolean meets(int x, int y, int m)
	{
		// The test is a box of half extents around the fish's centre mX, mY.
		return Math.abs(x - mX) < width() / 2 + m && Math.abs(y - mY) < height() / 2 + m;
	}

	void paint(Scene s)
	{
		if (mState == HIDDEN) return;
		// World position minus the camera gives the screen position.
		mPlayer.SetPos(mX - s.camX, mY - s.camY);
		mPlayer.Render();
	}
}
