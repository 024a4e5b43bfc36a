import javax.microedition.lcdui.Image;

public final class cGame extends GLLib implements IDefines , ILoading , IStates , ISprites , ISpriteManager , IMenus , IImages , IPathfinding , IVibration , IGameLevel , ISoundManager , DATA , LobbyObserver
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
		public boolean 				m_bLaunched;
		public int    				m_iPlayerNum;
		public int    				m_iSpectatorNum;
		public int 					m_iID;
		public String 				m_sName;
		public String               m_sNationality;
		public String               m_sGameParam;
		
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
		public byte  m_GameOverType;
		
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
			for (int i = 0; i < 4; ++i)
			{
				sq.ps[i].x = 0;
				sq.ps[i].y = 0;
			}

			// A null UserName leaves m_sUserName null, so readers of that field must allow for it.
			if(UserName != null)
			{
				// new String makes a separate String object holding the same characters as
				// UserName.
				m_sUserName = new String(UserName);
			}
			m_GameOverType = 0;
		}
	};
	
	static int currentPICUTRE_TYPE = 0;
	public static int currentPag = 0;
	private static boolean onlyOnePag = true;
	public static boolean m_isLobbyDrawSetState;
	public static int m_lobbyState;
	public static int m_lobbySubState;
	public static int m_lobbyErrorCode;
	public static XPlayer m_sXPlayer;
        
	public static boolean cheatUnlocked = false;
	public static boolean s_skipSoundQuestion;
	static boolean OpenCheatInSplash = false;

	public static int s_softkeyLeft = -1;
	public static int s_softkeyRight = -1;
	public static boolean s_softkeyDrawBar = false;
        
	/**
	 * Null stands for no loading list, so any code reading s_loadingType must check for null
	 * first.
	 */
	public static final int[] LOADING_TYPE_NONE = null;
	public static final int[] LOADING_TYPE_SYSTEM;
	static
	{
		int[] t_1 =
		{
			30, 1, 31, 32, 0, 35, 38, 37, 109, 112, 111, 0, 33, 36,
			40, 7, 41, 0, 150, 6, 140, 0, 154, 44, 140, 0, 39, 141
			};
		// final fixes only the reference held here. The elements of this array, and of the other
		// tables built the same way, can still be written.
		LOADING_TYPE_SYSTEM = t_1;
	}

	public static final int[] LOADING_TYPE_GAMEPLAY;
	static
	{
		int[] t_0 =
		{
			48, 22, 21, 20, 23, 43, 7, 42, 0, 8, 52, 0, 45, 6, 140, 0,
			152, 6, 140, 0, 153, 44, 140, 0, 250, 49, 9, 140, 0, 2, 46, 0
			};
		LOADING_TYPE_GAMEPLAY = t_0;
	}

	public static final int[] UNLOADING_GENERIC;
	static
	{
		int[] t_2 =
		{
			22, 21, 20, 23, 150, 6, 140, 0, 154, 44, 140, 0, 40, 7, 41, 0
		};
		UNLOADING_GENERIC = t_2;
	}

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
		55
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
	public static int s_menuTransition, s_menuGeneric, s_menuSelection, s_menuStartIndex, s_menuSubState, s_menuNumItems, s_menuMaxItemsShown;
	public static boolean s_menuDragging;
	public static int[] s_menuRef;
	int Index = 0;
	Image bImg_puzzle;
	Image[] sImg_puzzle;
	Image coverImg;
	static int bImgW, bImgH;
	private static int showUpdataBaite, showUpdataLineLen, showUpdataStrength;
	private static int bottom_offsetX, bottom_offsetY;
	private static int buttom_height, buttom_width;
	public static int Layer_offsetX, Layer_offsetY;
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
	static short[][][] m_gameData = (short[][][]) null;
	static short[][][] m_gameDataClean = (short[][][]) null;
	static ASprite[] m_spritesGUI = null;
	static ASprite m_spriteLoadingBar = null;
	static short[][] m_currentMenuData = (short[][]) null;
	static short[][] m_currentMenuItemsTemplateData = (short[][]) null;
	static GLLibPlayer[] m_currentMenuAnims = (GLLibPlayer[]) null;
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
	public static boolean s_refreshAll;
	boolean param1 = false;
	int smGameTime = 0;
	public static int s_stateCurrent;
	public static int s_stateLast;
	public static int s_stateNext;
	public static boolean s_stateExitCurrent;
	public static boolean s_stateEnterNext;
	public static int s_stateFrameCounter;
	public static int s_stateTime;
	public static long s_loadingStart;
	public static int s_loadingTotalSteps;
	public static int s_loadingCurrentStep;
	public static int s_loadingNextState;
	public static int s_loadingType[];
	public static int s_loadingLevel;
	public static int s_loadingTotalMultiSteps;
	public static int s_loadingCurrentMultiStep;
	public static boolean s_loadingIsStarted;
	public static boolean s_loadingIsFinished;
	public static boolean s_loadingIsMultiStep;
	static int s_menuState;
	static int s_menuStateTimer;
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
	public static boolean s_isSoundEnabled;
	public static boolean s_isVibrationEnabled;
	public static boolean s_isAccelerometerEnabled;
	public static boolean s_isGamePaused;
	public static boolean s_overlayIsActive;
	public static boolean s_overlayEventOccured;
	public static boolean s_overlayAllowBack;
	public static int s_overlayStatus;
	public static int s_overlayType;
	public static int s_overlaySafeChoice;
	public static int s_overlayID;
	public static String s_overlayMessage;
	public static int s_overlayTextHeight;
	static int s_gameLevel_state;
	public static boolean s_Level_unlock[];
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
	public static String s_genericStringBuffer;
	public static short s_genericStringFormat[];
	public static String s_LevelStringBuffer;
	public static short s_LevelStringFormat[];
	public static GLLibMidiSpectrumAnalyzer s_midiAnalyzer;
	static GLLibPlayer loadingBarPlayer;
	public static boolean s_UseGfxTextItem = false;
	public static long s_fpsLastTime;
	public static final int deltaTime = 60;
	public static int s_fpsFrameCount;
	public static int s_fpsLastFPS;
	static boolean useButtonExit = true;
	static int scrollSpeedSave = 0;
	static int scrollingSpeed = 0;
	static int MAXOFFSETY = 1200;
	public static final int UPDATE_DISTANCE_CONSTRAINTS_LOOP = 15;
	public static boolean s_pfxIsWindowed;
	public static Image[] s_gameImages;
	public static ASprite s_gameSprites[];
	public static ASprite s_gameTileSprites[];
	public static ASprite s_gameFishSprites[];
	public static int s_pfxSampleEffect;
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
	public static int s_genericTimer;
	public static int s_genericCounter;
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

	public static int[] mAchievement;
	public static World mGameWorld;
	public static int[] mLevleScore;
	public static int[] mLevleWeight;
	public static int[] mOtherRecord;
	public static int[] mScoreRecord;
	public static int mScoreTotol;
	public static int[] mStarRecord;
	public static int mStarTotol;
	public static int[] mWeightRecord;
	public static int mWeightTotol;
	/**
	 * The reference is final, but both elements can be changed. Index 2 or above throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final boolean[] finishTutorial = new boolean[2];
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
	private static int online_substate = 0;
	private static int online_state = 0;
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
	private RoomInfo 	 		  m_cCurrentRoom = null;
	/**
	 * Starts at 0, meaning no rooms are known yet.
	 */
	private int 				  m_iRoomCount = 0;
	private int                   m_iPlayerCount = 0;
	private PlayerInfo 			  m_cPlayerList[];
	private PlayerInfo            m_cPlayerSelf = null;
	private int                   m_errorCode;
	private byte                  m_eUserType = 0;
	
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
		s_stateCurrent = 1;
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
}
