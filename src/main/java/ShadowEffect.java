/**
 * Adds a one-pixel shadow to a square ARGB glyph buffer. The glyph is copied into a shared static
 * buffer two pixels larger per side, at row 1 and column 1. Opaque black is then painted into the
 * chosen neighbours of each glyph pixel, but only where nothing is drawn yet.
 */
class ShadowEffect
{
	public static final int SHADOW_DOWNRIGHT = 0x00;
	public static final int SHADOW_DOWNLEFT = 0x01;
	public static final int SHADOW_UPLEFT = 0x02;
	public static final int SHADOW_UPRIGHT = 0x03;
	public static final int SHADOW_SURROUND = 0x04;
	public static final int SHADOW_NONE = -1;
	
	static int[] _shadowBuf;
	static int _shadowBufferSize;
	static int _shadowColor = 0xff000000;
	
	static public void setupShadowBuffer(int fontSize) {
		_shadowBufferSize = fontSize + 2;
		_shadowBuf = new int[_shadowBufferSize * _shadowBufferSize];
	}

	static public void shadow(int[] buf, int fontSize, int shadowType) {
		// The shared buffer is rebuilt only when the size changes, so calls for one font size
		// reuse it.
		if (_shadowBuf == null || _shadowBufferSize != fontSize + 2)
			setupShadowBuffer(fontSize);

		int color = 0;
		for (int i = 0; i < _shadowBuf.length; i++) {
			_shadowBuf[i] = color;
		}
		
		int line = 0;
		// Row 1, column 1. For size 12 the buffer is 14 wide, so glyph pixel (h, w) lands at
		// (h+1)*14 + w+1. The border keeps offsets of ±1 and ±14 inside the buffer.
		int shadowLine = _shadowBufferSize + 1;
		for (int h = 0; h < fontSize; h++) {
			for (int w = 0; w < fontSize; w++) {
				if (buf[line+w] != 0) {
					int shadowOff = shadowLine + w;
					// Glyph pixels are written unconditionally, so one that lands where an earlier
					// shadow was painted overwrites it.
					_shadowBuf[shadowOff] = buf[line+w];
					if (shadowType == SHADOW_SURROUND) {// around
						
						setShadowColor(shadowOff - 1);// left
						setShadowColor(shadowOff + 1);// right
						setShadowColor(shadowOff - _shadowBufferSize);// up
						setShadowColor(shadowOff + _shadowBufferSize);// down
						
					} else if(shadowType==SHADOW_DOWNRIGHT) {
					    setShadowColor(shadowOff + _shadowBufferSize + 1);// down-right
					} else if(shadowType==SHADOW_DOWNLEFT) {
					    setShadowColor(shadowOff + _shadowBufferSize - 1);// down-left
					} else if(shadowType==SHADOW_UPLEFT) {
					    setShadowColor(shadowOff - _shadowBufferSize - 1);// up-left
					} else if(shadowType==SHADOW_UPRIGHT) {
					    setShadowColor(shadowOff - _shadowBufferSize + 1);// up-right
					}
				}
			}
			line += fontSize;
			shadowLine += _shadowBufferSize;
		}

	}
	static void setShadowColor(int off) {
		// Only cells whose alpha byte is 0 take the shadow color; already-drawn pixels keep their
		// color.
		if ((_shadowBuf[off]&0xff000000) == 0)
			_shadowBuf[off] = _shadowColor;
	}
}
