/*
 * Gives the one shared 14-pixel sans-serif font, made on first use, with its measures taken from
 * the Android Paint. Android reports ascent as a negative number, so it is stored negated and the
 * height is ascent plus descent. Widths are rounded up to whole pixels.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/** MIDP Font backed by an android.graphics.Paint: the default font, all the code uses. */
public class Font {
	private static Font def;
	final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	final int ascent, descent;

	private Font() {
		p.setTypeface(Typeface.SANS_SERIF);
		p.setTextSize(14);
		Paint.FontMetricsInt m = p.getFontMetricsInt();
		ascent = -m.ascent;
		descent = m.descent;
	}

	public static Font getDefaultFont() {
		if (def == null) def = new Font();
		return def;
	}

	public int getHeight() { return ascent + descent; }
	public int stringWidth(String s) { return (int) Math.ceil(p.measureText(s)); }
}
