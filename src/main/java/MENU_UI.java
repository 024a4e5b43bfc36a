/**
 * Frame and animation indices for a menu sprite set, plus its frame, animation and module counts.
 * Most buttons come as a released frame followed by its pressed frame. The numbered level buttons
 * appear in a base set and in yellow and green sets, each of which can be computed from the button
 * number.
 */
interface MENU_UI {
	/**
	 * For each X_RELEASED/X_PRESSED pair here, the pressed frame sits at the next index.
	 */
	public static final int FRAME_START_RELEASED = 0;
	public static final int FRAME_START_PRESSED = 1;
	public static final int FRAME_HELP_RELEASED = 2;
	public static final int FRAME_HELP_PRESSED = 3;
	public static final int FRAME_ABOUT_RELEASED = 4;
	public static final int FRAME_ABOUT_PRESSED = 5;
	public static final int FRAME_ACHIEVEMENT_RELEASED = 6;
	public static final int FRAME_ACHIEVEMENT_PRESSED = 7;
	/**
	 * The sound frames break that order: both pressed frames come first (8, 9), then released on
	 * (10) and released off (11).
	 */
	public static final int FRAME_SOUND_ON_PRESSED = 8;
	public static final int FRAME_SOUND_OFF_PRESSED = 9;
	public static final int FRAME_SOUND__ON__RELEASED = 10;
	public static final int FRAME_SOUND__OFF_RELEASED = 11;
	
