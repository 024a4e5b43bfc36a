/*
 * Checks the puzzle gallery and the rule by which a catch can win a picture piece, either through
 * screens reached from the menu or by calling cGame.addScore directly. Coverage and progress are
 * read from pixels of the drawn screen, and from mUnlockBigNumber and mUnlockSmallNumber, which
 * the assertions treat as the current picture and its last won piece, with -1 meaning none.
 * s_puzzleRandom can be replaced to force or seed the chance.
 */
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDletEnvironment;

import org.junit.Test;

/** The puzzle gallery and picture uncover, with pieces won by catches, and the piece-winning rule. */
public class PuzzleTest extends LevelTestBase {
	static final int SURE = 13, NEVER = 2, HALF = 0; // species that win a piece at 100, 0 and 50 percent

	Bitmap screen() { return ((Canvas) MIDletEnvironment.getDisplay().getCurrent()).getScreenBitmap(); }

	/** Whether piece k of picture 1 (2 x 2 tiles of 135 x 210 from (265, 30)) is covered: its tile is dark. */
	boolean covered(int k) {
		// Samples 20 pixels into tile k, whose column and row come from Design[0][2] and
		// Design[0][3]; for column 1, row 0 that is (420, 260).
		int c = screen().getPixel(265 + IPuzzle.Design[0][2][k] * 135 + 20, 240 + IPuzzle.Design[0][3][k] * 210 + 20);
		// A colour sum under 250 counts as dark.
		return Color.red(c) + Color.green(c) + Color.blue(c) < 250;
	}

	/** Picture 1's percent as drawn in the gallery. */
	int[] percent() {
		int[] p = new int[120 * 24];
		// A 120 x 24 block at (160, 163) is compared as a whole, never read as digits.
		screen().getPixels(p, 0, 120, 160, 163, 120, 24);
		return p;
	}

	void catchFish(int species) { cGame.addScore(0, species, 0, 0); }

	/** Starts the game and stops at the logo, ready for catches through addScore (silent: no sounds are loaded yet). */
	void startCatching() throws InterruptedException {
		start();
		runUntil(IStates.STATE_CALRIRIA_LOGO);
		cGame.s_isSoundEnabled = false;
		cGame.scorInit();
	}

	void toGallery() throws InterruptedException {
		tap(400, 170);
		runUntil(IStates.STATE_PUZZLE);
	}

	void openPicture(int x, int y) throws InterruptedException {
		tap(x, y);
		runUntil(IStates.STATE_NAKED);
	}

	@Test
	public void galleryOnNewInstallHasPictureOneOpenAtZeroOthersLockedAndBackGoesToMenu() throws Exception {
		toMenu();
		toGallery();
		assertEquals(0, cGame.mUnlockBigNumber);
		// -1: no piece of picture 1 has been won yet.
		assertEquals(-1, cGame.mUnlockSmallNumber);
		// A tap on a locked picture leaves the gallery showing.
		tap(400, 120);
		assertEquals(IStates.STATE_PUZZLE, cGame.s_stateCurrent);
		tap(50, 448);
		runUntil(IStates.STATE_MENU_MAIN);
	}

	@Test
	public void aWonPieceIsUncoveredRaisesThePercentPlaysItsSoundAndIsKeptAfterRestart() throws Exception {
		toMenu();
		toGallery();
		int[] zero = percent();
		openPicture(220, 120);
		for (int k = 0; k < 4; k++) assertTrue(covered(k));
		cGame.scorInit();
		catchFish(SURE);
		// Channel 1 plays the piece-won sound.
		assertEquals(DATA.SOUND_SFX_GETPIC, GLLibPlayer.s_snd_chSound[1]);
		tap(50, 448);
		runUntil(IStates.STATE_PUZZLE);
		assertFalse(java.util.Arrays.equals(zero, percent()));
		openPicture(220, 120);
		// The first piece won is tile Design[0][0][0] - 1, and only that tile is uncovered.
		int first = IPuzzle.Design[0][0][0] - 1;
		for (int k = 0; k < 4; k++) assertEquals(k != first, covered(k));
		app.pause().stop().destroy();
		// Cleared in memory only, so the restart must read the saved 0 back.
		cGame.mUnlockSmallNumber = -1;
		start();
		runUntil(IStates.STATE_SOUND_QUESTION);
		assertEquals(0, cGame.mUnlockSmallNumber);
	}

	@Test
	public void aFishCaughtInALevelWinsAPiece() throws Exception {
		toMenu();
		cGame.s_puzzleRandom = new Random() {
			@Override public int nextInt(int n) { return 0; } // every species above 0 percent wins
		};
		toLevel(0);
		assertTrue(catchOne(330));
		assertEquals(0, cGame.mUnlockSmallNumber);
	}

	@Test
	public void aFinishedPictureIsFullyUncoveredAndTheNextPictureOpens() throws Exception {
		toMenu();
		cGame.scorInit();
		// Four sure catches complete picture 1, whose four tiles are then all uncovered.
		for (int i = 0; i < 4; i++) catchFish(SURE);
		toGallery();
		openPicture(220, 120);
		for (int k = 0; k < 4; k++) assertFalse(covered(k));
		tap(50, 448);
		runUntil(IStates.STATE_PUZZLE);
		openPicture(400, 120);
		assertEquals(1, cGame.currentPICUTRE_TYPE);
	}

	@Test
	public void aCatchWinsAPieceWithItsSpeciesChanceSoNeverAtZeroPercent() throws Exception {
		startCatching();
		// Seed 1 makes the draws repeat from run to run.
		cGame.s_puzzleRandom = new Random(1);
		for (int i = 0; i < 100; i++) catchFish(NEVER);
		assertEquals(-1, cGame.mUnlockSmallNumber);
		for (int i = 0; i < 40; i++) catchFish(HALF);
		// The pieces won are small + 1 in the current picture plus each finished picture's full
		// count; 40 catches at 50 percent average 20, accepted from 12 to 28.
		int won = cGame.mUnlockSmallNumber + 1;
		for (int p = 0; p < cGame.mUnlockBigNumber; p++) won += IPuzzle.Design[p][0].length;
		assertTrue("won " + won, won >= 12 && won <= 28);
	}

	@Test
	public void theLastPieceOpensTheNextPictureAndTheLastPictureStaysFinished() throws Exception {
		startCatching();
		for (int p = 0; p < 9; p++) {
			int n = IPuzzle.Design[p][0].length;
			// After n - 1 sure catches in picture p, small is n - 2, the index of the last piece
			// won.
			for (int i = 0; i < n - 1; i++) catchFish(SURE);
			assertEquals(p, cGame.mUnlockBigNumber);
			assertEquals(n - 2, cGame.mUnlockSmallNumber);
			catchFish(SURE);
			// The last piece moves on to the next picture with small reset to -1, except after
			// picture index 8, which keeps 8.
			assertEquals(p < 8 ? p + 1 : 8, cGame.mUnlockBigNumber);
			assertEquals(p < 8 ? -1 : 8, cGame.mUnlockSmallNumber);
		}
		// Catching more after the last picture changes nothing.
		catchFish(SURE);
		assertEquals(8, cGame.mUnlockSmallNumber);
		assertEquals(8, cGame.mOtherRecord[5]);
		assertEquals(8, cGame.mOtherRecord[6]);
	}
}
