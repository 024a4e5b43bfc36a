/*
 * Base of what Display shows; Canvas.setShown keeps shown current.
 */
package javax.microedition.lcdui;

/** MIDP Displayable: something Display can show; the game only shows Canvases. */
public abstract class Displayable {
	boolean shown;
}
