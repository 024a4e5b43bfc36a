// Engine core the game extends: frame loop, keys, packs, text, memory helpers, RMS, drawing helpers.
import java.io.*;
import java.util.HashMap;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.*;
import android.os.Handler;
import android.view.KeyEvent;
import android.os.Looper;
import android.os.SystemClock;

public abstract class GLLib extends Canvas implements Runnable
{
	/**
	 * g is replaced on every paint; the static drawing helpers draw on it and so work only during
	 * Game_update.
	 */
	public static Graphics g;
	public static GLLib s_gllib_instance;
	public static MIDlet s_application;
	public static Display s_display;
	/** Milliseconds the last frame took. */
	public static int s_game_frameDT;
	/** Set when the game was hidden or shown again; cleared after the next full paint. */
	public static boolean s_game_interruptNotify;

	static final int SLEEP_DEFAULT = 60;
	static int s_sleepTime = SLEEP_DEFAULT;
	static boolean s_running;
	static long s_lastFrameTime;
	static Handler s_handler;

	GLLib(Object midlet, Object display)
	{
		// The instance is registered as the singleton used by the static helpers and by Game_Stop.
		s_gllib_instance = this;
		s_application = (MIDlet) midlet;
		s_display = (Display) display;
		Game_KeyResetMap();
	}

	abstract void Game_update() throws Exception;

	public abstract void Game_Run() throws Exception;

	//----------------------------------------------------------------- loop

	public void run()
	{
		// A frame runs on the main looper: measure dt, latch keys, run the logic, then repaint
		// synchronously so paint calls Game_update, clear per-frame keys, and reschedule.
		if (!s_running) return;
		long now = SystemClock.uptimeMillis();
		// showNotify backdates s_lastFrameTime, so the first frame sees a dt of about one sleep.
		s_game_frameDT = (int) (now - s_lastFrameTime);
		s_lastFrameTime = now;
		Key_LatchFrame();
		// An exception is printed and the loop goes on with the next frame.
		try { Game_Run(); } catch (Exception e) { e.printStackTrace(); }
		// This second check lets Game_Run stop the game without the frame being posted again.
		if (!s_running) return;
		repaint();
		serviceRepaints();
		s_game_interruptNotify = false;
		Key_ClearFrame();
		// The delay is added after the frame's own work, so a frame lasts that work plus
		// s_sleepTime.
		s_handler.postDelayed(this, s_sleepTime);
	}

	public void paint(Graphics gr)
	{
		g = gr;
		try { Game_update(); } catch (Exception e) { e.printStackTrace(); }
	}

	public void showNotify()
	{
		s_game_interruptNotify = true;
		// A repeated show while running does not post a second loop.
		if (s_running) return;
		s_running = true;
		s_handler = new Handler(Looper.getMainLooper());
		s_lastFrameTime = SystemClock.uptimeMillis() - s_sleepTime;
		s_handler.post(this);
	}

	public void hideNotify()
	{
		s_game_interruptNotify = true;
		Game_Stop();
		// Keys are cleared so none stays held while hidden.
		ResetKey();
	}

	static void Game_Stop()
	{
		s_running = false;
		// removeCallbacks also drops a frame already posted.
		if (s_handler != null) s_handler.removeCallbacks(s_gllib_instance);
	}

	/** Frame time in ms; a negative value restores the default. */
	static void SetCustomSleepTime(int ms)
	{
		s_sleepTime = ms < 0 ? SLEEP_DEFAULT : ms;
	}

	void Quit()
	{
		Game_Stop();
		s_application.notifyDestroyed();
	}

	static void Dbg(String s)
	{
		System.out.println("DBG: " + s);
	}

	static void Vibrate(int ms)
	{
		s_display.vibrate(ms);
	}

	/**
	 * The size is fixed at 800x480, whatever the real view.
	 */
	public static int GetScreenWidth()  { return 800; }
	public static int GetScreenHeight() { return 480; }

	//----------------------------------------------------------------- keys (game keys 0..31, -1 = none)

	static HashMap<Integer, Integer> s_keyMap = new HashMap<Integer, Integer>();
	/**
	 * These are bitmasks with bit k for game key k, so game keys must stay within 0..31.
	 */
	static int s_keysDown, s_keysPressedNext, s_keysPressed;
	static int s_keyLastPressedNext = -1, s_keyLastReleasedNext = -1, s_keyLastPressed = -1, s_keyLastReleased = -1;

