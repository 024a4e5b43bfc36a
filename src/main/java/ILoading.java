/**
 * Defines a loading bar's geometry, integer codes naming loading and unloading steps, and sprite
 * palette alpha modes. The bar sizes read screen size from GLLib and cGame, so they are set when
 * the interface is first initialized rather than inlined by the compiler. Across the loading and
 * unloading groups every code is distinct, while the alpha modes reuse 0 to 2 as a separate set.
 */
interface ILoading
{
    /**
     * Half the screen width, so a 240-wide screen gives a 120-wide bar.
     */
    public static final int LOADING_BAR_WIDTH					= GLLib.GetScreenWidth()>>1;
    public static final int LOADING_BAR_HEIGHT					= 14;

    public static final int LOADING_BAR_OFFSET_X				= cGame.GetScreenWidth()>>1;
    /**
     * Multiplying before dividing keeps integer precision: a height of 320 gives 2880 / 12 = 240,
     * three quarters down the screen.
     */
    public static final int LOADING_BAR_OFFSET_Y				= cGame.GetScreenHeight() * 9 / 12;	

    public static final int LOADING_PACK_CLOSE					= 0;
    public static final int LOADING_PACK_OPEN_FONT				= 1;
    public static final int LOADING_PACK_OPEN_MAP				= 2;
    public static final int LOADING_PACK_OPEN_PALBLENDDEMO		= 3;
    public static final int LOADING_PACK_OPEN_PFXTILESETDEMO	= 4;
    public static final int LOADING_PACK_OPEN_SPRITES			= 6;
    public static final int LOADING_PACK_OPEN_GUI				= 7;
    public static final int LOADING_PACK_OPEN_FISHTEST			= 8;
    public static final int LOADING_PACK_OPEN_TILESPRITES		= 9;

    /**
     * Declared out of numeric order; this group covers 30 to 36 plus 39 and 40, with 37 and 38
     * given to the math table and RMS steps below.
     */
    public static final int LOADING_SYSTEM_MENUS				= 40;	
    public static final int LOADING_SYSTEM_SOUNDS				= 39;
    public static final int LOADING_SYSTEM_SPLASH_IMAGE			= 33;
    public static final int LOADING_SYSTEM_CHARMAP				= 32;
    public static final int LOADING_SYSTEM_COMMON_TEXT			= 30;
    public static final int LOADING_SYSTEM_FONTS				= 31;
    public static final int LOADING_SYSTEM_IGP					= 34;
    public static final int LOADING_SYSTEM_CHOOSE_NEXT_STATE	= 36;
    public static final int LOADING_SYSTEM_READ_JAD_PARAMS      = 35;

    public static final int LOADING_MATH_TABLES					= 37;

    public static final int LOADING_READ_RMS					= 38;

    public static final int LOADING_GUI_SPRITES					= 41;

    public static final int LOADING_GUI_IGM_SPRITES				= 42;
    public static final int LOADING_SYSTEM_IGM					= 43;

    // gameplay
    public static final int LOADING_PACK_OPEN_FISHSPRITES		= 44;
    public static final int LOADING_GAMEPLAY_SPRITES				= 45;
    public static final int LOADING_GAMEPLAY_TILESETS			= 46;
    public static final int LOADING_GAMEPLAY_ENTITIES			= 47;
    public static final int LOADING_GAMEPLAY_MENUS				= 48;
    public static final int LOADING_TILESET_SPRITES				= 49;

    /**
     * In hex, 0x34 equals 52, clear of the 44 to 49 gameplay codes above it.
     */
    public static final int LOADING_CHECK_FISH_ANIMOBJ			= 0x34;
    public static final int LOADING_CATCH_FISHFRAMES			= 250;

    public static final int LOADING_GAMEPLAY_TEXT				= 151;
    public static final int LOADING_SPECIFIC_SPRITES			= 152;
    public static final int LOADING_GAMEPLAY_FISHSPRITES		= 153;

    public static final int LOADING_MENUBG_SPRITES				= 150;
    public static final int LOADING_MENUBG_FISHSPRITES			= 154;

    public static final int LOADING_PUZZLE_PNG					= 155;

    public static final int LOADING_EXECUTE_SPRITE_REQUESTS		= 140;
    public static final int LOADING_EXECUTE_SOUND_REQUESTS		= 141;

    public static final int LOADING_FISHTEST_LEVEL				= 108;

    public static final int LOADING_PACK_OPEN_ART_FONT			= 109;
    public static final int LOADING_ART_CHARMAP					= 111;
    public static final int LOADING_ART_FONTS					= 112;


    // Release Resources FLAGS
    public static final int UNLOADING_RELEASE_NON_SYSTEM_SPRITES    = 20;
    public static final int UNLOADING_RELEASE_TILESETS              = 21;
    public static final int UNLOADING_RELEASE_ACTORS                = 22;
    public static final int UNLOADING_MENU_SPRITES                  = 23;


    // Sprite Palette Alpha Flags
    public static final int SPRITE_PALETTE_ALPHA_NONE       = 0;
    public static final int SPRITE_PALETTE_ALPHA_CONSTANT   = 1;
    public static final int SPRITE_PALETTE_ALPHA_FROM_PAL   = 2;

}
