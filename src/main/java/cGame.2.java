import javax.microedition.lcdui.Image;

public final class cGame
    extends GLLib
    implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {
    
    /**
     * These are sized 18 and 25 by loading step 52 for the level being loaded, and are null until
     * then.
     */
    private static boolean[] is_spriteFish_request;
    private static boolean[] is_sprite_request;
    
    public static cActor s_playerCar;
    
    public static ASprite[] s_gameSprites;
    public static ASprite[] s_gameFishSprites;
    public static ASprite[] s_gameTileSprites;
    public static Image[] s_gameImages;
    
    private static int[] spriteFish_flag;
    private static int[] spritePalette_flag;
    /**
     * State management
     */
    // Index of the last state ID
    public static int s_stateLast;
    // Index of the current state ID
    public static int s_stateCurrent;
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
    // If TRUE - refresh entire screen regardless of the need
    public static boolean s_refreshAll;
    // If TRUE, the OVERLAY 'state' is active
    public static boolean s_overlayIsActive;
    /**
     * Loading
     */
    // If TRUE, loading has already been started
    public static boolean s_loadingIsStarted;
    // If TRUE, loading has finished
    public static boolean s_loadingIsFinished;
    // Current loading step
    public static int s_loadingCurrentStep;
    // Total number of loading steps mentioned in the s_loadingType array
    public static int s_loadingTotalSteps;
    // If TRUE, current loading step is multi-step loading;
    // loading should continue with exactly the same loading step!
    public static boolean s_loadingIsMultiStep;
    // If current loading step is multi-step loading, this is the total
    // number of substeps which have to be completed
    public static int s_loadingTotalMultiSteps;
    // Loading sequence table
    public static int[] s_loadingType;
    // Loading state holding next state to load when loading is finished
    public static int s_loadingNextState;

    // current level/special set
    public static int s_loadingLevel;
    // if TRUE the sound question is skipped (read from the JAD)
    public static boolean s_skipSoundQuestion;

    public static int s_gameLanguage;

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
	    case 0:

		Loading_SetDebugMessage("CLOSING PACKAGE");
		Pack_Close();

		break;

	    case 1:
		Loading_SetDebugMessage("OPEN PACK (FONT)");
		Pack_Open("/2");
		break;

	    case 2:
		Loading_SetDebugMessage("OPEN PACK (MAP)");
		Pack_Open("/13");
		break;

	    case 3:
		Loading_SetDebugMessage("OPEN PACK (PALBLENDDEMO)");
		Pack_Open("/14");
		break;

	    case 4:
		Loading_SetDebugMessage("OPEN PACK (PFXTILESETDEMO)");
		Pack_Open("/15");
		break;

	    case 6:
		Loading_SetDebugMessage("OPEN PACK (SPRITES)");
		Pack_Open("/8");
		break;

	    case 7:
		Loading_SetDebugMessage("OPEN PACK (GUI)");
		Pack_Open("/11");
		break;

	    case 8:
		Loading_SetDebugMessage("OPEN PACK (FISHTEST)");
		Pack_Open("/16");
		break;

	    case 9:
		Loading_SetDebugMessage("OPEN PACK (TILESPRITES)");
		Pack_Open("/10");
		break;

	    case 20:
		Loading_SetDebugMessage("RELEASING SPRITES (NON-SYSTEM)");
		// Each unload request is executed right away, before the next kind is queued.
		SpriteManager_RequestUnloadAll();
		SpriteManager_ExecuteAllRequests();
		SpriteManager_RequestUnloadFishSprite();
		SpriteManager_ExecuteAllRequests();
		SpriteManager_RequestUnloadTileprite();
		SpriteManager_ExecuteAllRequests();

		break;

	    case 21:
		Loading_SetDebugMessage("RELEASING TILESETS");
		GLLibPlayer.Tileset_Destroy(0);
		GLLibPlayer.Tileset_Destroy(1);
		GLLibPlayer.Tileset_Destroy(2);


		break;

	    case 22:
		Loading_SetDebugMessage("RELEASING ACTORS");
		cActor.ActorLists_ClearAll();

		// The player reference is cleared together with the actor lists, so nothing keeps a
		// released actor reachable.
		s_playerCar = null;

		break;

	    case 23:
		// Menu data is reset to 40 empty slots. The five GUI sprites are unloaded and set to null,
		// so Softkeys_Paint falls back to the font branch.
		m_gameData = new short[40][][];
		m_gameDataClean = new short[40][][];

		for (int i = 0; i < 5; i++) {
		    if (m_spritesGUI[i] != null) {
			m_spritesGUI[i].unload();
			m_spritesGUI[i] = null;
		    }
		}



		m_currentMenuData = null;
		m_currentMenuItemsTemplateData = null;
		m_currentMenuAnims = null;

		break;

	    case 30:
		Loading_SetDebugMessage("COMMON TEXT");
		String textPack = "/" + TestApp.s_gameInstance.Text_GetLanguageAsString(s_gameLanguage);
		Text_LoadTextFromPack(textPack, 0);
		break;

	    case 31:
		Loading_SetDebugMessage("FONTS");
		// Sprite 26 gets its character map in step 32, so step 31 must run before it. Sprite 27 is
		// the font Softkeys_Paint uses when GUI sprites are absent.
		s_gameSprites[26] = LoadSprite(1, 7, true, false);
		s_gameSprites[27] = LoadSprite(0, 7, true, false);
		s_gameSprites[27].LoadBitmapFont("/FLBM24");
		s_gameSprites[27].SetCharSpacing(1);
		s_gameSprites[27].SetLineSpacing(1);
		s_gameSprites[27].SetBitmapFontPalette(bitmapColor);
		s_gameSprites[27].InitBitmapFontCachePool(500);
		break;

	    case 112:
		Loading_SetDebugMessage("AET_FONTS");
		// Sprite 29 must exist before step 111 sets its character map.
		s_gameSprites[29] = LoadSprite(0, 1, true, false);
		s_gameSprites[29].SetCharSpacing(1);
		s_gameSprites[29].SetLineSpacing(1);
		break;

	    case 32:
		Loading_SetDebugMessage("CHARACTER MAPPING TABLE");
		short[] fontTable = (short[]) Pack_ReadArray(2);
		s_gameSprites[26].SetCharMap(fontTable);
		break;

	    case 33:
		Loading_SetDebugMessage("LOAD SPLASH IMAGE");
		s_gameImages[0] = Image.createImage("s");
		break;

	    case 35:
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

	    case 36:

		Loading_SetDebugMessage("PICKING NEXT STATE");
		// State 5 is the splash and state 3 the sound question. This relies on step 35 having set
		// s_skipSoundQuestion.
		s_loadingNextState = 5;
		if (!s_skipSoundQuestion) {
		    s_loadingNextState = 3;
		}
		break;

	    case 37:
		Loading_SetDebugMessage("MATH TABLES");
		GLLib.Math_Init("/1", 0, 1);
		break;

	    case 38:
		Loading_SetDebugMessage("READING RMS");
		RMS_Load();
		break;

	    case 39:
		Loading_SetDebugMessage("LOADING SOUNDS");
		Pack_LoadMIME("/0");
		GLLibPlayer.Snd_Init(14);
		GLLibPlayer.Snd_SetMasterVolume(100);
		// The loop bound matches the 14 slots given to Snd_Init. These requests are executed later
		// by step 141.
		for (int i = 0; i < 14; i++) {
		    SoundManager_Request(i);
		}
		break;

	    case 40:
		GUI_Init();
		Pack_Open("/17");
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

	    case 41:
		Loading_SetDebugMessage("REQUESTING GUI SPRITES");              GUI_LoadSprites();
		break;

	    case 42:
		Loading_SetDebugMessage("REQUESTING GUI IGM SPRITES");
		m_spritesGUI[3] = LoadSprite(3, 1, true, true);
		m_spritesGUI[4] = LoadSprite(4, 1, true, true);

		break;

	    case 43:
		Loading_SetDebugMessage("REQUESTING GUI IGM SPRITES");
		Pack_Open("/17");
		GUI_LoadLayer(8, false);
		GUI_LoadLayer(10, false);
		GUI_LoadLayer(11, false);
		GUI_LoadLayer(12, false);
		Pack_Close();
		Pack_Close();

		break;

	    case 44:
		Loading_SetDebugMessage("OPEN PACK (SPRITES)");
		Pack_Open("/9");
		break;

	    case 45:
		Loading_SetDebugMessage("REQUESTING GAMEPLAY SPRITES");                     
                    for (int i = 0; i < 25; i++) {
                    if (is_sprite_request[i]) {
                        // A palette flag of zero or less falls back to 1.
                        SpriteManager_Request(i, spritePalette_flag[i] > 0 ? spritePalette_flag[i] : 1,
                                24);
                    }
                }
		
	         
                    break;

	    case 46:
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

	    case 49:
		Loading_SetDebugMessage("REQUESTING TILSET SPRITES");
		for (int i = 0; i < 3; i++) {
		    SpriteManager_Request(ILevels.TILESPRITES[s_loadingLevel][i], 1, 264);
		}
		break;

	    case 52:
		
                    // These arrays are reallocated on every run, so flags from the previous level
                    // never carry over. They stay null until this step runs, and steps 45, 153 and
                    // 250 index them, so this step must come first.
                    spriteFish_flag = new int[18];
		
                    
                    is_sprite_request = new boolean[25];
                    is_spriteFish_request = new boolean[18];
                    spritePalette_flag = new int[25];
                    
                    check_loadSpriteInLevel(Pack_ReadData(ILevels.FISHTEST_LEVEL_DATA[s_loadingLevel]), spriteFish_flag,is_spriteFish_request,spritePalette_flag,is_sprite_request);
                           
                break;

	    case 108:

		Loading_SetDebugMessage("LOADING FISHTEST LEVEL");
                FishLevel_Load(Pack_ReadData(ILevels.FISHTEST_LEVEL_DATA[s_loadingLevel]));
		break;
		
	    case 109:
		Loading_SetDebugMessage("OPEN PACK (art FONT)");
		Pack_Open("/3");
		break;

	    case 111:
		short[] aetFontTable = (short[]) Pack_ReadArray(1);
                    s_gameSprites[29].SetCharMap(aetFontTable);
		break;
	    /************************************************************************************/
	    /*multi step loading*/
	    /************************************************************************************/
	    case 140:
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
	    case 141:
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
	    case 150:
                    SpriteManager_Request(5, 1, 24);                   
		break;
	    case 152:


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

	    case 153:
		for (int i = 0; i < 18; i++) {
		    if(is_spriteFish_request[i]){
                        SpriteManager_Request(i, 1, spriteFish_flag[i]);			
                    }
		}
                break;
                
            case 154:
                    SpriteManager_Request(0, 1, 152);
                    SpriteManager_Request(1, 1, 152);
            break;
                
            case 250: 
                for (int i = 0; i < 18; i++) {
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
		case 1:
		    game_handleMessage_STATE_INIT(messageId);
		    break;

		case 2:
		    game_handleMessage_STATE_CALRIRIA_LOGO(messageId);
		    break;

		case 4:
		    game_handleMessage_STATE_LOADING(messageId);
		    break;

		case 5:
		    game_handleMessage_STATE_SPLASH(messageId);
		    break;

		case 6:
		    game_handleMessage_STATE_MENU_MAIN(messageId);
		    break;

		case 11:
		    game_handleMessage_STATE_MENU_INGAME(messageId);
		    break;

		case 7:
		    game_handleMessage_STATE_MENU_SAMPLES(messageId);
		    break;

		case 15:
		    game_handleMessage_STATE_ABOUT(messageId);
		    break;

		case 103:
		    game_handleMessage_STATE_HELP(messageId);
		    break;


		case 3:
		    game_handleMessage_STATE_SOUND_QUESTION(messageId);
		    break;

                    
                case 105:
		    game_handleMessage_STATE_PUZZLE(messageId);
		    break;
			
	     	case 106:
                     game_handleMessage_STATE_NAKED(messageId);
                     break;
                    
                case 100:
		    game_handleMessage_STATE_HOOKINIT(messageId);
		    break;
                case 102:
                   game_handleMessage_STATE_SHOWSCORE(messageId);
                break;
                case 104:
                   game_handleMessage_STATE_ACHIVEMENT(messageId);
                break;
                case 101:
                    game_handleMessage_DIAOYU(messageId);
                break;   
                case 35:
                    game_handleMessage_STATE_ONLINE(messageId);
                break;
				
				case 36:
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
	    StateMachine_SendMessage(3);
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
	    StateMachine_SendMessage(0);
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
		StateMachine_SendMessage(1);
	    }
	} else {
	    // otherwise, update current state
	    StateMachine_SendMessage(1);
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
		StateMachine_SendMessage(2);
		OverlayPaint();
		s_refreshAll = false;
	    }
	} // otherwise, paint the current state
	else {
	    // paint state
	    StateMachine_SendMessage(2);
	    // software keys - always paint!!!
	    Softkeys_Paint();
	}
    }

    /*-----------------------------------------------------------*/
    // Soft keys functions
    /*-----------------------------------------------------------*/
    public static int s_softkeyLeft = -1;
    public static int s_softkeyRight = -1;
    public static boolean s_softkeyDrawBar = false;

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
	    if (s_softkeyLeft != -1 && s_softkeyLeft == -2) {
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
	} else if (s_gameSprites != null && s_gameSprites[27] != null) {
	    s_gameSprites[27].SetCurrentPalette(0);
	    if (s_softkeyLeft != -1) {
		if (s_softkeyLeft == -2) {
		    SetColor(16777215);
		    FillTriangle(0, GetScreenHeight() - 10 + 1, 10, GetScreenHeight() - 10 + 1, 5, GetScreenHeight() - 1);
		} else {
		    s_gameSprites[27].DrawString(g, GetString(s_softkeyLeft), 3, GetScreenHeight() - 3, 36);
		}
	    }
	    if (s_softkeyRight != -1) {
		if (s_softkeyRight == -2) {
		    SetColor(16777215);
		    FillTriangle(GetScreenWidth() - 10 + 1, GetScreenHeight() - 10 + 1, GetScreenWidth() - 1, GetScreenHeight() - 10 + 1, GetScreenWidth() - 5 + 1, GetScreenHeight() - 1);
		} else {
		    s_gameSprites[27].DrawString(g, GetString(s_softkeyRight), GetScreenWidth() - 3, GetScreenHeight() - 3, 40);
		}
	    }
	}
    }

    void Softkeys_Clear() {
	// With both keys at -1, Softkeys_Paint draws nothing.
	s_softkeyRight = s_softkeyLeft = -1;
	s_softkeyDrawBar = false;
    }

    /*-----------------------------------------------------------*/
    // Menu variables
    /*-----------------------------------------------------------*/
    static short[][][] m_gameData;
    static short[][][] m_gameDataClean;
    static ASprite[] m_spritesGUI;
    static short[][] m_currentMenuData;
    static short[][] m_currentMenuItemsTemplateData;
    static GLLibPlayer[] m_currentMenuAnims;
    public static final boolean[] finishTutorial;
    private static final int[] bitmapColor;
}
