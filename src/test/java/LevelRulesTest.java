/*
 * Tests the play rules below the menus. A level built byte by byte is fed to the parser, and the
 * win and fail checks are driven by setting cGame and World fields directly. In a real level it
 * covers hooking, reeling, and losing a catch to a boss or a bomb. It also checks the result
 * screen's stars and records, and the saving and loading of progress. Level bytes are
 * little-endian in the layouts that rec and action write.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The rules play rests on: the level parser, hooking and scoring, win/loss and the timer, the result screen, saved progress. */
public class LevelRulesTest extends LevelTestBase {
	/**
	 * Collects the level bytes; JUnit makes a new instance for every test, so each starts empty.
	 */
	ByteArrayOutputStream o = new ByteArrayOutputStream();

	/**
	 * Writes the low n bytes of v, least significant first: le(300, 2) writes 44, then 1.
	 */
	void le(int v, int n) { for (int i = 0; i < n; i++) o.write(v >> (8 * i)); }

	/**
	 * Object record: type byte, 2-byte id, x and y, a count byte, then that many 2-byte
	 * parameters.
	 */
	void rec(int type, int id, int x, int y, int... p) {
		o.write(type); le(id, 2); le(x, 2); le(y, 2); o.write(p.length);
		for (int v : p) le(v, 2);
	}

	/**
	 * Script action: a type byte and a count byte, then the 2-byte parameters, with no id or
	 * position.
	 */
	void action(int type, int... p) {
		o.write(type); o.write(p.length);
		for (int v : p) le(v, 2);
	}

	@Test
	public void levelParserTriggersAndScriptOnASmallLevel() throws Exception {
		cGame.s_gameSprites = new ASprite[30];
		// Type 56 becomes the sky, and its one parameter, 9, shows up in m_data[3].
		rec(56, 1, 0, 0, 9);
		// Type 57 becomes the single fish, and its third parameter, 3, is checked in m_data[4].
		rec(57, 2, 300, 222, 0, -1, 3, -1, 0, 0, 0, 0, 0, 0);
		// Types 52, 53 and 54 become the three triggers in this order; the first is the main
		// timer, and its 60 becomes the 60000 ms limit.
		rec(52, 3, 0, 0, 1, 60, 0, 999, 1);
		rec(53, 4, 0, 0, 0, 1, 7, 0, 0);
		rec(54, 5, 40, 300, 0, 4, 720, 60, 0, 2);
		// Type 60, id 300, is the level's only spawn rectangle.
		rec(60, 300, 100, 400, 1, 3, 600, 2, 0, 0, 0, 0, 0, 0);
		rec(59, 6, 0, 0, 1, 0, 0, 8, 300);
		rec(58, 7, 300, 212, 17, 0, 0, 0);
		// Script event 7 comes first in the script, so a trigger naming it stores index 0.
		o.write(101); le(7, 2); o.write(0);
		action(115, 5, 1);
		// Event 8 follows, with its own action.
		o.write(101); le(8, 2); o.write(0);
		action(113, 4, 1);
		cGame.FishLevel_Load(o.toByteArray());
		assertEquals(3, cGame.s_gameLevel_triggers.length);
		assertEquals(1, World.mSpawnRectsCount);
		assertEquals(1, World.mFishsAloneCount);
		assertEquals(1, cGame.s_fishLevel_animobj.length);
		assertSame(cGame.s_gameLevel_triggers[0], cGame.s_fishLevel_maintimer);
		cActor timer = cGame.s_gameLevel_triggers[0], temporal = cGame.s_gameLevel_triggers[1], onFish = cGame.s_gameLevel_triggers[2];
		assertEquals(-1, timer.m_data[6]); // no such event
		assertEquals(0, temporal.m_data[5]); // event 7 is the first
		assertEquals(1, onFish.m_data[6]);
		assertEquals(0, onFish.m_data[7]); // the first single fish
		assertEquals(3, cGame.s_fishLevel_fishalone[0].m_data[4]);
		assertEquals(9, cGame.s_fishLevel_sky.m_data[3]);

		// the main timer counts down the time limit; the temporal trigger runs its event once started
		GLLib.s_game_frameDT = 1000;
		// Init loads the 60 s limit into World.remainTime, and each update takes 1000 off.
		cActor.Trigger_Init(timer);
		assertEquals(60000, World.remainTime);
		cActor.Trigger_Update(timer);
		assertEquals(59000, World.remainTime);
		// Before TriggerTemporal_Start, the temporal trigger leaves the spawn rectangle untouched.
		cActor.Trigger_Update(temporal);
		assertEquals(0, cGame.s_fishLevel_spawnrects[0].mState);
		cActor.TriggerTemporal_Start(temporal);
		cActor.Trigger_Update(temporal);
		assertEquals(1, cGame.s_fishLevel_spawnrects[0].mState);
		assertEquals(0, temporal.m_data[3]);
	}

