/*
 * Base for the tests that run the whole game. start builds the activity under Robolectric, run
 * advances the main looper in 10 ms slices, and runUntil waits for a cGame state. touch, tap, drag
 * and key send input to the game's view, scaled from game pixels. Each test begins with start or
 * toMenu, and close tears the activity down afterwards.
 */
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calriria.fish.AndroidActivityNimbus;
import com.calriria.fish.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs the game from its activity, as the start command does; x, y are game-screen pixels (800 x 480). */
@RunWith(GameRunner.class)
@Config(qualifiers = "w800dp-h528dp-land-mdpi")
public abstract class GameTest {
	/**
	 * One looper step of game time, in ms.
	 */
	static final int STEP = 10;
	ActivityController<AndroidActivityNimbus> app;

	AndroidActivityNimbus start() {
		// every sound file "plays" for an hour, past any run: the shadow's looping doubles its pending events each loop
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup drives the activity through create, start, resume and visible.
		app = Robolectric.buildActivity(AndroidActivityNimbus.class).setup();
		// Runs the main-looper tasks posted during setup before the test continues.
		ShadowLooper.idleMainLooper();
		return app.get();
	}

	/** The game's state is static: a test ends by closing the app, which stops its loop. */
	@After
	public void close() {
		if (app != null) app.pause().stop().destroy();
	}

	/** Lets ms of game time pass; with sleep, as much wall-clock time too. */
	void run(int ms, boolean sleep) throws InterruptedException {
		// For ms = 25 this advances in slices of 10, 10 and 5.
		for (int t = ms; t > 0; t -= STEP) {
			ShadowLooper.idleMainLooper(Math.min(t, STEP), TimeUnit.MILLISECONDS);
			if (sleep) Thread.sleep(Math.min(t, STEP));
		}
	}

	void run(int ms) throws InterruptedException { run(ms, false); }

	/** Runs until the game is in state, for at most 20 s of game time. */
	void runUntil(int state) throws InterruptedException {
		// The state is checked before each 10 ms step, and the assert fails the test if it has not
		// been reached after 20000 ms.
		for (int t = 0; t < 20000 && cGame.s_stateCurrent != state; t += STEP) run(STEP);
		assertEquals(state, cGame.s_stateCurrent);
	}

	View view() { return ((ViewGroup) app.get().findViewById(R.id.nimbus)).getChildAt(0); }

	void touch(int action, int x, int y) {
		View v = view();
		long t = SystemClock.uptimeMillis();
		// Scales game pixels to the view's size: at 1600 px wide, x = 400 becomes 800.
		MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth() / 800f, y * v.getHeight() / 480f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Half a second lets the game act on the tap before the next input.
		run(500);
	}

	/** Drags from y1 to y2 and holds the finger there. */
	void drag(int x, int y1, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y1);
		run(100);
		// The move through the midpoint gives the game an intermediate position before the finger
		// stops at y2.
		touch(MotionEvent.ACTION_MOVE, x, (y1 + y2) / 2);
		run(100);
		touch(MotionEvent.ACTION_MOVE, x, y2);
		run(100);
	}

	void key(int code) {
		// Down and up are sent with no time passing between them.
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** From a fresh start to the main menu, answering the sound question with yes. */
	void toMenu() throws InterruptedException {
		start();
		runUntil(IStates.STATE_SOUND_QUESTION);
		// (60, 440) is the yes answer to the sound question.
		tap(60, 440);
		runUntil(IStates.STATE_SPLASH);
		// A tap at the screen's centre leaves the splash.
		tap(400, 240);
		runUntil(IStates.STATE_MENU_MAIN);
	}
}
