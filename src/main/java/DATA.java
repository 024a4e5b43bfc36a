interface DATA
{
	/* Index of the resource binary file. */
	public static final int IMAGE_SPLASH = 0; //@generated
	public static final int IMAGE_MAX = 1; //@generated

	/* Index of the resource types. */
	public static final String PACK_MIME_TYPE = "/0"; //@generated
	public static final String PACK_TEXT_CN = "/CN"; //@generated
	public static final String PACK_MATH = "/1"; //@generated
	public static final String PACK_FONT = "/2"; //@generated
	public static final String PACK_ART_FONT = "/3"; //@generated
	public static final String PACK_SOUND = "/4"; //@generated
	public static final String PACK_SPRITE = "/5"; //@generated
	public static final String PACK_IMAGE = "/6"; //@generated
	public static final String PACK_ARRAY = "/7"; //@generated
	public static final String PACK_SPRITES = "/8"; //@generated
	public static final String PACK_FISHSPRITES = "/9"; //@generated
	public static final String PACK_TILESPRITES = "/10"; //@generated
	public static final String PACK_GUISPRITES = "/11"; //@generated
	public static final String PACK_MAP = "/12"; //@generated
	public static final String PACK_FISHMAP = "/13"; //@generated
	public static final String PACK_PALBLENDDEMO = "/14"; //@generated
	public static final String PACK_PFXTILESETDEMO = "/15"; //@generated
	public static final String PACK_FISHTEST = "/16"; //@generated
	public static final String PACK_MENUDEMO = "/17"; //@generated
	public static final String PACK_INITRES = "/18"; //@generated

	/* Index of TEXT CNDATA RESOURCE. */
	public static final int TEXT_CN_MENU = 0; //@generated
	public static final int TEXT_CN_MAX = 1; //@generated

	/* Index of MATHDATA RESOURCE. */
	public static final int MATH_COS = 0; //@generated
	public static final int MATH_SQRT = 1; //@generated
	public static final int MATH_TRA = 2; //@generated
	public static final int MATH_MAX = 3; //@generated

	/* Index of FONTDATA RESOURCE. */
	public static final int FONT_01 = 0; //@generated
	public static final int FONT_02 = 1; //@generated
	public static final int FONT_TABLE = 2; //@generated
	public static final int FONT_MAX = 3; //@generated

	/* Index of ART FONT RESOURCE. */
	public static final int ART_FONT_COFFEE = 0; //@generated
	public static final int ART_FONT_TABLE = 1; //@generated
	public static final int ART_FONT_MAX = 2; //@generated

	/* Array Data Type. */
	public static final int ARRAY_INT = 0; //@generated
	public static final int ARRAY_SHORT = 1; //@generated
	public static final int ARRAY_BYTE = 2; //@generated
	public static final int ARRAY_MAX = 3; //@generated

	/* Index of SOUNDDATA RESOURCE. */
	public static final int SOUND_BG_1 = 0; //@generated
	public static final int SOUND_BG_MM = 1; //@generated
	public static final int SOUND_BG_LOAD = 2; //@generated
	public static final int SOUND_SFX_FISHOUTWATER = 3; //@generated
	public static final int SOUND_SFX_HOOKINTHEWATER = 4; //@generated
	public static final int SOUND_SFX_THROWROD = 5; //@generated
	public static final int SOUND_SFX_THROWLINE = 6; //@generated
	public static final int SOUND_SFX_DROPINWATER = 7; //@generated
	public static final int SOUND_SFX_ACCEPTLINE = 8; //@generated
	public static final int SOUND_SFX_BOMB = 9; //@generated
	public static final int SOUND_SFX_ROLLTOBOAT = 10; //@generated
	public static final int SOUND_SFX_WIN = 11; //@generated
	public static final int SOUND_SFX = 12; //@generated
	public static final int SOUND_SFX_GETPIC = 13; //@generated
	public static final int SOUND_MAX = 14; //@generated

	/* Index of Sprites RESOURCE. */
	public static final int SPRITE_CALRIRIA_LOGO = 0; //@generated
	public static final int SPRITE_MAX = 1; //@generated

	/* Index of SPRITESDATA RESOURCE. */
	public static final int SPRITES_MC = 0; //@generated
	public static final int SPRITES_YUN = 1; //@generated
	public static final int SPRITES_PLANTSUNDERWATER = 2; //@generated
	public static final int SPRITES_LEVELINFO = 3; //@generated
	public static final int SPRITES_ALPHA_BANNER = 4; //@generated
	public static final int SPRITES_SHUI_PAO = 5; //@generated
	public static final int SPRITES_SHUI_HUA = 6; //@generated
	public static final int SPRITES_BO_WEN = 7; //@generated
	public static final int SPRITES_YUER = 8; //@generated
	public static final int SPRITES_PFX_TEST = 9; //@generated
	public static final int SPRITES_SHUI_DI = 10; //@generated
	public static final int SPRITES_SURFACE_WAVE = 11; //@generated
	public static final int SPRITES_SURFACE_WAVE2 = 12; //@generated
	public static final int SPRITES_TANHAO = 13; //@generated
	public static final int SPRITES_SHUI_DI2 = 14; //@generated
	public static final int SPRITES_TUTENG = 15; //@generated
	public static final int SPRITES_FEIXU = 16; //@generated
	public static final int SPRITES_BOAT = 17; //@generated
	public static final int SPRITES_SHUI_DI3 = 18; //@generated
	public static final int SPRITES_GEM = 19; //@generated
	public static final int SPRITES_YUN_BOAT = 20; //@generated
	public static final int SPRITES_SUN = 21; //@generated
	public static final int SPRITES_PLANTS3 = 22; //@generated
	public static final int SPRITES_SHOU_ZHI = 23; //@generated
	public static final int SPRITES_PIN_TU = 24; //@generated
	public static final int SPRITES_MAX = 25; //@generated

	/* Index of FISHSPRITESDATA RESOURCE. */
	public static final int FISHSPRITES_FISH1 = 0; //@generated
	public static final int FISHSPRITES_FISH2 = 1; //@generated
	public static final int FISHSPRITES_BOSS = 2; //@generated
	public static final int FISHSPRITES_FISH3 = 3; //@generated
	public static final int FISHSPRITES_FISH4 = 4; //@generated
	public static final int FISHSPRITES_FISH5 = 5; //@generated
	public static final int FISHSPRITES_FISH6 = 6; //@generated
	public static final int FISHSPRITES_FISH7 = 7; //@generated
	public static final int FISHSPRITES_FISH8 = 8; //@generated
	public static final int FISHSPRITES_FISH9 = 9; //@generated
	public static final int FISHSPRITES_FISH10 = 10; //@generated
	public static final int FISHSPRITES_FISH11 = 11; //@generated
	public static final int FISHSPRITES_FISH12 = 12; //@generated
	public static final int FISHSPRITES_FISH13 = 13; //@generated
	public static final int FISHSPRITES_FISH14 = 14; //@generated
	public static final int FISHSPRITES_FISH15 = 15; //@generated
	public static final int FISHSPRITES_FISH16 = 16; //@generated
	public static final int FISHSPRITES_FISH17 = 17; //@generated
	public static final int FISHSPRITES_MAX = 18; //@generated

	/* Index of TILESPRITES RESOURCE. */
	public static final int TILESPRITES_TRACK = 0; //@generated
	public static final int TILESPRITES_CP_TILESET = 1; //@generated
	public static final int TILESPRITES_PFX_BG_TILESET = 2; //@generated
	public static final int TILESPRITES_PFX_LT_TILESET = 3; //@generated
	public static final int TILESPRITES_SKY_TILSET = 4; //@generated
	public static final int TILESPRITES_DITU_TILSET = 5; //@generated
	public static final int TILESPRITES_JIAOSHI_TILSET = 6; //@generated
	public static final int TILESPRITES_SKY2_TILSET = 7; //@generated
	public static final int TILESPRITES_DITU2_TILSET = 8; //@generated
	public static final int TILESPRITES_JIAOSHI2_TILSET = 9; //@generated
	public static final int TILESPRITES_SKY3_TILSET = 10; //@generated
	public static final int TILESPRITES_DITU3_TILSET = 11; //@generated
	public static final int TILESPRITES_JIAOSHI3_TILSET = 12; //@generated
	public static final int TILESPRITES_MAX = 13; //@generated

	/* Index of GUISPRITES RESOURCE. */
	public static final int GUISPRITES_SPLASH = 0; //@generated
	public static final int GUISPRITES_MAIN_UI = 1; //@generated
	public static final int GUISPRITES_MAINMENU_BG = 2; //@generated
	public static final int GUISPRITES_IGMMENU_UI = 3; //@generated
	public static final int GUISPRITES_SCORE_UI = 4; //@generated
	public static final int GUISPRITES_MAX = 5; //@generated

	/* Index of MAP BINARY RESOURCE. */
	public static final int MAP_BG_SIZE = 0; //@generated
	public static final int MAP_BG_DATA = 1; //@generated
	public static final int MAP_BG_FLIP = 2; //@generated
	public static final int MAP_FG_SIZE = 3; //@generated
	public static final int MAP_FG_DATA = 4; //@generated
	public static final int MAP_FG_FLIP = 5; //@generated
	public static final int MAP_MAX = 6; //@generated

	/* Index of FISHMAP BINARY RESOURCE. */
	public static final int FISHMAP_SKY_SIZE = 0; //@generated
	public static final int FISHMAP_SKY_DATA = 1; //@generated
	public static final int FISHMAP_SKY_FLIP = 2; //@generated
	public static final int FISHMAP_FBG_SIZE = 3; //@generated
	public static final int FISHMAP_FBG_DATA = 4; //@generated
	public static final int FISHMAP_FBG_FLIP = 5; //@generated
	public static final int FISHMAP_FFG_SIZE = 6; //@generated
	public static final int FISHMAP_FFG_DATA = 7; //@generated
	public static final int FISHMAP_FFG_FLIP = 8; //@generated
	public static final int FISHMAP_SKY2_SIZE = 9; //@generated
	public static final int FISHMAP_SKY2_DATA = 10; //@generated
	public static final int FISHMAP_SKY2_FLIP = 11; //@generated
	public static final int FISHMAP_FBG2_SIZE = 12; //@generated
	public static final int FISHMAP_FBG2_DATA = 13; //@generated
	public static final int FISHMAP_FBG2_FLIP = 14; //@generated
	public static final int FISHMAP_FFG2_SIZE = 15; //@generated
	public static final int FISHMAP_FFG2_DATA = 16; //@generated
	public static final int FISHMAP_FFG2_FLIP = 17; //@generated
	public static final int FISHMAP_SKY3_SIZE = 18; //@generated
	public static final int FISHMAP_SKY3_DATA = 19; //@generated
	public static final int FISHMAP_SKY3_FLIP = 20; //@generated
	public static final int FISHMAP_FBG3_SIZE = 21; //@generated
	public static final int FISHMAP_FBG3_DATA = 22; //@generated
	public static final int FISHMAP_FBG3_FLIP = 23; //@generated
	public static final int FISHMAP_FFG3_SIZE = 24; //@generated
	public static final int FISHMAP_FFG3_DATA = 25; //@generated
	public static final int FISHMAP_FFG3_FLIP = 26; //@generated
	public static final int FISHMAP_SKY4_SIZE = 27; //@generated
	public static final int FISHMAP_SKY4_DATA = 28; //@generated
	public static final int FISHMAP_SKY4_FLIP = 29; //@generated
	public static final int FISHMAP_FBG4_SIZE = 30; //@generated
	public static final int FISHMAP_FBG4_DATA = 31; //@generated
	public static final int FISHMAP_FBG4_FLIP = 32; //@generated
	public static final int FISHMAP_FFG4_SIZE = 33; //@generated
	public static final int FISHMAP_FFG4_DATA = 34; //@generated
	public static final int FISHMAP_FFG4_FLIP = 35; //@generated
	public static final int FISHMAP_SKY5_SIZE = 36; //@generated
	public static final int FISHMAP_SKY5_DATA = 37; //@generated
	public static final int FISHMAP_SKY5_FLIP = 38; //@generated
	public static final int FISHMAP_FBG5_SIZE = 39; //@generated
	public static final int FISHMAP_FBG5_DATA = 40; //@generated
	public static final int FISHMAP_FBG5_FLIP = 41; //@generated
	public static final int FISHMAP_FFG5_SIZE = 42; //@generated
	public static final int FISHMAP_FFG5_DATA = 43; //@generated
	public static final int FISHMAP_FFG5_FLIP = 44; //@generated
	public static final int FISHMAP_SKY6_SIZE = 45; //@generated
	public static final int FISHMAP_SKY6_DATA = 46; //@generated
	public static final int FISHMAP_SKY6_FLIP = 47; //@generated
	public static final int FISHMAP_FBG6_SIZE = 48; //@generated
	public static final int FISHMAP_FBG6_DATA = 49; //@generated
	public static final int FISHMAP_FBG6_FLIP = 50; //@generated
	public static final int FISHMAP_FFG6_SIZE = 51; //@generated
	public static final int FISHMAP_FFG6_DATA = 52; //@generated
	public static final int FISHMAP_FFG6_FLIP = 53; //@generated
	public static final int FISHMAP_SKY7_SIZE = 54; //@generated
	public static final int FISHMAP_SKY7_DATA = 55; //@generated
	public static final int FISHMAP_SKY7_FLIP = 56; //@generated
	public static final int FISHMAP_FBG7_SIZE = 57; //@generated
	public static final int FISHMAP_FBG7_DATA = 58; //@generated
	public static final int FISHMAP_FBG7_FLIP = 59; //@generated
	public static final int FISHMAP_FFG7_SIZE = 60; //@generated
	public static final int FISHMAP_FFG7_DATA = 61; //@generated
	public static final int FISHMAP_FFG7_FLIP = 62; //@generated
	public static final int FISHMAP_SKY8_SIZE = 63; //@generated
	public static final int FISHMAP_SKY8_DATA = 64; //@generated
	public static final int FISHMAP_SKY8_FLIP = 65; //@generated
	public static final int FISHMAP_FBG8_SIZE = 66; //@generated
	public static final int FISHMAP_FBG8_DATA = 67; //@generated
	public static final int FISHMAP_FBG8_FLIP = 68; //@generated
	public static final int FISHMAP_FFG8_SIZE = 69; //@generated
	public static final int FISHMAP_FFG8_DATA = 70; //@generated
	public static final int FISHMAP_FFG8_FLIP = 71; //@generated
	public static final int FISHMAP_SKY9_SIZE = 72; //@generated
	public static final int FISHMAP_SKY9_DATA = 73; //@generated
	public static final int FISHMAP_SKY9_FLIP = 74; //@generated
	public static final int FISHMAP_FBG9_SIZE = 75; //@generated
	public static final int FISHMAP_FBG9_DATA = 76; //@generated
	public static final int FISHMAP_FBG9_FLIP = 77; //@generated
	public static final int FISHMAP_FFG9_SIZE = 78; //@generated
	public static final int FISHMAP_FFG9_DATA = 79; //@generated
	public static final int FISHMAP_FFG9_FLIP = 80; //@generated
	public static final int FISHMAP_SKY10_SIZE = 81; //@generated
	public static final int FISHMAP_SKY10_DATA = 82; //@generated
	public static final int FISHMAP_SKY10_FLIP = 83; //@generated
	public static final int FISHMAP_FBG10_SIZE = 84; //@generated
	public static final int FISHMAP_FBG10_DATA = 85; //@generated
	public static final int FISHMAP_FBG10_FLIP = 86; //@generated
	public static final int FISHMAP_FFG10_SIZE = 87; //@generated
	public static final int FISHMAP_FFG10_DATA = 88; //@generated
	public static final int FISHMAP_FFG10_FLIP = 89; //@generated
	public static final int FISHMAP_SKY11_SIZE = 90; //@generated
	public static final int FISHMAP_SKY11_DATA = 91; //@generated
	public static final int FISHMAP_SKY11_FLIP = 92; //@generated
	public static final int FISHMAP_FBG11_SIZE = 93; //@generated
	public static final int FISHMAP_FBG11_DATA = 94; //@generated
	public static final int FISHMAP_FBG11_FLIP = 95; //@generated
	public static final int FISHMAP_FFG11_SIZE = 96; //@generated
	public static final int FISHMAP_FFG11_DATA = 97; //@generated
	public static final int FISHMAP_FFG11_FLIP = 98; //@generated
	public static final int FISHMAP_SKY12_SIZE = 99; //@generated
	public static final int FISHMAP_SKY12_DATA = 100; //@generated
	public static final int FISHMAP_SKY12_FLIP = 101; //@generated
	public static final int FISHMAP_FBG12_SIZE = 102; //@generated
	public static final int FISHMAP_FBG12_DATA = 103; //@generated
	public static final int FISHMAP_FBG12_FLIP = 104; //@generated
	public static final int FISHMAP_FFG12_SIZE = 105; //@generated
	public static final int FISHMAP_FFG12_DATA = 106; //@generated
	public static final int FISHMAP_FFG12_FLIP = 107; //@generated
	public static final int FISHMAP_SKY13_SIZE = 108; //@generated
	public static final int FISHMAP_SKY13_DATA = 109; //@generated
	public static final int FISHMAP_SKY13_FLIP = 110; //@generated
	public static final int FISHMAP_FBG13_SIZE = 111; //@generated
	public static final int FISHMAP_FBG13_DATA = 112; //@generated
	public static final int FISHMAP_FBG13_FLIP = 113; //@generated
	public static final int FISHMAP_FFG13_SIZE = 114; //@generated
	public static final int FISHMAP_FFG13_DATA = 115; //@generated
	public static final int FISHMAP_FFG13_FLIP = 116; //@generated
	public static final int FISHMAP_SKY14_SIZE = 117; //@generated
	public static final int FISHMAP_SKY14_DATA = 118; //@generated
	public static final int FISHMAP_SKY14_FLIP = 119; //@generated
	public static final int FISHMAP_FBG14_SIZE = 120; //@generated
	public static final int FISHMAP_FBG14_DATA = 121; //@generated
	public static final int FISHMAP_FBG14_FLIP = 122; //@generated
	public static final int FISHMAP_FFG14_SIZE = 123; //@generated
	public static final int FISHMAP_FFG14_DATA = 124; //@generated
	public static final int FISHMAP_FFG14_FLIP = 125; //@generated
	public static final int FISHMAP_SKY15_SIZE = 126; //@generated
	public static final int FISHMAP_SKY15_DATA = 127; //@generated
	public static final int FISHMAP_SKY15_FLIP = 128; //@generated
	public static final int FISHMAP_FBG15_SIZE = 129; //@generated
	public static final int FISHMAP_FBG15_DATA = 130; //@generated
	public static final int FISHMAP_FBG15_FLIP = 131; //@generated
	public static final int FISHMAP_FFG15_SIZE = 132; //@generated
	public static final int FISHMAP_FFG15_DATA = 133; //@generated
	public static final int FISHMAP_FFG15_FLIP = 134; //@generated
	public static final int FISHMAP_MAX = 135; //@generated

	/* Index of PALBLENDDATA RESOURCE. */
	public static final int PALBLENDDEMO_BG_CP_SIZE = 0; //@generated
	public static final int PALBLENDDEMO_BG_CP_DATA = 1; //@generated
	public static final int PALBLENDDEMO_BG_CP_FLIP = 2; //@generated
	public static final int PALBLENDDEMO_MAX = 3; //@generated

	/* Index of PFXTILESETDATA RESOURCE. */
	public static final int PFXTILESETDEMO_PFX_BG_SIZE = 0; //@generated
	public static final int PFXTILESETDEMO_PFX_BG_DATA = 1; //@generated
	public static final int PFXTILESETDEMO_PFX_BG_FLIP = 2; //@generated
	public static final int PFXTILESETDEMO_PFX_LT_SIZE = 3; //@generated
	public static final int PFXTILESETDEMO_PFX_LT_DATA = 4; //@generated
	public static final int PFXTILESETDEMO_PFX_LT_FLIP = 5; //@generated
	public static final int PFXTILESETDEMO_MAX = 6; //@generated

	/* Index of FISHTESTDATA RESOURCE. */
	public static final int FISHTEST_LEVEL1_DATA = 0; //@generated
	public static final int FISHTEST_LEVEL2_DATA = 1; //@generated
	public static final int FISHTEST_LEVEL3_DATA = 2; //@generated
	public static final int FISHTEST_LEVEL4_DATA = 3; //@generated
	public static final int FISHTEST_LEVEL5_DATA = 4; //@generated
	public static final int FISHTEST_LEVEL6_DATA = 5; //@generated
	public static final int FISHTEST_LEVEL7_DATA = 6; //@generated
	public static final int FISHTEST_LEVEL8_DATA = 7; //@generated
	public static final int FISHTEST_LEVEL9_DATA = 8; //@generated
	public static final int FISHTEST_LEVEL10_DATA = 9; //@generated
	public static final int FISHTEST_LEVEL11_DATA = 10; //@generated
	public static final int FISHTEST_LEVEL12_DATA = 11; //@generated
	public static final int FISHTEST_LEVEL13_DATA = 12; //@generated
	public static final int FISHTEST_LEVEL14_DATA = 13; //@generated
	public static final int FISHTEST_LEVEL15_DATA = 14; //@generated
	public static final int FISHTEST_MAX = 15; //@generated

	/* Index of MENUDEMODATA RESOURCE. */
	public static final int MENUDEMO_SPLASH = 0; //@generated
	public static final int MENUDEMO_MENU_MAIN = 1; //@generated
	public static final int MENUDEMO_MENU_GENERIC = 2; //@generated
	public static final int MENUDEMO_MENU_ITEMS = 3; //@generated
	public static final int MENUDEMO_MENU_LEVELBT = 4; //@generated
	public static final int MENUDEMO_UI_ITEMS = 5; //@generated
	public static final int MENUDEMO_MENU_LEVEL = 6; //@generated
	public static final int MENUDEMO_MENU_LEVELBG = 7; //@generated
	public static final int MENUDEMO_MENU_IGMON = 8; //@generated
	public static final int MENUDEMO_MENU_IGMOFF = 9; //@generated
	public static final int MENUDEMO_MENU_IGM = 10; //@generated
	public static final int MENUDEMO_MENU_IGM_ITEMS = 11; //@generated
	public static final int MENUDEMO_MENU_SCORE = 12; //@generated
	public static final int MENUDEMO_MAX = 13; //@generated

	/* Index of INITRES RESOURCE. */
	public static final int INITRES_LOADING_BAR_UI = 0; //@generated
	public static final int INITRES_MAX = 1; //@generated

}
