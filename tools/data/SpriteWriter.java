// Data-generator helper: builds a placeholder sprite in the format ASprite.Load reads.
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/*
Sprite format (all multi-byte values little-endian):
 u8 version(1), u8 nPal, u8 nCol, s32 argb[nPal*nCol]
 u16 nModules, each: u8 type, u16 w, u16 h; type 0 = solid rect: u8 colour;
   type 1 = image: runs (u8 count 1..255, u8 colour) covering w*h pixels row by row; colour 255 = transparent
 u16 nFrames, each: u8 n, n x (u16 module, s16 x, s16 y, u8 flags bit0 flipX bit1 flipY)
 u16 nAnims, each: u8 n, n x (u16 frame, u8 time (units of 60 ms), s16 x, s16 y, u8 flags)
Colours are indices into the current palette; all palettes have nCol colours.
ASprite.PaintFrame(g, f, x, y, flags) puts frame f's origin (0, 0) at x, y; GetFrameWidth/Height = bounding box of its modules.
Fonts: frame = glyph cell (drawn with its box's top-left at the pen); char map short[c] = frame of char c (-1 none), default c - 32.
*/
public class SpriteWriter {
	/**
	 * Palettes in insertion order; toBytes takes the first one's length as the colour count and
	 * rejects any palette of another length.
	 */
	final ArrayList<int[]> pals = new ArrayList<>();
	/**
	 * Each module is stored already encoded (type byte, u16 width, u16 height, then its payload),
	 * so toBytes copies the bytes as they are.
	 */
	final ArrayList<byte[]> mods = new ArrayList<>();
	/**
	 * Frames hold 4 ints per part (module, x, y, flags) and animations 5 ints per step (frame,
	 * time, x, y, flags); frame and anim leave flags and animation offsets at 0.
	 */
	final ArrayList<int[]> frames = new ArrayList<>(), anims = new ArrayList<>();

	/** Adds a palette (colour variant); every palette must have the same number of ARGB colours. Returns its index. */
	public int palette(int... argb) { pals.add(argb); return pals.size() - 1; }

	/** Module: solid w x h rectangle of colour index c. Returns the module index. */
	public int rect(int w, int h, int c) {
		// Width and height are written low byte first, and c keeps only its low byte.
		return mod(new byte[] {0, (byte) w, (byte) (w >> 8), (byte) h, (byte) (h >> 8), (byte) c});
	}

