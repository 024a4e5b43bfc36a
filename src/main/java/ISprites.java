/**
 * Assigns sprite indices and derives slot counts from them, so changing a font index changes the
 * totals.
 */
interface ISprites
{
	/****************************** BASIC LIB *******************************/

	// system managed
	public static final int SPR_CALRIRIA_LOGO				= 25;

	public static final int SPR_NUM_MANAGED_SPRITES			= SPR_CALRIRIA_LOGO;

	/*
	 * FONTS
	 */
	
	public static final int SPR_FONT_SMALL              = 26;
	public static final int SPR_FONT_BIG                = 27;
	
	public static final int SPR_FONT_COFFEE                = 29;
	
	public static final int SPR_FIRST_FONT              = SPR_FONT_SMALL;
	public static final int SPR_LAST_FONT               = SPR_FONT_COFFEE;
	
	public static final int SPR_MENUS_FONT              = SPR_FONT_BIG;
	public static final int SPR_DEFAULT_FONT            = SPR_MENUS_FONT;
	
	// sprites total
	public static final int SPR_NUM_SYSTEM_SPRITES			= SPR_LAST_FONT + 1 - SPR_NUM_MANAGED_SPRITES;

	/**
	 * Traced: SPR_NUM_SYSTEM_SPRITES is 29 + 1 - 25 = 5, so SPR_NUM is 25 + 5 = 30, always one
	 * past SPR_LAST_FONT.
	 */
	public static final int SPR_NUM							= SPR_NUM_MANAGED_SPRITES + SPR_NUM_SYSTEM_SPRITES;
}
