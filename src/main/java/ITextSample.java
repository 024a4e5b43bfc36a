/**
 * Groups integer IDs for text settings, menu items and text styles, plus pixel positions for a
 * menu row and a text area.
 */
interface ITextSample 
{
	// -- Text configuration ID's
	static final	int	FONT						= 0;
	static final	int	PALETTE						= 1;
	static final	int	MENU_FONT					= 0x1A;
	static final	int	MENU_PALETTE				= 0x01;
	// -- Text String ID's
	static final	int	STRING_ID					= 0x0C;
	// -- Menu configuration
	static final	int	ITEM_COUNT					= 0x0D;
	// -- Options Menu Item Options
	static final	int	STYLE_NORMAL				= 0x00;
	static final	int	STYLE_BOLD					= 0x01;
	static final	int	STYLE_UNDERLINE				= 0x02;
	/**
	 * One past STYLE_UNDERLINE, so it is the number of styles, 0 to 2.
	 */
	static final	int	STYLE_COUNT					= 0x03;
	static final	int	CHAR_NUM					= 0x0B;

	static final	int	LINE_SPACING 				= 0x03;
	static final	int	CHAR_SPACING                = 0x04;
	static final	int	SPACE_WIDTH 			    = 0x05;
	static final	int	WIDTH						= 0x06;
	static final	int	HEIGHT						= 0x07;
	static final	int	ANCHOR_VERTICAL				= 0x08;
	static final	int	ANCHOR_HORIZONTAL			= 0x09;
	static final	int	STARTING_LINE				= 0x0A;
	
	// -- Menu Item Position
	static final	int	MENU_Y						= GLLib.GetScreenHeight() - 30;
	// -- Text Area Position
	static final	int	TEXT_AREA_X					= 5;
	static final	int	TEXT_AREA_Y					= 30;
	/**
	 * Also fixed at first initialization. With TEXT_AREA_X at 5, this leaves a 5 pixel margin on
	 * each side.
	 */
	static final	int	TEXT_AREA_WIDTH				= GLLib.GetScreenWidth() - 10;
	static final	int	TEXT_AREA_HEIGHT			= 130;
	
	// -- Menu item types
	static final	int	ITEM_MIN					= 0x01;
	static final	int	ITEM_MAX					= 0x02;
	static final	int	ITEM_VALUE					= 0x00;
	
	// -- Enable debug lines
	static final	boolean	DEBUG_LINES				= false;
}