	/** Module: w x h image of colour indices (255 = transparent), row by row. */
	public int image(int w, int h, int[] pix) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(1); o.write(w); o.write(w >> 8); o.write(h); o.write(h >> 8);
		// Run-length encodes pix, capping each run at 255 so its count fits a u8; for example, 300
		// transparent pixels give the runs (255, 255) and (45, 255).
		for (int i = 0; i < pix.length;) {
			int j = i;
			while (j < pix.length && j - i < 255 && pix[j] == pix[i]) j++;
			// Writes the count, then the colour; o.write keeps only the low byte of pix[i].
			o.write(j - i); o.write(pix[i]); i = j;
		}
		return mod(o.toByteArray());
	}

	/** Module: text rendered with a java.awt font (headless), colour index ink, rest transparent, in a box w x h (or -1 for
	 * the text's own size, its height the font's line height), with an optional outline colour (-1 none). */
	public int awt(String s, Font f, int ink, int w, int h) { return awt(s, f, ink, -1, w, h); }

	/**
	 * Draws white text on an ARGB image, then maps pixels with alpha >= 128 to ink and all others
	 * to transparent 255.
	 */
	public int awt(String s, Font f, int ink, int outline, int w, int h) {
		System.setProperty("java.awt.headless", "true");
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontMetrics fm = g.getFontMetrics(f);
		// o is a one-pixel margin on each side, kept free for the outline both when sizing the box
		// and when centring the text.
		int o = outline >= 0 ? 1 : 0;
		if (w < 0) w = Math.max(1, fm.stringWidth(s)) + 2 * o;
		if (h < 0) h = fm.getAscent() + fm.getDescent() + 2 * o;
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		g = b.createGraphics();
		g.setFont(f);
		g.setColor(Color.WHITE);
		// Centres the string's width and its ascent-plus-descent block inside the margin, and the
		// y argument is the baseline, hence the added ascent; for example, h=20, o=1, ascent 12
		// and descent 4 give 1 + (20-2-16)/2 + 12 = 14.
		g.drawString(s, o + (w - 2 * o - fm.stringWidth(s)) / 2, o + (h - 2 * o - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent());
		int[] p = new int[w * h];
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) p[y * w + x] = (b.getRGB(x, y) >>> 24) >= 128 ? ink : 255;
		if (o > 0) {
			// Neighbours are read from p while results go to q, so new outline pixels never spread
			// further; only transparent pixels 4-adjacent to ink become outline.
			int[] q = p.clone();
			for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) if (p[y * w + x] == 255)
				for (int d = 0; d < 4; d++) {
					int xx = x + (d == 0 ? -1 : d == 1 ? 1 : 0), yy = y + (d == 2 ? -1 : d == 3 ? 1 : 0);
					if (xx >= 0 && yy >= 0 && xx < w && yy < h && p[yy * w + xx] == ink) q[y * w + x] = outline;
				}
			p = q;
		}
		return image(w, h, p);
	}

	int mod(byte[] b) { mods.add(b); return mods.size() - 1; }

	/** Frame from triplets (module, x, y) relative to the frame origin; returns the frame index. */
	public int frame(int... mxy) {
		// The integer division drops trailing values that don't make a full triplet, and the
		// fourth slot (flags) stays 0.
		int[] f = new int[mxy.length / 3 * 4];
		for (int i = 0, j = 0; i < mxy.length; i += 3, j += 4) { f[j] = mxy[i]; f[j + 1] = mxy[i + 1]; f[j + 2] = mxy[i + 2]; }
		frames.add(f); return frames.size() - 1;
	}

	/** Animation from pairs (frame, time in units of 60 ms, >= 1); returns the animation index. */
	public int anim(int... ft) {
		// Leftover values are dropped the same way, and each step's x, y and flags stay 0.
		int[] a = new int[ft.length / 2 * 5];
		for (int i = 0, j = 0; i < ft.length; i += 2, j += 5) { a[j] = ft[i]; a[j + 1] = ft[i + 1]; }
		anims.add(a); return anims.size() - 1;
	}

	/**
	 * Reads the little-endian u16 width from bytes 1 and 2 of the encoded module.
	 */
	public int moduleWidth(int m) { return (mods.get(m)[1] & 255) | (mods.get(m)[2] & 255) << 8; }

	/** Serializes the sprite. */
	public byte[] toBytes() {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// An empty sprite gets one single-colour palette, so nPal and nCol are never 0.
		if (pals.isEmpty()) palette(0xFF000000);
		int nc = pals.get(0).length;
		// The version, nPal and nCol are single bytes, so palette count and colour count must each
		// fit in 0..255.
		o.write(1); o.write(pals.size()); o.write(nc);
		for (int[] p : pals) {
			if (p.length != nc) throw new IllegalArgumentException("palette sizes differ");
			for (int c : p) w(o, c, 4);
		}
		w(o, mods.size(), 2);
		for (byte[] m : mods) o.write(m, 0, m.length);
		w(o, frames.size(), 2);
		// Each frame's part count is one byte, and x and y go out as 16-bit two's complement, so
		// negative offsets read back as s16.
		for (int[] f : frames) { o.write(f.length / 4); for (int i = 0; i < f.length; i += 4) { w(o, f[i], 2); w(o, f[i + 1], 2); w(o, f[i + 2], 2); o.write(f[i + 3]); } }
		w(o, anims.size(), 2);
		for (int[] a : anims) { o.write(a.length / 5); for (int i = 0; i < a.length; i += 5) { w(o, a[i], 2); o.write(a[i + 1]); w(o, a[i + 2], 2); w(o, a[i + 3], 2); o.write(a[i + 4]); } }
		return o.toByteArray();
	}

	/**
	 * Writes the n low bytes of v, least significant first; the arithmetic shift keeps the sign,
	 * so -1 written as 2 bytes becomes FF FF.
	 */
	static void w(ByteArrayOutputStream o, int v, int n) { for (int i = 0; i < n; i++) o.write(v >> (8 * i)); }
}
