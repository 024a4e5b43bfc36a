import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;

/**
 * All level, sprite and state data are static, so only one level is loaded at a time.
 */
public final class cGame extends GLLib implements IDefines , ILoading , IStates , ISprites , ISpriteManager , IMenus , IImages , IPathfinding , IVibration , IGameLevel , ISoundManager , DATA , LobbyObserver // interfaces
{
 
	class FilterCondition
	{
		public int 				 m_iStartIndex;
		public short 			 m_iCount;
		public boolean 			 m_bCheckJoinable;
		public LobbyQuery        m_cLobbyQuery;
		
		/**
		 * A fresh filter starts at index 0 and asks for 10 rooms, with no joinable check and no
		 * query attached. The 10 equals S_SEARCH_ROOM_COUNT by literal only.
		 */
		public FilterCondition()
		{
			m_iStartIndex 	 = 0;
			// Count starts at 10, the top of its 1..10 edit cycle.
			m_iCount 	  	 = 10;
			m_bCheckJoinable = false;
			m_cLobbyQuery = null;
		}
	};
		
	class PlayerInfo
	{
		public String m_sName;
		public String m_sNationality;
		public String m_sPlayerParam;
		public byte	  m_bState;
		
		// Constructor
		public PlayerInfo()
		{
			m_sName = null;
			m_sNationality = null;
			m_sPlayerParam = null;
			m_bState = 0;
		}
	};
	
	class RoomInfo
	{
		public boolean 				m_bVisibility;
		public boolean 				m_bLocked;
		public short 				m_iCount;
		public boolean 				m_bLaunched;    // Is lobby launched game
		public int    				m_iPlayerNum;
		public int    				m_iSpectatorNum;
		public int 					m_iID;
		public String 				m_sName;
		public String               m_sNationality;
		public String               m_sGameParam;
		
		// Constructor
		public RoomInfo()
		{
			Reset();
		}
		
		/**
		 * Called by the constructor as well, so a new room and a reset room start from the same
		 * defaults. An m_iID of -1 marks a room with no ID assigned.
		 */
		public void Reset()
		{
			m_bVisibility = true;//By Default: To All
			m_bLocked     = false;//By Default: UnLocked
			// Same literal as S_MAX_PLAYER_COUNT, but not read from it, so changing one does not
			// change the other.
			// A default capacity of 2 matches the two-entry player list.
			m_iCount      = 2;//By Default: 2 Player At Most
			m_bLaunched   = false;//By Default: Wait To Launch
			m_iPlayerNum  = 0;
			m_iSpectatorNum = 0;
			m_iID		  = -1;
			m_sName       = null;
			m_sNationality = null;
			m_sGameParam  = null;
		}
	};
	
	class TestGame
	{
		public String m_sUserName;
		/**
		 * Field initialisers run before the constructor body, so sq exists when the constructor
		 * writes its points.
		 */
		public GameSquare sq = new GameSquare();
		public boolean[][] m_bFilledSquare;
		public byte  m_GameOverType;  // 1: lose, 2: win, 3: game over
		
		public TestGame(String UserName)
		{
			// Square grid of GAME_MAX_SQUARE_COUNT by GAME_MAX_SQUARE_COUNT cells, 16 x 16 at the
			// current value. Both indices run from 0 to 15, and changing the constant resizes
			// every TestGame grid.
			m_bFilledSquare = new boolean[GAME_MAX_SQUARE_COUNT][GAME_MAX_SQUARE_COUNT];
			
			for(int i = 0; i < GAME_MAX_SQUARE_COUNT; ++i)
			    for(int j = 0; j < GAME_MAX_SQUARE_COUNT; ++j)
			    {
			    	m_bFilledSquare[i][j] = false;
			    }
			
			// Assumes sq.ps holds at least 4 non-null points. A shorter array throws
			// ArrayIndexOutOfBoundsException, and a null element throws NullPointerException.
			// GameSquare must provide at least four points in ps, and all start at cell (0,0).
			for (int i = 0; i < 4; ++i)
			{
				sq.ps[i].x = 0;
				sq.ps[i].y = 0;
			}

			// A null UserName leaves m_sUserName null, so readers of that field must allow for it.
			// A null name leaves m_sUserName null, but the in-game painter compares names, so
			// players need names.
			if(UserName != null)
			{
				// new String makes a separate String object holding the same characters as
				// UserName.
				m_sUserName = new String(UserName);
			}
			m_GameOverType = GameOverType.NONE;
		}
	};
	
	static int currentPICUTRE_TYPE = 0;
	public static int currentPag = 0;
	private static boolean onlyOnePag = true;
	public static boolean m_isLobbyDrawSetState = false;
	//MP
	public static int m_lobbyState = 0;
	public static int m_lobbySubState = 0;
	public static int m_lobbyErrorCode = 0;
	public static XPlayer m_sXPlayer = null;
	// VARIABLES DE CONTROL DE CHEATS
        
	public static boolean cheatUnlocked = false;
    // if TRUE the sound question is skipped (read from the JAD)
	public static boolean s_skipSoundQuestion;
	static boolean OpenCheatInSplash = false;

    /*-----------------------------------------------------------*/
    // Soft keys functions
    /*-----------------------------------------------------------*/
    /** Softkeys. */
	public static int s_softkeyLeft = -1;
	public static int s_softkeyRight = -1;
	public static boolean s_softkeyDrawBar = false;
    /** No resources should be loaded when this loading type is used */
        
	/**
	 * Null stands for no loading list, so any code reading s_loadingType must check for null
	 * first.
	 */
	public static final int[] LOADING_TYPE_NONE = null;
	// final fixes only the reference held here. The elements of this array, and of the other
	// tables built the same way, can still be written.
	public static final int[] LOADING_TYPE_SYSTEM =
	{
		LOADING_SYSTEM_COMMON_TEXT, LOADING_PACK_OPEN_FONT, LOADING_SYSTEM_FONTS, LOADING_SYSTEM_CHARMAP, LOADING_PACK_CLOSE,
		LOADING_SYSTEM_READ_JAD_PARAMS, LOADING_READ_RMS, LOADING_MATH_TABLES,
		LOADING_PACK_OPEN_ART_FONT, LOADING_ART_FONTS, LOADING_ART_CHARMAP, LOADING_PACK_CLOSE,
		LOADING_SYSTEM_SPLASH_IMAGE, LOADING_SYSTEM_CHOOSE_NEXT_STATE,
		LOADING_SYSTEM_MENUS, LOADING_PACK_OPEN_GUI, LOADING_GUI_SPRITES, LOADING_PACK_CLOSE,
		LOADING_MENUBG_SPRITES, LOADING_PACK_OPEN_SPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_MENUBG_FISHSPRITES, LOADING_PACK_OPEN_FISHSPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_SYSTEM_SOUNDS, LOADING_EXECUTE_SOUND_REQUESTS
	};

	public static final int[] LOADING_TYPE_GAMEPLAY =
	{
		LOADING_GAMEPLAY_MENUS, UNLOADING_RELEASE_ACTORS, UNLOADING_RELEASE_TILESETS, UNLOADING_RELEASE_NON_SYSTEM_SPRITES, UNLOADING_MENU_SPRITES,
		LOADING_SYSTEM_IGM, LOADING_PACK_OPEN_GUI, LOADING_GUI_IGM_SPRITES, LOADING_PACK_CLOSE,
		LOADING_PACK_OPEN_FISHTEST, LOADING_CHECK_FISH_ANIMOBJ, LOADING_PACK_CLOSE,
		LOADING_GAMEPLAY_SPRITES, LOADING_PACK_OPEN_SPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_SPECIFIC_SPRITES, LOADING_PACK_OPEN_SPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_GAMEPLAY_FISHSPRITES, LOADING_PACK_OPEN_FISHSPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_CATCH_FISHFRAMES, LOADING_TILESET_SPRITES, LOADING_PACK_OPEN_TILESPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_PACK_OPEN_MAP, LOADING_GAMEPLAY_TILESETS, LOADING_PACK_CLOSE
	};

	public static final int[] UNLOADING_GENERIC =
	{
		UNLOADING_RELEASE_ACTORS, UNLOADING_RELEASE_TILESETS, UNLOADING_RELEASE_NON_SYSTEM_SPRITES, UNLOADING_MENU_SPRITES,
		LOADING_MENUBG_SPRITES, LOADING_PACK_OPEN_SPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_MENUBG_FISHSPRITES, LOADING_PACK_OPEN_FISHSPRITES, LOADING_EXECUTE_SPRITE_REQUESTS, LOADING_PACK_CLOSE,
		LOADING_SYSTEM_MENUS, LOADING_PACK_OPEN_GUI, LOADING_GUI_SPRITES, LOADING_PACK_CLOSE
	};

	public static String s_loadingMessage = "";
	public static String s_loadingTitle = "";
	public static String s_loadingHeader = "";

	private static final int[] bitmapColor =
	{
		16776906,
		6115389,
		61695,
		14557747,
		0,
		16777215,
		5734986,
		65535,
		16721016
		};
	
	public static final int[] MENU_MAIN_DEF =
	{
		42,
		28,
		-2147483597,
		53,
		55,
		49,
		48
		};
        
	public static boolean mGameStarts;
	static boolean is_showIGMHelp;
	private static int m_keycode;
	public static final int[] MENU_INGAME_DEF =
	{
		60,
		50,
		-2147483597,
		55
		};
    // CONSTANTS
    /** Text languages order */
	public static final int[] LANGUAGE_MAPPING =
	{
		8
		};
	/**
	 * Fixed at 9 entries, so any index from 9 upward throws.
	 */
	public static int[] s_menuLastIndex = new int[9];
	/**
	 * Fixed at 20 entries, so any index from 20 upward throws.
	 */
	public static int[] s_menuCurrent = new int[20];
    /** Menu system. */
    // --- Menus ---
	// s_menuSelection: Current menu selection index
	// s_menuStartIndex: Current menu start item to show
	// s_menuNumItems: Number of items of the menu
	// s_menuMaxItemsShown: Maximum menu items to show in any given time
	public static int s_menuTransition, s_menuGeneric, s_menuSelection, s_menuStartIndex, s_menuSubState, s_menuNumItems, s_menuMaxItemsShown;
	public static boolean s_menuDragging;
	public static int[] s_menuRef;
	int Index = 0;
	Image bImg_puzzle;
	Image[] sImg_puzzle;
	Image coverImg;
	static int bImgW, bImgH;
	private static int showUpdataBaite, showUpdataLineLen, showUpdataStrength;
	private static int bottom_offsetX, bottom_offsetY;// Variables to alter the bottom layer position globally in x and y
	private static int buttom_height, buttom_width; //下标按钮
    // --- Game Layering ---
	public static int Layer_offsetX, Layer_offsetY;// Variables to alter layer position globally in x and y
	private static int scoreAllInLevel, starInLevel;
	static int coverPngW, coverPngH, coverPngCount;
	static Image newMapPng;
	static Image aBlackImg;
	private static int[] pag_offsetX;
	public static final int GAME_SQUARE_SIZE = 10;
	/**
	 * Also sets the size of every TestGame filled-square grid.
	 */
	public static final int GAME_MAX_SQUARE_COUNT = 16;
    /*-----------------------------------------------------------*/
    // Menu variables
    /*-----------------------------------------------------------*/
	static short[][][] m_gameData = null;
	static short[][][] m_gameDataClean = null;
	static ASprite[] m_spritesGUI = null;      // Our menu sprites
	static ASprite m_spriteLoadingBar = null;
   // Custom data for menu painting
	static short[][] m_currentMenuData = null;// Elements that represent the menu items
	static short[][] m_currentMenuItemsTemplateData = null;
	static GLLibPlayer[] m_currentMenuAnims = null;
	static int s_menuItemActivated = -1;
	static int s_menuCurrentLayerID = -1;
	static int s_menuCurrentLayerElementIdx = -1;
	static int s_menuItemsTemplateCurrentLayerID = -1;
	static int s_menuItemsTemplateStartLayerIdx = -1;
	static int s_menuItemsTemplateNum = -1;
	public static int s_gameLanguage;
	public static final int[] CHEAT_UNLOCK_CODE =
	{
		8,
		14,
		13,
		14,
		9,
		9
		};
	public static final int[] CHEAT_INVINCIBLE_CODE =
	{
		12,
		8,
		10,
		10,
		8
		};
	public static int s_cheatUnlockCount;
	public static int s_cheatInvincibleCount;
	public static boolean s_cheatIsInvincible;
	static final boolean debug_useCheat = true;
	static final boolean debug_displayCheat = false;
	static final boolean debugScore = false;
	public static boolean s_isFirstLaunch;
    // If TRUE - refresh entire screen regardless of the need
	public static boolean s_refreshAll = false;
    // Set when the top-left cheat area was pressed on the splash screen
	boolean cheatAreaPressed = false;
	int smGameTime = 0;
    // Index of the current state ID
    // ---------------------- Menu ----------------------
	public static int s_stateCurrent;
    /**
     * State management
     */
    // Index of the last state ID
	public static int s_stateLast;
    // Index of the NEXT state ID
	public static int s_stateNext;
    // If TRUE gives current state a chance to terminate itself
	public static boolean s_stateExitCurrent;
    // If TRUE enters new state
	public static boolean s_stateEnterNext;
    // Frame counter of current state;
    // incremented by one each Update by the aplication
	public static int s_stateFrameCounter;
    // Time counter of current state;
    // incremented by s_game_frameDT each Update by the aplication
	public static int s_stateTime;
	public static long s_loadingStart;
    // Total number of loading steps mentioned in the s_loadingType array
	public static int s_loadingTotalSteps = 0;
    // Current loading step
	public static int s_loadingCurrentStep = 0;
    // Loading state holding next state to load when loading is finished
    /** Loading. */
	// Loading/Transition
	public static int s_loadingNextState;
    // Loading sequence table
	public static int s_loadingType[] = LOADING_TYPE_NONE;
    // current level/special set
	public static int s_loadingLevel = 0;
    // If current loading step is multi-step loading, this is the total
    // number of substeps which have to be completed
	public static int s_loadingTotalMultiSteps;
	public static int s_loadingCurrentMultiStep;
    /**
     * Loading
     */
    // If TRUE, loading has already been started
	public static boolean s_loadingIsStarted;
    // If TRUE, loading has finished
	public static boolean s_loadingIsFinished;
    // If TRUE, current loading step is multi-step loading;
    // loading should continue with exactly the same loading step!
	public static boolean s_loadingIsMultiStep;
	static int s_menuState = -1;
	static int s_menuStateTimer;
	////////////////////////////////////////////////////////
	//					SCRIPT							  //
	////////////////////////////////////////////////////////
	static int s_scriptNumEvents = 0;
	static int s_scriptActionsDataSize = 0;
	static byte s_scriptActions[];
	static long s_scriptActionsStack[];
	static int s_scriptEvents[];
	static byte s_scriptEventsNumActions[];
	static int s_scriptStackPointer;
	static int s_scriptActionsLeft;
	static int s_scriptCurrentEvent;
	static int s_scriptCurrentAction;
	// Sound
	public static boolean s_isSoundEnabled = true;
	public static boolean s_isVibrationEnabled;
	public static boolean s_isAccelerometerEnabled;
	public static boolean s_isGamePaused;
    // If TRUE, the OVERLAY 'state' is active
	public static boolean s_overlayIsActive;
	public static boolean s_overlayEventOccured;
	public static boolean s_overlayAllowBack;
	public static int s_overlayStatus;
	public static int s_overlayType;
	public static int s_overlaySafeChoice;
	// Overlay
	public static int s_overlayID;
	public static String s_overlayMessage;
	public static int s_overlayTextHeight;
	static int s_gameLevel_state;
    // 游戏存档
///////////////////////////////////////////////	
	public static boolean s_Level_unlock[]; // 关卡是否解锁
	/**
	 * Used as a fixed player limit, matching the default room size of 2 set in RoomInfo.Reset.
	 */
	public static final int S_MAX_PLAYER_COUNT = 2;
	static cActor s_gameLevel_triggers[] = null;
	static cActor s_gameLevel_objects[] = null;
	static cActor s_fishLevel_sky = null;
	static cActor s_fishLevel_wap = null;
	static cActor s_fishLevel_maintimer = null;
	static cActor s_fishLevel_wave = null;
	static SpawnRect s_fishLevel_spawnrects[] = null;
	static cActor s_fishLevel_animobj[] = null;
	static cActor s_fishLevel_fishalone[] = null;
	static cActor s_camera = null;
	public static cActor s_playerCar;
	static cActor s_mainCharacter = null;
        
	private static boolean displayImage1, displayImage2;

	public static final String GAMEDATA_NAME = "GAME_DATA";
	private static final String RMS_NAME = "CALRIRIA_FISH";
    /** String builder. */
	public static String s_genericStringBuffer;
	public static short s_genericStringFormat[];
	public static String s_LevelStringBuffer;
	public static short s_LevelStringFormat[];
	public static GLLibMidiSpectrumAnalyzer s_midiAnalyzer;
	// loading bar player
	static GLLibPlayer loadingBarPlayer;
	public static boolean s_UseGfxTextItem = false;
	public static long s_fpsLastTime;
	public static final int deltaTime = 60;
	public static int s_fpsFrameCount;
	public static int s_fpsLastFPS;
	static boolean useButtonExit = false;
	static int scrollSpeedSave = 0;
	static int scrollingSpeed = 0;
	static int MAXOFFSETY = 1200;
	public static final int UPDATE_DISTANCE_CONSTRAINTS_LOOP = 15;
	public static boolean s_pfxIsWindowed;
	public static Image[] s_gameImages;
    /** GAME SPRITES */
	public static ASprite s_gameSprites[];
	public static ASprite s_gameTileSprites[];
	public static ASprite s_gameFishSprites[];
	public static int s_pfxSampleEffect = -1;
	public static int s_pfxPosX;
	public static int s_pfxPosY;
	public static int s_pfxB;
	public static int s_pfxR;
	public static int s_pfxG;
	public static int s_pfxAuxState;
	public static int s_pfxAuxColor;
	public static int[] s_pfxLastMenu;
	public static int s_pfxP1;
	public static int s_pfxP2;
	public static int s_pfxT;
	public static boolean s_pfxDisable;
	public static boolean s_pfxUseAlpha;
	public static GLLibPlayer s_pfxPlayer;
	public static int s_palBlendSampleStatic;
	public static int s_genericTimer;	// don't forget to reset to 0 after use
    /** In game counter. */
	public static int s_genericCounter;	// don't forget to reset to 1 after use
	public static final int S_SEARCH_ROOM_COUNT = 10;
	
	public static int[] frameBufReleas;	
	public static int[] frameBufPress;
	public static int[] frameBufThird;
	static int frameCount;
	private static int rnd;
	public static final int MINISPEED = 500;
	public static final int SOUND_TEST_SFX_START_INDEX = 9;
	private static boolean is_sprite_request[];
	int lastKey = 0;
    /**
     * These are sized 18 and 25 by loading step 52 for the level being loaded, and are null until
     * then.
     */
	private static boolean is_spriteFish_request[];
	static short s_sprRequestStatus[];
	static byte s_sndRequestStatus[];
	static short s_sprPaletteRequests[];
	private static int spriteFish_flag[];
	private static int spritePalette_flag[];

	static int Fails_LevelType;
	static int Fails_fishType;
	static int Fails_fishesNumb;
	static int Win_LevelType;
	static int Win_fishNumb1;
	static int Win_fishNumb2;
	static int Win_fishOnboatNumb;
	static int Win_fishType1;
	static int Win_fishType2;
	static int Win_onBoatFishWeight;
	static int fishesRemain;
	static int onBoatFishesNumb1;
	static int onBoatFishesNumb2;
	static int onBoatFishesWeight;
	static int onBoatFishes = 0;
	static int smLastPhysicsUpdate = 0;
	static int smPhysicsUpdateFreq = 50;

	public static int[] mAchievement;    //每关成就
	public static World mGameWorld;
	public static int[] mLevleScore;
	public static int[] mLevleWeight;
	public static int[] mOtherRecord;  //其他数据
	public static int[] mScoreRecord;    //每关最高分
	public static int mScoreTotol;
	//存取每关的记录中真身星数
	public static int[] mStarRecord;    //每关解锁星数
	public static int mStarTotol = 0;
	public static int[] mWeightRecord;    //每关最高重量
	public static int mWeightTotol;
	/**
	 * The reference is final, but both elements can be changed. Index 2 or above throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final boolean[] finishTutorial = new boolean[2];    //是否完成过教程
	public static int mUnlockBigNumber = 0;
	public static int mUnlockSmallNumber = -1;

	static final int IGMHELP_TEXT_H = 370;
	static final int IGMHELP_TEXT_W = 340;
	static final int textBGHeight = 370;
	static final int textDefaultY = 70;
	static int textMoveDes;
	static int textPreDragX;
	static int textPreDragY;
	static int textPressTime;
	static int textPressX;
	static int textPressY;
	static int textReleasY;

	public int m_fontTestAreaH;
	public int m_fontTestAreaW;
	public int m_fontTestPackOffset;
	public int m_fontTestCurrentIndex;
	/** String for Test **/
	public String m_fontTestString;
	public int FONT_TEST_COLORS[][] = {{-11184811, -5592406}, {-16777216, -11184811}, {-3355444, -1}, {-3041197, -1978180}};
	public int m_fontTestItems[][];

	private static final String s_inputLogin[] =
	{
		"Username: ",
		"Password: "
		};
	private static final String s_inputRegister[] =
	{
		"Username: ",
		"Password: ",
		"Nationality: ",
		"Email: ",
		"Receive Email:"
		};
	private static final String s_onlineMenu[] =
	{
		"Send Score",
		"Top Ranking",
		"Ranking Around"
		};
	//input login,register parms
	private String inputUserName = "GUEST";
	private String inputUserPassword = "GUEST";
	private String inputUserNationality = "VN";
	private String inputUserEmail = "user@mail.example";
	private String recommendedName = "";
	
	private int m_hiscore = 500;
	private int m_curRank = 0;
	/** user name **/
	private String m_userName = null;
	private int m_userState = 2;
	public boolean m_bIsDrawSetState = false;
	StringBuffer inputString = null;
	long lastPressTime = 0L;
	char curInputChar = '\0';
	boolean confirm = false;
	private final static int menuFishsNum = 8;
	private final static int menuPlantsNum = 2;
	private int menuFishs[][];
	private static boolean num = false;
    // online_substate: 0 = init, 1 = waiting for server, 2 = result/error, 3 = draw and input
	private static int online_substate = 0;
    // online_state: 0 = server config, 1 = login, 2 = register, 3 = menu, 4 = send score, 5 = top ranking, 6 = ranking around
	private static int online_state = 0;
    /**
     * m_selectItem is shared by all screens. setOnlineState does not reset it.
     */
	private static int m_selectItem = 0;
	private static int m_frame = 0;
	GLLibPlayer menuFishsPlayer[];
	GLLibPlayer menuPlantsPlayer[];
	GLLibPlayer menuShuiPaoPlayer[];

	// multi-tap characters per numeric key
	static final char keymap[][] =
	{
		{ 48 },
		{ 95, 46, 64, 49 }, // _.@
		{ 65, 66, 67, 97, 98, 99, 50 }, // ABCabc
		{ 68, 69, 70, 100, 101, 102, 51 }, // DEFdef
		{ 71, 72, 73, 103, 104, 105, 52 }, // GHIghi
		{ 74, 75, 76, 106, 107, 108, 53 }, // JKLjkl
		{ 77, 78, 79, 109, 110, 111, 54 }, // MNOmno
		{ 80, 81, 82, 83, 112, 113, 114, 115, 55 }, // PQRSpqrs
		{ 84, 85, 86, 116, 117, 118, 56 }, // TUVtuv
		{ 87, 88, 89, 90, 119, 120, 121, 122, 57 } // WXYZwxyz
	};
	/**
	 * used for setParam of game timer.
	 */
	// lobby parameter
	public static final String TESTGAME_GAMEPARAM_TIMER[] =
	{
	"5", "10", "15"
	};
	/**
	 * Takes the first timer option, "5", when the class is initialised. TESTGAME_GAMEPARAM_TIMER
	 * is declared above, so it is already filled when this line runs. Moving this line above that
	 * array would read a null array and throw during class initialisation. Later writes to the
	 * array element do not change this field.
	 */
	public static String m_sGameTimerParam = TESTGAME_GAMEPARAM_TIMER[0];
	
	public static String m_sPlayerParam = null;
	
	public static int   m_sNumberGameParam = 1;
	
	private String m_gameServerAddr;
	private FilterCondition 	  m_cFilterCondition;
	/**
	 * Unlike the fields above, this has no initialiser here and stays null until assigned.
	 */
	private RoomInfo              m_cRoom[];
	//current lobby
	private RoomInfo 	 		  m_cCurrentRoom = null; //current room
	/**
	 * Starts at 0, meaning no rooms are known yet.
	 */
	private int 				  m_iRoomCount = 0;        // total lobby count
	private int                   m_iPlayerCount = 0;
	private PlayerInfo 			  m_cPlayerList[] = null;
	private PlayerInfo            m_cPlayerSelf = null;
	private int                   m_errorCode = 0;
	private byte                  m_eUserType = UserType.NONE;
	
	TestGame[] 	 m_pInGame;
	TestGame 	 m_pInGameSelf;
	/**
	 * Starts at 0. It needs an existing entry before it is used to index any list.
	 */
	private int  m_selectedIndex = 0;
	/**
	 * -1 means no player has been chosen for removal.
	 */
	private int  m_iPlayerKickOutIndex = -1;
	
	/**
	 * Static, so one start time is shared by every cGame instance.
	 */
	private static long m_lStartGameTime = 0;
	private static int  m_timerIndex = 0;
	
	private int m_lobbyMenuItem = 0;
	private String[] s_lobbyMenu = {"Create", "Join", "Auto Match", "Exit"};
    // Menu items
	private String[] s_lobbySearchMenu = {"By Condition", "By Name"};
	private String m_sServerIP = null;
	private int    m_sServerPortTCP = 0;
	private int    m_sServerPortUDP = 0;
	private String m_sQueryName = null;
	/**
	 * Null until a connection object is assigned, so any use before then throws
	 * NullPointerException.
	 */
	public TCP m_tcp = null;

	/**
	 * Starts in state 1 with s_stateEnterNext already true and s_stateExitCurrent false, so the
	 * first pass enters state 1 without leaving any prior state. A value of -1 in s_stateLast and
	 * s_stateNext means there is no such state yet.
	 */
	public static void StateMachine_Init()
	{
		s_stateCurrent = STATE_INIT;
		s_stateLast = -1;
		s_stateNext = -1;
		s_stateExitCurrent = false;
		s_stateEnterNext = true;
		s_stateFrameCounter = 0;
		s_stateTime = 0;
	}

	/**
	 * Only records the request: s_stateCurrent is not changed here, and s_stateExitCurrent marks
	 * the current state to be left. Two requests before that flag is handled leave just the later
	 * ID in s_stateNext. All touch areas are cleared on every call, even when the same state is
	 * requested again.
	 */
	public static void SwitchState(int p_stateID)
	{
		TouchManager.clearAllAreas();
		s_stateNext = p_stateID;
		s_stateExitCurrent = true;
	}

    /**
     * s_loadingType must already hold the step sequence, because its length becomes the total.
     */
    public static void Loading_Reset() {
	s_loadingIsFinished = false;
	s_loadingIsStarted = true;
	s_loadingCurrentStep = 0;
	s_loadingTotalSteps = s_loadingType.length;
	s_loadingIsMultiStep = false;
    }

    /**
     * This returns true only once per load. After switching it clears the started flag and sets
     * the next state to -1.
     */
    public static boolean Loading_CheckComplete() {
	if (s_loadingIsStarted && s_loadingIsFinished) {
	    SwitchState(s_loadingNextState);
	    s_loadingIsStarted = false;
	    s_loadingNextState = -1;
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Runs one loading step by ID. IDs are not contiguous and their order comes from
     * s_loadingType. An unknown ID only sets the "UNKNOWN!!!" debug message. Pack and image
     * failures propagate as exceptions.
     */
    public static void Loading_LoadStep(int p_step) throws Exception {
	switch (p_step) {
	    case LOADING_PACK_CLOSE:

		Loading_SetDebugMessage("CLOSING PACKAGE");
		Pack_Close();

		break;

	    case LOADING_PACK_OPEN_FONT:
		Loading_SetDebugMessage("OPEN PACK (FONT)");
		Pack_Open(PACK_FONT);
		break;

	    case LOADING_PACK_OPEN_MAP:
		Loading_SetDebugMessage("OPEN PACK (MAP)");
		Pack_Open(PACK_FISHMAP);
		break;

	    case LOADING_PACK_OPEN_PALBLENDDEMO:
		Loading_SetDebugMessage("OPEN PACK (PALBLENDDEMO)");
		Pack_Open(PACK_PALBLENDDEMO);
		break;

	    case LOADING_PACK_OPEN_PFXTILESETDEMO:
		Loading_SetDebugMessage("OPEN PACK (PFXTILESETDEMO)");
		Pack_Open(PACK_PFXTILESETDEMO);
		break;

	    case LOADING_PACK_OPEN_SPRITES:
		Loading_SetDebugMessage("OPEN PACK (SPRITES)");
		Pack_Open(PACK_SPRITES);
		break;

	    case LOADING_PACK_OPEN_GUI:
		Loading_SetDebugMessage("OPEN PACK (GUI)");
		Pack_Open(PACK_GUISPRITES);
		break;

	    case LOADING_PACK_OPEN_FISHTEST:
		Loading_SetDebugMessage("OPEN PACK (FISHTEST)");
		Pack_Open(PACK_FISHTEST);
		break;

	    case LOADING_PACK_OPEN_TILESPRITES:
		Loading_SetDebugMessage("OPEN PACK (TILESPRITES)");
		Pack_Open(PACK_TILESPRITES);
		break;

	    case UNLOADING_RELEASE_NON_SYSTEM_SPRITES:
		Loading_SetDebugMessage("RELEASING SPRITES (NON-SYSTEM)");
		// Each unload request is executed right away, before the next kind is queued.
		SpriteManager_RequestUnloadAll();
		SpriteManager_ExecuteAllRequests();
		SpriteManager_RequestUnloadFishSprite();
		SpriteManager_ExecuteAllRequests();
		SpriteManager_RequestUnloadTileprite();
		SpriteManager_ExecuteAllRequests();

		break;

	    case UNLOADING_RELEASE_TILESETS:
		Loading_SetDebugMessage("RELEASING TILESETS");
		GLLibPlayer.Tileset_Destroy(0);
		GLLibPlayer.Tileset_Destroy(1);
		GLLibPlayer.Tileset_Destroy(2);


		break;

	    case UNLOADING_RELEASE_ACTORS:
		Loading_SetDebugMessage("RELEASING ACTORS");
		cActor.ActorLists_ClearAll();

		// The player reference is cleared together with the actor lists, so nothing keeps a
		// released actor reachable.
		s_playerCar = null;

		break;

	    case UNLOADING_MENU_SPRITES:
		// Menu data is reset to 40 empty slots. The five GUI sprites are unloaded and set to null,
		// so Softkeys_Paint falls back to the font branch.
		m_gameData = new short[40][][];
		m_gameDataClean = new short[40][][];

		for (int i = 0; i < GUISPRITES_MAX; i++) {
		    if (m_spritesGUI[i] != null) {
			m_spritesGUI[i].unload();
			m_spritesGUI[i] = null;
		    }
		}



		m_currentMenuData = null;
		m_currentMenuItemsTemplateData = null;
		m_currentMenuAnims = null;

		break;

	    case LOADING_SYSTEM_COMMON_TEXT:
		Loading_SetDebugMessage("COMMON TEXT");
		String textPack = "/" + TestApp.s_gameInstance.Text_GetLanguageAsString(s_gameLanguage);
		Text_LoadTextFromPack(textPack, 0);
		break;

	    case LOADING_SYSTEM_FONTS:
		Loading_SetDebugMessage("FONTS");
		// Sprite 26 gets its character map in step 32, so step 31 must run before it. Sprite 27 is
		// the font Softkeys_Paint uses when GUI sprites are absent.
		s_gameSprites[SPR_FONT_SMALL] = LoadSprite(1, 7, true, false);
		s_gameSprites[SPR_FONT_BIG] = LoadSprite(0, 7, true, false);
		s_gameSprites[SPR_FONT_BIG].LoadBitmapFont("/FLBM24");
		s_gameSprites[SPR_FONT_BIG].SetCharSpacing(1);
		s_gameSprites[SPR_FONT_BIG].SetLineSpacing(1);
		s_gameSprites[SPR_FONT_BIG].SetBitmapFontPalette(bitmapColor);
		s_gameSprites[SPR_FONT_BIG].InitBitmapFontCachePool(500);
		break;

	    case LOADING_ART_FONTS:
		Loading_SetDebugMessage("AET_FONTS");
		// Sprite 29 must exist before step 111 sets its character map.
		s_gameSprites[SPR_FONT_COFFEE] = LoadSprite(0, 1, true, false);
		s_gameSprites[SPR_FONT_COFFEE].SetCharSpacing(1);
		s_gameSprites[SPR_FONT_COFFEE].SetLineSpacing(1);
		break;

	    case LOADING_SYSTEM_CHARMAP:
		Loading_SetDebugMessage("CHARACTER MAPPING TABLE");
		short[] fontTable = (short[]) Pack_ReadArray(FONT_TABLE);
		s_gameSprites[SPR_FONT_SMALL].SetCharMap(fontTable);
		break;

	    case LOADING_SYSTEM_SPLASH_IMAGE:
		Loading_SetDebugMessage("LOAD SPLASH IMAGE");
		s_gameImages[0] = Image.createImage("s");
		break;

	    case LOADING_SYSTEM_READ_JAD_PARAMS:
		Loading_SetDebugMessage("READING JAD PARAMS");
		String soundConfig = s_application.getAppProperty("HAS-SOUND-QUESTION");
		if (soundConfig != null) {
		    // Only the exact value "0" skips the question. Any other value, such as "1", keeps it.
		    s_skipSoundQuestion = soundConfig.compareTo("0") == 0;
		} else {
		    // if param is not found skip the sound question
		    s_skipSoundQuestion = true;
		}
		break;

	    case LOADING_SYSTEM_CHOOSE_NEXT_STATE:

		Loading_SetDebugMessage("PICKING NEXT STATE");
		// State 5 is the splash and state 3 the sound question. This relies on step 35 having set
		// s_skipSoundQuestion.
		s_loadingNextState = STATE_SPLASH;
		if (!s_skipSoundQuestion) {
		    s_loadingNextState = STATE_SOUND_QUESTION;
		}
		break;

	    case LOADING_MATH_TABLES:
		Loading_SetDebugMessage("MATH TABLES");
		GLLib.Math_Init(PACK_MATH, MATH_COS, MATH_SQRT);
		break;

	    case LOADING_READ_RMS:
		Loading_SetDebugMessage("READING RMS");
		RMS_Load();
		break;

	    case LOADING_SYSTEM_SOUNDS:
		Loading_SetDebugMessage("LOADING SOUNDS");
		Pack_LoadMIME(PACK_MIME_TYPE);
		GLLibPlayer.Snd_Init(SOUND_MAX);
		GLLibPlayer.Snd_SetMasterVolume(ISound.MASTER_VOLUME_LEVEL);
		// The loop bound matches the 14 slots given to Snd_Init. These requests are executed later
		// by step 141.
		for (int i = 0; i < SOUND_MAX; i++) {
		    SoundManager_Request(i);
		}
		break;

	    case LOADING_SYSTEM_MENUS:
		GUI_Init();
		Pack_Open(PACK_MENUDEMO);
		GUI_LoadLayer(0, false);
		GUI_LoadLayer(1, false);
		GUI_LoadLayer(2, false);
		GUI_LoadLayer(4, false);
		GUI_LoadLayer(5, false);
		GUI_LoadLayer(6, false);
		GUI_LoadLayer(7, false);
		GUI_LoadLayer(8, false);
		GUI_LoadLayer(9, false);
		GUI_LoadLayer(10, false);
		GUI_LoadLayer(11, false);
		Pack_Close();
		break;

	    case LOADING_GUI_SPRITES:
		Loading_SetDebugMessage("REQUESTING GUI SPRITES");              GUI_LoadSprites();
		break;

	    case LOADING_GUI_IGM_SPRITES:
		Loading_SetDebugMessage("REQUESTING GUI IGM SPRITES");
		m_spritesGUI[3] = LoadSprite(3, 1, true, true);
		m_spritesGUI[4] = LoadSprite(4, 1, true, true);

		break;

	    case LOADING_SYSTEM_IGM:
		Loading_SetDebugMessage("REQUESTING GUI IGM SPRITES");
		Pack_Open(PACK_MENUDEMO);
		GUI_LoadLayer(8, false);
		GUI_LoadLayer(10, false);
		GUI_LoadLayer(11, false);
		GUI_LoadLayer(12, false);
		Pack_Close();
		Pack_Close();

		break;

	    case LOADING_PACK_OPEN_FISHSPRITES:
		Loading_SetDebugMessage("OPEN PACK (SPRITES)");
		Pack_Open(PACK_FISHSPRITES);
		break;

	    case LOADING_GAMEPLAY_SPRITES:
		Loading_SetDebugMessage("REQUESTING GAMEPLAY SPRITES");                     
                    for (int i = 0; i < SPRITES_MAX; i++) {
                    if (is_sprite_request[i]) {
                        // A palette flag of zero or less falls back to 1.
                        SpriteManager_Request(i, spritePalette_flag[i] > 0 ? spritePalette_flag[i] : 1,
                                24);
                    }
                }
		
	         
                    break;

	    case LOADING_GAMEPLAY_TILESETS:
		Loading_SetDebugMessage("LOADING TILESETS");
                    // Tileset_Init runs before the layers are loaded. Each layer expects its tile
                    // sprite at s_gameTileSprites[TILESPRITES[level][i]] to be loaded already.
                    GLLibPlayer.Tileset_Init(GetScreenWidth(), GetScreenHeight(), 64, 64);

                    // Each level owns 9 consecutive data entries: 3 layers with 3 blocks each.
                    // Java evaluates the arguments left to right, so n++ yields them in order. For
                    // level 2, layer 1 reads entries 21, 22 and 23.
                    for(int i = 0, n = 0; i < 3; i++){		    
		    GLLibPlayer.Tileset_LoadLayer(
				    i,
				    Pack_ReadData(s_loadingLevel * 9 + (n++)),
				    Pack_ReadData(s_loadingLevel * 9 + (n++)),
				    Pack_ReadData(s_loadingLevel * 9 + (n++)),
				    s_gameTileSprites[ILevels.TILESPRITES[s_loadingLevel][i]],
				    false,
			    16,
			    2,
			    2);
		    }
                    break;

	    case LOADING_TILESET_SPRITES:
		Loading_SetDebugMessage("REQUESTING TILSET SPRITES");
		for (int i = 0; i < 3; i++) {
		    SpriteManager_Request(ILevels.TILESPRITES[s_loadingLevel][i], 1, 264);
		}
		break;

	    case LOADING_CHECK_FISH_ANIMOBJ:
		
                    // These arrays are reallocated on every run, so flags from the previous level
                    // never carry over. They stay null until this step runs, and steps 45, 153 and
                    // 250 index them, so this step must come first.
                    spriteFish_flag = new int[FISHSPRITES_MAX];
		
                    
                    is_sprite_request = new boolean[SPRITES_MAX];
                    is_spriteFish_request = new boolean[FISHSPRITES_MAX];
                    spritePalette_flag = new int[SPRITES_MAX];
                    
                    check_loadSpriteInLevel(Pack_ReadData(ILevels.FISHTEST_LEVEL_DATA[s_loadingLevel]), spriteFish_flag,is_spriteFish_request,spritePalette_flag,is_sprite_request);
                           
                break;

	    case LOADING_FISHTEST_LEVEL:

		Loading_SetDebugMessage("LOADING FISHTEST LEVEL");
                FishLevel_Load(Pack_ReadData(ILevels.FISHTEST_LEVEL_DATA[s_loadingLevel]));
		break;
		
	    case LOADING_PACK_OPEN_ART_FONT:
		Loading_SetDebugMessage("OPEN PACK (art FONT)");
		Pack_Open(PACK_ART_FONT);
		break;

	    case LOADING_ART_CHARMAP:
		short[] aetFontTable = (short[]) Pack_ReadArray(ART_FONT_TABLE);
                    s_gameSprites[SPR_FONT_COFFEE].SetCharMap(aetFontTable);
		break;
	    /************************************************************************************/
	    /*multi step loading*/
	    /************************************************************************************/
	    case LOADING_EXECUTE_SPRITE_REQUESTS:
		// The request total is counted only on the first pass. Later passes reuse it, so the
		// "[0/N]" total stays fixed while requests drain.
		if (!s_loadingIsMultiStep) {
		    s_loadingIsMultiStep = true;
		    s_loadingTotalMultiSteps = SpriteManager_GetNumRequests();
		    Loading_SetDebugMessage("[0/" + s_loadingTotalMultiSteps + "] - EXECUTE SPRITE REQUESTS");
		} else {
		    Loading_SetDebugMessage("EXECUTE SPRITE REQUESTS");
		}
		// A true result keeps s_loadingIsMultiStep set, so the same step runs again next time. The
		// step ends only when the call returns false.
		s_loadingIsMultiStep = SpriteManager_ExecuteRequest();
		break;
	    case LOADING_EXECUTE_SOUND_REQUESTS:
		if (!s_loadingIsMultiStep) {
		    s_loadingIsMultiStep = true;
		    s_loadingTotalMultiSteps = SoundManager_GetNumRequests();
		    Loading_SetDebugMessage("[0/" + s_loadingTotalMultiSteps + "] - EXECUTE SOUND REQUESTS");
		} else {
		    Loading_SetDebugMessage("EXECUTE SOUND REQUESTS");
		}
		// The sound queue drains the same way as the sprite queue in step 140: the step repeats
		// while this returns true.
		s_loadingIsMultiStep = SoundManager_ExecuteRequest();
		break;
	    case LOADING_MENUBG_SPRITES:
                    SpriteManager_Request(5, 1, 24);                   
		break;
	    case LOADING_SPECIFIC_SPRITES:


		SpriteManager_Request(3, 1, 24);
                SpriteManager_Request(6, 1, 24);      
                SpriteManager_Request(7, 1, 24);
                SpriteManager_Request(5, 1, 24);      
                SpriteManager_Request(8, 1, 24);
                SpriteManager_Request(13, 1, 24);      
                SpriteManager_Request(24, 1, 24);      
                
                if(s_loadingLevel == 0){ // cavern
                    
                    if(!finishTutorial[0] || !finishTutorial[1]) // tutorial
                {
                         // The tutorial sprite is requested only on level 0, and only while at
                         // least one of the two tutorial parts is unfinished.
                         SpriteManager_Request(23, 1, 24);
                    }
                     
                }
		
		break;

	    case LOADING_GAMEPLAY_FISHSPRITES:
		for (int i = 0; i < FISHSPRITES_MAX; i++) {
		    if(is_spriteFish_request[i]){
                        SpriteManager_Request(i, 1, spriteFish_flag[i]);			
                    }
		}
                break;
                
            case LOADING_MENUBG_FISHSPRITES:
                    SpriteManager_Request(0, 1, 152);
                    SpriteManager_Request(1, 1, 152);
            break;
                
            case LOADING_CATCH_FISHFRAMES: 
                for (int i = 0; i < FISHSPRITES_MAX; i++) {
                    // Only fish sprites with bit 0 of their flag get cached frames. Step 153
                    // requested these sprites with the same flag value.
                    if((spriteFish_flag[i] & 1) != 0)
                   s_gameFishSprites[i].BuildCacheFrames(0, 0, -1);
                }
                break;
            
	    default:
		Loading_SetDebugMessage("UNKNOWN!!!");
		break;
	}
    }

    /*-----------------------------------------------------------*/
    // message handling functions
    /*-----------------------------------------------------------*/

    public void StateMachine_SendMessage(int messageId) {
	// Exceptions are logged and swallowed, so one failing handler does not stop the update or
	// paint loop. An unregistered state only logs.
	try {
	    switch (s_stateCurrent) {
		case STATE_INIT:
		    game_handleMessage_STATE_INIT(messageId);
		    break;

		case STATE_CALRIRIA_LOGO:
		    game_handleMessage_STATE_CALRIRIA_LOGO(messageId);
		    break;

		case STATE_LOADING:
		    game_handleMessage_STATE_LOADING(messageId);
		    break;

		case STATE_SPLASH:
		    game_handleMessage_STATE_SPLASH(messageId);
		    break;

		case STATE_MENU_MAIN:
		    game_handleMessage_STATE_MENU_MAIN(messageId);
		    break;

		case STATE_MENU_INGAME:
		    game_handleMessage_STATE_MENU_INGAME(messageId);
		    break;

		case STATE_MENU_SAMPLES:
		    game_handleMessage_STATE_MENU_SAMPLES(messageId);
		    break;

		case STATE_ABOUT:
		    game_handleMessage_STATE_ABOUT(messageId);
		    break;

		case STATE_HELP:
		    game_handleMessage_STATE_HELP(messageId);
		    break;


		case STATE_SOUND_QUESTION:
		    game_handleMessage_STATE_SOUND_QUESTION(messageId);
		    break;

                    
                case STATE_PUZZLE:
		    game_handleMessage_STATE_PUZZLE(messageId);
		    break;
			
	     	case STATE_NAKED:
                     game_handleMessage_STATE_NAKED(messageId);
                     break;
                    
                case STATE_HOOKINIT:
		    game_handleMessage_STATE_HOOKINIT(messageId);
		    break;
                case STATE_SHOWSCORE:
                   game_handleMessage_STATE_SHOWSCORE(messageId);
                break;
                case STATE_ACHIVEMENT:
                   game_handleMessage_STATE_ACHIVEMENT(messageId);
                break;
                case STATE_DIAOYU:
                    game_handleMessage_DIAOYU(messageId);
                break;   
                case STATE_ONLINE:
                    game_handleMessage_STATE_ONLINE(messageId);
                break;
				
				case STATE_MULTIPLAYER:
				game_handleMessage_STATE_MULTIPLAYER(messageId);
					break;
                    
		default:
		    Dbg("State [" + s_stateCurrent + "] is undefined. Message sent was: " + messageId);
		    Dbg("Please make sure to register any state");
	    }
	} catch (Exception e) {
	    Dbg("Exception from StateMachine messageID[" + messageId + "] and stateID[" + s_stateCurrent + "]");
	    e.printStackTrace();
	}
    }

    /*-----------------------------------------------------------*/
    // update functions
    /*-----------------------------------------------------------*/
    public void StateMachine_Update() throws Exception {
	TouchManager.update(s_stateTime);
	// Exit is handled before enter, so the new state gets message 0 in the same frame. Message 3
	// goes out while s_stateCurrent still names the old state, so the old handler receives it.
	if (s_stateExitCurrent) {
	    StateMachine_SendMessage(MESSAGE_EXIT);
	    s_stateExitCurrent = false;
	    s_stateEnterNext = true;
	    s_stateLast = s_stateCurrent;
	    s_stateCurrent = s_stateNext;
	    s_stateNext = -1;

	}
	if (s_stateEnterNext) {
	    s_stateEnterNext = false;
	    s_stateFrameCounter = 0;
	    s_stateTime = 0;
	    StateMachine_SendMessage(MESSAGE_ENTER);
	}
	// overlay wants to be updated?
	if (s_overlayIsActive) {
	    // overlay stays active until it is cancelled!!!
	    OverlayUpdate();
	    // The overlay was cancelled during this update. Input is cleared so the key that closed it
	    // does not reach the state, which then updates in the same frame.
	    if (!s_overlayIsActive) {
		// overlay was canceled: clear input and resume the current state
		ResetKey();
		TouchManager.clearEvents();
		StateMachine_SendMessage(MESSAGE_UPDATE);
	    }
	} else {
	    // otherwise, update current state
	    StateMachine_SendMessage(MESSAGE_UPDATE);
	}
	// Counters advance after the update, so a state's first update sees frame 0 and time 0.
	s_stateFrameCounter++;
	s_stateTime += s_game_frameDT;
	// Touch events are cleared after each update, so an event is seen by only one frame.
	TouchManager.clearEvents();
	// update sound system
	GLLibPlayer.Snd_Update();
    }

    /*-----------------------------------------------------------*/
    // painting functions
    /*-----------------------------------------------------------*/
    public void StateMachine_Paint() throws Exception {
	// in case we need to re-paint screen we need to clear screen in invalid areas
	// WARNING!!!
	// if (refreshAll) is not set, IT IS USER'S RESPONSIBILITY
	// TO RE-WRITE ENTIRE SCREEN WITHOUT LEAVING ANY VISIBLE ARTEFACTS!!!
	if (s_refreshAll || s_game_interruptNotify) {
	    // Colour 0 is black. The whole screen is cleared before the state repaints.
	    SetColor(0);
	    FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
	}
	s_refreshAll = true;

	if (s_overlayIsActive) {
	    // overlay is active, draw overlay if refreshAll flag was set OR Interrupt flag was set!
	    if (s_refreshAll || s_game_interruptNotify) {
		StateMachine_SendMessage(MESSAGE_PAINT);
		OverlayPaint();
		s_refreshAll = false;
	    }
	} // otherwise, paint the current state
	else {
	    // paint state
	    StateMachine_SendMessage(MESSAGE_PAINT);
	    // software keys - always paint!!!
	    Softkeys_Paint();
	}
    }

    public static void Softkeys_Init(int left, int right, boolean drawBar) {
	s_softkeyLeft = right;
	s_softkeyRight = left;
	TouchManager.setSoftKeyArea(null, null);
	if (left == 2) {
	    TouchManager.initSoftKeyArea(1, 0);
	} else {
	    TouchManager.initSoftKeyArea(0, 0);
	}
	s_softkeyDrawBar = drawBar;
    }

    // note that this function will draw the Softkeys over any achieved screen,
    // so screen should be forced to refresh first!
    public static void Softkeys_Paint() {
	// GUI sprite 1 takes priority. Font sprite 27 is used only when GUI sprites are not loaded.
	if (m_spritesGUI != null && m_spritesGUI[1] != null) {
	    if (s_softkeyLeft == -2) {
		SetColor(16777215);
		// The arrow is 10 px wide at the bottom-left corner. With a height of 320 its points are
		// (0,311), (10,311) and (5,319).
		FillTriangle(0, GetScreenHeight() - 10 + 1, 10, GetScreenHeight() - 10 + 1, 5, GetScreenHeight() - 1);
	    }
	    if (s_softkeyRight != -1) {
		if (s_softkeyRight == -2) {
		    SetColor(16777215);
		    FillTriangle(GetScreenWidth() - 10 + 1, GetScreenHeight() - 10 + 1, GetScreenWidth() - 1, GetScreenHeight() - 10 + 1, GetScreenWidth() - 5 + 1, GetScreenHeight() - 1);
		} else if (s_softkeyRight == 2) {

		    // The icon is centred half a frame from the left edge and half a frame above the
		    // bottom, then nudged by (4,-3). Frame 13 is drawn when the touch state is 0, frame 12
		    // otherwise.
		    int x = m_spritesGUI[1].GetFrameWidth(12) >> 1;
		    int y = GetScreenHeight() - (m_spritesGUI[1].GetFrameHeight(12) >> 1);
		    if (TouchManager.getSoftKeyState(true) == 0) {
			m_spritesGUI[1].PaintFrame(g, 13, x + 4, y - 3, 0);
		    } else {
			m_spritesGUI[1].PaintFrame(g, 12, x + 4, y - 3, 0);
		    }
		}
	    }
	} else if (s_gameSprites != null && s_gameSprites[SPR_FONT_BIG] != null) {
	    s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(0);
	    if (s_softkeyLeft != -1) {
		if (s_softkeyLeft == -2) {
		    SetColor(16777215);
		    FillTriangle(0, GetScreenHeight() - 10 + 1, 10, GetScreenHeight() - 10 + 1, 5, GetScreenHeight() - 1);
		} else {
		    s_gameSprites[SPR_FONT_BIG].DrawString(g, GetString(s_softkeyLeft), 3, GetScreenHeight() - 3, 36);
		}
	    }
	    if (s_softkeyRight != -1) {
		if (s_softkeyRight == -2) {
		    SetColor(16777215);
		    FillTriangle(GetScreenWidth() - 10 + 1, GetScreenHeight() - 10 + 1, GetScreenWidth() - 1, GetScreenHeight() - 10 + 1, GetScreenWidth() - 5 + 1, GetScreenHeight() - 1);
		} else {
		    s_gameSprites[SPR_FONT_BIG].DrawString(g, GetString(s_softkeyRight), GetScreenWidth() - 3, GetScreenHeight() - 3, 40);
		}
	    }
	}
    }

    void Softkeys_Clear() {
	// With both keys at -1, Softkeys_Paint draws nothing.
	s_softkeyRight = s_softkeyLeft = -1;
	s_softkeyDrawBar = false;
    }

    private static void check_loadSpriteInLevel(byte[] data, int[] fishSpriteFlags, boolean[] fishSpriteInLevel, int[] spritePalRequested, boolean[] spriteInLevel) {
        int[] params;
        int i = 0;
        while (i < data.length) {
            final int obj_type = Mem_GetByte(data, i) & 255;
            i++;
            // end of level data
            if (obj_type == 101) {
                break;
            }
            // Only the layer is masked to unsigned; tx and ty are kept as returned.
            final int layer = Mem_GetShort(data, i) & 65535;
            i += 2;
            final int tx = Mem_GetShort(data, i);
            i += 2;
            final int ty = Mem_GetShort(data, i);
            i += 2;
            final int nbParams = Mem_GetByte(data, i) & 255;
            i++;
            // Each record is a type byte, an unsigned 16-bit layer, tx and ty shorts, a parameter
            // count byte and that many shorts. Slots 0 to 2 hold layer, tx and ty, then come the
            // read parameters, then GameLevel_GetExtraParams slots that stay zero.
            params = new int[GameLevel_GetExtraParams(obj_type) + (nbParams + 3)];
            params[0] = layer;
            params[1] = tx;
            params[2] = ty;
            for (int p = 0; p < nbParams; p++) {
                params[3 + p] = Mem_GetShort(data, i);
                i += 2;
            }
            switch (obj_type) {
                case 57: {
                    spriteInLevel[0] = true;
                    continue;
                }
                case 58:
                case 62: {
                    final int boss = params[3];
                    spriteInLevel[boss] = true;
                    // Only a positive palette index makes a request, as a one-bit mask; 3 gives
                    // 0b1000. Otherwise any earlier mask for this boss is kept.
                    if (params[6] > 0) {
                        spritePalRequested[boss] = 1 << params[6];
                    }
                    continue;
                }
                case 60: {
                    final int fishType = params[4];
                    switch (fishType) {
                        case 2:
                        case 4:
                        case 8:
                        case 9:
                        case 17: {
                            // Values follow the sprite request bitmask. 24 sets bits 3 and 4
                            // (cache and free raw data) and 1 sets bit 0. The OR with 128 below
                            // marks a fish sprite, giving 152 or 129.
                            fishSpriteFlags[fishType] = 24;
                            break;
                        }
                        default: {
                            fishSpriteFlags[fishType] = 1;
                            break;
                        }
                    }
                    fishSpriteFlags[fishType] |= 128;
                    fishSpriteInLevel[fishType] = true;
                    continue;
				}
                case 61: {
                    spriteInLevel[4] = true;
                    continue;
				}
                default: {
                    continue;
                }
            }
        }
    }
	
    public static void Loading_Update() {
        try {
            // An exception from a step is only printed, so loading still advances past a failing
            // step.
            Loading_LoadStep(s_loadingType[s_loadingCurrentStep]);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!s_loadingIsFinished) {
            // In multi-step mode only the sub-counter advances. The step index moves once the
            // multi-step flag is cleared.
            if (s_loadingIsMultiStep) {
                ++s_loadingCurrentMultiStep;
            }
            else {
                ++s_loadingCurrentStep;
                s_loadingCurrentMultiStep = 0;
                if (s_loadingCurrentStep >= s_loadingTotalSteps) {
                    s_loadingIsFinished = true;
                }
            }
        }
    }

    public static void Loading_SetDebugMessage( String p_message ) {
    }

    public static ASprite LoadSprite( int p_spriteID, int p_spritePalMask, boolean p_doCache, boolean p_freeRawData, boolean p_toRGB )
    {
        return LoadSprite( p_spriteID, p_spritePalMask, 0, 0, p_doCache, p_freeRawData, p_toRGB );
    }
    
    public static ASprite LoadSprite( int p_spriteID, int p_spritePalMask, boolean p_doCache, boolean p_freeRawData )
    {
        return LoadSprite( p_spriteID, p_spritePalMask, 0, 0, p_doCache, p_freeRawData, false );
    }
    
    public static ASprite LoadSprite( int p_spriteID, int p_spritePalMask, int p_paletteModification, int p_paletteParam, boolean p_doCache, boolean p_freeRawData, boolean p_toRGB )
    {
        ASprite mySprite = new ASprite();
        mySprite.Load( Pack_ReadData( p_spriteID ), 0 );
        
        if ( p_toRGB ) {
            mySprite.SetUseCacheRGB( true );
        }
        
        // The loop ends after the highest set bit of the mask; mask 0b101 handles palettes 0 and
        // 2.
        for ( int k = 0; ( p_spritePalMask >> k ) != 0; k++ ) {
            // if we specified that we want this pal for the sprite
            if ( ( ( p_spritePalMask >> k ) & 0x01 ) != 0 ) {
                // Palette changes are applied before caching so the cached images use the modified
                // colours.
                if ( p_paletteModification != 0 )
                {
                    switch ( p_paletteModification ) {
                        case 1:
                        {
                            mySprite.ModifyPaletteAlpha( k, p_paletteParam );
                            break;
                        }
                        case 2:
                        {
                            mySprite.ModifyPaletteAlphaUsingLastPalette( k );
                            break;
                        }
                    }
                }
                if ( p_doCache ) {
                    mySprite.BuildCacheImages( k, 0, -1, -1 );
                }
            }
        }
    
        // Raw data is freed only together with caching.
        if ( p_doCache && p_freeRawData ) {
            mySprite.FreeCacheData();
        }

        return mySprite;
    }

    static void SpriteManager_Init() {
        // One status and one palette mask per sprite id, 30 slots.
        s_sprRequestStatus        = new short[SPR_NUM];
        
        s_sprPaletteRequests    = new short[SPR_NUM];
        
        //SPRITES REQUEST STATUS BITMASK SETTINGS:
        //LSB to MSB
        //0 : Request to Load Sprite Data - Flag
        //1 : Request to UnLoad Sprite Data - Flag
        //2 : Alternative request - Flag
        //3 : Do Sprite Data Caching - Flag
        //4 : Free Sprite Data (in cache process) - Flag
        //5 : toRGB conversion flag
        //7 : fish type sprite
        //8 : tile type sprite
    }

    static boolean SpriteManager_ExecuteRequest() {
        int currentSpriteIdx = 0;
        boolean stop = false;
        
        currentSpriteIdx = SpriteManager_GetNextRequestIndex(0);
        if (currentSpriteIdx == -1) {
            stop = true;
        }

        while (!stop) {
            // stop at the first request that is not done
            if (stop || !SpriteManager_Exec(currentSpriteIdx)) {
                stop = true;
            }

            currentSpriteIdx = SpriteManager_GetNextRequestIndex(currentSpriteIdx + 1);

            if ((!stop) && (currentSpriteIdx != -1)) {
                continue;
            }

            stop = true;
        }

        // True when a request exists after the last one examined, so callers keep calling until
        // this returns false.
        return currentSpriteIdx >= 0;
    }

    static void SpriteManager_ExecuteAllRequests() {
        int currentSpriteIdx = SpriteManager_GetNextRequestIndex(0);
        while (currentSpriteIdx != -1) {
            SpriteManager_Exec(currentSpriteIdx);
            currentSpriteIdx = SpriteManager_GetNextRequestIndex(currentSpriteIdx + 1);
        }
    }

    static boolean SpriteManager_Exec(int idx) {
        boolean isDone = false;

        // load request
        if ((s_sprRequestStatus[idx] & 0x01) != 0) {
            // The load branch never sets isDone, so ExecuteRequest performs at most one load per
            // call and then stops. After a load only bits 0 to 2 are cleared. Flags 3 to 8 stay so
            // Request can compare against them later.
            boolean doCache = ((s_sprRequestStatus[idx] & 0x08) != 0);
            boolean freeRawData = ((s_sprRequestStatus[idx] & 0x10) != 0);
            boolean toRGB = ((s_sprRequestStatus[idx] & 0x20) != 0);
            if ((s_sprRequestStatus[idx] & 0x80) != 0 ) // fish type
            {
                if (s_gameFishSprites[idx] == null) {
                    s_gameFishSprites[idx] = LoadSprite(idx, s_sprPaletteRequests[idx], doCache, freeRawData, toRGB);
                    s_sprRequestStatus[idx] &= ~0x07;
                }
            }
            else if ( ( s_sprRequestStatus[idx] & 0x100 ) != 0 ) // tile type
            {
                if ( s_gameTileSprites[ idx ] == null ) {
                    s_gameTileSprites[idx] = LoadSprite( idx, s_sprPaletteRequests[idx], doCache, freeRawData, toRGB );
                    s_sprRequestStatus[idx] &= ~0x07;
                }
            } // normal type
            else if ( s_gameSprites[ idx ] == null ) {
                s_gameSprites[idx] = LoadSprite(idx, s_sprPaletteRequests[idx], doCache, freeRawData, toRGB);
                s_sprRequestStatus[idx] &= ~0x07;
            }


            // unload request
        } else if ((s_sprRequestStatus[idx] & 0x02) != 0) {
            // unload the entire sprite
            if ((s_sprPaletteRequests[idx] & 0xFFFF) == 0xFFFF) {
                if ((s_sprRequestStatus[idx] & 0x80) != 0 ) // fish type
                {
                    s_gameFishSprites[idx].unload();
                    s_gameFishSprites[idx] = null;
                    s_sprRequestStatus[idx] = 0;
                } else if ( ( s_sprRequestStatus[idx] & 0x100 ) != 0 ) // tile type
                {
                    s_gameTileSprites[idx].unload();
                    s_gameTileSprites[idx] = null;
                    s_sprRequestStatus[idx] = 0;
                }
                else // normal type
                {
                    s_gameSprites[idx].unload();
                    s_gameSprites[idx] = null;
                    s_sprRequestStatus[idx] = 0;
                }
                // only free some palettes of the sprite
            } else {
                int loadedPalettes = SpriteManager_GetLoadedPalettes(idx);

                if ((s_sprRequestStatus[idx] & 0x80) != 0 ) // fish type
                {
                    for (int i = 0; i < 18; i++) {
                        // Frees only palettes that were both requested and currently loaded.
                        if (((s_sprPaletteRequests[idx] & loadedPalettes) & (1 << i)) != 0) {
                            s_gameFishSprites[idx].FreeModuleImage(i, -1);
                        }
                    }
                }
                else if ( ( s_sprRequestStatus[idx] & 0x100 ) != 0 ) // tile type
                {
                    for ( int i = 0; i < 13; i++ ) {
                        if ( ( ( s_sprPaletteRequests[ idx ] & loadedPalettes ) & ( 1 << i ) ) != 0 ) {
                            s_gameTileSprites[ idx ].FreeModuleImage( i, -1 );
                        }
                    }
                }
                else // normal type
                {
                    for (int i = 0; i < 16; i++) {
                        if (((s_sprPaletteRequests[idx] & loadedPalettes) & (1 << i)) != 0) {
                            s_gameSprites[idx].FreeModuleImage(i, -1);
                        }

                    }
                }
                // Only the unload bit is cleared here, and the type flag is kept. A full unload
                // above resets the whole status instead.
                s_sprRequestStatus[idx] &= ~0x02;
            }

            // The palette request is cleared after every unload, full or partial.
            s_sprPaletteRequests[idx] = 0;

            isDone = true;
            // alternative request
        } else if ((s_sprRequestStatus[idx] & 0x04) != 0) {
            // An alternative request reports done without loading or unloading anything.
            isDone = true;
        }

        return isDone;
    }

    static void SpriteManager_RequestUnloadAll() {
        for (int i = 0; i < SPR_NUM_MANAGED_SPRITES; i++) {
			// dont touch to requests in progress
            if ((s_sprRequestStatus[i] & 0x44) == 0) {
                SpriteManager_Request(i, 65535, 1, 0);
            }
        }
    }

    static void SpriteManager_RequestUnloadFishSprite() {
        for (int i = 0; i < FISHSPRITES_MAX; i++) {
			// dont touch to requests in progress
            if ((s_sprRequestStatus[i] & 0x44) == 0) {
                SpriteManager_Request(i, 65535, 1, 128);
            }
        }
    }

    static void SpriteManager_RequestUnloadTileprite() {
        for ( int i = 0; i < TILESPRITES_MAX; i++ ) {
            // dont touch to requests in progress
            if ( ( s_sprRequestStatus[ i ] & 0x44 ) == 0 ) {
                SpriteManager_Request( i, 65535, 1, 256 );
            }
        }
    }

    static final void SpriteManager_RequestAndExec(int spriteID, int palettes, int flags) {
        SpriteManager_RequestAndExec(spriteID, palettes, 0, flags);
    }

    static void SpriteManager_RequestAndExec(int spriteID, int palettes, int requestType, int flags) {
        SpriteManager_Request(spriteID, palettes, requestType, flags);
        // LoadSprite reads through Pack_ReadData, so the pack is opened around the single Exec
        // call.
        Pack_Open(PACK_SPRITES);
        SpriteManager_Exec(spriteID);
        Pack_Close();
    }

    static final void SpriteManager_Request(int spriteID, int palettes, int flags) {
        SpriteManager_Request(spriteID, palettes, 0, flags);
    }

    static void SpriteManager_Request(int spriteID, int palettes, int requestType, int flags) {
        if (requestType == 0) {
            // a normal sprite already loaded with these palettes and flags needs no new request
            if ((flags & 0x80) == 0 && (flags & 0x100) == 0) {
                boolean needNewPalettes = (~SpriteManager_GetLoadedPalettes(spriteID) & palettes) != 0;
                // Compares the wanted flags with the stored ones, ignoring request bits 0 to 2.
                boolean needNewFlags = (~(s_sprRequestStatus[spriteID]&~0x07)&flags) != 0;
                if ((s_gameSprites[spriteID] != null) && (!needNewPalettes) && (!needNewFlags)) {
                    return;
                }
            }
        } 
        else if (requestType == 1) {
            // Cancel pending request
            if ((s_sprRequestStatus[spriteID] & 0x01) != 0) {
                s_sprRequestStatus[spriteID] = 0;
            }
            // if the sprite is not loaded : already unloaded, so nothing to do
            if (flags == 0x80) { // fish sprite
                if (s_gameFishSprites[spriteID] == null) {
                    return;
                }
            } 
            else if (flags == 0x100) { // tile type sprite
                if (s_gameTileSprites[spriteID] == null) {
                    return;
                }
            } 
            else if (s_gameSprites[spriteID] == null) { // normal type sprite
                return;
            }

        }
        // The status is replaced, not merged. requestType picks the request bit (0 load, 1 unload,
        // 2 alternative) and flags adds the caching and type bits, so earlier flags are dropped.
        // For example, type 1 with flags 128 stores 0x82.
        s_sprRequestStatus[spriteID] = (short) ((1 << requestType) | flags);
        // Stored as a short, so a palette mask of 65535 becomes -1. Exec masks it with 0xFFFF to
        // recognise an unload of the whole sprite.
        s_sprPaletteRequests[spriteID] = ((short) palettes);
    }

    static int SpriteManager_GetNextRequestIndex(int startIdx) {
        for (int i = startIdx; i < SPR_NUM; i++) {
            if ((s_sprRequestStatus[i] & 0x03) != 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Counts only load requests (bit 0); unloads are not included.
     */
    static int SpriteManager_GetNumRequests() {
        int totalRequests = 0;

        for (int i = 0; i < SPR_NUM; i++) {
            if ((s_sprRequestStatus[i] & 0x01) != 0) {
                totalRequests++;
            }
        }

        return totalRequests;
    }

    static int SpriteManager_GetLoadedPalettes(int sprID) {
        // Only normal sprites are looked at; an empty slot reports no palettes.
        if (s_gameSprites[sprID] == null) {
            return 0;
        }

        int loadedPalettes = 0;
        for (int i = 0; i < 16; i++) {
            // Palettes with an ARGB cache count as loaded only for sprites requested with the
            // toRGB flag (bit 5).
            if (s_gameSprites[sprID].DoesPaletteHaveImageCache(i) || (((s_sprRequestStatus[sprID] & 0x20) != 0) && s_gameSprites[sprID].DoesPaletteHaveARGBCache(i))) {
                loadedPalettes |= (1 << i);
            }
        }
        return loadedPalettes;
    }

    static void SoundManager_Init() {
        // One status per sound id, 14 slots.
        s_sndRequestStatus        = new byte[SOUND_MAX];
        
        //SOUNDS REQUEST STATUS BITMASK SETTINGS:
        // one bit per request type, LSB to MSB
        // 0, 2 : Request to Load Sounds Data - Flag
        // 1, 3 : Request to UnLoad Sounds Data - Flag
    }

    static boolean SoundManager_ExecuteRequest() {
        int currentSoundIdx = 0;
        boolean stop = false;
        
        currentSoundIdx = SoundManager_GetNextRequestIndex(0);
        if (currentSoundIdx == -1) {
            stop = true;
        }

        while (!stop) {
            // stop at the first request that is not done
            if (stop || !SoundManager_Exec(currentSoundIdx)) {
                stop = true;
            }

            currentSoundIdx = SoundManager_GetNextRequestIndex(currentSoundIdx + 1);

            if ((!stop) && (currentSoundIdx != -1)) {
                continue;
            }

            stop = true;
        }

        return currentSoundIdx >= 0;
    }

    static void SoundManager_ExecuteAllRequests() {
        int currentSoundIdx = SoundManager_GetNextRequestIndex(0);
        while (currentSoundIdx != -1) {
            SoundManager_Exec(currentSoundIdx);
            currentSoundIdx = SoundManager_GetNextRequestIndex(currentSoundIdx + 1);
        }
    }

    static boolean SoundManager_Exec(int sndID) {
        boolean isDone = false;
        if (s_sndRequestStatus[sndID] == 0) {
            isDone = true;
        } // load request
        else if ((s_sndRequestStatus[sndID] & 0x05) != 0) {
            if (GLLibPlayer.Snd_IsLoaded(sndID)) {
                isDone = true;
            } else {
                try {
                    GLLibPlayer.Snd_LoadSound(PACK_SOUND, sndID);
                    // Bit 2 is kept so a later type 1 unload leaves the sound loaded.
                    s_sndRequestStatus[sndID] &= ~0x01;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                isDone = false;
            }
        } // unload request
        else if ((s_sndRequestStatus[sndID] & 0x0A) != 0) {
            // if already unloaded
            if (GLLibPlayer.Snd_IsLoaded(sndID) == false) {
                isDone = true;
            } else {
                try {
                    GLLibPlayer.Snd_UnLoadSound(sndID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                isDone = true;
            }
        }

        return isDone;
    }

    static final void SoundManager_Request(int snd) {
        SoundManager_Request(snd, 0);
    }

    static void SoundManager_Request(int snd, int requestType) {
        switch (requestType) {
            case 0: // load
            {
                if (GLLibPlayer.Snd_IsLoaded(snd)) {
                    return;
                }
                break;
            }
            case 1: // unload, unless the sound was requested with type 2
            {
                // A sound requested with type 2 stays loaded on a type 1 unload. Type 3 below
                // unloads it regardless.
                if ((GLLibPlayer.Snd_IsLoaded(snd)) && ((s_sndRequestStatus[snd] & 0x04) == 0x04)) {
                    return;
                } else if (!GLLibPlayer.Snd_IsLoaded(snd)) {
                    // When the sound is not loaded, a pending load is cancelled instead of queuing
                    // an unload.
                    if ((s_sndRequestStatus[snd] & 0x05) != 0) {
                        s_sndRequestStatus[snd] = 0;
                    }

                    return;
                }
                break;
            }
            case 3: // unload sound
            {
                if (GLLibPlayer.Snd_IsLoaded(snd)) {
                    break;
                } else {
                    if ((s_sndRequestStatus[snd] & 0x05) != 0) {
                        s_sndRequestStatus[snd] = 0;
                    }

                    return;
                }
            }
        }
        // Request type n sets bit n, replacing any earlier request for this sound.
        s_sndRequestStatus[snd] = (byte) (1 << requestType);
    }

    static void SoundManager_RequestAndExec( int p_soundID, int requestType )
    {
        SoundManager_Request( p_soundID, requestType );
        SoundManager_Exec(p_soundID);
    }
    
    static void SoundManager_RequestUnloadAll() {
        for (int i = 0; i < s_sndRequestStatus.length; i++) {
            SoundManager_Request(i, 1);
        }
    }

    static int SoundManager_GetNextRequestIndex(int startIdx) {
        for (int i = startIdx; i < SOUND_MAX; i++) {
            if (s_sndRequestStatus[i] != 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Counts only type 0 load requests; type 2 loads are not included.
     */
    static int SoundManager_GetNumRequests() {
        int totalRequests = 0;
        for (int i = 0; i < SOUND_MAX; i++) {
            if ((s_sndRequestStatus[i] & 0x01) != 0) {
                totalRequests++;
            }
        }

        return totalRequests;
    }

    public static void Menu_Init( int p_menuID, int[] p_items, int p_maxShown ) {
        s_menuRef = p_items;
        s_menuNumItems = p_items.length;

        for ( int i = 0; i < s_menuNumItems; i++ ) {
            // s_menuCurrent must hold at least p_items.length entries. The caller's array itself
            // is kept in s_menuRef.
            s_menuCurrent[i] = p_items[i];
        }

        Menu_Reset( p_menuID, p_maxShown );
    }

    public static void Menu_Init( int p_menuID, int p_stringID, int p_numItems, int p_maxShown )
    {
        s_menuRef = null;
        s_menuNumItems = p_numItems;
        s_menuGeneric = p_stringID;

        for (int i = 0; i < s_menuNumItems; i++) {
            s_menuCurrent[i] = 0;
        }

        Menu_Reset( p_menuID, p_maxShown );
    }

    public static void Menu_Reset( int p_menuID, int p_maxShown ) {
        s_menuStartIndex = 0;
        s_menuMaxItemsShown = p_maxShown;
        // Restores the last selection for this menu; a negative id starts at the top.
        s_menuSelection = (p_menuID < 0) ? 0 : s_menuLastIndex[p_menuID];

        // last selection no longer exists
        if ( s_menuSelection >= s_menuNumItems ) {
            s_menuSelection = 0;
        }

        // Scrolls so the selection is the last visible row. With 4 rows shown and selection 6, the
        // start index is 3.
        if ( s_menuSelection > ( s_menuMaxItemsShown - 1 ) ) {
            s_menuStartIndex = s_menuSelection - ( s_menuMaxItemsShown - 1 );
        }
    }

    public static void Menu_DisableItem( int p_stringID, boolean p_remove ) {
        boolean bFound = false;

        for ( int i = 0; i < s_menuNumItems; i++ ) {
            if ( s_menuCurrent[ i ] == p_stringID ) {
                // Bit 31 marks the item disabled, and Menu_Update skips marked items.
                s_menuCurrent[ i ] |= 0x80000000;

                if ( p_remove ) {
                    bFound = true;
                }
            }

            // From the removed item on, each entry moves down one place. This reads index
            // s_menuNumItems, so s_menuCurrent needs one slot beyond the items.
            if ( bFound ) {
                s_menuCurrent[ i ] = s_menuCurrent[ i + 1 ];
            }
        }

        if ( bFound ) {
            s_menuNumItems--;
            if ( s_menuSelection >= s_menuNumItems ) {
                s_menuSelection = 0;
            }

            if ( s_menuSelection > ( s_menuMaxItemsShown - 1 ) ) {
                s_menuStartIndex = s_menuSelection - ( s_menuMaxItemsShown - 1 );
            }
        }
    }

    public static void Menu_ChangeItem( int p_stringToRemoveID, int p_stringToInsertID ) {
        for ( int i = 0; i < s_menuNumItems; i++ ) {
            // Disabled items never match because bit 31 is set. Only the first match is replaced.
            if ( s_menuCurrent[ i ] == p_stringToRemoveID ) {
                s_menuCurrent[ i ] = p_stringToInsertID;
                break;
            }
        }
    }

    public void Menu_Update() {
        int keyCode = WasAnyKeyReleased();

        // previous item
        if (keyCode == 1 || keyCode == 8) {
            PlaySound(SOUND_SFX);

            // Repeats until it reaches an item without the disabled bit.
            do {
                s_menuSelection--;

                if ( s_menuSelection < s_menuStartIndex ) {
                    s_menuStartIndex--;
                }

                // Wrapping to the last item shows the final page. With 10 items and 4 shown the
                // start index is 6, or 0 when all items fit.
                if ( s_menuSelection < 0 ) {
                    s_menuSelection = s_menuNumItems - 1;
                    s_menuStartIndex = ( ( s_menuNumItems - s_menuMaxItemsShown ) < 0 ) ? 0 : ( s_menuNumItems - s_menuMaxItemsShown );
                }
            } while ( ( s_menuCurrent[ s_menuSelection ] & 0x80000000 ) == 0x80000000 );

            // Requests a full redraw after the selection moved.
            s_refreshAll = true;
        }

        // next item
        if (keyCode == 2 || keyCode == 14) {
            PlaySound(SOUND_SFX);

            do {
                s_menuSelection++;

                if ( s_menuSelection > s_menuStartIndex + ( s_menuMaxItemsShown - 1 ) ) {
                    s_menuStartIndex++;
                }

                // Moving past the last item wraps to the first item and the first page.
                if ( s_menuSelection == s_menuNumItems ) {
                    s_menuSelection = 0;
                    s_menuStartIndex = 0;
                }
            } while ( ( s_menuCurrent[ s_menuSelection ] & 0x80000000 ) == 0x80000000 );

            s_refreshAll = true;
        }
    }



    /** Menu systems. */
    public static boolean Menu_WindowUpdate(boolean p_changeState) {
        // A pending transition on an idle window starts it closing, so the state change happens
        // only once the window is fully shut.
        if (s_menuTransition != 0 && s_genericCounter == 0) {
            s_genericCounter = -1;
        }

        if (s_genericCounter > 0) {
            // Opening
            s_genericTimer += s_game_frameDT;
            s_refreshAll = true;
            if (s_genericTimer > 300) {
                s_genericTimer = 300;
                s_genericCounter = 0;
                return true;
            }
        } else if (s_genericCounter < 0) {
            // Closing
            s_genericTimer -= s_game_frameDT;
            s_refreshAll = true;
            if (s_genericTimer <= 0) {
                s_genericTimer = 0;
                s_genericCounter = 0;
                // On close: 4 switches to the stored next state, 1 switches to state 4, and 2 and
                // 3 show or hide the overlay and then reopen the window.
                if (p_changeState) {
                    if (s_menuTransition == 4) {
                        SwitchState(s_loadingNextState);
                    } else if (s_menuTransition == 1) {
                        SwitchState(STATE_LOADING);
                    } else if (s_menuTransition == 2) {
                        s_overlayIsActive = true;
                        s_genericCounter = 1;
                    } else if (s_menuTransition == 3) {
                        s_overlayIsActive = false;
                        s_genericCounter = 1;
                    }
                }
                // Cleared on every finished close, so a transition fires once.
                s_menuTransition = 0;
                return true;
            }
        }
        return false;
    }

    static boolean Menu_UpdateStateTransition(int menuTransition, int nextState) {
        return Menu_UpdateStateTransition(menuTransition, nextState, LOADING_TYPE_NONE);
    }

    /**
     * Applies the transition at once, with no animation. Transitions 2 and 3 run even with a
     * negative next state; 1 and 4 need nextState >= 0. Returns true only when SwitchState was
     * called.
     */
    static boolean Menu_UpdateStateTransition(int menuTransition, int nextState, int[] loadingType) {
        boolean stateChanged = false;
        s_loadingType = loadingType;
        s_loadingNextState = nextState;

        s_menuTransition = menuTransition;

        if ((s_menuTransition != 0 && s_loadingNextState >= 0) || (s_menuTransition == 2) || (s_menuTransition == 3)) {
            if (menuTransition == 4) {
                SwitchState(s_loadingNextState);
                // Reset so that a later close in Menu_WindowUpdate cannot switch to this state a
                // second time.
                s_loadingNextState = -1;
                stateChanged = true;
            } else if (menuTransition == 1) {
                SwitchState(STATE_LOADING);
                stateChanged = true;
            } else if (s_menuTransition == 2) {
                s_overlayIsActive = true;
                s_genericCounter = 1;
            } else if (s_menuTransition == 3) {
                s_overlayIsActive = false;
                s_genericCounter = 1;
            }
        }
        // Always cleared here, so Menu_WindowUpdate never sees this transition.
        s_menuTransition = 0;
        return stateChanged;
    }

    public static void Menu_WindowPaint(int p_windowColor, int p_borderColor) {
        // The clip grows from the screen centre with the timer. For example, width 480 and timer
        // 150 give size 240 and clip x 120.
        int size = GetScreenWidth() * s_genericTimer / 300;

        SetClip((GetScreenWidth() - size) >> 1, 0, size, GetScreenHeight());

        AlphaRect_SetColor(p_windowColor);
        AlphaRect_Draw(g, MENU_WINDOW_X, MENU_WINDOW_Y, MENU_BOX_WIDTH, MENU_BOX_HEIGHT);
        AlphaRect_Draw(g, MENU_WINDOW_X, MENU_TITLE_WINDOW_Y, MENU_BOX_WIDTH, 20);

        SetColor(p_borderColor);
        DrawRect(MENU_WINDOW_X, MENU_WINDOW_Y, MENU_BOX_WIDTH, MENU_BOX_HEIGHT);
        DrawRect(MENU_WINDOW_X, MENU_TITLE_WINDOW_Y, MENU_BOX_WIDTH, 20);
    }


    public static void Menu_Paint(int p_offsetY) {
        // Lifts the first item by 10 per extra visible item. With 5 visible items it starts 40
        // above p_offsetY.
        int y = p_offsetY - (((s_menuNumItems < s_menuMaxItemsShown) ? s_menuNumItems : s_menuMaxItemsShown) - 1) * 10;

        //Draw triangles to signalize possible scrolls

        SetColor(-1);
        DrawMenuTriangle(GetScreenWidth() >> 1, (y - 16), 0, 5);
        for (int i = 0; i < (s_menuNumItems < s_menuMaxItemsShown ? s_menuNumItems : s_menuMaxItemsShown); i++) {
            // The index wraps around the list, so s_menuNumItems must be nonzero.
            int index = (s_menuStartIndex + i) % s_menuNumItems;
            if (index >= 0) {
                String sMenuItem;
                if (s_menuRef != null) {
                    // The low 28 bits of an entry hold the string id. The top bits are flags.
                    sMenuItem = GetString(s_menuCurrent[index] & 0x0FFFFFFF);
                } else {
                    // Without a reference list, items are labelled with the generic string and a
                    // 1-based number.
                    sMenuItem = GetString(s_menuGeneric) + " " + (index + 1);
                }

                s_gameSprites[SPR_FONT_BIG].UpdateStringSize(sMenuItem.toUpperCase());
                int itemHeight = ASprite.GetCurrentStringHeight();

                // The top bit marks a disabled item
                if ((s_menuCurrent[index] & 0x80000000) == 0x80000000) {
                    // Palettes: 2 for disabled, 0 for the selected item, 1 for the others.
                    s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(2);
                } else if (s_menuStartIndex + i == s_menuSelection) {
                    s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(0);
                    Menu_SelectorPaint(g, MENU_WINDOW_X + 1, y - (itemHeight >> 1), MENU_BOX_WIDTH, itemHeight);
                } else {
                    s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(1);
                }
                s_gameSprites[SPR_FONT_BIG].DrawString(g, sMenuItem.toUpperCase(), GetScreenWidth() >> 1, y, 3);
            }
            y += 21;
        }


        // Steps back to the last drawn item so the lower triangle sits 16 below it.
        y -= 21;
        SetColor(-1);
        DrawMenuTriangle(GetScreenWidth() >> 1, (y + 16), 1, 5);
    }

    public static void Overlay_Message(int p_stringID) {
        //Make that a message
        s_overlayType = 0;

        //Set the string to use and force it to be repainted
        s_overlayID = p_stringID;
        s_overlayMessage = GetString(s_overlayID);
        // The height is read before the new text is measured, so it reflects the last measured
        // string.
        s_overlayTextHeight = s_gameSprites[SPR_FONT_BIG].GetCurrentStringHeight();
        s_refreshAll = true;
    }

    public static void Overlay_Message(String p_string) {
        //Make that a message
        s_overlayType = 0;

        //Set the string to use and force it to be repainted
        s_overlayID = -1;
        s_overlayMessage = p_string;
        s_overlayTextHeight = s_gameSprites[SPR_FONT_BIG].GetCurrentStringHeight();
        s_refreshAll = true;
    }

    public static void Overlay_Confirm(int p_stringID, int p_defaultSelection, boolean p_allowBack) {
        //Make that a yes/no choice
        s_overlayType = 1;
        s_overlayAllowBack = p_allowBack;

        //Set the string to use and force it to be repainted
        s_overlayID = p_stringID;
        s_overlayMessage = GetString(s_overlayID);

        //Default selection and text metrics
        s_overlayStatus = p_defaultSelection;
        // Keeps the default choice after s_overlayStatus changes.
        s_overlaySafeChoice = p_defaultSelection;
        s_overlayTextHeight = s_gameSprites[SPR_FONT_BIG].GetCurrentStringHeight();
        s_refreshAll = true;
    }

    // OVERLAYS
    private void OverlayUpdate() {
        // The softkey queried with true gives status 1 and the other gives status 2. Both hide the
        // overlay.
        if (TouchManager.getSoftKeyState(true) == 1) {
            s_menuTransition = 3;
            s_overlayEventOccured = true;
            s_overlayStatus = 1;
            s_overlayIsActive = false;
            TouchManager.initSoftKeyArea(-1, -1);
        } else if (TouchManager.getSoftKeyState(false) == 1) {
            s_menuTransition = 3;
            s_overlayEventOccured = true;
            s_overlayStatus = 2;
            s_overlayIsActive = false;
            // Overlay 38 restores softkeys that depend on useButtonExit instead of clearing the
            // area.
            if (s_overlayID == 38) {
                if (useButtonExit) {
                    Softkeys_Init(-1, -1, false);
                } else {
                    Softkeys_Init(2, -1, false);
                }
            } else {
                TouchManager.initSoftKeyArea(-1, -1);
            }
        }

        // A plain message closes on any touch, with status 2.
        if (s_overlayType == 0) {
            if (TouchManager.ifPressed()) {
                s_menuTransition = 3;
                s_overlayEventOccured = true;
                s_overlayStatus = 2;
                s_overlayIsActive = false;
            }
        }
    }

    public static void Overlay_Update() {
        int keyCode = WasAnyKeyReleased();

        // Toggle selection
        if (s_overlayType == 1 && (keyCode == 2 || keyCode == 14 || keyCode == 1 || keyCode == 8)) {
            // Toggles between 0 and 1. A status of 2 becomes 1.
            s_overlayStatus = (s_overlayStatus + 1) % 2;
            s_refreshAll = true;
        }

        // Confirm selection
        if (keyCode == 18 || keyCode == 5 || keyCode == 11) {
            s_menuTransition = 3;
            s_overlayEventOccured = true;
        }
        // Cancel selection
        if (s_overlayType == 1 && s_overlayAllowBack && keyCode == 19) {
            s_overlayEventOccured = true;
            s_menuTransition = 3;
            s_overlayStatus = 2;
        }

        //Menu window/box metrics update
        Menu_WindowUpdate(true);
    }

    private void OverlayPaint() {
        if (s_overlayID == 113) {
            m_spritesGUI[3].PaintFrame(g, 11, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0);
        }
        if (s_overlayID == 38) {
            m_spritesGUI[1].PaintFrame(g, 64, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0);
        }
        if (s_overlayID == -1 && s_overlayType == 0) {
            s_gameSprites[SPR_FONT_BIG].DrawString(g, s_overlayMessage, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 3);
        }
    }

    public static void Overlay_Paint() {
        int y = 0;
        int size = GetScreenWidth() * s_genericTimer / 300;

        SetClip((GetScreenWidth() - size) >> 1, 0, size, GetScreenHeight());
        y = OVERLAY_BOX_CENTER_Y;
        // 16 pixels of margin above and below the text. For example, text height 20 gives a
        // message box 52 high and a yes/no box 126 high, with 37 added per choice.
        int height = s_overlayTextHeight + 32;
        if (s_overlayType == 0) {
            // - Just a message
            AlphaRect_SetColor(0x800000FF);
            AlphaRect_Draw(g, OVERLAY_BOX_WINDOW_X, OVERLAY_BOX_CENTER_Y - (height >> 1), OVERLAY_BOX_WIDTH, height);
            SetColor(-1);
            DrawRect(OVERLAY_BOX_WINDOW_X, OVERLAY_BOX_CENTER_Y - (height >> 1), OVERLAY_BOX_WIDTH, height);
            s_gameSprites[SPR_FONT_BIG].DrawPage(g, s_genericStringBuffer, GetScreenWidth() >> 1, y, 3);
        } else if (s_overlayType == 1) {
            // - Yes/No choice
            height += 37 + 37;

            AlphaRect_SetColor(0x800000FF);
            AlphaRect_Draw(g, OVERLAY_BOX_WINDOW_X, OVERLAY_BOX_CENTER_Y - (height >> 1), OVERLAY_BOX_WIDTH, height);
            SetColor(-1);
            DrawRect(OVERLAY_BOX_WINDOW_X, OVERLAY_BOX_CENTER_Y - (height >> 1), OVERLAY_BOX_WIDTH, height);

            // Centres the text in the top 16 + text height of the box.
            y = y - (height >> 1) + 16 + (s_overlayTextHeight >> 1);
            s_gameSprites[SPR_FONT_BIG].DrawPage(g, s_genericStringBuffer, GetScreenWidth() >> 1, y, 3);

            y += (s_overlayTextHeight >> 1) + 16 + 21;

            int arrowOffset = 16;

            //Draw triangles for selection, then draw selector as needed

            SetColor(-1);
            DrawMenuTriangle(GetScreenWidth() >> 1, (y - arrowOffset), 0, 5);

            s_gameSprites[SPR_FONT_BIG].UpdateStringSize(GetString(6));
            int itemHeight = s_gameSprites[SPR_FONT_BIG].GetCurrentStringHeight();

            if (s_overlayStatus != 2) {
                // Status 1 highlights the first choice (string 6) and status 0 the second, 21
                // lower. Status 2 draws no selector.
                Menu_SelectorPaint(g, OVERLAY_BOX_WINDOW_X + 1, y - (itemHeight >> 1) + (s_overlayStatus == 1 ? 0 : 21), OVERLAY_BOX_WIDTH - 1, itemHeight);
            }

            s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(s_overlayStatus == 1 ? 0 : 1);
            s_gameSprites[SPR_FONT_BIG].DrawString(g, GetString(6), GetScreenWidth() >> 1, y, 3);

            y += 21;

            s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(s_overlayStatus == 0 ? 0 : 1);
            s_gameSprites[SPR_FONT_BIG].DrawString(g, GetString(7), GetScreenWidth() >> 1, y, 3);

            SetColor(-1);
            DrawMenuTriangle(GetScreenWidth() >> 1, (y + arrowOffset), 1, 5);
        }
    }

    /** Draws softkeys for Overlays
     */
    public static void Overlay_PaintSoftkeys() {
        // Saves the current softkeys so the overlay's own softkeys last only for this paint.
        int softkeyLeft = s_softkeyLeft;
        int softkeyRight = s_softkeyRight;
        boolean softkeyBar = s_softkeyDrawBar;
        if (s_overlayType == 1) {
            if (s_overlayAllowBack) {
                Softkeys_Init(2, 0, true);
            } else {
                Softkeys_Init(-1, 0, true);
            }
        } else {
            Softkeys_Init(-1, 1, true);
        }
        Softkeys_Paint();
        Softkeys_Init(softkeyRight, softkeyLeft, softkeyBar);
    }

    // TEXT
    public static final String GetString(int index) {
        return Text_GetString(index);
    }

    public static final String FormatNumber(int number) {
        return Text_FormatNumber(number, s_gameLanguage);
    }

    // RMS MANAGEMENT
    private static void RMS_Init() {
        RMS_Save();
    }

    private static void RMS_Save() {
        //Generic save
        byte[] data = new byte[6];

        data[0] = 1;

        data[1] = (byte) s_gameLanguage;
        data[2] = (byte) (s_isSoundEnabled ? 1 : 0);
        // Stored as one signed byte, so the volume must fit in -128..127.
        data[3] = (byte) GLLibPlayer.s_snd_masterVolume;
        data[4] = (byte) (s_isVibrationEnabled ? 1 : 0);
        data[5] = (byte) (s_isAccelerometerEnabled ? 1 : 0);

        Rms_Write("CALRIRIA_FISH", data);
    }

    private static void RMS_Load() {
        byte[] data = null;
        try {
            data = Rms_Read("CALRIRIA_FISH");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing, short or mismatched record counts as a first launch and writes fresh
        // settings.
        if (data == null || data.length < 6 || data[0] != 1) {
            s_isFirstLaunch = true;
            RMS_Init();
        } else {

            s_gameLanguage = data[1];
            s_isSoundEnabled = data[2] == 1;
            s_isVibrationEnabled = data[4] == 1;
            s_isAccelerometerEnabled = data[5] == 1;

            s_gameLanguage = LANGUAGE_MAPPING[0];

            try {
                // A volume failure is ignored so the other settings still load.
                GLLibPlayer.Snd_SetMasterVolume(data[3]);
            } catch (Exception e) {
            }


        }
    }

    private static void RMS_Reset() {
        RMS_Save();
    }

    /**
     * 存档管理器：
     * 15 unlock flags, then five blocks of 15 ints (score, weight, stars, achievements, other).
     */
    public static void RMS_gameData_Save() {
        // 315 bytes: bytes 0-14 hold 15 unlock flags, then five blocks of 15 big-endian ints (60
        // bytes each) start at 15, 75, 135, 195 and 255.
        byte[] data = new byte[315];
        int offset = 0;
        // These loops stop on the offset, not on i, so each array needs at least 15 entries.
        for (int i = 0; offset < 15; i++) {
            offset = writeBoolean(data, offset, s_Level_unlock[i]);
        }

        // 前段
        offset = 15;
        for (int i = 0; offset < 75; i++) {
            offset = writeInt(data, offset, mScoreRecord[i]);
        }

        //中间段
        offset = 75;
        for (int i = 0; offset < 135; i++) {
            offset = writeInt(data, offset, mWeightRecord[i]);
        }

        //最后段
        offset = 135;
        for (int i = 0; offset < 195; i++) {
            offset = writeInt(data, offset, mStarRecord[i]);
        }
        //成就
        offset = 195;
        for (int i = 0; offset < 255; i++) {
            offset = writeInt(data, offset, mAchievement[i]);
        }

        //其他
        offset = 255;
        for (int i = 0; offset < 315; i++) {
            offset = writeInt(data, offset, mOtherRecord[i]);
        }

        Rms_Write("GAME_DATA", data);
    }

    public static void RMS_gameData_Load() {
        byte[] data = null;
        try {
            data = Rms_Read("GAME_DATA");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Records shorter than 315 bytes are replaced by defaults. Any bytes beyond 315 are
        // ignored.
        if (data == null || data.length < 315) {
            //首次载入，进行默认数值的初始化。
            RMS_gameDate_Init();
            RMS_gameData_Save();
        } else {
            // Allocates the arrays and sets defaults before the stored values overwrite them.
            RMS_gameDate_Init();
            //载入信息
            int offset = 0;
            for (int i = 0; offset < 15; i++) {
                s_Level_unlock[i] = readBoolean(data, offset);
                // The read helpers do not return the next offset, so the caller advances it.
                offset++;
            }
            // 前段
            offset = 15;
            for (int i = 0; offset < 75; i++) {
                mScoreRecord[i] = readInt(data, offset);
                offset += 4;
            }

            //中间段
            offset = 75;
            for (int i = 0; offset < 135; i++) {
                mWeightRecord[i] = readInt(data, offset);
                offset += 4;
            }

            //最后段
            offset = 135;
            for (int i = 0; offset < 195; i++) {
                mStarRecord[i] = readInt(data, offset);
                offset += 4;
            }
            //成就
            offset = 195;
            for (int i = 0; offset < 255; i++) {
                mAchievement[i] = readInt(data, offset);
                offset += 4;
            }

            //其他
            offset = 255;
            for (int i = 0; offset < 315; i++) {
                mOtherRecord[i] = readInt(data, offset);
                offset += 4;
            }
            // These run only when a record was loaded, not on the default path.
            Tutorial_Load();
            PingTuRMS_Load();
        }
    }

    private static void RMS_gameDate_Init() {
        s_Level_unlock = new boolean[15];
        // Level 0 is always unlocked on a fresh start.
        s_Level_unlock[0] = true;
        
        mScoreRecord = new int[15];
        mWeightRecord = new int[15];
        mStarRecord = new int[15];
        mAchievement = new int[15];

        mOtherRecord = new int[15];
        // mOtherRecord slots: 3 and 4 hold tutorial flags, 5 and 6 hold the unlock numbers. Slot 6
        // defaults to -1.
        mOtherRecord[6] = -1;
    }

    public static void Tutorial_Save() {
        // Saving a flag rewrites the whole game record.
        mOtherRecord[3] = finishTutorial[0] ? 1 : 0;
        mOtherRecord[4] = finishTutorial[1] ? 1 : 0;

        // 游戏本地存档
        RMS_gameData_Save();
    }

    public static void Tutorial_Load() {

        finishTutorial[0] = (mOtherRecord[3] == 1);
        finishTutorial[1] = (mOtherRecord[4] == 1);
    }

    public static void PingTuRMS_Load() {
        mUnlockBigNumber = mOtherRecord[5];
        mUnlockSmallNumber = mOtherRecord[6];
    }

    public static void PingTuRMS_Save() {

        mOtherRecord[5] = mUnlockBigNumber;
        mOtherRecord[6] = mUnlockSmallNumber;

        RMS_gameData_Save();
    }

    static java.util.Random s_puzzleRandom = new java.util.Random();

    /** A catch of specieId wins the next piece with chance FishPercent; a last piece opens the next picture (none after the last). */
    static void PingTu_Catch(int specieId) {
        int n = IPuzzle.Design[mUnlockBigNumber][0].length;
        if (mUnlockSmallNumber == n - 1 || s_puzzleRandom.nextInt(100) >= IPuzzle.FishPercent[specieId]) return;
        if (++mUnlockSmallNumber == n - 1 && mUnlockBigNumber < IPuzzle.MAX_PUZZLE_PIC - 1) {
            mUnlockBigNumber++;
            mUnlockSmallNumber = -1;
        }
        PingTuRMS_Save();
        PlaySound(DATA.SOUND_SFX_GETPIC);
    }

    /**
     * Little-endian, unlike writeInt and readInt. Do not mix the two orders on the same data.
     */
    static final int write16Bits(byte b[], int off, int val) {
        b[off++] = (byte) (val & 0xff);
        b[off++] = (byte) ((val >> 8) & 0xff);

        return off;
    }

    static final int write32Bits(byte b[], int off, int val) {
        b[off++] = (byte) (val & 0xff);
        val >>= 8;
        b[off++] = (byte) (val & 0xff);
        val >>= 8;
        b[off++] = (byte) (val & 0xff);
        val >>= 8;
        b[off++] = (byte) (val & 0xff);

        return off;
    }

    static final int writeBoolean(byte arr[], int off, boolean b) {
        arr[off++] = b ? (byte) 1 : (byte) 0;

        return off;
    }

    static final int writeByte(byte arr[], int off, int b) {
        arr[off++] = (byte) b;

        return off;
    }

    static final int writeChar(byte arr[], int off, char ch) {
        arr[off++] = (byte) (ch >> 8);
        arr[off++] = (byte) (ch);

        return off;
    }

    /**
     * Big-endian. Returns the offset just past the written bytes.
     */
    static final int writeInt(byte arr[], int off, int i) {
        arr[off++] = (byte) (i >> 24);
        arr[off++] = (byte) (i >> 16);
        arr[off++] = (byte) (i >> 8);
        arr[off++] = (byte) (i);

        return off;
    }

    static final boolean readBoolean(byte arr[], int off) {
        return arr[off++] != 0;
    }

    static final byte readByte(byte arr[], int off) {
        return arr[off++];
    }

    static final char readChar(byte arr[], int off) {
        // The sign extension of the high byte is kept, but the cast to char drops it.
        return (char) (arr[off] << 8 | arr[off + 1] & 0xff);
    }

    static final int readInt(byte arr[], int off) {
        // The first byte is left unmasked because shifting it by 24 discards its sign extension.
        // For example, FF FF FF FE reads as -2.
        return arr[off] << 24 | (arr[off+1] & 0xff)<<16 | (arr[off+2] & 0xff)<<8 | (arr[off+3] & 0xff);
    }

    static final long readLong(byte arr[], int off) {
        return (long) arr[off] << 56 |
                (long)(arr[off + 1] & 0xff) << 48 |
                (long)(arr[off + 2] & 0xff) << 40 |
                (long)(arr[off + 3] & 0xff) << 32 |
                (long)(arr[off + 4] & 0xff) << 24 |
                (long)(arr[off + 5] & 0xff) << 16 |
                (long)(arr[off + 6] & 0xff) << 8 |
                (long)(arr[off + 7] & 0xff) << 0;
    }

    static final short readShort(byte arr[], int off) {
        return (short) (arr[off] << 8 | arr[off + 1] & 0xff);
    }

    static final int readUnsignedByte(byte arr[], int off) {
        return arr[off] & 0xff;
    }

    static final int readUnsignedShort(byte arr[], int off) {
        return ((arr[off] & 0xff) << 8) | (arr[off + 1] & 0xff);
    }

   /**
    * Writes v big-endian, most significant byte first, and returns offset + 8. For example,
    * 0x0102030405060708 becomes bytes 01 through 08.
    */
   static final int writeLong(byte[] data, int offset, long v) {
      data[offset++] = (byte) (v >> 56);
      data[offset++] = (byte) (v >> 48);
      data[offset++] = (byte) (v >> 40);
      data[offset++] = (byte) (v >> 32);
      data[offset++] = (byte) (v >> 24);
      data[offset++] = (byte) (v >> 16);
      data[offset++] = (byte) (v >> 8);
      data[offset++] = (byte) v;
      return offset;
   }

   /**
    * Writes the low 16 bits big-endian and returns offset + 2. For example, 0x12345 is stored as
    * 0x23, 0x45.
    */
   static final int writeShort(byte[] data, int offset, int v) {
      data[offset++] = (byte) (v >> 8);
      data[offset++] = (byte) v;
      return offset;
   }

   static final int writeUnsignedByte(byte[] data, int offset, int v) {
      return writeByte(data, offset, v);
   }

   /**
    * Same bytes as writeShort, because only the low 16 bits are written.
    */
   static final int writeUnsignedShort(byte[] data, int offset, int v) {
      return writeShort(data, offset, v);
   }

   // GUI
   // ----------------------------------------------------
   static void GUI_Init() {
      // Holds 40 layer slots. A layer ID passed to the load, paint and update methods must be
      // below 40.
      m_gameData = new short[40][][];
      m_gameDataClean = new short[40][][];
      for (int i = 0; i < 40; i++) {
         m_gameData[i] = null;
         m_gameDataClean[i] = null;
      }
      // Five sprite slots exist, but GUI_LoadSprites fills only slots 0 to 2. The rest stay null.
      m_spritesGUI = new ASprite[GUISPRITES_MAX];
      for (int i = 0; i < GUISPRITES_MAX; i++) {
         m_spritesGUI[i] = null;
      }
      m_currentMenuData = null;
      m_currentMenuItemsTemplateData = null;
      m_currentMenuAnims = null;
   }

   static void GUI_LoadSprites() {
      m_spritesGUI[0] = LoadSprite(0, 1, false, false);
      m_spritesGUI[1] = LoadSprite(1, 1, true, true);
      m_spritesGUI[2] = LoadSprite(2, 1, true, true);
   }

   static void GUI_LoadLayer(final int layerID, boolean openPackage) {
      // A layer that is already loaded is restored from its clean copy instead of being read from
      // the pack again.
      if (m_gameData[layerID] != null) {
         GUI_ResetLayerData(layerID);
      } else {
         // When openPackage is false, the caller must already have "/17" open and is responsible
         // for closing it.
         if (openPackage) {
            Pack_Open(PACK_MENUDEMO);
         }

         GUI_LoadLayerData(layerID);

         if (openPackage) {
            Pack_Close();
         }
      }
   }

   /**
    * Parses a packed layer in two passes: the first only counts records so both row arrays can be
    * sized exactly, and the second decodes them. Each record starts with its template ID byte.
    */
   static void GUI_LoadLayerData(final int layerID) {
      byte[] buffer = Pack_ReadData(layerID);
      int buffOffset = 0;
      // First count elements
      int elementsCount = 0;
      while (buffOffset < buffer.length) {
         elementsCount++;
         int templateID = Mem_GetByte(buffer, buffOffset) & 0xFF;
         // Counting relies on the byte-size tables matching what each GUI_Load* reader consumes.
         // For example, a 201 record followed by a 207 record spans (8+9) + (8+7) = 32 bytes and
         // gives two elements of 12 shorts each. Change a reader without changing its size and
         // every later record is misread.
         buffOffset += GUI_GetTemplateParamsSize();// Advance offset
         buffOffset += GUI_GetTemplateExtraParamsSize(templateID);
      }
      buffOffset = 0;// Reset
      // The clean copy keeps the values as loaded. m_gameData is the working copy that runtime
      // code may change.
      m_gameDataClean[layerID] = new short[elementsCount][];
      m_gameData[layerID] = new short[elementsCount][];
      for (int i = 0; i < elementsCount; i++) {
         int templateID = Mem_GetByte(buffer, buffOffset) & 0xFF;
         int size = GUI_GetTemplateParamsCount() + GUI_GetTemplateExtraParamsCount(templateID);
         m_gameDataClean[layerID][i] = new short[size];
         switch (templateID) {
            case 201:
               buffOffset = GUI_LoadRectItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 202:
               buffOffset = GUI_LoadFillRectItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 203:
               buffOffset = GUI_LoadGradientRectItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 204:
               buffOffset = GUI_LoadTextItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 205:
               buffOffset = GUI_LoadGfxItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 206:
               buffOffset = GUI_LoadMenu(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 207:
               buffOffset = GUI_LoadMenuItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            default:
               break;
         }
      }
      // Builds the working copy only after every clean row exists, because the reset reads every
      // row.
      GUI_ResetLayerData(layerID);
      buffer = null;
   }

   /**
    * Rebuilds every working row as a fresh copy of its clean row, so changes made at runtime never
    * reach the loaded values. Row length is derived again from the template ID at index 0, and the
    * layer must already be loaded.
    */
   static void GUI_ResetLayerData(final int layerID) {
      for (int i = m_gameDataClean[layerID].length - 1; i >= 0; i--) {
         int size = GUI_GetTemplateParamsCount() + GUI_GetTemplateExtraParamsCount(m_gameDataClean[layerID][i][0]);
         m_gameData[layerID][i] = new short[size];
         for (int j = size - 1; j >= 0; j--) {
            m_gameData[layerID][i][j] = m_gameDataClean[layerID][i][j];
         }
      }
   }

   /**
    * Shared header, 8 bytes: template ID (unsigned byte), three shorts, then an unsigned byte.
    * Paint code reads index 2 as x and index 3 as y.
    */
   static int GUI_LoadCommonParams(byte[] buffer, int currentOffset, short[] elementData) {
      elementData[0] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[1] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[2] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[3] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[4] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      return currentOffset;
   }

   static int GUI_LoadRectItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      return currentOffset;
   }

   static int GUI_LoadFillRectItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      return currentOffset;
   }

   static int GUI_LoadGradientRectItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[13] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[14] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[15] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[16] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      return currentOffset;
   }

   static int GUI_LoadTextItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[13] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[14] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      return currentOffset;
   }

   static int GUI_LoadGfxItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[6] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[13] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[14] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[15] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[16] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      // Index 17 always starts at -1. The stored short is still stepped over so the offset stays
      // aligned with the 18-byte size.
      elementData[17] = -1;
      currentOffset += 2;// Stored short is skipped
      return currentOffset;
   }

   static int GUI_LoadMenu(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[13] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[14] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      return currentOffset;
   }

   static int GUI_LoadMenuItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      // Unlike the other readers, these bytes are not masked with 0xFF, so the stored values keep
      // whatever sign Mem_GetByte returns.
      elementData[5] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[6] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[7] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[8] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[9] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[10] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[11] = (short) Mem_GetByte(buffer, currentOffset++);
      return currentOffset;
   }

   // Size in bytes of the common params
   static int GUI_GetTemplateParamsSize() {
      return 8;
   }

   // Number of common params
   static int GUI_GetTemplateParamsCount() {
      return 5;
   }

   // Size in bytes of the template specific params
   static int GUI_GetTemplateExtraParamsSize(final int templateID) {
      int size;
      switch (templateID) {
         case 201:
            size = 9;
            break;
         case 202:
            size = 10;
            break;
         case 203:
            size = 14;
            break;
         case 204:
            size = 15;
            break;
         case 205:
            size = 18;
            break;
         case 206:
            size = 12;
            break;
         case 207:
            size = 7;
            break;
         default:
            size = 0;
            break;
      }
      return size;
   }

   // Number of template specific params
   static int GUI_GetTemplateExtraParamsCount(final int templateID) {
      // 201 and 207 both use this default of 7 by falling through to the break.
      int count = 7;
      switch (templateID) {
         case 201:
         case 207:
            break;
         case 202:
            count = 8;
            break;
         case 203:
            count = 12;
            break;
         case 204:
            count = 10;
            break;
         case 205:
            count = 13;
            break;
         case 206:
            count = 10;
            break;
         default:
            count = 0;
            break;
      }
      return count;
   }

   static String GUI_GetTemplateName(final int templateID) {
      String name = "";
      switch (templateID) {
         case 201:
            name = "TEMPLATE_GUI_RECT";
            break;
         case 202:
            name = "TEMPLATE_GUI_FILLRECT";
            break;
         case 203:
            name = "TEMPLATE_GUI_GRADIENTRECT";
            break;
         case 205:
            name = "TEMPLATE_GUI_GFXITEM";
            break;
         case 204:
            name = "TEMPLATE_GUI_TEXTITEM";
            break;
         case 206:
            name = "TEMPLATE_GUI_MENU";
            break;
         case 207:
            name = "TEMPLATE_GUI_MENUITEM";
            break;
      }
      return name;
   }

   /**
    * The layer must already be loaded, because the loop reads the length of its row array.
    */
   static void GUI_UpdateLayer(final int layerID, final int deltaTime) {
      for (int elementIdx = 0; elementIdx < m_gameData[layerID].length; elementIdx++) {
         GUI_UpdateLayerElement(m_gameData[layerID][elementIdx], deltaTime);
      }
   }

   static void GUI_UpdateLayerElement(final short[] elementData, final int deltaTime) {
   }

   /**
    * The layer must already be loaded, because the loop reads the length of its row array.
    */
   static void GUI_PaintLayer(final int layerID) {
      for (int elementIdx = 0; elementIdx < m_gameData[layerID].length; elementIdx++) {
         GUI_PaintLayerElement(layerID, elementIdx);
      }
   }

   /**
    * Rows that are null are skipped, so a cleared element does not break painting of the whole
    * layer.
    */
   static void GUI_PaintLayerElement(final int layerID, final int elementIdx) {
      if (m_gameData[layerID][elementIdx] != null) {
         GUI_PaintLayerElement(layerID, m_gameData[layerID][elementIdx]);
      }
   }

   /**
    * Only templates 201, 202, 203, 205 and 206 are drawn. Text (204) and menu item (207) records
    * are skipped here.
    */
   static void GUI_PaintLayerElement(final int layerID, final short[] elementData) {
      final int templateID = elementData[0];
      switch (templateID) {
         case 201:
            GUI_PaintRectItem(layerID, elementData, 0, 0);
            break;
         case 202:
            GUI_PaintFillRectItem(layerID, elementData, 0, 0);
            break;
         case 203:
            GUI_PaintGradientRectItem(layerID, elementData, 0, 0);
            break;
         case 205:
            // Only graphic items on layer 4 get the extra bottom offset, added on top of the
            // global layer offset. Rectangles ignore both offsets.
            if (layerID == 4) {
               GUI_PaintGfxItem(layerID, elementData, Layer_offsetX + bottom_offsetX, Layer_offsetY + bottom_offsetY);
            } else {
               GUI_PaintGfxItem(layerID, elementData, Layer_offsetX, Layer_offsetY);
            }
            break;
         case 206:
            // Layer 10 menus are drawn from the in-game menu state fields rather than from the
            // element's own data.
            if (layerID == 10) {
               GUI_IGMenuPaint(s_menuCurrent, s_menuCurrentLayerID, s_menuCurrentLayerElementIdx,
                     s_menuSelection, s_menuNumItems, s_menuStartIndex, s_menuMaxItemsShown);
            } else {
               GUI_MenuPaint();
            }
            break;
         default:
            break;
      }
   }

   /**
    * Draws the visible window of an in-game menu. Each item's row in m_currentMenuData is chosen
    * from its selection, dragging and sound state.
    */
   private static void GUI_IGMenuPaint(int[] menuDef, int layerID, int menuElementIdx, int menuSelectionIdx,
                                       int numMenuItems, int menuStartIdx, int menuItemsShown) {
      int menuItemHeight = m_gameData[layerID][menuElementIdx][9];
      int menuItemSpacing = m_gameData[layerID][menuElementIdx][10];
      // Draws min(numMenuItems, menuItemsShown) items. If numMenuItems is 0 the loop never runs,
      // so the modulo below never divides by zero.
      for (int item = 0; item < (numMenuItems < menuItemsShown ? numMenuItems : menuItemsShown); item++) {
         // Wraps past the last item, so a start index near the end continues from item 0.
         int index = (menuStartIdx + item) % numMenuItems;
         // The same shift applies to every item and scrolls the whole list up by whole item
         // pitches. For example, height 20, spacing 4 and start 2 give dy = -48.
         int dy = -((menuItemHeight + menuItemSpacing) * menuStartIdx);
         short[] itemData;
         int buttonItemIdx;

         // Rows are laid out in banks of numMenuItems: the first bank is normal, the second is
         // used while dragging. s_menuDragging only affects the selected item.
         if (menuSelectionIdx == index) { // SELECTED
            if (index == 3) { // Sound toggle item
               if (s_isSoundEnabled) {
                  if (s_menuDragging) {
                     buttonItemIdx = (numMenuItems * 1) + index;
                  } else {
                     buttonItemIdx = (numMenuItems * 0) + index;
                  }
               } else {
                  // With 5 items and sound off, item 3 uses row 9, or row 10 while dragging. With
                  // sound on it uses row 3, or 8 while dragging.
                  if (s_menuDragging) {
                     buttonItemIdx = (2 + index) + (numMenuItems * 1);
                  } else {
                     buttonItemIdx = (1 + index) + (numMenuItems * 1);
                  }
               }
            } else {
               if (s_menuDragging) {
                  buttonItemIdx = (numMenuItems * 1) + index;
               } else {
                  buttonItemIdx = (numMenuItems * 0) + index;
               }
            }
         } else { // NO SELECTED
            if (index == 3) { // Sound toggle item
               if (s_isSoundEnabled) {
                  buttonItemIdx = (numMenuItems * 0) + index;
               } else {
                  buttonItemIdx = (1 + index) + (numMenuItems * 1);
               }
            } else {
               buttonItemIdx = (numMenuItems * 0) + index;
            }
         }
         // m_currentMenuData must hold every row this selection can reach, up to numMenuItems +
         // index + 2 for the sound item.
         itemData = m_currentMenuData[buttonItemIdx];
         GUI_PaintGfxItem(layerID, itemData, Layer_offsetX, dy + Layer_offsetY);
      }
   }

   static void GUI_PaintRectItem(final int layerID, final int elementIdx, final int dx, final int dy) {
      GUI_PaintRectItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
   }

   /**
    * The rectangle is drawn at its stored x/y plus dx/dy, with width and height taken from indices
    * 5 and 6.
    */
   static void GUI_PaintRectItem(final int layerID, final short[] elementData, final int dx, final int dy) {
      final int x = elementData[2] + dx;
      final int y = elementData[3] + dy;
      final int w = elementData[5], h = elementData[6];
      final int red = elementData[7] & 0xFF;// Red
      final int green = elementData[8] & 0xFF;// Green
      final int blue = elementData[9] & 0xFF;// Blue
      // Packs the three channels as 0xRRGGBB. For example, 255, 128, 0 gives 0xFF8000.
      final int color = (red << 16) | (green << 8) | blue;
      SetColor(color);
      DrawRect(x, y, w, h);
   }

   static void GUI_PaintFillRectItem(final int layerID, final int elementIdx, final int dx, final int dy) {
      GUI_PaintFillRectItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
   }

    static void GUI_PaintFillRectItem(int layerID, short[] elementData, int dx, int dy) {
        int x = elementData[2] + dx;
        int y = elementData[3] + dy;
        int w = elementData[5];
        int h = elementData[6];

        // Each channel is masked to 0..255 so a negative short cannot spread sign bits into the
        // other bytes of the packed ARGB value.
        int r = elementData[8] & 0xFF;
        int green = elementData[9] & 0xFF;
        int b = elementData[10] & 0xFF;
        int a = elementData[7] & 0xFF;

        int color = a << 24 | r << 16 | green << 8 | b;
        // Alpha 0 draws nothing, 0xFF takes the plain opaque fill, and anything in between goes
        // through the alpha rectangle.
        if (a != 0) {
            if (a == 0xFF) {
                SetColor(color);
                FillRect(x, y, w, h);
            } else {
                AlphaRect_SetColor(color);
                AlphaRect_Draw(g, x, y, w, h);
            }
        }
    }

    static void GUI_PaintGradientRectItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintGradientRectItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    static void GUI_PaintGradientRectItem(int layerID, short[] elementData, int dx, int dy) {
        int x = elementData[2] + dx;
        int y = elementData[3] + dy;
        int w = elementData[5];
        int h = elementData[6];

        int alpha = elementData[9] & 0xFF;
        int red = elementData[10] & 0xFF;
        int green = elementData[11] & 0xFF;
        int blue = elementData[12] & 0xFF;

        int sc = alpha << 24 | red << 16 | green << 8 | blue;

        // a keeps the start alpha before alpha is reused for the end colour; the opaque path below
        // needs both ends at 0xFF.
        int a = alpha;
        alpha = elementData[13] & 0xFF;
        red = elementData[14] & 0xFF;
        green = elementData[15] & 0xFF;
        blue = elementData[16] & 0xFF;

        int ec = alpha << 24 | red << 16 | green << 8 | blue;

        int direction = 16;
        // Direction codes 0 to 3 map to 16, 32, 4 and 8; any other code keeps the default 16.
        switch (elementData[8]) {
            case 0:
                direction = 16;
                break;
            case 1:
                direction = 32;
                break;
            case 2:
                direction = 4;
                break;
            case 3:
                direction = 8;
                break;
        }

        if (a == 0xFF && alpha == 0xFF) {
            //no transparency
            DrawGradientRect(x, y, w, h, sc, ec, direction);
        } else {
            DrawAlphaGradientRect(x, y, w, h, sc, ec, direction);
        }
    }


    static void GUI_PaintTextItem(int strID, int layerID, int elementIdx, int dx, int dy) {
        // draw default text
        GUI_PaintTextItem(GetString(strID), layerID, m_gameData[layerID][elementIdx], dx, dy, -1);
    }

    static void GUI_PaintTextItem(int strID, int layerID, short[] elementData, int dx, int dy) {
        // draw default text
        GUI_PaintTextItem(GetString(strID), layerID, elementData, dx, dy, -1);
    }

    /**
     * strID must be one of 28, 42, 48, 49, 51, 53 or 55; any other id yields sprite -1, which is then used
     * as an index into m_spritesGUI.
     */
    static void GUI_PaintGfxTextItem(int strID, int layerID, short[] elementData, int dx, int dy) {
        // draw default text
        GUI_PaintGfxTextItem(GetGUISpriteID(strID), GetFrameID(strID), layerID, elementData, dx, dy, -1);
    }

    /**
     * Keep this id list in step with GetGUISpriteID. Id 55 shows frame 60 when useButtonExit is
     * set and 59 otherwise.
     */
    public static final int GetFrameID(int id) {
        int frameID = -1;
        switch (id) {
            case 28:
                frameID = 61;
                break;
            case 42:
                frameID = 56;
                break;
            case 51:
                frameID = 57;
                break;
            case 53:
                frameID = 58;
                break;
            case 55:
                frameID = useButtonExit ? 60 : 59;
                break;
            case 49:
                frameID = MENU_UI.FRAME_GTEXT_ONLINE;
                break;
            case 48:
                frameID = MENU_UI.FRAME_GTEXT_MULTIPLAYER;
                break;

            default:
                frameID = -1;
                break;
        }

        return frameID;
    }

    public static final int GetGUISpriteID(int id) {
        int spriteID = -1;
        switch (id) {
            case 28:
            case 42:
            case 51:
            case 53:
            case 55:
            case 49:
            case 48:
                spriteID = 1;
                break;
            default:
                spriteID = -1;
                break;

        }

        return spriteID;
    }

    static void GUI_PaintTextItem(int strID, int layerID, int elementIdx, int dx, int dy, int palette) {
        GUI_PaintTextItem(GetString(strID), layerID, m_gameData[layerID][elementIdx], dx, dy, palette);
    }

    static void GUI_PaintTextItem(int strID, int layerID, short[] elementData, int dx, int dy, int palette) {
        // draw default text
        GUI_PaintTextItem(GetString(strID), layerID, elementData, dx, dy, palette);
    }

    static void GUI_PaintTextItem(String str, int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintTextItem(str, layerID, m_gameData[layerID][elementIdx], dx, dy, -1);
    }

    static void GUI_PaintTextItem(String str, int layerID, int elementIdx, int dx, int dy, int palette) {
        GUI_PaintTextItem(str, layerID, m_gameData[layerID][elementIdx], dx, dy, palette);
    }

    static void GUI_PaintTextItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintTextItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    static void GUI_PaintTextItem(int layerID, short[] elementData, int dx, int dy) {
        // A null string makes GUI_PaintTextArea outline the box in red instead of drawing text.
        GUI_PaintTextArea(null, elementData[2] + dx, elementData[3] + dy, elementData[5], elementData[6], elementData[10], elementData[9], elementData[7], elementData[8], false);
    }


    static void GUI_PaintTextItem(String str, int layerID, short[] elementData, int dx, int dy, int palette) {
        int offsetX, offsetY, time, delay;

        time = 400;
        delay = elementData[12];
        offsetX = elementData[13];
        offsetY = elementData[14];

        // slide-in easing of the item position
        if (s_menuState == 0 || s_menuState == 2 || s_menuStateTimer == 0) {
            // The offset is only animated while s_menuState is 0 or 2 or the timer is at zero;
            // otherwise the item is drawn at its resting place. t counts up as s_menuStateTimer
            // falls from 400, less this item's own delay, so items with a larger delay start
            // later.
            int t = (time - s_menuStateTimer);
            t -= delay;
            final int endScale = 5;//%

            final int ex = -offsetX * endScale / 100;
            final int ey = -offsetY * endScale / 100;
            final int fps = 50;

            // Milliseconds become frames at 50 fps, 20 ms each: 300 ms gives 15 frames, and
            // anything under 20 ms rounds to 0.
            t = t * fps / 1000; // 1000 = 1 segundo

            // After the delay, f is the sum 1+...+(t-1) out of 210, the sum of 1 to 20, so the
            // shift grows quadratically and stops changing from frame 21 on.
            if (t >= 0) {
                int maxf = 20; //frames
                int a, f, df;
                a = 0;
                f = 0;
                df = 0;

                for (a = 1; a <= maxf; a++) {
                    f += a;
                    if (a >= t) {
                        df += a;
                    }
                }

                a = f;
                f = a - df;
                // With offsetX 100, ex is -5: frame 0 gives -5, frame 11 gives 55*100/210-5 = 21,
                // and frame 21 onward gives 95. f never exceeds 210, so f*offsetX stays well
                // inside int.
                df = ((f * offsetX) / a + ex);
                dx += df;

                f = f * offsetY / a + ey;
                dy += f;
            } else {

                // While still waiting, t is negative and the item drifts from 0 toward ex over the
                // last five frames, so it meets the branch above at ex without a jump.
                int maxf = 5; //frames
                int a, f, df;
                a = 0;
                f = 0;
                df = 0;

                for (a = 1; a <= maxf; a++) {
                    f += a;
                    if (a >= -t) {
                        df += a;
                    }
                }

                // f sums the terms from -t to 5 out of 15: -t of 5 gives ex/3, -t of 1 gives the
                // full ex, and -t of 6 or more gives 0.
                a = f;
                f = df;
                df = ex;
                df *= f;
                df /= a;
                dx += df;

                f *= ey;
                f /= a;
                dy += f;
            }
        }

        int align = elementData[9];

        int cX;
        int cY;
        int cW;
        int cH;
        //backup clip
        cX = GetClipX();
        cY = GetClipY();
        cW = GetClipWidth();
        cH = GetClipHeight();

        // A negative palette means the element's own palette in entry 8 is used.
        GUI_PaintTextArea(str, elementData[2] + dx, elementData[3] + dy, elementData[5], elementData[6], elementData[10], align, elementData[7], palette < 0 ? elementData[8] : palette, false);

        //restore clip
        g.setClip(cX, cY, cW, cH);


    }

    static void GUI_PaintGfxTextItem(int sprite, int frame, int layerID, short[] elementData, int dx, int dy, int palette) {
        int offsetX, offsetY, time, delay;
        time = 400;
        delay = elementData[14];
        offsetX = elementData[15];
        offsetY = elementData[16];
        ASprite gfxsprite = m_spritesGUI[sprite];
        if (gfxsprite != null) {
            // slide-in easing of the item position
            if (s_menuState == 0 || s_menuState == 2 || s_menuStateTimer == 0) {
                // Same easing as in GUI_PaintTextItem, but this element keeps delay and offsets in
                // entries 14 to 16 instead of 12 to 14.
                int t = (time - s_menuStateTimer);
                t -= delay;
                final int endScale = 5;//%

                final int ex = -offsetX * endScale / 100;
                final int ey = -offsetY * endScale / 100;
                final int fps = 50;

                t = t * fps / 1000; // 1000 = 1 segundo

                if (t >= 0) {
                    int maxf = 20; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = a - df;
                    df = ((f * offsetX) / a + ex);
                    dx += df;

                    f = f * offsetY / a + ey;
                    dy += f;
                } else {

                    int maxf = 5; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= -t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = df;
                    df = ex;
                    df *= f;
                    df /= a;
                    dx += df;

                    f *= ey;
                    f /= a;
                    dy += f;
                }
            }
            int paletteIdx;
            paletteIdx = gfxsprite.GetCurrentPalette();
            // The palette in entry 8 applies only when entry 9 is 1; the previous palette is
            // restored after the frame is painted.
            if (elementData[9] == 1) {
                gfxsprite.SetCurrentPalette(elementData[8]);
            }
            gfxsprite.PaintFrame(g, frame, elementData[2] + dx, elementData[3] + dy, 0);
            gfxsprite.SetCurrentPalette(paletteIdx);
        }
    }

    /**
     * valign and halign take 0, 1 or 2; any other value leaves that anchor bit unset and that
     * coordinate at 0. The anchor values match the Graphics TOP, VCENTER, BOTTOM, LEFT, HCENTER
     * and RIGHT constants.
     */
    static void GUI_PaintTextArea(String str, int x, int y, int w, int h, int valign, int halign, int font, int paletteIdx, boolean allowOverflow) {
        int anchor;
        int px;
        int py;
        int oldPaletteIdx;

        //define<->sprite relation
        final int gfxFont;
        // Font 0 uses game sprite 26; every other font value uses 27.
        gfxFont = (font == 0) ? SPR_FONT_SMALL : SPR_FONT_BIG;

        //define default values
        anchor = 0;
        py = 0;
        px = 0;

        // vertical align switch
        switch (valign) {
            case 0:
                anchor |= 16;
                py = y;
                break;
            case 1:
                anchor |= 2;
                py = y + (h >> 1);
                break;
            case 2:
                anchor |= 32;
                py = y + h;
                break;
        }

        // horizontal align switch
        switch (halign) {
            case 0:
                anchor |= 4;
                px = x;
                break;
            case 1:
                anchor |= 1;
                px = x + (w >> 1);
                break;
            case 2:
                anchor |= 8;
                px = x + w;
                break;
        }

        // select the palette
        oldPaletteIdx = s_gameSprites[gfxFont].GetCurrentPalette();
        // A negative index keeps the font's current palette; either way the old palette is
        // restored after drawing.
        if (paletteIdx >= 0) {
            s_gameSprites[gfxFont].SetCurrentPalette(paletteIdx);
        }

        // draw text!
        if (str == null) {
            SetColor(0xFF0000);
            DrawRect(x, y, w, h);
        } else {
            s_gameSprites[gfxFont].DrawString(g, str, px, py, anchor);
        }

        // restore previous palette
        s_gameSprites[gfxFont].SetCurrentPalette(oldPaletteIdx);

    }

    static void GUI_PaintGfxItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintGfxItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    static void GUI_PaintGfxItem(int layerID, short[] elementData, int dx, int dy) {
        int spriteID, frameId, animationIdx, offsetX, offsetY, time, delay, paletteIdx;
        spriteID = elementData[5];
        frameId = elementData[6];
        animationIdx = elementData[17];
        time = 400;
        delay = elementData[14];
        offsetX = elementData[15];
        offsetY = elementData[16];
        ASprite sprite = m_spritesGUI[spriteID];
        if (sprite != null) {
            // slide-in easing of the item position
            if (s_menuState == 0 || s_menuState == 2 || s_menuStateTimer == 0) {
                // Same easing as in GUI_PaintTextItem, with delay and offsets read from entries 14
                // to 16.
                int t = (time - s_menuStateTimer);
                t -= delay;
                final int endScale = 5;//%

                final int ex = -offsetX * endScale / 100;
                final int ey = -offsetY * endScale / 100;
                final int fps = 50;

                t = t * fps / 1000; // 1000 = 1 segundo

                if (t >= 0) {
                    int maxf = 20; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = a - df;
                    df = ((f * offsetX) / a + ex);
                    dx += df;

                    f = f * offsetY / a + ey;
                    dy += f;
                } else {

                    int maxf = 5; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= -t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = df;
                    df = ex;
                    df *= f;
                    df /= a;
                    dx += df;

                    f *= ey;
                    f /= a;
                    dy += f;
                }
            }
            paletteIdx = sprite.GetCurrentPalette();
            if (elementData[9] == 1) {
                sprite.SetCurrentPalette(elementData[8]);
            }
            // A player that holds an animation replaces the static frame; animationIdx -1, or a
            // player with no animation, falls back to frameId.
            if (animationIdx >= 0 && m_currentMenuAnims[animationIdx].GetAnim() >= 0) {
                m_currentMenuAnims[animationIdx].SetPos(elementData[2] + dx, elementData[3] + dy);
                m_currentMenuAnims[animationIdx].Render();
            } else {
                sprite.PaintFrame(g, frameId, elementData[2] + dx, elementData[3] + dy, 0);
            }
            sprite.SetCurrentPalette(paletteIdx);
        }
    }

    static void GUI_PaintMenuItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintMenuItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    /**
     * Outlines the menu box and one rectangle per row; this element keeps width and height in
     * entries 6 and 7, not 5 and 6 as the others do.
     */
    static void GUI_PaintMenuItem(int layerID, short[] elementData, int dx, int dy) {
        int startX = elementData[2] + dx;
        int startY = elementData[3] + dy;
        int mh = elementData[9];
        int mo = elementData[10];
        int curY = 0;

        SetColor(0xFF00FF);
        DrawRect(startX, startY, elementData[6], elementData[7]);

        SetColor(0xFF0066);
        //max items
        for (curY = startY; curY < startY + elementData[7]; curY += mh + mo) {
            DrawRect(startX + 2, curY, elementData[6] - 4, mh);
        }
    }

    static void GUI_MenuInit(int menuID, int layerID, int menuElementIdx, int menuItemsLayerID, int menuItemsTemplateStartIdx, int menuItemsNum) {
        GUI_MenuInit(menuID, s_menuCurrent, layerID, menuElementIdx, menuItemsLayerID, menuItemsTemplateStartIdx, menuItemsNum);
    }

    /**
     * The item arrays are sized from s_menuCurrent, not from the menuDef argument, and must exist
     * before any item data below is written.
     */
    static void GUI_MenuInit(int menuID, int[] menuDef, int layerID, int menuElementIdx, int menuItemsTemplateLayerID, int menuItemsTemplateStartIdx, int menuItemsTemplateNum) {
        s_menuCurrentLayerID = layerID;
        s_menuCurrentLayerElementIdx = menuElementIdx;

        s_menuItemsTemplateCurrentLayerID = menuItemsTemplateLayerID;
        s_menuItemsTemplateStartLayerIdx = menuItemsTemplateStartIdx;
        s_menuItemsTemplateNum = menuItemsTemplateNum;

        short[] menuData = m_gameData[layerID][menuElementIdx];

        m_currentMenuItemsTemplateData = new short[s_menuItemsTemplateNum][];
        for (int i = 0; i < s_menuItemsTemplateNum; i++) {
            // The template rows are shared with m_gameData, not copied, so a change to one shows
            // in the layer data.
            m_currentMenuItemsTemplateData[i] = m_gameData[s_menuItemsTemplateCurrentLayerID][s_menuItemsTemplateStartLayerIdx + i];
        }

        GUI_CreateMenuItemsStructure();

        //defs
        s_menuMaxItemsShown = menuData[8];

        GUI_MenuReset(menuID, s_menuMaxItemsShown);

        int menuItemSpacing, hTemplate, wDefault, hDefault, menuElementX, menuElementY;
        int startX, startY;
        startX = 0;
        startY = 0;
        menuElementX = menuData[2];
        menuElementY = menuData[3];
        wDefault = menuData[6];
        hDefault = menuData[7];
        hTemplate = menuData[9];
        menuItemSpacing = menuData[10];

        int hMenus = 0;
        int i;
        // Stack height is n rows plus n-1 gaps: 3 items, row height 20 and gap 5 give 3*25-5 = 70.
        for (i = 0; i < s_menuNumItems; i++) {
            hMenus += hTemplate;
            hMenus += menuItemSpacing;
        }
        hMenus -= menuItemSpacing;

        switch (menuData[11]) {
            case 0:
                startX = menuElementX;
                break;
            case 1:
                startX = menuElementX + (wDefault / 2);
                break;
            case 2:
                startX = menuElementX + wDefault;
                break;
        }

        // Vertical align 1 centres the whole stack in the element box, and 2 puts the stack's
        // bottom on the box's bottom edge.
        switch (menuData[12]) {
            case 0:
                startY = menuElementY;
                break;
            case 1:
                startY = menuElementY + (hDefault / 2) - (hMenus / 2);
                break;
            case 2:
                startY = menuElementY + hDefault - hMenus;
                break;
        }

        int menuDataLen;
        if (layerID == 10) {
            // Five touch slots hold one per item plus the fixed area stored at index
            // s_menuNumItems, so this layer allows at most four items.
            TouchManager.touchIDs.m_touchID_MenuItems = new int[5];

            int ci;
            int row = 0;
            for (ci = 0, row = 0, menuDataLen = m_currentMenuItemsTemplateData.length; ci < menuDataLen; ci++) {
                // Items 0 to 7 cycle through rows 0,1,2,3,0,1,2,3, and every item
                // from 8 on lands on row 3. Each y is the row's vertical centre.
                if (ci > 7) {
                    row = 3;
                }

                short[] elementData;
                elementData = GUI_CreateMenuItemData(ci, ci, startX, startY + (hTemplate + menuItemSpacing) * row + hTemplate / 2);

                m_currentMenuData[ci] = elementData;
                GUI_SetMenuItemAnim(ci, elementData);

                // items are laid out in rows of four
                row++;
                row %= 4;
            }

            for (ci = 0; ci < s_menuNumItems; ci++) {
                if (s_stateCurrent == STATE_MENU_INGAME) {
                    int idS = m_currentMenuData[0][5];
                    final int idF = m_currentMenuData[0][6];
                    final int wTxt;
                    // Every touch area takes its width from the first item's sprite frame and is
                    // centred on startX.
                    wTxt = m_spritesGUI[idS].GetFrameWidth(idF);
                    TouchManager.touchIDs.m_touchID_MenuItems[ci] = TouchManager.addArea(startX - (wTxt >> 1), startY + (hTemplate + menuItemSpacing) * ci, wTxt, hTemplate);
                }
            }

            TouchManager.touchIDs.m_touchID_MenuItems[s_menuNumItems] = TouchManager.addArea(150, 200, 50, 70);

            // Activates the item areas and the fixed area after them, s_menuNumItems + 1 in all.
            TouchManager.setActiveArea(0, s_menuNumItems + 1, true);

        } else {
            int m = 0;
            for (m = 0; m < s_menuNumItems; m++) {
                for (int j = 0, menuDataLen2 = m_currentMenuItemsTemplateData.length; j < menuDataLen2; j++) {
                    short[] elementData = null;
                    // With n items and T templates, graphic data for template j on row m goes to
                    // n*j+m and text data to n*(T+j)+m: for n 3 and T 2, graphics fill 0 to 5 and
                    // text 6 to 11.
                    elementData = GUI_CreateMenuItemData(s_menuNumItems * j + m, j, startX, startY + (hTemplate + menuItemSpacing) * m + hTemplate / 2);
                    m_currentMenuData[(s_menuNumItems * j + m)] = elementData;
                    GUI_SetMenuItemAnim(s_menuNumItems * j + m, elementData);

                    // set menu text items to draw
                    elementData = GUI_CreateTextItemData(s_menuNumItems * (menuDataLen2 + j) + m, j, menuElementX, startY + (hTemplate + menuItemSpacing) * m);
                    m_currentMenuData[(s_menuNumItems * (menuDataLen2 + j) + m)] = elementData;
                }

                if (s_stateCurrent == STATE_MENU_MAIN) {
                    final int itemWidth = m_currentMenuAnims[0].GetSprite().GetFrameWidth(0);
                    // These areas are shifted by the layer offset; on this path the touch id array
                    // is not allocated, so it must already hold s_menuNumItems slots.
                    TouchManager.touchIDs.m_touchID_MenuItems[m] = TouchManager.addArea(Layer_offsetX + startX - (itemWidth >> 1), Layer_offsetY + startY + (hTemplate + menuItemSpacing) * m, itemWidth, hTemplate);
                    TouchManager.setActiveArea(m, true);
                }
            }
        }
    }

    /**
     * Returns the list to the top with item 0 selected; s_menuItemActivated -1 means no item has
     * been activated.
     */
    public static void GUI_MenuReset(int menuID, int maxShown) {
        s_menuStartIndex = 0;
        s_menuMaxItemsShown = maxShown;
        s_menuSelection = 0;

        if (s_menuSelection > s_menuNumItems) {
            s_menuSelection = 0;
        }
        if (s_menuSelection > s_menuMaxItemsShown - 1) {
            s_menuStartIndex = s_menuSelection - (s_menuMaxItemsShown - 1);
        }

        s_menuItemActivated = -1;
    }

    static void GUI_CreateMenuItemsStructure() {
        GUI_CreateMenuItemsStructure(s_menuCurrentLayerID, s_menuCurrentLayerElementIdx, s_menuCurrent);
    }

    /**
     * Three graphic and three text slots per entry of menuDef; graphic data takes the first half
     * of m_currentMenuData, and the animation array matches the graphic count.
     */
    static void GUI_CreateMenuItemsStructure(int layerID, int menuElementIdx, int[] menuDef) {
        int numGfxElements = menuDef.length * 3;
        int numTextElements = menuDef.length * 3;
        int numElements = numGfxElements + numTextElements;

        m_currentMenuAnims = new GLLibPlayer[numGfxElements];
        m_currentMenuData = new short[numElements][];
    }

    /**
     * elementIdx is where the data is stored; menuItemTemplateIdx picks the template row gathered
     * in GUI_MenuInit.
     */
    static short[] GUI_CreateMenuItemData(int elementIdx, int menuItemTemplateIdx, int posX, int posY) {
        return GUI_CreateMenuItemData(s_menuCurrentLayerID, elementIdx, menuItemTemplateIdx, posX, posY, m_currentMenuItemsTemplateData[menuItemTemplateIdx]);
    }

    /**
     * Builds a button element record: five common header fields, four fields copied from the
     * template (indices 5 to 8), two fields set to 1, six zeroed fields, and the element index
     * last. That is 18 slots, so the common count plus the extra count for template 205 must be at
     * least 18, or the writes run past the array.
     */
    static short []GUI_CreateMenuItemData(int layerID, int elementIdx, int menuItemTemplateIdx, int posX, int posY, short[] menuItemData)
    {
        // 205 is the menu item template ID
        int commonParamsNum = GUI_GetTemplateParamsCount();
        int extraParamsNum = GUI_GetTemplateExtraParamsCount(205);
        short[] elementData = new short[commonParamsNum+extraParamsNum];
        
        int idx = 0;
        elementData[idx++] = 205;
        elementData[idx++] = (short)layerID;
        elementData[idx++] = (short)posX;
        elementData[idx++] = (short)posY;
        elementData[idx++] = (short)extraParamsNum;    

        elementData[idx++] = menuItemData[5];
        elementData[idx++] = menuItemData[6];
        elementData[idx++] = menuItemData[7];
        elementData[idx++] = menuItemData[8];
        elementData[idx++] = 1;
        elementData[idx++] = 1;
        
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = (short)elementIdx;
        

        return elementData;  
    }
    /**
     * Uses the menu element currently selected by s_menuCurrentLayerID and
     * s_menuCurrentLayerElementIdx as the source of menu-wide values.
     */
    static short []GUI_CreateTextItemData(int elementIdx, int menuItemTemplateIdx, int posX, int posY)
    {
        return GUI_CreateTextItemData(s_menuCurrentLayerID, elementIdx, menuItemTemplateIdx, posX, posY, m_gameData[s_menuCurrentLayerID][s_menuCurrentLayerElementIdx], m_currentMenuItemsTemplateData[menuItemTemplateIdx]);
    }
    
    /**
     * Builds a text element record of 15 written slots. Fields 6, 9, 13 and 14 come from the menu
     * element and fields 9 and 10 from the item template, so both arrays need at least those
     * indices.
     */
    static short []GUI_CreateTextItemData(int layerID, int elementIdx, int menuItemTemplateIdx, int posX, int posY, short[] menuData, short[] menuItemData)
    {
        // 204 is the menu item text template ID
        int commonParamsNum = GUI_GetTemplateParamsCount();
        int extraParamsNum = GUI_GetTemplateExtraParamsCount(204);
        short[] elementData = new short[commonParamsNum+extraParamsNum];
        
        int idx = 0;
        elementData[idx++] = 204;
        elementData[idx++] = (short)layerID;
        elementData[idx++] = (short)posX;
        elementData[idx++] = (short)posY;
        elementData[idx++] = (short)extraParamsNum;

        elementData[idx++] = menuData[6];
        elementData[idx++] = menuData[9];
        elementData[idx++] = menuItemData[9];
        elementData[idx++] = menuItemData[10];
        
        elementData[idx++] = menuData[13];
        elementData[idx++] = menuData[14];
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;


        return elementData;  
    }

    /**
     * Restarts the opening count, so the next GUI_UpdateMenuState calls report active again until
     * the timer reaches 500.
     */
    static void GUI_ResetMenuState()
    {
        s_menuStateTimer = 0;
        s_menuState = 0;
    }
    // State 0 counts the timer up to 500, then becomes 1; state 2 counts it down to 0, then becomes 3.
    static boolean GUI_UpdateMenuState(int deltaTime)
    {
        // State 1 and any unknown state return false. Nothing here moves from 1 to 2, and state 3
        // stays active until reset.
        boolean active = false;
        
        if(s_menuState == 0 )
        {
            s_menuStateTimer += deltaTime;
            if(s_menuStateTimer >= 500)
            {
                // The timer is clamped, so overshoot from a long frame does not carry into the
                // next state.
                s_menuStateTimer = 500;
                s_menuState = 1;
            }
            active = true;
        }
        else if(s_menuState == 2)
        {
            s_menuStateTimer -= deltaTime;
            if(s_menuStateTimer <= 0)
            {
                s_menuStateTimer = 0;
                s_menuState = 3;
            }
            active = true;
        }
        else if(s_menuState == 3)
        {
            active = true;
        }

        return active;
    }
        
    static void GUI_SetMenuItemAnim(int elementIdx, short[] elementData)
    {
        // A new player is created each time, so the item's animation restarts from its first
        // frame. Field 5 selects the GUI sprite, and a negative field 7 leaves the player without
        // an animation.
        m_currentMenuAnims[elementIdx] = new GLLibPlayer(m_spritesGUI[elementData[5]], 0, 0);
        if(elementData[7] > -1)
        {
            m_currentMenuAnims[elementIdx].SetAnim(elementData[7], -1);
        }
    }
    
    public void GUI_MenuUpdate()
    {
        // Captured before input is read, so the animation pass can tell whether the selection
        // moved this frame.
        final int previousMenuSelection = s_menuSelection;
        
        // While an item is activated, input is frozen but animations keep running.
        if(s_menuItemActivated < 0)
    	{
            GUI_MenuUpdateInput();
    	}
        GUI_MenuUpdateAnims(previousMenuSelection);
        
    }
    
    // Items with the top bit set are disabled and get skipped.
    static void GUI_MenuUpdateInput()
    {
        int keyCode = WasAnyKeyReleased(); 

        if(keyCode==1  || keyCode==8){
            PlaySound(SOUND_SFX);
            // Loops until it lands on an enabled item. The menu must have at least one item and at
            // least one enabled item, or this never ends.
            do
            {
                    s_menuSelection--;
                    if(s_menuSelection < s_menuStartIndex) 
                    {
                            s_menuStartIndex--;
                    }
                    if(s_menuSelection  < 0 )
                    {
                            s_menuSelection = s_menuNumItems-1;
                            // Wrapping from the top shows the last page. For example, with 10
                            // items and 4 shown, the start index becomes 6; with fewer items than
                            // rows, it becomes 0.
                            s_menuStartIndex = (s_menuNumItems - s_menuMaxItemsShown) < 0 ? 0 : s_menuNumItems - s_menuMaxItemsShown;
                    }
            }while((s_menuCurrent[s_menuSelection] & 0x80000000) == 0x80000000);
            s_refreshAll = true;
            }
            if(keyCode==2 || keyCode==14)
            {
                    PlaySound(SOUND_SFX);
                    do
                    {
                            s_menuSelection++;
                            if(s_menuSelection > s_menuStartIndex + s_menuMaxItemsShown - 1) 
                            {
                                    s_menuStartIndex++; 
                            }
                            if(s_menuSelection == s_menuNumItems)
                            {
                                    s_menuSelection = 0;
                                    s_menuStartIndex = 0;
                            } 
                    }while((s_menuCurrent[s_menuSelection] & 0x80000000) == 0x80000000);
                    s_refreshAll = true;
            }


            if(TouchManager.touchIDs.m_touchID_MenuItems != null)
            {
                int idDragged  = TouchManager.getDraggedAreaId();
                // Cleared every frame, so it is true only while one of the visible item areas is
                // being dragged. Touch slot i maps to item s_menuStartIndex + i.
                s_menuDragging = false;
                for (int i = 0; i != TouchManager.touchIDs.m_touchID_MenuItems.length; i++)
                {
                    if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idDragged)
                    {
                        if(s_menuSelection != s_menuStartIndex+i)
                        {
                            s_menuSelection = s_menuStartIndex+i;
                        }
                        s_menuDragging = true;
                    }
                }
            }
    }
    
    public void GUI_MenuSetActivatedAnim()
    {
        GUI_MenuSetActivatedAnim(s_menuCurrentLayerID, s_menuCurrentLayerElementIdx, s_menuSelection, 1, 1);
    }
    static void GUI_MenuSetActivatedAnim(int layerID, int menuElementIdx, int menuSelectionIdx, int menuItemElementIdx, int menuItemType)
    {
        // The no-argument overload passes 1 for both the template and the type, which selects the
        // selected-button block. Example: with 5 items and selection 2, the button index is 7 and
        // the text index is 22.
        int activatedItemAnimID = m_currentMenuItemsTemplateData[menuItemElementIdx][11];
        // button items use blocks 0..2, text items use blocks 3..5
        int buttonItemIdx = menuSelectionIdx + s_menuNumItems * menuItemType;
        int textItemIdx = menuSelectionIdx + s_menuNumItems * (menuItemType+ 3);
        
        int animIdx = m_currentMenuData[buttonItemIdx][17];
        
        // A -1 in either the item's field 17 or the template's field 11 means no activation
        // animation, and the item is not marked activated.
        if(animIdx > -1 && activatedItemAnimID > -1)
        {
            // This blocks input in GUI_MenuUpdate and hides this item's text in GUI_MenuPaint.
            s_menuItemActivated = menuSelectionIdx;
            m_currentMenuAnims[buttonItemIdx].SetAnim(activatedItemAnimID, 1);
            // Zeroes the fly-in offsets set by GUI_CreateMainMenuTransition, so the activated item
            // animates at its final position.
            m_currentMenuData[buttonItemIdx][15] = 0;
            m_currentMenuData[buttonItemIdx][16] = 0;
            m_currentMenuData[textItemIdx][13] = 0;
            m_currentMenuData[textItemIdx][14] = 0;
        }
    }
    public void GUI_MenuUpdateAnims(int previousSelectionIdx)
    {
        GUI_MenuUpdateAnims(s_menuCurrent, s_menuNumItems, s_menuMaxItemsShown, s_menuStartIndex, s_menuSelection, previousSelectionIdx);
    }
    
    public void GUI_MenuUpdateAnims(int[] menuDef, int numMenuItems, int maxItemsShown, int menuStartIndex, int menuSelectionIdx, int previousSelectionIdx)
    {
        // Covers at most the visible row count. The index wraps modulo the item count, so
        // numMenuItems must be non-zero.
        for(int i=0; i< (numMenuItems < maxItemsShown ? numMenuItems : maxItemsShown); i++)
        {
            final int index = ((menuStartIndex+i)%numMenuItems);
            

            int pspriteIdx;
            if(menuSelectionIdx == index)
            {
                pspriteIdx = index + numMenuItems*1;
            }
            else if((menuDef[index] & 0x80000000) == 0x80000000)
            {
                pspriteIdx = index + numMenuItems*2;
            }
            else
            {
                pspriteIdx = index + numMenuItems*0;
            }
            
            // Only the previously selected item and the newly selected item get fresh players.
            // Every other item keeps its running animation.
            if(previousSelectionIdx != menuSelectionIdx && (index == previousSelectionIdx || index == menuSelectionIdx)) 
            {
                GUI_SetMenuItemAnim(pspriteIdx, m_currentMenuData[pspriteIdx]);
            }
            m_currentMenuAnims[pspriteIdx].Update(s_game_frameDT);
        }
    }
 
    static void GUI_MenuPaint()
    {
        GUI_MenuPaint(s_menuCurrent,s_menuCurrentLayerID, s_menuCurrentLayerElementIdx, s_menuSelection, s_menuNumItems, s_menuStartIndex, s_menuMaxItemsShown);
    }
    
    static void GUI_MenuPaint(int[] menuDef, int layerID, int menuElementIdx, int menuSelectionIdx, int numMenuItems, int menuStartIdx, int menuItemsShown)
    {
        final int menuItemHeight = m_gameData[layerID][menuElementIdx][9];
        final int menuItemSpacing = m_gameData[layerID][menuElementIdx][10];
        
        for(int i=0; i< (numMenuItems < menuItemsShown ? numMenuItems : menuItemsShown); i++)
        {
            final int index = ((menuStartIdx+i)%numMenuItems);
        
            int pspriteIdx;
            int tspriteIdx;
            // Every row is shifted up by whole rows for the scroll position. Example: height 30,
            // spacing 10 and start 2 give dy = -80.
            int dy = -((menuItemHeight + menuItemSpacing)*menuStartIdx);
            // set menu element texture
            if(menuSelectionIdx == index)
            {
                // The selected item uses the selected textures only while it is being dragged;
                // otherwise it is drawn like a normal item.
                if(s_menuDragging)
                {
                    pspriteIdx = numMenuItems*1 + index;
                    tspriteIdx = numMenuItems*4 + index;
                }
                else
                {
                    pspriteIdx = numMenuItems*0 + index;
                    tspriteIdx = numMenuItems*3 + index;
                }
            }
            else if((menuDef[index] & 0x80000000) == 0x80000000)
            {
                pspriteIdx = numMenuItems*2 + index;
                tspriteIdx = numMenuItems*5 + index;
            }
            else
            {
                pspriteIdx = numMenuItems*0 + index;
                tspriteIdx = numMenuItems*3 + index;
            }

            GUI_PaintGfxItem(layerID, m_currentMenuData[pspriteIdx], Layer_offsetX, Layer_offsetY + dy);
            // The activated item draws its button but not its text while its activation animation
            // plays.
            if(s_menuItemActivated != index)
            {
                if (s_UseGfxTextItem)
                {
                    if(menuSelectionIdx == index && s_menuDragging)
                    {
                        // The pressed item's text is nudged 2 right and 4 down. The mask strips
                        // the top four flag bits, including the disabled bit, to get the text ID.
                        GUI_PaintGfxTextItem(menuDef[index] & 0x0FFFFFFF, layerID, m_currentMenuData[pspriteIdx], 2 + Layer_offsetX, 4 + dy + Layer_offsetY);
                    }
                    else
                    {
                        GUI_PaintGfxTextItem(menuDef[index] & 0x0FFFFFFF, layerID, m_currentMenuData[pspriteIdx], 0 + Layer_offsetX, 0 + dy + Layer_offsetY);
                    }
                }
                else
                {
                    GUI_PaintTextItem(menuDef[index] & 0x0FFFFFFF,layerID, m_currentMenuData[tspriteIdx], 0, dy);
                }
            }
        }
    }     

    
    static void GUI_CreateMainMenuTransition(int layerID, int menuElementIdx)
    {
        GUI_CreateMainMenuTransition(s_menuCurrent, layerID, menuElementIdx);
    }
    
    static void GUI_CreateMainMenuTransition(int[] menuDef, int layerID, int menuElementIdx)
    {
        // Every item gets the same offset and delay in all three state blocks, so whichever
        // variant is shown flies in identically.
        short delay = 0;
        for(int i=0; i< s_menuNumItems ;i++)
        {
            int direction1 = (i%2);
            int direction2 = (i%3);
            // Signs for items 0 to 5 are (+,+), (-,-), (+,+), (-,+), (+,-), (-,+), so neighbouring
            // items come from different corners.
            int signX = (direction1%2 == 0 ? 1 : -1);
            int signY = (direction2%2 == 0 ? 1 : -1);
            
            int basicButtonItemIdx = s_menuNumItems * 0 + i;
            int basicTextItemIdx = s_menuNumItems * 3 + i;
            
            m_currentMenuData[basicButtonItemIdx][15] =  (short)(300*signX);
            m_currentMenuData[basicButtonItemIdx][16] =  (short)(300*signY);
            m_currentMenuData[basicButtonItemIdx][14] =  delay;
            m_currentMenuData[basicTextItemIdx][13] =  (short)(300*signX);
            m_currentMenuData[basicTextItemIdx][14] =  (short)(300*signY);
            m_currentMenuData[basicTextItemIdx][12] =  delay;


            int selectedButtonItemIdx = s_menuNumItems * 1 + i;
            int selectedTextItemIdx = s_menuNumItems * 4 + i;
        
            m_currentMenuData[selectedButtonItemIdx][15] =  (short)(300*signX);
            m_currentMenuData[selectedButtonItemIdx][16] =  (short)(300*signY);
            m_currentMenuData[selectedButtonItemIdx][14] =  delay;
            m_currentMenuData[selectedTextItemIdx][13] =  (short)(300*signX);
            m_currentMenuData[selectedTextItemIdx][14] =  (short)(300*signY);
            m_currentMenuData[selectedTextItemIdx][12] =  delay;

            int disabledButtonItemIdx = s_menuNumItems * 2 + i;
            int disabledTextItemIdx = s_menuNumItems * 5 + i;
        
        
            m_currentMenuData[disabledButtonItemIdx][15] =  (short)(300*signX);
            m_currentMenuData[disabledButtonItemIdx][16] =  (short)(300*signY);
            m_currentMenuData[disabledButtonItemIdx][14] =  delay;
            m_currentMenuData[disabledTextItemIdx][13] =  (short)(300*signX);
            m_currentMenuData[disabledTextItemIdx][14] =  (short)(300*signY);
            m_currentMenuData[disabledTextItemIdx][12] =  delay;
        
            // Item i starts 50*i later; for example, item 4 waits 200.
            delay += 50;
        }
    }
    
            
        
//--------------------------------------------------------------------------------------------
    public static void TextDraw(int p_fontID, int p_palette, String p_text, int p_X, int p_Y, int p_anchor)
    {
        // The palette is set on the shared font sprite and stays set for later draws with this
        // font.
        s_gameSprites[p_fontID].SetCurrentPalette(p_palette);
        s_gameSprites[p_fontID].DrawString(g, p_text, p_X, p_Y, p_anchor);
    }
 

//-----------------------------------------------------------------------------------------------------------
	public static void DrawMenuTriangle(int x, int y, int orientation, int size)
	{
		// Fills the triangle with size+1 lines, each 2 pixels shorter than the last; size 3 gives
		// lengths 7, 5, 3 and 1. Orientation 0 steps up, 1 down, 2 left and any other value right.
		// A negative size draws nothing.
		if (orientation == 0 || orientation == 1)
		{
			int start_x = x - size;
			int end_x = x + size;
			int yy = y;

			while (start_x <= end_x)
			{
				DrawLine(start_x, yy, end_x, yy);
				start_x ++;
				end_x --;
				yy += (orientation == 0) ? -1 : 1;
			}
		}
		else
		{
			int start_y = y - size;
			int end_y = y + size;
			int xx = x;

			while (start_y <= end_y)
			{
				DrawLine(xx, start_y, xx, end_y);
				start_y ++;
				end_y --;
				xx += (orientation == 2) ? -1 : 1;
			}
		}
	}


    //-----------------------------------------------------------------------------------------------------------
    /**
     * Paints menu background.
     * @param g graphics context.
     */
    public static void Menu_BackgroundPaint(Graphics g)
    {
	    DrawGradientRect(0, 0, GetScreenWidth(), GetScreenHeight(), 0xFF000000, 0xFFFFFFFF, 16);
    }


	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Paints menu selector.
	 * @param g graphics context.
	 */
	public static void Menu_SelectorPaint(Graphics g, int x, int y, int w, int h)
	{
		// Two halves of w>>1 and (w>>1)-1 pixels. For w = 100, the fill covers 99 pixels.
		DrawAlphaGradientRect(x, y, w>>1, h, 2236962, 0xFFFFFFFF, 8);
		DrawAlphaGradientRect(x + (w>>1), y, (w>>1)-1, h, 2236962, 0xFFFFFFFF, 4);
	}


        public static void setSoundEnable(boolean enable)
        {
            // Sound playing when it is turned off is stopped first, while stopping still acts.
            if (!enable)
            {
                    StopSound();
            }
            s_isSoundEnabled = enable;
            // Saved at once, so the choice persists without any other save.
            RMS_Save();
        }
   // Sound helpers: channel 0 is music, channel 1 effects, channel 2 other effects.
//--------------------------------------------------------------------------------------------
            public static void PlaySound(int p_soundID)
            {
                PlaySound (ISound.CHANNEL_SFX, p_soundID, false);
            }
            public static void PlayOtherSound(int p_soundID, boolean p_loop)
            {
                PlaySound (ISound.CHANNEL_OTHER, p_soundID, p_loop);
            }
//--------------------------------------------------------------------------------------------
            public static void PlayMusic(int p_soundID, boolean p_loop)
            {
                PlaySound (ISound.CHANNEL_MUSIC, p_soundID, p_loop);
            }
            
//--------------------------------------------------------------------------------------------
        
            public static void PlaySound(int p_channel, int p_soundID, boolean p_loop)
            {
            		if (s_isSoundEnabled == true)
            		{
                                // Looping passes a count of 0 and a single play passes 1. While
                                // sound is disabled, the call is dropped.
                                GLLibPlayer.Snd_Play(p_channel, p_soundID, p_loop ? 0 : 1, ISound.MASTER_VOLUME_LEVEL, 0);
            		}
            }
    
//--------------------------------------------------------------------------------------------
            public static void StopSound(int p_channel)
            {
                    // Stopping is also skipped while sound is disabled, so setSoundEnable stops the
                    // sound before it disables it.
                    if (s_isSoundEnabled == true)
                    {
                            GLLibPlayer.Snd_Stop(p_channel);
                    }
            }
//--------------------------------------------------------------------------------------------
            public static void StopSound()
            {
                    // Stops music and effects only; channel 2 keeps playing.
                    StopSound(ISound.CHANNEL_MUSIC);
                    StopSound(ISound.CHANNEL_SFX);
            }
    

    public static void Vibrate(int duration)
    {
        if (s_isVibrationEnabled)
            GLLib.Vibrate(duration);
    }
	
	///////////////////////////////////////////////
	
	
	
	
	public static boolean CheatUnlockUpdate()
	{
		// Cheat input is read only while OpenCheatInSplash is set.
		if (!OpenCheatInSplash) return false;
		{
			int keyPressed = WasAnyKeyReleased();
			// Each matching key release moves one step along the code. A release of any other key
			// starts over. -1 means no key was released, which keeps the progress.
			if ( keyPressed == CHEAT_UNLOCK_CODE[ s_cheatUnlockCount ])
			{
				s_cheatUnlockCount++;
				if ( s_cheatUnlockCount == CHEAT_UNLOCK_CODE.length )
				{
					System.out.println("devuser s_cheatUnlockCount="+s_cheatUnlockCount);
					s_cheatUnlockCount = 0;
					s_menuTransition = 2;
					if ( !cheatUnlocked ){
						// The message is chosen from the state before the toggle below.
						Overlay_Message( GetString( 56 ) );	
					}else{
						Overlay_Message( "已经关闭密码" );
					}
					s_menuState = 3; 
		
					cheatUnlocked = !cheatUnlocked;									
					return true;
				}
			}
			else
			{
				if ( keyPressed != -1 )
				{
					s_cheatUnlockCount = 0;
				}
			}
			
			if ( TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_cheat[0] ){
				s_menuTransition = 2;
				if ( !cheatUnlocked ){
					Overlay_Message( GetString( 56 ) );
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[1], true);	
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[2], true);	
				}else{
					Overlay_Message( GetString( 57 ) );
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[1], false);	
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[2], false);
				}
				s_menuState = 3; 
	
				cheatUnlocked = !cheatUnlocked;
				return true;
			}
			
			if (cheatUnlocked && TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_cheat[1]){
				// Unlocks only the first level that is still locked.
				for ( int i= 0;i <  s_Level_unlock.length ;i++ ){
					if(!s_Level_unlock[i]){
						s_Level_unlock[i]=true;
						break;
					}
				}
				return true;
			}else if (cheatUnlocked &&  TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_cheat[2]){
				for ( int i= 0;i <  s_Level_unlock.length ;i++ ){
					// Relocks the level just before the first locked one. Index 0 is never
					// relocked, and nothing changes when every level is unlocked.
					if(!s_Level_unlock[i] && i-1>0){
						s_Level_unlock[i-1]=false;
						break;
					}
				}
				return true;
			}
				
			{
				// Only reached when no cheat touch area was released this frame. Unlike the unlock
				// code, this code only turns invincibility on.
				if ( keyPressed == CHEAT_INVINCIBLE_CODE[ s_cheatInvincibleCount ] )
				{
					s_cheatInvincibleCount++;
					if ( s_cheatInvincibleCount == CHEAT_INVINCIBLE_CODE.length )
					{
						s_cheatInvincibleCount = 0;
						s_cheatIsInvincible = true;
						s_menuTransition = 2;
						Overlay_Message( GetString( 57 ) );
						
						return true;
					}
				}
				else
				{
					if ( keyPressed != -1 )
					{
						s_cheatInvincibleCount = 0;
					}
				}
				
			}
		}
		

		
		return false;
	}	
	static void Script_ResetCounters() {
		s_scriptNumEvents				=	0;
		s_scriptActionsDataSize			=	0;
	}
	/**
	 * First pass over the script bytes; it only counts sizes so Script_CreateStructures can
	 * allocate. An event (101) is a 2-byte id, a count byte and that many single bytes. Any other
	 * type is a count byte followed by that many 2-byte params, stored as 2 + 2n bytes, so two
	 * params take 6 bytes.
	 */
	static int Script_Init(byte data[], int i) {
		boolean isAnActionObject	=	true;
		while ( isAnActionObject && i < data.length ){
			int type = Mem_GetByte( data , i) & 0xFF; i++;
			if ( type < 101 ){
				isAnActionObject	=	false;
				// A type below 101 belongs to the next section, so the cursor is moved back and
				// left on it.
				i--;
			}else{
				// Las declaraciones de evento llevan un id de 2 bytes
				if ( type == 101 ){
					i += 2;
				}
				int num_params	= Mem_GetByte( data, i) & 0xFF; i++;
				switch ( type ){
				case 101:
					s_scriptNumEvents ++;
					i	+=	num_params;
					break;
				default:
					s_scriptActionsDataSize	+=	2 + ( num_params << 1 );
					i	+=	( num_params << 1 );								
					break;
				}
			}
		}	
		return i;
	}
	static void Script_CreateStructures(){
		s_scriptActions					=	new byte[ s_scriptActionsDataSize ];
		s_scriptEvents					=	new int[ s_scriptNumEvents ];
		s_scriptEventsNumActions		=	new byte[ s_scriptNumEvents ];
		// Reseteo la pila de acciones

		s_scriptActionsStack			=	new long [ 10 ];
		s_scriptStackPointer			=	-1;
		// Reseteo contadores
		Script_ResetCounters();
	}
	static void Script_UnloadStructures(){
		s_scriptActions								=	null;
		s_scriptEvents								=	null;
		s_scriptEventsNumActions					=	null;
		s_scriptActionsStack							=	null;

	}	
	/**
	 * Second pass over the same bytes, which relies on the counters being zeroed by
	 * Script_CreateStructures. s_scriptActionsDataSize now acts as the write cursor. An action
	 * must follow at least one event, since it is counted against the last event read.
	 */
	static int Script_Load(byte data[], int i, int translationTable[]){
		if ( data != null ){
			boolean isAnActionObject	=	true;
			while ( isAnActionObject && i < data.length ){
				int type = Mem_GetByte(data , i ) & 0xFF; i++;
				if ( type < 101 ){
					isAnActionObject	=	false;
					i--;
				}else{
					int objId;
					if ( type == 101 ){
						objId	=	Mem_GetShort(data , i ) & 0xFFFF; i += 2;               
					}else{
						objId	=	0;
					}
					int num_params	=	Mem_GetByte(data , i ) & 0xFF; i++;
					switch ( type ){
					case 101:
						translationTable[ s_scriptNumEvents ]	=	objId;
						// An event stores only the offset of its first action; its actions are
						// stored one after another from there.
						s_scriptEvents[ s_scriptNumEvents ]		=	s_scriptActionsDataSize;
						s_scriptEventsNumActions[ s_scriptNumEvents ]	=	0;
						s_scriptNumEvents ++;
						i	+=	num_params;
						break;
					default:
						if ( type >= 110 ){ // ACTIONS
							s_scriptEventsNumActions[ s_scriptNumEvents -1 ] ++;
							// Copio la informacion a s_scriptActions en la posicion actual
							s_scriptActions[ s_scriptActionsDataSize ]	=	(byte)type; s_scriptActionsDataSize ++;
							s_scriptActions[ s_scriptActionsDataSize ]	=	(byte)num_params; s_scriptActionsDataSize ++;
							for ( int p = 0; p < num_params << 1; p++){
								s_scriptActions[ s_scriptActionsDataSize ]	=	data[i]; s_scriptActionsDataSize ++;
								i++;
							}
						}else{ // TRIGGERS
							isAnActionObject	=	false;
						}
						break;
					}
				}
			}
		}
		
		return i;
	}
	static void Script_TranslateIds(int[][] translateTable){
		for ( int iEvent = 0; iEvent < s_scriptNumEvents; iEvent++ ){
			int iEventData	=	s_scriptEvents[ iEvent ];
			int nActions	=	s_scriptEventsNumActions[iEvent] & 0xFF;
			for ( int iAction = 0; iAction < nActions; iAction++ ){
				int actionId	=	s_scriptActions[ iEventData + 0 ] & 0xFF;
				switch ( actionId ){
				case 110:
					Script_TranslateObjId( iEventData, 0, translateTable[ 0 ] );
					break;
				case 111:
					Script_TranslateObjId( iEventData, 0, translateTable[ 0 ] );
					break;
				case 112:
					Script_TranslateObjId( iEventData, 0, translateTable[ 1 ] );
					Script_TranslateObjId( iEventData, 1, translateTable[ 2 ] );
					break;
				case 113:
					Script_TranslateObjId( iEventData, 0, translateTable[ 1 ] );
					break;
				case 114:
					Script_TranslateObjId( iEventData, 0, translateTable[ 2 ] );
					break;
				case 115:
					Script_TranslateObjId( iEventData, 0, translateTable[ 3 ] );
					break;					
				case 116:
					Script_TranslateObjId( iEventData, 0, translateTable[ 4 ] );
					break;
				case 150:
					Script_TranslateObjId( iEventData, 0, translateTable[ 0 ] );
					break;
				}
				
				// Actualizo la posicion actual
				int nParams					=	s_scriptActions[ iEventData + 1 ] & 0xFF;
				// Walks to the next action by its size, 2 + 2 * param count.
				iEventData					+=	2 + ( nParams << 1 );
			}
		}
	}
	/**
	 * Replaces a stored object id with its index in the table, or -1 when the id is absent. Each
	 * action checks for a position of 0 or more, so actions whose target was not found do nothing.
	 */
	static void Script_TranslateObjId( int iActionStartPos, int iParam, int[] translateTable ){
		int id = Mem_GetShort(s_scriptActions,  iActionStartPos + 2 + ( iParam << 1 ) ) & 0xFFFF;
		// Busco el valor en la tabla de traduccion y lo reemplazo
		int pos;
		for ( pos = 0; pos < translateTable.length && id != translateTable[pos]; pos++ );
		if ( pos < translateTable.length )
			Mem_SetShort(s_scriptActions, iActionStartPos + 2 + ( iParam << 1 ), (short)pos );
		else
			Mem_SetShort(s_scriptActions, iActionStartPos + 2 + ( iParam << 1 ), (short)-1 );
		
	}
	static void Script_PushActions(){
		if ( s_scriptStackPointer < 10 -1 ){
			s_scriptStackPointer++;
			// Packs the caller's resume point into one long: action offset in the high 32 bits,
			// actions left in bits 16 to 31, event id in the low 16. For example offset 300, 2
			// left, event 5 gives (300 << 32) | (2 << 16) | 5. Only 10 slots exist; a push onto a
			// full stack is silently dropped.
			s_scriptActionsStack[ s_scriptStackPointer ]	=	( (( (long)s_scriptCurrentAction ) << 32 ) |
																  ( ( s_scriptActionsLeft & 0xFFFF ) << 16 ) |
																    ( s_scriptCurrentEvent & 0xFFFF ) );
		}
	}
	static void Script_PopActions(){
		// Keeps popping while the restored frame has no actions left, so a frame pushed by a call
		// that was its event's last action is skipped rather than resumed.
		while ( s_scriptStackPointer >= 0 && s_scriptActionsLeft == 0 ){
			s_scriptCurrentAction 	=	(int)( ( s_scriptActionsStack[ s_scriptStackPointer ] >> 32 ) & 0xFFFFFFFF );
			s_scriptActionsLeft		=	(int)( ( s_scriptActionsStack[ s_scriptStackPointer ] >> 16 ) & 0xFFFF );
			s_scriptCurrentEvent	=	(int)( ( s_scriptActionsStack[ s_scriptStackPointer ]       ) & 0xFFFF );
			s_scriptStackPointer--;
		}
	}
	static boolean Script_StartEvent( int eventId ){ // devuelve true cuando se terminaron de ejecutar todas las acciones instantaneas del evento.
		s_scriptCurrentEvent		=	eventId;
		s_scriptCurrentAction		=	s_scriptEvents[ eventId ];
		s_scriptActionsLeft			=	s_scriptEventsNumActions[ eventId ] & 0xFF;
		
		return Script_ExecuteSingleFrameActions();
	}
	static boolean Script_ExecuteSingleFrameActions(){
		int currentActionId			=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
		
		boolean areAllActionsFinished	=	false;
		// Ids below 150 run within this frame; the loop stops at the first id of 150 or more,
		// which needs several frames and is handled after the loop.
		while ( s_scriptActionsLeft > 0 && currentActionId < 150 ){
			switch ( currentActionId ){
			case 110:
				Script_ActionSF_SetAnim( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 111:
				Script_ActionSF_ChangeObjEnabled( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 112:
				Script_ActionSF_ChangeTriggerEvent( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 113:
				Script_ActionSF_ChangeTriggerEnabled( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 115:
				Script_ActionSF_ChangeSchoolState( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 116:
				Script_ActionSF_ChangeFishState( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			}
			
			s_scriptActionsLeft--;
			boolean isNextActionExecuteEvent;
			if ( currentActionId == 114 ){
				isNextActionExecuteEvent	=	true;
			}else{
				isNextActionExecuteEvent	=	false;
			}
			
			if ( s_scriptActionsLeft > 0 || isNextActionExecuteEvent ){
				// The offset is saved before advancing, because a 114 call reads its target event
				// id from the action just run, not from the next one.
				int scriptCurrentAction	=	s_scriptCurrentAction;
				// Avanzo a la siguiente accion si quedan mas
				if ( s_scriptActionsLeft > 0 ){
					s_scriptCurrentAction	+=	2 + ( ( s_scriptActions[ s_scriptCurrentAction + 1 ] & 0xFF ) << 1 );
				}
				// Guardo en la pila la siguiente accion del evento y remplazo el evento por el llamado
				if ( isNextActionExecuteEvent ){
					// Action 114 calls another event: the rest of the current event goes on the
					// stack, and the called event's actions run in this same loop.
					Script_PushActions();
					int eventId 			=	Mem_GetShort(s_scriptActions,  scriptCurrentAction + 2 + 0 );
					s_scriptCurrentEvent	=	eventId;
					s_scriptCurrentAction	=	s_scriptEvents[ eventId ];
					s_scriptActionsLeft		=	s_scriptEventsNumActions[ eventId ] & 0xFF;
				}
			}else if ( s_scriptStackPointer >= 0 ){
				// Saco al siguiente evento de la pila
				Script_PopActions();
			}
			
			if ( s_scriptActionsLeft > 0 ){
				currentActionId	=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
			}
		}
		
		if ( s_scriptActionsLeft > 0 ){ // llegue a una accion por frames
			switch ( currentActionId ){
			case 150:
				Script_ActionMF_PlayAnim_Init( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 151:
				Script_ActionMF_ShowDialog_Init( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ) );
				break;
			}
			// State 1 means the level waits on a multi-frame action, which is then driven by
			// Script_UpdateMultipleFrameActions; state 0 means the script is idle.
			GameLevel_SetState( 1 );
		}else{
			GameLevel_SetState( 0 );
			areAllActionsFinished	=	true;
		}
		
		return areAllActionsFinished;
	}
	static boolean Script_UpdateMultipleFrameActions(){
		boolean areAllActionsFinished	=	false;
		boolean actionFinished;
		int currentActionId				=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
		
		switch ( currentActionId ){
		case 150:
			actionFinished	=	Script_ActionMF_PlayAnim_Update( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
			break;
		case 151:
			actionFinished	=	Script_ActionMF_ShowDialog_Update( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ) );
			break;
		// Unknown ids count as finished at once, so the script cannot stall on them.
		default:
			actionFinished	=	true;
			break;
		}
		
		if ( actionFinished ){
			// Paso a la siguiente accion
			s_scriptActionsLeft--;
			if ( s_scriptActionsLeft > 0 ){
				// Avanzo a la siguiente accion si quedan mas
				if ( s_scriptActionsLeft > 0 ){
					s_scriptCurrentAction	+=	2 + ( s_scriptActions[ s_scriptCurrentAction + 1 ] << 1 );
				}
				// Ejecuto las siguientes acciones
				areAllActionsFinished	=	Script_ExecuteSingleFrameActions();
			}else{
				// Saco al siguiente evento de la pila
				if ( s_scriptStackPointer >= 0 ){
					// After the last action of a called event, control returns to the caller's
					// pending actions on the stack.
					Script_PopActions();
					// Ejecuto las siguientes acciones
					areAllActionsFinished	=	Script_ExecuteSingleFrameActions();
				}else{
					GameLevel_SetState( 0 );
					areAllActionsFinished	=	true;
				}
			}
		}
		
		return areAllActionsFinished;
	}
	static void Script_PaintMultipleFrameActions(){
		int currentActionId				=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
		switch ( currentActionId ){
		case 151:
			Script_ActionMF_ShowDialog_Paint( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ) );
			break;
		}
	}
	
	////////////////////////////////////////////////////////////////////
	// ACTIONS						:	ACCIONES NORMALES
	////////////////////////////////////////////////////////////////////
	static void Script_ActionSF_SetAnim( int objPos, int animId ){
		if ( objPos >= 0 )
			s_gameLevel_objects[ objPos ].m_animationPlayer.SetAnim( animId, -1 );
	}
	static void Script_ActionSF_ChangeObjEnabled( int objPos, int isEnabled ){
		if ( objPos >= 0 )
			s_gameLevel_objects[ objPos ].m_data[3]	=	isEnabled;
	}
	static void Script_ActionSF_ChangeSchoolState( int objPos, int state ){
		if ( objPos >= 0 )
			s_fishLevel_spawnrects[ objPos ].mState	=	state;
	}
	static void Script_ActionSF_ChangeFishState( int objPos, int state ){
		// m_data[13] indexes World.mFishesOfStage; -1 means the fish has no entry there.
		if ( objPos >= 0 && s_fishLevel_fishalone[ objPos ].m_data[13] != -1 )
			World.mFishesOfStage[ s_fishLevel_fishalone[ objPos ].m_data[13] ].changeState( state );
	}
	static void Script_ActionSF_ChangeTriggerEvent( int triggerPos, int eventId ){
		if ( triggerPos >= 0 ){
			if ( eventId >= 0 ){
				// Where the event id goes depends on the trigger type: m_data[6] for types 52 and
				// 59, m_data[5] for 53.
				switch ( s_gameLevel_triggers[ triggerPos ].m_type ){
				case 52:
					s_gameLevel_triggers[ triggerPos ].m_data[6]	=	eventId;
					break;
				case 53:
					s_gameLevel_triggers[ triggerPos ].m_data[5]	=	eventId;
					break;
				case 59:
					s_gameLevel_triggers[ triggerPos ].m_data[6]	=	eventId;
					break;
				}
			}
		}
	}
	static void Script_ActionSF_ChangeTriggerEnabled( int triggerPos, int isEnabled ){
		if ( triggerPos >= 0 ){
			switch ( s_gameLevel_triggers[ triggerPos ].m_type ){
			case 52:
				s_gameLevel_triggers[ triggerPos ].m_data[3]	=	isEnabled;
				break;
			case 53:
				// Enabling a type 53 trigger starts it through TriggerTemporal_Start instead of
				// only setting its flag.
				if ( isEnabled == 1 )
					cActor.TriggerTemporal_Start( s_gameLevel_triggers[ triggerPos ] );
				else
					s_gameLevel_triggers[ triggerPos ].m_data[3]	=	isEnabled;
				break;
			case 59:
				s_gameLevel_triggers[ triggerPos ].m_data[3]	=	isEnabled;
				break;
			}
		}
	}
	////////////////////////////////////////////////////////////////////
	// ACTIONS						:	ACCIONES CON LOOP
	////////////////////////////////////////////////////////////////////
	static void Script_ActionMF_PlayAnim_Init( int objPos, int animId ){
		if ( objPos >= 0 )
			s_gameLevel_objects[ objPos ].m_animationPlayer.SetAnim( animId, 1 );
	}
	static boolean Script_ActionMF_PlayAnim_Update( int objPos, int animId ){
		if ( objPos >= 0 )
			return s_gameLevel_objects[ objPos ].m_animationPlayer.IsAnimOver();
		return true;
		
	}
	static void Script_ActionMF_ShowDialog_Init( int textId ){
	}
	static boolean Script_ActionMF_ShowDialog_Update( int textId ){
		// The dialog ends when key 5 or key 11 is held down.
		if ( GLLib.IsKeyDown( 5 ) || GLLib.IsKeyDown( 11 ) )
			return true;
		return false;
	}
	static void Script_ActionMF_ShowDialog_Paint( int textId ){
		// Draws a black band 100 pixels high along the bottom of the screen, with the text centred
		// horizontally and vertically in it.
		int posY	=	GLLib.GetScreenHeight() - 100;
		GLLib.SetColor( 0x000000 );
		GLLib.FillRect( 0, posY, GLLib.GetScreenWidth(), 100 );
		short[] sizes			=	s_gameSprites[ SPR_FONT_SMALL ].WraptextB( GetString( textId ), GLLib.GetScreenWidth(), 100 );
		s_gameSprites[ SPR_FONT_SMALL ].SetCurrentPalette( 1 );
		s_gameSprites[ SPR_FONT_SMALL ].DrawPageB( g, GetString( textId ), sizes, GLLib.GetScreenWidth() >> 1, posY + 50, 0, 999, 3 );		
	}

    cGame(Object app, Object disp) {
        super(app, disp);
        Game_KeySetKeyCode(false, 19, 8);
        Game_KeySetKeyCode(false, 21, 10);
        Game_KeySetKeyCode(false, 22, 12);
        Game_KeySetKeyCode(false, 20, 14);
        Game_KeySetKeyCode(false, 23, 11);
        Game_KeySetKeyCode(false, 48, 6);
        Game_KeySetKeyCode(false, 72, 19);
        StateMachine_Init();
        TouchManager.init();
    }

    static void FishLevel_Load(byte[] aLevelData) {
        int i;
        int k;
        int iPos = 0;
        World.mSpawnRectsCount = 0;
        World.mFishsAloneCount = 0;
        Script_ResetCounters();
        int iLevelObjCount = 0;
        int iTriggerCount = 0;
        int iSpawnrectCount = 0;
        int iAnimobjCount = 0;
        int iFishaloneCount = 0;
        // First pass: count the objects of each kind (record = template, id, x, y, param count, params)
        while (true) {
            if (iPos < aLevelData.length) {
                i = Mem_GetByte(aLevelData, iPos) & 255;
                iPos++;
                if (i != 101) {
                    // Skips the id, x and y (three 16-bit values). The byte read into iParamsCount
                    // is the parameter count, and each parameter is two bytes. This skip must
                    // match the reads in the second pass, or every later record is misparsed.
                    iPos += 6;
                    int iParamsCount = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    iPos += iParamsCount << 1;
                    switch (i) {
                        case 51:
                            iLevelObjCount++;
                            break;
                        case 52:
                        case 53:
                        case 59:
                            iTriggerCount++;
                            break;
                        case 54:
                            iSpawnrectCount++;
                            break;
                        case 58:
                        case 62:
                            iAnimobjCount++;
                            break;
                        case 60:
                            iFishaloneCount++;
                            break;
                    }
                } else {
                    // Steps back onto the 101 byte so that Script_Init sees the whole script
                    // block. It returns the position just past the block.
                    iPos--;
                    iPos = Script_Init(aLevelData, iPos);
                }
            } else {
                break;
            }
        }
        // These arrays are sized exactly from the first pass, so the second pass must meet the
        // same number of records of each type.
        s_gameLevel_objects = new cActor[iLevelObjCount];
        s_gameLevel_triggers = new cActor[iTriggerCount];
        s_fishLevel_spawnrects = new SpawnRect[iSpawnrectCount];
        s_fishLevel_animobj = new cActor[iAnimobjCount];
        s_fishLevel_fishalone = new cActor[iFishaloneCount];
        int[][] aTranslationTables = new int[5][];
        aTranslationTables[0] = new int[iLevelObjCount];
        aTranslationTables[1] = new int[iTriggerCount];
        aTranslationTables[2] = new int[s_scriptNumEvents];
        aTranslationTables[3] = new int[iSpawnrectCount];
        aTranslationTables[4] = new int[iFishaloneCount];
        Script_CreateStructures();
        iLevelObjCount = 0;
        iTriggerCount = 0;
        // The World counts are reset on entry and hold the first-pass totals from here on.
        World.mSpawnRectsCount = iSpawnrectCount;
        World.mFishsAloneCount = iFishaloneCount;
        iSpawnrectCount = 0;
        iAnimobjCount = 0;
        iPos = 0;
        iFishaloneCount = 0;
        // Second pass: create the actors and record their level ids
        while (true) {
            if (iPos < aLevelData.length) {
                i = Mem_GetByte(aLevelData, iPos) & 255;
                iPos++;
                if (i != 101) {
                    // After the type byte comes an unsigned 16-bit id, then x, y, a parameter
                    // count byte and that many 16-bit parameters. A record with 2 parameters takes
                    // 1 + 6 + 1 + 4 = 12 bytes.
                    int uiObjectID = 65535 & Mem_GetShort(aLevelData, iPos);
                    iPos += 2;
                    int iPosX = Mem_GetShort(aLevelData, iPos);
                    iPos += 2;
                    int iPosY = Mem_GetShort(aLevelData, iPos);
                    iPos += 2;
                    int iParamsCount = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    int iExtraParamsCount = GameLevel_GetExtraParams(i);
                    // The layout is [0] id, [1] x, [2] y, [3..] file parameters, then the slots
                    // from GameLevel_GetExtraParams, left at 0 here. A type 52 record with 5
                    // parameters gets 5 + 3 + 1 = 9 slots.
                    int[] aParams = new int[iParamsCount + 3 + iExtraParamsCount];
                    aParams[0] = uiObjectID;
                    aParams[1] = iPosX;
                    aParams[2] = iPosY;
                    for (int iParam = 3; iParam < iParamsCount + 3; iParam++) {
                        aParams[iParam] = Mem_GetShort(aLevelData, iPos);
                        iPos += 2;
                    }
                    switch (i) {
                        case 51:
                            s_gameLevel_objects[iLevelObjCount] = cActor.Create(i, aParams);
                            aTranslationTables[0][iLevelObjCount] = uiObjectID;
                            iLevelObjCount++;
                            break;
                        case 52:
                        case 53:
                        case 59:
                            s_gameLevel_triggers[iTriggerCount] = cActor.Create(i, aParams);
                            aTranslationTables[1][iTriggerCount] = uiObjectID;
                            // Reads slot 7, so every 52, 53 and 59 record needs at least 4 file
                            // parameters or this index is out of range. If several triggers hold 1
                            // there, the last one loaded is kept.
                            if (aParams[7] == 1) {
                                s_fishLevel_maintimer = s_gameLevel_triggers[iTriggerCount];
                            }
                            iTriggerCount++;
                            break;
                        case 54:
                            s_fishLevel_spawnrects[iSpawnrectCount] = new SpawnRect();
                            s_fishLevel_spawnrects[iSpawnrectCount].mActor = cActor.Create(i, aParams);
                            aTranslationTables[3][iSpawnrectCount] = uiObjectID;
                            iSpawnrectCount++;
                            break;
                        // Types 56, 57 and 61 are single actors and are not counted in the first
                        // pass. A later record of the same type replaces the earlier actor.
                        case 56:
                            s_fishLevel_sky = cActor.Create(i, aParams);
                            break;
                        case 57:
                            s_fishLevel_wap = cActor.Create(i, aParams);
                            break;
                        case 58:
                        case 62:
                            s_fishLevel_animobj[iAnimobjCount] = cActor.Create(i, aParams);
                            iAnimobjCount++;
                            break;
                        case 60:
                            // The ids of type 60 records go into table 4 so that type 59 triggers
                            // can refer to them by index.
                            s_fishLevel_fishalone[iFishaloneCount] = cActor.Create(i, aParams);
                            aTranslationTables[4][iFishaloneCount] = uiObjectID;
                            iFishaloneCount++;
                            break;
                        case 61:
                            s_fishLevel_wave = cActor.Create(i, aParams);
                            break;
                    }
                } else {
                    iPos = Script_Load(aLevelData, iPos - 1, aTranslationTables[2]);
                }
            } else {
                // Runs only after every record is loaded, because a trigger may name a script
                // event or fish alone that appears later in the file.
                GameLevel_TranslateIds(aTranslationTables);
                Script_TranslateIds(aTranslationTables);
                for (k = 0; k < 5; k++) {
                    aTranslationTables[k] = null;
                }
                aTranslationTables = null;
                return;
            }
        }
    }

    static void GameLevel_Load(byte[] aLevelData) {
        int i;
        int k;
        int iPos = 0;
        Script_ResetCounters();
        int iLevelObjCount = 0;
        int iTriggerCount = 0;
        // First pass: count level objects and triggers
        while (true) {
            if (iPos < aLevelData.length) {
                i = Mem_GetByte(aLevelData, iPos) & 255;
                iPos++;
                if (i != 101) {
                    iPos += 6;
                    int iParamsCount = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    iPos += iParamsCount << 1;
                    // Only types 51, 52 and 53 are counted and created here. Other records are
                    // still parsed for their length and then skipped.
                    switch (i) {
                        case 51:
                            iLevelObjCount++;
                            break;
                        case 52:
                        case 53:
                            iTriggerCount++;
                            break;
                    }
                } else {
                    iPos--;
                    iPos = Script_Init(aLevelData, iPos);
                }
            } else {
                break;
            }
        }
        s_gameLevel_objects = new cActor[iLevelObjCount];
        s_gameLevel_triggers = new cActor[iTriggerCount];
        // Tables 3 and 4 stay null here. Only 52 and 53 triggers are created, so
        // GameLevel_TranslateIds never reaches the type 59 lookup into table 4.
        int[][] aTranslationTables = new int[5][];
        aTranslationTables[0] = new int[iLevelObjCount];
        aTranslationTables[1] = new int[iTriggerCount];
        aTranslationTables[2] = new int[s_scriptNumEvents];
        Script_CreateStructures();
        iLevelObjCount = 0;
        iTriggerCount = 0;
        iPos = 0;
        // Second pass: create the actors and record their level ids
        while (true) {
            if (iPos < aLevelData.length) {
                i = Mem_GetByte(aLevelData, iPos) & 255;
                iPos++;
                if (i != 101) {
                    int uiObjectID = 65535 & Mem_GetShort(aLevelData, iPos);
                    iPos += 2;
                    int iPosX = Mem_GetShort(aLevelData, iPos);
                    iPos += 2;
                    int iPosY = Mem_GetShort(aLevelData, iPos);
                    iPos += 2;
                    int iParamsCount = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    int iExtraParamsCount = GameLevel_GetExtraParams(i);
                    int[] aParams = new int[iParamsCount + 3 + iExtraParamsCount];
                    aParams[0] = uiObjectID;
                    aParams[1] = iPosX;
                    aParams[2] = iPosY;
                    for (int iParam = 3; iParam < iParamsCount + 3; iParam++) {
                        aParams[iParam] = Mem_GetShort(aLevelData, iPos);
                        iPos += 2;
                    }
                    switch (i) {
                        case 51:
                            s_gameLevel_objects[iLevelObjCount] = cActor.Create(i, aParams);
                            aTranslationTables[0][iLevelObjCount] = uiObjectID;
                            iLevelObjCount++;
                            break;
                        case 52:
                        case 53:
                            s_gameLevel_triggers[iTriggerCount] = cActor.Create(i, aParams);
                            aTranslationTables[1][iTriggerCount] = uiObjectID;
                            iTriggerCount++;
                            break;
                    }
                } else {
                    iPos = Script_Load(aLevelData, iPos - 1, aTranslationTables[2]);
                }
            } else {
                GameLevel_TranslateIds(aTranslationTables);
                Script_TranslateIds(aTranslationTables);
                for (k = 0; k < 5; k++) {
                    aTranslationTables[k] = null;
                }
                aTranslationTables = null;
                return;
            }
        }
    }

    /**
     * After this, the camera getters and the trigger loops in Init, Update and Paint throw until a
     * level is loaded again.
     */
    static void GameLevel_Unload() {
        s_gameLevel_objects = null;
        s_gameLevel_triggers = null;
        s_camera = null;
        s_mainCharacter = null;
        Script_UnloadStructures();
    }

    /**
     * Returns the number of zero-filled slots added after the file parameters of a record of this
     * type.
     */
    static int GameLevel_GetExtraParams(int aType) {
        switch (aType) {
            case 52:
            case 53:
            case 59:
            case 60:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Turns level ids held in trigger data into array indices. Slot 6 of types 52 and 59 and slot
     * 5 of type 53 index script events. Slot 7 of type 59 indexes the fish alone actors.
     */
    static void GameLevel_TranslateIds(int[][] aTranslationTables) {
        for (int iTrigger = 0; iTrigger < s_gameLevel_triggers.length; iTrigger++) {
            switch (s_gameLevel_triggers[iTrigger].m_type) {
                case 52:
                    GameLevel_TranslateObjId(s_gameLevel_triggers[iTrigger], 6, aTranslationTables[2]);
                    break;
                case 53:
                    GameLevel_TranslateObjId(s_gameLevel_triggers[iTrigger], 5, aTranslationTables[2]);
                    break;
                case 59:
                    GameLevel_TranslateObjId(s_gameLevel_triggers[iTrigger], 6, aTranslationTables[2]);
                    GameLevel_TranslateObjId(s_gameLevel_triggers[iTrigger], 7, aTranslationTables[4]);
                    break;
            }
        }
    }

    // Replaces a level id stored in the actor's data by its index in the table, or -1 if absent
    static void GameLevel_TranslateObjId(cActor aObj, int aParam, int[] aTranslationTable) {
        int i = 0;
        int iID = aObj.m_data[aParam];
        // This is a linear search, and with duplicate ids the first match wins.
        while (i < aTranslationTable.length && iID != aTranslationTable[i]) {
            i++;
        }
        if (i < aTranslationTable.length) {
            aObj.m_data[aParam] = i;
        } else {
            aObj.m_data[aParam] = -1;
        }
    }

    static void GameLevel_SetCamera(cActor aCamera) {
        s_camera = aCamera;
    }

    /**
     * Requires a camera set through GameLevel_SetCamera.
     */
    static int GameLevel_GetCameraX() {
        return s_camera.m_x;
    }

    static int GameLevel_GetCameraY() {
        return s_camera.m_y;
    }

    static void GameLevel_SetMainCharacter(cActor aMainCharacter) {
        s_mainCharacter = aMainCharacter;
    }

    static void GameLevel_SetState(int aState) {
        s_gameLevel_state = aState;
    }

    /**
     * Resets to state 0 and requires a loaded level.
     */
    static void GameLevel_Init() {
        s_gameLevel_state = 0;
        for (int iTrigger = 0; iTrigger < s_gameLevel_triggers.length; iTrigger++) {
            cActor.Trigger_Init(s_gameLevel_triggers[iTrigger]);
        }
    }

    /**
     * State 0 runs the triggers. State 1 runs the script's multi-frame actions instead, and other
     * states do nothing. Triggers are painted in every state.
     */
    static void GameLevel_Update() {
        int iTrigger;
        switch (s_gameLevel_state) {
            case 0:
                for (iTrigger = 0; iTrigger < s_gameLevel_triggers.length; iTrigger++) {
                    cActor.Trigger_Update(s_gameLevel_triggers[iTrigger]);
                }
                return;
            case 1:
                Script_UpdateMultipleFrameActions();
                return;
            default:
                return;
        }
    }

    static void GameLevel_Paint() {
        for (int iTrigger = 0; iTrigger < s_gameLevel_triggers.length; iTrigger++) {
            cActor.Trigger_Paint(s_gameLevel_triggers[iTrigger]);
        }
        if (s_gameLevel_state == 1) {
            Script_PaintMultipleFrameActions();
        }
    }

    public void game_handleMessage_STATE_LOADING(int message) throws Exception {
        if (message == MESSAGE_ENTER) {
            Softkeys_Init(-1, -1, false);
            Loading_Reset();
            SetCustomSleepTime(1);
            loadingBarPlayer = new GLLibPlayer(m_spriteLoadingBar, 0, 0);
            loadingBarPlayer.SetAnim(0, 1);
            loadingBarPlayer.SetPos(LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y);
            StopSound();
            // The loading type is identified by array reference, not by content. LOADING_TYPE_NONE
            // is null.
            if (s_loadingType == LOADING_TYPE_GAMEPLAY) {
                PlayMusic(SOUND_BG_LOAD, false);
                // Level names are string ids from 96 upward, indexed by s_loadingLevel.
                s_LevelStringBuffer = GetString(s_loadingLevel + 96);
                short[] aWrapInfo = s_gameSprites[SPR_FONT_BIG].WraptextB(s_LevelStringBuffer, 350, 300);
                // The wrap info is copied into a buffer of GLLibConfig.MAX_WRAP_TEXT_INFO entries,
                // so the wrap result must not be longer than that.
                s_LevelStringFormat = new short[GLLibConfig.MAX_WRAP_TEXT_INFO];
                System.arraycopy(aWrapInfo, 0, s_LevelStringFormat, 0, aWrapInfo.length);
                s_genericStringBuffer = GetString(68);
                s_genericStringFormat = s_gameSprites[SPR_FONT_BIG].WraptextB(s_genericStringBuffer, 340, 370);
                // Text height: number of lines times the line pitch
                int iMaxY = s_genericStringFormat[0] * (s_gameSprites[SPR_FONT_BIG].GetLineHeight() + s_gameSprites[SPR_FONT_BIG].GetLineSpacing());
                // For example, 3 lines of height 20 with spacing 4 give 72, so the maximum offset
                // is 92.
                setMaxoffsetY(iMaxY + 20);
            }
        }
        // Message 3 leaves the state. It restores the sleep time and clears the loading type, so
        // the next load must set it again.
        if (message == MESSAGE_EXIT) {
            SetCustomSleepTime(-1);
            s_loadingType = LOADING_TYPE_NONE;
        }
        if (message == MESSAGE_UPDATE) {
            Loading_Update();
            Loading_CheckComplete();
            // Maps progress onto 20 bar frames, so step 7 of 10 gives 14. s_loadingTotalSteps must
            // be nonzero. Step 10 of 10 gives 20, which the clamp lowers to the last frame when
            // the animation has fewer than 21 frames.
            int iProgress = s_loadingCurrentStep * 20 / s_loadingTotalSteps;
            if (iProgress > loadingBarPlayer.GetNbFrame() - 1) {
                iProgress = loadingBarPlayer.GetNbFrame() - 1;
            }
            loadingBarPlayer.SetFrame(iProgress);
        }
        if (message == MESSAGE_PAINT) {
            SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
            GLLib.DrawGradientRect(0, 0, GetScreenWidth(), GetScreenHeight(), 4500185, 1525912, 32);
            loadingBarPlayer.Render();
            if (s_loadingType == LOADING_TYPE_GAMEPLAY) {
                m_spriteLoadingBar.PaintFrame(g, 22, GetScreenWidth() >> 1, GetScreenHeight() * 3 / 10, 3);
                if (s_loadingCurrentStep > 0) {
                    s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(0);
                    s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_LevelStringBuffer, s_LevelStringFormat, GetScreenWidth() >> 1, GetScreenHeight() * 3 / 10, 0, 8, 3);
                }
            }
            if (s_loadingType == LOADING_TYPE_SYSTEM) {
                // The tip is built once, on step 4, and drawn on each later step. Nothing is drawn
                // on step 4 itself.
                if (s_loadingCurrentStep == 4) {
                    // Pick one of the 25 tips at random
                    rnd = (int) (System.currentTimeMillis() % 1000L);
                    // The value is 0 to 24, so tips are string ids 70 to 94.
                    rnd %= 25;
                    s_genericStringBuffer = GetString(69) + "\n" + "\n" + GetString(rnd + 70);
                    s_genericStringFormat = s_gameSprites[SPR_FONT_BIG].WraptextB(s_genericStringBuffer, GetScreenWidth() - 250, 0);
                } else if (s_loadingCurrentStep > 4 && s_gameSprites[SPR_FONT_BIG] != null) {
                    s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_genericStringBuffer, s_genericStringFormat, GetScreenWidth() >> 1, GetScreenHeight() / 2 - 20, 0, 100, 3);
                }
            }
        }
    }

    public void game_handleMessage_STATE_SPLASH(int message) throws Exception {
        if (message == MESSAGE_ENTER) {
            Softkeys_Init(-1, -1, false);
            PlayMusic(SOUND_BG_MM, true);
            s_genericCounter = 1;
            s_genericTimer = 0;
            SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
            // Two corner touch areas: press the top-left, release on the bottom-right to open the cheat
            TouchManager.touchIDs.m_touchID_cheat = new int[2];
            TouchManager.touchIDs.m_touchID_cheat[0] = TouchManager.addArea(0, 0, 70, 70);
            TouchManager.touchIDs.m_touchID_cheat[1] = TouchManager.addArea(GetScreenWidth() - 70, GetScreenHeight() - 70, 70, 70);
            TouchManager.setActiveArea(0, 2, true);
        }
        if (message == MESSAGE_UPDATE) {
            int keycode = WasAnyKeyReleased();
            if (keycode == 18 || keycode == 5 || keycode == 11) {
                SwitchState(STATE_MENU_MAIN);
            }
            // Any release anywhere, the cheat release included, leaves the splash. The cheat flag
            // is set in the same update.
            if (TouchManager.ifReleased()) {
                SwitchState(STATE_MENU_MAIN);
            }
            // Once set, cheatAreaPressed is never cleared in this state.
            if (TouchManager.ifPressed() && TouchManager.touchIDs.m_touchID_cheat[0] == TouchManager.getPressedAreaId()) {
                cheatAreaPressed = true;
            }
            if (TouchManager.ifReleased() && TouchManager.touchIDs.m_touchID_cheat[1] == TouchManager.getReleasedAreaId() && cheatAreaPressed) {
                OpenCheatInSplash = true;
            }
            s_refreshAll = true;
        }
        if (message == MESSAGE_PAINT) {
            ASprite fontSprite = s_gameSprites[SPR_FONT_BIG];
            fontSprite.SetCurrentPalette(0);
            g.drawImage(s_gameImages[0], GetScreenWidth() >> 1, GetScreenHeight() >> 1, 3);
            // The prompt is visible on 13 of every 25 painted frames.
            if (frameCount % 25 < 13) {
                fontSprite.DrawString(g, GetString(95), LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y - 30, 3);
            }
            frameCount++;
        }
        if (message == MESSAGE_EXIT) {
            frameCount = 0;
            // The splash image and the cheat area ids are released on exit, so they are valid only
            // between entering and leaving this state.
            s_gameImages[0] = null;
            TouchManager.touchIDs.m_touchID_cheat = null;
        }
        if (message == MESSAGE_SHOWNOTIFY) {
            PlayMusic(SOUND_BG_1, true);
        }
    }

    public void game_handleMessage_STATE_CALRIRIA_LOGO(int message) throws Exception {
        if (message == MESSAGE_ENTER) {
            Pack_Open(PACK_SPRITE);
            s_gameSprites[SPR_CALRIRIA_LOGO] = LoadSprite(0, 1, true, true);
            Pack_Close();
            SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
            s_refreshAll = true;
        }
        // Chooses system loading before switching, because the loading state reads s_loadingType
        // when it is entered.
        if (message == MESSAGE_UPDATE && s_stateTime > 2000) {
            s_loadingType = LOADING_TYPE_SYSTEM;
            SwitchState(STATE_LOADING);
        }
        // Paints only when a full refresh is requested or after an interruption, then clears the
        // flag, so the logo is drawn once per refresh.
        if (message == MESSAGE_PAINT && (s_refreshAll || s_game_interruptNotify)) {
            SetColor(-1);
            FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
            s_gameSprites[SPR_CALRIRIA_LOGO].PaintFrame(g, 0, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0);
            s_refreshAll = false;
        }
        if (message == MESSAGE_EXIT) {
            s_gameSprites[SPR_CALRIRIA_LOGO] = null;
        }
    }

    public void game_handleMessage_STATE_INIT(int message) throws Exception {
        if (message == MESSAGE_ENTER) {
            Text_SetEncoding("UTF-8");
            s_gameImages = new Image[IMAGE_MAX];
            // The slot counts must cover every index used. The font is slot 27 and the logo is
            // slot 25.
            s_gameSprites = new ASprite[SPR_NUM];
            s_gameFishSprites = new ASprite[FISHSPRITES_MAX];
            s_gameTileSprites = new ASprite[TILESPRITES_MAX];
            SpriteManager_Init();
            SoundManager_Init();
            s_isSoundEnabled = true;
            s_isVibrationEnabled = false;
            s_isAccelerometerEnabled = false;
            s_isGamePaused = false;
            s_gameLanguage = 8;
            Pack_Open(PACK_INITRES);
            m_spriteLoadingBar = LoadSprite(0, 1, true, true);
            Pack_Close();
            // The totals are computed after RMS_gameData_Load because they sum the records it
            // provides. Each record array must be non-null.
            RMS_gameData_Load();
            mStarTotol = getTotol(mStarRecord);
            mWeightTotol = getTotol(mWeightRecord);
            mScoreTotol = getTotol(mScoreRecord);
            Image.createImage("1t2");
        }
        if (message == MESSAGE_UPDATE) {
            SwitchState(STATE_CALRIRIA_LOGO);
        }
        if (message == MESSAGE_SHOWNOTIFY) {
            s_isGamePaused = false;
        }
        // Message 5 marks the game paused and message 4 clears it.
        if (message == MESSAGE_HIDENOTIFY) {
            s_isGamePaused = true;
        }
    }

    /**
     * Returns the sum of all entries. It gives 0 for an empty array, throws on null and wraps
     * silently on int overflow.
     */
    public int getTotol(int[] array) {
        int result = 0;
        for (int i = 0; i < array.length; i++) {
            result += array[i];
        }
        return result;
    }







	public void game_handleMessage_STATE_MENU_MAIN(int message)
			throws Exception
	{
		// Enter
		if (message == MESSAGE_ENTER)
		{
			PlayMusic(SOUND_BG_MM, true);

			Menu_Init(0, cGame.MENU_MAIN_DEF, 9);

			// Touch area
			TouchManager.touchIDs.m_touchID_MenuItems = new int[MENU_MAIN_DEF.length];
			if(useButtonExit){
				Softkeys_Init(-1, -1, false);
			}else{
				Softkeys_Init(2, -1, false);
			}
			s_genericCounter = 1;
			s_genericTimer = 0;
			s_refreshAll = true;
			s_UseGfxTextItem = true;

			Layer_offsetX = (s_gllib_instance.GetScreenWidth()/2 - m_gameData[1][0][2]);
			Layer_offsetY = (s_gllib_instance.GetScreenHeight()/2 - m_gameData[1][0][3]);

			GUI_MenuInit(0, 2, 0, 5, 0, 3);
			GUI_CreateMainMenuTransition(2, 0);
			GUI_ResetMenuState();

			// This must run after Layer_offsetX/Y are set. Plants and bubbles bake the offset into
			// their position now, while fish add it at draw time.
			InitMenuWaterObject();
			TouchManager.touchIDs.m_touchID_cheat = new int[3];
			// There are three 60x50 cheat strips across the top left. Only the first is active in
			// splash mode, and the other two only once cheats are unlocked.
			TouchManager.touchIDs.m_touchID_cheat[0] = TouchManager.addArea(0, 0, 60, 50);
			TouchManager.touchIDs.m_touchID_cheat[1] = TouchManager.addArea(60, 0, 60, 50);
			TouchManager.touchIDs.m_touchID_cheat[2] = TouchManager.addArea(120, 0, 60, 50);

			if(OpenCheatInSplash)
			{
				TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[0], true);
				if(cheatUnlocked)
				{
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[1], true);
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[2], true);
				}
			}

			// The 80x80 sound area sits in the bottom-right corner. Its icon is painted at its
			// centre, 40 px in from each edge.
			TouchManager.touchIDs.m_touchID_Sound = TouchManager.addArea(GetScreenWidth()-80, GetScreenHeight()-80, 80, 80);
			TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_Sound, true);
		}

		// Reset
		if (message == MESSAGE_EXIT)
		{
			freeMenuWaterObject();

			// Save last selection
			s_menuLastIndex[ 0 ] = s_menuSelection;
		}

		// Update
		if (message == MESSAGE_UPDATE)
		{
			if(s_overlayEventOccured == false){
				UpdateMenuWaterObject();
				CheatUnlockUpdate();
				GUI_MenuUpdate();

				boolean isTouchedButtom = false;
				if (TouchManager.ifReleased())
				{
					// Menu item areas are added in Enter before the cheat and sound areas. Any
					// released id below the first cheat id is therefore a menu button, and the
					// sound area never counts as one.
					if(TouchManager.getReleasedAreaId() != -1 && TouchManager.getReleasedAreaId() < TouchManager.touchIDs.m_touchID_cheat[0]){
						isTouchedButtom = true;
						PlaySound(SOUND_SFX);
					}
					if(TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_Sound){
						if(s_isSoundEnabled == false){
							setSoundEnable(true);
							PlaySound(SOUND_SFX);
							PlayMusic(SOUND_BG_1, true);
						}else{
							StopSound();
							setSoundEnable(false);
						}
					}
				}
				int idDragged = TouchManager.getDraggedAreaId();
				for (int i = 0; i != TouchManager.touchIDs.m_touchID_MenuItems.length; i++)
				{
					if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idDragged)
					{
						if (TouchManager.getAreaState(i) == false)
						{
							TouchManager.setAreaState(i, true);
						}
					}
					else
					{
						if (TouchManager.getAreaState(i) == true)
						{
							TouchManager.setAreaState(i, false);
						}
					}
				}

				// Button pressed
				int keycode = WasAnyKeyReleased();
				if (keycode == 18 || keycode == 5 || keycode == 11 || isTouchedButtom)
				{
					// The top four bits of a menu entry are masked off before its item id is
					// compared.
					if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 42)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_MENU_SAMPLES;
						s_menuLastIndex[1] = 0;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 49)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_ONLINE;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 48)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_MULTIPLAYER;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 50)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_MENU_OPTIONS;
						s_menuLastIndex[2] = 0;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 51)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_HELP;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 53)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_ABOUT;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 55)
					{
						if(useButtonExit){
							// Quit confirmation
							s_menuTransition = 2;
							Overlay_Confirm(38, 0, true);

							s_menuState = 3;

							int[] skal = new int[4];
							skal[0] = GetScreenWidth()/2 - 100;
							skal[1] = GetScreenHeight()/2 + 8;
							skal[2] = 70;
							skal[3] = 70;
							int[] skar = new int[4];
							skar[0] = GetScreenWidth()/2 + 20;
							skar[1] = GetScreenHeight()/2 + 8;
							skar[2] = 70;
							skar[3] = 70;
							TouchManager.setSoftKeyArea(skal, skar);
							TouchManager.initSoftKeyArea(2, 3);
						}else{
							s_menuTransition = 4;
							s_loadingNextState = STATE_ACHIVEMENT;
						}
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 28)
					{
						s_menuTransition = 4;
						s_loadingNextState = STATE_PUZZLE;
					}


					// A confirm overlay goes straight to state 3. Other choices play the activated
					// animation and wait 500 in state 2 first.
					if (s_menuTransition == 2)
					{
						s_menuState = 3;
					}
					else
					{
						GUI_MenuSetActivatedAnim();
						s_menuState = 2;
						s_menuStateTimer = 500;
					}
				}



				if (TouchManager.getSoftKeyState(true) == 1)
				{
					s_menuTransition = 2;
					Overlay_Confirm(38, 0, true);

					s_menuState = 3;

					int[] skal = new int[4];
					skal[0] = GetScreenWidth()/2 - 100;
					skal[1] = GetScreenHeight()/2 + 8;
					skal[2] = 70;
					skal[3] = 70;
					int[] skar = new int[4];
					skar[0] = GetScreenWidth()/2 + 20;
					skar[1] = GetScreenHeight()/2 + 8;
					skar[2] = 70;
					skar[3] = 70;
					TouchManager.setSoftKeyArea(skal, skar);
					TouchManager.initSoftKeyArea(2, 3);
				}
			}
			else
			{
				s_overlayEventOccured = false;
				s_genericTimer = 0;
				s_genericCounter = 1;
				// Quitting returns before the menu state update runs.
				if (s_overlayID == 38 && s_overlayStatus == 1) // 1 == YES triggered
				{
					s_gllib_instance.Quit();
					return;
				}
			}

			// Update state
			boolean isUpdating = GUI_UpdateMenuState(s_game_frameDT);
			if (isUpdating)
			{
				s_refreshAll = true;

				if (s_menuState == 3)
				{
					Menu_UpdateStateTransition(s_menuTransition, s_loadingNextState, s_loadingType);
				}
			}

			// A full repaint is requested every frame, whatever the menu state.
			s_refreshAll = true;
		}

		// Repaint
		if (message == MESSAGE_PAINT)
		{
			// Repaint also runs after an interruption so the screen is restored.
			if (s_refreshAll || GLLib.s_game_interruptNotify)
			{
				GUI_PaintLayerElement(1, 0);
				drawMenuWaterObject();
				GUI_PaintLayerElement(1, 1);
				if (s_overlayIsActive == false)
				{
					GUI_PaintLayer(2);
				}
				if(s_isSoundEnabled){
					m_spritesGUI[1].PaintFrame(g, 10, GetScreenWidth()-40, GetScreenHeight()-40, 0);
				}else{
					m_spritesGUI[1].PaintFrame(g, 11, GetScreenWidth()-40, GetScreenHeight()-40, 0);
				}
				s_refreshAll = false;
			}
		}
	}

	private void InitMenuWaterObject()
	{
		rnd = (int) (System.currentTimeMillis() % 500L);
		menuFishs = new int[8][];
		menuFishsPlayer = new GLLibPlayer[8];
		menuPlantsPlayer = new GLLibPlayer[2];
		menuShuiPaoPlayer = new GLLibPlayer[2];
		int i;
		for (i = 0; i < 8; i++)
		{
			menuFishs[i] = new int[2];


			if (i < 5)
			{
				menuFishsPlayer[i] = new GLLibPlayer(s_gameFishSprites[0], 0, 0);
				// rnd is 0..499, so fish 0-4 start at x 80..679 and y 100..399 (rnd 0, i 1: x 260,
				// y 210). Fish 5-7 start at x 100..699 and y 130..409.
				menuFishs[i][0] = (rnd + i * 180) % 600 + 80;
				menuFishs[i][1] = (rnd + i * 110) % 300 + 100;
			}
			else
			{
				menuFishsPlayer[i] = new GLLibPlayer(s_gameFishSprites[1], 0, 0);
				menuFishs[i][0] = (rnd + i * 140) % 600 + 100;
				menuFishs[i][1] = (rnd + i * 130) % 280 + 130;
			}

			//Set Fish's Animation
			if (i % 2 == 0)
			{
				menuFishsPlayer[i].SetAnim(0, -1);
			}
			else
			{
				menuFishsPlayer[i].SetAnim(1, -1);
			}
		}
		for (i = 0; i < 2; i++)
		{
			//Plants
			menuPlantsPlayer[i] = new GLLibPlayer(s_gameSprites[5], (rnd + i * 150) % 500 + 180 + Layer_offsetX, Layer_offsetY + 420);
			menuPlantsPlayer[i].SetAnim(i, -1);
			menuShuiPaoPlayer[i] = new GLLibPlayer(s_gameSprites[5], i * 160 + 200+Layer_offsetX, Layer_offsetY+360);
			menuShuiPaoPlayer[i].SetAnim(i + 1, -1);
		}
	}
	private void UpdateMenuWaterObject()
	{
		int i;
		for (i = 0; i < 8; i++)
		{

			menuFishsPlayer[i].Update(GLLib.s_game_frameDT);

			// Swim in the direction of the current animation
			if (menuFishsPlayer[i].GetAnim() == 0)
			{
				menuFishs[i][0]--;
			}
			else
			{
				menuFishs[i][0]++;
			}

			// Wrap around at the clip edges
			if (menuFishs[i][0] > GetClipWidth())
			{
				menuFishs[i][0] = 0;
			}
			else if (menuFishs[i][0] < 0)
			{
				menuFishs[i][0] = GetClipWidth();
			}
		}
		for (i = 0; i < 2; i++)
		{
			menuPlantsPlayer[i].Update(GLLib.s_game_frameDT);
			menuShuiPaoPlayer[i].Update(GLLib.s_game_frameDT);
		}
	}

	private void drawMenuWaterObject()
	{
		int i;
		for (i = 0; i < 8; i++)
		{

			menuFishsPlayer[i].SetPos(menuFishs[i][0]+Layer_offsetX, menuFishs[i][1]+Layer_offsetY);
			menuFishsPlayer[i].Render();
		}
		for (i = 0; i < 2; i++)
		{
			menuPlantsPlayer[i].Render();
			menuShuiPaoPlayer[i].Render();
		}


	}

	private void freeMenuWaterObject()
	{
		// The water objects are re-created on the next Enter.
		menuFishs = null;
		menuFishsPlayer = null;
		menuPlantsPlayer = null;
		menuShuiPaoPlayer = null;
	}

	public void game_handleMessage_STATE_MENU_INGAME(int message)
			throws Exception
	{
		// Enter
		if (message == MESSAGE_ENTER)
		{
			Menu_Init(3, cGame.MENU_INGAME_DEF, 9);
			Softkeys_Init(-1, -1, false);

			s_genericCounter = 1;
			s_genericTimer = 0;
			s_refreshAll = true;
			s_UseGfxTextItem = false;
			GUI_MenuInit(3, 10, 0, 11, 0, 10);
			GUI_ResetMenuState();

			Layer_offsetX = 0;
			Layer_offsetY = 0;

			is_showIGMHelp = false;

			StopSound();


		}

		// Reset
		if (message == MESSAGE_EXIT)
		{
			// Save last selection
			s_menuLastIndex[3] = s_menuSelection;
		}

		// Update
		if (message == MESSAGE_UPDATE)
		{
			if (s_overlayEventOccured)
			{
				s_overlayEventOccured = false;
				s_genericTimer = 0;
				s_genericCounter = 1;
				// Confirming leaves through the loading state with UNLOADING_GENERIC, then goes to
				// state 7.
				if (s_overlayID == 113 && s_overlayStatus == 1) // 1 == YES triggered
				{
					s_loadingType = UNLOADING_GENERIC;
					s_loadingNextState = STATE_MENU_SAMPLES;
					SwitchState(STATE_LOADING);
					return;
				}
			}
			else
			{
				if (s_menuItemActivated < 0)
				{
					GUI_MenuUpdateInput();
				}

				boolean isTouchedButtom = false;
				if (TouchManager.ifReleased() && TouchManager.getReleasedAreaId() != -1)
				{
					isTouchedButtom = true;
					PlaySound(SOUND_SFX);
				}

				// Button pressed
				int keycode = WasAnyKeyReleased();
				if (keycode == 18 || keycode == 5 || keycode == 11 || isTouchedButtom)
				{
					switch (s_menuSelection)
					{
						case 0 ://CONTINUE
							s_menuTransition = 4;
							s_loadingNextState = STATE_HOOKINIT;
							is_showIGMHelp = false;
							break;
						case 1 ://MAIN MENU
							s_menuTransition = 2;
							Overlay_Confirm(113, 0, true);
							int[] skal = {GetScreenWidth() / 2 - 110, GetScreenHeight() / 2 - 10, 100, 100};
							int[] skar = {GetScreenWidth() / 2 + 10, GetScreenHeight() / 2 - 10, 100, 100};
							TouchManager.setSoftKeyArea(skal, skar);
							TouchManager.initSoftKeyArea(2, 3);
							is_showIGMHelp = false;
							break;
						case 2 : //HELP
							is_showIGMHelp = !is_showIGMHelp;
							s_refreshAll = true;
							if (is_showIGMHelp)
							{
								s_loadingCurrentStep = 70;
							}
							break;

						case 3://SOUND
							is_showIGMHelp = false;
							if (s_isSoundEnabled == false)
							{
								setSoundEnable(true);
								PlaySound(SOUND_SFX);
							}
							else
							{
								setSoundEnable(false);
							}
							// The selection moves off the sound item after toggling.
							s_menuSelection = 4;
							break;

						default:
							break;
					}

					// A release on the last menu-item area leaves the in-game menu, whichever item
					// was selected.
					if (TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_MenuItems.length - 1)
					{
						s_loadingNextState = STATE_DIAOYU;
						is_showIGMHelp = false;
					}

					if (s_menuTransition == 2)
					{
						s_menuState = 3;
					}
					else
					{
						s_menuState = 2;
						s_menuStateTimer = 500;
					}

				}
				else if (keycode == 19)
				{
					s_menuState = 2;
					s_menuStateTimer = 500;
					s_menuTransition = 4;
					s_loadingNextState = STATE_DIAOYU;
				}

				// Slide the menu out before leaving
				if (s_loadingNextState == STATE_DIAOYU)
				{
					// Enter sets Layer_offsetX to 0, so steps of 25 reach -200 exactly after 8
					// frames. Any other start or step would miss the equality test and slide
					// forever.
					Layer_offsetX -= 25;
					if (Layer_offsetX == -200)
					{
						s_menuState = 2;
						s_menuStateTimer = 500;
						s_menuTransition = 4;
					}
				}
			}
			// The help text only scrolls while the menu is not sliding out.
			if (!s_overlayIsActive && Layer_offsetX > -1)
			{
				s_loadingCurrentStep = updateTextScroll(s_loadingCurrentStep);
			}

			// Update state
			boolean isUpdating = GUI_UpdateMenuState(s_game_frameDT);
			if (isUpdating)
			{
				s_refreshAll = true;

				// Make sure to take the last frame of the slide-out transition
				if (s_menuState == 3)
				{
					Menu_UpdateStateTransition(s_menuTransition, s_loadingNextState, s_loadingType);
				}
			}

			s_refreshAll = true;
		}

		// Repaint
		if (message == MESSAGE_PAINT)
		{
			if (s_refreshAll || GLLib.s_game_interruptNotify)
			{
				if (is_showIGMHelp)
				{
					g.fillRect(0, 0, GetScreenWidth(), GetScreenHeight());
				}
				else
				{
					doDraw(g);
					// The 64x64 black image is tiled with one extra column and row so partial
					// tiles cover the edges; 800 px wide takes 13 columns.
					for (int i = 0; i < GetScreenWidth()/64+1; i++)
						for (int j = 0; j < GetScreenHeight()/64+1; j++)
							g.drawImage(aBlackImg, i*64, j*64, 0x10|0x04);
				}
				if (s_overlayIsActive == false)
				{
					GUI_PaintLayer(8);
					GUI_PaintLayer(10);

					if (is_showIGMHelp)
					{
						GUI_PaintGfxItem(12, m_gameData[12][0], (GetScreenWidth() - 164) / 2 + 164 - m_gameData[12][0][2], GetScreenHeight() / 2 - (200 - 15) - 55);
						g.setClip((GetScreenWidth() - 164) / 2 + 164 - 170, GetScreenHeight() / 2 - (200 - 15), 340, 340 + 30);
						s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_genericStringBuffer, s_genericStringFormat, (GetScreenWidth() - 164) / 2 + 164, s_loadingCurrentStep, 0, 100, 17);
					}
					else
					{
						SetClip(0, 0, GetScreenWidth(), GetScreenHeight());

						if (Layer_offsetX > -1)
						{
							m_spriteLoadingBar.PaintFrame(g, 22, (GetScreenWidth() - 164) / 2 + 164, GetScreenHeight() >> 1, 3);
							s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_LevelStringBuffer, s_LevelStringFormat, (GetScreenWidth() - 164) / 2 + 164, GetScreenHeight() / 2 - 15, 0, 7, 3); //Center
						}
					}
				}
				else
				{
					SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
				}
				s_refreshAll = false;
			}

		}
	}

	public void game_handleMessage_STATE_ABOUT(int message)
			throws Exception
	{
		// Enter
		if (message == MESSAGE_ENTER)
		{
			Softkeys_Init(2, -1, false);

			s_genericStringBuffer = GetString(65);
			s_genericStringBuffer = StringFormat(s_genericStringBuffer, s_application.getAppProperty("MIDlet-Version"));
			s_genericStringFormat = s_gameSprites[SPR_FONT_BIG].WraptextB(s_genericStringBuffer, GetScreenWidth()-250, 0);
			// The first entry of the wrap table is multiplied by the line pitch to get the text
			// height. A 20 px margin is added for the scroll limit.
			int maxY = s_genericStringFormat[0] * (s_gameSprites[SPR_FONT_BIG].GetLineHeight() + s_gameSprites[SPR_FONT_BIG].GetLineSpacing());
			setMaxoffsetY(maxY+20);
			scrollingSpeed = 0;
			Layer_offsetX = (s_gllib_instance.GetScreenWidth()/2 - m_gameData[7][0][2]);
			Layer_offsetY = (s_gllib_instance.GetScreenHeight()/2 - m_gameData[7][0][3]);
			s_loadingCurrentStep = 70+Layer_offsetY;

			s_refreshAll = true;
		}

		// Update
		if (message == MESSAGE_UPDATE)
		{
			int keycode = WasAnyKeyPressed();
			// Back, or the left soft key, returns to state 6.
			if (keycode == 19 || TouchManager.getSoftKeyState(true) == 1)
			{
				SwitchState(STATE_MENU_MAIN);
			}

			// Smooth text scrolling
			s_loadingCurrentStep = updateTextScroll(s_loadingCurrentStep);
		}

		// Repaint
		if (message == MESSAGE_PAINT)
		{
			if (s_refreshAll)
			{
				SetColor(0);
				FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
				GUI_PaintLayerElement(7, 0);
				// The clip is as wide as the wrap width (screen width minus 250), starting 125 px
				// into the layer, so wrapped lines fit inside it.
				SetClip(Layer_offsetX + 125, Layer_offsetY + 70 - 7, GetScreenWidth()-250, 340 + 30);
				s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_genericStringBuffer, s_genericStringFormat, GetScreenWidth() >> 1, s_loadingCurrentStep, 0, 100, 17);

				SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
				s_refreshAll = false;
			}
		}
	}

	static void setMaxoffsetY(int Y)
	{
		MAXOFFSETY = Y;
	}

	static int updateTextScroll(int textOffsetY)
	{
		int oldOffsetY = textOffsetY;
		if (TouchManager.ifPressed())//Clicked
		{
			textPressY = TouchManager.getPressedY();
			textPreDragY = textPressY;
			// The press counts as one frame, so the speed divide on release starts from the frame
			// time, not zero.
			textPressTime = GLLib.s_game_frameDT;
		}
		if (TouchManager.ifReleased())
		{
			textMoveDes = TouchManager.getReleasedY() - textPressY ;
			// Speed is pixels per 1000 ms of frame time, scaled by 3; the divide comes before the
			// *3. A 50 px flick over 100 ms gives 50*1000/100*3 = 1500.
			scrollingSpeed = textMoveDes * 1000 / textPressTime * 3;
		}
		if (TouchManager.ifDragged())
		{
			textPressTime += GLLib.s_game_frameDT;
			textOffsetY += TouchManager.getDraggedY() - textPreDragY ;
			textPreDragY = TouchManager.getDraggedY();
		}
		else
		{
			// Keep scrolling with the remaining speed
			scrollSpeedSave += scrollingSpeed;
			// Each frameDT of saved speed moves the text one pixel. A positive remainder up to
			// frameDT carries to the next frame, and a negative one is paid off until it is no
			// longer below zero.
			if (scrollSpeedSave >= 0)
			{
				while (scrollSpeedSave > GLLib.s_game_frameDT)
				{
					scrollSpeedSave -= GLLib.s_game_frameDT;
					textOffsetY++;
				}
			}
			else
			{
				while (scrollSpeedSave < 0)
				{
					scrollSpeedSave += GLLib.s_game_frameDT;
					textOffsetY--;
				}
			}

			// Speeds above 10 lose a tenth plus 5 each frame (1500 becomes 1345). Speeds below -5
			// move toward zero the same way (-100 becomes -85). Anything between snaps to 0.
			if (scrollingSpeed > 10)
			{
				//decay
				scrollingSpeed -= scrollingSpeed / 10 + 5;
			}
			else if (scrollingSpeed < -5)
			{
				//increase
				scrollingSpeed += 5 - scrollingSpeed / 10;
			}
			else
			{
				scrollingSpeed = 0;
			}
		}
		// Scrolling past either end wraps around rather than clamping: below 400 down it jumps to
		// the top of the text, and past -MAXOFFSETY it restarts at 370.
		if (textOffsetY > 400)
		{
			textOffsetY = -MAXOFFSETY;//Max
		}
		if (textOffsetY < -MAXOFFSETY)
		{
			textOffsetY = 370;
		}
		if (oldOffsetY != textOffsetY)
		{
			s_refreshAll = true;
		}
		return textOffsetY;
	}

public void game_handleMessage_STATE_HOOKINIT(int message)throws Exception
{
	if(message == MESSAGE_ENTER) // On Init
	{
		// Actors are cleared before the level data is loaded so that none carry over from the
		// previous level.
		cActor.ActorLists_ClearAll();
		Pack_Open(PACK_FISHTEST);
		FishLevel_Load(Pack_ReadData(ILevels.FISHTEST_LEVEL_DATA[s_loadingLevel]));
		Pack_Close();
		mGameWorld = null;
		mGameWorld = new World();
		mGameWorld.load(s_loadingLevel);
		if(displayImage1){
			newMapPng = Image.createImage("1t2");
		}
		if(displayImage2){
			newMapPng = Image.createImage("2t3");
		}
		// semi-transparent black 64x64 tile used to dim the screen
		if(aBlackImg == null){
			// 4096 is 64*64 pixels. Alpha 0xAF dims the screen without hiding it.
			int[] argb = new int[4096];
			for(int i = 0; i < 4096; i++){
				argb[i] = 0xAF000000;
			}
			aBlackImg = Image.createRGBImage(argb, 64, 64, true);
		}
	}

	if(message == MESSAGE_UPDATE) // On Update
	{
		if(TouchManager.ifReleased()){
			SwitchState(STATE_DIAOYU);
		}
	}

	if(message == MESSAGE_PAINT) // On Paint
	{
		ASprite SCspriteB = s_gameSprites[SPR_FONT_BIG];
		SCspriteB.SetCurrentPalette(0);
		DrawGradientRect(0, 0, GetScreenWidth(), GetScreenHeight(), 4500185, 1525912, 32);
		loadingBarPlayer.Render();
		g.setColor(16777215);
		m_spriteLoadingBar.PaintFrame(g, 22, GetScreenWidth()>>1, GetScreenHeight()*3/10, 3);
		if(!displayImage1 && !displayImage2){
			s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(0);
			s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_LevelStringBuffer, s_LevelStringFormat, GetScreenWidth()>>1, GetScreenHeight()*3/10, 0, 8, 3);
		} else{
			g.drawImage(newMapPng, GetScreenWidth()>>1, GetScreenHeight()>>1, 3);
		}
		SCspriteB.DrawString(g, GetString(120)+"\\2"+(s_loadingLevel+1)+"\\1", LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y-65, 3);
		// blinking prompt
		if(frameCount%20 < 10){
			SCspriteB.DrawString(g, GetString(121), LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y-30, 3);
		}
		frameCount++;
	}

	if(message == MESSAGE_EXIT) // On Deinit
	{
		// These are reset so that the map image shows only once, after the transition that set it.
		frameCount = 0;
		displayImage1 = false;
		displayImage2 = false;
		newMapPng = null;
	}

	if(message == MESSAGE_SHOWNOTIFY) // On Reactivate
	{
		s_isGamePaused = false;
	}

	if(message == MESSAGE_HIDENOTIFY) // On Deactivate
	{
		s_isGamePaused = true;
	}
}

public static void addScore(int player, int specieId, int weight, int size)
{
	// player indexes arrays of length 3, which scorInit must create first. Only player 0 shows the
	// weight flash.
	mLevleScore[player]+=MyConst.FishType_SCORE[specieId];
	mLevleWeight[player]+= weight;
	if(player==0&&weight>0){
		Monkey.showFlashWeight(weight);
	}
	if(player==0)PingTu_Catch(specieId);
	World.showWinCondition=3000;
}
public static void scorInit(){
	if(mLevleScore!=null){
		mLevleScore=null;
		mLevleWeight=null;
	}
mLevleScore=new int[3];//分数
mLevleWeight=new int[3];
	
}

/**
 * Splits number into an integer part and a fraction of reduce, keeping decimals fraction digits
 * and padding leading zeros. Worked values with reduce 1000: 12345 and 3 decimals gives "12.345";
 * 12005 gives "12.005"; 12000 gives "12.000"; 12345 with 1 decimal gives "12.3"; decimals 0 gives
 * "12".
 */
public static String intToSring(int number,int reduce,int decimals,char insertChar){
	int UpDigit=number/reduce;
	int LowDigit=number%reduce;
	int reduceForDigit=0;
	int zeroNumberAfterPointTrue = 0;
	int zeroNumberAfterPoint = 1;
	String number_Fen_Str_Format;
	
	number_Fen_Str_Format = UpDigit+"";
	if (decimals != 0)
	{
		while(reduce>1){
			reduce/=10;
			reduceForDigit++;
		}
		for (int i = 0; i < (reduceForDigit - decimals); i++)
		{
		   LowDigit /=10;
		}
		// Counts leading zeros in the kept fraction. For LowDigit 5 with 3 decimals, 5/10 and
		// 5/100 are zero, so two zeros are inserted before the 5.
		for (int checkRest = LowDigit;decimals > 0; decimals--)
		{
		   if (checkRest / zeroNumberAfterPoint == 0)
		     {
		         zeroNumberAfterPointTrue++;
		     }
		    zeroNumberAfterPoint *= 10;
		}
		number_Fen_Str_Format+=insertChar;
		while (zeroNumberAfterPointTrue > 0)
		{
		    number_Fen_Str_Format+="0";
		    zeroNumberAfterPointTrue--;
		}
		// A zero fraction is not appended because the padding loop already wrote every zero digit.
		if (LowDigit > 0)
		{
		    number_Fen_Str_Format+=LowDigit;
		}
		
	}
	
		return number_Fen_Str_Format;
}

public static String gramTokg(int gram)
{
	return intToSring(gram, 1000, 3,'.');
 	
}

public static String gramTokg(int gram,int decimals)
{
	return intToSring(gram, 1000, decimals,'.');
 	
}


public void game_handleMessage_DIAOYU(int message)throws Exception
{
	if(message == MESSAGE_ENTER) // On Init
	{
		GameLevel_Init();
		mGameWorld.touch_init();
		
		Softkeys_Init(-1,-1,false); 
		
		PlayMusic(SOUND_BG_1,true);
	}

	if(message == MESSAGE_UPDATE) // On Update
	{
		int worldEvent=updateGameWorld(60, false);
		GameLevel_Update();
		mGameWorld.touch_update();
		if(worldEvent==1)
		{
			// worldEvent 1 unlocks the next level. Both 1 and -1 lead to state 102.
			if(World.smCurrentLevel+1<s_Level_unlock.length){
			s_Level_unlock[s_loadingLevel+1]=true;
			}
			SwitchState(STATE_SHOWSCORE);
		}else if(worldEvent==-1){
SwitchState(STATE_SHOWSCORE);
		}
	}

	if(message == MESSAGE_PAINT) // On Paint
	{
		doDraw(g);
		GameLevel_Paint();
	}

	if(message == MESSAGE_SHOWNOTIFY) // On Reactivate
	{
		s_isGamePaused = false;
		if(World.smCurrentLevel<5){
			PlayMusic(SOUND_BG_1,true);
		}
	}

	if(message == MESSAGE_HIDENOTIFY) // On Deactivate
	{
		s_isGamePaused = true;
	}
}

private int updateGameWorld(int deltaTime, boolean gameMustBePaused) {
	int worldEvent=0;
	int maxIterations = 1;
	smGameTime += deltaTime;
	// At most one physics step runs per call. smLastPhysicsUpdate only advances by one period, so
	// a backlog is worked off one step per later call. smPhysicsUpdateFreq must be nonzero.
	int loops=(smGameTime-smLastPhysicsUpdate)/smPhysicsUpdateFreq;

	if(loops != 0)
	{
		if (loops>maxIterations)
			loops = maxIterations;

		while (loops>0)
		{
			smLastPhysicsUpdate += smPhysicsUpdateFreq;
			World.smPhysics.integrateParticleSystem(78643);
			// Only the event from the last step is returned. With maxIterations at 1, that is the
			// only step.
			worldEvent= mGameWorld.logicUpdate(smPhysicsUpdateFreq/loops, gameMustBePaused);
			World.smPhysics.updateDistanceConstraintsSystem(UPDATE_DISTANCE_CONSTRAINTS_LOOP);
			--loops;
		}
		// The camera follows the first rope particle of the first monkey, and only on calls where
		// a step ran.
		int pX = FP.toInt(World.smPhysics.pX[World.mMonkeys[0].mRopeParticle[0]]);
		int pY = FP.toInt(World.smPhysics.pY[World.mMonkeys[0].mRopeParticle[0]]);
		if(!World.sceneMoveFree){
		World.mScene.sceneSetXY((pX-World.smWorldAnchorPointX-World.smProportionalSceneOffsetX),
												   (pY-World.smProportionalSceneOffsetY));
		}
	}
	return worldEvent;

}

public void doDraw(Graphics g) {

	mGameWorld.doDraw(g);
}

public void game_handleMessage_STATE_SHOWSCORE(int message)throws Exception
{
	// ----------------------------------------------------------------------------------------------------------------
	if (message == MESSAGE_ENTER) // On Init
	{
		StopSound();
		Softkeys_Init(-1, -1, false);
		s_refreshAll = true;

	
		frameBufReleas = new int[3];
		frameBufPress = new int[3];

		

		Layer_offsetX = GetScreenWidth()/2-cGame.m_gameData[12][0][2];
		Layer_offsetY = GetScreenHeight()/2-cGame.m_gameData[12][0][3];

		// The next-level button is active only if that level is unlocked, or if the last level is
		// won. A failure always limits it to two buttons.
		if(World.smCurrentLevel+1<15){
		if(s_Level_unlock[World.smCurrentLevel+1]){
			TouchManager.setActiveArea(0,3,true);
		} else{
			TouchManager.setActiveArea(0,2,true);
		}
		} else if(World.gameWin){
			TouchManager.setActiveArea(0,3,true);
		}
		if(World.gamefail){
			TouchManager.setActiveArea(0,2,true);
		}
		TouchManager.touchIDs.m_touchID_MenuItems = new int[3];
		for(int i = 0; i<3; i++)
		{
			int GfxItemID = i+1;
			int x = m_gameData[12][GfxItemID][2];
			int y = m_gameData[12][GfxItemID][3];
			
			int spritID = m_gameData[12][GfxItemID][5];
			int frameID = m_gameData[12][GfxItemID][6];

			ASprite bottonAS = m_spritesGUI[spritID];
			int height = bottonAS.GetFrameHeight(frameID);
			int width = bottonAS.GetFrameWidth(frameID);

			// Layer coordinates are item centres. They are converted to a top-left touch
			// rectangle, shifted so that element 0 is centred on screen.
			x = x - (width>>1);
			y = y - (height>>1);

			TouchManager.touchIDs.m_touchID_MenuItems[i] = TouchManager.addArea(Layer_offsetX+x, Layer_offsetY+y, width, height);
			frameBufReleas[i]=frameID;
			// The pressed look is assumed to be the frame right after the released one.
			frameBufPress[i]=frameID+1;
		}
		showUpdataBaite=0;
		showUpdataStrength=0;
		showUpdataLineLen=0;
		if(World.gameWin){
			// The level score is the catch score plus the weight plus the time bonus. On a loss it
			// is 0.
			scoreAllInLevel=mLevleScore[0]+mLevleWeight[0]+timeToScore(World.remainTime, World.smCurrentLevel);
		refreshScoreDate(World.smCurrentLevel);
		mStarTotol=getTotol(mStarRecord);
		mWeightTotol=getTotol(mWeightRecord);
		mScoreTotol=getTotol(mScoreRecord);
		for(int iBaitId=0;iBaitId<MyConst.updateBaitId.length;iBaitId++){
			// The bait level becomes the number of thresholds exceeded, and it only ever rises.
			// showUpdataBaite is nonzero only when it rose on this win.
			if(mScoreTotol>MyConst.updateBaitId[iBaitId]&&mOtherRecord[0]<iBaitId+1){
				mOtherRecord[0]=iBaitId+1;
				showUpdataBaite=iBaitId+1;
			}
		}
		int strengthLevel;
		// Strength is one level per 6 total stars, capped at 7. For example, 30 stars gives 5 and
		// 45 stars gives 7.
		if((mStarTotol/6)-7<0){
			strengthLevel=mStarTotol/6;
		} else{
			 strengthLevel=7;
		}
		if(mOtherRecord[1]<strengthLevel){
			mOtherRecord[1]=strengthLevel;
			showUpdataStrength=mOtherRecord[1];
		}
		
		// The line length level is (level+1)/5 and rises at level indices 4 and 9. The value 3,
		// for indices 14 to 19, is never stored.
		if(mOtherRecord[2]< (World.smCurrentLevel+1)/5&&(World.smCurrentLevel+1)/5!=3){
			mOtherRecord[2]=(World.smCurrentLevel+1)/5;
			showUpdataLineLen=mOtherRecord[2];
		}
		PlaySound(SOUND_SFX_WIN);
		} else{
			scoreAllInLevel=0;
		}
		// Saves on both win and loss.
		RMS_gameData_Save();
	}

	// ----------------------------------------------------------------------------------------------------------------
	if (message == MESSAGE_EXIT) // On Deinit
	{
		for(int i = 0; i<3; i++)
		{
			int GfxItemID = i+1;
			// m_gameData is static and shared, so pressed frames must be reset before leaving this
			// state.
			m_gameData[12][GfxItemID][6] = (short)frameBufReleas[i];
		}
		mGameWorld.freeResources();
		mGameWorld=null;

		Layer_offsetX = 0;
		Layer_offsetY = 0;

		aBlackImg = null;
	}

	// ----------------------------------------------------------------------------------------------------------------
	if (message == MESSAGE_UPDATE) // On Update
	{
		for(int i = 0; i<3; i++)
		{
			int GfxItemID = i+1;
			if(TouchManager.ifDragged())
			{
				int draggeID = TouchManager.getDraggedAreaId();

				if(TouchManager.touchIDs.m_touchID_MenuItems[i] == draggeID)
				{
					if(!TouchManager.getAreaState(i))
					{
						TouchManager.setAreaState(i,true);
						m_gameData[12][GfxItemID][6] = (short)frameBufPress[i]; //受击的时候框框； 
						s_refreshAll = true;
					}
				}
				else
				{
					if(TouchManager.getAreaState(i))
					{
						TouchManager.setAreaState(i,false);
						m_gameData[12][GfxItemID][6] = (short)frameBufReleas[i];
						s_refreshAll = true;
					}
				}
			}
		}

		if (TouchManager.ifReleased())
		{
			int releaseID = TouchManager.getReleasedAreaId();

			
			switch(releaseID)
			{
			case 0:
				s_loadingType = UNLOADING_GENERIC;
				s_loadingNextState = STATE_MENU_SAMPLES;
				SwitchState(STATE_LOADING);
				break;
			case 1:
				SwitchState(STATE_HOOKINIT);
				break;

			case 2:
				if(World.smCurrentLevel+1<15){
					s_loadingType=LOADING_TYPE_GAMEPLAY;
					s_loadingNextState = STATE_HOOKINIT;
					s_loadingLevel=World.smCurrentLevel+1;
				} else{
					s_loadingType=UNLOADING_GENERIC;
					s_loadingNextState = STATE_ABOUT;
					SwitchState(STATE_LOADING);
				}
				Menu_UpdateStateTransition(1, s_loadingNextState, s_loadingType);
				// These flags make the next hook screen show a map image for levels 5 and 10.
				// Deinit there clears them again.
				if(s_loadingLevel==5){
					displayImage1=true;
				}
				if(s_loadingLevel==10){
					displayImage2=true;
				}
				break;
			}
		}
	}

	// ----------------------------------------------------------------------------------------------------------------
	if (message == MESSAGE_PAINT) // On Paint
	{
		// The result screen is only repainted when something marks it dirty.
		if(s_refreshAll || s_game_interruptNotify)
		{
			ASprite SCspriteC = s_gameSprites[SPR_FONT_COFFEE];
			ASprite SCspriteB = s_gameSprites[SPR_FONT_BIG];		
			doDraw(g);
			
			// dim the screen on failure
			if(World.gamefail){
				// 64 px tiles with one extra column and row cover any remainder. For example, a
				// width of 480 needs 8 columns.
				for (int cX=0;cX<GetScreenWidth()/64+1;cX++){
					for (int cY=0;cY<GetScreenHeight()/64+1;cY++){
						g.drawImage(aBlackImg,cX*64,cY*64, 20);
					}
				}
			}

			// theTitle
			GUI_PaintLayerElement(12, 0);


			// theBottons
			int continueNextLevel=0;
			if(World.smCurrentLevel+1<15){
			if(s_Level_unlock[World.smCurrentLevel+1]){
				continueNextLevel=1;
			}
			}else if(World.gameWin)
			{
				continueNextLevel=1;
			}
			int drawIndex = 1;
			// Draws elements 1 to 2, plus element 3 when the next-level button is available.
			for(; drawIndex <1+2+continueNextLevel; drawIndex++)
			{
				GUI_PaintLayerElement(12, drawIndex);
			}

			if(World.gameWin)
			{
				for(drawIndex = 4; drawIndex <10; drawIndex++)
				{
					// Element 8 is the star slot. Its stars are drawn by hand below, spaced 80 px
					// apart for three stars and 40 px either side of the centre for two.
					if(drawIndex!=8){
						GUI_PaintLayerElement(12, drawIndex);
					}
					int x = m_gameData[12][4][2] + 160 + Layer_offsetX;
					int y = m_gameData[12][drawIndex][3] + Layer_offsetY;
					if(drawIndex==4){
						SCspriteC.DrawNumber(g, mLevleScore[0], 0, x, y, TOP | RIGHT);
					}
					if(drawIndex==5){
						SCspriteC.DrawNumber(g, mLevleWeight[0], 0, x, y,TOP | RIGHT);
					}
					if(drawIndex==6){
						SCspriteC.DrawNumber(g, timeToScore(World.remainTime, World.smCurrentLevel), 0, x, y, TOP | RIGHT);
					}
					if(drawIndex==7){
						g.setColor(0);
						g.drawLine(x-250, y-25,x+70, y-25);
						SCspriteC.DrawNumber(g,scoreAllInLevel, 0,x-40, y, TOP | RIGHT);
						SCspriteC.DrawString(g,"/",x-20, y, TOP | RIGHT);
						SCspriteC.DrawNumber(g, mScoreRecord[World.smCurrentLevel], 0, x-10, y,TOP | LEFT );
					}
					if(drawIndex==8){
						int starX = m_gameData[12][drawIndex][2] + 4 + Layer_offsetX;
						int starY = m_gameData[12][drawIndex][3] + 4 + Layer_offsetY;
						if(starInLevel==1){
							m_spritesGUI[4].PaintFrame(g, 11, starX, starY, 0);
						}
						if(starInLevel==2){
							m_spritesGUI[4].PaintFrame(g, 11, starX-40, starY, 0);
							m_spritesGUI[4].PaintFrame(g, 11, starX+40, starY, 0);
						}
						if(starInLevel==3){
							m_spritesGUI[4].PaintFrame(g, 11, starX-80, starY, 0);
							m_spritesGUI[4].PaintFrame(g, 11, starX, starY, 0);
							m_spritesGUI[4].PaintFrame(g, 11, starX+80, starY, 0);
						}
					}
				}
			}else{
				GUI_PaintLayerElement(12, 10);
			}
			
			String showBaiteStr;
			if(showUpdataBaite!=0){
				showBaiteStr=GetString(114)+" "+(mOtherRecord[0]) +" "+ GetString(115);
				SCspriteB.DrawString(g, showBaiteStr, GetScreenWidth()-210, GetScreenHeight()/2-100,0);
			}
			String showStrengthStr;
			if(showUpdataStrength!=0){
				showStrengthStr=GetString(116)+" "+(mOtherRecord[1]) +" "+ GetString(117);
				SCspriteB.DrawString(g, showStrengthStr, GetScreenWidth()-210, GetScreenHeight()/2-30,0);
			}
			String showLineLenStr;
			if(showUpdataLineLen!=0){
				showLineLenStr=GetString(118)+" "+(mOtherRecord[2]) +" "+ GetString(119);
				SCspriteB.DrawString(g, showLineLenStr, GetScreenWidth()-210, GetScreenHeight()/2+40,0);
			}
		} // if(s_refreshAll)
		
	} // on paint


}
private static int updateBottomScroll(int textOffsetX,int pag){
	int oldOffsetX=textOffsetX;
	if(TouchManager.ifPressed()) {
		textPressX = TouchManager.getPressedX();
		textPreDragX = textPressX;
		textPressTime = s_game_frameDT;
	}
	if(TouchManager.ifReleased()) 
	{
		 textMoveDes = TouchManager.getReleasedX() - textPressX;
		// The speed is the release distance times 1000 over the accumulated press time.
		// textPressTime is set to s_game_frameDT on press, so it stays nonzero only while frameDT
		// is nonzero.
		int newSpeed = textMoveDes * 1000 / textPressTime;//滑动速度

	
		if (scrollingSpeed == 0)
		{
			scrollingSpeed = textMoveDes * 1000 / textPressTime;//滑动速度
		 
			// A drag under 20 px in either direction snaps back to the current page.
			if (textMoveDes > -20 && textMoveDes < 20)
			{
				scrollingSpeed = newSpeed = 0;
				textOffsetX=pag_offsetX[pag];
			}
			// A flick keeps a speed of at least 500 in its direction.
			if (scrollingSpeed > 0)
			{
				if (scrollingSpeed < 500)	scrollingSpeed = 500;
			}
			else if (scrollingSpeed < 0)
			{
				if (scrollingSpeed > -500)	scrollingSpeed = -500;
			}
		}
		else if (scrollingSpeed > 0)
		{
			if (newSpeed >=0 && newSpeed < 500)	scrollingSpeed = 500;
			else if (newSpeed < 0 && newSpeed > -500)	scrollingSpeed = -500;
			else scrollingSpeed = newSpeed;
		}
		else if (scrollingSpeed < 0)
		{
			if (newSpeed > 0 && newSpeed < 500)	scrollingSpeed = 500;
			else if (newSpeed<= 0 && newSpeed > -500)	scrollingSpeed = -500;
			else scrollingSpeed = newSpeed;
		}
		
		
	}
	if (TouchManager.ifDragged()) {
			textPressTime += s_game_frameDT;
			// 获取这次拖动的坐标
			textOffsetX+= TouchManager.getDraggedX()-textPreDragX;

			textPreDragX = TouchManager.getDraggedX();
		} else {
			// 惯性以及矫正自动滑动
			scrollSpeedSave += scrollingSpeed;
			if (scrollSpeedSave >= 0)
			{
				while (scrollSpeedSave > s_game_frameDT)
				{
					scrollSpeedSave -= s_game_frameDT;
					textOffsetX++;
				}
			}
			else
			{
				while (scrollSpeedSave < 0)
				{
					scrollSpeedSave += s_game_frameDT;
					textOffsetX--;
				}
			}
			// Stops and snaps once within 15 px of the current page's offset.
			if ( scrollingSpeed!=0 && (textOffsetX > pag_offsetX[pag]-15) && (textOffsetX < pag_offsetX[pag]+15))
			{
				scrollingSpeed = 0;
				textOffsetX=pag_offsetX[pag];
			}

			// Crossing the previous or next page's offset switches currentPag and snaps to it.
			// Going more than 20 px past either end pushes back at 750.
			if ((pag>0)&&(textOffsetX > pag_offsetX[pag-1]))
			{
				scrollingSpeed = 0;
				textOffsetX=pag_offsetX[pag-1];
				currentPag=pag-1;
			}
			else if (textOffsetX >= 20)
			{
				scrollingSpeed = -750;
			}
			else if ((pag<2)&&(textOffsetX < pag_offsetX[pag+1]))
			{
				scrollingSpeed = 0;
				textOffsetX= pag_offsetX[pag+1];
				currentPag=pag+1;
			}
			else if (textOffsetX <= (pag_offsetX[2] - 20)) 
			{
				scrollingSpeed = 750;
			}
		}
	if(oldOffsetX!=textOffsetX){
		s_refreshAll = true;
	}
	return textOffsetX;
}
private static void initBottomScroll(){
	pag_offsetX=new int[3];
	pag_offsetX[0] = 0;
	// Page offsets move item 12 or item 24 of layer 4 to where item 0 sits, giving three pages of
	// twelve items.
	pag_offsetX[1] = (m_gameData[4][0][2] - m_gameData[4][12][2]);
	pag_offsetX[2] = (m_gameData[4][0][2] - m_gameData[4][24][2]);
	
}
private void refreshScoreDate(int level){
	if (scoreAllInLevel > mScoreRecord[level]){
		mScoreRecord[level] = scoreAllInLevel;
	}
	// Stars need strictly more than each threshold: above [1] gives 3, above [0] gives 2, and
	// anything else gives 1. Records only ever increase.
	if (scoreAllInLevel > MyConst.LEVEL_SCORE_STAR[level][1]){
		starInLevel=3;
	}else if (scoreAllInLevel > MyConst.LEVEL_SCORE_STAR[level][0])
{
		starInLevel=2;
}else{
	starInLevel=1;
}
	if (starInLevel > mStarRecord[level]){
		mStarRecord[level] = starInLevel;
	}
	if (mLevleWeight[0] > mWeightRecord[level]){
		mWeightRecord[level] = mLevleWeight[0];
	}
}
	
	/*
	 * 获取关卡时间的成绩~
	 */
	private int timeToScore(int time,int level) 
	{

		// Milliseconds are truncated to whole seconds before scaling. For example, 2999 ms counts
		// as 2 s. level must index MyConst.timeScore.
		int s = time/1000;

		return s*MyConst.timeScore[level];
	}
	
	public void game_handleMessage_STATE_HELP(int message) throws Exception 
	{
		// Handlers follow one message code scheme: 0 sets up, 1 updates, 2 paints, 3 cleans up on
		// exit.
		if (message == MESSAGE_ENTER) 
		{
			Softkeys_Init(2, -1, false);

			s_genericStringBuffer = GetString(67);
			s_genericStringFormat = null;
			s_genericStringFormat = s_gameSprites[SPR_FONT_BIG].WraptextB(
					s_genericStringBuffer, 560, 350);// 设置显示文字宽度

			// Scroll limit is line count times line pitch. For example, 10 lines at 20 + 4 pixels
			// gives 240, plus a 20-pixel margin.
			int maxY = s_genericStringFormat[0]
					* (s_gameSprites[SPR_FONT_BIG].GetLineHeight() + s_gameSprites[SPR_FONT_BIG]
							.GetLineSpacing());
			setMaxoffsetY(maxY + 20);
			scrollingSpeed = 0;

			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];
			s_loadingCurrentStep = Layer_offsetY + 70;

			s_refreshAll = true;
		}
		if (message == MESSAGE_UPDATE) {
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(STATE_MENU_MAIN);
			}

			s_loadingCurrentStep = updateTextScroll(s_loadingCurrentStep);
		}

		// Painting happens only when a refresh was requested; StateMachine_Paint requests one before
		// every paint message, so the help page is drawn each frame.
		if (message == MESSAGE_PAINT && s_refreshAll) {
			s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(0);

			SetColor(0);
			FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
			GUI_PaintLayerElement(7, 0);

			SetClip(Layer_offsetX + 135, Layer_offsetY + 70 - 7,
					580, 370);

			s_gameSprites[SPR_FONT_BIG].DrawPageB(g, s_genericStringBuffer,
					s_genericStringFormat, GetScreenWidth() >> 1,
					s_loadingCurrentStep, 0, 100, 17);

			SetClip(0, 0, GetScreenWidth(), GetScreenHeight());

			s_refreshAll = false;
		}

		if (message == MESSAGE_EXIT) {
			Layer_offsetX = 0;
			Layer_offsetY = 0;
		}
	}
	public void game_handleMessage_STATE_ACHIVEMENT(int message) throws Exception 
	{
		if (message == MESSAGE_ENTER) 
		{
			Softkeys_Init(2, -1, false);
			s_refreshAll = true;
		}
		if (message == MESSAGE_UPDATE) {
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(STATE_MENU_MAIN);
			}
		}
		if (message == MESSAGE_PAINT && s_refreshAll) {
			GUI_PaintLayerElement(7, 0);
			s_refreshAll = false;
		}
	}
	public void game_handleMessage_STATE_PUZZLE(int message) throws Exception {
		if (message == MESSAGE_ENTER) {
			Softkeys_Init(2, -1, false);

			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];

			s_refreshAll = true;

			LoadPuzzleSmallPng();
			
			int offx = 0, offy;

			TouchManager.touchIDs.m_touchID_MenuItems = new int[9];
			
			// All 9 areas take their size from picture 0, so that image must have loaded.
			int w = sImg_puzzle[0].getWidth();
			int h = sImg_puzzle[0].getHeight();
			// Lays the 9 pictures out on a 3x3 grid. Column comes from i % 3 (0 left, 1 middle, 2
			// right) and row from i / 3. For example i = 5 gives offx = 180, offy = 0.
			for (int i = 0; i < 9; i++) {
				if (i % 3 == 0) {
					offx = -180;
				} else if ((i + 1) % 3 == 0) {
					offx = 180;
				} else if ((i + 2) % 3 == 0) {
					offx = 0;
				}

				// 再加上图片本身的偏移量
				offx = offx - w / 2;

				if (i < 3) {
					offy = -120;
				} else if (i > 5) {
					offy = 120;
				} else {
					offy = 0;
				}
				// 再加上图片本身的偏移量
				offy = offy - h / 2;

				TouchManager.touchIDs.m_touchID_MenuItems[i] = TouchManager.addArea(
						GetScreenWidth() / 2 + offx, GetScreenHeight() / 2
								+ offy, w, h);
				// 拟开放几个

				TouchManager.setActiveArea(0, mUnlockBigNumber + 1, true);
			}

		}
		// ** Update.
		if (message == MESSAGE_UPDATE) {
			// Process soft-key.
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(STATE_MENU_MAIN);
			}

			if (TouchManager.ifReleased()) {
				int idrealeas = TouchManager.getReleasedAreaId();
				for (int i = 0; i < 9; i++) {
					if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idrealeas) {
						// 设定选中的拼图ID
						SwitchState(STATE_NAKED);
						currentPICUTRE_TYPE = i;

					}
				}
			}
		}
		
		if( message == MESSAGE_PAINT && s_refreshAll )
		{	
			s_gameSprites[SPR_FONT_BIG].SetCurrentPalette(1);
			SetColor(0);
			FillRect(0,0,GetScreenWidth(),GetScreenHeight());
			GUI_PaintLayerElement( 7, 0 );
			
			paintPreviewPuzzle(GetScreenWidth()/2,GetScreenHeight()/2,180,120);
			
			// Clean up.
			s_refreshAll = false;
		}
		
		if (message == MESSAGE_EXIT) {
			Layer_offsetX = 0;
			Layer_offsetY = 0;

			freePuzzleSmallPng();
		}

	}

	private void paintPreviewPuzzle(int x, int y, int offsetX, int offsetY) {
	

		int offx = 0, offy;
		// Integer percentage of revealed pieces in the current picture. With mUnlockSmallNumber =
		// 2 and 6 pieces, (2 + 1) * 100 / 6 = 50; the result is truncated, not rounded.
		int finish = (mUnlockSmallNumber + 1) * 100
				/ IPuzzle.Design[mUnlockBigNumber][0].length;
		
		for (int i = 0; i < 9; i++) {
			if (i % 3 == 0) {
				offx = -offsetX;
			} else if ((i + 1) % 3 == 0) {
				offx = offsetX;
			} else if ((i + 2) % 3 == 0) {
				offx = 0;
			}

			if (i < 3) {
				offy = -offsetY;
			} else if (i > 5) {
				offy = offsetY;
			} else {
				offy = 0;
			}

			//绘制画面
			g.drawImage(sImg_puzzle[i], x + offx, y + offy, Graphics.VCENTER
					| Graphics.HCENTER);
			// 画面上的完成度数字
			if (i < mUnlockBigNumber) {
				s_gameSprites[SPR_FONT_BIG].DrawString(g, 100 + "%", x + offx, y + offy
						+ 55, Graphics.VCENTER
						| Graphics.HCENTER);
			} else if (i == mUnlockBigNumber) {
				s_gameSprites[SPR_FONT_BIG].DrawString(g, finish + "%", x + offx, y
						+ offy + 55,
						Graphics.VCENTER | Graphics.HCENTER);
			} else {
				m_spritesGUI[1].PaintFrame(g, 47, x
						+ offx, y + offy, 0x0);

			}
		}
	}

	private void freePuzzleSmallPng() {
		// Only the entries are released; the array itself stays allocated.
		if (sImg_puzzle != null) 
		{
			for (int i = 0; i < 9; i++) 
			{
				sImg_puzzle[i] = null;
			}
		}
	}

	private void LoadPuzzleSmallPng() 
	{
		sImg_puzzle = new Image[9];
		for (int i = 0; i < 9; i++) 
		{
			try 
			{
				sImg_puzzle[i] = Image.createImage("s"+i);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Stops at the first image that fails to load; that slot and every later slot stay
				// null.
				break;
			}
		}
	}
	
	
	
	public void game_handleMessage_STATE_NAKED(int message) throws Exception 
	{
		if (message == MESSAGE_ENTER) 
		{
			Softkeys_Init(2, -1, false);
			s_refreshAll = true;
			
			String pngName;
			
			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];
			
			coverPngCount = IPuzzle.Design[currentPICUTRE_TYPE][0].length;
			
			// The cover tile size depends on the piece count: 4 pieces use 135x210, 6 use 135x140,
			// any other count uses 90x140.
			if( coverPngCount  == 4 )
			{
				pngName = "135x210";
			}else if (coverPngCount  == 6){
				pngName = "135x140";
			}else
			{
				pngName = "90x140";
			}
			
			try {
				bImg_puzzle = Image.createImage("b"+currentPICUTRE_TYPE);
				coverImg = Image.createImage(pngName);			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The card is drawn below with drawRegion transform 6, the MIDP quarter-turn rotation,
			// so on screen its width comes from the image height and its height from the width; 60
			// and 50 are subtracted for the frame border.
			bImgW = bImg_puzzle.getHeight() -  60;//边框-边框偏移
			bImgH = bImg_puzzle.getWidth() -  50;
			
			coverPngW = coverImg.getWidth();
			coverPngH = coverImg.getHeight();
		}
		// ** Update.
		if (message == MESSAGE_UPDATE) 
		{
			// Process soft-key.
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(STATE_PUZZLE);
			}
		}
		if (message == MESSAGE_PAINT && s_refreshAll) {

			SetColor(0);
			FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
			GUI_PaintLayerElement(7, 0);
			
			//画卡片
			g.drawRegion(bImg_puzzle, 0, 0, bImg_puzzle.getWidth(), bImg_puzzle.getHeight(), 6,
					GetScreenWidth() / 2 , GetScreenHeight() / 2 , Graphics.HCENTER
							| Graphics.VCENTER);
			
			// Cards before mUnlockBigNumber are fully revealed and get no covers.
			if( currentPICUTRE_TYPE >= mUnlockBigNumber )	//可掀开的拼图
			{	
				//绘制底图
				int x = GetScreenWidth() / 2 - (bImgW / 2 - coverPngW/2);//底图的位置
				// x and y start at the centre of the corner cover (left edge, bottom edge of the
				// rotated card), so a grid offset of 0 sits flush with the border.
				int y = GetScreenHeight() / 2 + (bImgH / 2 - coverPngH/2);
				
				for( int i = 0 ; i< coverPngCount ; i++)
				{
					// Row 0 of the design holds 1-based piece numbers, hence the -1. Rows 2 and 3
					// give that piece's column and row in cover-image units.
					int coverNumber = IPuzzle.Design[currentPICUTRE_TYPE][0][i] - 1;
					// Covers stay only on pieces after mUnlockSmallNumber. With mUnlockSmallNumber
					// = 1, pieces 0 and 1 are revealed and the rest stay covered.
					if( mUnlockSmallNumber < i )
					{
					int offx = IPuzzle.Design[currentPICUTRE_TYPE][2][coverNumber] * coverPngW;
					int offy = IPuzzle.Design[currentPICUTRE_TYPE][3][coverNumber] *  coverPngH;
					
					g.drawImage(coverImg,x + offx,y + offy , Graphics.VCENTER
						| Graphics.HCENTER);
					
					}
				}
			}
	
			s_refreshAll = false;
		}
		if (message == MESSAGE_EXIT) 
		{
			Layer_offsetX = 0;
			Layer_offsetY = 0;

			coverPngCount  = 0;
			bImgW = 0;
			bImgH = 0;
			coverPngW = 0;
			coverPngH = 0;
			bImg_puzzle = null;
			
		}
	}
	public void game_handleMessage_STATE_SOUND_QUESTION(int message)	throws Exception 
	{
		if (message == MESSAGE_ENTER) {
			// No soft-keys when waiting for this dialog
			Softkeys_Init(-1, -1, false);
			Overlay_Confirm(27, 0, false);
			s_overlayIsActive = true;
			s_genericCounter = 1;
			s_genericTimer = 0;
		}
		
		if( message == MESSAGE_UPDATE )
		{
			if( s_overlayEventOccured)
			{
				s_overlayEventOccured = false;
				
				if( s_overlayID == 27)
				{
					 if( s_overlayStatus == 1 )
					 {
						s_isSoundEnabled = true;
					 }
					 else
					 {
						s_isSoundEnabled = false;
					}
				}
			}
			// Leaves for state 5 on the first update whether or not the dialog has answered.
			// Without an answer, s_isSoundEnabled keeps its current value.
			SwitchState(STATE_SPLASH);
		}
		if( message == MESSAGE_PAINT )
		{
			GUI_PaintGfxItem(0,0, 0, 0);
		}
	}
	public void game_handleMessage_STATE_MENU_SAMPLES(int message) throws Exception 
	{
		if (message == MESSAGE_ENTER) {
			Softkeys_Init(2, 0, false);

			frameBufReleas = new int[15];
			frameBufPress = new int[15];
			frameBufThird = new int[15];

			// 设置最大的移动范围
			if( !onlyOnePag ){
				initBottomScroll();

			if (currentPag == 0) {
				bottom_offsetX = pag_offsetX[0];
			} else if (currentPag == 1) {
				bottom_offsetX = pag_offsetX[1];
			} else if (currentPag == 2) {
				bottom_offsetX = pag_offsetX[2];
			}
			}
			
			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];

			TouchManager.touchIDs.m_touchID_MenuItems = new int[15];
			
			//总共15个帧~

			int spritID, 
				frameID;
			for (int i = 0; i < 15; i++) {
			
				int GfxItemID = i;
				int x = m_gameData[4][GfxItemID][2];
				int y = m_gameData[4][GfxItemID][3];
				spritID = m_gameData[4][GfxItemID][5];
				frameID = m_gameData[4][GfxItemID][6];

				ASprite bottonAS = m_spritesGUI[spritID];
				int height = bottonAS.GetFrameHeight(frameID);
				int width = bottonAS.GetFrameWidth(frameID);
				// Layer data stores button centres; the touch area needs the top-left corner, so
				// half the frame size is subtracted.
				x = x - (width >> 1);
				y = y - (height >> 1);

					TouchManager.touchIDs.m_touchID_MenuItems[i] = TouchManager.addArea(
							Layer_offsetX + x, Layer_offsetY + y, width, height);
					frameBufReleas[i] = frameID;
					// The pressed look is always the sprite frame right after the released one.
					frameBufPress[i] = frameID + 1;
					
					if( !onlyOnePag )
					{
						// In paged mode only the twelfth button (i = 11) uses frame 46 as its
						// locked background; all others use 47.
						if ((i + 1) % 12 == 0) {
							frameBufThird[i] = 46; //变化底色
						} else {
							frameBufThird[i] = 47;
						}
					} else {
						frameBufThird[i] = 47;
					}
				
				if( !onlyOnePag ){
					if (i == 0) {
						buttom_width = width;
						buttom_height = height;
					}
				}
			}

			// 设置活动区域

			if( !onlyOnePag )
			{
				// Each page holds 12 levels, so s_Level_unlock must have at least (currentPag + 1)
				// * 12 entries.
				for (int i = currentPag * 12; i < (currentPag + 1) * 12; i++) 
				{
					if( s_Level_unlock[i] )
						TouchManager.setActiveArea(i, true);
				}
			}else
			{
				for (int i = 0; i < 15; i++) 
				{
					if( s_Level_unlock[i] )
						TouchManager.setActiveArea(i, true);
				}
			}
			
			s_pfxSampleEffect = 0;
			s_genericCounter = 1;
			s_genericTimer = 0;


			// Clean up.
			s_refreshAll = true;
		}
		
		if( message == MESSAGE_EXIT )
		{
			// Saves the selection on exit so the menu can restore it next time.
			s_menuLastIndex[1] = s_menuSelection;

			Layer_offsetX = 0;
			Layer_offsetY = 0;
			
			frameBufReleas = null;
			frameBufPress = null;
			frameBufThird = null;
		}
		
		boolean isUpdating = false;
		if (message == MESSAGE_UPDATE) 
		{
			int pre_bottom_offsetX = bottom_offsetX;
			int prePag = currentPag;

			if( !onlyOnePag )
			{
				bottom_offsetX = updateBottomScroll(bottom_offsetX, currentPag);
				// 更新新的页数
				if ( prePag != currentPag) {
					for (int i = currentPag * 12; i < (currentPag + 1) * 12; i++) {
					      if( s_Level_unlock[i]  )
					    	  TouchManager.setActiveArea(i, true);	
					}
				}	
					
				for( int i = 0 ; i < 15 ; i++)
				{
					// Every area is shifted by the current scroll offset on each update, using
					// button 0's size for all of them. This assumes all 15 buttons are the same
					// size.
					TouchManager.changeAreaPos(i, m_gameData[4][i][2] - buttom_width / 2 + Layer_offsetX
							+ bottom_offsetX, m_gameData[4][i][3] - buttom_height / 2
							+ Layer_offsetY + bottom_offsetY);
				}
			}
			
			int keycode = WasAnyKeyReleased();
			// Process soft-keys.
			if (keycode == 19 || TouchManager.getSoftKeyState(true) == 1) 
			{
				// Go to Main menu.
				s_menuState = 2;
				s_menuStateTimer = 500;
				s_menuTransition = 4;
				s_loadingNextState = STATE_MENU_MAIN;

			} 
			else 
			{
					// While the strip is moving, any pressed button goes back to its released
					// frame, so a swipe never leaves a button highlighted or starts a press.
					if (!onlyOnePag
							&& (pre_bottom_offsetX != bottom_offsetX || Math.abs(scrollingSpeed) > 0)) 
					{
						int iddrag = TouchManager.getDraggedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] == iddrag) 
							{
								if (TouchManager.getAreaState(i)) 
								{
									m_gameData[4][i][6] = (short) frameBufReleas[i];
									TouchManager.setAreaState(i, false);
								}
							}
						}
					} else if (!onlyOnePag
							&& TouchManager.ifPressed()) // 按下
					{

						int idpress = TouchManager.getPressedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idpress) 
							{
								if (!TouchManager.getAreaState(i)) 
								{
									TouchManager.setAreaState(i, true);
									m_gameData[4][i][6] = (short) frameBufPress[i];
								}
							}
						}
					} else if (TouchManager.ifReleased()) 
					{
						
						int idrealeas = TouchManager.getReleasedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idrealeas) 
							{
								///进入读取章节界面
								PlaySound(SOUND_SFX);
								s_menuTransition = 1;
								s_loadingNextState = STATE_HOOKINIT;
								s_loadingType = LOADING_TYPE_GAMEPLAY;
								s_loadingLevel = i;
								s_menuState = 3;
								
								// Only levels 5 and 10 set their display flags; every other level
								// clears both.
								if ( s_loadingLevel == 5) {
									displayImage1 = true;
								} else {
									displayImage1 = false;
								}
								if ( s_loadingLevel == 10) {
									displayImage2 = true;
								} else {
									displayImage2 = false;
								}
								break;
							}
						}
					}
	
					else if (TouchManager.ifDragged()) 
					{
						int iddrag = TouchManager.getDraggedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] != iddrag) {
								if (TouchManager.getAreaState(i)) {
									m_gameData[4][i][6] = (short) frameBufReleas[i];
									TouchManager.setAreaState(i, false);
								}
							} else {
								if( onlyOnePag ){
									if (!TouchManager.getAreaState(i)) {
										m_gameData[4][i][6] = (short) frameBufPress[i];
										TouchManager.setAreaState(i, true);
									}
								}
							}
						}
					}
			}

			isUpdating = GUI_UpdateMenuState(s_game_frameDT);
			if (isUpdating) {
				s_refreshAll = true;
				if (s_menuState == 3) {
					Menu_UpdateStateTransition(s_menuTransition,
							s_loadingNextState, s_loadingType);

				}

			}
			// Set unconditionally, so this menu repaints on every frame, not just on change.
			s_refreshAll = true;

		}
		// //** Paint.
		if (message == MESSAGE_PAINT
				&& (s_refreshAll || GLLib.s_game_interruptNotify)) 
		{
			ASprite SCspriteC = s_gameSprites[SPR_FONT_COFFEE];

			GUI_PaintLayer(7);// 画背景
			g.setClip(GetScreenWidth() / 2 - 290, GetScreenHeight() / 2 - 180,
					580, 360);
			GUI_PaintLayer(4);

			int x, y;
			for (int i = 0; i < 15; i++) {
				x = m_gameData[4][i][2];
				y = m_gameData[4][i][3];
				if (!s_Level_unlock[i] )
				{
					m_spritesGUI[1].PaintFrame(g, frameBufThird[i],
							Layer_offsetX + x + bottom_offsetX, Layer_offsetY + y
									+ bottom_offsetY, 0x0);
				} else 
				{
					// A record of 1 to 3 lights that many of the three stars (frame 51); any other
					// value, including 0, shows all three unlit (frame 50).
					int[] frameIDs = new int[3];
					if( mStarRecord[i] == 1 )
					{
						frameIDs[0] = 51;
						frameIDs[1] = 50;
						frameIDs[2] = 50;
					}else if( mStarRecord[i] == 2 )
					{
						frameIDs[0] = 51;
						frameIDs[1] = 51;
						frameIDs[2] = 50;
					}else if( mStarRecord[i]== 3 )
					{
						frameIDs[0] = 51;
						frameIDs[1] = 51;
						frameIDs[2] = 51;
					}
					else {
						frameIDs[0] = 50;
						frameIDs[1] = 50;
						frameIDs[2] = 50;
					}
			
					//画三个框
					int frameSize = 30;
					m_spritesGUI[1].PaintFrame(g, frameIDs[0],
							bottom_offsetX + x + Layer_offsetX - frameSize, bottom_offsetY + y
									+ Layer_offsetY + 47, 0x0);
					m_spritesGUI[1].PaintFrame(g, frameIDs[1],
							bottom_offsetX + x + Layer_offsetX, bottom_offsetY + y
									+ Layer_offsetY + 47, 0x0);
					m_spritesGUI[1].PaintFrame(g, frameIDs[2],
							bottom_offsetX + x + Layer_offsetX + frameSize, bottom_offsetY + y
									+ Layer_offsetY + 47, 0x0);
				}
			}
			
			g.setClip(0, 0, GetScreenWidth(), GetScreenHeight());
			SCspriteC.DrawNumber(g, mScoreTotol, 0, m_gameData[7][2][2]
					+ Layer_offsetX + 65, m_gameData[7][2][3] + Layer_offsetY + 5,
					10);

			// 画星星
			SCspriteC.DrawNumber(g, mStarTotol, 0, m_gameData[7][1][2]
					+ Layer_offsetX + 10, m_gameData[7][1][3] + Layer_offsetY + 5,
					10);
			SCspriteC.DrawNumber(g, 45, 0, m_gameData[7][1][2]
					+ Layer_offsetX + 55, m_gameData[7][1][3] + Layer_offsetY + 5,
					10);
			
			if( !onlyOnePag ){
						g.setColor(0x12FFF1);
						// Page indicator: three 13-pixel boxes side by side, with the filled one
						// moved right by 13 pixels per page.
						g.fillRect(GetScreenWidth() / 2 - 5 - 13 + currentPag * 13, GetScreenHeight() / 2 + 160, 13,
								4);
						g.setColor(0x000000);
						g.drawRect(GetScreenWidth() / 2 - 5 - 13, GetScreenHeight() / 2 + 160, 13, 4);
						g.drawRect(GetScreenWidth() / 2 - 5, GetScreenHeight() / 2 + 160, 13, 4);
						g.drawRect(GetScreenWidth() / 2 - 5 + 13, GetScreenHeight() / 2 + 160, 13, 4);
			}
			

			// Clean up.
			s_refreshAll = false;
		}
	}
	
	//切换语言~
	public void Load_LanguageText( int lang )
	{
		try {
			String file = "/" + Text_GetLanguageAsString(lang);
			Text_LoadTextFromPack(file, 0);
			// Assigned only after the text loads, so a failed load is silently ignored and keeps
			// the previous language.
			s_gameLanguage = lang;

		} catch (Exception e) 
		{
			
		}
	}

    void InitFontTestItems()
    {
        // each item holds {current value, min value, max value}
        // Creates an int[12][3], all zeros. Item 0 is never filled below and stays {0, 0, 0}.
        m_fontTestItems  = new int[12][3];

        // The array was just created, so this slot is 0 and the font values below come from
        // s_gameSprites[0].
        int curFont = m_fontTestItems[0][0];

        int id = 8;
        m_fontTestItems[id][0] = 0;
        m_fontTestItems[id][1] = 0;
        // The range covers valid palette indices. For example, 4 palettes give 0..3.
        m_fontTestItems[id][2] = s_gameSprites[curFont]._palettes - 1;

        id = 9;
        m_fontTestItems[id][0] = s_gameSprites[curFont].GetLineSpacing();
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = 0xff;

        id = 10;
        m_fontTestItems[id][0] = s_gameSprites[curFont].GetCharSpacing();
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = 0xff;

        id = 11;
        m_fontTestItems[id][0] = s_gameSprites[curFont].GetSpaceWidth();
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = 0xff;

        id = 6;
        // The text area starts at its full size and can shrink to 10 wide. Height works the same
        // way with a minimum of 30.
        m_fontTestItems[id][0] = IFontTest.TEXT_AREA_WIDTH;
        m_fontTestItems[id][1] = 10;
        m_fontTestItems[id][2] = IFontTest.TEXT_AREA_WIDTH;

        id = 7;
        m_fontTestItems[id][0] = IFontTest.TEXT_AREA_HEIGHT;
        m_fontTestItems[id][1] = 30;
        m_fontTestItems[id][2] = IFontTest.TEXT_AREA_HEIGHT;

        id = 2;
        m_fontTestItems[id][0] = 0;
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = 2;

        id = 1;
        m_fontTestItems[id][0] = 0;
        m_fontTestItems[id][1] = 0;
        // The max is the last index, so the value can index LANGUAGE_MAPPING directly. The same
        // holds for FONT_TEST_COLORS in item 3.
        m_fontTestItems[id][2] = LANGUAGE_MAPPING.length-1;

        id = 3;
        m_fontTestItems[id][0] = 0;
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = FONT_TEST_COLORS.length-1;

        id = 4;
        m_fontTestItems[id][0] = 0;
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = 2;

        id = 5;
        m_fontTestItems[id][0] = 0;
        m_fontTestItems[id][1] = 0;
        m_fontTestItems[id][2] = 2;
    }


    public void game_handleMessage_STATE_ONLINE(int msgId) throws Exception
    {
        // 0 = init, 1 = update, 2 = paint
        if(msgId == MESSAGE_ENTER)
        {
            Softkeys_Init(-1, -1, false);
            // A new XPlayer is built on every entry to this state.
            m_sXPlayer = new XPlayer(TestApp.s_cMIDletInstance);

            // online_state and online_substate are static and keep their values across entries. If
            // online_state is already 0, this call keeps the old substate, so it is reset here.
            setOnlineState(0);
            online_substate = 0;
        }
        
        if (msgId == MESSAGE_UPDATE) 
        {
            m_keycode = WasAnyKeyPressed();
            UpdateOnline();
        }                    
       
        if (msgId == MESSAGE_PAINT)
            PaintOnline(g);
    }

    static boolean IsKeyPressed(int gKey)
    {
        return WasKeyPressed(gKey);
    }


    void setOnlineState(int _p_sate)
    {
        // The substate restarts at 0 only when the state actually changes. Calling this with the
        // current state leaves the substate alone, so it cannot be used to restart a screen.
        if (online_state != _p_sate)
        {
            online_state = _p_sate;
            online_substate = 0;
        }
    }

    private void setOnlineSubState(int _p_substate)
    {
        // The flag is true only for a direct jump from 0 to 3, i.e. on first entry to an input
        // screen. Any other move clears it. The send-score screen uses it to hide the rank until a
        // score has gone through 1 and 2.
        if (online_substate == 0 && _p_substate == 3)
        {
            m_bIsDrawSetState = true;
        }
        else
            m_bIsDrawSetState = false;

        online_substate = _p_substate;
    }

   private final void DrawSoftKey(Graphics g, String _left,String _mid,String _right)
    {
        if(_left!=null)
        {
            // Anchors are MIDP bit sets: 36 = BOTTOM(32)|LEFT(4), 33 = BOTTOM|HCENTER(1), 40 =
            // BOTTOM|RIGHT(8). The y of 310 keeps the softkeys inside the 320-pixel-high area
            // cleared in PaintOnline.
            g.drawString(_left, 0, 310, 36);
        }
        if(_mid!=null)
        {
            g.drawString(_mid, 120, 310, 33);
        }
        if(_right!=null)
        {
            g.drawString(_right, 240, 310, 40);
        }
    }

    private void PaintOnline(Graphics g)
    {
        g.setColor(0x000000);
        // All layout assumes a 240x320 area, with x = 120 as the horizontal centre.
        SetClip(0,0, 240, 320);
        FillRect(0,0, 240, 320);
        g.setColor(0xFFFFFF);
       
        // Substate 2 with code 0 paints only the black background until the next update moves on.
        if (online_substate == 2 && m_errorCode != 0)
            PaintOnlineError(g);
        else if (online_substate == 1)
            PaintOnlineWaiting(g);            
        else if (online_substate == 3)
        {
            switch(online_state)
            {
                case 1:
                    // Anchor 0 is treated by MIDP as TOP|LEFT.
                    g.drawString(num? "num" : "en", 10, 10, 0);
                    PaintOnlineLogin(g);
                    break;
                case 2:
                    g.drawString(num? "num" : "en", 10, 10, 0);
                    PaintOnlineRegister(g);
                    break;
                case 3:
                    PaintOnlineMenu(g);
                    break;
                case 4: 
                    g.drawString(num? "num" : "en", 10, 10, 0);
                    PaintOnlineSendScore(g);
                    break;
                case 5:
                    PaintOnlineRanking(g);
                    break;
                case 6:
                    PaintOnlineRankingAround(g);
                    break;   
            }
        }

    }

    private void PaintOnlineError(Graphics g)
    {
        switch(online_state)
        {
            case 1:
                if (m_errorCode == 49)
                    g.drawString("ERROR: Invalid username or password!", 120, 160, Graphics.HCENTER | Graphics.BOTTOM);
                else if (m_errorCode == 67)
                    g.drawString("ERROR: Username not exist!",120, 160, Graphics.HCENTER | Graphics.BOTTOM);
                else if (m_errorCode == -2)
                    g.drawString("ERROR: Connection error!",120, 160, Graphics.HCENTER | Graphics.BOTTOM);
                else
                    g.drawString("ERROR:" + m_errorCode,120, 160, Graphics.HCENTER | Graphics.BOTTOM);
                DrawSoftKey(g, null, null, "Exit");
                break;

            case 2:
                 g.drawString("ERROR: " + m_errorCode,120, 160, Graphics.HCENTER | Graphics.BOTTOM);
                 // 48: the name is already taken
                 if (m_errorCode == 48)
                 {
                     // The recommended name is fetched on every paint while this error is shown.
                     recommendedName = m_sXPlayer.GetRecommendedName();
                     g.drawString("Name is taken recommended name is ",120, 190, Graphics.HCENTER | Graphics.BOTTOM);
                     g.drawString(recommendedName,120, 210, Graphics.HCENTER | Graphics.BOTTOM);
                 }
                 DrawSoftKey(g, null, null, "Exit");
                 break;

            default:
                g.drawString("ERROR: " + m_errorCode,120, 160, Graphics.HCENTER | Graphics.BOTTOM);
                DrawSoftKey(g, null, null, "Exit");
                break;
        }

    }

    private void PaintOnlineWaiting(Graphics g)
    {
        m_frame++;
        g.setColor(0xFFFFFF);
        g.drawString("---- Processing ----", 120, 20, Graphics.TOP | Graphics.HCENTER);

        switch(online_state)
        {

            default:
                String tmp = "Please wait";
                // One dot is added every two paints and the count wraps after 14. For example,
                // m_frame 29 gives 14 dots and m_frame 30 gives 0.
                for(int i = 0; i < ((m_frame/2) % 15 ) ; i++)
                    tmp += ".";
                g.drawString(tmp, 60, 160, Graphics.BOTTOM |Graphics.LEFT);
                break;
        }

    }

    private void PaintOnlineMenu(Graphics g)
    {

        g.drawString("---- Onine Menu ----", 120, 20, Graphics.TOP|Graphics.HCENTER);
        DrawSoftKey(g, null, "Select", "Exit");

        for (int i = 0; i < s_onlineMenu.length; i++) {
            g.setColor(0xFFFFFF);
            if (i == m_selectItem) {
                g.setColor(0x00FF00);
                g.drawString(">", 20, 60+i*20, Graphics.LEFT|Graphics.BOTTOM);
            }
            g.drawString(s_onlineMenu[i], 120, 60+i*20, Graphics.HCENTER | Graphics.BOTTOM);
        }

        g.setColor(0xFFFFFF);
    }

    private void PaintOnlineRegister(Graphics g)
    {
        g.drawString("---- Register ----", 120, 20, Graphics.TOP|Graphics.HCENTER);
        DrawSoftKey(g, null, "Ok", "Exit");
        for (int i = 0; i < s_inputRegister.length; i++)
        {
            g.setColor(0xFFFFFF);
            if (m_selectItem == i)
            {
                g.setColor(0x00FF00);
                g.drawString(">", 20, 60 + i * 20, Graphics.LEFT | Graphics.BOTTOM);
            }
            // Labels end at x = 90 and values start at x = 100, with rows 20 pixels apart starting
            // at y = 60.
            g.drawString(s_inputRegister[i], 90, 60 + i*20, Graphics.RIGHT|Graphics.BOTTOM);
        }
        g.setColor(0xFFFFFF);
        g.drawString(inputUserName, 100, 60, Graphics.LEFT|Graphics.BOTTOM);
        g.drawString(inputUserPassword, 100, 80, Graphics.LEFT|Graphics.BOTTOM);
        g.drawString(inputUserNationality, 100, 100, Graphics.LEFT|Graphics.BOTTOM);
        g.drawString(inputUserEmail, 100, 120, Graphics.LEFT|Graphics.BOTTOM);

        g.drawString("0", 100, 140, Graphics.LEFT | Graphics.BOTTOM);

    }

    private void PaintOnlineLogin(Graphics g)
    {
        g.drawString("---- Login ----", 120, 20, Graphics.TOP | Graphics.HCENTER);
        DrawSoftKey(g, "Register", "Ok", "Back");

        // Labels are right-anchored at x = 120 and the values are left-anchored at the same x.
        // Rows are 30 pixels apart, matching the value rows at 140 and 170.
        for (int i = 0; i < s_inputLogin.length; i++)
        {
            if (m_selectItem == i) {
                g.setColor(0x00FF00);
                g.drawString(">", 20, 140 + i * 30, Graphics.BOTTOM | Graphics.RIGHT);
            }

            g.drawString(s_inputLogin[i], 120, 140 + i * 30, Graphics.BOTTOM | Graphics.RIGHT);

            // The colour is reset after each label so later labels and the values are drawn in
            // white.
            g.setColor(0xFFFFFF);
        }

       g.drawString(inputUserName, 120, 140, Graphics.LEFT|Graphics.BOTTOM);
       g.drawString(inputUserPassword, 120, 170, Graphics.LEFT|Graphics.BOTTOM);
    }

     public void PaintOnlineSendScore(Graphics g) {
        g.drawString("--- Send High Score ---", 120, 20, Graphics.TOP | Graphics.HCENTER);
        DrawSoftKey(g, null, "Send", "Back");
        g.drawString("Enter hiscore: " + m_hiscore, 120, 160, Graphics.TOP | Graphics.HCENTER);

        if (!m_bIsDrawSetState) {
            g.drawString("Your Current Ranking: " + m_curRank, 120, 280, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void PaintOnlineRanking(Graphics g) {

        g.drawString("------ Top Ranking ------", 120, 20, Graphics.TOP | Graphics.HCENTER);
        DrawSoftKey(g, null, null, "Back");

        int x = 40;
        int y = 60;
        g.drawString("Rank", x, y, Graphics.LEFT | Graphics.TOP);
        x += 40;
        g.drawString("Name", x, y, Graphics.LEFT | Graphics.TOP);
        x += 40;
        g.drawString("Score", x, y, Graphics.LEFT | Graphics.TOP);

        // The country column is added to the header only under the same condition used for each
        // row below, so the columns stay aligned. Columns are 40 pixels apart.
        if (m_sXPlayer.IsGetRankByCountry()) {
            x += 40;
            g.drawString("Country", x, y, Graphics.LEFT | Graphics.TOP);
        }

        int count = m_sXPlayer.getLeaderboardSize();
        for (int i = 0; i < count; i++) {
            x = 40;
            // Each row moves down by the current font height, starting below the header at y = 60.
            y += g.getFont().getHeight();
            g.drawString("" + m_sXPlayer.getLeaderboardEntryPlayerPosition(i), x, y, Graphics.LEFT | Graphics.TOP);
            x += 40;
            g.drawString(m_sXPlayer.getLeaderboardEntryPlayerName(i), x, y, Graphics.LEFT | Graphics.TOP);
            x += 40;
            g.drawString("" + m_sXPlayer.getLeaderboardEntryPlayerScore(i), x, y, Graphics.LEFT | Graphics.TOP);

            if (m_sXPlayer.IsGetRankByCountry()) {
                x += 40;
                g.drawString(m_sXPlayer.getLeaderboardEntryPlayerCountry(i), x, y, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.drawString("My Rank: " + m_sXPlayer.getCurrentPlayerLeaderboardPosition() + " - My Score: " + m_sXPlayer.getCurrentPlayerLeaderboardScore(), 120, 280, Graphics.TOP | Graphics.HCENTER);
        }

    public void PaintOnlineRankingAround(Graphics g) {
        g.drawString("------ Ranking Around ------", 120, 20, Graphics.TOP | Graphics.HCENTER);
        DrawSoftKey(g, null, null, "Back");
        int x = 50;
        int y = 60;

        g.drawString("Rank", x, y, Graphics.LEFT | Graphics.TOP);
        g.drawString("Name", x + 50, y, Graphics.LEFT | Graphics.TOP);
        g.drawString("Score", x + 100, y, Graphics.LEFT | Graphics.TOP);

        int count = m_sXPlayer.getLeaderboardSize();
        for (int i = 0; i < count; i++) {
            // highlight the current player's own entry
            if (m_sXPlayer.getLeaderboardEntryPlayerName(i).compareTo(m_sXPlayer.getUserName()) == 0) {
                g.setColor(0xFF0000);
            } else {
                g.setColor(0xFFFFFF);
            }
            y += g.getFont().getHeight();
            g.drawString("" + m_sXPlayer.getLeaderboardEntryPlayerPosition(i), x, y, Graphics.LEFT | Graphics.TOP);
            g.drawString(m_sXPlayer.getLeaderboardEntryPlayerName(i), x + 50, y, Graphics.LEFT | Graphics.TOP);
            g.drawString("" + m_sXPlayer.getLeaderboardEntryPlayerScore(i), x + 100, y, Graphics.LEFT | Graphics.TOP);
        }

    }

    private void UpdateOnline()
    {  
        if (m_sXPlayer.isLoggedIn())
        {
            // The session is kept alive on every update while logged in, whatever screen is shown.
            m_sXPlayer.keepAlive(); 
        }

        // Substate 2 with a nonzero code is routed to the error handler instead of the state's own
        // case 2. So every case 2 below runs only after success (code 0).
        if ((online_substate == 2) && m_errorCode != 0)
        {
            UpdateOnlineError();
        }
        else
        {
            switch (online_state) {
                case 0:
                    UpdateOnlineGetServConfig();
                    break;
                case 1:
                    UpdateOnlineLogin();
                    break;
                case 2:
                    UpdateOnlineRegister();
                    break;
                case 3:
                    UpdateOnlineMenu();
                    break;
                case 4:
                    UpdateOnlineSendScore();
                    break;
                case 5:
                    UpdateOnlineRanking();
                    break;
                case 6:
                    UpdateOnlineRankingAround();
                    break;
            }
        } 

    }

    private void UpdateOnlineError()
    {
        switch(online_state)
        {
            case 1:
                // 67: unknown user, go to registration
                if(m_errorCode == 67)
                    setOnlineState(2);
                break;
            default:
                break;
        }

        // Key 19 is the right softkey, labelled Exit on the error screen. It returns to the menu
        // when logged in; otherwise it resets keys and leaves to state 6.
        if (IsKeyPressed(19))
        {
            if (m_sXPlayer.isLoggedIn())
                setOnlineState(3);
            else
            {
                ResetKey();
                SwitchState(STATE_MENU_MAIN);
            }
        }
    }

    private void UpdateOnlineGetServConfig()
    {
        switch (online_substate)
        {
            case 0:
                // A stored server config skips the request: code 0 and substate 2 move to login on
                // the next update.
                if(m_sXPlayer.LoadServerConfig() == true)
                {
                    m_errorCode = 0;
                    setOnlineSubState(2);
                }
                else
                {
                    m_sXPlayer.sendGetServerConfig();
                    setOnlineSubState(1);
                }
                break;

            case 1:
                m_sXPlayer.handleGetServerConfig();
                m_errorCode = m_sXPlayer.getLastError();
                // -1 means the reply is still pending, so the handler is polled every update until
                // another code arrives. Any other code, including 0 for success, moves on to
                // substate 2.
                if (m_errorCode != -1)
                    setOnlineSubState(2);
                break;

            case 2:
                if(m_errorCode == 0)
                    setOnlineState(1);
                break;

             default:
                break;
        }
    }

    private void UpdateOnlineMenu()
    {
        switch(online_substate)
        {
            case 0:
                setOnlineSubState(3);

                break;
            case 1://wait logout
                m_sXPlayer.handleLogout();
                m_errorCode = m_sXPlayer.getLastError();
                if(m_errorCode != -1)
                    setOnlineSubState (2);
                break;

            // A logout reply of 0 leaves the online state. A nonzero code shows the error screen
            // first.
            case 2:
                SwitchState(STATE_MENU_MAIN);
                break;

            case 3:
                if (IsKeyPressed(2))
                {
                    // This wraps both ways. With 3 items, down from 2 gives 0 and up from 0 gives
                    // 2.
                    m_selectItem = (m_selectItem + 1 ) % s_onlineMenu.length;
                }
                else if (IsKeyPressed(1))
                {
                    m_selectItem = (m_selectItem - 1) < 0 ? s_onlineMenu.length - 1 : (m_selectItem - 1);
                }
                else if(IsKeyPressed(19))
                {
                    // The substate is set before sending, so the next update already polls
                    // handleLogout.
                    setOnlineSubState(1);
                    m_sXPlayer.sendLogout();
                }
                else if (IsKeyPressed(5))
                {
                    // Menu index maps to a state: 0 is send score (4), 1 is top ranking (5), 2 is
                    // ranking around (6).
                    switch(m_selectItem)
                    {
                        case 0:
                            setOnlineState(4);
                            break;
                        case 1:
                            setOnlineState(5);
                            break;
                        case 2:
                            setOnlineState(6);
                            break;
                    }
                }
                break;
        }    
    }

    private void UpdateOnlineLogin()
    {

         switch(online_substate)
        {
            case 0:
                initInput();
                setOnlineSubState(3);
                break;

            case 1:
                m_sXPlayer.handleLogin();
                m_errorCode = m_sXPlayer.getLastError();
                if (m_errorCode != -1)
                {
                    setOnlineSubState (2);
                }
                break;

            case 2:
                // Reached only on a zero code, so login succeeded and the menu opens.
                setOnlineState(3);
                break;

           case 3:
                // A non-null result is stored in the selected field: 0 is the user name, any other
                // index the password.
                String ret = input(GLLibConfig.xplayer_MAX_USERNAME_PASSWORD_LEN);
                if (ret != null) {
                    if (m_selectItem == 0) {
                        inputUserName = ret;
                    } else {
                            inputUserPassword = ret;
                    }
                }

                if (IsKeyPressed(2))
                {
                    m_selectItem = (m_selectItem + 1)%2;
                    // Input restarts whenever the selection moves, so text typed for one field is
                    // not carried into the next.
                    initInput();
                }
                else if (IsKeyPressed(1))
                {
                    initInput();
                    m_selectItem = (m_selectItem - 1) < 0 ? 1 : (m_selectItem - 1);
                }
                else if (IsKeyPressed(5))
                {
                    setOnlineSubState (1);
                    // The selection is reset so the menu opens on its first item after login.
                    m_selectItem = 0;
                    m_sXPlayer.sendLogin(inputUserName, inputUserPassword, "EN");
                }
                else if (IsKeyPressed(19))
                {
                    ResetKey();
                    SwitchState(STATE_MENU_MAIN);
                }
                else if (IsKeyPressed(18))//Register Now
                {
                    setOnlineState(2);
                }
                break;
        }
        
    }

    private void UpdateOnlineRegister()
    {      
        switch(online_substate)
        {
            case 0:
                initInput();
                setOnlineSubState(3);
                break;

            case 1:
                m_sXPlayer.handleRegister();
                m_errorCode = m_sXPlayer.getLastError();
                if(m_errorCode != -1)
                    setOnlineSubState (2);
                break;

            case 2:
                // registered: log in right away with the new account, the menu then opening on
                // its first item
                setOnlineState(1);
                m_selectItem = 0;
                // The order matters: setOnlineState(1) resets the substate to 0, so the substate
                // must be set afterwards. Setting it to 1 skips the login input screen and waits
                // for the reply to the sendLogin below.
                setOnlineSubState(1);
                m_sXPlayer.sendLogin(inputUserName, inputUserPassword, "EN");
                break;

            case 3:
                // Field index 0..3 maps to name, password, nationality and email, the same order
                // as the rows painted in PaintOnlineRegister.
                String ret = input(64);
                if (ret != null) {
                    if (m_selectItem == 0) {
                        inputUserName = ret;
                    } 
                    else if (m_selectItem == 1) {
                        inputUserPassword = ret;
                    } 
                    else if (m_selectItem == 2) {
                        inputUserNationality = ret;
                    } 
                    else if (m_selectItem == 3) {
                        inputUserEmail = ret;
                    }
                }

                if (IsKeyPressed(2))
                {
                    m_selectItem = (m_selectItem + 1) % 4;
                    initInput();
                }
                else if (IsKeyPressed(1))
                {
                    initInput();

                    m_selectItem = (m_selectItem - 1) < 0 ? 3 : (m_selectItem - 1);
                }
                 else if (IsKeyPressed(5))
                {
                    setOnlineSubState (1);
                    // The arguments go in the order name, password, email, nationality, which
                    // differs from the field order on screen.
                    m_sXPlayer.sendRegister(inputUserName, inputUserPassword, inputUserEmail, inputUserNationality, false);
                }
                else if (IsKeyPressed(19))//Login Now
                {
                    setOnlineState(1);
                }
                break;
        }

    }

   public void UpdateOnlineSendScore()
    {

        switch(online_substate)
        {
            case 0:
                // This screen turns num on, and input() toggles it. The login, register and send-score
                // screens print "num" or "en" from it in the top-left corner.
                num = true;
                initInput();
                setOnlineSubState(3);
                break;

            case 1:
                
                m_sXPlayer.handleHighscore();
                m_errorCode = m_sXPlayer.getLastError();
                // Back cancels the wait for the reply.
                if (m_errorCode == -1 && IsKeyPressed(19))
                {
                    setOnlineState(3);
                    m_sXPlayer.cancel();
                }
                else if (m_errorCode != -1)
                {
                     // The rank is read only once the reply has arrived. It is shown when substate
                     // 3 is reached through 2 with the flag cleared.
                     m_curRank = m_sXPlayer.getNewRankAfterScoreSending();
                    setOnlineSubState (2);
                }
                break;

            case 2:
                 // On success this goes straight back to input, so another score can be sent from
                 // the same screen.
                 setOnlineSubState(3);

                break;

            case 3:

                 String ret = input(6);
                 if (ret != null)
                 {
                    // Input is capped at 6 characters, so the most is 999999, which fits an int.
                    // An empty or non-digit string makes parseInt throw NumberFormatException,
                    // which leaves game_handleMessage_STATE_ONLINE.
                    m_hiscore = Integer.parseInt(ret);
                 }
                 if (IsKeyPressed(5))
                    {
                        setOnlineSubState (1);
                        m_sXPlayer.sendHighscore(m_hiscore, 0, 1);
                    }
                    else if (IsKeyPressed(19))
                    {
                        // The rank is cleared on Back so it does not appear the next time the
                        // screen is entered.
                        m_curRank = 0;
                        setOnlineState(3);
                    }
                 break;
        }
   }

    public void UpdateOnlineRanking()
    {
        switch(online_substate)
        {
            case 0:
                m_sXPlayer.sendRankGet(0, 0, 10, 1, true, 0);
                setOnlineSubState(1);
                break;

            case 1:
                m_sXPlayer.handleRankGet();
                m_errorCode = m_sXPlayer.getLastError();
                if (m_errorCode != -1)
                {
                    setOnlineSubState (2);
                }
                break;

            case 2:
                // A successful reply switches to the list. Back returns to the menu, which
                // re-enters at substate 0 and goes straight to 3.
                setOnlineSubState(3);
                break;
                
            case 3:
                if (IsKeyPressed(19))
                {
                    setOnlineState(3);
                }
                break;
        }
    }

     public void UpdateOnlineRankingAround()
    {
        switch(online_substate)
        {
            case 0:
                m_sXPlayer.sendRankGetAroundPlayer(0, 5, 1, 0);
                setOnlineSubState(1);
                break;

            case 1:
                m_sXPlayer.handleRankGetAroundPlayer();
                m_errorCode = m_sXPlayer.getLastError();
                if (m_errorCode != -1)
                {
                    setOnlineSubState (2);
                }
                break;

            case 2:
                setOnlineSubState(3);
                break;

            case 3:
                if (IsKeyPressed(19))
                {
                    setOnlineState(3);
                }
                break;
        }
    }

    /*
     * Multi-tap text input: key codes 6..15 are the digit keys,
     * 16 toggles number mode and 17 deletes.
     */
    public String input(int max) {
        if (m_keycode != 0) {
            if (m_keycode >= 6 && m_keycode <= 15) {
                if (inputString == null) {
                    inputString = new StringBuffer();
                }
                lastPressTime = System.currentTimeMillis();
                // A repeat press of the same key cycles through that key's letters. Example: key 8
                // pressed twice gives Index 0 then 1, so the pending char is keymap[2][1]. Key 6
                // never cycles, and nothing cycles in number mode.
                if (lastKey == m_keycode && !num && m_keycode != 6) {
                    Index = (Index + 1) % keymap[m_keycode - 6].length;
                    confirm = false;
                } else {
                    if (!num) {
                        Index = 0;
                    } else {
                        // Number mode always takes the last entry of the key's row and never
                        // cycles.
                        Index = keymap[m_keycode - 6].length - 1;
                    }
                    // A new key commits the previous pending char before its own char becomes
                    // pending. Once max is reached the char is dropped, not truncated later.
                    if (lastKey != 0) {
                        confirm = true;
                        if (inputString.length() < max) {
                            inputString.append(curInputChar);
                        }
                    } else {
                        confirm = false;
                    }
                }
                curInputChar = keymap[m_keycode - 6][Index];
                lastKey = m_keycode;
            } else if (m_keycode == 17) {
                // Delete first cancels a pending char. Only when nothing is pending does it remove
                // the last committed char, so an empty buffer is left alone.
                if (lastPressTime != 0) {
                    lastPressTime = 0;
                    lastKey = 0;
                    confirm = false;
                    curInputChar = 0;
                } else {
                    if (inputString != null&& inputString.length() != 0) {
                        inputString.deleteCharAt(inputString.length() - 1);
                    }
                }
            } else if (m_keycode == 16) {
                num = !num;
            }
            // Clear the key so one press is handled only once, even if input() runs again before
            // the next key read.
            m_keycode = 0;
        }

        // Timeout commit: a pending char older than 1000 ms joins the buffer, so the next press of
        // the same key starts a new letter.
        if (lastPressTime != 0 && System.currentTimeMillis() - lastPressTime > 1000) {
            if (inputString.length() < max) {
                inputString.append(curInputChar);
            }
            lastPressTime = 0;
            lastKey = 0;
            confirm = false;
            curInputChar = 0;
        }

        String temp;
        if (inputString == null) {
            temp = null;
        } else if (curInputChar == 0) {
            temp = inputString.toString();
        } else {
            // Preview only: append the pending char, copy the text, then remove it again so
            // inputString holds only committed chars. At max length the pending char is not shown.
            if (inputString.length() < max) {
                temp = inputString.append(curInputChar).toString();
                inputString.deleteCharAt(inputString.length() - 1);
            } else {
                temp = inputString.toString();
            }
        }

        return temp;
    }

    /**
     * Clears the buffer, so the next input() returns null until a digit key is pressed and then
     * starts from empty text.
     */
    private void initInput() {
        lastPressTime = 0;
        lastKey = 0;
        confirm = false;
        curInputChar = 0;
        inputString = null;
    }
	/*
	 * LOGIN SEQUENCE:
	 *
	 * 1. GLOBAL INITIALIZATION ****************************************************
	 *
	 * 2. LOGIN ********************************************************************
	 *
	 *		obtain the server config, login at the web server and get the lobby server address
	 *
	 * 3. LOBBY ********************************************************************
	 *
	 *		connect to the lobby server
	 *		main lobby loop
	 *
	 * 4. GAME *********************************************************************
	 */

    public void game_handleMessage_STATE_MULTIPLAYER(int message) throws Exception {
		/****************************************************************************
		 * GLOBAL INITIALIZATION 															*
		 ****************************************************************************/
		if (message == MESSAGE_ENTER)
		{
			/* setup the softkeys */
			Softkeys_Init(-1, -1, false);

			/* instantiate the main XPlayer class */
			m_sXPlayer = new XPlayer( TestApp.s_cMIDletInstance );

			/* deploy the main lobby component in the initial state (get server config) */
			setLobbyState( LobbyState.LOBBY_GET_SERVER_CONFIG );
		}

		/* handle network updates */
		if (message == MESSAGE_UPDATE)
		{
			// Read the key before UpdateLobby so input() and the state handlers see this frame's
			// press.
			m_keycode = WasAnyKeyPressed();

			/* run lobby code */
			UpdateLobby();
		}

		if (message == MESSAGE_PAINT)
		{
			/* run lobby code */
			PaintLobby( g );
		}
    }

	private void setLobbyState( int state )
	{
		// Setting the same state again is a no-op. The substate, menu selection and text input are
		// reset only on a real change.
		if ( m_lobbyState!=state )
		{
			m_lobbyState = state;
			m_lobbySubState = 0;
			m_selectItem = 0;
            initInput();
		}
	}

	private void setLobbySubState( int substate )
	{
		// True only for the 0 -> 3 step, i.e. the first frame a screen becomes interactive. Any
		// other transition clears it.
		m_isLobbyDrawSetState =
			(m_lobbySubState==LobbySubState.Set &&
			substate==3);

		m_lobbySubState = substate;
	}

	private void UpdateLobby()
	{
		switch (m_lobbyState)
		{
        case LobbyState.LOBBY_LOGIN_WEB: // login web
			UpdateLobbyLoginWeb();
            break;
		case LobbyState.LOBBY_SET_STATE: // set user state
			UpdateLobbySetState();
            break;
		case LobbyState.LOBBY_GET_ADDRESS: // get lobby address
			UpdateLobbyGetAddress();
			break;

		case LobbyState.LOBBY_LOGIN: // connect to lobby server
			UpdateLobbyLogin();
			break;

			/* gamepanel/landjoin/championship */
		case LobbyState.LOBBY_GAME_INIT:
			UpdateLobbyGameInit();
			break;

			/* gamepanel/landjoin/championship */
		case LobbyState.LOBBY_IN_GAME:
			UpdateLobbyInGame();
			break;

		case LobbyState.LOBBY_IN_ROOM: // in lobby room
			UpdateLobbyInRoom();
			break;

		case LobbyState.LOBBY_AUTO_MATCH: // auto match
			UpdateLobbyAutoMatch();
			break;

		case LobbyState.LOBBY_MENU: // lobby menu
			UpdateLobbyMenu();
			break;


        case LobbyState.LOBBY_LIST_BY_NAME:
            UpdateLobbySearchByName();
            break;

        case LobbyState.LOBBY_LIST_BY_CONDITION:
            UpdateLobbySearchByCondition();
            break;

        case LobbyState.LOBBY_ROOM_LIST:
            UpdateLobbyRoomList();
            break;

        case LobbyState.LOBBY_ROOM_INFO:
            UpdateLobbyRoomInfo();
            break;

        case LobbyState.LOBBY_ERROR: // error
			UpdateLobbyError();
			break;


        case LobbyState.LOBBY_GET_SERVER_CONFIG: // get server config
			UpdateLobbyGetServConfig();
			break;

		case LobbyState.LOBBY_CREATE: // create room
			UpdateLobbyCreate();
			break;

        case LobbyState.LOBBY_SEARCH_MENU: // search menu
            UpdateLobbySearchMenu();
            break;
		default:
			break;
		}

		/* keep alive */
		if ( m_sXPlayer.isLoggedIn() )
		{
			m_sXPlayer.keepAlive();
		}

		/* receive server updates */
		m_sXPlayer.mpHandleUpdates();

		/* handle game update during multiplayer mode */
		DoGamePlay();
	}



	private void PaintLobby( Graphics g )
	{
		/* reset graphics */
		g.setColor( 0 );
		SetClip(0, 0, 240, 320);
		FillRect(0, 0, 240, 320);
		g.setColor( 0xffffff );

		// Substate 1 (request in flight) and states 1, 2 and 3 always show the waiting screen.
		if ( m_lobbySubState == LobbySubState.Wait ||
			 m_lobbyState == LobbyState.LOBBY_SET_STATE ||
			 m_lobbyState == LobbyState.LOBBY_GET_ADDRESS ||
			 m_lobbyState == LobbyState.LOBBY_LOGIN )
		{
			PaintLobbyWaiting( g );
		} else
		{
			// Outside substate 3 the frame stays cleared to black. States with no case below, e.g.
			// 26, also draw nothing.
			if ( m_lobbySubState!=LobbySubState.Display )
			{
				return;
			}

			switch ( m_lobbyState )
			{
			case LobbyState.LOBBY_ERROR:
				PaintLobbyError( g );
				break;
			case LobbyState.LOBBY_CREATE:
				PaintLobbyCreate( g );
				break;
				
			case LobbyState.LOBBY_LOGIN_WEB:
				PaintLobbyLoginWeb( g );
				break;

            case LobbyState.LOBBY_SEARCH_MENU:
                PaintLobbySearchMenu(g);
                break;

			case LobbyState.LOBBY_MENU:
				PaintLobbyMenu( g );
				break;

            case LobbyState.LOBBY_LIST_BY_NAME:
                PaintLobbySearchByName(g);
                break;

            case LobbyState.LOBBY_LIST_BY_CONDITION:
                PaintLobbySearchByCondition(g);
                break;

            case LobbyState.LOBBY_AUTO_MATCH:
				PaintLobbyAutoMatch( g );
				break;

            case LobbyState.LOBBY_ROOM_LIST:
                PaintLobbyRoomList(g);
                break;

            case LobbyState.LOBBY_ROOM_INFO:
                PaintLobbyRoomInfo(g);
                break;

            case LobbyState.LOBBY_IN_ROOM:
				PaintLobbyInRoom( g );
				break;

			case LobbyState.LOBBY_GAME_INIT:
				PaintLobbyGameInit( g );
				break;

			case LobbyState.LOBBY_IN_GAME:
				PaintLobbyInGame( g );
				break;
			}
		}
	}

	private void PaintLobbyWaiting( Graphics g )
	{
		m_frame++;
		g.setColor(0xffffff);
        g.drawString("---- Processing ----", 120, 20, Graphics.TOP | Graphics.HCENTER);
		String tmp = "Please wait ";
        // The dot count is (m_frame / 2) % 15, i.e. 0..14. Each step lasts two frames, so the
        // cycle is 30 frames.
        for (int i = 0; i < (m_frame / 2) % 15; i++) {
			tmp += ".";
		}
        g.drawString(tmp, 60, 160, Graphics.BOTTOM | Graphics.LEFT);

		if ( m_lobbyState == LobbyState.LOBBY_AUTO_MATCH )
		{
			/* allow cancelling of an auto match */
			DrawSoftKey( g, "Cancel", null, null );
		}
	}

	private void PaintLobbyError( Graphics g )
	{
		g.setColor( 0xffffff );
        g.drawString( "---- Lobby Error ----", 120, 20, Graphics.TOP | Graphics.HCENTER );
        g.drawString( "Lobby Error occurred.", 120, 150, Graphics.BOTTOM | Graphics.HCENTER );
        g.drawString( "Error code: " + m_lobbyErrorCode, 120, 170, Graphics.BOTTOM | Graphics.HCENTER );
        DrawSoftKey(g, null, null, "Back");
    }

	private void UpdateLobbyError()
	{
		switch ( m_lobbySubState )
		{
		case LobbySubState.Set:
			setLobbySubState( LobbySubState.Display );
			break;

		case LobbySubState.Display:
			if ( IsKeyPressed(19) )
			{
				// Back disconnects, and the disconnect's answer leaves for the main menu; without a
				// connection it leaves at once.
				if ( m_sXPlayer.mpIsConnected() )
				{
					m_sXPlayer.mpSendDisconnect();
				}
				else
				{
					OnMPDisconnectSuccess();
				}
			}
			break;
		}
	}

	private void UpdateLobbyGetServConfig()
	{
		switch ( m_lobbySubState )
		{
		case LobbySubState.Set:
			/* load server config */
			if ( m_sXPlayer.LoadServerConfig() )
			{
				m_errorCode = 0;
				setLobbySubState( LobbySubState.Process );
				break;
			}

			// Shown pattern for each request: substate 0 sends, 1 polls until getLastError() is
			// not -1, and 2 moves to the next state or to 24 on any nonzero code.
			m_sXPlayer.sendGetServerConfig();
			setLobbySubState( LobbySubState.Wait );
			break;

		case LobbySubState.Wait:
			m_sXPlayer.handleGetServerConfig();
			m_errorCode = m_sXPlayer.getLastError();

			/* -1 means still waiting for the response */
			if ( m_errorCode != -1 )
			{
				setLobbySubState( LobbySubState.Process );
			}
			break;

		case LobbySubState.Process:
			if ( m_errorCode == 0 )
			{
				/* continue server login sequence */
                setLobbyState(LobbyState.LOBBY_LOGIN_WEB);
			}
            else
            {
				setLobbyState( LobbyState.LOBBY_ERROR );
			}
			break;
		}
	}

    private void PaintLobbyLoginWeb(Graphics g) {
        g.setColor(0xffffff);
        g.drawString("---- Login ----", 120, 20, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < s_inputLogin.length; i++) {
            if (m_selectItem == i) {
                g.setColor(0x00ff00);
                g.drawString(">", 20, i * 30 + 140, Graphics.BOTTOM | Graphics.RIGHT);
            }
            g.drawString(s_inputLogin[i], 120, i * 30 + 140, Graphics.BOTTOM | Graphics.RIGHT);
            g.setColor(0xffffff);
        }
        g.drawString(inputUserName, 120, 140, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(inputUserPassword, 120, 170, Graphics.BOTTOM | Graphics.LEFT);
        DrawSoftKey(g, null, "Ok", "Back");
    }

	private void UpdateLobbyLoginWeb()
	{
		switch ( m_lobbySubState )
		{
        case LobbySubState.Set:
            initInput();
			setLobbySubState( LobbySubState.Display );
			break;

		case LobbySubState.Wait:
            m_sXPlayer.handleLogin();
			// -1 means no reply yet; keep polling each frame.
			m_errorCode = m_sXPlayer.getLastError();
			if ( m_errorCode != -1 )
			{
				setLobbySubState( LobbySubState.Process );
			}
			break;

		case LobbySubState.Process:
			if ( m_errorCode == 0 )
			{
				setLobbyState( LobbyState.LOBBY_SET_STATE );
			} else
			{
				setLobbyState( LobbyState.LOBBY_ERROR );
			}
			break;

		case LobbySubState.Display:
            // ret stays null until the user types, so the default field text is kept until then.
            String ret = input(GLLibConfig.xplayer_MAX_USERNAME_PASSWORD_LEN);
            if (ret != null) {
                if (m_selectItem == 0) {
                    inputUserName = ret;
                } else {
                    inputUserPassword = ret;
                }
            }

            if (IsKeyPressed(2)) {
                // Up and down wrap between the two fields and reset the text buffer. Typing after
                // a switch replaces that field's value instead of appending to it.
                m_selectItem = (m_selectItem + 1) % 2;
                initInput();
            } else if (IsKeyPressed(1)) {
                initInput();
                m_selectItem = m_selectItem - 1 < 0 ? 1 : m_selectItem - 1;
            } else if (IsKeyPressed(5)) {
                // The substate is set before sending so the waiting screen shows while the reply
                // is pending.
                m_selectItem = 0;
                setLobbySubState(LobbySubState.Wait);
                m_sXPlayer.sendLogin(inputUserName, inputUserPassword, "EN");
            } else if (IsKeyPressed(19)) {
                SwitchState(STATE_MENU_MAIN);
            }
            break;
		}
	}

	private void UpdateLobbySetState()
	{
		switch ( m_lobbySubState )
		{
		case LobbySubState.Set:
			m_sXPlayer.sendSetUserState(3);
			setLobbySubState( LobbySubState.Wait );
			break;

		case LobbySubState.Wait:
			m_sXPlayer.handleSetUserState();
			m_errorCode = m_sXPlayer.getLastError();
			if ( m_errorCode != -1 )
			{
				setLobbySubState( LobbySubState.Process );
			}
			break;

		case LobbySubState.Process:
			if ( m_errorCode == 0 )
			{
				setLobbyState( LobbyState.LOBBY_GET_ADDRESS );
			} else
			{
				setLobbyState( LobbyState.LOBBY_ERROR );
			}
			break;
		}

	}

	private void UpdateLobbyGetAddress()
	{
		switch ( m_lobbySubState )
		{
		case LobbySubState.Set:
			m_sXPlayer.sendGetLobbyServer();
			setLobbySubState( LobbySubState.Wait );
			break;

		case LobbySubState.Wait:
			m_sXPlayer.handleGetLobbyServer();
			m_errorCode = m_sXPlayer.getLastError();
			if ( m_errorCode != -1 )
			{
				setLobbySubState( LobbySubState.Process );
			}
			break;

		case LobbySubState.Process:
			if ( m_errorCode == 0 )
			{
                // set the class to receive lobby update notifications
                m_sXPlayer.SetLobbyObserver( this );
				setLobbyState( LobbyState.LOBBY_LOGIN );
			} else
			{
				setLobbyState( LobbyState.LOBBY_ERROR );
			}
			break;
		}
	}

	/* ESTABLISH A CONNECTION WITH THE LOBBY SERVER */
	private void UpdateLobbyLogin()
	{
		switch ( m_lobbySubState )
		{
		// Only substate 0 is handled; nothing in this method leaves substate 1 after the
		// connection request.
		case LobbySubState.Set:
			/* attempt to establish a connection to the server */
			m_sXPlayer.mpSendEstablishConnection();
			setLobbySubState( LobbySubState.Wait );
			break;

		}
	}

	private void UpdateLobbyCreate()
	{
		switch (m_lobbySubState)
		{
		case LobbySubState.Set:
			setLobbySubState( LobbySubState.Display );
			break;

		case LobbySubState.Display:
			if ( IsKeyPressed(5) )
			{
				if(m_selectedIndex==0)
				{
					//Max count
					m_cCurrentRoom.m_iCount --;
					// Max count steps down and wraps below 1 back to 2: 2 -> 1 -> 2.
					if(m_cCurrentRoom.m_iCount<1)
					{
						m_cCurrentRoom.m_iCount = 2;
					}
				}
				else if(1==m_selectedIndex) //visibility
				{
					m_cCurrentRoom.m_bVisibility = !m_cCurrentRoom.m_bVisibility;
				}
				else if(2==m_selectedIndex) //lock
				{
					m_cCurrentRoom.m_bLocked = !m_cCurrentRoom.m_bLocked;
				}
				else if(3==m_selectedIndex) //timer
				{
		            // The index cycles 0, 1, 2, so TESTGAME_GAMEPARAM_TIMER needs at least three
		            // entries.
		            m_timerIndex++;
		            if (m_timerIndex > 2)
		            {
		            	m_timerIndex=0;
		            }
		            m_sGameTimerParam = new String(TESTGAME_GAMEPARAM_TIMER[m_timerIndex]);
				}
			} else if ( IsKeyPressed(19) )
			{
				/* create lobby */
				String playerParam = null;
				if(null!=m_cPlayerSelf)
				{
					playerParam = m_cPlayerSelf.m_sPlayerParam;
				}

				m_cCurrentRoom.m_sGameParam = m_sGameTimerParam;
				m_selectedIndex = 0;
				// Integer.parseInt throws NumberFormatException if this param is missing or not
				// numeric.
				int pCount = Integer.parseInt(m_sXPlayer.GetParam("GameParamCount"));
				final String pParam = m_sXPlayer.GetParam("GameParamType");

				LobbyQuery pLobbyQuery = new LobbyQuery(pCount, pParam);
				pLobbyQuery.SetParameterValue(0, m_sGameTimerParam);

				setLobbySubState( LobbySubState.Wait );
				//Use login name as lobby name.
				m_cCurrentRoom.m_sName = new String(m_sXPlayer.getUserName());
				m_sXPlayer.mpSendCreateLobby(m_cCurrentRoom.m_sName,
							m_cCurrentRoom.m_bVisibility? (byte) 1 : (byte) 0,
							m_cCurrentRoom.m_bLocked? (byte) 1 : (byte) 0,
							m_cCurrentRoom.m_iCount,
							m_cCurrentRoom.m_sGameParam,
							playerParam,
							pLobbyQuery);
			} else if ( IsKeyPressed(18) )
			{
				/* return to previous state */
				m_selectedIndex = 0;
				setLobbyState( LobbyState.LOBBY_MENU );
			}else if ( IsKeyPressed(1)){
				// Clamped to the four rows 0..3, with no wrap.
				m_selectedIndex = m_selectedIndex-1>0? m_selectedIndex-1:0;
			}else if ( IsKeyPressed(2)){
				m_selectedIndex = m_selectedIndex+1>=4? 3:m_selectedIndex+1;
			}
			break;

		default:
			break;
		}
	}

	public void PaintLobbyCreate( Graphics g )
	{
		g.drawString( "--- Create Room ---", 120, 20, Graphics.BOTTOM|Graphics.HCENTER );
        int x = 120;
        int y = 60;

		g.drawString("Press select to change value", x, y, Graphics.BOTTOM|Graphics.HCENTER);
		y += 40;
		g.drawString("--- Lobby Parameter ---", x, y, Graphics.BOTTOM|Graphics.HCENTER );
		y += 20;
		if(m_selectedIndex<3)
		{
			g.drawString( ">",20,120+20*m_selectedIndex, Graphics.BOTTOM|Graphics.LEFT );
		}
		else//the timer row sits below the game parameter header
		{
			// Rows 0..2 sit at y 120, 140 and 160. The timer row is at 220, hence index 3 -> 120 +
			// 20 * 5 = 220.
			g.drawString( ">",20,120+20*(m_selectedIndex+2), Graphics.BOTTOM|Graphics.LEFT );
		}
		g.drawString( "Max Count:"+m_cCurrentRoom.m_iCount, x, y, Graphics.BOTTOM|Graphics.HCENTER );
		y += 20;
		g.drawString("Visibility:"+(m_cCurrentRoom.m_bVisibility?"Yes":"No"), x, y, Graphics.BOTTOM|Graphics.HCENTER );
		y += 20;
		g.drawString("Lock:"+(m_cCurrentRoom.m_bLocked?"Yes":"No"), x, y, Graphics.BOTTOM|Graphics.HCENTER );
		y += 40;

		g.drawString("--- Game Parameter ---", x, y, Graphics.BOTTOM|Graphics.HCENTER );
		y += 20;
		g.drawString("Timer:"+m_sGameTimerParam, x, y, Graphics.BOTTOM|Graphics.HCENTER );

        DrawSoftKey( g, "Leave", "Select","Create");
	}

	private void UpdateLobbyInRoom()
	{
		switch( m_lobbySubState )
		{
		case LobbySubState.Set:
			setLobbySubState( LobbySubState.Display );
			break;

		case LobbySubState.Display:
			if ( IsKeyPressed(5) )
			{
				m_selectedIndex = 0;
                // get ready to start.
				m_sXPlayer.mpSendSetPlayerStatus((byte) 3);
			} else if ( IsKeyPressed(11) )
			{
				/* as host, kick selected player out of room */
				if ( m_eUserType == UserType.HOST )
				{
					// Row 0 is excluded from kicking, so 0 also means no selection.
					if(m_selectedIndex>0)
					{
						m_iPlayerKickOutIndex = m_selectedIndex;
						m_sXPlayer.mpSendKickOut( m_cPlayerList[m_iPlayerKickOutIndex].m_sName );
					}
					// Selection resets after every kick attempt, so the next up/down starts from
					// 1.
					m_selectedIndex = 0;
				}
			} else if ( IsKeyPressed(19) )
			{
				if ( m_eUserType == UserType.HOST )
				{
					/* start game */
					m_selectedIndex = 0;
					m_sXPlayer.mpSendLaunchLobbyGame();
				}
			} else if ( IsKeyPressed(18) )
			{
				/* leave the lobby */
				m_selectedIndex = 0;
				m_sXPlayer.mpSendLeaveLobby();
			} else if ( IsKeyPressed(1) )
			{
				if ( m_eUserType == UserType.HOST )
				{
					// Host selection is limited to rows 1..m_iPlayerCount - 1. From 0, up jumps to
					// 1.
					m_selectedIndex = m_selectedIndex - 1 > 1 ? m_selectedIndex - 1 : 1;
				}
			} else if ( IsKeyPressed(2) )
			{
				if ( m_eUserType == UserType.HOST )
				{
					// With 2 players the only selectable row is 1.
					m_selectedIndex = m_selectedIndex + 1 >= m_iPlayerCount - 1 ? m_iPlayerCount - 1 : m_selectedIndex + 1;
				}
			}
			break;

		default:
			break;
		}
	}

	public void PaintLobbyInRoom( Graphics g )
	{
		g.drawString( "--- Game Lobby ---", 120, 20, Graphics.BOTTOM|Graphics.HCENTER );
		int	x = 20;
		int y = 60;

		g.drawString( "Lobby Name: " + m_cCurrentRoom.m_sName, x, y, Graphics.BOTTOM | Graphics.LEFT );
		y += 20;
		g.drawString( "My Name: " + m_cPlayerSelf.m_sName, x, y, Graphics.BOTTOM | Graphics.LEFT );
		y += 40;

		/* print the softkeys - if host, show ready and start, else show ready only */
		if ( m_eUserType == UserType.HOST )
		{
			g.drawString( "Press 5 to KICK", 120, 280, Graphics.BOTTOM|Graphics.HCENTER );
			//can't kick host himself
            DrawSoftKey( g, "Leave", "Ready", "Start" );
		} else if ( m_eUserType == UserType.CLIENT )
		{
            DrawSoftKey( g, "Leave",(m_cPlayerSelf.m_bState == 4? null: "Ready"), null); //no ready for a spectator
		}

		// The player table is drawn only for 1 or 2 players.
		if ( m_iPlayerCount > 2 || m_iPlayerCount <= 0 )
		{
			return;
		}

        g.drawString("Index", x, y, Graphics.BOTTOM | Graphics.LEFT);
        x += 30;
        g.drawString("Name", x, y, Graphics.BOTTOM | Graphics.LEFT);
        x += 40;
        g.drawString("Nation", x, y, Graphics.BOTTOM | Graphics.LEFT);
        x += 40;
        g.drawString("Role", x, y, Graphics.BOTTOM | Graphics.LEFT);
        x += 50;
        g.drawString("Status", x, y, Graphics.BOTTOM | Graphics.LEFT);
		y += 20;

		for ( int i = 0; i < m_iPlayerCount; i++ )
		{
			x = 20;
			PlayerInfo	player = m_cPlayerList[i];

			// The cursor shows only for the host with a row above 0 selected.
			if ( m_eUserType == UserType.HOST && m_selectedIndex > 0 && m_selectedIndex == i )
			{
				g.drawString( ">", x - 10, y, Graphics.BOTTOM|Graphics.LEFT );
			}
            //row number
            g.drawString("" + i, x, y, Graphics.BOTTOM | Graphics.LEFT);
            /* print the name and nationality */
            x += 30;
			g.drawString( player.m_sName, x, y, Graphics.BOTTOM | Graphics.LEFT );
            x += 40;
            g.drawString( player.m_sNationality, x, y, Graphics.BOTTOM | Graphics.LEFT );

            // States 2..6 set the role and status columns. Any other value leaves both columns
            // blank.
            if (2 == player.m_bState) {
                x += 40;
                g.drawString("Player", x, y, Graphics.BOTTOM | Graphics.LEFT);
                x += 50;
                g.drawString("Unready", x, y, Graphics.BOTTOM | Graphics.LEFT);
            } else if (3 == player.m_bState) {
                x += 40;
                g.drawString("Player", x, y, Graphics.BOTTOM | Graphics.LEFT);
                x += 50;
                g.drawString("Ready", x, y, Graphics.BOTTOM | Graphics.LEFT);
            } else if (4 == player.m_bState) {
                x += 40;
                g.drawString("Spectator", x, y, Graphics.BOTTOM | Graphics.LEFT);
                x += 50;
                g.drawString("Online", x, y, Graphics.BOTTOM | Graphics.LEFT);
            } else if (5 == player.m_bState) {
                x += 40;
                g.drawString("Player", x, y, Graphics.BOTTOM | Graphics.LEFT);
                x += 50;
                g.drawString("Offline", x, y, Graphics.BOTTOM | Graphics.LEFT);
            } else if (6 == player.m_bState) {
                x += 40;
                g.drawString("Spectator", x, y, Graphics.BOTTOM | Graphics.LEFT);
                x += 50;
                g.drawString("Offline", x, y, Graphics.BOTTOM | Graphics.LEFT);
            }
			y += 20;
		}
	}

	public void PaintLobbyMenu( Graphics g )
	{
		g.drawString( "--- Lobby Menu ---", 120, 20, Graphics.BOTTOM|Graphics.HCENTER );

		for ( int i = 0; i < s_lobbyMenu.length; i++ )
		{
			g.setColor( 0xffffff );
			if ( i == m_lobbyMenuItem )
			{
				g.setColor( 0xff00 );
				g.drawString( ">", 20, i * 20 + 60, Graphics.BOTTOM|Graphics.LEFT );
			}
			g.drawString( s_lobbyMenu[i], 120, i * 20 + 60, Graphics.BOTTOM|Graphics.HCENTER );
		}
	}

	public void UpdateLobbyMenu()
	{
		if ( m_lobbySubState==LobbySubState.Set )
		{
			m_lobbyMenuItem = 0;
			setLobbySubState( LobbySubState.Display );
		}

		if ( IsKeyPressed(1) )
		{
			// Menu selection is clamped at both ends, with no wrap.
			m_lobbyMenuItem = m_lobbyMenuItem - 1 > 0 ? m_lobbyMenuItem - 1 : 0;
        } else if ( IsKeyPressed(2) )
		{
			m_lobbyMenuItem = m_lobbyMenuItem + 1 >= s_lobbyMenu.length ? s_lobbyMenu.length - 1 : m_lobbyMenuItem + 1;
        } else if ( IsKeyPressed(5) || IsKeyPressed(18))
		{
			switch ( m_lobbyMenuItem )
			{
			case 0:
				/* create a room */
				setLobbyState( LobbyState.LOBBY_CREATE );
				break;

            case 1:
                /* open the search menu */
                setLobbyState(LobbyState.LOBBY_SEARCH_MENU);
                break;

            case 2:
				/* auto match select screen */
				setLobbyState( LobbyState.LOBBY_AUTO_MATCH );
				break;

			case 3: //exit
				/* disconnect from the lobby */
				m_sXPlayer.mpSendDisconnect();
				break;
			}
		}
	}

 public void PaintLobbySearchMenu(Graphics g){
	 g.drawString("--- Search Lobby ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);

  for(int i=0;i<s_lobbySearchMenu.length;i++)	 {
    g.setColor(0xffffff);

    if(i == m_lobbyMenuItem) {
	  g.setColor(0x00ff00);
      g.drawString(">", 20, i*20 + 60	, Graphics.BOTTOM|Graphics.LEFT);			
    }
	
	g.drawString(s_lobbySearchMenu[i], 120, i*20 + 60, Graphics.BOTTOM|Graphics.HCENTER );
  }
}

 public void UpdateLobbySearchMenu (){
	 if(m_lobbySubState == LobbySubState.Set){
	    m_lobbyMenuItem = 0;
		setLobbySubState(LobbySubState.Display);
	 } else if (IsKeyPressed(1)) {
	    // Moving up clamps at the first item: from 1 or 0 the result is 0.
	    m_lobbyMenuItem = (m_lobbyMenuItem-1) > 0 ? (m_lobbyMenuItem-1) : 0;   
	 } else if (IsKeyPressed(2)) {
	    // Moving down clamps at the last item: with two entries, index 1 stays 1.
	    m_lobbyMenuItem = (m_lobbyMenuItem+1) >= s_lobbySearchMenu.length ? s_lobbySearchMenu.length-1 : (m_lobbyMenuItem+1);
	 } else if (IsKeyPressed(5) || IsKeyPressed(18)) {
	    switch(m_lobbyMenuItem) {
		  case 0:
		    setLobbyState(LobbyState.LOBBY_LIST_BY_CONDITION);
			 break;
		  case 1:
		    setLobbyState(LobbyState.LOBBY_LIST_BY_NAME);
			 break;
			 default:
				break;
	    }	
	  }
    }

  public void PaintLobbySearchByCondition(Graphics g){
	 g.drawString("--- Search Lobby ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);
	 int x = 40;
	 int y = 60;

	 y+=20;
  	 g.drawString("Condition Filter", 120, y, Graphics.BOTTOM | Graphics.HCENTER);

	 y+=40; 
	 // The marker y is index*20+120, matching the three value rows drawn at 120, 140 and 160.
	 g.drawString(">", 20, m_selectedIndex*20+120	, Graphics.BOTTOM|Graphics.LEFT);
  	 g.drawString("Start index: " + m_cFilterCondition.m_iStartIndex, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y+=20;
  	 g.drawString("Count: " + m_cFilterCondition.m_iCount, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y+=20;
  	 g.drawString("Timer: " + m_sGameTimerParam, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 g.drawString("Press 'Select' to change value.", 120, 280, Graphics.BOTTOM | Graphics.HCENTER);
	 DrawSoftKey(g, "Leave",  "Select", "Start");
 }
  
 public void UpdateLobbySearchByCondition(){
	  if(m_lobbySubState == LobbySubState.Set){
    	 m_selectedIndex = 0;
 		 m_cFilterCondition = new FilterCondition();
 		 setLobbySubState(LobbySubState.Display);
 	  }	
	  else if(IsKeyPressed(1)){
	     m_selectedIndex =  (m_selectedIndex - 1) > 0 ? (m_selectedIndex - 1) : 0;	 
	 }
	  else if(IsKeyPressed(2)){
	     m_selectedIndex =  (m_selectedIndex + 1) >= 3 ? 2 : (m_selectedIndex + 1);
	 } 
	  else if (IsKeyPressed(5))  {  
		 if(m_selectedIndex == 0) {
			// Start index cycles 0, 10, ... 100, and the next press (110) wraps to 0.
			m_cFilterCondition.m_iStartIndex += 10;
			if(m_cFilterCondition.m_iStartIndex>100) m_cFilterCondition.m_iStartIndex = 0;		 
	     } else if (m_selectedIndex == 1) {
  		    // Count cycles downward 10, 9, ... 1, then wraps back to 10, so it always fits the
  		    // byte cast in the request.
  		    m_cFilterCondition.m_iCount--;
            if(m_cFilterCondition.m_iCount < 1)
				m_cFilterCondition.m_iCount = 10;				
	     }else if (m_selectedIndex == 2) {
			// The timer index cycles 0..2, so TESTGAME_GAMEPARAM_TIMER needs at least three
			// entries.
			m_timerIndex++;
            if(m_timerIndex > 2)
				m_timerIndex = 0;	
	  	    m_sGameTimerParam = TESTGAME_GAMEPARAM_TIMER[m_timerIndex];	
		 }
	 }else if (IsKeyPressed(18)){
    	setLobbyState(LobbyState.LOBBY_MENU);
     } else if (IsKeyPressed(19)){
	    // Integer.parseInt throws NumberFormatException unless the parameter is a decimal integer.
	    int pCount =  Integer.parseInt(m_sXPlayer.GetParam("GameParamCount"));
		String pParam = m_sXPlayer.GetParam("GameParamType");
		m_cFilterCondition.m_cLobbyQuery = new LobbyQuery(pCount, pParam);
		m_cFilterCondition.m_cLobbyQuery.AddQueryCondition(0, (byte) 2, m_sGameTimerParam);
		m_sXPlayer.mpSendGetLobbyList(m_sXPlayer.getUserNumber(), 
												m_cFilterCondition.m_iStartIndex,
												(byte)m_cFilterCondition.m_iCount,
		 										m_cFilterCondition.m_cLobbyQuery, 
												m_cFilterCondition.m_bCheckJoinable ? (byte) 1 : (byte) 0);
		setLobbySubState(LobbySubState.Wait);
	 }
 }

 public void PaintLobbySearchByName(Graphics g){
	 g.drawString("--- Search Lobby ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);
	 int x = 40;
	 int y = 60;

	 y+=20;
  	 g.drawString("Condition Filter", 120, y, Graphics.BOTTOM | Graphics.HCENTER);
	 y+=40;
	 g.drawString(">", 20, y, Graphics.BOTTOM | Graphics.LEFT);
  	 g.drawString("Name: " + m_sQueryName, x, y, Graphics.BOTTOM | Graphics.LEFT);
	 DrawSoftKey(g, "Leave", null,  "Start");
 }
 
 public void UpdateLobbySearchByName(){
    if(m_lobbySubState == LobbySubState.Set){
    	initInput();
    	setLobbySubState(LobbySubState.Display);
    }
    else if(m_lobbySubState == LobbySubState.Display){
    	// A null result leaves the previous query name unchanged.
    	String ret = input(GLLibConfig.xplayer_MAX_USERNAME_PASSWORD_LEN);
    	if(ret != null)
    		m_sQueryName = ret;
    	 
    	if(IsKeyPressed(18))
    		setLobbyState(LobbyState.LOBBY_MENU);
    	else if(IsKeyPressed(19)){
    		m_sXPlayer.mpSendGetLobbyForName(m_sQueryName);
    		setLobbySubState(LobbySubState.Wait);
    	}
    }
 }
 
 public void PaintLobbyRoomList(Graphics g){
	 g.drawString("--- Lobby Room List ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);
	 int spaceX = 20, x = 0;
	 int spaceY = 20, y = 0;

	 if(m_iRoomCount > 0)
	 {
		 x = 20;
		 y = 60;

		 //title
		 g.drawString("Index", x, y, Graphics.BOTTOM | Graphics.LEFT);
		 x+= spaceX*2;
		 g.drawString("Lobby", x, y, Graphics.BOTTOM | Graphics.LEFT);
		 x+= spaceX*2;
		 g.drawString("Country", x, y, Graphics.BOTTOM | Graphics.LEFT);
		 x+= spaceX*2;
		 g.drawString("Count", x, y, Graphics.BOTTOM | Graphics.LEFT);
		 x+= spaceX*2;
		 g.drawString("Status", x, y, Graphics.BOTTOM | Graphics.LEFT);

		 y+=spaceY;
		 for(int i=0;i< m_iRoomCount; i++){
			x = 20;
			
			if(i == m_selectedIndex)
		 		g.drawString(">", 10, y, Graphics.BOTTOM | Graphics.LEFT);

			 g.drawString((i+1)+"", x, y, Graphics.BOTTOM | Graphics.LEFT);

			x += spaceX*2;
			g.drawString(m_cRoom[i].m_sName, x, y, Graphics.BOTTOM | Graphics.LEFT);

			x += spaceX*2;
			g.drawString(m_cRoom[i].m_sNationality, x, y, Graphics.BOTTOM | Graphics.LEFT);

			x += spaceX*2;
			g.drawString(m_cRoom[i].m_iCount + "", x, y, Graphics.BOTTOM | Graphics.LEFT);

			x += spaceX*2;
			g.drawString(m_cRoom[i].m_bLaunched ? "Launched" : "Unaunched", x, y, Graphics.BOTTOM | Graphics.LEFT);	

			y += spaceY;
		 }
	     DrawSoftKey(g, "Leave", null,  "Select");
	 } else {
		g.drawString("These is no lobby created ...", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
	    DrawSoftKey(g, "Leave", null, null);
    }	
 }
 
 public void UpdateLobbyRoomList() {
    if(m_lobbySubState == LobbySubState.Set){
		m_selectedIndex = 0;
		setLobbySubState(LobbySubState.Display);
    }else if(m_lobbySubState == LobbySubState.Display){
	   if(IsKeyPressed(18)){
    		setLobbyState(LobbyState.LOBBY_MENU);
	   } else if(IsKeyPressed(19)){
		  // nothing to select when no lobby was found
		  if(m_iRoomCount > 0){
			  // The up/down handlers keep m_selectedIndex within 0..m_iRoomCount-1 while rooms
			  // exist, so this index stays in range.
			  m_cCurrentRoom = m_cRoom[m_selectedIndex];
			  
			  // send msg to get lobby info
			  m_sXPlayer.mpSendGetLobbyInfo(m_cCurrentRoom.m_iID);
			  setLobbySubState(LobbySubState.Wait);
		  }
	   } else if(IsKeyPressed(1)){
		   m_selectedIndex--;
   		   if(m_selectedIndex < 0) 
   			   	m_selectedIndex = 0;  
	   } else if(IsKeyPressed(2))	{
		   m_selectedIndex++;
  	   	   if(m_selectedIndex >= m_iRoomCount)
  	   		   m_selectedIndex =  m_iRoomCount - 1;		 
	   }
    }
 }
 
 public void PaintLobbyRoomInfo(Graphics g){
	 g.drawString("--- Lobby Room Info ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);
	 
	 int x = 40;
	 int y = 60; 
	 
  	 g.drawString("Lobby name: " + m_cCurrentRoom.m_sName, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 20;
  	 g.drawString("Game param: " + m_cCurrentRoom.m_sGameParam, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 20;
  	 g.drawString("Visibility: " + (m_cCurrentRoom.m_bVisibility ? "YES" : "NO" ), x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 20;
  	 g.drawString("Locked: " + (m_cCurrentRoom.m_bLocked ? "YES" : "NO" ), x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 20;
  	 g.drawString("Player Number: " + m_cCurrentRoom.m_iPlayerNum, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 20;
  	 g.drawString("Spectator Numumber: " + m_cCurrentRoom.m_iSpectatorNum, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y+=40;
	 g.drawString("Join As: ", 120, y, Graphics.BOTTOM | Graphics.HCENTER);

	 y+=20;
	 // The marker follows the option rows: y reaches 220 for "Spectator", so index 0 maps to 220
	 // and index 1 to 240 ("Player").
	 g.drawString(">", 20, m_selectedIndex*20+220	, Graphics.BOTTOM|Graphics.LEFT);
	 g.drawString("Spectator", x, y, Graphics.BOTTOM|Graphics.LEFT);
	 y+=20;
	 g.drawString("Player", x, y, Graphics.BOTTOM|Graphics.LEFT);

	 DrawSoftKey(g, "Leave", null,  "Join");
 }

 public void UpdateLobbyRoomInfo(){
	 if(m_lobbySubState == LobbySubState.Set) {
		 setLobbySubState(LobbySubState.Display);
	 }else if(m_lobbySubState == LobbySubState.Display){
		 if(IsKeyPressed(18)){
		     setLobbyState(LobbyState.LOBBY_ROOM_LIST);
		 }else if (IsKeyPressed(19)) {
			 byte userStatus; 
			 // Row 0 is "Spectator" (status 4) and row 1 is "Player" (status 2), the same state
			 // value given to a lobby creator.
			 if(m_selectedIndex == 0)
				 userStatus = 4;
			 else
				 userStatus = 2;
			 
			 m_sXPlayer.mpSendJoinLobby(m_cCurrentRoom.m_iID, userStatus, null);
			 setLobbySubState(LobbySubState.Wait);
		 }else if (IsKeyPressed(1)) {
			 m_selectedIndex--;
			 if(m_selectedIndex < 0)
				 m_selectedIndex = 0;
		 }else if (IsKeyPressed(2)) {
			 m_selectedIndex++;
			 if(m_selectedIndex > 1)
				 m_selectedIndex = 1;
		 }
	 }
 }

 public void PaintLobbyAutoMatch(Graphics g){
	 g.drawString("--- Auto Match ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);
	 
	 int x = 40;
	 int y = 60;

	 g.drawString("--- Lobby Parameter ---", 120, y, Graphics.BOTTOM | Graphics.HCENTER);

		 y += 20;
	 // Rows after the lobby parameters sit two rows lower because of the "Player Parameter"
	 // header. With one game parameter, index 0 is drawn at 80 and index 1 at (1+2)*20+80 = 140,
	 // the player row.
	 if(m_selectedIndex > (m_sNumberGameParam-1))
		 g.drawString(">", 20, (m_selectedIndex + 2)*20+80	, Graphics.BOTTOM|Graphics.LEFT);
	 else
		g.drawString(">", 20, m_selectedIndex*20+80	, Graphics.BOTTOM|Graphics.LEFT);	 
	 g.drawString("Timer: " + m_sGameTimerParam, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 40;
  	 g.drawString("--- Player Parameter ---", 120, y, Graphics.BOTTOM | Graphics.HCENTER);

	 y += 20;
  	 g.drawString("Player: " + m_sPlayerParam, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y += 20;
	 g.drawString("Press 'Select' to change value.", 120, 280, Graphics.BOTTOM | Graphics.HCENTER);

	 DrawSoftKey(g, "Leave", null,  "Join");
 }

 public void UpdateLobbyAutoMatch(){
	  if(m_lobbySubState == LobbySubState.Set){
		  if(m_cCurrentRoom == null)
			  m_cCurrentRoom = new RoomInfo();
		 m_timerIndex = 0;
		 m_selectedIndex = 0;
 		 m_sPlayerParam = "0";
 		 m_sGameTimerParam = "5";
 		 setLobbySubState(LobbySubState.Display);
 	  }	else if (m_lobbySubState == LobbySubState.Wait){ // cancel auto match
		  if(IsKeyPressed(18))
			 m_sXPlayer.mpSendAutoMatchCancel();
	  } else if (m_lobbySubState == LobbySubState.Display) {
		 if(IsKeyPressed(18)){
	    	setLobbyState(LobbyState.LOBBY_MENU);
		 } 
		 else if(IsKeyPressed(19)){
			 // The room keeps the requested timer so it reflects the game that was asked for.
			 m_cCurrentRoom.m_sGameParam = new String(m_sGameTimerParam);
			 m_sXPlayer.mpSendAutoMatchRequest(m_cCurrentRoom.m_sGameParam, m_sPlayerParam, (short)10, (short)3);
			 setLobbySubState(LobbySubState.Wait);
		 }
	     else if(IsKeyPressed(1)){
		     m_selectedIndex--;		     
			 if(m_selectedIndex < 0)
				 m_selectedIndex = 0;
		 }
		 else if(IsKeyPressed(2)){
			 m_selectedIndex++;
			 if(m_selectedIndex > 1)
				 m_selectedIndex = 1;
		 }
		 else if (IsKeyPressed(5)) {
			if(m_selectedIndex == 0) {
				m_timerIndex++;
				if(m_timerIndex > 2)
					m_timerIndex = 0;
				m_sGameTimerParam = TESTGAME_GAMEPARAM_TIMER[m_timerIndex];
		    } 
		 }
	 }
 }

 public void PaintLobbyGameInit(Graphics g){
	 g.drawString("--- Game Init ---", 120, 20, Graphics.BOTTOM | Graphics.HCENTER);
	 
	 int y = 160;
	 
	 g.drawString("Are you ready?", 120, y, Graphics.BOTTOM | Graphics.HCENTER);
	 
	 DrawSoftKey(g, "Leave", null,  "Ready");
 }

 public void UpdateLobbyGameInit(){
	  int playerCount;
	  if(m_lobbySubState == LobbySubState.Set){
		if(m_tcp != null)
			m_tcp.disconnect();
		m_tcp = new TCP("socket://" + m_sServerIP + ":" + m_sServerPortTCP);
		m_tcp.connect();

	    playerCount = m_cCurrentRoom.m_iCount;
	    // The array is sized by the room's player capacity. Slots past the known player count stay
	    // null, and m_pInGameSelf is set only when a listed name equals the own name.
	    m_pInGame = new TestGame[playerCount];

		for(int i=0;i<playerCount;i++){
			if(i<m_iPlayerCount)
			{
				m_pInGame[i] = new TestGame(m_cPlayerList[i].m_sName);

				// Every listed player and the own entry need a non-null name here, since compareTo
				// is called on it.
				if( m_cPlayerList[i].m_sName.compareTo(m_cPlayerSelf.m_sName)==0 ) {
					m_pInGameSelf = m_pInGame[i];
				}				
			}
			else
				m_pInGame[i] = null;
		}

		setLobbySubState(LobbySubState.Display);
	} else if (m_lobbySubState == LobbySubState.Display) {
		if(IsKeyPressed(18))
		{
		    m_sXPlayer.mpSendLeaveLobby();
		    setLobbySubState(LobbySubState.Wait);
				
		} else if(IsKeyPressed(19)) {
			// Message type 0 carrying the own name is sent before switching to the in-game state.
			DataPacket msg1 = new DataPacket();
			msg1.InitMessage(GameMsgType.READY);
			msg1.addString(m_cPlayerSelf.m_sName);
			msg1.packMessage();
			m_tcp.sendPacket(msg1.getMessageBody());
				
			setLobbyState(LobbyState.LOBBY_IN_GAME);
		}
	 } 
 }
 
 public void PaintLobbyInGame(Graphics g){
	int left, top; 
	int width, height;
	int h_offset = 0;
	TestGame pInGame;
	int numPlayer;
	int sizeSquare;
	 
	 if(m_pInGameSelf!= null)
	 {
		 DrawSoftKey(g, "Quit", null,  null);
		 if(m_pInGameSelf.m_GameOverType == GameOverType.LOSE)
			  g.drawString("--- You lose! ---", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
		  else if(m_pInGameSelf.m_GameOverType == GameOverType.WIN)
			  g.drawString("--- You win! ---", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
		  else if(m_pInGameSelf.m_GameOverType == 3)
			  g.drawString("--- Game over! ---", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
		  else
		  {
			   // Own board: 16 cells of 10 px make a 160 px frame at top 0. The other board starts
			   // at 160+10 = 170, the same offset as numPlayer*170 below.
			   left = 10;
			   top = h_offset;
			   width = 160;
			   height = 160;
			   
			   g.drawRect(left, top, width, height);
			   
			   left = 10;
			   top = h_offset+width+10;
			   width = 128;
			   height = 128;
			   g.drawRect(left, top, width, height);

			   // Every slot below m_iPlayerCount must hold a TestGame with a non-null user name,
			   // and m_iPlayerCount must not exceed the room count used to size m_pInGame.
			   for(int n=0;n<m_iPlayerCount;n++){
				    pInGame = m_pInGame[n];

				   // own board on top with larger squares, the other player's board below
				   if(pInGame.m_sUserName.compareTo(m_pInGameSelf.m_sUserName) == 0)
				   {
					   numPlayer = 0;
					   sizeSquare = 10;
				   }
				   else
				   {
					   numPlayer = 1;
					   sizeSquare = 8;
				   }

				   left = 10;
				   top = h_offset + numPlayer * 170;
				   width = sizeSquare;
				   height = sizeSquare;

				   // The outer index i is the row (top advances) and j is the column (left
				   // advances), so m_bFilledSquare is indexed [row][column].
				   for(int i=0;i<16;i++){
					 for(int j=0;j<16;j++){

						 if(pInGame.m_bFilledSquare[i][j]==true)
						 	g.fillRect(left, top, width, height);

						 left += sizeSquare;
					 }

					 left = 10;
					 top += sizeSquare;
				   }

				   // The four cells of the moving piece are drawn over the grid in cell units. For
				   // example, x = 3 on the own board gives 3*10+10 = 40 px.
				   for(int i=0;i<4;i++){
					 left = pInGame.sq.ps[i].x * sizeSquare + 10;
					 top = pInGame.sq.ps[i].y * sizeSquare + h_offset + numPlayer * 170;
					 g.fillRect(left, top, width, height);
				   }
			   }
		  }
	 }
 }
 
 public void UpdateLobbyInGame(){
	 if(m_lobbySubState == LobbySubState.Set)
		 setLobbySubState(LobbySubState.Display);
	 else if(m_lobbySubState == LobbySubState.Display)
	 {
		 if(m_pInGameSelf==null)
		 {
		    return;
		 }
		 
		 // After game over, only the leave key acts, asking to rejoin the lobby.
		 if(m_pInGameSelf.m_GameOverType!=GameOverType.NONE){
		  if(IsKeyPressed(18))
		   {
			  m_sXPlayer.mpSendRejoinLobby(0);
			  return;
		   }
		 }else{
			  if(IsKeyPressed(18))
			   {
				 // Quitting closes the game connection and marks the own game as lost, so the next
				 // leave press goes through the rejoin branch.
				 m_tcp.disconnect();
				  m_tcp = null;
				  m_pInGameSelf.m_GameOverType = GameOverType.LOSE;
					
			   }else if(IsKeyPressed(3))
			   {
					// Keys 3, 4 and 1 send the same type-1 message with the own name and action
					// codes 1, 2 and 3.
					DataPacket msg1 = new DataPacket();
					msg1.InitMessage(GameMsgType.KEY);
					msg1.addString(m_cPlayerSelf.m_sName);
					msg1.addInt(1);
					msg1.packMessage();
					m_tcp.sendPacket(msg1.getMessageBody());
			   }else if(IsKeyPressed(4))
			   {
					DataPacket msg1 = new DataPacket();
					msg1.InitMessage(GameMsgType.KEY);
					msg1.addString(m_cPlayerSelf.m_sName);
					msg1.addInt(2);
					msg1.packMessage();
					m_tcp.sendPacket(msg1.getMessageBody());
			   }else if(IsKeyPressed(1))
			   {
					DataPacket msg1 = new DataPacket();
					msg1.InitMessage(GameMsgType.KEY);
					msg1.addString(m_cPlayerSelf.m_sName);
					msg1.addInt(3);
					msg1.packMessage();
					m_tcp.sendPacket(msg1.getMessageBody());
			   }
		}
	 }
 }

 @Override
 public void OnMPError(int errorCode) {
	 m_lobbyErrorCode = errorCode;
	 setLobbyState(LobbyState.LOBBY_ERROR);
 }

 @Override
 public void OnMPEstablishConnectionSuccess(){
	 // Lobby login is sent only after the connection is established.
	 m_sXPlayer.mpSendLobbyLogin();
 }
 
 @Override
 public void OnMPDisconnectSuccess(){
	 // Logout is sent only while still logged in, and the game state switches either way.
	 if(m_sXPlayer.isLoggedIn())
		 m_sXPlayer.sendLogout();

	 SwitchState(STATE_MENU_MAIN);
 }
 
 @Override
 public void OnMPLoginSuccess(DataPacket currentPacket){
	 m_cCurrentRoom = new RoomInfo();	 
	 // The list holds two players, and a lobby creator fills slot 0.
	 m_cPlayerList = new PlayerInfo[2];
	    
	 setLobbyState(LobbyState.LOBBY_MENU);
	 setLobbySubState(LobbySubState.Display);
 }

 @Override
 public void OnMPCreateLobbySuccess(DataPacket currentPacket){
	   // The creator gets user type 1 and becomes the only listed player, so the count goes from 0
	   // to 1.
	   m_eUserType = UserType.HOST;
	   m_iPlayerCount = 0;

	   // An existing own-player record is reused and its fields are overwritten.
	   if(m_cPlayerSelf == null)
	  	 m_cPlayerSelf = new PlayerInfo();
	  
	   m_cPlayerSelf.m_sName = m_sXPlayer.getUserName();
	   m_cPlayerSelf.m_sNationality = m_sXPlayer.getUserCountry();
	   m_cPlayerSelf.m_bState = 2;   

	   m_cPlayerList[0] = m_cPlayerSelf;
	   // The new lobby's ID is the first int read from the success packet.
	   m_cCurrentRoom.m_iID = currentPacket.getInt();
	   m_iPlayerCount++;

	   setLobbyState(LobbyState.LOBBY_IN_ROOM);
	 }


public interface DEF
{
	int GAMEKEY_QUEUE_SIZE = 10;
	int KEY_0 = 6;
	int KEY_1 = 7;
	int KEY_2 = 8;
	int KEY_3 = 9;
	int KEY_4 = 10;
	int KEY_5 = 11;
	int KEY_6 = 12;
	int KEY_7 = 13;
	int KEY_8 = 14;
	int KEY_9 = 15;
	int KEY_A = 5;
	int KEY_B = 16;
	int KEY_C = 17;
	int KEY_DOWN = 2;
	int KEY_LEFT = 3;
	int KEY_NONE = -1;
	int KEY_RIGHT = 4;
	int KEY_SOFT_LEFT = 18;
	int KEY_SOFT_RIGHT = 19;
	int KEY_UP = 1;
	int LINE_HEIGHT = 20;
	int MENU_POS_X = 120;
	int MENU_POS_Y = 60;
	int SCREEN_HEIGHT = 320;
	int SCREEN_WIDTH = 240;
	int TITLE_POS_X = 120;
	int TITLE_POS_Y = 20;
	boolean bDebug = true;
}

public interface LobbyState
{
	int LOBBY_LOGIN_WEB = 0;
	int LOBBY_SET_STATE = 1 ;
	int LOBBY_GET_ADDRESS = 2;
	int LOBBY_LOGIN	= 3;
	int LOBBY_MENU = 4;
	int LOBBY_CREATE = 5;
	int LOBBY_LIST_BY_NAME = 6;
	int LOBBY_LIST_BY_CONDITION = 7;
	int LOBBY_AUTO_MATCH = 8;
	int LOBBY_AUTO_MATCH_CANCEL = 9;
	int LOBBY_ROOM_LIST = 10;
	int LOBBY_ROOM_INFO = 11;
	int LOBBY_JOIN = 12;
	int LOBBY_IN_ROOM = 13;
	int LOBBY_SET_GAME_PARAM = 14;
	int LOBBY_SET_PLAYER_PARAM = 15;
	int LOBBY_SET_READY = 16;
	int LOBBY_KICK_OUT = 17;
	int LOBBY_LEAVE = 18;
	int LOBBY_GAME_LOADING = 19;
	int LOBBY_GAME_INIT = 20;
	int LOBBY_IN_GAME = 21;
	int LOBBY_REJOIN = 22;
	int LOBBY_DISCONNECT = 23;
	int LOBBY_ERROR = 24;
	int LOBBY_SEARCH_MENU = 25;
	int LOBBY_GET_SERVER_CONFIG = 26;
}

public interface LobbySubState
{
	 byte Set = 0;
	 byte Wait = 1;
	 byte Process = 2;
	 byte Display = 3;
}

public interface OnlineState
{
	int ONLINE_GET_SERVER_CONFIG = 0;
	int ONLINE_LOGIN = 1;
	int ONLINE_REGISTER = 2;
	int ONLINE_MENU = 3;
	int ONLINE_SEND_SCORE = 4;
	int ONLINE_TOP_RANKING = 5;
	int ONLINE_RANKING_AROUND = 6;
}
	
public interface OnlineSubState
{
	byte Set = 0;
	byte Wait = 1;
	byte Process = 2;
	byte Display = 3;
}

	
public interface UserType
{
	byte NONE = 0;
	byte HOST = 1;
	byte CLIENT = 2;
	byte AUTO_MATCH = 3;
}
public interface GameOverType
{
	byte NONE = 0;
	byte LOSE = 1;
	byte WIN = 2;
	byte QUIT = 3;
}

public interface GameMsgType
{
	byte READY = 0;
	byte KEY = 1;
	byte DIE = 2;
	byte JOIN = 3;
}

public class GamePoint
{	
	public int x = 0;
	public int y = 0;
	
	public GamePoint()
	{
		x = 0;
		y = 0;
	}
}

public class GameSquare
{
	public GamePoint ps[] = null;
	
	public GameSquare(){
		ps = new GamePoint[4];
		for(int i = 0; i < 4; i++){
				ps[i] = new GamePoint();
		}
	}
	
}

@Override
public void OnMPListLobbySuccess(DataPacket currentPacket)
{
	m_iRoomCount = currentPacket.getInt();
	if(m_iRoomCount > 0)
	{
		m_cRoom = new RoomInfo[m_iRoomCount];
		for(int i = 0; i < m_iRoomCount; ++i){
			m_cRoom[i] = new RoomInfo();
			m_cRoom[i].m_iID = currentPacket.getInt();
			m_cRoom[i].m_sName = currentPacket.getString();
			m_cRoom[i].m_sNationality = currentPacket.getString();
			m_cRoom[i].m_iCount = currentPacket.getByte();
			m_cRoom[i].m_bLaunched = (currentPacket.getByte() != 0) ? true : false;
			m_cRoom[i].m_bVisibility = (currentPacket.getByte() != 0) ? true : false;
			m_cRoom[i].m_bLocked = (currentPacket.getByte() != 0) ? true : false;
			m_cRoom[i].m_iPlayerNum = currentPacket.getInt();
			m_cRoom[i].m_iSpectatorNum = currentPacket.getInt();
		}
	}
	
	setLobbyState(LobbyState.LOBBY_ROOM_LIST);
} 

@Override
public void OnMPJoinLobbySuccess(DataPacket currentPacket)
{
	m_eUserType = UserType.CLIENT;
	m_iPlayerCount = Math.min(currentPacket.getInt(), m_cPlayerList.length);
	if(m_iPlayerCount > 0)
	{
		for(int i = 0; i < m_iPlayerCount; ++i)
		{
			m_cPlayerList[i] = new PlayerInfo();
			m_cPlayerList[i].m_sName = currentPacket.getString();
			m_cPlayerList[i].m_sNationality = currentPacket.getString();
			m_cPlayerList[i].m_bState = currentPacket.getByte();
			m_cPlayerList[i].m_sPlayerParam = currentPacket.getString();
			if(m_cPlayerList[i].m_sName.compareTo(m_sXPlayer.getUserName()) == 0){
				m_cPlayerSelf = m_cPlayerList[i];
			}
		}
	}
	
	setLobbyState(LobbyState.LOBBY_IN_ROOM);
}

@Override
public void OnMPLeaveLobbySuccess()
{
	if(m_tcp != null)
		m_tcp.disconnect();
	
	setLobbyState(LobbyState.LOBBY_MENU);
}

@Override
public void OnMPKickOutPlayerSuccess()
{
	while (m_iPlayerKickOutIndex < m_iPlayerCount - 1)
    {
        m_cPlayerList[m_iPlayerKickOutIndex] = m_cPlayerList[m_iPlayerKickOutIndex + 1];           
        m_iPlayerKickOutIndex++;
    }
	
	m_cPlayerList[m_iPlayerKickOutIndex] = null;

    m_iPlayerCount--;
    m_iPlayerKickOutIndex = -1;
}

@Override
public void OnMPStartGameSuccess(DataPacket currentPacket)
{
	
}

@Override
public void OnMPSetParamSuccess(int result)
{
	switch (result)
    {
    case 40:
        m_cPlayerSelf.m_bState = 3;
        break;
    default:
        break;
    }
}

@Override
public void OnMPRejoinLobbySuccess(DataPacket currentPacket, boolean bNeedChangeStatus)
{
	m_cCurrentRoom.m_sName = currentPacket.getString();
	m_cCurrentRoom.m_bVisibility = (currentPacket.getByte() != 0) ? true : false;
	m_cCurrentRoom.m_bLocked = (currentPacket.getByte() != 0) ? true : false;
	m_cCurrentRoom.m_iCount = currentPacket.getByte();
	m_cCurrentRoom.m_sGameParam = currentPacket.getString();
	
	m_cCurrentRoom.m_bLaunched = (currentPacket.getByte() != 0) ? true : false;

	m_sServerIP = currentPacket.getString();
    m_sServerPortUDP = currentPacket.getShort() & 0xFFFF;
    m_sServerPortTCP = currentPacket.getShort() & 0xFFFF;

    m_iPlayerCount = Math.min(currentPacket.getInt(), m_cPlayerList.length);
	for(int i = 0; i < m_iPlayerCount; ++i){
		m_cPlayerList[i] = new PlayerInfo();
		m_cPlayerList[i].m_sName = currentPacket.getString();
		m_cPlayerList[i].m_sNationality = currentPacket.getString();
		m_cPlayerList[i].m_bState = currentPacket.getByte();
		m_cPlayerList[i].m_sPlayerParam = currentPacket.getString();
		if(m_cPlayerList[i].m_sName.compareTo(m_sXPlayer.getUserName()) == 0){
            m_cPlayerSelf = m_cPlayerList[i];
        }
		
	}

    if (m_cCurrentRoom.m_bLaunched && m_lobbyState != LobbyState.LOBBY_IN_GAME)
    {
        m_lStartGameTime = System.currentTimeMillis();
        setLobbyState(LobbyState.LOBBY_GAME_LOADING);
        if (m_sServerIP.length() != 0 && (m_sServerPortTCP != 0 || m_sServerPortUDP != 0))
            setLobbyState(LobbyState.LOBBY_GAME_INIT);
    }
    else
    {
        setLobbyState(LobbyState.LOBBY_IN_ROOM);
    }
}

@Override
public void OnMPGetLobbyInfo(DataPacket currentPacket)
{
	m_cCurrentRoom.m_sName = currentPacket.getString();
 	m_cCurrentRoom.m_sGameParam = currentPacket.getString();
 	m_cCurrentRoom.m_bVisibility = (currentPacket.getByte() != 0) ? true : false;
	m_cCurrentRoom.m_bLocked = (currentPacket.getByte() != 0) ? true : false;
 	m_cCurrentRoom.m_iPlayerNum = currentPacket.getInt();
 	m_cCurrentRoom.m_iSpectatorNum = currentPacket.getInt();
 	m_cCurrentRoom.m_sNationality = currentPacket.getString();
	m_cCurrentRoom.m_iCount = currentPacket.getByte();
 	m_cCurrentRoom.m_bLaunched = (currentPacket.getByte() != 0) ? true : false;
 	setLobbyState(LobbyState.LOBBY_ROOM_INFO);
}

@Override
public void OnMPAutoMatchRequeset(int errType)
{
	if (errType == 0)
        setLobbyState(LobbyState.LOBBY_GAME_INIT);
}

@Override
public void OnMPAutoMatchRequesetCancel()
{
	setLobbyState(LobbyState.LOBBY_MENU);
}

@Override
public void OnMPProcessPushMessages(DataPacket currentPacket, int messageID)
{
	switch (messageID)
    {
	case 17:
	case 18:
		// append a new player entry read from the packet
		if (m_iPlayerCount < 0 || m_iPlayerCount >= m_cPlayerList.length)
			break;
		m_cPlayerList[m_iPlayerCount] = new PlayerInfo();
		m_cPlayerList[m_iPlayerCount].m_sName = currentPacket.getString();
		m_cPlayerList[m_iPlayerCount].m_sNationality = currentPacket.getString();
		m_cPlayerList[m_iPlayerCount].m_bState = currentPacket.getByte();
		m_cPlayerList[m_iPlayerCount].m_sPlayerParam = currentPacket.getString();
		m_iPlayerCount++;
        break;
    case 80:
    	m_sXPlayer.mpDisconnect();
        break;
    case 50:
    	m_sServerIP = currentPacket.getString();
        m_sServerPortUDP = 0;
        short tmpPort = currentPacket.getShort();
        m_sServerPortUDP |= 0xFFFF & tmpPort;

        m_sServerPortTCP = 0;
        tmpPort = currentPacket.getShort();
        m_sServerPortTCP |= 0xFFFF & tmpPort;
    	
        int lobbyID = currentPacket.getInt();

        if(lobbyID == m_cCurrentRoom.m_iID)
            setLobbyState(LobbyState.LOBBY_GAME_INIT);
        break;
    
    case 35:
        m_cCurrentRoom.m_sGameParam = currentPacket.getString();
        break;

    case 38:
    {
    	String username = currentPacket.getString();
        int count = m_iPlayerCount;
        if (count > 0)
        {
            for (int it = 0; it < count; ++it)
            {
                if (m_cPlayerList[it].m_sName.compareTo(username) == 0)
                {
                	username = currentPacket.getString();
                    m_cPlayerList[it].m_sPlayerParam = currentPacket.getString();
                    break;
                }
            }
        }
        break;
    }

    case 41:
    {
    	String username = currentPacket.getString();

        if (m_iPlayerCount > 0)
        {
            for (int it = 0; it < m_iPlayerCount; ++it)
            {
                PlayerInfo playerInfo = m_cPlayerList[it];
                if (playerInfo.m_sName.compareTo(username) == 0)
                {
                	username = currentPacket.getString();
                    playerInfo.m_bState = currentPacket.getByte();
                }
            }
        }
        break;
    }

    case 21:
    case 32:
    {
    	String username = currentPacket.getString();
        if (username != null && m_cCurrentRoom != null && m_cCurrentRoom.m_sName != null)
        {
            // The room takes the new host's name; only the new host itself becomes the master.
            if (m_cCurrentRoom.m_sName.compareTo(username) != 0)
            {
                if (username.compareTo(m_sXPlayer.getUserName()) == 0)
                {
                    m_eUserType = UserType.HOST;
                    m_sXPlayer.mpChangeToBeMaster();
                    m_cCurrentRoom.m_sNationality = new String(m_sXPlayer.getUserCountry());
                }
                m_cCurrentRoom.m_sName = new String(username);
            }
        }

        username = currentPacket.getString();
        if (username != null && username.compareTo(m_sXPlayer.getUserName()) == 0)
        {
        	m_sXPlayer.SetConnectLevel((byte)2);
        	setLobbyState(LobbyState.LOBBY_MENU);
        	break;
        }

        int count = m_iPlayerCount;
        if (count > 0)
        {
            for (int it = 0; it < count; ++it)
            {
                if (m_cPlayerList[it].m_sName.compareTo(username) == 0)
                {
                    while (it < m_iPlayerCount - 1)
                    {
                        m_cPlayerList[it] = m_cPlayerList[it + 1];                            
                        it++;
                    }

                    m_cPlayerList[it] = null;

                    m_iPlayerCount--;
                    
                    break;
                }
            }
        }
        break;
    }

    case 47:
    {

    	String username = currentPacket.getString();
        
        PlayerInfo playerInfo= null;
        for (int i = 0; i < m_iPlayerCount && m_cPlayerList[i] != null; ++i)
        {
            if (m_cPlayerList[i].m_sName.compareTo(username) == 0)
            {
                playerInfo = m_cPlayerList[i];
                break;
            }
        }
        
        if ( m_iPlayerCount >= 0 && m_iPlayerCount < m_cCurrentRoom.m_iCount && m_iPlayerCount < m_cPlayerList.length && playerInfo == null)
        {
            m_cPlayerList[m_iPlayerCount] = new PlayerInfo();
            playerInfo = m_cPlayerList[m_iPlayerCount];
            m_iPlayerCount++;

            playerInfo.m_sName = new String(username);
        }

        if (playerInfo != null)
        {
            playerInfo.m_sNationality = currentPacket.getString();
            playerInfo.m_bState = currentPacket.getByte();
            playerInfo.m_sPlayerParam = currentPacket.getString();
        }
        
        break;
    }

    case 76:
    {

    	m_cCurrentRoom.m_iID = currentPacket.getInt();
		m_iPlayerCount = 0; // a new room: the list starts again
		
		if (m_iPlayerCount < 0 || m_iPlayerCount >= m_cPlayerList.length)
			break;
		m_cPlayerList[m_iPlayerCount] = new PlayerInfo();
		m_cPlayerList[m_iPlayerCount].m_sName = new String(m_sXPlayer.getUserName());
		m_cPlayerList[m_iPlayerCount].m_sNationality = new String(m_sXPlayer.getUserCountry());
		m_cPlayerList[m_iPlayerCount].m_bState = 2;
		if(m_sPlayerParam != null){
			m_cPlayerList[m_iPlayerCount].m_sPlayerParam = new String(m_sPlayerParam);
		}
		
		m_cPlayerSelf = m_cPlayerList[m_iPlayerCount];
		m_iPlayerCount++;

        break;
    }

    default:
		break;
    }
}

	void DoGamePlay()
	{
		if(m_tcp != null){
			byte[] data = m_tcp.recvPacket();
			if(data != null){
				DataPacket pack = new DataPacket();
				pack.setMessageBody(data);
				data = null;
				int msgType = pack.getInt();
				String content = pack.getString();
				switch(msgType)
		        {
		            case GameMsgType.KEY:
		                {
		    	            // each entry: one skipped char, a name ended by '@', then the board and the square digits
		    	            int index = 0;
		    	            int beganIndex;
		    	            for (int j = 0; j < m_iPlayerCount; j++)
		    	            {
		    	                beganIndex = ++index;
		    	                while (content.charAt(index) != '@')
		    	                {
		    	                    index++;
		    	                }

		    	                String username = content.substring(beganIndex, index);
		    	                index++;
		    	                TestGame pInGame = null;
		    	                for (int k = 0; k < m_iPlayerCount; k++)
		    	                {
		    	                    if (username.compareTo(m_pInGame[k].m_sUserName) == 0){
		    	                        pInGame = m_pInGame[k];
		    	                        break;
		    	                    }
		    	                }

		    	                if (pInGame == null){
		    	                    break;
		    	                }

		    	                for (int row = 0; row < 16; row++)
		    	                {
		    	                	for (int col = 0; col < 16; col++)
		    	                    {
		    	                		pInGame.m_bFilledSquare[row][col] = (byte)(content.charAt(index++) - '0') != 0;
		    	                    }
		    	                }

		    	                for (int p = 0; p < 4; p++)
		    	                {
		    	                	pInGame.sq.ps[p].x = (byte)(content.charAt(index++) - '0');
		    	                	pInGame.sq.ps[p].y = (byte)(content.charAt(index++) - '0');
		    	                }
		    	            }
		                }
		                break;
		            case GameMsgType.DIE:
		                {
		    	            int index = 0;
		    	            int beganIndex;
		    	            for (int j = 0; j < m_iPlayerCount; j++)
		    	            {
		    	                beganIndex = ++index;
		    	                while (content.charAt(index) != '@')
		    	                {
		    	                    index++;
		    	                }

		    	                String username = content.substring(beganIndex, index);
		    	                index++;

		    	                if (username.compareTo(m_pInGameSelf.m_sUserName) == 0){
		    	                	m_pInGameSelf.m_GameOverType =  (byte)(content.charAt(index) - '0');
		    	                }
		    	                index++;
		    	            }
		                }
		                break;
		            default:
		                break;
		        }
			}
		}
	}

	@Override
	void Game_update() throws Exception
	{
		StateMachine_Paint();
		TouchManager.paint(g);
	}

	@Override
	public void Game_Run() throws Exception
	{
		StateMachine_Update();
	}

	@Override
	public void hideNotify()
	{
		super.hideNotify();
		StopSound();
		StateMachine_SendMessage(MESSAGE_HIDENOTIFY);
	}

	@Override
	public void showNotify()
	{
		super.showNotify();
		StateMachine_SendMessage(MESSAGE_SHOWNOTIFY);
	}

	@Override
	public void pointerPressed(int x, int y)
	{
		TouchManager.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y)
	{
		TouchManager.pointerReleased(x, y);
	}

	@Override
	public void pointerDragged(int x, int y)
	{
		TouchManager.pointerDragged(x, y);
	}

} // Game
