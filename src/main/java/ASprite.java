// Sprite with modules, frames, animations and palettes (format: tools/data/SpriteWriter.java); also sprite and bitmap fonts.
import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ASprite
{
	/**
	 * Indexed by the two flip bits and holding MIDP Sprite transform values: no flip gives
	 * TRANS_NONE (0), flipX gives TRANS_MIRROR (2), flipY gives TRANS_MIRROR_ROT180 (1), and both
	 * give TRANS_ROT180 (3).
	 */
	static final int[] TRANS = {0, 2, 1, 3}; // flags bit0 flipX, bit1 flipY -> MIDP transform

	/**
	 * PaintModule falls back to palette 0 whenever _crtPal is not below _palettes.
	 */
	int _palettes, _crtPal;
	/**
	 * _pal[p][c] is the ARGB colour c of palette p. The alpha modifiers leave entries whose alpha
	 * byte is 0 untouched, so those stay transparent.
	 */
	int[][] _pal;
	int[] _modW, _modH;
	/**
	 * A rect module's body is one palette index. An RLE module's body is (count, colour index)
	 * byte pairs, and colour 255 is transparent.
	 */
	byte[][] _modData; // [0] type (0 rect, 1 RLE image), then colour or runs
	/**
	 * These are per-palette caches. Load sizes the outer arrays by _palettes, and BuildCacheModule
	 * fills in one slot per module lazily.
	 */
	Image[][] _modImg;
	int[][][] _modRGB;
	boolean _useRGB;
	/**
	 * Frame f uses the _fm entries from _frmStart[f] up to _frmStart[f + 1], and the last entry is
	 * a sentinel; _anmStart works the same way for _af. _frmRect holds x, y, w and h of each
	 * frame's bounding box, four ints per frame.
	 */
	int[] _frmStart, _frmRect, _anmStart;
	short[] _fmMod, _fmX, _fmY, _afFrm, _afTime, _afX, _afY;
	byte[] _fmFlg, _afFlg;

	short[] _charMap;
	/**
	 * _fontH stays -1 until GetLineHeight computes it and caches it.
	 */
	int _charSpacing, _lineSpacing, _fontH = -1;
	PicFont _bmFont;
	int[] _bmPal;
	int _bmPool;
	/**
	 * Each key is the char ORed with the palette shifted left by 16.
	 */
	Hashtable<Integer, Image> _bmCache;
	/**
	 * These are static, so every sprite shares the one size last set by UpdateStringSize.
	 */
	static int s_strW, s_strH;

	/**
	 * Reads an unsigned little-endian 16-bit value; for example, bytes 0x34, 0x12 give 0x1234.
	 */
	static int u16(byte[] d, int o) { return (d[o] & 0xFF) | (d[o + 1] & 0xFF) << 8; }

	void Load(byte[] d, int o)
	{
		// The byte at o is skipped. The next two bytes are the palette count and the colour count,
		// which every palette shares.
		_palettes = d[o + 1] & 0xFF;
		int nc = d[o + 2] & 0xFF;
		o += 3;
		_pal = new int[_palettes][nc];
		// Each colour is 4 bytes, read as a low 16-bit half plus a high half shifted by 16, which
		// gives 32-bit ARGB.
		for (int p = 0; p < _palettes; p++)
			for (int c = 0; c < nc; c++, o += 4)
				_pal[p][c] = u16(d, o) | u16(d, o + 2) << 16;
		int n = u16(d, o);
		o += 2;
		_modW = new int[n];
		_modH = new int[n];
		_modData = new byte[n][];
		for (int m = 0; m < n; m++)
		{
			// s marks the record start: type byte, u16 width, u16 height, then the body.
			int s = o;
			_modW[m] = u16(d, o + 1);
			_modH[m] = u16(d, o + 3);
			o += 5;
			// A rect body is one byte. An RLE body is read pair by pair until the run counts cover
			// w*h pixels; for example, a 4x2 module with runs 5 and 3 uses 4 bytes.
			if (d[s] == 0) o++;
			else for (int px = 0, all = _modW[m] * _modH[m]; px < all; o += 2) px += d[o] & 0xFF;
			// o - s - 4 is the type byte plus the body length, because the 4 size bytes are
			// dropped.
			_modData[m] = new byte[o - s - 4];
			_modData[m][0] = d[s];
			System.arraycopy(d, s + 5, _modData[m], 1, o - s - 5);
		}
		n = u16(d, o);
		o += 2;
		_frmStart = new int[n + 1];
		_frmRect = new int[n * 4];
		int t = 0;
		// A first pass sums the module counts of all frames, each record being a count byte plus 7
		// bytes per module, so the arrays can be sized before the second pass fills them.
		for (int i = 0, p = o; i < n; i++) { t += d[p] & 0xFF; p += 1 + 7 * (d[p] & 0xFF); }
		_fmMod = new short[t]; _fmX = new short[t]; _fmY = new short[t]; _fmFlg = new byte[t];
		for (int f = 0, k = 0; f < n; f++)
		{
			int c = d[o++] & 0xFF, x0 = 0, y0 = 0, x1 = 0, y1 = 0;
			_frmStart[f] = k;
			for (int j = 0; j < c; j++, k++, o += 7)
			{
				// The (short) casts make the offsets signed, so modules can sit left of or above
				// the frame origin.
				_fmMod[k] = (short) u16(d, o);
				_fmX[k] = (short) u16(d, o + 2);
				_fmY[k] = (short) u16(d, o + 4);
				_fmFlg[k] = d[o + 6];
				int x = _fmX[k], y = _fmY[k], m = _fmMod[k];
				// The first module seeds the box and later ones widen it. For example, 10x10
				// modules at (0,0) and (-5,4) give x -5, y 0, w 15, h 14. A frame with no modules
				// keeps 0,0,0,0.
				if (j == 0) { x0 = x; y0 = y; x1 = x + _modW[m]; y1 = y + _modH[m]; }
				else { x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x + _modW[m]); y1 = Math.max(y1, y + _modH[m]); }
			}
			_frmRect[f * 4] = x0; _frmRect[f * 4 + 1] = y0; _frmRect[f * 4 + 2] = x1 - x0; _frmRect[f * 4 + 3] = y1 - y0;
		}
		// The sentinel lets _frmStart[f + 1] bound the last frame too.
		_frmStart[n] = t;
		n = u16(d, o);
		o += 2;
		_anmStart = new int[n + 1];
		t = 0;
		// This uses the same counting pass, but animation frames take 8 bytes each.
		for (int i = 0, p = o; i < n; i++) { t += d[p] & 0xFF; p += 1 + 8 * (d[p] & 0xFF); }
		_afFrm = new short[t]; _afTime = new short[t]; _afX = new short[t]; _afY = new short[t]; _afFlg = new byte[t];
		for (int a = 0, k = 0; a < n; a++)
		{
			int c = d[o++] & 0xFF;
			_anmStart[a] = k;
			for (int j = 0; j < c; j++, k++, o += 8)
			{
				_afFrm[k] = (short) u16(d, o);
				// The frame time is an unsigned byte, 0..255.
				_afTime[k] = (short) (d[o + 2] & 0xFF);
				_afX[k] = (short) u16(d, o + 3);
				_afY[k] = (short) u16(d, o + 5);
				_afFlg[k] = d[o + 7];
			}
		}
		_anmStart[n] = t;
		// Both caches start empty; modules are converted per palette on demand.
		_modImg = new Image[_palettes][];
		_modRGB = new int[_palettes][][];
	}

	void unload()
	{
		_pal = null; _modData = null; _modImg = null; _modRGB = null; _bmFont = null; _bmCache = null; _charMap = null;
	}

	//------------------------------------------------------------ palettes and caches

	void SetCurrentPalette(int p) { _crtPal = p; }

	int GetCurrentPalette() { return _crtPal; }

	/**
	 * Palette changes reach only modules converted after them, because ModuleRGB copies colours
	 * into the caches when it builds them.
	 */
	void ModifyPaletteAlpha(int p, int alpha)
	{
		for (int i = 0; i < _pal[p].length; i++)
			if ((_pal[p][i] >>> 24) != 0) _pal[p][i] = (_pal[p][i] & 0xFFFFFF) | alpha << 24;
	}

	/** The alpha of palette p's colours becomes the blue level of the last palette's colours. */
	void ModifyPaletteAlphaUsingLastPalette(int p)
	{
		int[] l = _pal[_palettes - 1];
		// The last palette acts as a mask. It is read at the same colour index, which always
		// exists because all palettes have the same colour count.
		for (int i = 0; i < _pal[p].length; i++)
			if ((_pal[p][i] >>> 24) != 0) _pal[p][i] = (_pal[p][i] & 0xFFFFFF) | (l[i] & 0xFF) << 24;
	}

	void SetUseCacheRGB(boolean b) { _useRGB = b; }

	int[] ModuleRGB(int p, int m)
	{
		// The result is w*h ARGB pixels, row by row.
		int n = _modW[m] * _modH[m];
		int[] o = new int[n];
		byte[] d = _modData[m];
		if (d[0] == 0) { java.util.Arrays.fill(o, _pal[p][d[1] & 0xFF]); return o; }
		for (int k = 0, i = 1; k < n; i += 2)
		{
			// Each pair is a run length and a colour; 255 gives 0, which is transparent. For
			// example, (3,7),(2,255) gives three pixels of colour 7, then two clear ones.
			int c = d[i + 1] & 0xFF, v = c == 255 ? 0 : _pal[p][c];
			for (int e = k + (d[i] & 0xFF); k < e; k++) o[k] = v;
		}
		return o;
	}

	void BuildCacheModule(int p, int m)
	{
		// Existing cache entries are kept, so each module is converted once per palette.
		if (_useRGB)
		{
			if (_modRGB[p] == null) _modRGB[p] = new int[_modW.length][];
			if (_modRGB[p][m] == null) _modRGB[p][m] = ModuleRGB(p, m);
		}
		else
		{
			if (_modImg[p] == null) _modImg[p] = new Image[_modW.length];
			if (_modImg[p][m] == null) _modImg[p][m] = Image.createRGBImage(ModuleRGB(p, m), _modW[m], _modH[m], true);
		}
	}

	/** Caches modules m1..m2 (m2 -1 = last) of palette p. */
	void BuildCacheImages(int p, int m1, int m2, int unused)
	{
		// Nothing is built for an unknown palette or after FreeCacheData dropped the raw data.
		if (p >= _palettes || _modData == null) return;
		if (m2 < 0) m2 = _modW.length - 1;
		for (int m = m1; m <= m2; m++) BuildCacheModule(p, m);
	}

	/** Caches the modules used by frames f1..f2 (f2 -1 = last) in palette p. */
	void BuildCacheFrames(int p, int f1, int f2)
	{
		if (p >= _palettes || _modData == null) return;
		// The last frame is length - 2 because of the sentinel. Modules shared by several frames
		// are converted once, thanks to BuildCacheModule's null checks.
		if (f2 < 0) f2 = _frmStart.length - 2;
		for (int k = _frmStart[f1]; k < _frmStart[f2 + 1]; k++) BuildCacheModule(p, _fmMod[k]);
	}

	/** Frees the raw module data; only cached palettes can be drawn afterwards. */
	void FreeCacheData() { _modData = null; }

	void FreeModuleImage(int p, int m)
	{
		if (p >= _palettes) return;
		// A negative m drops both caches of the whole palette.
		if (m < 0) { _modImg[p] = null; _modRGB[p] = null; return; }
		if (_modImg[p] != null) _modImg[p][m] = null;
		if (_modRGB[p] != null) _modRGB[p][m] = null;
	}

	boolean DoesPaletteHaveImageCache(int p) { return p < _palettes && _modImg != null && _modImg[p] != null; }

	boolean DoesPaletteHaveARGBCache(int p) { return p < _palettes && _modRGB != null && _modRGB[p] != null; }

	//------------------------------------------------------------ painting

	int GetFrameWidth(int f) { return _frmRect[f * 4 + 2]; }

	int GetFrameHeight(int f) { return _frmRect[f * 4 + 3]; }

	/**
	 * This subtracts the sentinel entry.
	 */
	int GetNFrames() { return _frmStart.length - 1; }

	/** Paints frame f with its origin at (x, y); flags bit0 flips horizontally, bit1 vertically. */
	void PaintFrame(Graphics g, int f, int x, int y, int flags)
	{
		for (int k = _frmStart[f]; k < _frmStart[f + 1]; k++)
		{
			int m = _fmMod[k], mx = _fmX[k], my = _fmY[k];
			// A flip mirrors each module about the frame origin. A module 10 wide at x 4 (covering
			// 4..14) moves to -14 (covering -14..-4).
			if ((flags & 1) != 0) mx = -mx - _modW[m];
			if ((flags & 2) != 0) my = -my - _modH[m];
			// XOR with the module's own flags lets a module already flipped in the frame come out
			// unflipped when the whole frame is flipped.
			PaintModule(g, m, x + mx, y + my, flags ^ _fmFlg[k]);
		}
	}

	void PaintModule(Graphics g, int m, int x, int y, int flags)
	{
		int p = _crtPal < _palettes ? _crtPal : 0, w = _modW[m], h = _modH[m];
		boolean raw = _modData != null;
		// A rect module with a fully opaque colour is drawn with fillRect and never needs a cache.
		// This path needs raw data; translucent rects go through the caches.
		if (raw && _modData[m][0] == 0)
		{
			int c = _pal[p][_modData[m][1] & 0xFF];
			if ((c >>> 24) == 0xFF)
			{
				int old = g.getColor();
				g.setColor(c);
				g.fillRect(x, y, w, h);
				g.setColor(old);
				return;
			}
		}
		if (_useRGB)
		{
			// A missing cache is built only while raw data exists. After FreeCacheData, a palette
			// without a cache borrows palette 0's, and nothing is drawn if that is missing too.
			if ((_modRGB[p] == null || _modRGB[p][m] == null) && raw) BuildCacheModule(p, m);
			int[][] c = _modRGB[p] != null ? _modRGB[p] : _modRGB[0];
			if (c == null || c[m] == null) return;
			int[] d = c[m];
			// drawRGB cannot transform, so a flipped copy is built on every call: source row h-1-j
			// under a vertical flip, column w-1-i under a horizontal one.
			if (flags != 0)
			{
				d = new int[w * h];
				for (int j = 0; j < h; j++)
					for (int i = 0; i < w; i++)
						d[j * w + i] = c[m][((flags & 2) != 0 ? h - 1 - j : j) * w + ((flags & 1) != 0 ? w - 1 - i : i)];
			}
			g.drawRGB(d, 0, w, x, y, w, h, true);
		}
		else
		{
			if ((_modImg[p] == null || _modImg[p][m] == null) && raw) BuildCacheModule(p, m);
			Image[] c = _modImg[p] != null ? _modImg[p] : _modImg[0];
			if (c == null || c[m] == null) return;
			g.drawRegion(c[m], 0, 0, w, h, TRANS[flags & 3], x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	int GetAFrames(int a) { return _anmStart[a + 1] - _anmStart[a]; }

	int GetAFrameTime(int a, int i) { return _afTime[_anmStart[a] + i]; }

	void PaintAFrame(Graphics g, int a, int i, int x, int y, int flags)
	{
		int k = _anmStart[a] + i;
		// The animation frame's offset is negated on each flipped axis, and its own flags combine
		// by XOR, as in PaintFrame.
		PaintFrame(g, _afFrm[k], x + ((flags & 1) != 0 ? -_afX[k] : _afX[k]), y + ((flags & 2) != 0 ? -_afY[k] : _afY[k]), flags ^ _afFlg[k]);
	}

	//------------------------------------------------------------ fonts

	/** map[c] = frame of char c (-1 none); without a map, frame = c - 32. */
	void SetCharMap(short[] map) { _charMap = map; }

	void SetCharSpacing(int s) { _charSpacing = s; }

	int GetCharSpacing() { return _charSpacing; }

	void SetLineSpacing(int s) { _lineSpacing = s; }

	int GetLineSpacing() { return _lineSpacing; }

	/** Loads a PicFont file from the classpath (PicFont's own loader resolves names against java.lang). */
	void LoadBitmapFont(String name)
	{
		_bmFont = new PicFont();
		try
		{
			java.io.InputStream in = ASprite.class.getResourceAsStream(name);
			_bmFont.load(in.readAllBytes());
			in.close();
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Bitmap-font colour of palette i is colors[i]. */
	void SetBitmapFontPalette(int[] colors) { _bmPal = colors; }

	/** Keeps up to n rendered bitmap-font glyphs as images. */
	void InitBitmapFontCachePool(int n)
	{
		_bmPool = n;
		_bmCache = new Hashtable<Integer, Image>();
	}

	int CharFrame(char c)
	{
		// With a map, chars past its end give -1. Without one, space is frame 0; for example, 'A'
		// (65) is frame 33 if the sprite has more than 33 frames.
		if (_charMap != null) return c < _charMap.length ? _charMap[c] : -1;
		return c >= 32 && c - 32 < GetNFrames() ? c - 32 : -1;
	}

	int CharWidth(char c)
	{
		// A bitmap font supplies the widths, but _charSpacing is still added by the callers.
		if (_bmFont != null) return _bmFont.charWidth(c);
		int f = CharFrame(c);
		return f < 0 ? 0 : GetFrameWidth(f);
	}

	int GetSpaceWidth() { return CharWidth(' '); }

	int GetLineHeight()
	{
		if (_bmFont != null) return _bmFont.fontSize();
		// The tallest frame is measured once and kept in _fontH.
		if (_fontH < 0)
			for (int f = 0; f < GetNFrames(); f++) _fontH = Math.max(_fontH, GetFrameHeight(f));
		return _fontH;
	}

	void DrawChar(Graphics g, char c, int x, int y, int pal)
	{
		if (_bmFont != null)
		{
			// An out-of-range pal uses entry 0, and with no palette set the colour is white.
			int col = _bmPal == null ? 0xFFFFFF : _bmPal[pal < _bmPal.length ? pal : 0];
			// Without a pool, the glyph is drawn directly with the colour set and then restored.
			if (_bmCache == null)
			{
				int old = g.getColor();
				g.setColor(col);
				_bmFont.drawChar(g, c, x, y);
				g.setColor(old);
				return;
			}
			// Colour is part of the key, so one glyph in several palettes is cached separately;
			// for example, 'A' in palette 2 gives 0x20041.
			Integer key = Integer.valueOf(c | pal << 16);
			Image im = _bmCache.get(key);
			if (im == null)
			{
				// A char the font lacks draws nothing. Each glyph row is a bit mask where bit j is
				// column j, read from whichever map the font uses.
				int idx = _bmFont.charIndex(c), s = _bmFont.m_fontSize;
				if (idx < 0) return;
				int[] b = new int[s * s];
				for (int r = 0; r < s; r++)
				{
					int bits = _bmFont.m_bFontMapUseShort ? _bmFont.m_fontMapShort[idx * s + r] : _bmFont._fontMapInt[idx * s + r];
					for (int j = 0; j < s; j++) b[r * s + j] = (bits & 1 << j) != 0 ? col | 0xFF000000 : 0;
				}
				GradualEffect.gradualEffect(b, s, s, col | 0xFF000000, 2);
				im = Image.createRGBImage(b, s, s, true);
				// When the pool is full, every cached glyph is dropped at once before the new one
				// is added.
				if (_bmCache.size() >= _bmPool) _bmCache.clear();
				_bmCache.put(key, im);
			}
			g.drawImage(im, x, y, Graphics.TOP | Graphics.LEFT);
			return;
		}
		int f = CharFrame(c);
		if (f < 0) return;
		int old = _crtPal;
		_crtPal = pal;
		// The offset is taken from the frame's bounding box, so its top-left corner lands at x, y.
		// The palette is switched to pal for this one call and then restored.
		PaintFrame(g, f, x - _frmRect[f * 4], y - _frmRect[f * 4 + 1], 0);
		_crtPal = old;
	}

	static boolean IsEscape(String s, int i)
	{
		// Only a backslash followed by a digit counts; a lone trailing backslash is drawn as a
		// char.
		return s.charAt(i) == '\\' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1));
	}

	/** Width of s[a..b) (palette escapes take no room). */
	int StringWidth(String s, int a, int b)
	{
		// Spacing follows each visible char and the last one is removed. Widths 5 and 6 with
		// spacing 1 give 5+1+6+1-1 = 12. Zero-width chars add no spacing.
		int w = 0;
		for (int i = a; i < b; i++)
		{
			if (IsEscape(s, i)) { i++; continue; }
			int cw = CharWidth(s.charAt(i));
			if (cw > 0) w += cw + _charSpacing;
		}
		return w > 0 ? w - _charSpacing : 0;
	}

	/** Sets the static current string size to s's size (lines split at '\n'). */
	void UpdateStringSize(String s)
	{
		int w = 0, n = 1;
		for (int a = 0, b; a <= s.length(); a = b + 1, n++)
		{
			b = s.indexOf('\n', a);
			if (b < 0) b = s.length();
			w = Math.max(w, StringWidth(s, a, b));
			if (b == s.length()) break;
		}
		s_strW = w;
		s_strH = n * GetLineHeight() + (n - 1) * _lineSpacing;
	}

	static int GetCurrentStringWidth() { return s_strW; }

	static int GetCurrentStringHeight() { return s_strH; }

	/** Draws s[a..b) starting at x, y (top-left); returns the palette in use at its end. */
	int DrawLine(Graphics g, String s, int a, int b, int x, int y, int pal)
	{
		for (int i = a; i < b; i++)
		{
			// The palette switch holds for all later chars and is passed back to the caller.
			if (IsEscape(s, i)) { pal = s.charAt(++i) - '0'; continue; }
			char c = s.charAt(i);
			int cw = CharWidth(c);
			if (cw <= 0) continue;
			DrawChar(g, c, x, y, pal);
			x += cw + _charSpacing;
		}
		return pal;
	}

	/** Draws lines [starts[i], ends[i]) for i in [0, n) as one block anchored at x, y. */
	void DrawLines(Graphics g, String s, int[] starts, int[] ends, int n, int x, int y, int anchor, int pal)
	{
		// The block height leaves out the spacing after the last line. VCENTER moves up half of
		// it, and each line is aligned horizontally by its own width.
		int lh = GetLineHeight() + _lineSpacing, h = n * lh - _lineSpacing;
		if ((anchor & Graphics.VCENTER) != 0) y -= h >> 1;
		else if ((anchor & Graphics.BOTTOM) != 0) y -= h;
		for (int i = 0; i < n; i++, y += lh)
		{
			int w = StringWidth(s, starts[i], ends[i]);
			int lx = (anchor & Graphics.HCENTER) != 0 ? x - (w >> 1) : (anchor & Graphics.RIGHT) != 0 ? x - w : x;
			// The palette carries from line to line, so an escape affects the following lines.
			pal = DrawLine(g, s, starts[i], ends[i], lx, y, pal);
		}
	}

	/** Draws s (lines split at '\n'); anchors as MIDP (0 = top-left); "\N" switches to palette N for the rest of s. */
	void DrawString(Graphics g, String s, int x, int y, int anchor)
	{
		// Line ends exclude the '\n' itself. Drawing starts in the current palette.
		int n = 1;
		for (int i = 0; i < s.length(); i++) if (s.charAt(i) == '\n') n++;
		int[] a = new int[n], b = new int[n];
		for (int i = 0, p = 0; i < n; i++)
		{
			int e = s.indexOf('\n', p);
			a[i] = p;
			b[i] = e < 0 ? s.length() : e;
			p = b[i] + 1;
		}
		DrawLines(g, s, a, b, n, x, y, anchor, _crtPal);
	}

	void DrawPage(Graphics g, String s, int x, int y, int anchor)
	{
		DrawString(g, s, x, y, anchor);
	}

	/** Draws n, zero-padded to digits characters. */
	void DrawNumber(Graphics g, int n, int digits, int x, int y, int anchor)
	{
		// For example, 7 with 3 digits draws "007".
		String s = String.valueOf(n);
		while (s.length() < digits) s = "0" + s;
		DrawString(g, s, x, y, anchor);
	}

	/** Splits s into lines no wider than w: result[0] = line count, result[1 + i] = end of line i (the next line starts
	 * after it, skipping one ' ' or '\n'). Breaks at '\n', spaces, or after any CJK character; h is not used. */
	short[] WraptextB(String s, int w, int h)
	{
		// brk records the last place a line may end: at a space, which is then skipped, or just
		// after a char at or above 0x2E80. With width 20, 5-wide chars and spacing 0, "ab cd ef"
		// gives {3, 2, 5, 8}.
		short[] r = new short[s.length() + 2];
		int n = 0, len = s.length();
		for (int a = 0; a <= len; )
		{
			int brk = -1, x = 0, i = a;
			for (; i < len; i++)
			{
				char c = s.charAt(i);
				if (c == '\n') break;
				if (IsEscape(s, i)) { i++; continue; }
				int cw = CharWidth(c);
				// i > a makes every line take at least one char before it can wrap. An overflowing
				// space ends the line there; otherwise the line backs up to brk, or breaks
				// mid-word when brk is not past the line start.
				if (x + cw > w && i > a)
				{
					if (c == ' ') break;
					if (brk > a) i = brk;
					break;
				}
				if (cw > 0) x += cw + _charSpacing;
				if (c == ' ') brk = i;
				else if (c >= 0x2E80) brk = i + 1;
			}
			// An empty string gives {1, 0}, a single empty line.
			r[++n] = (short) i;
			if (i >= len) break;
			char c = s.charAt(i);
			// Exactly one space or '\n' is skipped between lines.
			a = c == ' ' || c == '\n' ? i + 1 : i;
		}
		r[0] = (short) n;
		short[] o = new short[n + 1];
		System.arraycopy(r, 0, o, 0, n + 1);
		return o;
	}

	/** Draws lines [start, start + count) of the WraptextB result info as one block anchored at x, y. */
	void DrawPageB(Graphics g, String s, short[] info, int x, int y, int start, int count, int anchor)
	{
		// n is clipped to the lines that exist.
		int n = Math.min(info[0], start + count) - start, pal = _crtPal;
		if (n <= 0) return;
		int[] a = new int[n], b = new int[n];
		for (int i = 0, p = 0; i < start + n; i++)
		{
			int e = info[i + 1];
			// Escapes in the skipped lines are replayed, so the page starts in the palette in
			// effect at its first line. Line starts are recomputed by skipping separators the same
			// way WraptextB did.
			if (i < start) { for (int k = p; k < e; k++) if (IsEscape(s, k)) pal = s.charAt(++k) - '0'; }
			else { a[i - start] = p; b[i - start] = e; }
			p = e < s.length() && (s.charAt(e) == ' ' || s.charAt(e) == '\n') ? e + 1 : e;
		}
		DrawLines(g, s, a, b, n, x, y, anchor, pal);
	}
}