	public static final int FRAME_BUTTON_BACK_RELEASED = 12;
	public static final int FRAME_BUTTON_BACK_PRESSED = 13;
	/**
	 * Numbered buttons follow released = 12 + 2n and pressed = 13 + 2n for n = 1 to 15. For
	 * example, n = 7 gives 26 and 27. The INFINITE pair at 44/45 continues the sequence as n = 16.
	 */
	public static final int FRAME_1_RELEASED = 14;
	public static final int FRAME_1_PRESSED = 15;
	public static final int FRAME_2_RELEASED = 16;
	public static final int FRAME_2_PRESSED = 17;
	public static final int FRAME_3_RELEASED = 18;
	public static final int FRAME_3_PRESSED = 19;
	public static final int FRAME_4_RELEASED = 20;
	public static final int FRAME_4_PRESSED = 21;
	public static final int FRAME_5_RELEASED = 22;
	public static final int FRAME_5_PRESSED = 23;
	public static final int FRAME_6_RELEASED = 24;
	public static final int FRAME_6_PRESSED = 25;
	public static final int FRAME_7_RELEASED = 26;
	public static final int FRAME_7_PRESSED = 27;
	public static final int FRAME_8_RELEASED = 28;
	public static final int FRAME_8_PRESSED = 29;
	public static final int FRAME_9_RELEASED = 30;
	public static final int FRAME_9_PRESSED = 31;
	public static final int FRAME_10_RELEASED = 32;
	public static final int FRAME_10_PRESSED = 33;
	public static final int FRAME_11_RELEASED = 34;
	public static final int FRAME_11_PRESSED = 35;
	public static final int FRAME_12_RELEASED = 36;
	public static final int FRAME_12_PRESSED = 37;
	public static final int FRAME_13_RELEASED = 38;
	public static final int FRAME_13_PRESSED = 39;
	public static final int FRAME_14_RELEASED = 40;
	public static final int FRAME_14_PRESSED = 41;
	public static final int FRAME_15_RELEASED = 42;
	public static final int FRAME_15_PRESSED = 43;
	public static final int FRAME_INFINITE_RELEASED = 44;
	public static final int FRAME_INFINITE_PRESSED = 45;
	/**
	 * The two locked frames have no pressed partner.
	 */
	public static final int FRAME_LOCKED_INFINITEMODE = 46;
	public static final int FRAME_LOCKED_LEVEL = 47;
	public static final int FRAME_48 = 48;
	public static final int FRAME_9_FISHAMOUNT = 49;
	public static final int FRAME_GHOST_STAR = 50;
	public static final int FRAME_NORMAL_STAR = 51;
	public static final int FRAME_ACHIEVEMENT = 52;
	public static final int FRAME_LEVEL_CHOOSE_BG = 53;
	public static final int FRAME_LEVEL_CHOOSE_BG_REMADE = 54;
	public static final int FRAME_SCORE_BG = 55;
	/**
	 * GTEXT frames are not contiguous. They run 56 to 61 here, with ONLINE and MULTIPLAYER at 117
	 * and 118, so a loop over 56 to 61 misses those two.
	 */
	public static final int FRAME_GTEXT_STARTGAME = 56;
	public static final int FRAME_GTEXT_HELP = 57;
	public static final int FRAME_GTEXT_ABOUT = 58;
	public static final int FRAME_GTEXT_ACHIEVEMENT = 59;
	public static final int FRAME_GTEXT_QUIT = 60;
	public static final int FRAME_GTEXT_PUZZLE = 61;
	/**
	 * The PAUSE pair at 62/63 follows the released-then-pressed order.
	 */
	public static final int FRAME_PAUSE_RELEASED = 62;
	public static final int FRAME_PAUSE_PRESSED = 63;
	public static final int FRAME_QUIT_GAME = 64;
	public static final int FRAME_BACK_TO_LEVEL_CHOOSE = 65;
	public static final int FRAME_SCORE_TOTAL = 66;
	/**
	 * In the yellow set, released = 65 + 2n for n = 1 to 11; for example, n = 4 gives 73 and 74.
	 * There are no yellow frames for 12 to 15, and INFINITE takes 89/90.
	 */
	public static final int FRAME_1_RELEASED_YELLOW = 67;
	public static final int FRAME_1_PRESSED_YELLOW = 68;
	public static final int FRAME_2_RELEASED_YELLOW = 69;
	public static final int FRAME_2_PRESSED_YELLOW = 70;
	public static final int FRAME_3_RELEASED_YELLOW = 71;
	public static final int FRAME_3_PRESSED_YELLOW = 72;
	public static final int FRAME_4_RELEASED_YELLOW = 73;
	public static final int FRAME_4_PRESSED_YELLOW = 74;
	public static final int FRAME_5_RELEASED_YELLOW = 75;
	public static final int FRAME_5_PRESSED_YELLOW = 76;
	public static final int FRAME_6_RELEASED_YELLOW = 77;
	public static final int FRAME_6_PRESSED_YELLOW = 78;
	public static final int FRAME_7_RELEASED_YELLOW = 79;
	public static final int FRAME_7_PRESSED_YELLOW = 80;
	public static final int FRAME_8_RELEASED_YELLOW = 81;
	public static final int FRAME_8_PRESSED_YELLOW = 82;
	public static final int FRAME_9_RELEASED_YELLOW = 83;
	public static final int FRAME_9_PRESSED_YELLOW = 84;
	public static final int FRAME_10_RELEASED_YELLOW = 85;
	public static final int FRAME_10_PRESSED_YELLOW = 86;
	public static final int FRAME_11_RELEASED_YELLOW = 87;
	public static final int FRAME_11_PRESSED_YELLOW = 88;
	public static final int FRAME_INFINITE_RELEASED_YELLOW = 89;
	public static final int FRAME_INFINITE_PRESSED_YELLOW = 90;
	/**
	 * In the green set, released = 89 + 2n for n = 1 to 11; for example, n = 10 gives 109 and 110.
	 * INFINITE takes 113/114.
	 */
	public static final int FRAME_1_RELEASED_GREEN = 91;
	public static final int FRAME_1_PRESSED_GREEN = 92;
	public static final int FRAME_2_RELEASED_GREEN = 93;
	public static final int FRAME_2_PRESSED_GREEN = 94;
	public static final int FRAME_3_RELEASED_GREEN = 95;
	public static final int FRAME_3_PRESSED_GREEN = 96;
	public static final int FRAME_4_RELEASED_GREEN = 97;
	public static final int FRAME_4_PRESSED_GREEN = 98;
	public static final int FRAME_5_RELEASED_GREEN = 99;
	public static final int FRAME_5_PRESSED_GREEN = 100;
	public static final int FRAME_6_RELEASED_GREEN = 101;
	public static final int FRAME_6_PRESSED_GREEN = 102;
	public static final int FRAME_7_RELEASED_GREEN = 103;
	public static final int FRAME_7_PRESSED_GREEN = 104;
	public static final int FRAME_8_RELEASED_GREEN = 105;
	public static final int FRAME_8_PRESSED_GREEN = 106;
	public static final int FRAME_9_RELEASED_GREEN = 107;
	public static final int FRAME_9_PRESSED_GREEN = 108;
	public static final int FRAME_10_RELEASED_GREEN = 109;
	public static final int FRAME_10_PRESSED_GREEN = 110;
	public static final int FRAME_11_RELEASED_GREEN = 111;
	public static final int FRAME_11_PRESSED_GREEN = 112;
	public static final int FRAME_INFINITE_RELEASED_GREEN = 113;
	public static final int FRAME_INFINITE_PRESSED_GREEN = 114;
	/**
	 * 115 and 116 are the star total label and the level select title.
	 */
	public static final int FRAME_GTEXT_ONLINE = 117;
	public static final int FRAME_GTEXT_MULTIPLAYER = 118;

	/**
	 * One past the highest index, 118; raise it whenever a frame is appended.
	 */
	public static final int NUM_FRAMES = 119;

	/**
	 * The only animation index, matching NUM_ANIMS = 1.
	 */
	public static final int ANIM_0 = 0;
	
	public static final int NUM_ANIMS = 1;
	/**
	 * This count stands on its own and is not derived from any frame index here.
	 */
	public static final int NUM_MODULES = 138;
}