	/** Default map from Android key codes: digits to KEY_0..9, d-pad to UP/DOWN/LEFT/RIGHT/A, soft keys and back. */
	static void Game_KeyResetMap()
	{
		s_keyMap.clear();
		// Digits map to game keys 6..15; for example, KEYCODE_5 gives 11.
		for (int i = 0; i < 10; i++) s_keyMap.put(KeyEvent.KEYCODE_0 + i, 6 + i);
		// These are (Android key code, game key) pairs.
		int[] m = {KeyEvent.KEYCODE_DPAD_UP, 1, KeyEvent.KEYCODE_DPAD_DOWN, 2, KeyEvent.KEYCODE_DPAD_LEFT, 3,
			KeyEvent.KEYCODE_DPAD_RIGHT, 4, KeyEvent.KEYCODE_DPAD_CENTER, 5, KeyEvent.KEYCODE_ENTER, 5,
			KeyEvent.KEYCODE_SOFT_LEFT, 18, KeyEvent.KEYCODE_MENU, 18, KeyEvent.KEYCODE_SOFT_RIGHT, 19,
			KeyEvent.KEYCODE_BACK, 19, KeyEvent.KEYCODE_STAR, 16, KeyEvent.KEYCODE_POUND, 17};
		for (int i = 0; i < m.length; i += 2) s_keyMap.put(m[i], m[i + 1]);
		// page up/down: previous/next field of the keys-only online screens (cGame maps the d-pad to digits)
		s_keyMap.put(KeyEvent.KEYCODE_PAGE_UP, 1);
		s_keyMap.put(KeyEvent.KEYCODE_PAGE_DOWN, 2);
		// move home/end: left/right of the lobby's block game
		s_keyMap.put(KeyEvent.KEYCODE_MOVE_HOME, 3);
		s_keyMap.put(KeyEvent.KEYCODE_MOVE_END, 4);
	}

	/** Maps keyCode to gameKey (the game never asks for a reset). */
	static void Game_KeySetKeyCode(boolean reset, int keyCode, int gameKey)
	{
		s_keyMap.put(keyCode, gameKey);
	}

	static int Game_GetKey(int keyCode)
	{
		Integer k = s_keyMap.get(keyCode);
		// An unmapped code gives -1, and the key handlers then ignore the event.
		return k == null ? -1 : k;
	}

	public void keyPressed(int keyCode)
	{
		int k = Game_GetKey(keyCode);
		if (k < 0) return;
		// Setting both the held and the pressed-next bits lets a tap released before the next
		// frame still be seen.
		s_keysDown |= 1 << k;
		s_keysPressedNext |= 1 << k;
		s_keyLastPressedNext = k;
	}

	public void keyReleased(int keyCode)
	{
		int k = Game_GetKey(keyCode);
		if (k < 0) return;
		s_keysDown &= ~(1 << k);
		s_keyLastReleasedNext = k;
	}

	static void Key_LatchFrame()
	{
		// Input collected since the last frame becomes this frame's state, and collection starts
		// afresh, so events arriving mid-frame count for the next one.
		s_keysPressed = s_keysPressedNext;
		s_keyLastPressed = s_keyLastPressedNext;
		s_keyLastReleased = s_keyLastReleasedNext;
		s_keysPressedNext = 0;
		s_keyLastPressedNext = s_keyLastReleasedNext = -1;
	}

	static void Key_ClearFrame()
	{
		// Runs after the frame, so WasKeyPressed and the last-key values hold for one frame only.
		s_keysPressed = 0;
		s_keyLastPressed = s_keyLastReleased = -1;
	}

	/** The game key pressed during this frame, or -1. */
	static int WasAnyKeyPressed()  { return s_keyLastPressed; }

	/** The game key released during this frame, or -1. */
	static int WasAnyKeyReleased() { return s_keyLastReleased; }

	static boolean WasKeyPressed(int key) { return (s_keysPressed & (1 << key)) != 0; }

	/** Held now, or pressed during this frame. */
	static boolean IsKeyDown(int key) { return ((s_keysDown | s_keysPressed) & (1 << key)) != 0; }

	static void ResetKey()
	{
		s_keysDown = 0;
		Key_ClearFrame();
	}

	//----------------------------------------------------------------- packs
	// Pack: u16 count, (count+1) u32 offsets from the data area, data. Array entry: u8 type (0 int,1 short,2 byte), u32 n, n items. All little-endian.

	static byte[] s_pack;
	/**
	 * s_packDataStart skips the count and the count+1 offsets; 3 entries put data at 2 + 16 = 18.
	 */
	static int s_packCount, s_packDataStart;
	static String[] s_pack_MIME;

	static void Pack_Open(String name)
	{
		try
		{
			InputStream in = GLLib.class.getResourceAsStream(name);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
			in.close();
			s_pack = o.toByteArray();
		}
		catch (Exception e)
		{
			throw new RuntimeException("Pack_Open " + name, e);
		}
		s_packCount = Mem_GetShort(s_pack, 0) & 0xFFFF;
		s_packDataStart = 2 + 4 * (s_packCount + 1);
	}

