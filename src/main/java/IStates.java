/**
 * Holds integer constants in two separate sets: state IDs, and message codes numbered 0 to 5. Both
 * sets are plain ints, so nothing but the place where a value is used tells a state from a
 * message.
 */
interface IStates {
	/**
	 * STATE_QUIT is the only negative value, so it cannot clash with any other state ID here.
	 */
	static final int STATE_QUIT = -1;
	static final int STATE_INIT = 1;
	static final int STATE_CALRIRIA_LOGO = 2;
	static final int STATE_SOUND_QUESTION = 3;
	static final int STATE_LOADING = 4;
	static final int STATE_SPLASH = 5;
	static final int STATE_MENU_MAIN = 6;
	static final int STATE_MENU_SAMPLES = 7;
	static final int STATE_MENU_OPTIONS = 8;
	/**
	 * Interface fields are public static final whether or not those modifiers are written, so the
	 * mixed spelling here changes nothing.
	 */
	public static final int STATE_MENU_LANGUAGE	= 9;
	public static final int STATE_MENU_ONOFF	= 10;
	
	public static final int STATE_MENU_INGAME = 	11;
	public static final int STATE_MENU_INGAME_OPTIONS = 	12;
	public static final int STATE_MENU_INGAME_ONOFF	= 13;
	
	public static final int STATE_GAMEPLAY			= 14;
	
	public static final int STATE_ABOUT				= 15;
	public static final int STATE_MENU_LANGUAGES = 16;
	public static final int STATE_MENU_FONT_TEST = 17;
	public static final int STATE_MENU_SOUND_TEST = 18;
	public final static int STATE_LANGUAGE_QUESTION = 19;
	public final static int STATE_SAMPLE_PATHFINDING = 20;
	public static final int STATE_SAMPLE_SPECTRUM_ANALYZER = 21;
	public final static int STATE_SAMPLE_TEXT = 22;
	public final static int STATE_SAMPLE_ALPHA_SPRITE = 23;
	public final static int STATE_SAMPLE_ALPHA_SPRITE_2 = 24;
	public final static int STATE_SAMPLE_MENUS = 25;
	public final static int STATE_SAMPLE_PALETTE_BLENDING_MENU = 26;
	public static final int STATE_SAMPLE_PALETTE_BLENDING = 27;
	public static final int STATE_SAMPLE_PIXEL_EFFECTS_MENU = 28;
	public static final int STATE_SAMPLE_PFX_FULLSCREENBLEND = 29;
	public static final int STATE_SAMPLE_PFX_TILESET = 30;
	public static final int STATE_SAMPLE_PFX_SPRITE = 31;
	public static final int STATE_SAMPLE_CACHE_EFFECTS = 32;
	public static final int STATE_SAMPLE_ZORDER = 33;
	public static final int STATE_SAMPLE_SCRIPTING = 34;
	public static final int STATE_ONLINE = 35;
	public static final int STATE_MULTIPLAYER = 36;
	/**
	 * IDs jump from 36 to the 100 range, and STATE_HOOKINIT (100) is declared after 101 to 105.
	 * Check a new ID against the whole list, not just the line above it.
	 */
	public static final int STATE_DIAOYU = 101;
	public static final int STATE_SHOWSCORE = 102;
	public static final int STATE_HELP = 103;
	public static final int STATE_ACHIVEMENT = 104;
	public static final int STATE_PUZZLE = 105;
	public static final int STATE_HOOKINIT = 100;
	public static final int STATE_NAKED = 106;
	
	
	/**
	 * Message codes 1 to 5 reuse the numbers of STATE_INIT through STATE_SPLASH, so passing a
	 * message where a state is expected is not caught.
	 */
	public final static int MESSAGE_ENTER		= 0;
	public final static int MESSAGE_UPDATE		= 1;
	public final static int MESSAGE_PAINT		= 2;
	public final static int MESSAGE_EXIT		= 3;
	public final static int MESSAGE_SHOWNOTIFY	= 4;
	public final static int MESSAGE_HIDENOTIFY	= 5;
}
