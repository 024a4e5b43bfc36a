// Data tool: writes the 15 levels (pack /16), their tile maps (pack /13) and the area-map image 2t3 (args[0] = output folder).
// Level record: u8 type, u16 id, s16 x, s16 y, u8 n, s16 param[n]; script: event u8 101, u16 id, u8 0;
// action u8 type, u8 n, s16 param[n] (all little-endian; the meaning of each param is in cActor.java and World.load).
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.List;

public class LevelData
{
	/**
	 * Record buffer shared by rec, event, action, school and fish; level() replaces it, so every
	 * append made after a level() call lands in that level's bytes until the next level() call
	 * starts a new one.
	 */
	static ByteArrayOutputStream o;
	/**
	 * Counter shared by schools and single fish: a school takes nextId as its id and a fish takes
	 * 100 + nextId, so in level 1 the school is 1, the sprite fish 102 and the extra fish 103.
	 */
	static int nextId;
	static final int WATER = 222, BOAT_X = 300;

	/**
	 * One record in the layout given at the top of the file; le keeps the low two bytes of each
	 * value, so a param of -1 goes out as FF FF.
	 */
	static void rec(int type, int id, int x, int y, int... p)
	{
		o.write(type);
		PackWriter.le(o, id, 2);
		PackWriter.le(o, x, 2);
		PackWriter.le(o, y, 2);
		o.write(p.length);
		for (int v : p) PackWriter.le(o, v, 2);
	}

	static void event(int id) { o.write(101); PackWriter.le(o, id, 2); o.write(0); }

	static void action(int type, int... p)
	{
		o.write(type);
		o.write(p.length);
		for (int v : p) PackWriter.le(o, v, 2);
	}

	/** A school: species, count, top y, band height, speed, state at start; returns its id. */
	static int school(int sp, int n, int y, int h, int speed, int state)
	{
		// The params go out as sp, n, 720, h, state, speed, so the state comes before the speed
		// here even though it is the last argument.
		rec(54, ++nextId, 40, y, sp, n, 720, h, state, speed);
		return nextId;
	}

	/** A single fish: species, x, y, range, speed, state at start, weight (100 g, 0 = the species'); returns its id. */
	static int fish(int sp, int x, int y, int range, int speed, int state, int w)
	{
		// The id is 100 above the shared counter so that fish ids never meet school ids.
		rec(60, 100 + ++nextId, x, y, state, sp, range, speed, w, 0, 0, 0, 0, 0);
		return 100 + nextId;
	}

	/**
	 * rule = {win type, species 1, count 1, species 2, count 2, fish on board, weight (100 g), fail type,
	 * forbidden species, fail count}; schools = {species, count, y, height, speed}; the deepest
	 * rows of each level are within the line of that stage (360, 560, 760 px from the rod tip at y 142).
	 */
	static byte[] level(int l, int seconds, int[] rule, int[][] schools, int[] extras)
	{
		o = new ByteArrayOutputStream();
		nextId = 0;
		// Gives 9 rows for levels 0-4, 12 for 5-9 and 15 for 10-14; maps() computes the same
		// height and the two must stay equal.
		int rows = 9 + 3 * (l / 5);
		rec(56, 900, 0, 0, rows);
		rec(57, 901, BOAT_X, WATER, rule);
		rec(61, 902, 400, 30);
		rec(52, 903, 0, 0, 1, seconds, 0, 999, 1);
		rec(58, 904, BOAT_X, WATER - 10, 17, 0, 0, 0);
		rec(58, 905, 680, 110, 21, 0, 0, l / 5);
		rec(62, 906, 120, 110, 1, 0, 1, 0);
		rec(62, 907, 500, WATER, 11, 0, -1, 0);
		// Placed from the bottom of the map in 64 px rows: with 9 rows the y is 9 * 64 - 100 =
		// 476.
		rec(58, 908, 90, rows * 64 - 100, 2, 0, 0, 0);
		// This param depends only on the stage: 22 for levels 0-4, 16 for 5-9, 15 for 10-14.
		rec(58, 909, 700, rows * 64 - 110, l < 5 ? 22 : l < 10 ? 16 : 15, 0, 0, 0);
		// The TreeSet keeps each species once and in ascending order, so two schools of one
		// species get one sprite fish, and fish ids follow species order.
		Set<Integer> sp = new TreeSet<>();
		for (int[] s : schools)
		{
			school(s[0], s[1], s[2], s[3], s[4], 1);
			sp.add(s[0]);
		}
		// one single fish of each species the schools use (so its sprite is loaded), and the extras: {species, y, speed}
		for (int s : sp) fish(s, 60 + 97 * s % 600, schools[0][2] + 20, 640, 2, 1, 0);
		// The sprite fish above sit at x = 60 + (97 * s % 600), between 60 and 659 (species 3 at
		// 351), 20 px below the first school's top, so every level needs at least one school;
		// extras are read three ints at a time.
		for (int i = 0; i < extras.length; i += 3) fish(extras[i], 100, extras[i + 1], 600, extras[i + 2], 1, 0);
		return o.toByteArray();
	}

