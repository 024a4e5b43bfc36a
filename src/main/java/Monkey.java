// The player in the boat: the rod, the line (a rope of particles in World.smPhysics) and the catch.
import javax.microedition.lcdui.Graphics;

/**
 * A state machine drives the line: IDLE, then CAST while the line pays out, WAIT while the hook
 * rests, BITE for a timed window, REEL, and LAND while the catch glides to the boat, then IDLE
 * again. World sets BITE and calls loseCatch.
 */
class Monkey
{
	static final int IDLE = 0, CAST = 1, WAIT = 2, BITE = 3, REEL = 4, LAND = 5;
	/**
	 * ROD_X and ROD_Y place the rod tip relative to the boat, and IDLE_LEN is the shortest line,
	 * reached when reeling ends.
	 */
	static final int SEGMENTS = 10, IDLE_LEN = 40, ROD_X = 40, ROD_Y = -80;
	/**
	 * Static, so one weight flash is shared; sFlashTimer counts milliseconds down in update.
	 */
	static int sFlashWeight, sFlashTimer;

	/** Rope particles: [0] the hook .. [SEGMENTS] the rod tip. */
	int[] mRopeParticle = new int[SEGMENTS + 1];
	/**
	 * mLen is the current line length in pixels, mTarget the length a cast pays out to,
	 * mBoatTarget the x the boat glides to, and mTimer the bite countdown in ms.
	 */
	int mState, mLen, mTarget, mBoatX, mBoatY, mBoatTarget, mTimer, mSplashX;
	boolean mHookInWater;
	Fish mCatch;
	GLLibPlayer mMC, mSplash, mRipple;
	/** The level's boat prop (sprite 17), moved with the player. */
	cActor mBoat;

	Monkey(int x, int waterY)
	{
		mBoatX = mBoatTarget = x;
		mBoatY = waterY;
		Physics p = World.smPhysics;
		// Particles are added from the rod tip (the fixed one) downwards, each 4 px lower, so the
		// hook starts IDLE_LEN below the tip. setLen assumes these constraints are the first
		// SEGMENTS of a fresh Physics.
		for (int i = SEGMENTS; i >= 0; i--)
			mRopeParticle[i] = p.addParticle(tipX(), tipY() + (SEGMENTS - i) * IDLE_LEN / SEGMENTS, i == SEGMENTS);
		// Constraints are made with length 0, and setLen gives them their real length right after.
		for (int i = 0; i < SEGMENTS; i++) p.addConstraint(mRopeParticle[i], mRopeParticle[i + 1], 0);
		setLen(IDLE_LEN);
		mMC = new GLLibPlayer(cGame.s_gameSprites[DATA.SPRITES_MC], 0, 0);
		mMC.SetAnim(0, -1);
		mSplash = new GLLibPlayer(cGame.s_gameSprites[DATA.SPRITES_SHUI_HUA], 0, 0);
		mRipple = new GLLibPlayer(cGame.s_gameSprites[DATA.SPRITES_BO_WEN], 0, 0);
	}

	int tipX() { return mBoatX + ROD_X; }

	int tipY() { return mBoatY + ROD_Y; }

	int hookX() { return FP.toInt(World.smPhysics.pX[mRopeParticle[0]]); }

	int hookY() { return FP.toInt(World.smPhysics.pY[mRopeParticle[0]]); }

	void setLen(int len)
	{
		mLen = len;
		Physics p = World.smPhysics;
		// The length is split evenly in 16.16: 40 px gives 4 px per segment. Constraints only
		// pull, so the line may hang shorter than mLen.
		for (int c = 0; c < SEGMENTS; c++) p.cLen[c] = FP.fromInt(len) / SEGMENTS;
	}

	static void showFlashWeight(int weight)
	{
		sFlashWeight = weight;
		sFlashTimer = 1500;
	}

