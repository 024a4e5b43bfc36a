/*
 * Exercises the engine pieces that the menus depend on: touch-area hit-testing and press/release
 * reporting, and the soft key. It also covers the mapping of Android key codes to game keys per
 * frame, and pack and text loading. The remaining checks are the bitmap font's line wrapping and
 * reading font data from a stream that delivers short reads. Only the key test starts the app; the
 * others call the static engine directly.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules the menus rest on: touch areas, keys, packs and the font's wrap. */
public class EngineTest extends GameTest {

	@Test
	public void touchAreasAreNumberedFromZeroAfterClearAndTheFirstActiveOneWins() {
		TouchManager.init();
		assertEquals(0, TouchManager.addArea(0, 0, 100, 100));
		assertEquals(1, TouchManager.addArea(50, 50, 100, 100));
		// Both areas contain (60, 60), and area 0 is reported because it was added first.
		TouchManager.setActiveArea(0, 2, true);
		TouchManager.pointerPressed(60, 60);
		TouchManager.pointerReleased(60, 60);
		TouchManager.update(0);
		assertTrue(TouchManager.ifPressed());
		assertEquals(0, TouchManager.getPressedAreaId());
		// With area 0 inactive, the next update reports the release on area 1 and nothing as
		// pressed.
		TouchManager.setActiveArea(0, false);
		TouchManager.update(0);
		assertEquals(1, TouchManager.getReleasedAreaId());
		assertEquals(-1, TouchManager.getPressedAreaId());
		// A release is reported for one update only.
		TouchManager.update(0);
		assertFalse(TouchManager.ifReleased());
		// Ids restart at 0 after clearing, and a new area has no release pending.
		TouchManager.clearAllAreas();
		assertEquals(0, TouchManager.addArea(0, 0, 10, 10));
		TouchManager.update(0);
		assertEquals(-1, TouchManager.getReleasedAreaId());
	}

	@Test
	public void softKeyIsHeldThenTappedOnlyWhenReleasedOnIt() {
		TouchManager.init();
		TouchManager.initSoftKeyArea(0, 0);
		// (10, 470) lies on the soft key queried with true: it reads 0 while held, 1 on the update
		// after a release on it, and -1 otherwise.
		TouchManager.pointerPressed(10, 470);
		TouchManager.update(0);
		assertEquals(0, TouchManager.getSoftKeyState(true));
		assertEquals(-1, TouchManager.getSoftKeyState(false));
		TouchManager.pointerReleased(10, 470);
		TouchManager.update(0);
		assertEquals(1, TouchManager.getSoftKeyState(true));
		TouchManager.pointerPressed(10, 470);
		// A press on the key that is released elsewhere is no tap, and after two updates the key
		// reads -1.
		TouchManager.pointerReleased(400, 240);
		TouchManager.update(0);
		TouchManager.update(0);
		assertEquals(-1, TouchManager.getSoftKeyState(true));
	}

	@Test
	public void androidKeysReachTheGameAsItsMappedKeysForOneFrame() {
		start();
		GLLib game = TestApp.s_gameInstance;
		GLLib.Game_Stop();
		game.keyPressed(19); // d-pad up, which cGame maps to key 8
		game.keyPressed(99); // not mapped
		// Latching turns the pending presses into this frame's state; the unmapped code 99
		// contributes no key.
		GLLib.Key_LatchFrame();
		assertEquals(8, GLLib.WasAnyKeyPressed());
		assertTrue(GLLib.WasKeyPressed(8) && GLLib.IsKeyDown(8));
		// After the frame is cleared and latched again, key 8 is no longer newly pressed but is
		// still down.
		GLLib.Key_ClearFrame();
		GLLib.Key_LatchFrame();
		assertFalse(GLLib.WasKeyPressed(8));
		assertTrue(GLLib.IsKeyDown(8));
		game.keyReleased(19);
		GLLib.Key_LatchFrame();
		assertEquals(8, GLLib.WasAnyKeyReleased());
		assertFalse(GLLib.IsKeyDown(8));
	}

	@Test
	public void packEntriesAndArraysAreReadAndAMissingPackFails() {
		GLLib.Pack_Open("/2");
		// Entry 2 of pack /2 is a short array indexed by character, so it must reach past 'z'.
		short[] charMap = (short[]) GLLib.Pack_ReadArray(2);
		assertTrue(charMap.length > 'z');
		assertTrue(GLLib.Pack_ReadData(0).length > 0);
		GLLib.Pack_Close();
		GLLib.Text_LoadTextFromPack("/CN", 0);
		// StringFormat must insert its argument into text string 65 of the /CN pack.
		assertTrue(GLLib.StringFormat(GLLib.Text_GetString(65), "9.8.7").contains("9.8.7"));
		// Opening a pack that does not exist throws.
		assertThrows(RuntimeException.class, () -> GLLib.Pack_Open("/99"));
	}

	@Test
	public void fontWrapBreaksAtSpacesNewlinesAndWithinLongWords() {
		GLLib.Pack_Open("/2");
		ASprite font = new ASprite();
		font.Load(GLLib.Pack_ReadData(0), 0);
		GLLib.Pack_Close();
		font.LoadBitmapFont("/FLBM24");
		String s = "aaaa bbbb\ncc";
		// The width limit is that of "aaaa bb", so "aaaa bbbb" cannot fit on one line.
		font.UpdateStringSize("aaaa bb");
		int w = ASprite.GetCurrentStringWidth();
		short[] lines = font.WraptextB(s, w, 0);
		// The first entry is the line count, and the others are the line ends: 4 at the space, 9
		// at the newline, and 12 at the end of the 12-character string.
		assertArrayEquals(new short[] { 3, 4, 9, 12 }, lines);
		// A word wider than the limit is split inside the word, giving more than one line.
		short[] word = font.WraptextB("aaaaaaaa", w / 2, 0);
		assertTrue(word[0] > 1);
	}

	@Test
	public void fontDataIsReadWholeFromAStreamThatComesInPieces() throws Exception {
		// read returns as many bytes as remain: 2, then 1 into the same array.
		DataReader r = new DataReader(new byte[] { 1, 2, 3 });
		byte[] b = new byte[2];
		assertEquals(2, r.read(b));
		assertEquals(1, r.read(b));
		assertEquals(3, b[0]);
		assertTrue(r.readComplete());
		PicFont font = new PicFont();
		// The stream reports nothing available and returns at most 100 bytes per read, so load
		// must keep reading until the whole font is in.
		font.load(new java.io.FilterInputStream(EngineTest.class.getResourceAsStream("/FLBM24")) {
			@Override public int available() { return 0; }
			@Override public int read(byte[] b, int off, int len) throws java.io.IOException { return super.read(b, off, Math.min(len, 100)); }
		});
		assertTrue(font._loaded);
		assertEquals(101, font.m_chars.length);
	}
}
