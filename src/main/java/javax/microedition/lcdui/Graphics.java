/*
 * Draws MIDP calls onto an Android canvas over one bitmap, with colour, clip and font kept as
 * state. The clip works as a saved canvas layer at a fixed base save count, so each setClip
 * replaces the last clip rather than narrowing it. Images are placed by anchor flags, and
 * drawRegion turns a Sprite transform number into an affine matrix. Canvas calls reset before each
 * paint.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/** MIDP Graphics drawing on an android.graphics.Canvas over a Bitmap; the clip is kept here. */
public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	// a,b,d,e of the matrix mapping region (u,v) to (a*u+b*v, d*u+e*v), for Sprite transforms 0..7
	private static final int[] TR = {1,0,0,1, 1,0,0,-1, -1,0,0,1, -1,0,0,-1, 0,1,1,0, 0,-1,1,0, 0,1,-1,0, 0,-1,-1,0};
	private final android.graphics.Canvas c;
	private final int w, h, base;
	private final Paint p = new Paint(0), ip = new Paint(0);
	private int cx, cy, cw, ch, color;
	private Font font;

	Graphics(Bitmap b) {
		c = new android.graphics.Canvas(b);
		w = b.getWidth();
		h = b.getHeight();
		// The save depth before any clip; setClip goes back to it, so clips never stack.
		base = c.getSaveCount();
		reset();
	}

	void reset() {
		setClip(0, 0, w, h);
		setColor(0);
		font = Font.getDefaultFont();
	}

	/**
	 * Alpha bits are dropped and the paint is always opaque.
	 */
	public void setColor(int rgb) { color = rgb & 0xFFFFFF; p.setColor(0xFF000000 | color); }
	public int getColor() { return color; }

	public Font getFont() { return font; }

	public int getClipX() { return cx; }
	public int getClipY() { return cy; }
	public int getClipWidth() { return cw; }
	public int getClipHeight() { return ch; }

	public void setClip(int x, int y, int width, int height) {
		// Negative sizes become 0, which clips everything away.
		cx = x; cy = y; cw = Math.max(width, 0); ch = Math.max(height, 0);
		c.restoreToCount(base);
		c.save();
		c.clipRect(cx, cy, cx + cw, cy + ch);
	}

	private Paint paint(boolean fill) {
		p.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		return p;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		c.drawLine(x1, y1, x2, y2, paint(false));
		c.drawPoint(x1, y1, p); // a hairline leaves out its far end
		c.drawPoint(x2, y2, p);
	}

	public void fillRect(int x, int y, int width, int height) {
		// An empty or negative rectangle draws nothing.
		if (width > 0 && height > 0) c.drawRect(x, y, x + width, y + height, paint(true));
	}

	public void drawRect(int x, int y, int width, int height) {
		// The half-pixel shift centres the stroke on pixel rows, so the outline covers x to
		// x+width, which is width+1 pixels.
		if (width >= 0 && height >= 0) c.drawRect(x + .5f, y + .5f, x + width + .5f, y + height + .5f, paint(false));
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		c.drawPath(path, paint(true));
	}

	public void drawString(String s, int x, int y, int anchor) {
		Font f = font;
		// With no anchor, the text is placed top-left.
		if (anchor == 0) anchor = TOP | LEFT;
		if ((anchor & HCENTER) != 0) x -= f.stringWidth(s) / 2;
		else if ((anchor & RIGHT) != 0) x -= f.stringWidth(s);
		// drawText takes a baseline: TOP moves down by the ascent, BOTTOM moves up by the descent,
		// VCENTER centres the font height, and no vertical flag leaves y as the baseline.
		if ((anchor & TOP) != 0) y += f.ascent;
		else if ((anchor & BOTTOM) != 0) y -= f.descent;
		else if ((anchor & VCENTER) != 0) y += f.ascent - f.getHeight() / 2;
		// The font's own paint draws the text, so it takes the current colour here.
		f.p.setColor(p.getColor());
		c.drawText(s, x, y, f.p);
	}

	private static int ax(int x, int wd, int anchor) { return (anchor & HCENTER) != 0 ? x - wd / 2 : (anchor & RIGHT) != 0 ? x - wd : x; }
	private static int ay(int y, int ht, int anchor) { return (anchor & VCENTER) != 0 ? y - ht / 2 : (anchor & BOTTOM) != 0 ? y - ht : y; }

	public void drawImage(Image img, int x, int y, int anchor) {
		c.drawBitmap(img.bmp, ax(x, img.getWidth(), anchor), ay(y, img.getHeight(), anchor), ip);
	}

	public void drawRegion(Image src, int xs, int ys, int width, int height, int transform, int xd, int yd, int anchor) {
		int i = transform * 4, a = TR[i], b = TR[i + 1], d = TR[i + 2], e = TR[i + 3];
		// Transforms 4 to 7 swap axes, so the drawn width and height trade places, which the
		// anchor must use.
		int dw = transform >= 4 ? height : width, dh = transform >= 4 ? width : height;
		int x = ax(xd, dw, anchor), y = ay(yd, dh, anchor);
		Matrix m = new Matrix();
		// A negative coefficient makes output run backwards, so the origin moves by the drawn
		// size: for transform 2 (a=-1), source u lands at x+width-u, which keeps the result inside
		// x..x+width.
		m.setValues(new float[] {a, b, x + (a < 0 || b < 0 ? dw : 0), d, e, y + (d < 0 || e < 0 ? dh : 0), 0, 0, 1});
		c.save();
		c.concat(m);
		// The region is drawn at the origin of the transformed space, so the matrix alone places
		// and flips it.
		c.drawBitmap(src.bmp, new Rect(xs, ys, xs + width, ys + height), new Rect(0, 0, width, height), ip);
		c.restore();
	}

	@SuppressWarnings("deprecation")
	public void drawRGB(int[] rgb, int off, int scan, int x, int y, int width, int height, boolean alpha) {
		c.drawBitmap(rgb, off, scan, x, y, width, height, alpha, ip);
	}
}
