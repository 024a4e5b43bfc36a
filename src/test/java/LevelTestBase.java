/*
 * Helpers for the tests that play levels: toLevel opens a level from the main menu, and catchOne
 * lands a fish by polling the monkey's state.
 */
import static org.junit.Assert.*;

/** Level helpers for the tests that play. */
public abstract class LevelTestBase extends GameTest {
	/** From the main menu into level (0-based), past its loading and intro. */
	void toLevel(int level) throws InterruptedException {
		tap(400, 118);
		runUntil(IStates.STATE_MENU_SAMPLES);
		// Levels sit in a grid 5 wide with 110 px spacing, so index 5 is tapped at (180, 215).
		tap(180 + 110 * (level % 5), 105 + 110 * (level / 5));
		runUntil(IStates.STATE_HOOKINIT);
		// The intro shows the level's name, which is string 96 plus the level index.
		assertEquals(cGame.GetString(96 + level), cGame.s_LevelStringBuffer);
		tap(400, 240);
		runUntil(IStates.STATE_DIAOYU);
	}

	/** Casts to screen y, touches when a fish bites and waits until it is in the boat; false if the level ended first. */
	boolean catchOne(int y) throws InterruptedException {
		int on = cGame.onBoatFishes;
		for (int t = 0; t < 60000 && cGame.s_stateCurrent == IStates.STATE_DIAOYU; t += 50) {
			int s = World.mMonkeys[0].mState;
			// Succeeds only when the monkey is idle again and more fish are aboard than at the
			// start.
			if (s == Monkey.IDLE && cGame.onBoatFishes > on) return true;
			// A tap while idle casts, and a tap during a bite hooks.
			if (s == Monkey.IDLE || s == Monkey.BITE) tap(400, y);
			run(50);
		}
		return false;
	}
}
