import javax.microedition.lcdui.Graphics;

public final class cGame    extends GLLib
                            implements
                                    // interfaces
                                    IDefines,
                                    ILoading,
                                    IStates,
                                    ISprites,
                                    ISpriteManager,
                                    IMenus,
                                    IImages,
                                    IPathfinding,
                                    IVibration,
                                    IGameLevel,
                                    ISoundManager,
                                    DATA,
									LobbyObserver
{
	public static boolean m_isLobbyDrawSetState = false;
	private static int m_keycode;
	public static int	m_lobbyErrorCode = 0;
	public static int	m_lobbyState = 0;
	public static int	m_lobbySubState = 0;
	public static XPlayer	m_sXPlayer = null;

    private static final String s_inputLogin[];
    private static boolean num = false;
    private static int m_selectItem		= 0;
    private static int m_frame = 0;

	static final char keymap[][];

	/**
	 * used for setParam of game timer.
	 */
	public static final String[] TESTGAME_GAMEPARAM_TIMER;
	public static String m_sGameTimerParam;
	private static int m_timerIndex = 0;

	private PlayerInfo[] m_cPlayerList = null;
	private int m_errorCode = 0;
    private String inputUserName = "USERNAME";
    private String inputUserPassword = "PASSWORD";

	class PlayerInfo
	{
		public String m_sName		= null;
		public String m_sNationality		= null;
		public String m_sPlayerParam		= null;
		public byte m_bState			= 0;

		public PlayerInfo()
		{
		}
	}

    StringBuffer inputString = null;
    int lastKey = 0;
    int Index = 0;
    long lastPressTime = 0;
    char curInputChar = 0;
    boolean confirm = false;

	private RoomInfo m_cCurrentRoom = null;
	private PlayerInfo m_cPlayerSelf = null;
	private int m_iPlayerCount = 0;
	private byte m_eUserType = 0;
	private int m_selectedIndex = 0;
	private int m_iPlayerKickOutIndex = -1;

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
		if (message == 0)
		{
			/* setup the softkeys */
			Softkeys_Init(-1, -1, false);

			/* instantiate the main XPlayer class */
			m_sXPlayer = new XPlayer( TestApp.s_cMIDletInstance );

			/* deploy the main lobby component in the initial state (get server config) */
			setLobbyState( 26 );
		}

		/* handle network updates */
		if (message == 1)
		{
			// Read the key before UpdateLobby so input() and the state handlers see this frame's
			// press.
			m_keycode = WasAnyKeyPressed();

			/* run lobby code */
			UpdateLobby();
		}

		if (message == 2)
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
			(m_lobbySubState==0 &&
			substate==3);

		m_lobbySubState = substate;
	}

	private void UpdateLobby()
	{
		switch (m_lobbyState)
		{
        case 0: // login web
			UpdateLobbyLoginWeb();
            break;
		case 1: // set user state
			UpdateLobbySetState();
            break;
		case 2: // get lobby address
			UpdateLobbyGetAddress();
			break;

		case 3: // connect to lobby server
			UpdateLobbyLogin();
			break;

			/* gamepanel/landjoin/championship */
		case 20:
			UpdateLobbyGameInit();
			break;

			/* gamepanel/landjoin/championship */
		case 21:
			UpdateLobbyInGame();
			break;

		case 13: // in lobby room
			UpdateLobbyInRoom();
			break;

		case 8: // auto match
			UpdateLobbyAutoMatch();
			break;

		case 4: // lobby menu
			UpdateLobbyMenu();
			break;


        case 6:
            UpdateLobbySearchByName();
            break;

        case 7:
            UpdateLobbySearchByCondition();
            break;

        case 10:
            UpdateLobbyRoomList();
            break;

        case 11:
            UpdateLobbyRoomInfo();
            break;

        case 24: // error
			UpdateLobbyError();
			break;


        case 26: // get server config
			UpdateLobbyGetServConfig();
			break;

		case 5: // create room
			UpdateLobbyCreate();
			break;

        case 25: // search menu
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
		if ( m_lobbySubState == 1 ||
			 m_lobbyState == 1 ||
			 m_lobbyState == 2 ||
			 m_lobbyState == 3 )
		{
			PaintLobbyWaiting( g );
		} else
		{
			// Outside substate 3 the frame stays cleared to black. States with no case below, e.g.
			// 26, also draw nothing.
			if ( m_lobbySubState!=3 )
			{
				return;
			}

			switch ( m_lobbyState )
			{
			case 24:
				PaintLobbyError( g );
				break;
			case 5:
				PaintLobbyCreate( g );
				break;
				
			case 0:
				PaintLobbyLoginWeb( g );
				break;

            case 25:
                PaintLobbySearchMenu(g);
                break;

			case 4:
				PaintLobbyMenu( g );
				break;

            case 6:
                PaintLobbySearchByName(g);
                break;

            case 7:
                PaintLobbySearchByCondition(g);
                break;

            case 8:
				PaintLobbyAutoMatch( g );
				break;

            case 10:
                PaintLobbyRoomList(g);
                break;

            case 11:
                PaintLobbyRoomInfo(g);
                break;

            case 13:
				PaintLobbyInRoom( g );
				break;

			case 20:
				PaintLobbyGameInit( g );
				break;

			case 21:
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

		if ( m_lobbyState == 8 )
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
		case 0:
			setLobbySubState( 3 );
			break;

		case 3:
			if ( IsKeyPressed(19) )
			{
				// Back only disconnects; this method never changes the lobby state itself.
				if ( m_sXPlayer.mpIsConnected() )
				{
					m_sXPlayer.mpSendDisconnect();
				}
			}
			break;
		}
	}

	private void UpdateLobbyGetServConfig()
	{
		switch ( m_lobbySubState )
		{
		case 0:
			/* load server config */
			if ( m_sXPlayer.LoadServerConfig() )
			{
				m_errorCode = 0;
				setLobbySubState( 2 );
				break;
			}

			// Shown pattern for each request: substate 0 sends, 1 polls until getLastError() is
			// not -1, and 2 moves to the next state or to 24 on any nonzero code.
			m_sXPlayer.sendGetServerConfig();
			setLobbySubState( 1 );
			break;

		case 1:
			m_sXPlayer.handleGetServerConfig();
			m_errorCode = m_sXPlayer.getLastError();

			/* -1 means still waiting for the response */
			if ( m_errorCode != -1 )
			{
				setLobbySubState( 2 );
			}
			break;

		case 2:
			if ( m_errorCode == 0 )
			{
				/* continue server login sequence */
                setLobbyState(0);
			}
            else
            {
				setLobbyState( 24 );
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
        case 0:
            initInput();
			setLobbySubState( 3 );
			break;

		case 1:
            m_sXPlayer.handleLogin();
			// -1 means no reply yet; keep polling each frame.
			m_errorCode = m_sXPlayer.getLastError();
			if ( m_errorCode != -1 )
			{
				setLobbySubState( 2 );
			}
			break;

		case 2:
			if ( m_errorCode == 0 )
			{
				setLobbyState( 1 );
			} else
			{
				setLobbyState( 24 );
			}
			break;

		case 3:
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
                setLobbySubState(1);
                m_sXPlayer.sendLogin(inputUserName, inputUserPassword, "EN");
            } else if (IsKeyPressed(19)) {
                SwitchState(6);
            }
            break;
		}
	}

	private void UpdateLobbySetState()
	{
		switch ( m_lobbySubState )
		{
		case 0:
			m_sXPlayer.sendSetUserState(3);
			setLobbySubState( 1 );
			break;

		case 1:
			m_sXPlayer.handleSetUserState();
			m_errorCode = m_sXPlayer.getLastError();
			if ( m_errorCode != -1 )
			{
				setLobbySubState( 2 );
			}
			break;

		case 2:
			if ( m_errorCode == 0 )
			{
				setLobbyState( 2 );
			} else
			{
				setLobbyState( 24 );
			}
			break;
		}

	}

	private void UpdateLobbyGetAddress()
	{
		switch ( m_lobbySubState )
		{
		case 0:
			m_sXPlayer.sendGetLobbyServer();
			setLobbySubState( 1 );
			break;

		case 1:
			m_sXPlayer.handleGetLobbyServer();
			m_errorCode = m_sXPlayer.getLastError();
			if ( m_errorCode != -1 )
			{
				setLobbySubState( 2 );
			}
			break;

		case 2:
			if ( m_errorCode == 0 )
			{
                // set the class to receive lobby update notifications
                m_sXPlayer.SetLobbyObserver( this );
				setLobbyState( 3 );
			} else
			{
				setLobbyState( 24 );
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
		case 0:
			/* attempt to establish a connection to the server */
			m_sXPlayer.mpSendEstablishConnection();
			setLobbySubState( 1 );
			break;

		}
	}

	private void UpdateLobbyCreate()
	{
		switch (m_lobbySubState)
		{
		case 0:
			setLobbySubState( 3 );
			break;

		case 3:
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

				setLobbySubState( 1 );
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
				setLobbyState( 4 );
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
		g.drawString( "Max Count:"+(int) m_cCurrentRoom.m_iCount, x, y, Graphics.BOTTOM|Graphics.HCENTER );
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
		case 0:
			setLobbySubState( 3 );
			break;

		case 3:
			if ( IsKeyPressed(5) )
			{
				m_selectedIndex = 0;
                // get ready to start.
				m_sXPlayer.mpSendSetPlayerStatus((byte) 3);
			} else if ( IsKeyPressed(11) )
			{
				/* as host, kick selected player out of room */
				if ( m_eUserType == 1 )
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
				if ( m_eUserType == 1 )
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
				if ( m_eUserType == 1 )
				{
					// Host selection is limited to rows 1..m_iPlayerCount - 1. From 0, up jumps to
					// 1.
					m_selectedIndex = m_selectedIndex - 1 > 1 ? m_selectedIndex - 1 : 1;
				}
			} else if ( IsKeyPressed(2) )
			{
				if ( m_eUserType == 1 )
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
		if ( m_eUserType == 1 )
		{
			g.drawString( "Press 5 to KICK", 120, 280, Graphics.BOTTOM|Graphics.HCENTER );
			//can't kick host himself
            DrawSoftKey( g, "Leave", "Ready", "Start" );
		} else if ( m_eUserType == 2 )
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
			if ( m_eUserType == 1 && m_selectedIndex > 0 && m_selectedIndex == i )
			{
				g.drawString( ">", x - 10, y, Graphics.BOTTOM|Graphics.LEFT );
			}
            //row number
            g.drawString("" + i, x, y, Graphics.BOTTOM | Graphics.LEFT);
            /* print the name and nationality */
            String	t_sTemp;
            t_sTemp = player.m_sName;
            x += 30;
			g.drawString( t_sTemp, x, y, Graphics.BOTTOM | Graphics.LEFT );
            t_sTemp = player.m_sNationality;
            x += 40;
            g.drawString( t_sTemp, x, y, Graphics.BOTTOM | Graphics.LEFT );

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

	private int m_lobbyMenuItem = 0;
	private String[] s_lobbyMenu =	{
		"Create",
		"Join",
        "Auto Match",
	        "Exit"
		};

	public void UpdateLobbyMenu()
	{
		if ( m_lobbySubState==0 )
		{
			m_lobbyMenuItem = 0;
			setLobbySubState( 3 );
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
				setLobbyState( 5 );
				break;

            case 1:
                /* open the search menu */
                setLobbyState(25);
                break;

            case 2:
				/* auto match select screen */
				setLobbyState( 8 );
				break;

			case 3: //exit
				/* disconnect from the lobby */
				m_sXPlayer.mpSendDisconnect();
				break;
			}
		}
	}
}
