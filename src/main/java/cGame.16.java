// This file shows one part of the cGame class. This part handles lobby callbacks, player and room
// bookkeeping, in-game packet parsing, and the game's lifecycle and touch event forwarding.
// Members used here that are declared elsewhere in the class:
//   public void StateMachine_SendMessage(int message)
//   public void StateMachine_Update() throws Exception
//   public void StateMachine_Paint() throws Exception
//   public static void StopSound()
//   private void setLobbyState(int state)
public final class cGame extends GLLib
    implements
        IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages,
        IPathfinding,  IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {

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

class FilterCondition{
	public int m_iStartIndex = 0;
	public short m_iCount = 10;
	public boolean m_bCheckJoinable = false;
	public LobbyQuery m_cLobbyQuery = null;
}

//////////////////////////////////////////////////////////
/////////////////////Lobby SP接口  Define//////////////////
//////////////////////////////////////////////////////////
class RoomInfo{
	public int m_iID;
	public String m_sName;
	public String m_sNationality;
	public String m_sGameParam;
	public short m_iCount;
	public boolean m_bLaunched;
	public int m_iPlayerNum;
	public int m_iSpectatorNum;
	public boolean m_bVisibility;
	public boolean m_bLocked;
	
	public RoomInfo()
	{
		Reset();
	}
	
	public void Reset()
	{
		m_bVisibility = true;
		m_bLocked = false;
		m_iCount = 2;
		m_bLaunched = false;
		m_iPlayerNum = 0;
		m_iSpectatorNum = 0;
		m_iID = -1;
	    m_sName = null;
	    m_sNationality = null;
	    m_sGameParam = null;
	}
}

class PlayerInfo{
	public String m_sName;
	public String m_sNationality;
	public byte	m_bState;
	public String m_sPlayerParam;
	
	public PlayerInfo()
    {
		m_sName = null;
		m_sNationality = null;
		m_sPlayerParam = null;
		m_bState = 0;
    }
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

public static int m_lobbyState;
private RoomInfo m_cCurrentRoom = null;
private int m_iRoomCount = 0;
private RoomInfo[] m_cRoom;
private PlayerInfo[] m_cPlayerList;
private PlayerInfo m_cPlayerSelf = null;
private int m_iPlayerCount = 0;
private byte m_eUserType = UserType.NONE;
private int m_iPlayerKickOutIndex = -1;
private String	m_sServerIP	= null;
private int m_sServerPortTCP = 0;
private int m_sServerPortUDP = 0;

private static long m_lStartGameTime;
public static XPlayer m_sXPlayer;
public static String m_sPlayerParam;
public TCP m_tcp = null;
TestGame[] m_pInGame;
TestGame m_pInGameSelf;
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

class TestGame
{
	public String m_sUserName = null;
	public GameSquare sq = new GameSquare();
	public boolean[][] m_bFilledSquare = new boolean[16][16];
	public byte m_GameOverType;
	public TestGame(String name)
	{
		for (int i = 0; i < 16; ++i)
        {
            for (int j = 0; j < 16; ++j)
            {
                m_bFilledSquare[i][j] = false;
            }
        }
		
		for (int i = 0; i < 4; ++i)
        {
            sq.ps[i].x = 0;
            sq.ps[i].y = 0;
        }
       
		if(name != null){
			m_sUserName = new String(name);
		}
        m_GameOverType = GameOverType.NONE;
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
    m_sServerPortUDP = currentPacket.getShort();
    m_sServerPortTCP = currentPacket.getShort();

    m_iPlayerCount = Math.min(currentPacket.getInt(), m_cPlayerList.length);
	for(int i = 0; i < m_iPlayerCount; ++i){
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
            if (m_cCurrentRoom.m_sName.compareTo(username) != 0)
            {
                m_eUserType = UserType.HOST;
                m_sXPlayer.mpChangeToBeMaster();
                m_cCurrentRoom.m_sName = new String(username);
                m_cCurrentRoom.m_sNationality = new String(m_sXPlayer.getUserCountry());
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
		    	            byte[] tmpname = null;
		    	            for (int j = 0; j < m_iPlayerCount; j++)
		    	            {
		    	                beganIndex = ++index;
		    	                while (content.charAt(index) != '@')
		    	                {
		    	                    index++;
		    	                }

		    	                int tmplen = index - beganIndex;
		    	                tmpname = new byte[tmplen];
		    	                System.arraycopy(content.getBytes(), beganIndex, tmpname, 0, tmplen);
		    	                String username = new String(tmpname);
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

		    	                for (int x = 0; x < 16; x++)
		    	                {
		    	                	for (int y = 0; y < 16; y++)
		    	                    {
		    	                		pInGame.m_bFilledSquare[x][y] = (byte)(content.charAt(index++) - '0') != 0;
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
		    	            byte[] tmpname = null;
		    	            for (int j = 0; j < m_iPlayerCount; j++)
		    	            {
		    	                beganIndex = ++index;
		    	                while (content.charAt(index) != '@')
		    	                {
		    	                    index++;
		    	                }

		    	                int tmplen = index - beganIndex;
		    	                tmpname = new byte[tmplen];
		    	                System.arraycopy(content.getBytes(), beganIndex, tmpname, 0, tmplen);
		    	                String username = new String(tmpname);
		    	                index++;

		    	                if (username.compareTo(m_pInGameSelf.m_sUserName) == 0){
		    	                	m_pInGameSelf.m_GameOverType =  (byte)(content.charAt(index++) - '0');
		    	                }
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
		StateMachine_SendMessage(5);
	}

	@Override
	public void showNotify()
	{
		super.showNotify();
		StateMachine_SendMessage(4);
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
