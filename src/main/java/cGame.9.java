import javax.microedition.lcdui.Image;

/**
 * All level, sprite and state data are static, so only one level is loaded at a time.
 */
public final class cGame extends GLLib implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {
    public static short[] s_LevelStringFormat;
    public static String s_LevelStringBuffer;
    public static short[] s_genericStringFormat;
    public static String s_genericStringBuffer;
    public static int s_stateTime;
    public static final int[] LOADING_TYPE_NONE = null;
    public static final int[] LOADING_TYPE_SYSTEM;
    public static final int[] LOADING_TYPE_GAMEPLAY;
    public static int[] s_loadingType = LOADING_TYPE_NONE;
    public static int s_loadingLevel = 0;
    public static int s_loadingCurrentStep = 0;
    public static int s_loadingTotalSteps = 0;
    public static boolean s_refreshAll;
    static int frameCount;
    public static int s_genericTimer;
    public static int s_genericCounter;
    private static int rnd;
    public static boolean s_isSoundEnabled;
    public static boolean s_isVibrationEnabled;
    public static boolean s_isAccelerometerEnabled;
    public static boolean s_isGamePaused;
    public static int s_gameLanguage;
    public static Image[] s_gameImages;
    public static ASprite[] s_gameSprites;
    static GLLibPlayer loadingBarPlayer;
    static int s_gameLevel_state;
    public static ASprite[] s_gameFishSprites;
    public static ASprite[] s_gameTileSprites;
    public static int mStarTotol;
    public static int mWeightTotol;
    public static int mScoreTotol;
    public static int[] mScoreRecord;
    public static int[] mStarRecord;
    public static int[] mWeightRecord;
    static boolean OpenCheatInSplash = false;
    static ASprite m_spriteLoadingBar;
    static int s_scriptNumEvents;
    static cActor[] s_gameLevel_triggers;
    static cActor[] s_gameLevel_objects;
    static cActor s_fishLevel_sky;
    static cActor s_fishLevel_wap;
    static cActor s_fishLevel_maintimer;
    static cActor s_fishLevel_wave;
    static SpawnRect[] s_fishLevel_spawnrects;
    static cActor[] s_fishLevel_animobj;
    static cActor[] s_fishLevel_fishalone;
    static cActor s_camera;
    static cActor s_mainCharacter;
    // Set when the top-left cheat area was pressed on the splash screen
    boolean param1 = false;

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
        int uiTriggerID;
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
                    // Skips the id, x and y (three 16-bit values). The byte read into uiTriggerID
                    // is the parameter count, and each parameter is two bytes. This skip must
                    // match the reads in the second pass, or every later record is misparsed.
                    iPos += 6;
                    uiTriggerID = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    int iParamsCount = uiTriggerID << 1;
                    iPos += iParamsCount;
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
                    int iParamsCount2 = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    int iExtraParamsCount = GameLevel_GetExtraParams(i);
                    // The layout is [0] id, [1] x, [2] y, [3..] file parameters, then the slots
                    // from GameLevel_GetExtraParams, left at 0 here. A type 52 record with 5
                    // parameters gets 5 + 3 + 1 = 9 slots.
                    int[] aParams = new int[iParamsCount2 + 3 + iExtraParamsCount];
                    aParams[0] = uiObjectID;
                    aParams[1] = iPosX;
                    aParams[2] = iPosY;
                    for (int iParam = 3; iParam < iParamsCount2 + 3; iParam++) {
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
                aTranslationTables = (int[][]) null;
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
                    int iParamsCount2 = iParamsCount << 1;
                    iPos += iParamsCount2;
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
                    int iParamsCount3 = Mem_GetByte(aLevelData, iPos) & 255;
                    iPos++;
                    int iExtraParamsCount = GameLevel_GetExtraParams(i);
                    int[] aParams = new int[iParamsCount3 + 3 + iExtraParamsCount];
                    aParams[0] = uiObjectID;
                    aParams[1] = iPosX;
                    aParams[2] = iPosY;
                    for (int iParam = 3; iParam < iParamsCount3 + 3; iParam++) {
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
                aTranslationTables = (int[][]) null;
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
        if (message == 0) {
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
                PlayMusic(2, false);
                // Level names are string ids from 96 upward, indexed by s_loadingLevel.
                s_LevelStringBuffer = GetString(s_loadingLevel + 96);
                short[] aWrapInfo = s_gameSprites[27].WraptextB(s_LevelStringBuffer, 350, 300);
                // The wrap info is copied into a buffer of GLLibConfig.MAX_WRAP_TEXT_INFO entries,
                // so the wrap result must not be longer than that.
                s_LevelStringFormat = new short[GLLibConfig.MAX_WRAP_TEXT_INFO];
                System.arraycopy(aWrapInfo, 0, s_LevelStringFormat, 0, aWrapInfo.length);
                s_genericStringBuffer = GetString(68);
                s_genericStringFormat = s_gameSprites[27].WraptextB(s_genericStringBuffer, 340, 370);
                // Text height: number of lines times the line pitch
                int iMaxY = s_genericStringFormat[0] * (s_gameSprites[27].GetLineHeight() + s_gameSprites[27].GetLineSpacing());
                // For example, 3 lines of height 20 with spacing 4 give 72, so the maximum offset
                // is 92.
                setMaxoffsetY(iMaxY + 20);
            }
        }
        // Message 3 leaves the state. It restores the sleep time and clears the loading type, so
        // the next load must set it again.
        if (message == 3) {
            SetCustomSleepTime(-1);
            s_loadingType = LOADING_TYPE_NONE;
        }
        if (message == 1) {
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
        if (message == 2) {
            SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
            GLLib.DrawGradientRect(0, 0, GetScreenWidth(), GetScreenHeight(), 4500185, 1525912, 32);
            loadingBarPlayer.Render();
            if (s_loadingType == LOADING_TYPE_GAMEPLAY) {
                m_spriteLoadingBar.PaintFrame(g, 22, GetScreenWidth() >> 1, GetScreenHeight() * 3 / 10, 3);
                if (s_loadingCurrentStep > 0) {
                    s_gameSprites[27].SetCurrentPalette(0);
                    s_gameSprites[27].DrawPageB(g, s_LevelStringBuffer, s_LevelStringFormat, GetScreenWidth() >> 1, GetScreenHeight() * 3 / 10, 0, 8, 3);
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
                    s_genericStringFormat = s_gameSprites[27].WraptextB(s_genericStringBuffer, GetScreenWidth() - 250, 0);
                } else if (s_loadingCurrentStep > 4 && s_gameSprites[27] != null) {
                    s_gameSprites[27].DrawPageB(g, s_genericStringBuffer, s_genericStringFormat, GetScreenWidth() >> 1, GetScreenHeight() / 2 - 20, 0, 100, 3);
                }
            }
        }
    }

    public void game_handleMessage_STATE_SPLASH(int message) throws Exception {
        if (message == 0) {
            Softkeys_Init(-1, -1, false);
            PlayMusic(1, true);
            s_genericCounter = 1;
            s_genericTimer = 0;
            SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
            // Two corner touch areas: press the top-left, release on the bottom-right to open the cheat
            TouchManager.touchIDs.m_touchID_cheat = new int[2];
            TouchManager.touchIDs.m_touchID_cheat[0] = TouchManager.addArea(0, 0, 70, 70);
            TouchManager.touchIDs.m_touchID_cheat[1] = TouchManager.addArea(GetScreenWidth() - 70, GetScreenHeight() - 70, 70, 70);
            TouchManager.setActiveArea(0, 2, true);
        }
        if (message == 1) {
            int keycode = WasAnyKeyReleased();
            if (keycode == 18 || keycode == 5 || keycode == 11) {
                SwitchState(6);
            }
            // Any release anywhere, the cheat release included, leaves the splash. The cheat flag
            // is set in the same update.
            if (TouchManager.ifReleased()) {
                SwitchState(6);
            }
            // Once set, param1 is never cleared in this state.
            if (TouchManager.ifPressed() && TouchManager.touchIDs.m_touchID_cheat[0] == TouchManager.getPressedAreaId()) {
                param1 = true;
            }
            if (TouchManager.ifReleased() && TouchManager.touchIDs.m_touchID_cheat[1] == TouchManager.getReleasedAreaId() && param1) {
                OpenCheatInSplash = true;
            }
            s_refreshAll = true;
        }
        if (message == 2) {
            ASprite fontSprite = s_gameSprites[27];
            fontSprite.SetCurrentPalette(0);
            g.drawImage(s_gameImages[0], GetScreenWidth() >> 1, GetScreenHeight() >> 1, 3);
            // The prompt is visible on 13 of every 25 painted frames.
            if (frameCount % 25 < 13) {
                fontSprite.DrawString(g, GetString(95), LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y - 30, 3);
            }
            frameCount++;
        }
        if (message == 3) {
            frameCount = 0;
            // The splash image and the cheat area ids are released on exit, so they are valid only
            // between entering and leaving this state.
            s_gameImages[0] = null;
            TouchManager.touchIDs.m_touchID_cheat = null;
        }
        if (message == 4) {
            PlayMusic(0, true);
        }
    }

    public void game_handleMessage_STATE_CALRIRIA_LOGO(int message) throws Exception {
        if (message == 0) {
            Pack_Open("/5");
            s_gameSprites[25] = LoadSprite(0, 1, true, true);
            Pack_Close();
            SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
            s_refreshAll = true;
        }
        // Chooses system loading before switching, because the loading state reads s_loadingType
        // when it is entered.
        if (message == 1 && s_stateTime > 2000) {
            s_loadingType = LOADING_TYPE_SYSTEM;
            SwitchState(4);
        }
        // Paints only when a full refresh is requested or after an interruption, then clears the
        // flag, so the logo is drawn once per refresh.
        if (message == 2 && (s_refreshAll || s_game_interruptNotify)) {
            SetColor(-1);
            FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
            ASprite s_calririaLogo = s_gameSprites[25];
            s_calririaLogo.PaintFrame(g, 0, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0);
            s_refreshAll = false;
        }
        if (message == 3) {
            s_gameSprites[25] = null;
        }
    }

    public void game_handleMessage_STATE_INIT(int message) throws Exception {
        if (message == 0) {
            Text_SetEncoding("UTF-8");
            s_gameImages = new Image[1];
            // The slot counts must cover every index used. The font is slot 27 and the logo is
            // slot 25.
            s_gameSprites = new ASprite[30];
            s_gameFishSprites = new ASprite[18];
            s_gameTileSprites = new ASprite[13];
            SpriteManager_Init();
            SoundManager_Init();
            s_isSoundEnabled = true;
            s_isVibrationEnabled = false;
            s_isAccelerometerEnabled = false;
            s_isGamePaused = false;
            s_gameLanguage = 8;
            Pack_Open("/18");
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
        if (message == 1) {
            SwitchState(2);
        }
        if (message == 4) {
            s_isGamePaused = false;
        }
        // Message 5 marks the game paused and message 4 clears it.
        if (message == 5) {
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
}
