/*
 * Wraps a decoded Android bitmap as a MIDP Image. createImage resolves a resource name to an
 * absolute path with a .png suffix, then decodes it. A missing resource and an undecodable one
 * both become an IOException. createRGBImage copies the pixels into a new bitmap and makes them
 * opaque when alpha is false.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** MIDP Image holding an android.graphics.Bitmap. */
public class Image {
	final Bitmap bmp;

	private Image(Bitmap b) { bmp = b; }

	/** Loads a resource; "s" means "/s.png" (a "/" and ".png" are added when missing). */
	public static Image createImage(String name) throws IOException {
		if (!name.startsWith("/")) name = "/" + name;
		// Adds the suffix only when no dot follows the last slash: "fish" becomes "/fish.png", and
		// "/a.b/c" becomes "/a.b/c.png".
		if (name.lastIndexOf('.') < name.lastIndexOf('/')) name += ".png";
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) throw new IOException("no image " + name);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null) throw new IOException("bad image " + name);
		return new Image(b);
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean alpha) {
		int[] c = new int[width * height];
		// Without alpha every pixel gets a full alpha byte, so stray high bits in rgb cannot make
		// it see-through.
		for (int i = 0; i < c.length; i++) c[i] = alpha ? rgb[i] : rgb[i] | 0xFF000000;
		return new Image(Bitmap.createBitmap(c, width, height, Bitmap.Config.ARGB_8888));
	}

	public int getWidth() { return bmp.getWidth(); }
	public int getHeight() { return bmp.getHeight(); }
}
