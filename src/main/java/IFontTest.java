/**
 * Holds sizes, spacings and indices for a font test menu, an option menu and a text area; fields
 * built from GLLib screen size aren't compile-time constants, so they're fixed when the interface
 * is first initialized.
 */
interface IFontTest
{
	// Menu

	public static final int WIDTH			= 6;
	public static final int HEIGHT			= 7;

	public static final int CHAR_SPACING	= 10;
	/**
	 * With HEIGHT 7 this gives 9, two rows more than a glyph.
	 */
	public static final int LINE_SPACING	= HEIGHT + 2;

	public static final int SPACE_WIDTH	= 11;
	
	public static final int ANCHOR_HORIZONTAL	= 5;
	public static final int ANCHOR_VERTICAL		= 4;

	public static final int PALETTE			= 8;
	public static final int MENU_PALETTE	= 1;

	public static final int COLORS			= 3;

	public static final int STRING_ID	= 2;
	
	public static final int FONT		= 0;										// desired font
	public static final int MENU_Y		= GLLib.GetScreenHeight() - 18;
	public static final int LANGUAGE	= 1;										// desired language

	// Option Menu

	public static final int MENU_FONT           = 26;

	public static final int ITEM_COUNT  = 12;

	public static final int ITEM_VALUE  = 0;
	public static final int ITEM_MIN    = 1;
	public static final int ITEM_MAX    = 2;

	// Text Menu
	public static final int TEXT_AREA_WIDTH     = GLLib.GetScreenWidth() - 10;
	/**
	 * With HEIGHT 7 the area starts at y 35 and is 70 shorter than the screen, leaving 35 below
	 * it, as the width leaves 5 each side of TEXT_AREA_X.
	 */
	public static final int TEXT_AREA_HEIGHT    = GLLib.GetScreenHeight() - HEIGHT * 10;

	public static final int TEXT_AREA_X         = 5;
	public static final int TEXT_AREA_Y         = HEIGHT * 5;
}
