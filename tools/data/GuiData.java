// Data tool: writes the GUI layers pack /17 and the GUI sprites pack /11 (placeholder art, 800x480).
// GUI frames are centred on their origin unless noted; layers use screen coordinates (element 0 at the centre).
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.util.*;

/**
 * Builds the GUI sprites pack /11 and the layer pack /17; frames are numbered by creation order
 * inside each sprite, and layer entries refer to them by sprite and frame number, so the order of
 * button, text and frame calls in each sprite method must stay as it is.
 */
public class GuiData
{
	/**
	 * Indexes into PAL, which sprite() installs as each sprite's palette; the 19 names match PAL's
	 * 19 entries in order.
	 */
	static final int BLACK = 0, WHITE = 1, NAVY = 2, LIGHT = 3, BLUE = 4, ORANGE = 5, GRAY = 6, YELLOW = 7, DARK = 8,
		SKY = 9, WATER = 10, DEEP = 11, SAND = 12, GREEN = 13, RED = 14, PANEL = 15, GOLD = 16, LGREEN = 17, LYELLOW = 18;
	static final int[] PAL = {0xFF000000, 0xFFFFFFFF, 0xFF1A3355, 0xFFB0D0FF, 0xFF2E6FD8, 0xFFF08A24, 0xFF777777,
		0xFFFFD21F, 0xFF4A4A4A, 0xFF8FD3FF, 0xFF1E78C8, 0xFF0F4C8A, 0xFFD8C07A, 0xFF2FA84F, 0xFFD83A3A, 0xFF24467A,
		0xFFFFE680, 0xFF3BAA5C, 0xFFD8B020};

	/**
	 * Shared build state: s is the sprite being written, l holds the module, x, y triples of the
	 * next frame, and cache maps a shape or word to its module in s; sprite() must run before any
	 * frame of a new sprite.
	 */
	static SpriteWriter s;
	static List<Integer> l = new ArrayList<>();
	static Map<String, Integer> cache = new HashMap<>();

	static void sprite()
	{
		// Cached module numbers belong to the previous SpriteWriter, so reusing them in a new
		// sprite would point at the wrong modules.
		cache.clear();
		s = new SpriteWriter();
		s.palette(PAL);
	}

	/** A rect module, shared by every frame of the sprite that needs the same one. */
	static int rect(int w, int h, int c)
	{
		return cache.computeIfAbsent(w + "x" + h + "r" + c, k -> s.rect(w, h, c));
	}

	static Font font(int size) { return new Font("DejaVu Sans", Font.BOLD, size); }

	/** Appends a w x h box at (x,y): border, fill colour, word centred in white. */
	static void box(int x, int y, int w, int h, int fill, String word, int size)
	{
		// Border rect first, then a fill 4 px smaller at a 2 px offset, leaving a 2 px frame; e.g.
		// a 260x48 button is a 260x48 rect at (-130,-24) and a 256x44 fill at (-128,-22). Navy and
		// panel fills get a light border, others a black one.
		add(rect(w, h, fill == NAVY || fill == PANEL ? LIGHT : BLACK), x, y);
		add(rect(w - 4, h - 4, fill), x + 2, y + 2);
		if (word != null) text(x, y, w, h, word, size, WHITE);
	}

	/** Appends a word centred in the w x h box at (x,y); big words get a black outline. */
	static void text(int x, int y, int w, int h, String word, int size, int ink)
	{
		// A 1x1 ARGB image (type 2) is created only to get font metrics for measuring the word.
		java.awt.FontMetrics fm = new java.awt.image.BufferedImage(1, 1, 2).createGraphics().getFontMetrics(font(size));
		// Above size 40 the outline adds 2 px to the measured width and height, so the centring
		// allows for it; the only such word here is the 48 px FISHING title.
		int o = size > 40 ? 2 : 0, tw = fm.stringWidth(word) + o, th = fm.getAscent() + fm.getDescent() + o;
		// The key includes size and ink, so the same word in another size or colour gets its own
		// module.
		add(cache.computeIfAbsent(word + "/" + size + "/" + ink, k -> s.awt(word, font(size), ink, size > 40 ? BLACK : -1, -1, -1)), x + (w - tw) / 2, y + (h - th) / 2);
	}

	static void add(int m, int x, int y) { l.add(m); l.add(x); l.add(y); }

