import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Loads a bitmap font from bytes and draws its glyphs. The file holds, in order: a version byte, a
 * flag byte, the glyph size, a fixed width, the char count, per-char widths unless widths are
 * fixed, the char codes, and one bit-row per glyph line. charIndex finds a glyph by binary search
 * over the char codes, which must be ascending, and caches the last result. drawChar expands the
 * glyph's rows into an ARGB buffer, optionally applies GradualEffect and ShadowEffect, and draws
 * it with drawRGB.
 */
class PicFont
{
	boolean					_loaded = false;
	byte[]					m_widths;
	char[]					m_chars;
	short[]				    m_fontMapShort;
	int[]					m_fontImgBuf;
	int[]					_fontMapInt;
	int 					m_fontSize;
	boolean					m_bFontMapUseShort;
	byte					m_version;
	byte					m_fixedWidth;
	byte					m_flag;
	static	 PicFont                mPicFont;

	static final boolean DEBUG_LOAD = true;

	//每个char的宽度都相同
	static final int BF_FIXED_WIDTH		= 1;
	boolean					m_bFixedWidth;

	char					_lastChar;
	int						_lastIndex;

	PicFont() {
	}

	PicFont(String fileName)
	{
		load(fileName);
	}
	
	public int fontSize()
	{
		return m_fontSize;
	}

	
	//利用InputStream.read() 读取图片字符集数据
	public void load(InputStream is) throws IOException
	{
		// Reads to the end of the stream, whatever available() reports.
		load(is.readAllBytes());
	}

