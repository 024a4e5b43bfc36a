// The fishing of one level: the boat and line (Monkey, Physics), the fish (Fish, SpawnRect), the camera
// (Scene), the win and fail rules (cGame.Win_*, Fails_*), the touch input and the play screen.
import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * Static state holds the level being played; load needs the level's actors and the counts of lone
 * fish and schools, logicUpdate and doDraw then run each frame, and freeResources drops the
 * objects.
 */
class World
{
	static Fish[] mFishesOfStage;
	static Physics smPhysics;
	static Monkey[] mMonkeys;
	static Scene mScene;
	static Random smRandom;
	static int mSpawnRectsCount, mFishsAloneCount, showWinCondition, smCurrentLevel, remainTime;
	static int smWorldAnchorPointX, smProportionalSceneOffsetX, smProportionalSceneOffsetY;
	static boolean sceneMoveFree, gameWin, gamefail;
	/** Catches lost to the boss or a bomb; landed fish of the forbidden species. */
	static int smLost, smForbidden;
	/**
	 * smPauseFrame is the GUI frame of the pause button: 13 up, 14 pressed.
	 */
	static int smPauseArea, smPauseFrame;

	/**
	 * The level's actors are loaded (FishLevel_Load). The boat's record (57) holds the rules:
	 * [3] win type (0 any fish, 1 two species, 2 weight), [4] species 1, [5] count 1, [6] species 2,
	 * [7] count 2, [8] fish on board, [9] weight (100 g), [10] fail type (0 time only, 1 forbidden
	 * species, 2 lost catches), [11] forbidden species, [12] fail count.
	 */
	void load(int level)
	{
		smCurrentLevel = level;
		gameWin = gamefail = false;
		// Seeding with the level number makes the random choices repeat for each level.
		smRandom = new Random(level);
		cGame.scorInit();
		cGame.onBoatFishes = cGame.onBoatFishesNumb1 = cGame.onBoatFishesNumb2 = cGame.onBoatFishesWeight = 0;
		// failed() treats remainTime <= 0 as a failure, so the clock needs a positive value before
		// logicUpdate runs.
		smLost = smForbidden = remainTime = 0;
		int[] w = cGame.s_fishLevel_wap.m_data;
		cGame.Win_LevelType = w[3];
		cGame.Win_fishType1 = w[4];
		cGame.Win_fishNumb1 = w[5];
		cGame.Win_fishType2 = w[6];
		cGame.Win_fishNumb2 = w[7];
		cGame.Win_fishOnboatNumb = w[8];
		// Stored in 100 g units: 25 becomes 2500 g.
		cGame.Win_onBoatFishWeight = w[9] * 100;
		cGame.Fails_LevelType = w[10];
		cGame.Fails_fishType = w[11];
		cGame.Fails_fishesNumb = w[12];
		// The world is as wide as the screen, so only the height scrolls; it is the sky record's
		// [3] times 64.
		mScene = new Scene(GLLib.GetScreenWidth(), cGame.s_fishLevel_sky.m_data[3] * 64);
		// Exactly enough room for one Monkey's line.
		smPhysics = new Physics(Monkey.SEGMENTS + 1, Monkey.SEGMENTS);
		// The water line is at the boat record's y, in 16.16 like the particles.
		smPhysics.waterY = FP.fromInt(w[2]);
		mMonkeys = new Monkey[] {new Monkey(w[1], w[2])};
		for (int i = 0; i < cGame.s_fishLevel_animobj.length; i++)
			if (cGame.s_fishLevel_animobj[i].m_data[3] == DATA.SPRITES_BOAT) mMonkeys[0].mBoat = cGame.s_fishLevel_animobj[i];
		smWorldAnchorPointX = 0;
		smProportionalSceneOffsetX = GLLib.GetScreenWidth() / 2;
		smProportionalSceneOffsetY = 200;
		sceneMoveFree = false;
		int n = mFishsAloneCount;
		// Lone fish fill the first slots, then each school takes its count of slots.
		for (int i = 0; i < mSpawnRectsCount; i++) n += cGame.s_fishLevel_spawnrects[i].mActor.m_data[4];
		mFishesOfStage = new Fish[n];
		for (int i = 0; i < mFishsAloneCount; i++)
		{
			int[] d = cGame.s_fishLevel_fishalone[i].m_data;
			Fish f = mFishesOfStage[i] = new Fish(d[4], d[1], d[1] + d[5], d[6]);
			f.mX = d[1];
			f.mY = d[2];
			f.newWeight(d[7] * 100);
			f.changeState(d[3]);
			// [13] of the record keeps the fish's index in mFishesOfStage.
			d[13] = i;
		}
		n = mFishsAloneCount;
		for (int i = 0; i < mSpawnRectsCount; i++)
		{
			SpawnRect r = cGame.s_fishLevel_spawnrects[i];
			int[] d = r.mActor.m_data;
			r.mFirst = n;
			r.mState = d[7];
			for (int k = 0; k < d[4]; k++) mFishesOfStage[n++] = new Fish(d[3], d[1], d[1] + d[5], d[8]);
		}
		// The goal is shown for 3000 ms.
		showWinCondition = 3000;
		updateRemain();
	}