	/** A touch at world x, y: cast there from the boat, hook the biting fish, or reel in. */
	void touch(int x, int y)
	{
		// A cast needs an idle line and a touch more than 20 px below the boat.
		if (mState == IDLE && y > mBoatY + 20)
		{
			// The boat heads under the touch, kept between x 60 and the scene width minus 100.
			mBoatTarget = Math.max(60, Math.min(x - ROD_X, World.mScene.width - 100));
			int dx = x - tipX(), dy = y - tipY();
			// the bottom of the screen is the whole line
			int max = World.maxLineLength();
			// The distance is scaled so that a touch at the screen's bottom edge casts the whole
			// line: with max 360, the tip at y 100, camY 0 and a 480 screen, a touch 190 px away
			// gives 190*360/380 = 180, clamped to 60..max.
			mTarget = Math.max(60, Math.min(max, (int) Math.sqrt(dx * dx + dy * dy) * max / (World.mScene.camY + GLLib.GetScreenHeight() - tipY())));
			Physics p = World.smPhysics;
			// Moving the hook's previous position gives it a Verlet speed of 6 px towards the
			// touched side and 6 px up.
			p.oX[mRopeParticle[0]] -= FP.fromInt(Integer.signum(dx) * 6);
			p.oY[mRopeParticle[0]] += FP.fromInt(6);
			mState = CAST;
			cGame.PlaySound(DATA.SOUND_SFX_THROWROD);
			cGame.finishTutorial[0] = true;
		}
		else if (mState == BITE)
		{
			mCatch.changeState(Fish.HOOKED);
			mState = REEL;
			cGame.PlaySound(DATA.SOUND_SFX_ACCEPTLINE);
		}
		else if (mState == CAST || mState == WAIT)
			mState = REEL;
	}

	/** Lets the catch go (eaten or blown up): the line comes back empty. */
	void loseCatch()
	{
		// The fish's state is not changed here; World.lose hides it first.
		mCatch = null;
		mState = REEL;
	}

	void update(int dt)
	{
		mMC.Update(dt);
		mSplash.Update(dt);
		mRipple.Update(dt);
		if (sFlashTimer > 0) sFlashTimer -= dt;
		// The boat moves at most 4 px per update towards its target.
		mBoatX += Math.max(-4, Math.min(4, mBoatTarget - mBoatX));
		// The fixed tip particle is moved with the boat each update, and the rope follows through
		// the constraints.
		World.smPhysics.place(mRopeParticle[SEGMENTS], tipX(), tipY());
		if (mBoat != null) mBoat.m_x = mBoatX;
		// The boat's y is the water line, so the hook counts as in the water below it.
		boolean inWater = hookY() > mBoatY;
		// The splash only plays when the hook enters the water during a cast.
		if (inWater && !mHookInWater && mState == CAST)
		{
			mSplash.SetAnim(0, 1);
			mSplashX = hookX();
			cGame.PlaySound(DATA.SOUND_SFX_HOOKINTHEWATER);
		}
		if (!inWater && mHookInWater && mCatch != null) cGame.PlaySound(DATA.SOUND_SFX_FISHOUTWATER);
		mHookInWater = inWater;
		switch (mState)
		{
			case CAST:
				int dx = hookX() - tipX(), dy = hookY() - tipY();
				// The line pays out 14 px per update; once full, the cast ends when the hook is at
				// least about 89% of mLen from the tip (80% of the squared length): 179 px for
				// mLen 200.
				if (mLen < mTarget) setLen(Math.min(mTarget, mLen + 14));
				else if (dx * dx + dy * dy >= mLen * mLen * 8 / 10) mState = WAIT; // the line is taut: the hook rests
				break;
			case BITE:
				// The fish is offset by half its width against its direction, so its mouth is on
				// the hook.
				mCatch.mX = hookX() - mCatch.mDir * mCatch.width() / 2;
				mCatch.mY = hookY();
				// If the bite window ends untouched, the fish swims off and cannot bite again for
				// 3000 ms.
				if ((mTimer -= dt) <= 0)
				{
					mCatch.mCooldown = 3000;
					mCatch.changeState(Fish.SWIM);
					mCatch = null;
					mState = WAIT;
				}
				break;
			case REEL:
				// Base 8 px per update, plus 2 per reel upgrade, minus 1 per 1500 g of catch, and
				// never below 3: a 6000 g fish with no upgrade reels at 4.
				int speed = 8 + 2 * cGame.mOtherRecord[1] - (mCatch == null ? 0 : mCatch.mWeight / 1500);
				setLen(Math.max(IDLE_LEN, mLen - Math.max(3, speed)));
				if (mCatch != null)
				{
					mCatch.mX = hookX();
					mCatch.mY = hookY() + mCatch.height() / 2;
				}
				// Reeling ends when the line is at its idle length and the hook has swung to
				// within IDLE_LEN plus 10 below the tip.
				if (mLen == IDLE_LEN && hookY() < tipY() + IDLE_LEN + 10)
				{
					if (mCatch != null)
					{
						mCatch.changeState(Fish.TO_BOAT);
						mState = LAND;
					}
					else mState = IDLE;
				}
				break;
			case LAND:
				// The catch closes a third of its distance to the boat each update, and lands when
				// its own mTimer runs out.
				mCatch.mX += (mBoatX - mCatch.mX) / 3;
				mCatch.mY += (mBoatY - 10 - mCatch.mY) / 3;
				if ((mCatch.mTimer -= dt) <= 0)
				{
					World.landCatch(mCatch);
					mCatch = null;
					mState = IDLE;
				}
				break;
		}
	}