	public void load(String fileName)
	{
		// The name is resolved through String's class. Only IOException is caught and printed,
		// which leaves _loaded false.
		try (InputStream is = "".getClass().getResourceAsStream(fileName)) {
			load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void load(byte[] data)
	{
		DataReader df = null;
		try {
			df = new DataReader(data); //利用数组data来初始化DataReader df

			m_version = (byte) df.read();

			//结构图01  版本号
			
			byte flag = (byte) df.read();

			//结构图02 flag字节(Char字体模块结构图)
			//         最低位为1表示所有字符等宽
			m_bFixedWidth = (flag & BF_FIXED_WIDTH) != 0;

			//结构图03 原始字体大小字节
			
			m_fontSize = df.readInt();

			{
				// A row holds one bit per column, so glyphs up to 16 pixels wide fit in a short;
				// wider fonts store rows as ints.
				m_bFontMapUseShort = m_fontSize <= 16;
			}

			//结构图04 固定字符宽度字节

			m_fixedWidth = (byte) df.read();

			//结构图05 一共定义的字符数量字节
			
			int count = df.readInt();

			//结构图06 每一个字符的宽度字节
			
			if (!m_bFixedWidth) 
			{
				m_widths = new byte[count];
				for (int i = 0; i < count; i++)
					m_widths[i] = (byte) df.read();
			}

			if (DEBUG_LOAD)
				System.out.println("version=0x"
						+ Integer.toHexString(m_version) + ",fontSize="
						+ m_fontSize + ",charCount=" + count);

			//结构图07 Unicode数值 char[]
			m_chars = new char[count];
			for (int i = 0; i < count; i++)
				m_chars[i] = (char) df.readShort();

			
			//结构图08 字符图形数据 m_fontMapShort / _fontMapInt
			
			int len = count * m_fontSize;
			if (m_bFontMapUseShort)
				m_fontMapShort = new short[len];
			else {
				_fontMapInt = new int[len];
			}
			for (int i = 0; i < len; i++) {
				if (m_bFontMapUseShort)
					m_fontMapShort[i] = df.readShort();
				else
					_fontMapInt[i] = df.readInt();
			}
	
			// One ARGB int per glyph pixel, reused by every drawChar call.
			m_fontImgBuf = new int[m_fontSize * m_fontSize];

			_loaded = true;
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			df.free();
		}
	}

	/**
	 * Walks bits 0 to fontSize-1 and draws one 1-pixel-high rect per run of set bits. For example,
	 * at size 8, 0b01100110 gives rects at x+1 and x+5, each 2 wide. A run that reaches the last
	 * column is flushed at i = fontSize-1.
	 */
	private void drawLine(Graphics g, int pixelBytes, int x, int y) {
		int xStart = 0;
		int count = 0;
		for (int i = 0; i < m_fontSize; i++) 
		{
			boolean high = (pixelBytes & 1 << i) != 0;
			if (high == false) 
			{
				if (count > 0)
					g.fillRect(x + xStart, y, count, 1);
				count = 0;
				continue;
			}
			if (count++ == 0) 
			{
				xStart = i;
			}

			if (i >= m_fontSize - 1) 
			{
				g.fillRect(x + xStart, y, count, 1);
			}
		}
	}

	private void drawCharLine(Graphics g, int start, int x, int y) 
    {
		for (int i = start; i < start + m_fontSize; i++, y++) 
		{
			int pixelBytes;
			if (m_bFontMapUseShort)
				pixelBytes = m_fontMapShort[i];
			else
				pixelBytes = _fontMapInt[i];
			drawLine(g, pixelBytes, x, y);
		}
	}

	private void drawCharImg(Graphics g, int start, int x, int y,
			int gradualType, int shadowType) 
    {
		// The current color is forced to full alpha. Set bits become that color, and clear bits
		// become 0, which drawRGB treats as transparent because processAlpha is true.
		int color = g.getColor() | 0xff000000;

		{
			int line = 0;
			for (int i = start; i < start + m_fontSize; i++, line += m_fontSize) {
				{
					int pixelBytes;
					if (m_bFontMapUseShort) 
					{
						pixelBytes = m_fontMapShort[i];
					} 
                    else
						pixelBytes = _fontMapInt[i];
					for (int j = 0; j < m_fontSize; j++) 
						m_fontImgBuf[line + j] = (pixelBytes & 1 << j) != 0 ? color
								: 0;

					
				}
			}
		}
		{
			int m_buf[] = m_fontImgBuf;
			int size = m_fontSize;
			//渐进色
			if (gradualType > 0)
				GradualEffect.gradualEffect(
				m_fontImgBuf,
				m_fontSize,
				m_fontSize,
				color,
				gradualType);
			// 阴影
			if (shadowType > -1) 
			{
				// The shadow is built after the gradient, so it copies the graded pixels. It is
				// drawn as a (size+2)-pixel square, with the glyph shifted one pixel right and
				// down inside it.
				ShadowEffect.shadow(m_fontImgBuf, m_fontSize, shadowType);
				size = ShadowEffect._shadowBufferSize;
				m_buf = ShadowEffect._shadowBuf;
			}

			g.drawRGB(m_buf, 0,
					size, x, y, size, size, true);
		}

	}

	/**
	 * The search needs `a` sorted ascending. Reaching the `<=` test means midVal equals key. A
	 * miss returns -(insertion point + 1), which is always negative.
	 */
	static int binarySearch(char[] a, char key) 
	{
		int low = 0;
		int high = a.length - 1;

		while (low <= high) 
 		{
			int mid = (low + high) >> 1;
			char midVal = a[mid];

			if (midVal < key)
				low = mid + 1;
			else if (midVal <= key)
				return mid;
			else
				high = mid - 1;
		}
		// key not found.
		return -(low + 1);
	}

	int charIndex(char ch)
	{
		int idx;

		if (ch == _lastChar)
			idx = _lastIndex;
		else {
			idx = binarySearch(m_chars, ch);
		}
		_lastChar = ch;
		return (_lastIndex = idx);
	}

	
 	public int charWidth(char ch) 
 	{
	   	// Returns 0 for chars not in the font. The second charIndex call is answered from the
	   	// cache.
	   	return m_bFixedWidth? m_fixedWidth: (charIndex(ch) < 0) ? 0 : m_widths[charIndex(ch)]; 
	} 
	
	
	/**
	 * Draws nothing for an unloaded font or an unknown char, and any exception while drawing is
	 * swallowed.
	 */
	public void drawChar(Graphics g, char ch, int x, int y,
			int gradualType, int shadowType)
	{
		if (_loaded) 
		{
			int index = charIndex(ch);
			if (index >= 0) 
			{
				int start = index * m_fontSize;
		
				try 
				{
					drawCharImg(g, start, x, y, gradualType, shadowType);
				} 
				catch (Exception e) {}	
			}
		}
	}

	public void drawChar(Graphics g, char ch, int x, int y)
	{
		// The default is gradient type 2 with no shadow.
		drawChar(g, ch, x, y, 2,
				ShadowEffect.SHADOW_NONE);
	}
}