	static List<byte[]> levels()
	{
		List<byte[]> r = new ArrayList<>();
		// level 1: any 3 fish
		r.add(level(0, 120, new int[] {0, -1, 3, -1, 0, 0, 0, 0, 0, 0}, new int[][] {{0, 5, 300, 60, 2}}, new int[] {3, 440, 2}));
		// Level 2 keeps win type 0 and needs 4 fish, with two schools.
		r.add(level(1, 120, new int[] {0, -1, 4, -1, 0, 0, 0, 0, 0, 0}, new int[][] {{0, 4, 290, 50, 2}, {1, 4, 400, 60, 3}}, new int[] {}));
		// level 3: a third school joins after 20 s (a timer trigger's event); level() leaves o open for more records
		level(2, 150, new int[] {1, 1, 2, 3, 2, 0, 0, 0, 0, 0}, new int[][] {{1, 4, 300, 60, 3}, {3, 3, 420, 50, 2}}, new int[] {});
		// Appended after level(2) returns and before the next level() resets o; this school starts
		// in state 0 while the level's own schools start in 1, and the action below passes its id
		// with 1.
		int late = school(4, 3, 360, 40, 3, 0);
		fish(4, 400, 380, 300, 2, 0, 0);
		// A second record of type 52 with its own id 950, after the one level() writes with id
		// 903.
		rec(52, 950, 0, 0, 1, 20, 0, 1, 0);
		event(1);
		action(115, late, 1);
		// The bytes are taken only now, so the extra school, fish, trigger, event and action all
		// belong to level 3.
		r.add(o.toByteArray());
		r.add(level(3, 150, new int[] {2, -1, 0, -1, 0, 3, 30, 0, 0, 0}, new int[][] {{3, 4, 300, 60, 2}, {4, 3, 410, 60, 3}}, new int[] {17, 360, 2}));
		r.add(level(4, 150, new int[] {0, -1, 5, -1, 0, 0, 0, 1, 5, 1}, new int[][] {{4, 4, 300, 60, 3}, {5, 3, 400, 60, 2}}, new int[] {2, 450, 2}));
		r.add(level(5, 180, new int[] {1, 6, 2, 7, 1, 0, 0, 0, 0, 0}, new int[][] {{6, 4, 420, 80, 3}, {7, 3, 580, 80, 2}}, new int[] {2, 520, 2, 12, 650, 2}));
		r.add(level(6, 180, new int[] {2, -1, 0, -1, 0, 4, 80, 0, 0, 0}, new int[][] {{7, 4, 400, 80, 2}, {8, 3, 560, 80, 3}}, new int[] {17, 480, 3, 17, 620, 2}));
		r.add(level(7, 180, new int[] {0, -1, 6, -1, 0, 0, 0, 2, 0, 5}, new int[][] {{5, 5, 330, 60, 3}, {8, 4, 470, 60, 3}}, new int[] {2, 620, 2, 17, 420, 3}));
		// level 9: landing the golden fish (species 10) brings a school of it
		level(8, 200, new int[] {1, 9, 2, 8, 2, 0, 0, 0, 0, 0}, new int[][] {{9, 4, 450, 80, 2}, {8, 4, 600, 60, 3}}, new int[] {13, 660, 2});
		// Weight 40 is 4 kg in the 100 g unit of fish()'s weight param.
		int gold = fish(10, 200, 330, 500, 2, 1, 40);
		int golden = school(10, 3, 340, 60, 3, 0);
		// Its last param is the id of the gold fish just added, which ties this record to that
		// fish.
		rec(59, 951, 0, 0, 1, 0, 0, 2, gold);
		event(2);
		action(115, golden, 1);
		r.add(o.toByteArray());
		r.add(level(9, 200, new int[] {2, -1, 0, -1, 0, 5, 120, 0, 0, 0}, new int[][] {{9, 4, 420, 80, 2}, {10, 4, 600, 80, 3}}, new int[] {2, 500, 2, 13, 680, 2}));
		r.add(level(10, 200, new int[] {0, -1, 6, -1, 0, 0, 0, 0, 0, 0}, new int[][] {{8, 4, 480, 100, 3}, {11, 4, 700, 100, 2}}, new int[] {2, 600, 2, 14, 850, 2}));
		r.add(level(11, 220, new int[] {1, 11, 3, 10, 2, 0, 0, 0, 0, 0}, new int[][] {{10, 4, 450, 100, 3}, {11, 4, 650, 100, 3}}, new int[] {17, 560, 3, 15, 860, 2}));
		r.add(level(12, 220, new int[] {2, -1, 0, -1, 0, 6, 160, 0, 0, 0}, new int[][] {{9, 4, 400, 100, 3}, {11, 5, 620, 100, 2}}, new int[] {2, 520, 3, 16, 880, 2}));
		r.add(level(13, 240, new int[] {0, -1, 8, -1, 0, 0, 0, 2, 0, 5}, new int[][] {{7, 5, 380, 100, 3}, {10, 5, 600, 100, 3}}, new int[] {17, 500, 3, 17, 700, 2, 2, 640, 2}));
		r.add(level(14, 240, new int[] {1, 11, 3, 9, 3, 0, 0, 1, 6, 2}, new int[][] {{9, 5, 420, 100, 3}, {11, 5, 650, 100, 3}, {6, 3, 540, 60, 3}}, new int[] {2, 560, 3, 14, 820, 2}));
		return r;
	}