	static int frame()
	{
		// Copies the pending triples, empties l for the next frame and returns the number s.frame
		// gives, which check compares with the expected frame index.
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++) a[i] = l.get(i);
		l.clear();
		return s.frame(a);
	}

	/** A centred button frame. */
	static int button(int w, int h, int fill, String word, int size)
	{
		// Centred on the origin, because the box starts at minus half its size.
		box(-w / 2, -h / 2, w, h, fill, word, size);
		return frame();
	}

	/** A centred dialog: panel w x h with a question on top and YES / NO boxes at the given rects (relative to the centre). */
	static int dialog(int w, int h, String q, int[] yes, int[] no)
	{
		box(-w / 2, -h / 2, w, h, NAVY, null, 0);
		// The question is centred in a 60 px band 10 px inside the panel's top-left corner.
		text(-w / 2 + 10, -h / 2 + 10, w - 20, 60, q, 22, WHITE);
		box(yes[0], yes[1], yes[2], yes[3], GREEN, "YES", 22);
		box(no[0], no[1], no[2], no[3], RED, "NO", 22);
		return frame();
	}

	static int star(int size, int ink)
	{
		// U+2605 (black star), drawn 2 px larger than its box.
		text(-size / 2, -size / 2, size, size, "\u2605", size + 2, ink);
		return frame();
	}

	static void check(int got, int want)
	{
		// Stops the build when a frame lands at an index other than the one the layers use, e.g.
		// after a frame is added earlier in the sprite.
		if (got != want) throw new IllegalStateException("frame " + got + " should be " + want);
	}

	// ---------------------------------------------------------------- sprites of /11

	static byte[] splash()
	{
		sprite();
		// 0: sound question: YES and NO over the default soft-key corners (100x80) of TouchManager
		box(-400, -240, 800, 480, NAVY, null, 0);
		text(-300, -120, 600, 80, "Enable sound?", 40, WHITE);
		box(-396, 154, 112, 82, GREEN, "YES", 28);
		box(284, 154, 112, 82, RED, "NO", 28);
		frame();
		return s.toBytes();
	}

	static byte[] mainUI()
	{
		// The first loop alternates colours, so frames 0, 2, 4, 6 are blue and 1, 3, 5, 7 orange;
		// layer 5 uses 0 as the normal and 1 as the selected item.
		sprite();
		// 0-7: menu button backgrounds (the word is drawn over them from frames 56-61, 117 and 118)
		for (int i = 0; i < 4; i++) { button(260, 48, BLUE, null, 0); button(260, 48, ORANGE, null, 0); }
		// 8/9 pressed sound on/off, 10/11 released sound on/off (70x70, drawn at the 80x80 corner area)
		button(70, 70, GREEN, "ON", 20);
		button(70, 70, RED, "OFF", 20);
		// Frames 10 and 11: a green ON and a gray OFF tile, each a box and two words before
		// frame() closes it.
		for (int i = 0; i < 2; i++)
		{
			box(-35, -35, 70, 70, i == 0 ? GREEN : GRAY, null, 0);
			text(-33, -33, 66, 30, "SOUND", 13, WHITE);
			text(-33, -3, 66, 34, i == 0 ? "ON" : "OFF", 20, WHITE);
			frame();
		}
		// 12/13: back soft key; Softkeys_Paint shows 12 while the key is idle and 13 while it is held
		button(100, 56, ORANGE, "BACK", 20);
		button(100, 56, BLUE, "BACK", 20);
		// 14-43: levels 1-15 released/pressed; 44/45 endless
		for (int i = 1; i <= 15; i++) { button(80, 60, BLUE, "" + i, 28); button(80, 60, ORANGE, "" + i, 28); }
		// The level loop gives level k its released frame at 14 + 2(k-1) and the pressed one right
		// after it, so level 15 ends at 42/43 and the endless pair falls on 44/45.
		button(80, 60, BLUE, "INF", 22);
		button(80, 60, ORANGE, "INF", 22);
		// 46/47: locked (drawn over a level button or a puzzle picture)
		button(80, 60, GRAY, "LOCK", 18);
		// Frames 46 and 47 are identical; the check also confirms the count of every frame before
		// them.
		check(button(80, 60, GRAY, "LOCK", 18), 47);
		// 48: disabled menu button background
		button(260, 48, GRAY, null, 0);
		// 49: fish count
		button(40, 30, PANEL, "x9", 16);
		// 50/51: star off/on (level select)
		star(26, GRAY);
		check(star(26, YELLOW), 51);
		// 52: achievement icon
		button(60, 60, GOLD, "ACH", 16);
		// 53/54: background of level select, help, about, achievements, puzzle; 55: score background
		for (int i = 0; i < 2; i++)
		{
			// 850 wide from -425, so drawn at x 425 by layer 7 it covers 0-850, and still the
			// whole 800 px screen when shown 25 px left (-25 to 825); the loop makes two identical
			// frames, 53 and 54.
			box(-425, -240, 850, 480, NAVY, null, 0); // covers the screen also where the layer is not centred (achievements)
			add(rect(640, 400, PANEL), -320, -190);
			frame();
		}
		button(380, 400, NAVY, null, 0);
		// 56-61: menu words START, HELP, ABOUT, ACHIEVEMENTS, QUIT, PUZZLE
		for (String w : new String[] {"START", "HELP", "ABOUT", "ACHIEVEMENTS", "QUIT", "PUZZLE"})
		{
			// Frames 56-61 hold only a word, with no box, and are drawn over a background from
			// frames 0-7 or 48.
			text(-128, -26, 256, 52, w, 22, WHITE);
			frame();
		}
		// 62/63: pause button
		button(70, 50, BLUE, "II", 22);
		button(70, 50, ORANGE, "II", 22);
		// 64: quit dialog; its soft keys are (W/2-100, H/2+8, 70, 70) and (W/2+20, H/2+8, 70, 70)
		check(dialog(300, 230, "Quit the game?", new int[] {-100, 8, 70, 70}, new int[] {20, 8, 70, 70}), 64);
		// 65: back to level select
		button(200, 50, BLUE, "LEVELS", 20);
		// 66: "TOTAL SCORE" label, left of the number drawn right-aligned at x+65 (layer 7 element 2)
		text(-250, -15, 160, 40, "TOTAL SCORE", 18, WHITE);
		// Frame 66; its box spans x -250 to -90, so at layer 7's (395,448) the label covers screen
		// x 145-305.
		frame();
		// 67-90 yellow and 91-114 green level sets (1-11 and endless)
		for (int set = 0; set < 2; set++)
		{
			// Each set adds 24 frames (12 buttons, released then orange pressed), so set 0 fills
			// 67-90 and set 1 fills 91-114; button 12 of a set is endless.
			int c = set == 0 ? LYELLOW : LGREEN;
			for (int i = 1; i <= 12; i++)
			{
				String w = i == 12 ? "INF" : "" + i;
				button(80, 60, c, w, 26);
				button(80, 60, ORANGE, w, 26);
			}
		}
		// 115: star total label: the star left of the count (right-aligned at x+10), a thin "/" before the 45 (right-aligned at x+55)
		text(-90, -10, 34, 34, "\u2605", 28, YELLOW);
		int[] slash = new int[5 * 24];
		// For row y the stroke starts at (23 - y)·4/23, 4 at the top and 0 at the bottom; the
		// unsigned shift keeps only x - start of 0 or 1 (negatives become huge), giving a 2 px
		// stroke leaning right: row 0 has only x = 4 (5 is off the image), row 23 has x = 0 and 1.
		// Other pixels get 255.
		for (int y = 0; y < 24; y++) for (int x = 0; x < 5; x++) slash[y * 5 + x] = (x - (23 - y) * 4 / 23) >>> 1 == 0 ? WHITE : 255;
		// The 5x24 image module sits at (10,-7), just right of where the count ends.
		add(s.image(5, 24, slash), 10, -7);
		check(frame(), 115);
		// 116: level select title (layer 7 element 3, painted only by level select)
		text(-200, -25, 400, 50, "SELECT LEVEL", 30, GOLD);
		frame();
		// 117: menu word ONLINE
		text(-128, -26, 256, 52, "ONLINE", 22, WHITE);
		check(frame(), 117);
		// 118: menu word MULTIPLAYER
		text(-128, -26, 256, 52, "MULTIPLAYER", 22, WHITE);
		check(frame(), 118);
		return s.toBytes();
	}

	static byte[] mainMenuBg()
	{
		sprite();
		// 0: sky, water in two shades, sand
		add(rect(800, 90, SKY), -400, -240);
		// Bands stack without gaps: sky -240 to -150, water to 20, deep to 200, sand to 240, so at
		// layer 1's (400,240) they fill screen rows 0-90, 90-260, 260-440 and 440-480.
		add(rect(800, 170, WATER), -400, -150);
		add(rect(800, 180, DEEP), -400, 20);
		add(rect(800, 40, SAND), -400, 200);
		frame();
		// 1: title (foreground, in front of the fish)
		text(-220, -34, 440, 68, "FISHING", 48, GOLD);
		// Frame 1; at 48 px the title gets the black outline, and layer 1 draws it at (400,48).
		frame();
		return s.toBytes();
	}

	static byte[] igmUI()
	{
		sprite();
		// 0: pause panel on the left (164 wide); 1: resume tab at (150,200,50,70)
		button(164, 480, NAVY, null, 0);
		// Layer 8 draws frame 0 at (82,240), so the 164x480 panel spans x 0-164; this 50x70 tab,
		// drawn at (175,235), spans (150,200)-(200,270).
		button(50, 70, GREEN, ">", 28);
		// 2-5 items RESTART, LEVELS, HELP, SOUND ON; 6-9 the same pressed; 10 SOUND OFF; 12 SOUND OFF pressed
		String[] w = {"RESTART", "LEVELS", "HELP", "SOUND ON"};
		for (int p = 0; p < 2; p++) for (String t : w) button(140, 70, p == 0 ? BLUE : ORANGE, t, 17);
		// After the loop's blue 2-5 and orange 6-9, this gray item is frame 10.
		button(140, 70, GRAY, "SOUND OFF", 17);
		// 11: confirm dialog of overlay 113; its soft keys are (W/2-110, H/2-10, 100, 100) and (W/2+10, H/2-10, 100, 100)
		check(dialog(300, 260, "Back to level select?", new int[] {-110, -10, 100, 100}, new int[] {10, -10, 100, 100}), 11);
		button(140, 70, ORANGE, "SOUND OFF", 17);
		// 13/14: pause button for the play screen
		button(70, 50, BLUE, "II", 22);
		button(70, 50, ORANGE, "II", 22);
		return s.toBytes();
	}

	static byte[] scoreUI()
	{
		sprite();
		// 0: result panel (also the in-game help background)
		button(380, 400, NAVY, null, 0);
		// 1/2 LEVELS, 3/4 RETRY, 5/6 NEXT
		for (String t : new String[] {"LEVELS", "RETRY", "NEXT"}) { button(110, 56, BLUE, t, 18); button(110, 56, ORANGE, t, 18); }
		// 7-10: row labels, left-anchored 105 px left of the origin, top at the origin (numbers are drawn TOP at the same y)
		for (String t : new String[] {"SCORE", "WEIGHT (g)", "TIME BONUS", "TOTAL/BEST"})
		{
			// Layer 12 draws these at x 320, so the labels start at screen x 215, just inside the
			// result panel, which spans 210-590.
			add(s.awt(t, font(16), WHITE, 130, 26), -105, 2);
			frame();
		}
		// 11: star of the result
		check(star(40, YELLOW), 11);
		// 12: "LEVEL CLEAR" title, 13: "FAILED"
		text(-180, -25, 360, 50, "LEVEL CLEAR!", 30, GOLD);
		// Frame 12; FAILED follows as frame 13, a 300x90 red button.
		frame();
		button(300, 90, RED, "FAILED", 36);
		return s.toBytes();
	}

	// ---------------------------------------------------------------- layers of /17

	static ByteArrayOutputStream o;

	static void head(int t, int layer, int x, int y, int n)
	{
		// Header: type byte, layer, then x and y in 2 bytes each, then n; each caller passes the
		// size of the payload it writes next: gfx 8 + 10 = 18, menu 1 + 2 + 2 + 7 = 12, item 7,
		// none 4 + 6 = 10.
		o.write(t);
		PackWriter.le(o, layer, 2);
		PackWriter.le(o, x, 2);
		PackWriter.le(o, y, 2);
		o.write(n);
	}

	/** 205 graphic item: GUI sprite and frame at (x,y), palette 0, no slide-in. */
	static void gfx(int layer, int x, int y, int sprite, int frame)
	{
		head(205, layer, x, y, 18);
		// sprite is a position in /11 as main writes it, and frame an index fixed by that sprite's
		// builder.
		for (int b : new int[] {sprite, frame, 1, 0, 1, 0, 0, 0}) o.write(b);
		PackWriter.le(o, 0, 10);
	}

	/** 206 menu: box (x,y,w,h), items shown, item height, spacing; items and text centred. */
	static void menu(int layer, int x, int y, int w, int h, int shown, int ih, int sp)
	{
		head(206, layer, x, y, 12);
		o.write(0);
		PackWriter.le(o, w, 2);
		PackWriter.le(o, h, 2);
		for (int b : new int[] {shown, ih, sp, 1, 1, 1, 1}) o.write(b);
	}

	/** 207 menu item template: GUI sprite, frame, no anim, palette 0, font 1 palette 0, no activation anim. */
	static void item(int layer, int sprite, int frame)
	{
		head(207, layer, 0, 0, 7);
		// write(-1) stores the byte 0xFF, as OutputStream.write keeps only the low 8 bits.
		for (int b : new int[] {sprite, frame, -1, 0, 1, 0, -1}) o.write(b);
	}

	/** 202 invisible fill (alpha 0), for layers no screen draws. */
	static void none(int layer)
	{
		head(202, layer, 0, 0, 10);
		PackWriter.le(o, 0, 4);
		PackWriter.le(o, 0, 6);
	}

	static byte[] layer(int id)
	{
		// A fresh stream per layer, so each layer's bytes hold only its own entries.
		o = new ByteArrayOutputStream();
		switch (id)
		{
			case 0: // sound question
				gfx(0, 400, 240, 0, 0);
				break;
			case 1: // main menu: background (origin), title in front of the fish
				gfx(1, 400, 240, 2, 0);
				gfx(1, 400, 48, 2, 1);
				break;
			case 2: // main menu list: 7 items of 48 + 4, centred in (270,88,260,372)
				// Seven 48 px items with 4 px gaps take 7·48 + 6·4 = 360 px of the 372 px box; 270
				// + 260/2 = 400 puts the list on the screen centre.
				menu(2, 270, 88, 260, 372, 7, 48, 4);
				break;
			case 4: // level buttons 1-15, 5 x 3 (stars are drawn 47 below each), placed as layer 7 (shown 25 px left)
				// Columns fall at x 205, 315, 425, 535, 645 and rows at y 105, 215, 325, so the
				// middle column matches layer 7's centre 425; e.g. i = 7 puts level 8's released
				// frame 28 at (425,215).
				for (int i = 0; i < 15; i++) gfx(4, 205 + 110 * (i % 5), 105 + 110 * (i / 5), 1, 14 + 2 * i);
				break;
			case 5: // main menu item templates: normal, selected, disabled
				item(5, 1, 0);
				item(5, 1, 1);
				item(5, 1, 48);
				break;
			// background (origin); star total; score total; level select title. The screens that centre the layer on
			// the background show it 25 px left, so the help text (clipped from 135 px into the layer) is not cut.
			case 7:
				gfx(7, 425, 240, 1, 53);
				gfx(7, 625, 448, 1, 115);
				gfx(7, 395, 448, 1, 66);
				gfx(7, 425, 28, 1, 116);
				break;
			case 8: // pause menu panel and resume tab
				gfx(8, 82, 240, 3, 0);
				gfx(8, 175, 235, 3, 1);
				break;
			case 10: // pause menu list: 4 items of 70 + 20, centred in the panel
				// Four 70 px items with 20 px gaps take 4·70 + 3·20 = 340 px of the 480 px panel.
				menu(10, 0, 0, 164, 480, 4, 70, 20);
				break;
			case 11: // pause menu rows: 0-3 normal, 4-7 selected, 8 sound off, 9 sound off selected
				for (int f : new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 12}) item(11, 3, f);
				break;
			case 12: // result: panel (origin), LEVELS/RETRY/NEXT, rows, star slot, title, failed
				// The 380x400 panel at (400,240) spans (210,40)-(590,440); the three buttons sit
				// 120 px apart at y 395, near its lower edge.
				gfx(12, 400, 240, 4, 0);
				gfx(12, 280, 395, 4, 1);
				gfx(12, 400, 395, 4, 3);
				gfx(12, 520, 395, 4, 5);
				gfx(12, 320, 100, 4, 7);
				gfx(12, 320, 140, 4, 8);
				gfx(12, 320, 180, 4, 9);
				gfx(12, 320, 245, 4, 10);
				gfx(12, 396, 296, 4, 11);
				gfx(12, 400, 62, 4, 12);
				gfx(12, 400, 240, 4, 13);
				break;
			default: // 3, 6, 9: never drawn
				// Layers 3, 6 and 9 still get an entry, so each layer keeps its id as its position
				// in /17.
				none(id);
		}
		return o.toByteArray();
	}

	public static void main(String[] args) throws Exception
	{
		List<byte[]> layers = new ArrayList<>();
		// Entry i of /17 is layer(i), so a layer's id is its index.
		for (int i = 0; i <= 12; i++) layers.add(layer(i));
		PackWriter.write(args[0] + "/17", layers);
		// The argument order fixes the sprite numbers that the gfx and item calls use: 0 splash, 1
		// mainUI, 2 mainMenuBg, 3 igmUI, 4 scoreUI.
		PackWriter.write(args[0] + "/11", splash(), mainUI(), mainMenuBg(), igmUI(), scoreUI());
	}
}