	/** Line length in pixels for the line upgrade (cGame.mOtherRecord[2]). */
	static int maxLineLength() { return 360 + 200 * cGame.mOtherRecord[2]; }

	static void landCatch(Fish f)
	{
		cGame.addScore(0, f.mSpecies, f.mWeight, f.width());
		cGame.PlaySound(DATA.SOUND_SFX_ROLLTOBOAT);
		cGame.onBoatFishes++;
		cGame.onBoatFishesWeight += f.mWeight;
		if (f.mSpecies == cGame.Win_fishType1) cGame.onBoatFishesNumb1++;
		if (f.mSpecies == cGame.Win_fishType2) cGame.onBoatFishesNumb2++;
		// Forbidden catches only count under fail type 1.
		if (cGame.Fails_LevelType == 1 && f.mSpecies == cGame.Fails_fishType) smForbidden++;
		f.mLanded = true;
		f.changeState(Fish.HIDDEN);
		// The first landing on level 0 completes the second tutorial step, which is saved once.
		if (smCurrentLevel == 0 && !cGame.finishTutorial[1])
		{
			cGame.finishTutorial[1] = true;
			cGame.Tutorial_Save();
		}
		updateRemain();
	}

	/** cGame.fishesRemain: fish still to land for the win (for the weight rule: 100 g still missing). */
	static void updateRemain()
	{
		int on = cGame.onBoatFishes;
		// For type 2, with 3 fish and 2500 g needed and 1 fish of 1700 g landed: 2 + (800 + 99) /
		// 100 = 10, so any missing gram counts as 100.
		if (cGame.Win_LevelType == 0) cGame.fishesRemain = Math.max(0, cGame.Win_fishNumb1 - on);
		else if (cGame.Win_LevelType == 1)
			cGame.fishesRemain = Math.max(0, cGame.Win_fishNumb1 - cGame.onBoatFishesNumb1) + Math.max(0, cGame.Win_fishNumb2 - cGame.onBoatFishesNumb2);
		else cGame.fishesRemain = Math.max(0, cGame.Win_fishOnboatNumb - on) + Math.max(0, cGame.Win_onBoatFishWeight - cGame.onBoatFishesWeight + 99) / 100;
	}

	static boolean won()
	{
		updateRemain();
		return cGame.fishesRemain == 0;
	}

	static boolean failed()
	{
		// Running out of time fails every fail type.
		if (remainTime <= 0) return true;
		if (cGame.Fails_LevelType == 1) return smForbidden >= cGame.Fails_fishesNumb;
		return cGame.Fails_LevelType == 2 && smLost >= cGame.Fails_fishesNumb;
	}