	/** Per level and layer: SIZE (u16 w, u16 h), DATA (frame per tile, 255 empty), FLIP (0). Sky: 3 rows of sky, the surface, water; seabed: the last 2 rows; reef: plants on the seabed. */
	static List<byte[]> maps()
	{
		List<byte[]> r = new ArrayList<>();
		// The fixed seed makes the maps repeatable; one Random runs through all levels and layers,
		// so changing any level's size or a layer's draws changes every later map.
		Random rnd = new Random(7);
		for (int l = 0; l < 15; l++)
		{
			int w = 13, h = 9 + 3 * (l / 5);
			for (int layer = 0; layer < 3; layer++)
			{
				// Row-major, tile (x, y) at y * w + x.
				byte[] d = new byte[w * h];
				for (int y = 0; y < h; y++)
					for (int x = 0; x < w; x++)
					{
						int t = 255;
						// Sky layer: rows 0-2 use frame 0, or frame 2 one time in five; row 3 is
						// frame 3 and every row below is 4.
						if (layer == 0) t = y < 3 ? (rnd.nextInt(5) == 0 ? 2 : 0) : y == 3 ? 3 : 4;
						else if (layer == 1) t = y == h - 2 ? 1 : y == h - 1 ? 2 + rnd.nextInt(2) : 255;
						else if (y == h - 2 && rnd.nextInt(3) == 0) t = rnd.nextInt(4);
						// Empty cells hold 255, which the cast stores as the byte FF.
						d[y * w + x] = (byte) t;
					}
				ByteArrayOutputStream s = new ByteArrayOutputStream();
				PackWriter.le(s, w, 2);
				PackWriter.le(s, h, 2);
				// Three entries per layer and nine per level, so level l, layer k has SIZE at 9l +
				// 3k, DATA at 9l + 3k + 1 and FLIP at 9l + 3k + 2; 135 entries in all.
				r.add(s.toByteArray());
				r.add(d);
				r.add(new byte[w * h]);
			}
		}
		return r;
	}

	/** The area map shown before level 11: area 2 -> area 3, like 1t2. */
	static void areaMap(String file) throws IOException
	{
		BufferedImage b = new BufferedImage(280, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0x3A78D8));
		g.fillRect(0, 0, 280, 100);
		g.setColor(Color.YELLOW);
		g.setStroke(new BasicStroke(3));
		// The arrow runs from the right edge of the first circle (x 80) to its head at x 195, just
		// short of the second circle at 200.
		g.drawLine(85, 50, 190, 50);
		g.fillPolygon(new int[] {195, 180, 180}, new int[] {50, 42, 58}, 3);
		g.setFont(new Font("DejaVu Sans", Font.BOLD, 30));
		for (int i = 0; i < 2; i++)
		{
			// Circles of radius 30 centred at x 50 and 230, y 50.
			int cx = i == 0 ? 50 : 230;
			g.setColor(new Color(0xF5DEB3));
			g.fillOval(cx - 30, 20, 60, 60);
			g.setColor(Color.BLACK);
			g.drawString(i == 0 ? "2" : "3", cx - 9, 61);
		}
		javax.imageio.ImageIO.write(b, "png", new File(file));
	}

	public static void main(String[] a) throws Exception
	{
		// Set before any AWT class is used, so that the image and font code below runs with no
		// display.
		System.setProperty("java.awt.headless", "true");
		String dir = a[0] + "/";
		// Levels go into pack 16 and maps into pack 13, in list order, so the entry index is the
		// level number (for maps, 9 per level).
		PackWriter.write(dir + "16", levels());
		PackWriter.write(dir + "13", maps());
		areaMap(dir + "2t3.png");
	}
}
