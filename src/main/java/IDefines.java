/*
 * Imports Graphics only to copy three of its anchor values into interface constants.
 */
import javax.microedition.lcdui.Graphics;

interface IDefines
{
	/** Anchors used unqualified by cGame. */
	public static final int TOP = Graphics.TOP;
	public static final int LEFT = Graphics.LEFT;
	public static final int RIGHT = Graphics.RIGHT;
}