	@Test
	public void winAndFailRules() throws Exception {
		// Win type 0 counts fish aboard: 2 of 3 is not a win and leaves fishesRemain at 1.
		cGame.Win_LevelType = 0; cGame.Win_fishNumb1 = 3; cGame.onBoatFishes = 2;
		assertFalse(World.won());
		assertEquals(1, cGame.fishesRemain);
		cGame.onBoatFishes = 3;
		assertTrue(World.won());
		// Type 1 needs both counts: 2 of the first kind and 1 of the second.
		cGame.Win_LevelType = 1; cGame.Win_fishNumb1 = 2; cGame.Win_fishNumb2 = 1;
		cGame.onBoatFishesNumb1 = 2; cGame.onBoatFishesNumb2 = 0;
		assertFalse(World.won());
		cGame.onBoatFishesNumb2 = 1;
		assertTrue(World.won());
		// Type 2 needs both the fish count and the weight; 3100 with only 2 of 3 fish is not a
		// win.
		cGame.Win_LevelType = 2; cGame.Win_fishOnboatNumb = 3; cGame.Win_onBoatFishWeight = 3000; cGame.onBoatFishesWeight = 3100; cGame.onBoatFishes = 2;
		assertFalse(World.won());
		// With 3 fish, 2950 of 3000 in weight is not a win, while exactly 3000 is.
		cGame.onBoatFishes = 3; cGame.onBoatFishesWeight = 2950;
		assertFalse(World.won());
		assertEquals(1, cGame.fishesRemain);
		cGame.onBoatFishesWeight = 3000;
		assertTrue(World.won());

		// Fail type 0 ignores losses and fails only once the time reaches 0.
		World.remainTime = 1000;
		cGame.Fails_LevelType = 0;
		World.smLost = 5;
		assertFalse(World.failed());
		// Type 2 fails once the losses reach Fails_fishesNumb: 5 lost against a limit of 3 fails,
		// while 2 does not.
		cGame.Fails_LevelType = 2; cGame.Fails_fishesNumb = 3;
		assertTrue(World.failed());
		World.smLost = 2;
		assertFalse(World.failed());
		// Type 1 counts forbidden fish instead, and one is enough with a limit of 1.
		cGame.Fails_LevelType = 1; World.smForbidden = 1; cGame.Fails_fishesNumb = 1;
		assertTrue(World.failed());
		cGame.Fails_LevelType = 0;
		World.remainTime = 0;
		assertTrue(World.failed());
	}

	/** Level 1, the line out and waiting; a fish of the school is put at the hook. */
	Fish fishAtHook(Monkey m) throws InterruptedException {
		// Polls in 50 ms steps, for up to 5 s, until the monkey waits with its line out.
		for (int t = 0; t < 5000 && m.mState != Monkey.WAIT; t += 50) run(50);
		assertEquals(Monkey.WAIT, m.mState);
		run(1500); // the hook settles
		// Takes the first swimming fish of species 0 and parks it on the hook with zero speed, so
		// it stays there.
		for (Fish f : World.mFishesOfStage)
			if (f.mState == Fish.SWIM && f.mSpecies == 0) {
				f.mX = m.hookX();
				f.mY = m.hookY();
				f.mSpeed = 0;
				return f;
			}
		throw new AssertionError("no fish");
	}

