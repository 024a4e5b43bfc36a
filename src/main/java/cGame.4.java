public final class cGame extends GLLib implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {

    // CONSTANTS
    /** Text languages order */
    public static final int[] LANGUAGE_MAPPING;

    /** No resources should be loaded when this loading type is used */
    public static final int[] LOADING_TYPE_NONE = null;

    /** Menu system. */
    public static int s_menuNumItems;
    public static int s_menuSelection;
    public static int s_menuGeneric;
    public static int[] s_menuRef;
    public static int[] s_menuCurrent;
    public static int s_menuStartIndex;
    public static int s_menuMaxItemsShown;
    public static int s_menuTransition;

    /** Softkeys. */
    public static int s_softkeyLeft = -1;
    public static int s_softkeyRight = -1;
    public static boolean s_softkeyDrawBar = false;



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
                        SwitchState(4);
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
                SwitchState(4);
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

                s_gameSprites[27].UpdateStringSize(sMenuItem.toUpperCase());
                ASprite.GetCurrentStringWidth();
                int itemHeight = ASprite.GetCurrentStringHeight();

                // The top bit marks a disabled item
                if ((s_menuCurrent[index] & 0x80000000) == 0x80000000) {
                    // Palettes: 2 for disabled, 0 for the selected item, 1 for the others.
                    s_gameSprites[27].SetCurrentPalette(2);
                } else if (s_menuStartIndex + i == s_menuSelection) {
                    s_gameSprites[27].SetCurrentPalette(0);
                    Menu_SelectorPaint(g, MENU_WINDOW_X + 1, y - (itemHeight >> 1), MENU_BOX_WIDTH, itemHeight);
                } else {
                    s_gameSprites[27].SetCurrentPalette(1);
                }
                s_gameSprites[27].DrawString(g, sMenuItem.toUpperCase(), GetScreenWidth() >> 1, y, 3);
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
        s_overlayTextHeight = s_gameSprites[27].GetCurrentStringHeight();
        s_refreshAll = true;
    }

    public static void Overlay_Message(String p_string) {
        //Make that a message
        s_overlayType = 0;

        //Set the string to use and force it to be repainted
        s_overlayID = -1;
        s_overlayMessage = p_string;
        s_overlayTextHeight = s_gameSprites[27].GetCurrentStringHeight();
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
        s_overlayTextHeight = s_gameSprites[27].GetCurrentStringHeight();
        s_refreshAll = true;
    }

    public static int s_overlayID;
    public static String s_overlayMessage;
    public static int s_overlayType;
    public static int s_overlayStatus;
    public static int s_overlaySafeChoice;
    public static boolean s_overlayIsActive;
    public static int s_overlayTextHeight;
    public static boolean s_overlayEventOccured;
    public static boolean s_overlayAllowBack;

    public static int s_gameLanguage;
    public static boolean s_isSoundEnabled;
    public static boolean s_isVibrationEnabled;
    public static boolean s_isAccelerometerEnabled;
    public static boolean s_isFirstLaunch;

    /** In game counter. */
    public static int s_genericCounter;
    public static int s_genericTimer;
    public static boolean s_refreshAll;

    /** Loading. */
    public static int s_loadingNextState;
    public static int[] s_loadingType;

    /** String builder. */
    public static String s_genericStringBuffer;

    /** GAME SPRITES */
    public static ASprite[] s_gameSprites;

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
    static ASprite[] m_spritesGUI;      // Our menu sprites
    static boolean useButtonExit;

    private void OverlayPaint() {
        if (s_overlayID == 113) {
            m_spritesGUI[3].PaintFrame(g, 11, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0);
        }
        if (s_overlayID == 38) {
            m_spritesGUI[1].PaintFrame(g, 64, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 0);
        }
        if (s_overlayID == -1 && s_overlayType == 0) {
            s_gameSprites[27].DrawString(g, s_overlayMessage, GetScreenWidth() >> 1, GetScreenHeight() >> 1, 3);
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
            s_gameSprites[27].DrawPage(g, s_genericStringBuffer, GetScreenWidth() >> 1, y, 3);
        } else if (s_overlayType == 1) {
            // - Yes/No choice
            height += 37 + 37;

            AlphaRect_SetColor(0x800000FF);
            AlphaRect_Draw(g, OVERLAY_BOX_WINDOW_X, OVERLAY_BOX_CENTER_Y - (height >> 1), OVERLAY_BOX_WIDTH, height);
            SetColor(-1);
            DrawRect(OVERLAY_BOX_WINDOW_X, OVERLAY_BOX_CENTER_Y - (height >> 1), OVERLAY_BOX_WIDTH, height);

            // Centres the text in the top 16 + text height of the box.
            y = y - (height >> 1) + 16 + (s_overlayTextHeight >> 1);
            s_gameSprites[27].DrawPage(g, s_genericStringBuffer, GetScreenWidth() >> 1, y, 3);

            y += (s_overlayTextHeight >> 1) + 16 + 21;

            int arrowOffset = 16;

            //Draw triangles for selection, then draw selector as needed

            SetColor(-1);
            DrawMenuTriangle(GetScreenWidth() >> 1, (y - arrowOffset), 0, 5);

            s_gameSprites[27].UpdateStringSize(GetString(6));
            int itemHeight = s_gameSprites[27].GetCurrentStringHeight();

            if (s_overlayStatus != 2) {
                // Status 1 highlights the first choice (string 6) and status 0 the second, 21
                // lower. Status 2 draws no selector.
                Menu_SelectorPaint(g, OVERLAY_BOX_WINDOW_X + 1, y - (itemHeight >> 1) + (s_overlayStatus == 1 ? 0 : 21), OVERLAY_BOX_WIDTH - 1, itemHeight);
            }

            s_gameSprites[27].SetCurrentPalette(s_overlayStatus == 1 ? 0 : 1);
            s_gameSprites[27].DrawString(g, GetString(6), GetScreenWidth() >> 1, y, 3);

            y += 21;

            s_gameSprites[27].SetCurrentPalette(s_overlayStatus == 0 ? 0 : 1);
            s_gameSprites[27].DrawString(g, GetString(7), GetScreenWidth() >> 1, y, 3);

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

    // 游戏存档
    public static boolean s_Level_unlock[];
    public static int mScoreRecord[];    //每关最高分
    public static int mWeightRecord[];    //每关最高重量
    public static int[] mStarRecord;    //每关解锁星数
    public static int[] mAchievement;    //每关成就
    public static int[] mOtherRecord;  //其他数据

    public static final boolean[] finishTutorial;    //是否完成过教程

    /**
     * 存档管理器：
     * 15 unlock flags, then six blocks of 15 ints (score, weight, stars, achievements, other).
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

    public static int mUnlockBigNumber;
    public static int mUnlockSmallNumber;

    public static void PingTuRMS_Load() {
        mUnlockBigNumber = mOtherRecord[5];
        mUnlockSmallNumber = mOtherRecord[6];
    }

    public static void PingTuRMS_Save() {

        mOtherRecord[5] = mUnlockBigNumber;
        mOtherRecord[6] = mUnlockSmallNumber;

        RMS_gameData_Save();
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

}
