import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;

public final class cGame extends GLLib implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver
{
    private static int m_keycode;
    public static XPlayer m_sXPlayer;

    public static ASprite s_gameSprites[];

    public static final int LANGUAGE_MAPPING[];

    private static final String[] s_inputLogin;
    private static final String[] s_inputRegister;
    private static final String[] s_onlineMenu;
    
    private static boolean num;
    // online_substate: 0 = init, 1 = waiting for server, 2 = result/error, 3 = draw and input
    private static int online_substate;
    // online_state: 0 = server config, 1 = login, 2 = register, 3 = menu, 4 = send score, 5 = top ranking, 6 = ranking around
    private static int online_state;
    /**
     * m_selectItem is shared by all screens. setOnlineState does not reset it.
     */
    private static int m_selectItem = 0;
    private static int m_frame = 0;
    private int m_errorCode;

    public int[][] m_fontTestItems;
    public int[][] FONT_TEST_COLORS = 
    {
        {0xff555555, 0xffaaaaaa},
        {0xff000000, 0xff555555},
        {0xffcccccc, 0xffffffff},
        {0xffd19853, 0xffe1d0bc},
    };

    private String inputUserName = "DEMO";
    private String inputUserPassword = "DEMO";
    private String inputUserNationality = "VN";
    private String inputUserEmail = "user@mail.example";

    private String recommendedName = "";
    private int m_hiscore = 500;
    private int m_curRank = 0;

    public boolean m_bIsDrawSetState = false;

    void InitFontTestItems()
    {
        // each item holds {current value, min value, max value}
        int[] dimensions = {12, 3};
        // Creates an int[12][3], all zeros. Item 0 is never filled below and stays {0, 0, 0}.
        m_fontTestItems  = (int[][]) Array.newInstance(int.class, dimensions);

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
        if(msgId == 0)
        {
            Softkeys_Init(-1, -1, false);
            // A new XPlayer is built on every entry to this state.
            m_sXPlayer = new XPlayer(TestApp.s_cMIDletInstance);

            // online_state and online_substate are static and keep their values across entries. If
            // online_state is already 0, this call keeps the old substate.
            setOnlineState(0);
        }
        
        if (msgId == 1) 
        {
            m_keycode = WasAnyKeyPressed();
            UpdateOnline();
        }                    
       
        if (msgId == 2)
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
        if ((online_state != _p_sate))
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
        if ((online_substate == 0 && _p_substate == 3))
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
        String tmp = "Enter hiscore: " + m_hiscore;
        g.drawString(tmp, 120, 160, Graphics.TOP | Graphics.HCENTER);

        if (!m_bIsDrawSetState) {
            String _tmp = "Your Current Ranking: " + m_curRank;
            g.drawString(_tmp, 120, 280, Graphics.TOP | Graphics.HCENTER);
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
            String leaderboardEntryPlayerName = m_sXPlayer.getLeaderboardEntryPlayerName(i);
            x += 40;
            g.drawString(leaderboardEntryPlayerName, x, y, Graphics.LEFT | Graphics.TOP);
            String s = "" + m_sXPlayer.getLeaderboardEntryPlayerScore(i);
            x += 40;
            g.drawString(s, x, y, Graphics.LEFT | Graphics.TOP);

            if (m_sXPlayer.IsGetRankByCountry()) {
                String leaderboardEntryPlayerCountry = m_sXPlayer.getLeaderboardEntryPlayerCountry(i);
                x += 40;
                g.drawString(leaderboardEntryPlayerCountry, x, y, Graphics.LEFT | Graphics.TOP);
            }
        }
        String tmp = "My Rank: " + m_sXPlayer.getCurrentPlayerLeaderboardPosition() + " - My Score: " + m_sXPlayer.getCurrentPlayerLeaderboardScore();
        g.drawString(tmp, 120, 280, Graphics.TOP | Graphics.HCENTER);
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
                SwitchState(6);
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
                SwitchState(6);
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
                    SwitchState(6);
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
                // registered: log in right away with the new account
                setOnlineState(1);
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
                // Only this screen sets num. The login, register and send-score screens print
                // "num" or "en" from it in the top-left corner.
                num = true;
                initInput();
                setOnlineSubState(3);
                break;

            case 1:
                
                m_sXPlayer.handleHighscore();
                m_errorCode = m_sXPlayer.getLastError();
                if (m_errorCode != -1)
                {
                     // The rank is read only once the reply has arrived. It is shown when substate
                     // 3 is reached through 2 with the flag cleared.
                     m_curRank = m_sXPlayer.getNewRankAfterScoreSending();
                    setOnlineSubState (2);
                    
                     if (IsKeyPressed(19))
                    {
                        setOnlineState(3);
                        m_sXPlayer.cancel();
                    }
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

    
}