	int logicUpdate(int deltaTime, boolean paused)
	{
		// Returns 1 on the update that wins, -1 on the one that fails, and 0 otherwise; after
		// either, updates stop.
		if (paused || gameWin || gamefail) return 0;
		Monkey m = mMonkeys[0];
		m.update(deltaTime);
		for (int i = 0; i < mSpawnRectsCount; i++) cGame.s_fishLevel_spawnrects[i].update(deltaTime);
		for (int i = 0; i < cGame.s_fishLevel_animobj.length; i++)
		{
			cActor a = cGame.s_fishLevel_animobj[i];
			a.m_animationPlayer.Update(deltaTime);
			// Type-62 props drift by m_data[5] and wrap with a 100 px margin: in an 800 world, x
			// 899 moving 1 becomes -100.
			if (a.m_type == 62) a.m_x = Math.floorMod(a.m_x + a.m_data[5] + 100, mScene.width + 200) - 100;
		}
		for (int i = 0; i < cGame.s_gameLevel_objects.length; i++) cGame.s_gameLevel_objects[i].m_animationPlayer.Update(deltaTime);
		// The hook and catch are read once; c is cleared after a loss so later fish in the loop
		// ignore it.
		int hx = m.hookX(), hy = m.hookY();
		Fish c = m.mCatch;
		for (int i = 0; i < mFishesOfStage.length; i++)
		{
			Fish f = mFishesOfStage[i];
			f.update(deltaTime);
			// Fish only act while swimming and while the hook is in the water.
			if (f.mState != Fish.SWIM || !m.mHookInWater) continue;
			if (f.mSpecies == Fish.BOSS)
			{
				int seen = FISHBOSS.ANIM_FAXIAN_LEFT + (f.mDir > 0 ? 1 : 0);
				// The boss chases only a hooked or biting catch within 180 by 120 px; otherwise,
				// if it was chasing, it goes back to swimming.
				if (c == null || c.mState != Fish.HOOKED && c.mState != Fish.BITE || Math.abs(c.mX - f.mX) > 180 || Math.abs(c.mY - f.mY) > 120)
				{
					if (f.mPlayer.GetAnim() == seen) f.changeState(Fish.SWIM);
					continue;
				}
				if (f.mPlayer.GetAnim() != seen) f.mPlayer.SetAnim(seen, -1);
				f.mDir = c.mX < f.mX ? -1 : 1;
				f.mX += f.mDir * f.mSpeed;
				f.mY += Integer.signum(c.mY - f.mY) * 2;
				// Within a quarter of its size the boss eats the catch.
				if (Math.abs(c.mX - f.mX) < f.width() / 4 && Math.abs(c.mY - f.mY) < f.height() / 4)
				{
					f.changeState(Fish.ACT);
					lose(m);
					c = null;
				}
			}
			else if (f.mSpecies == Fish.BOMB)
			{
				// A bomb within 4 px of the hook or the catch explodes and takes the catch.
				if (f.meets(hx, hy, 4) || c != null && f.meets(c.mX, c.mY, 4))
				{
					f.changeState(Fish.ACT);
					cGame.PlaySound(DATA.SOUND_SFX_BOMB);
					lose(m);
					c = null;
				}
			}
			else if (m.mState == Monkey.WAIT && f.mCooldown <= 0
				&& Fish.BAIT_NEED[f.mSpecies] <= cGame.mOtherRecord[0] && f.meets(hx, hy, 6))
			{
				// Once BITE is set the other fish fail the WAIT test, so the first fish in array
				// order gets the bite.
				f.changeState(Fish.BITE);
				m.mCatch = c = f;
				m.mState = Monkey.BITE;
				m.mTimer = 2000;
			}
		}
		if (showWinCondition > 0) showWinCondition -= deltaTime;
		// Winning is tested first, so landing the last fish as time runs out wins.
		if (won())
		{
			gameWin = true;
			return 1;
		}
		if (failed())
		{
			gamefail = true;
			return -1;
		}
		return 0;
	}

	/** The catch (if any) is gone; the line comes back. */
	static void lose(Monkey m)
	{
		// Without a catch nothing is counted, but the line is still reeled in.
		if (m.mCatch != null)
		{
			m.mCatch.changeState(Fish.HIDDEN);
			smLost++;
		}
		m.loseCatch();
	}

	void touch_init()
	{
		// The pause button covers 730..800 by 5..55; call this after clearAllAreas so the id is
		// valid.
		smPauseArea = TouchManager.addArea(730, 5, 70, 50);
		TouchManager.setActiveArea(smPauseArea, true);
		smPauseFrame = 13;
	}

	/** A touch on the pause button opens the pause menu (state 11); elsewhere it goes to the player. */
	void touch_update()
	{
		if (TouchManager.ifPressed())
		{
			// A press on pause only shows the button pressed; the menu opens on release over it.
			if (TouchManager.getPressedAreaId() == smPauseArea) smPauseFrame = 14;
			else if (cGame.s_gameLevel_state == 0) mMonkeys[0].touch(TouchManager.getPressedX() + mScene.camX, TouchManager.getPressedY() + mScene.camY);
		}
		if (TouchManager.ifReleased())
		{
			// Any release shows the button up again.
			smPauseFrame = 13;
			if (TouchManager.getReleasedAreaId() == smPauseArea) cGame.SwitchState(IStates.STATE_MENU_INGAME);
		}
	}