	void paint(Graphics g, Scene s)
	{
		int cx = s.camX, cy = s.camY;
		// The character is drawn 60 px above the boat, in screen coordinates.
		mMC.SetPos(mBoatX - cx, mBoatY - 60 - cy);
		mMC.Render();
		Physics p = World.smPhysics;
		g.setColor(0x202020);
		g.drawLine(mBoatX + 10 - cx, mBoatY - 60 - cy, tipX() - cx, tipY() - cy);
		g.setColor(0xF0F0F0);
		for (int i = 0; i < SEGMENTS; i++)
		{
			int a = mRopeParticle[i], b = mRopeParticle[i + 1];
			g.drawLine(FP.toInt(p.pX[a]) - cx, FP.toInt(p.pY[a]) - cy, FP.toInt(p.pX[b]) - cx, FP.toInt(p.pY[b]) - cy);
		}
		// The bait shows while no fish is on the line, or during a bite before the fish is hooked.
		if (mCatch == null || mState == BITE) cGame.s_gameSprites[DATA.SPRITES_YUER].PaintFrame(g, 0, hookX() - cx, hookY() - cy, 0);
		if (mState == BITE) cGame.s_gameSprites[DATA.SPRITES_TANHAO].PaintFrame(g, 0, hookX() - cx, hookY() - 50 - cy, 0);
		if (mHookInWater)
		{
			// The ripple starts the first time the hook is in the water and then loops without
			// ever being reset.
			if (mRipple.GetAnim() < 0) mRipple.SetAnim(BO_WEN.ANIM_0, -1);
			mRipple.SetPos(lineAtSurface() - cx, mBoatY - cy);
			mRipple.Render();
		}
		if (mSplash.GetAnim() >= 0 && !mSplash.IsAnimOver())
		{
			mSplash.SetPos(mSplashX - cx, mBoatY - 20 - cy);
			mSplash.Render();
		}
	}

	/** x where the line goes into the water. */
	int lineAtSurface()
	{
		Physics p = World.smPhysics;
		for (int i = 0; i < SEGMENTS; i++)
			if (FP.toInt(p.pY[mRopeParticle[i + 1]]) <= mBoatY) return FP.toInt(p.pX[mRopeParticle[i]]);
		return hookX();
	}
}