	static void Pack_Close()
	{
		s_pack = null;
	}

	static byte[] Pack_ReadData(int index)
	{
		// An entry spans its offset to the next one, relative to the data area, which is why there
		// are count+1 offsets. Pack_Open must come first.
		int a = Mem_GetInt(s_pack, 2 + 4 * index), e = Mem_GetInt(s_pack, 6 + 4 * index);
		byte[] d = new byte[e - a];
		System.arraycopy(s_pack, s_packDataStart + a, d, 0, e - a);
		return d;
	}

	/** An array entry as int[], short[] or byte[] (by its type byte). */
	static Object Pack_ReadArray(int index)
	{
		byte[] d = Pack_ReadData(index);
		// n sits at bytes 1..4 and the items start at byte 5.
		int n = Mem_GetInt(d, 1);
		switch (d[0])
		{
			case 0:  { int[] a = new int[n];     for (int i = 0; i < n; i++) a[i] = Mem_GetInt(d, 5 + 4 * i);   return a; }
			case 1:  { short[] a = new short[n]; for (int i = 0; i < n; i++) a[i] = Mem_GetShort(d, 5 + 2 * i); return a; }
			default: { byte[] a = new byte[n];   System.arraycopy(d, 5, a, 0, n); return a; }
		}
	}

	/** Loads the MIME table: entry i is the MIME type (text) of sound i. */
	static void Pack_LoadMIME(String name)
	{
		Pack_Open(name);
		s_pack_MIME = new String[s_packCount];
		// new String(byte[]) decodes with the platform default charset.
		for (int i = 0; i < s_packCount; i++) s_pack_MIME[i] = new String(Pack_ReadData(i));
		Pack_Close();
	}

	static String Pack_GetMIME(int index)
	{
		return s_pack_MIME[index];
	}

	//----------------------------------------------------------------- memory (little-endian)

	static int Mem_GetByte(byte[] b, int off) { return b[off]; }

	/**
	 * The high byte keeps its sign, so the result is signed, and callers mask it with 0xFFFF for
	 * unsigned use.
	 */
	static short Mem_GetShort(byte[] b, int off) { return (short) ((b[off] & 0xFF) | (b[off + 1] << 8)); }

	/**
	 * The low half is masked to stop sign extension; for example, FF FF 00 00 gives 0x0000FFFF.
	 */
	static int Mem_GetInt(byte[] b, int off) { return (Mem_GetShort(b, off) & 0xFFFF) | (Mem_GetShort(b, off + 2) << 16); }

	static void Mem_SetShort(byte[] b, int off, short v)
	{
		b[off] = (byte) v;
		// The low byte is stored first, matching Mem_GetShort.
		b[off + 1] = (byte) (v >> 8);
	}

	//----------------------------------------------------------------- text
	// Text entry: u16 count, then per string u16 byte length and the encoded bytes.

	static final String[] TEXT_LANGUAGES = {"EN", "DE", "FR", "IT", "SP", "BR", "PT", "JP", "CN", "KR"};
	static String s_text_encoding = "UTF-8";
	static String[] s_text;

	static void Text_SetEncoding(String enc)
	{
		s_text_encoding = enc;
	}

	static String Text_GetLanguageAsString(int lang)
	{
		return TEXT_LANGUAGES[lang];
	}