	@Test
	public void hookingReelingScoringAndLosingTheCatch() throws Exception {
		toMenu();
		toLevel(0);
		Monkey m = World.mMonkeys[0];
		// A tap at (400, 330) casts.
		tap(400, 330);
		Fish f = fishAtHook(m);
		f.mSpecies = 12; // needs better bait
		run(300);
		// A species 12 fish at the hook does not bite while the bait is not upgraded.
		assertEquals(Monkey.WAIT, m.mState);
		// With mOtherRecord[0] at 1, the same fish bites.
		cGame.mOtherRecord[0] = 1;
		f.mX = m.hookX(); f.mY = m.hookY();
		run(300);
		assertEquals(Monkey.BITE, m.mState);
		assertSame(f, m.mCatch);
		run(2500); // not hooked in time: it swims away and does not bite again at once
		assertEquals(Monkey.WAIT, m.mState);
		assertEquals(Fish.SWIM, f.mState);
		assertTrue(f.mCooldown > 0);
		f.mSpecies = 0;
		f.mCooldown = 0;
		f.mX = m.hookX(); f.mY = m.hookY();
		run(200);
		assertEquals(Monkey.BITE, m.mState);
		// Touching during the bite hooks the fish.
		tap(400, 330);
		assertEquals(Fish.HOOKED, f.mState);
		// Reeling has ended once the monkey is idle again; the loop waits up to 10 s.
		for (int t = 0; t < 10000 && m.mState != Monkey.IDLE; t += 50) run(50);
		// The landed fish adds its species score and its own weight to the level's totals.
		assertEquals(MyConst.FishType_SCORE[0], cGame.mLevleScore[0]);
		assertEquals(f.mWeight, cGame.mLevleWeight[0]);
		assertEquals(1, cGame.onBoatFishes);
		assertTrue(Monkey.sFlashTimer > 0 && World.showWinCondition > 0);

		// a boss meeting the hooked fish eats it
		tap(400, 330);
		f = fishAtHook(m);
		run(200);
		assertEquals(Monkey.BITE, m.mState);
		Fish boss = null;
		// The last other swimming fish becomes a boss, parked on the hooked fish.
		for (Fish b : World.mFishesOfStage) if (b != f && b.mState == Fish.SWIM) boss = b;
		boss.mSpecies = Fish.BOSS;
		boss.mSpeed = 0;
		boss.mX = f.mX; boss.mY = f.mY;
		// Waits up to 2 s for the catch to be taken.
		for (int t = 0; t < 2000 && m.mCatch != null; t += 50) run(50);
		assertNull(m.mCatch);
		assertNotEquals(Fish.HOOKED, f.mState); // eaten (a school sends a new fish later)
		// An eaten catch counts as lost, and the count aboard stays at 1.
		assertEquals(1, World.smLost);
		for (int t = 0; t < 10000 && m.mState != Monkey.IDLE; t += 50) run(50);
		assertEquals(1, cGame.onBoatFishes);

		// an exploding fish at the hook blows the catch away
		tap(400, 330);
		f = fishAtHook(m);
		run(200);
		// The fish is hooked before the bomb arrives.
		tap(400, 330);
		// The former boss becomes a bomb at the hook, which goes into ACT state, removes the catch
		// and makes the second loss.
		boss.mSpecies = Fish.BOMB;
		boss.mX = m.hookX(); boss.mY = m.hookY();
		run(200);
		assertEquals(Fish.ACT, boss.mState);
		assertNull(m.mCatch);
		assertEquals(2, World.smLost);
	}

	@Test
	public void resultScreenStarsUpgradesAndUnlock() throws Exception {
		toMenu();
		// Opens level 5 and gives levels 1 to 4 three stars and 3000 points each, so the totals
		// below are known.
		cGame.s_Level_unlock[4] = true;
		for (int i = 0; i < 4; i++) { cGame.mStarRecord[i] = 3; cGame.mScoreRecord[i] = 3000; }
		toLevel(4);
		// Starts from the LEVEL_SCORE_STAR[4][1] score and the fish count the win needs, so the
		// level ends won.
		cGame.mLevleScore[0] = MyConst.LEVEL_SCORE_STAR[4][1];
		cGame.onBoatFishes = cGame.Win_fishNumb1;
		runUntil(IStates.STATE_SHOWSCORE);
		assertTrue(World.gameWin);
		assertTrue(cGame.s_Level_unlock[5]);
		assertEquals(3, cGame.mStarRecord[4]);
		assertTrue(cGame.mScoreRecord[4] > MyConst.LEVEL_SCORE_STAR[4][1]);
		assertEquals(1, cGame.mOtherRecord[0]); // 4 x 3000 + 6000 + at most 150 s x 15: past 15000, under 50000
		assertEquals(15 / 6, cGame.mOtherRecord[1]); // 15 stars
		assertEquals(1, cGame.mOtherRecord[2]); // the line grows after level 5
	}

	@Test
	public void progressIsSavedAndLoaded() throws Exception {
		start();
		runUntil(IStates.STATE_SOUND_QUESTION);
		cGame.s_Level_unlock[3] = true;
		cGame.mScoreRecord[3] = 4321;
		cGame.mWeightRecord[3] = 1234;
		cGame.mStarRecord[3] = 2;
		cGame.mOtherRecord[1] = 5;
		// Saves, wipes the values in memory, then loads them back.
		cGame.RMS_gameData_Save();
		cGame.s_Level_unlock[3] = false;
		cGame.mScoreRecord[3] = cGame.mWeightRecord[3] = cGame.mStarRecord[3] = cGame.mOtherRecord[1] = 0;
		cGame.RMS_gameData_Load();
		assertTrue(cGame.s_Level_unlock[3]);
		assertEquals(4321, cGame.mScoreRecord[3]);
		assertEquals(1234, cGame.mWeightRecord[3]);
		assertEquals(2, cGame.mStarRecord[3]);
		assertEquals(5, cGame.mOtherRecord[1]);
		GLLib.Rms_Write("GAME_DATA", new byte[10]); // too short: a first start
		cGame.RMS_gameData_Load();
		// The short record is read as a first start: only level 1 is open, and mOtherRecord[6] is
		// -1.
		assertTrue(cGame.s_Level_unlock[0]);
		assertFalse(cGame.s_Level_unlock[3]);
		assertEquals(-1, cGame.mOtherRecord[6]);
	}
}