	String goal()
	{
		if (cGame.Win_LevelType == 0) return GLLib.StringFormat(cGame.GetString(123), "" + cGame.fishesRemain);
		if (cGame.Win_LevelType == 1)
			return GLLib.StringFormat(cGame.GetString(123), "F" + cGame.Win_fishType1 + " x" + Math.max(0, cGame.Win_fishNumb1 - cGame.onBoatFishesNumb1)
				+ (cGame.Win_fishNumb2 > 0 ? ", F" + cGame.Win_fishType2 + " x" + Math.max(0, cGame.Win_fishNumb2 - cGame.onBoatFishesNumb2) : ""));
		// For the weight rule the goal is the weight still missing.
		return GLLib.StringFormat(cGame.GetString(124), cGame.gramTokg(Math.max(0, cGame.Win_onBoatFishWeight - cGame.onBoatFishesWeight), 1));
	}

	void doDraw(Graphics g)
	{
		Scene s = mScene;
		// Back to front: layers 0 and 1, props, objects, fish, the player, foreground layer 2,
		// then the status bar on top.
		s.paintLayer(g, 0);
		s.paintLayer(g, 1);
		for (int i = 0; i < cGame.s_fishLevel_animobj.length; i++) cGame.s_fishLevel_animobj[i].paint(g, s);
		for (int i = 0; i < cGame.s_gameLevel_objects.length; i++) cGame.s_gameLevel_objects[i].paint(g, s);
		for (int i = 0; i < mFishesOfStage.length; i++) mFishesOfStage[i].paint(s);
		Monkey m = mMonkeys[0];
		m.paint(g, s);
		s.paintLayer(g, 2);
		ASprite font = cGame.s_gameSprites[ISprites.SPR_FONT_BIG];
		cGame.s_gameSprites[DATA.SPRITES_ALPHA_BANNER].PaintFrame(g, 0, cGame.s_fishLevel_wave.m_x, cGame.s_fishLevel_wave.m_y, 0);
		font.SetCurrentPalette(0);
		font.DrawString(g, GLLib.StringFormat(cGame.GetString(122), "" + cGame.mLevleScore[0]), 16, 30, 6);
		font.DrawString(g, cGame.gramTokg(cGame.mLevleWeight[0], 2) + " kg", 200, 30, 6);
		font.DrawString(g, goal(), 330, 30, 6);
		if (cGame.Fails_LevelType == 1) font.DrawString(g, GLLib.StringFormat(cGame.GetString(125), "F" + cGame.Fails_fishType), 330, 80, 6);
		cGame.m_spritesGUI[3].PaintFrame(g, smPauseFrame, 765, 30, 0);
		// The goal box stays up while showWinCondition counts down.
		if (showWinCondition > 0)
		{
			g.setColor(0x10203A);
			g.fillRect(200, 280, 400, 60);
			font.DrawString(g, goal(), 400, 310, 3);
		}
		if (Monkey.sFlashTimer > 0)
		{
			font.SetCurrentPalette(2);
			// The weight flash uses palette 2 and sets 0 back for later text.
			font.DrawString(g, "+" + cGame.gramTokg(Monkey.sFlashWeight, 2) + " kg", m.mBoatX - s.camX, m.mBoatY - 120 - s.camY, 3);
			font.SetCurrentPalette(0);
		}
		// The hand sprite may be null, so the hint is only drawn when it is there.
		if (smCurrentLevel == 0 && !cGame.finishTutorial[0] && cGame.s_gameSprites[DATA.SPRITES_SHOU_ZHI] != null)
		{
			cGame.s_gameSprites[DATA.SPRITES_SHOU_ZHI].PaintFrame(g, 0, 420, 380 - s.camY, 0);
			font.DrawString(g, cGame.GetString(126), 400, 440, 3);
		}
	}

	void freeResources()
	{
		// The Random, counters and rules stay; load sets all of them again.
		mFishesOfStage = null;
		mMonkeys = null;
		smPhysics = null;
		mScene = null;
	}
}
