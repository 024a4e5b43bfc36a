// Data tool: writes the placeholder sprite packs /2 /3 /5 /8 /9 /10 /18 and the bitmap font FLBM24 (args[0] = output folder).
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;

public class SpriteData
{
	static final int T = 255;
	/**
	 * Output folder with a trailing slash; main sets it before any pack is written.
	 */
	static String dir;

	public static void main(String[] a) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		dir = a[0] + "/";
		// Each pack below is built on its own, except bitmapFont, which reads the text pack CN
		// from this folder, so CN must be there before this runs for its characters to be
		// included.
		fonts();
		// Pack 5 holds a single entry: the logo box.
		PackWriter.write(dir + "5", box("LOGO", 360, 160, 0xFF2A6F97, 0xFFFFFFFF, 40).toBytes());
		sprites();
		fish();
		tiles();
		loadingBar();
		bitmapFont();
	}

	/** Four palettes from colours c: as is, darker, lighter, half transparent. */
	static void palettes(SpriteWriter s, int... c)
	{
		// Four palettes are appended in the order as is, darker, lighter, half transparent, so
		// when this is a writer's first palette call they are palettes 0 to 3.
		for (int v = 0; v < 4; v++)
		{
			int[] p = new int[c.length];
			for (int i = 0; i < c.length; i++)
			{
				// The unsigned shift keeps the alpha in 0..255.
				int r = c[i] >> 16 & 255, g = c[i] >> 8 & 255, b = c[i] & 255, al = c[i] >>> 24;
				// Darker is 3/5 of each channel: 200 becomes 120.
				if (v == 1) { r = r * 3 / 5; g = g * 3 / 5; b = b * 3 / 5; }
				// Lighter is halfway to 255: 200 becomes 227.
				if (v == 2) { r = (r + 255) / 2; g = (g + 255) / 2; b = (b + 255) / 2; }
				// Half transparent halves only the alpha: 255 becomes 127.
				if (v == 3) al /= 2;
				p[i] = al << 24 | r << 16 | g << 8 | b;
			}
			s.palette(p);
		}
	}

	static Font font(int size) { return new Font("DejaVu Sans", Font.BOLD, size); }

	//------------------------------------------------------------ fonts /2 and /3

	/** Sprite font: frame i = glyph of chars[i] (cell = advance x line height), colour 0 ink, 1 outline; 3 palettes. */
	static SpriteWriter font(String chars, int size)
	{
		SpriteWriter s = new SpriteWriter();
		// Three palettes of two colours each.
		s.palette(0xFFFFFECA, 0xFF3A2E20);
		s.palette(0xFF5D503D, 0xFFFFFECA);
		s.palette(0xFF00F0FF, 0xFF10204A);
		// One frame per character in the order of chars, so frame i draws chars.charAt(i).
		for (char c : chars.toCharArray()) s.frame(s.awt(String.valueOf(c), font(size), 0, 1, -1, -1), 0, 0);
		return s;
	}

	static void fonts() throws IOException
	{
		String ascii = "";
		// The 95 printable ASCII characters, 32 to 126.
		for (char c = 32; c < 127; c++) ascii += c;
		short[] map = new short[128];
		Arrays.fill(map, (short) -1);
		// Indexed by character code: ' ' maps to 0 and 'A' (65) to 33; any other code gives -1.
		for (int c = 32; c < 127; c++) map[c] = (short) (c - 32);
		// Pack 2 entries: the 20 px font, the 14 px font, then the shared map.
		PackWriter.write(dir + "2", font(ascii, 20).toBytes(), font(ascii, 14).toBytes(), PackWriter.array(map));
		// art font: digits, '/', space; orange on brown, one palette
		SpriteWriter s = new SpriteWriter();
		s.palette(0xFFFFB020, 0xFF4A2000);
		String art = "0123456789/ %:+-";
		// The same array is reused, so it is reset before the art font fills it.
		Arrays.fill(map, (short) -1);
		for (int i = 0; i < art.length(); i++)
		{
			s.frame(s.awt(art.substring(i, i + 1), font(26), 0, 1, -1, -1), 0, 0);
			// Maps each character to its frame, ':' to 13 and '-' to 15.
			map[art.charAt(i)] = (short) i;
		}
		PackWriter.write(dir + "3", s.toBytes(), PackWriter.array(map));
	}

	//------------------------------------------------------------ generic shapes

	/** One-frame sprite: a w x h box (fill, white edge) with a label, origin at its centre. */
	static SpriteWriter box(String label, int w, int h, int fill, int ink, int size)
	{
		SpriteWriter s = new SpriteWriter();
		// Colour 0 is the fill, 1 white, 2 the ink.
		palettes(s, fill, 0xFFFFFFFF, ink);
		// The white rectangle sets the full size, the fill is inset 2 px so a 2 px white edge
		// shows, and the label is inset 4 px.
		s.frame(s.rect(w, h, 1), -w / 2, -h / 2, s.rect(w - 4, h - 4, 0), 2 - w / 2, 2 - h / 2,
			s.awt(label, font(size), 2, w - 8, h - 8), 4 - w / 2, 4 - h / 2);
		s.anim(0, 1);
		return s;
	}

	/** Sprite with nAnims animations of 2 frames each: a labelled body and a marker (colour 3) that moves between frames. */
	static SpriteWriter actor(String label, int w, int h, int fill, int nAnims)
	{
		SpriteWriter s = new SpriteWriter();
		palettes(s, fill, 0xFF202020, 0xFFFFFFFF, 0xFFFFE040);
		int body = s.rect(w, h, 0), edge = s.rect(w + 2, h + 2, 1), mark = s.rect(Math.max(4, w / 6), Math.max(4, h / 6), 3);
		int text = s.awt(label, font(Math.max(9, Math.min(16, h / 3))), 2, 1, w, Math.min(h, 20));
		for (int an = 0; an < nAnims; an++)
		{
			int[] f = new int[2];
			for (int k = 0; k < 2; k++)
				f[k] = s.frame(edge, -w / 2 - 1, -h / 2 - 1, body, -w / 2, -h / 2, text, -w / 2, -Math.min(h, 20) / 2,
					mark, k == 0 ? -w / 2 + 2 : w / 2 - 2 - Math.max(4, w / 6), -h / 2 + 2 + an * 3 % Math.max(1, h - h / 6 - 4));
			s.anim(f[0], 4, f[1], 4);
		}
		return s;
	}

	static void sprites() throws IOException
	{
		String[] names = {"MC", "CLOUD", "PLANTS", "LEVELINFO", "", "BUBBLE", "SPLASH", "RIPPLE", "BAIT", "PFX",
			"DROP", "WAVE", "WAVE2", "!", "DROP2", "TOTEM", "RUINS", "BOAT", "DROP3", "GEM", "CLOUDBOAT", "SUN", "PLANTS3", "FINGER", "PIECE"};
		int[][] size = {{48, 72}, {140, 50}, {60, 90}, {200, 50}, {800, 60}, {}, {60, 30}, {}, {14, 14}, {12, 12},
			{10, 14}, {160, 20}, {160, 20}, {24, 40}, {10, 14}, {60, 120}, {140, 90}, {180, 50}, {10, 14}, {24, 24}, {160, 60}, {80, 80},
			{60, 90}, {40, 50}, {90, 60}};
		int[] fill = {0xFFE08040, 0xFFF0F0F0, 0xFF30A040, 0xFF203060, 0x80000000, 0, 0xFFC0E8FF, 0, 0xFFE02020, 0xFFFFFF80,
			0xFF80C0FF, 0xFF4090E0, 0xFF3070C0, 0xFFFFD000, 0xFF80C0FF, 0xFF806040, 0xFF707070, 0xFF8B5A2B, 0xFF80C0FF, 0xFF40E0E0,
			0xFFE0E0F0, 0xFFFFC020, 0xFF208050, 0xFFFFD0B0, 0xFFB080E0};
		List<byte[]> out = new ArrayList<>();
		for (int i = 0; i < 25; i++)
		{
			// Entries 5 and 7 are built by their own methods; their size and fill entries are
			// empty and never read.
			if (i == 5) out.add(bubbles());
			else if (i == 7) out.add(ripple());
			else out.add(actor(names[i], size[i][0], size[i][1], fill[i], 4).toBytes());
		}
		// The pack entry index equals the index in names.
		PackWriter.write(dir + "8", out);
	}

	/** Anim 0: plant swaying (origin at its foot); anims 1, 2: bubbles rising. */
	static byte[] bubbles()
	{
		SpriteWriter s = new SpriteWriter();
		palettes(s, 0xFF208040, 0xFF40C060, 0xC0C0F0FF, 0xFFFFFFFF);
		int stalk = s.rect(8, 90, 0), leaf = s.rect(26, 10, 1), big = s.rect(14, 14, 2), small = s.rect(8, 8, 2), shine = s.rect(4, 4, 3);
		// The stalk spans y -90 to 0, which puts the origin at the plant's foot.
		int p0 = s.frame(stalk, -4, -90, leaf, -30, -70, leaf, 4, -50, leaf, -30, -30);
		// The second frame moves the leaves a few pixels, which makes the sway.
		int p1 = s.frame(stalk, -4, -90, leaf, -26, -72, leaf, 8, -52, leaf, -26, -32);
		s.anim(p0, 8, p1, 8);
		for (int v = 0; v < 2; v++)
		{
			int[] f = new int[4];
			for (int k = 0; k < 4; k++)
				f[k] = s.frame(big, -7 + (v * 9 + k * 3) % 7 - 3, -20 - 25 * k, shine, -4, -18 - 25 * k, small, 10 - v * 18, -40 * k % 90 - 10);
			s.anim(f[0], 4, f[1], 4, f[2], 4, f[3], 4);
		}
		return s.toBytes();
	}

	/** BO_WEN: one anim of 7 frames, frame k = ripple module k (a widening ring). */
	static byte[] ripple()
	{
		SpriteWriter s = new SpriteWriter();
		palettes(s, 0xC0FFFFFF);
		int[] ft = new int[14];
		for (int k = 0; k < 7; k++)
		{
			// Rings grow from 20 x 6 for k = 0 to 104 x 18 for k = 6.
			int w = 20 + 14 * k, h = 6 + 2 * k;
			int[] px = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
				{
					// Each pixel's position is scaled to the ellipse that fills the box; the ring
					// is where the squared radius is between 0.55 and 1.
					double dx = (x + 0.5 - w / 2.0) / (w / 2.0), dy = (y + 0.5 - h / 2.0) / (h / 2.0), r = dx * dx + dy * dy;
					px[y * w + x] = r <= 1 && r >= 0.55 ? 0 : T;
				}
			ft[2 * k] = s.frame(s.image(w, h, px), -w / 2, -h / 2);
			// Every odd slot holds 2, the same value for all seven frames.
			ft[2 * k + 1] = 2;
		}
		s.anim(ft);
		return s.toBytes();
	}

	//------------------------------------------------------------ fish /9

	/** Fish frames face left, then their mirrored copies (origin at the body centre); anims in BAOZA order: swim, turn, fished, hooked, explode (L, R), explode; the boss in FISHBOSS order. */
	static byte[] fishSprite(int idx, int w, int h, int color)
	{
		SpriteWriter s = new SpriteWriter();
		// Frame indices begin again with each new writer, so entries left from the previous fish
		// would answer mirror() for the wrong frames.
		s_frames.clear();
		palettes(s, color, 0xFF202020, 0xFFFFFFFF, 0xFFFF6020, 0xFFFFE040);
		int body = s.rect(w, h, 0), edge = s.rect(w + 2, h + 2, 1), tail = s.rect(h / 2, h, 0), eye = s.rect(6, 6, 2), pupil = s.rect(3, 3, 1);
		int fin = s.rect(w / 4, h / 4, 1), label = s.awt(idx == 2 ? "BOSS" : "F" + idx, font(Math.min(14, h / 2)), 2, 1, -1, -1);
		int tailUp = s.rect(h / 2, h * 2 / 3, 0);
		// Triples of module, x, y shared by the swim, hook and boss frames; cat appends the parts
		// that differ.
		int[] core = {edge, -w / 2 - 1, -h / 2 - 1, body, -w / 2, -h / 2, eye, -w / 2 + 5, -h / 4, pupil, -w / 2 + 6, -h / 4 + 2,
			fin, -w / 8, -h / 2 - h / 4, label, -w / 8, -h / 4};
		int swim0 = frame(s, cat(core, new int[] {tail, w / 2, -h / 2}));
		int swim1 = frame(s, cat(core, new int[] {tailUp, w / 2, -h / 2 - h / 6}));
		// Built through the local frame() like all the others, so that mirror() can find its
		// layout.
		int turn = frame(s, s.rect(w / 3, h, 1), -w / 6, -h / 2, s.rect(w / 3 - 4, h - 4, 0), -w / 6 + 2, -h / 2 + 2);
		int hang = frame(s, s.rect(h + 2, w + 2, 1), -h / 2 - 1, -w / 2 - 1, s.rect(h, w, 0), -h / 2, -w / 2, eye, -3, w / 2 - 12, s.rect(h / 2, h / 3, 0), -h / 4, -w / 2 - h / 3);
		int hook0 = frame(s, cat(core, new int[] {tail, w / 2, -h / 2 + 4, s.rect(6, 6, 3), -w / 2 - 3, -3}));
		int hook1 = frame(s, cat(core, new int[] {tailUp, w / 2, -h / 2 - 6, s.rect(6, 6, 3), -w / 2 - 3, -3}));
		int[] boom = new int[3];
		for (int k = 0; k < 3; k++)
		{
			// The burst grows over three frames: r is w/6, w/3, then w/2.
			int r = (w / 2) * (k + 1) / 3;
			boom[k] = frame(s, s.rect(2 * r, r, 3), -r, -r / 2, s.rect(r, 2 * r, 3), -r / 2, -r, s.rect(r, r / 2 + 1, 4), -r / 2, -r / 4);
		}
		int[][] seq = {{swim0, 4, swim1, 4}, {turn, 3}, {hang, 8}, {hook0, 2, hook1, 2}, {boom[0], 2, boom[1], 2, boom[2], 3}};
		if (idx == 2)
		{
			// the boss (FISHBOSS): swim, turn, eat a fish, eat, discover (each L, R)
			int mouth = s.rect(w / 4, h / 3, 1), prey = s.rect(w / 5, h / 4, 3), mark = s.awt("!", font(h / 2), 4, 1, -1, -1);
			int open = frame(s, cat(core, new int[] {tail, w / 2, -h / 2, mouth, -w / 2, -h / 6}));
			int gulp = frame(s, cat(core, new int[] {tail, w / 2, -h / 2, mouth, -w / 2, -h / 6, prey, -w / 2 + 4, -h / 8}));
			int seen = frame(s, cat(core, new int[] {tail, w / 2, -h / 2, mark, -w / 8, -h}));
			seq = new int[][] {{swim0, 4, swim1, 4}, {turn, 3}, {open, 2, gulp, 3, swim0, 2}, {open, 2, swim0, 2}, {seen, 3, swim0, 3}};
		}
		// Each animation is followed by its mirrored copy, so animation 2i faces left and 2i + 1
		// right: 10 in all, plus the unmirrored explode for every fish but the boss.
		for (int[] q : seq)
		{
			s.anim(q);
			int[] r = q.clone();
			for (int i = 0; i < q.length; i += 2) r[i] = mirror(s, q[i]);
			s.anim(r);
		}
		if (idx != 2) s.anim(boom[0], 2, boom[1], 2, boom[2], 3);
		return s.toBytes();
	}

	static Map<Integer, int[]> s_frames = new HashMap<>();

	/** Adds the frame mirrored left-right (module images keep their direction, so labels stay readable). */
	static int mirror(SpriteWriter s, int f)
	{
		int[] m = s_frames.get(f).clone();
		// Each triple's x becomes -x - width, reflecting the module's box around x = 0: the body
		// at -w/2 with width w stays put, while the tail at w/2 with width h/2 moves to -w/2 -
		// h/2.
		for (int i = 0; i < m.length; i += 3) m[i + 1] = -m[i + 1] - s.moduleWidth(m[i]);
		return frame(s, m);
	}

	static int frame(SpriteWriter s, int... mxy)
	{
		int f = s.frame(mxy);
		// Remembers the triples of every frame made here, which mirror() reads.
		s_frames.put(f, mxy);
		return f;
	}

	static int[] cat(int[] a, int[] b)
	{
		int[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	static void fish() throws IOException
	{
		List<byte[]> out = new ArrayList<>();
		for (int i = 0; i < 18; i++)
		{
			// The hue steps by 1/18 per fish, and the alpha is forced to opaque.
			int color = 0xFF000000 | java.awt.Color.HSBtoRGB(i / 18f, 0.65f, 0.95f);
			// Index 2 is the boss at 180 x 80; the others get w = 44 + i * 37 % 70 and h = 22 + i
			// * 13 % 24, so fish 5 is 89 x 39.
			out.add(i == 2 ? fishSprite(2, 180, 80, 0xFF505A70) : fishSprite(i, 44 + i * 37 % 70, 22 + i * 13 % 24, color));
		}
		PackWriter.write(dir + "9", out);
	}

	//------------------------------------------------------------ tiles /10

	/** 64x64 tiles, frame = tile index: 0-3 as drawn by kind (0 sky, 1 seabed, 2 reef, 3 demo; sky 3 = the surface, 4 = water), in the given tint. */
	static byte[] tileSet(int kind, int a, int b, int c)
	{
		SpriteWriter s = new SpriteWriter();
		// Colour 0 is a, 1 is b, 2 is c and 3 white.
		palettes(s, a, b, c, 0xFFFFFFFF);
		int full0 = s.rect(64, 64, 0), full1 = s.rect(64, 64, 1), half1 = s.rect(64, 32, 1), half2 = s.rect(64, 32, 2);
		if (kind == 0)
		{
			// Frames 0 to 4 match the sky layer's values in LevelData.maps: 2 carries white
			// shapes, 3 is the surface with a white line at y 30 over the lower half, 4 is water.
			s.frame(full0, 0, 0);
			s.frame(full1, 0, 0);
			s.frame(full0, 0, 0, s.rect(40, 14, 3), 12, 20, s.rect(24, 10, 3), 20, 12);
			s.frame(full0, 0, 0, half2, 0, 32, s.rect(64, 3, 3), 0, 30);
			s.frame(s.rect(64, 64, 2), 0, 0);
		}
		else if (kind == 1)
		{
			// LevelData.maps uses frame 1 on the second-to-last row and frames 2 and 3 on the
			// last.
			s.frame(full0, 0, 0);
			s.frame(full0, 0, 0, half1, 0, 32, s.rect(64, 4, 2), 0, 32);
			s.frame(full1, 0, 0, s.rect(10, 6, 2), 10, 20, s.rect(8, 5, 2), 40, 44);
			s.frame(full1, 0, 0, s.rect(40, 28, 2), 12, 6);
		}
		else if (kind == 2)
		{
			// Reef frames have no full background, so the seabed layer under them stays visible.
			s.frame(s.rect(32, 40, 0), 32, 24, s.rect(16, 16, 0), 48, 8);
			s.frame(s.rect(64, 40, 0), 0, 24, s.rect(40, 10, 1), 12, 14);
			s.frame(s.rect(10, 44, 1), 10, 20, s.rect(10, 30, 1), 30, 34, s.rect(10, 52, 1), 46, 12);
			s.frame(s.rect(6, 48, 2), 14, 16, s.rect(6, 36, 2), 30, 28, s.rect(6, 56, 2), 44, 8);
		}
		else
		{
			for (int k = 0; k < 4; k++) s.frame(k % 2 == 0 ? full0 : full1, 0, 0, s.rect(20, 20, 2), 22, 22);
		}
		return s.toBytes();
	}

	static void tiles() throws IOException
	{
		List<byte[]> out = new ArrayList<>();
		// Entries 0 to 3 are the grey demo set; after them each set takes three entries, so set s,
		// kind k is entry 4 + 3s + k.
		for (int i = 0; i < 4; i++) out.add(tileSet(3, 0xFF606060, 0xFF808080, 0xFFA0A0A0));
		int[][] tint = {{0xFF8CCBF0, 0xFF5AA8E0, 0xFF2B6CB0}, {0xFFF0A870, 0xFFD07850, 0xFF8A4A70}, {0xFF2A3A70, 0xFF1A2450, 0xFF3050A0}};
		int[][] sand = {{0xFF1E5F9A, 0xFFD8C080, 0xFF9A8050}, {0xFF3A4A80, 0xFFC0A070, 0xFF806040}, {0xFF101E40, 0xFF8A7A60, 0xFF5A4A40}};
		int[][] reef = {{0xFF6A6A7A, 0xFF8A8A9A, 0xFF30A050}, {0xFF7A5A5A, 0xFF9A7A6A, 0xFF40A070}, {0xFF3A3A4A, 0xFF5A5A6A, 0xFF208060}};
		for (int set = 0; set < 3; set++)
		{
			out.add(tileSet(0, tint[set][0], tint[set][1], tint[set][2]));
			out.add(tileSet(1, sand[set][0], sand[set][1], sand[set][2]));
			out.add(tileSet(2, reef[set][0], reef[set][1], reef[set][2]));
		}
		PackWriter.write(dir + "10", out);
	}

	//------------------------------------------------------------ loading bar /18

	/** Frames 0..20: the bar (400 x 20, origin at its centre) filled k/20; 21: empty bar; 22: the level-title plate (440 x 90). Anim 0 = frames 0..20. */
	static void loadingBar() throws IOException
	{
		SpriteWriter s = new SpriteWriter();
		// A single palette here, set directly, not the four built by palettes().
		s.palette(0xFFFFFFFF, 0xFF10203A, 0xFF50D050, 0xFF1A3A5A, 0xFFFFFECA);
		int border = s.rect(404, 24, 0), back = s.rect(400, 20, 1);
		int[] a = new int[42];
		for (int k = 0; k <= 20; k++)
		{
			// The green fill is 20k px wide, so k = 10 fills 200 of the 400 px; k = 0 has no fill
			// module.
			a[2 * k] = k == 0 ? s.frame(border, -202, -12, back, -200, -10) : s.frame(border, -202, -12, back, -200, -10, s.rect(20 * k, 20, 2), -200, -10);
			a[2 * k + 1] = 1;
		}
		// Frame 21 is drawn the same as frame 0.
		s.frame(border, -202, -12, back, -200, -10);
		s.frame(s.rect(444, 94, 4), -222, -47, s.rect(440, 90, 3), -220, -45);
		// Anim 0 pairs frames 0 to 20 each with the value 1.
		s.anim(a);
		PackWriter.write(dir + "18", s.toBytes());
	}

	//------------------------------------------------------------ bitmap font FLBM24 (PicFont format, big-endian)

	static void bitmapFont() throws IOException
	{
		TreeSet<Character> cs = new TreeSet<>();
		// The TreeSet sorts the characters and drops repeats; the three loops below walk it in the
		// same order, so width i, code i and bitmap i belong to the same character.
		for (char c = 32; c < 127; c++) cs.add(c);
		for (char c : "已经关闭密码".toCharArray()) cs.add(c);
		for (String t : texts()) for (char c : t.toCharArray()) if (c >= 32) cs.add(c);
		int size = 24;
		Font f = new Font("WenQuanYi Micro Hei", Font.PLAIN, 20);
		// canDisplayUpTo gives -1 only when every character can be shown, so any other result
		// means a CJK glyph is missing.
		if (f.canDisplayUpTo("已经关闭密码") >= 0) throw new IllegalStateException("no CJK font: apt-get install fonts-wqy-microhei");
		Graphics2D g0 = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontMetrics fm = g0.getFontMetrics(f);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		// DataOutputStream writes big-endian, unlike the packs.
		o.writeByte(1);
		o.writeByte(0);
		o.writeInt(size);
		o.writeByte(0);
		o.writeInt(cs.size());
		// Widths are clamped to 1..24 so each glyph fits its 24 px cell.
		for (char c : cs) o.writeByte(Math.min(size, Math.max(1, fm.charWidth(c))));
		for (char c : cs) o.writeShort(c);
		for (char c : cs)
		{
			BufferedImage b = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = b.createGraphics();
			g.setFont(f);
			// The baseline centres the line height in the cell: the gap left over is split, then
			// the ascent is added.
			g.drawString(String.valueOf(c), 0, (size - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent());
			for (int y = 0; y < size; y++)
			{
				int row = 0;
				// Bit x is column x, so bit 0 is the leftmost pixel; an alpha of 110 or more
				// counts as ink.
				for (int x = 0; x < size; x++) if ((b.getRGB(x, y) >>> 24) >= 110) row |= 1 << x;
				o.writeInt(row);
			}
		}
		try (FileOutputStream fo = new FileOutputStream(dir + "FLBM24")) { bo.writeTo(fo); }
	}

	/** The strings of the text pack CN already in the output folder (none if it is not there yet). */
	static List<String> texts() throws IOException
	{
		List<String> r = new ArrayList<>();
		File p = new File(dir + "CN");
		// Without the file the font holds only ASCII and the fixed characters above.
		if (!p.exists()) return r;
		byte[] d = java.nio.file.Files.readAllBytes(p.toPath());
		// The data area starts after the u16 count and n + 1 offsets: for 3 entries at byte 18.
		int n = le(d, 0, 2), base = 2 + 4 * (n + 1);
		for (int e = 0; e < n; e++)
		{
			// Only each entry's start offset is read; an entry is a u16 string count, then per
			// string a u16 length and that many UTF-8 bytes.
			int o = base + le(d, 2 + 4 * e, 4), cnt = le(d, o, 2);
			for (int i = 0, q = o + 2; i < cnt; i++)
			{
				int l = le(d, q, 2);
				r.add(new String(d, q + 2, l, "UTF-8"));
				q += 2 + l;
			}
		}
		return r;
	}

	static int le(byte[] d, int o, int n)
	{
		int v = 0;
		// Little-endian and unsigned per byte, the reverse of PackWriter.le.
		for (int i = 0; i < n; i++) v |= (d[o + i] & 255) << (8 * i);
		return v;
	}
}
