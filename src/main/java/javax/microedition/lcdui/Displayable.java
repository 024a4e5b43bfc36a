package javax.microedition.lcdui;

/** MIDP Displayable: something Display can show; the game only shows Canvases. */
public abstract class Displayable {
	boolean shown;

	public abstract int getWidth();
	public abstract int getHeight();
	public boolean isShown() { return shown; }
}
