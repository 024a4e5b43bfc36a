/*
 * Plays levels through touches on the running game. It covers the level grid and its locks, a full
 * win of level 1, and a timed-out loss on level 6. It also drives the pause menu's buttons and the
 * result screen's buttons, with records surviving a restart of the app, and the cheat gesture.
 * Positions are game-screen pixels, and checks wait on cGame.s_stateCurrent wherever they can.
 */
import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Test;

/** The levels, played through the program: level select, play, pause, result and saved progress, cheats. */
public class LevelTest extends LevelTestBase {
	@Test
	public void levelSelectShowsLevel1OpenOthersLockedStarsTotalsAndBack() throws Exception {
		toMenu();
		// (400, 118) is the level-select button on the main menu.
		tap(400, 118);
		runUntil(IStates.STATE_MENU_SAMPLES);
		assertTrue(cGame.s_Level_unlock[0]);
		for (int i = 1; i < 15; i++) assertFalse(cGame.s_Level_unlock[i]);
		tap(290, 105); // locked level 2: nothing happens
		run(1000);
		assertEquals(IStates.STATE_MENU_SAMPLES, cGame.s_stateCurrent);
		// (50, 448) is the back button.
		tap(50, 448);
		runUntil(IStates.STATE_MENU_MAIN);
	}

	@Test
	public void playLevel1CastHookReelAndWinByItsRule() throws Exception {
		toMenu();
		toLevel(0);
		// Level 1 allows 120 s, and up to 1 s may already have passed.
		assertTrue(World.remainTime > 119000 && World.remainTime <= 120000);
		assertEquals(3, cGame.fishesRemain);
		tap(400, 330);
		assertEquals(Monkey.CAST, World.mMonkeys[0].mState);
		assertTrue(catchOne(330));
		assertTrue(cGame.mLevleScore[0] > 0 && cGame.mLevleWeight[0] > 0);
		assertEquals(2, cGame.fishesRemain);
		while (catchOne(330)) ;
		runUntil(IStates.STATE_SHOWSCORE);
		assertTrue(World.gameWin);
		assertEquals(3, cGame.onBoatFishes);
		assertTrue(World.remainTime > 0);
		assertTrue(cGame.s_Level_unlock[1]);
	}

	@Test
	public void laterLevelIsPlayedAndLostWhenTimeRunsOut() throws Exception {
		toMenu();
		cGame.s_Level_unlock[5] = true;
		cGame.mOtherRecord[2] = 1; // the line won on level 5
		toLevel(5);
		// Level 6 allows 180 s.
		assertTrue(World.remainTime > 179000 && World.remainTime <= 180000);
		assertTrue(catchOne(330));
		assertTrue(cGame.mLevleScore[0] > 0);
		int[] timer = cGame.s_fishLevel_maintimer.m_data;
		// Pushes the timer's last field to 178000 of the 180000 limit: the level still runs after
		// 1 s, then ends lost.
		timer[timer.length - 1] = 178000;
		run(1000);
		assertEquals(IStates.STATE_DIAOYU, cGame.s_stateCurrent);
		runUntil(IStates.STATE_SHOWSCORE);
		assertTrue(World.gamefail);
		assertFalse(cGame.s_Level_unlock[6]);
	}

	@Test
	public void pauseMenuResumeHelpSoundRestartAndBackToLevelSelect() throws Exception {
		toMenu();
		toLevel(0);
		// (765, 30) is the pause button.
		tap(765, 30);
		runUntil(IStates.STATE_MENU_INGAME);
		int time = World.remainTime;
		// The help button toggles the help panel, and the next button down toggles sound.
		tap(82, 285);
		assertTrue(cGame.is_showIGMHelp);
		tap(82, 285);
		assertFalse(cGame.is_showIGMHelp);
		tap(82, 375);
		assertFalse(cGame.s_isSoundEnabled);
		tap(82, 375);
		assertTrue(cGame.s_isSoundEnabled);
		run(2000);
		// Time does not pass while paused.
		assertEquals(time, World.remainTime);
		// (175, 235) resumes play.
		tap(175, 235);
		runUntil(IStates.STATE_DIAOYU);
		assertTrue(catchOne(330));
		tap(765, 30);
		runUntil(IStates.STATE_MENU_INGAME);
		tap(82, 105); // restart: the level loads again from its start
		runUntil(IStates.STATE_HOOKINIT);
		tap(400, 240);
		runUntil(IStates.STATE_DIAOYU);
		assertEquals(0, cGame.onBoatFishes);
		assertEquals(0, cGame.mLevleScore[0]);
		tap(765, 30);
		runUntil(IStates.STATE_MENU_INGAME);
		// Going back to level select asks for confirmation: (460, 280) is no and (340, 280) is
		// yes.
		tap(82, 195);
		tap(460, 280); // no
		assertEquals(IStates.STATE_MENU_INGAME, cGame.s_stateCurrent);
		tap(82, 195);
		tap(340, 280); // yes
		runUntil(IStates.STATE_MENU_SAMPLES);
	}

