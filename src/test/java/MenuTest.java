/*
 * Plays the start sequence and the main menu's screens through the running activity, using taps at
 * game-pixel positions and checking the game's static state after each step. Most tests start from
 * toMenu and return to STATE_MENU_MAIN. The music test collects the MediaPlayers that
 * Robolectric's shadow creates, to see what actually plays, and it restarts the activity to check
 * that the sound choice persists.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.calriria.fish.AndroidActivityNimbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.media.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start and the menu screens, played through the activity. */
public class MenuTest extends GameTest {

	@Test
	public void startShowsLogoLoadingWithTipSoundQuestionSplashAndMenuWithFish() throws Exception {
		start();
		Set<Integer> seen = new HashSet<>();
		boolean tip = false;
		// Records every state passed through until the sound question appears, for at most 20 s of
		// game time.
		for (int t = 0; t < 20000 && cGame.s_stateCurrent != IStates.STATE_SOUND_QUESTION; t += STEP) {
			run(STEP);
			seen.add(cGame.s_stateCurrent);
			// The tip counts when, during loading, the shown text begins with text entry 69.
			tip |= cGame.s_stateCurrent == IStates.STATE_LOADING && cGame.s_genericStringBuffer != null
					&& cGame.s_genericStringBuffer.startsWith(GLLib.Text_GetString(69));
		}
		assertTrue(seen.toString(), seen.contains(IStates.STATE_CALRIRIA_LOGO) && seen.contains(IStates.STATE_LOADING));
		assertTrue(tip);
		// Yes on the sound question leads on to the splash.
		tap(60, 440);
		runUntil(IStates.STATE_SPLASH);
		tap(400, 240);
		runUntil(IStates.STATE_MENU_MAIN);
		run(1000);
		for (GLLibPlayer fish : TestApp.s_gameInstance.menuFishsPlayer) assertNotNull(fish);
	}

	@Test
	public void soundQuestionYesTurnsSoundOn() throws Exception {
		start();
		// Cleared first, so the assertion proves that the Yes tap turned sound on.
		cGame.s_isSoundEnabled = false;
		runUntil(IStates.STATE_SOUND_QUESTION);
		tap(60, 440);
		runUntil(IStates.STATE_SPLASH);
		assertTrue(cGame.s_isSoundEnabled);
	}

	@Test
	public void soundQuestionNoTurnsSoundOff() throws Exception {
		start();
		runUntil(IStates.STATE_SOUND_QUESTION);
		tap(740, 440);
		runUntil(IStates.STATE_SPLASH);
		assertFalse(cGame.s_isSoundEnabled);
	}

	@Test
	public void menuMusicPlaysOnAMediaPlayerAndTheToggleStopsItAndIsKeptAfterRestart() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every MediaPlayer that Robolectric creates, because the game's Player does not
		// expose its own.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
		toMenu();
		run(2500); // the menu music plays on
		// Sound channel 0 holds the menu music's id.
		assertEquals(DATA.SOUND_BG_MM, GLLibPlayer.s_snd_chSound[0]);
		assertEquals(1, players.stream().filter(MediaPlayer::isPlaying).count());
		MediaPlayer music = players.stream().filter(MediaPlayer::isPlaying).findFirst().get();
		Player player = GLLibPlayer.s_snd_player[DATA.SOUND_BG_MM];
		// setMute is not part of the javax Player interface, so it is looked up on the runtime
		// class by reflection.
		Method mute = player.getClass().getMethod("setMute", boolean.class);
		mute.setAccessible(true);
		mute.invoke(player, true);
		// Muting sets the MediaPlayer's volume to 0, and unmuting restores it to 1.
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0);
		mute.invoke(player, false); // back to the volume it had
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0);
		// The bottom-right toggle turns sound off and stops the music.
		tap(760, 440);
		assertFalse(cGame.s_isSoundEnabled);
		assertEquals(0, players.stream().filter(MediaPlayer::isPlaying).count());
		player.setLoopCount(1); // played once from now on
		assertFalse(music.isLooping());
		// Sound is switched back on in memory only, so after the restart the sound question must
		// read the saved off setting back.
		app.pause().stop().destroy();
		cGame.s_isSoundEnabled = true;
		start();
		runUntil(IStates.STATE_SOUND_QUESTION);
		assertFalse(cGame.s_isSoundEnabled);
		// Unload requests are only queued until they are executed; afterwards the menu music is no
		// longer loaded.
		cGame.SoundManager_RequestUnloadAll();
		cGame.SoundManager_ExecuteAllRequests();
		assertFalse(GLLibPlayer.Snd_IsLoaded(DATA.SOUND_BG_MM));
	}

	/** Opens the text screen of the menu item at y, checks its text, scrolls it by a drag, and goes back to the menu. */
	void scrollsAndGoesBack(int y, int state, Runnable checkText) throws Exception {
		toMenu();
		tap(400, y);
		runUntil(state);
		checkText.run();
		// On these screens s_loadingCurrentStep holds the text's scroll offset.
		int top = cGame.s_loadingCurrentStep;
		drag(400, 300, 200);
		// The drag from y 300 to 200 moves the offset by exactly that 100.
		assertEquals(top - 100, cGame.s_loadingCurrentStep);
		// The drag leaves the finger down, so it is lifted before the back tap.
		touch(MotionEvent.ACTION_UP, 400, 200);
		tap(50, 448);
		runUntil(IStates.STATE_MENU_MAIN);
	}

	@Test
	public void helpTextScrollsAndBackReturnsToMenu() throws Exception {
		scrollsAndGoesBack(222, IStates.STATE_HELP, () -> assertEquals(GLLib.Text_GetString(67), cGame.s_genericStringBuffer));
	}

	@Test
	public void aboutShowsTheVersionFromTheJadAndScrolls() throws Exception {
		scrollsAndGoesBack(274, IStates.STATE_ABOUT, () -> assertTrue(cGame.s_genericStringBuffer.contains("1.0.0")));
	}

	@Test
	public void achievementsThenBack() throws Exception {
		toMenu();
		tap(400, 326);
		runUntil(IStates.STATE_ACHIVEMENT);
		tap(50, 448);
		runUntil(IStates.STATE_MENU_MAIN);
	}

	@Test
	public void quitAsksAndNoStaysInTheMenu() throws Exception {
		toMenu();
		tap(50, 448);
		// On the main menu, the bottom-left tap asks before quitting, in an overlay.
		assertTrue(cGame.s_overlayIsActive);
		tap(455, 283);
		assertFalse(cGame.s_overlayIsActive);
		assertEquals(IStates.STATE_MENU_MAIN, cGame.s_stateCurrent);
		assertFalse(app.get().isFinishing());
	}

	@Test
	public void quitConfirmedFinishesTheActivity() throws Exception {
		toMenu();
		tap(50, 448);
		// Yes; the 500 ms let the activity start finishing.
		tap(335, 283);
		run(500);
		assertTrue(app.get().isFinishing());
	}

	@Test
	public void adBannerShowsAboveTheGame() throws Exception {
		start();
		View ad = AndroidActivityNimbus.cav, game = view();
		assertEquals(View.VISIBLE, ad.getVisibility());
		int[] a = new int[2], g = new int[2];
		ad.getLocationOnScreen(a);
		game.getLocationOnScreen(g);
		// The banner must have a height and lie fully above the game view's top edge.
		assertTrue(ad.getHeight() > 0 && a[1] + ad.getHeight() <= g[1]);
	}
}
