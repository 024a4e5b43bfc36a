interface IDefines
{
	/** Anchors used unqualified by cGame (same values as Graphics.TOP, LEFT, RIGHT). */
	public static final int TOP = 16;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
}
