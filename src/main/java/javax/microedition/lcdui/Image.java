package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** MIDP Image holding an android.graphics.Bitmap. */
public class Image {
	final Bitmap bmp;
	private final boolean mutable;

	private Image(Bitmap b, boolean m) { bmp = b; mutable = m; }

	/** Loads a resource; "s" means "/s.png" (a "/" and ".png" are added when missing). */
	public static Image createImage(String name) throws IOException {
		if (!name.startsWith("/")) name = "/" + name;
		if (name.lastIndexOf('.') < name.lastIndexOf('/')) name += ".png";
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) throw new IOException("no image " + name);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null) throw new IOException("bad image " + name);
		return new Image(b, false);
	}

	public static Image createImage(byte[] data, int off, int len) {
		Bitmap b = BitmapFactory.decodeByteArray(data, off, len);
		if (b == null) throw new IllegalArgumentException("bad image data");
		return new Image(b, false);
	}

	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b, true);
	}

	public static Image createImage(Image src) {
		return src.mutable ? new Image(src.bmp.copy(Bitmap.Config.ARGB_8888, false), false) : src;
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean alpha) {
		int[] c = new int[width * height];
		for (int i = 0; i < c.length; i++) c[i] = alpha ? rgb[i] : rgb[i] | 0xFF000000;
		return new Image(Bitmap.createBitmap(c, width, height, Bitmap.Config.ARGB_8888), false);
	}

	public Graphics getGraphics() {
		if (!mutable) throw new IllegalStateException("immutable image");
		return new Graphics(bmp);
	}

	public int getWidth() { return bmp.getWidth(); }
	public int getHeight() { return bmp.getHeight(); }

	public void getRGB(int[] rgb, int off, int scan, int x, int y, int width, int height) {
		bmp.getPixels(rgb, off, scan, x, y, width, height);
	}
}
