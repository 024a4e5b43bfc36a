package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/** MIDP Font backed by an android.graphics.Paint. */
public class Font {
	public static final int FACE_SYSTEM = 0, FACE_MONOSPACE = 32, FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0, STYLE_BOLD = 1, STYLE_ITALIC = 2, STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8, SIZE_MEDIUM = 0, SIZE_LARGE = 16;
	private static Font def;
	final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	final int ascent, descent;

	private Font(int face, int style, int size) {
		p.setTypeface(Typeface.create(face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.SANS_SERIF, style & 3));
		p.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		p.setTextSize(size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 18 : 14);
		Paint.FontMetricsInt m = p.getFontMetricsInt();
		ascent = -m.ascent;
		descent = m.descent;
	}

	public static Font getFont(int face, int style, int size) { return new Font(face, style, size); }

	public static Font getDefaultFont() {
		if (def == null) def = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		return def;
	}

	public int getHeight() { return ascent + descent; }
	public int getBaselinePosition() { return ascent; }
	public int stringWidth(String s) { return (int) Math.ceil(p.measureText(s)); }
	public int substringWidth(String s, int off, int len) { return stringWidth(s.substring(off, off + len)); }
	public int charWidth(char ch) { return stringWidth(String.valueOf(ch)); }
}