	@Test
	public void resultScreenButtonsAndProgressKeptAfterRestart() throws Exception {
		toMenu();
		toLevel(0);
		while (catchOne(330)) ;
		runUntil(IStates.STATE_SHOWSCORE);
		int record = cGame.mScoreRecord[0], stars = cGame.mStarRecord[0];
		// The record is more than score plus weight, so the result adds a bonus on top.
		assertTrue(record > cGame.mLevleScore[0] + cGame.mLevleWeight[0]);
		assertTrue(stars >= 1);
		tap(400, 395); // retry
		runUntil(IStates.STATE_HOOKINIT);
		tap(400, 240);
		runUntil(IStates.STATE_DIAOYU);
		// Sets the timer's last field to the full 120 s, so the level is lost.
		cGame.s_fishLevel_maintimer.m_data[cGame.s_fishLevel_maintimer.m_data.length - 1] = 120000;
		runUntil(IStates.STATE_SHOWSCORE);
		assertTrue(World.gamefail);
		// A loss does not lower the record.
		assertEquals(record, cGame.mScoreRecord[0]);
		tap(280, 395); // level select
		runUntil(IStates.STATE_MENU_SAMPLES);
		// Destroys the app and wipes the in-memory values, so the fresh app that toMenu starts
		// must load them from storage.
		app.pause().stop().destroy();
		cGame.s_Level_unlock[1] = false;
		cGame.mScoreRecord[0] = cGame.mStarRecord[0] = 0;
		toMenu();
		assertTrue(cGame.s_Level_unlock[1]);
		assertEquals(record, cGame.mScoreRecord[0]);
		assertEquals(stars, cGame.mStarRecord[0]);
		toLevel(1);
		cGame.s_fishLevel_maintimer.m_data[cGame.s_fishLevel_maintimer.m_data.length - 1] = 120000;
		runUntil(IStates.STATE_SHOWSCORE);
		tap(520, 395); // next: level 3 is still locked, so only two buttons work
		run(1000);
		assertEquals(IStates.STATE_SHOWSCORE, cGame.s_stateCurrent);
	}

	@Test
	public void cheatGestureThenMenuStripsUnlockAndRelockTheNextLevel() throws Exception {
		start();
		runUntil(IStates.STATE_SOUND_QUESTION);
		tap(60, 440);
		runUntil(IStates.STATE_SPLASH);
		// A press at the top-left of the splash, released at the bottom-right, is the gesture
		// checked below.
		touch(MotionEvent.ACTION_DOWN, 30, 30);
		run(100);
		touch(MotionEvent.ACTION_UP, 760, 450);
		runUntil(IStates.STATE_MENU_MAIN);
		run(1500);
		// After the gesture, a tap at the main menu's top-left unlocks the cheat strip: (90, 25)
		// unlocks the next level and (150, 25) relocks it.
		tap(30, 25);
		run(3000);
		assertTrue(cGame.cheatUnlocked);
		tap(90, 25);
		assertTrue(cGame.s_Level_unlock[1]);
		tap(150, 25);
		assertFalse(cGame.s_Level_unlock[1]);
		tap(90, 25);
		tap(400, 118);
		runUntil(IStates.STATE_MENU_SAMPLES);
		// Level 2, unlocked again, now opens.
		tap(290, 105);
		runUntil(IStates.STATE_HOOKINIT);
	}
}