	static void Text_LoadTextFromPack(String pack, int index)
	{
		Pack_Open(pack);
		byte[] d = Pack_ReadData(index);
		Pack_Close();
		// The count is read unsigned. Text_SetEncoding must be called before this for a non-UTF-8
		// pack.
		String[] t = new String[Mem_GetShort(d, 0) & 0xFFFF];
		try
		{
			for (int i = 0, off = 2; i < t.length; i++)
			{
				int n = Mem_GetShort(d, off) & 0xFFFF;
				t[i] = new String(d, off + 2, n, s_text_encoding);
				off += 2 + n;
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
		s_text = t;
	}

	static String Text_GetString(int id)
	{
		return s_text[id];
	}

	/** The number with its thousands grouped by commas. */
	static String Text_FormatNumber(int number, int lang)
	{
		// A comma goes before each digit whose remaining digit count is a multiple of 3, so
		// 1234567 gives "1,234,567".
		String s = Integer.toString(Math.abs(number));
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			if (i > 0 && (s.length() - i) % 3 == 0) b.append(',');
			b.append(s.charAt(i));
		}
		return (number < 0 ? "-" : "") + b;
	}

	/** Replaces the first "%s" in str with param. */
	static String StringFormat(String str, String param)
	{
		int i = str.indexOf("%s");
		// Only the first "%s" is replaced; with none, str is returned unchanged.
		return i < 0 ? str : str.substring(0, i) + param + str.substring(i + 2);
	}

	//----------------------------------------------------------------- math

	/** The engine's cosine and square-root tables: the game reads neither, so nothing is loaded. */
	static void Math_Init(String pack, int cosIndex, int sqrtIndex)
	{
	}

	//----------------------------------------------------------------- record store (files in the app's files dir)

	static File Rms_File(String name)
	{
		// Each record is the name plus ".rms" inside the activity's files directory.
		return new File(MIDletEnvironment.activity.getFilesDir(), name + ".rms");
	}

	static void Rms_Write(String name, byte[] data)
	{
		try
		{
			// The whole file is overwritten. An I/O failure is only printed, and the caller is not
			// told.
			FileOutputStream o = new FileOutputStream(Rms_File(name));
			o.write(data);
			o.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** The stored record, or null when there is none. */
	static byte[] Rms_Read(String name)
	{
		File f = Rms_File(name);
		if (!f.exists()) return null;
		try
		{
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			// The whole file is read in one array.
			byte[] d = new byte[(int) f.length()];
			in.readFully(d);
			in.close();
			return d;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	//----------------------------------------------------------------- drawing on g

	static void SetColor(int c) { g.setColor(c); }

	static void FillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }

	static void DrawRect(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }

	static void DrawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }

	static void FillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) { g.fillTriangle(x1, y1, x2, y2, x3, y3); }

	static void SetClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }

	static int GetClipX()      { return g.getClipX(); }
	static int GetClipY()      { return g.getClipY(); }
	static int GetClipWidth()  { return g.getClipWidth(); }
	static int GetClipHeight() { return g.getClipHeight(); }

	static int s_alphaRectColor;

	static void AlphaRect_SetColor(int argb)
	{
		s_alphaRectColor = argb;
	}

	/** Fills a rectangle with the AlphaRect colour, alpha blended. */
	static void AlphaRect_Draw(Graphics gr, int x, int y, int w, int h)
	{
		if (w <= 0 || h <= 0) return;
		// One row buffer is filled once and drawn with blending for every line.
		int[] row = new int[w];
		java.util.Arrays.fill(row, s_alphaRectColor);
		for (int i = 0; i < h; i++) gr.drawRGB(row, 0, w, x, y + i, w, 1, true);
	}

	static int Gradient_Color(int c1, int c2, int i, int n)
	{
		int c = 0;
		// Each of the four 8-bit channels is interpolated on its own with integer division. A
		// channel going 0 to 255 at i 1 of n 2 gives 127.
		for (int s = 0; s < 32; s += 8)
		{
			int a = (c1 >>> s) & 0xFF, b = (c2 >>> s) & 0xFF;
			c |= (a + (b - a) * i / n) << s;
		}
		return c;
	}

	/**
	 * Gradient from color1 at the side named by dir (Graphics TOP 16, BOTTOM 32, LEFT 4, RIGHT 8)
	 * to color2 at the opposite side; alpha blended when alpha is set.
	 */
	static void Gradient_Draw(int x, int y, int w, int h, int color1, int color2, int dir, boolean alpha)
	{
		// Any dir other than TOP or BOTTOM draws columns, starting at the left unless it is RIGHT.
		boolean vert = dir == Graphics.TOP || dir == Graphics.BOTTOM;
		int n = vert ? h : w;
		if (w <= 0 || h <= 0) return;
		int[] line = alpha ? new int[vert ? w : h] : null;
		for (int i = 0; i < n; i++)
		{
			// Dividing by n - 1 makes the last line exactly color2. A single line divides by 1 and
			// gets color1.
			int c = Gradient_Color(color1, color2, i, n > 1 ? n - 1 : 1);
			// The position is reversed for BOTTOM and RIGHT, so color1 sits on that side.
			int p = (dir == Graphics.BOTTOM || dir == Graphics.RIGHT) ? n - 1 - i : i;
			int lx = vert ? x : x + p, ly = vert ? y + p : y;
			if (alpha)
			{
				java.util.Arrays.fill(line, c);
				g.drawRGB(line, 0, vert ? w : 1, lx, ly, vert ? w : 1, vert ? 1 : h, true);
			}
			else
			{
				// The opaque path drops the alpha byte.
				g.setColor(c & 0xFFFFFF);
				g.fillRect(lx, ly, vert ? w : 1, vert ? 1 : h);
			}
		}
	}

	static void DrawGradientRect(int x, int y, int w, int h, int color1, int color2, int dir)
	{
		Gradient_Draw(x, y, w, h, color1, color2, dir, false);
	}

	static void DrawAlphaGradientRect(int x, int y, int w, int h, int color1, int color2, int dir)
	{
		Gradient_Draw(x, y, w, h, color1, color2, dir, true);
	}
}
