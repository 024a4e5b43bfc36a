import javax.microedition.lcdui.Graphics;

public final class cGame extends GLLib
		implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {
	
	public static XPlayer m_sXPlayer;
	
	//MP
	public static int m_lobbyState;
	public static int m_lobbySubState;
	public static int m_lobbyErrorCode;
	
	// lobby parameter
	public static final String[] TESTGAME_GAMEPARAM_TIMER;

	public static String m_sGameTimerParam;

	public static String m_sPlayerParam; 
	
	class  PlayerInfo{
		public String m_sName;	
		public String m_sNationality;
		public String m_sPlayerParam;
		public byte   m_bState;
		
		// Constructor
		public PlayerInfo()
		{
			m_sName = null;
			m_sNationality = null;
			m_sPlayerParam = null;
			m_bState = 0;
		}
	};
	
	class RoomInfo{
		public int     m_iPlayerNum;
		public int     m_iSpectatorNum;
		public int     m_iID;
		public String  m_sName;          
		public String  m_sNationality;
		public String  m_sGameParam;
		public short   m_iCount;
		public boolean m_bVisibility;
		public boolean m_bLocked;
		public boolean m_bLaunched;    // Is lobby launched game

		// Constructor
		public RoomInfo(){
			Reset();
		}

		public void Reset(){
			m_bVisibility = true;
			m_bLocked = false;
			// A default capacity of 2 matches the two-entry player list.
			m_iCount = 2;
			m_bLaunched = false;
			m_iPlayerNum = 0;
			m_iSpectatorNum = 0;
			m_iID = -1;
			m_sName = null;
			m_sNationality = null;
			m_sGameParam = null;
		}
	};
	
    class FilterCondition{
     public int m_iStartIndex;
     public short m_iCount;
     public boolean m_bCheckJoinable;
     public LobbyQuery m_cLobbyQuery;
	 
	 public FilterCondition(){
		 m_iStartIndex = 0;
		 // Count starts at 10, the top of its 1..10 edit cycle.
		 m_iCount = 10;
		 m_bCheckJoinable = false;
		 m_cLobbyQuery = null;
	 }
  }
	
	class TestGame{
		public GameSquare sq;
		public boolean[][] m_bFilledSquare;
		public byte  m_GameOverType;  // 1: lose, 2: win, 3: game over
		public String m_sUserName;
		
		public TestGame(String name){
			sq = new GameSquare();
			m_sUserName = null;
			m_bFilledSquare = new boolean[16][16];

			for(int i=0;i<16;i++)
				for(int j=0;j<16;j++)
					m_bFilledSquare[i][j] = false;

			// GameSquare must provide at least four points in ps, and all start at cell (0,0).
			for(int i=0;i<4;i++)
			{
				sq.ps[i].x = 0;
				sq.ps[i].y = 0;
			}
			// A null name leaves m_sUserName null, but the in-game painter compares names, so
			// players need names.
			if(name != null)
				m_sUserName = new String(name);
			m_GameOverType = 0;
		}
	};
	
	private FilterCondition m_cFilterCondition;
  	
  	private PlayerInfo   m_cPlayerList[];
	private RoomInfo     m_cRoom[];

	//current lobby
	private RoomInfo    m_cCurrentRoom = null; //current room
	private int         m_iRoomCount  = 0 ;        // total lobby count
	
	private PlayerInfo   m_cPlayerSelf = null;

	private int 		 m_iPlayerCount  = 0;
	
    private static int  m_timerIndex;
	public static int   m_sNumberGameParam;
	
	private byte m_eUserType = 0;

    private int m_selectedIndex = 0;
    private int m_lobbyMenuItem = 0;
	
    // Menu items
	private String[] s_lobbySearchMenu 		= { 
	    "By Condition",
	    "By Name"
	    }; 

    private String m_sServerIP = null;
    private int m_sServerPortTCP = 0;
	private String m_sQueryName = null;
	
	public TCP m_tcp = null;
	
	TestGame m_pInGame[];
	TestGame m_pInGameSelf;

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
	 if(m_lobbySubState == 0){
	    m_lobbyMenuItem = 0;
		setLobbySubState(3);
	 } else if (IsKeyPressed(1)) {
	    // Moving up clamps at the first item: from 1 or 0 the result is 0.
	    m_lobbyMenuItem = (m_lobbyMenuItem-1) > 0 ? (m_lobbyMenuItem-1) : 0;   
	 } else if (IsKeyPressed(2)) {
	    // Moving down clamps at the last item: with two entries, index 1 stays 1.
	    m_lobbyMenuItem = (m_lobbyMenuItem+1) >= s_lobbySearchMenu.length ? s_lobbySearchMenu.length-1 : (m_lobbyMenuItem+1);
	 } else if (IsKeyPressed(5) || IsKeyPressed(18)) {
	    switch(m_lobbyMenuItem) {
		  case 0:
		    setLobbyState(7);
			 break;
		  case 1:
		    setLobbyState(6);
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
  	 g.drawString("Count: " + (int)m_cFilterCondition.m_iCount, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 y+=20;
  	 g.drawString("Timer: " + m_sGameTimerParam, x, y, Graphics.BOTTOM | Graphics.LEFT);

	 g.drawString("Press 'Select' to change value.", 120, 280, Graphics.BOTTOM | Graphics.HCENTER);
	 DrawSoftKey(g, "Leave",  "Select", "Start");
 }
  
 public void UpdateLobbySearchByCondition(){
	  if(m_lobbySubState == 0){
    	 m_selectedIndex = 0;
 		 m_cFilterCondition = new FilterCondition();
 		 setLobbySubState(3);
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
    	setLobbyState(4);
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
		setLobbySubState(1);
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
    if(m_lobbySubState == 0){
    	initInput();
    	setLobbySubState(3);
    }
    else if(m_lobbySubState == 3){
    	// A null result leaves the previous query name unchanged.
    	String ret = input(GLLibConfig.xplayer_MAX_USERNAME_PASSWORD_LEN);
    	if(ret != null)
    		m_sQueryName = ret;
    	 
    	if(IsKeyPressed(18))
    		setLobbyState(4);
    	else if(IsKeyPressed(19)){
    		m_sXPlayer.mpSendGetLobbyForName(m_sQueryName);
    		setLobbySubState(1);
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

			String m_sName = m_cRoom[i].m_sName;
			x += spaceX*2;
			g.drawString(m_sName, x, y, Graphics.BOTTOM | Graphics.LEFT);

			String m_sNationality = m_cRoom[i].m_sNationality;
			x += spaceX*2;
			g.drawString(m_sNationality, x, y, Graphics.BOTTOM | Graphics.LEFT);

			String s = m_cRoom[i].m_iCount + "";
			x += spaceX*2;
			g.drawString(s, x, y, Graphics.BOTTOM | Graphics.LEFT);

			String s1 = m_cRoom[i].m_bLaunched ? "Launched" : "Unaunched";
			x += spaceX*2;
			g.drawString(s1, x, y, Graphics.BOTTOM | Graphics.LEFT);	

			y += spaceY;
		 }
	     DrawSoftKey(g, "Leave", null,  "Select");
	 } else {
		g.drawString("These is no lobby created ...", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
	    DrawSoftKey(g, "Leave", null, null);
    }	
 }
 
 public void UpdateLobbyRoomList() {
    if(m_lobbySubState == 0){
		m_selectedIndex = 0;
		setLobbySubState(3);
    }else if(m_lobbySubState == 3){
	   if(IsKeyPressed(18)){
    		setLobbyState(4);
	   } else if(IsKeyPressed(19)){
		  // nothing to select when no lobby was found
		  if(m_iRoomCount > 0){
			  // The up/down handlers keep m_selectedIndex within 0..m_iRoomCount-1 while rooms
			  // exist, so this index stays in range.
			  m_cCurrentRoom = m_cRoom[m_selectedIndex];
			  
			  // send msg to get lobby info
			  m_sXPlayer.mpSendGetLobbyInfo(m_cCurrentRoom.m_iID);
			  setLobbySubState(1);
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
	 if(m_lobbySubState == 0) {
		 setLobbySubState(3);
	 }else if(m_lobbySubState == 3){
		 if(IsKeyPressed(18)){
		     setLobbyState(10);
		 }else if (IsKeyPressed(19)) {
			 byte userStatus; 
			 // Row 0 is "Spectator" (status 4) and row 1 is "Player" (status 2), the same state
			 // value given to a lobby creator.
			 if(m_selectedIndex == 0)
				 userStatus = 4;
			 else
				 userStatus = 2;
			 
			 m_sXPlayer.mpSendJoinLobby(m_cCurrentRoom.m_iID, userStatus, null);
			 setLobbySubState(1);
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
	  if(m_lobbySubState == 0){
		  if(m_cCurrentRoom == null)
			  m_cCurrentRoom = new RoomInfo();
		 m_timerIndex = 0;
		 m_selectedIndex = 0;
 		 m_sPlayerParam = "0";
 		 m_sGameTimerParam = "5";
 		 setLobbySubState(3);
 	  }	else if (m_lobbySubState == 1){ // cancel auto match
		  if(m_lobbyState == 8)
			 m_sXPlayer.mpSendAutoMatchCancel();
	  } else if (m_lobbySubState == 3) {
		 if(IsKeyPressed(18)){
	    	setLobbyState(4);
		 } 
		 else if(IsKeyPressed(19)){
			 // The room keeps the requested timer so it reflects the game that was asked for.
			 m_cCurrentRoom.m_sGameParam = new String(m_sGameTimerParam);
			 m_sXPlayer.mpSendAutoMatchRequest(m_cCurrentRoom.m_sGameParam, m_sPlayerParam, (short)10, (short)3);
			 setLobbySubState(1);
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
	  if(m_lobbySubState == 0){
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

		setLobbySubState(3);
	} else if (m_lobbySubState == 3) {
		if(IsKeyPressed(18))
		{
		    m_sXPlayer.mpSendLeaveLobby();
		    setLobbySubState(1);
				
		} else if(IsKeyPressed(19)) {
			// Message type 0 carrying the own name is sent before switching to the in-game state.
			DataPacket msg1 = new DataPacket();
			msg1.InitMessage(0);
			msg1.addString(m_cPlayerSelf.m_sName);
			msg1.packMessage();
			m_tcp.sendPacket(msg1.getMessageBody());
				
			setLobbyState(21);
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
		 if(m_pInGameSelf.m_GameOverType == 1)
			  g.drawString("--- You lose! ---", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
		  else if(m_pInGameSelf.m_GameOverType == 2)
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
	 if(m_lobbySubState == 0)
		 setLobbySubState(3);
	 else if(m_lobbySubState == 3)
	 {
		 if(m_pInGameSelf==null)
		 {
		    return;
		 }
		 
		 // After game over, only the leave key acts, asking to rejoin the lobby.
		 if(m_pInGameSelf.m_GameOverType!=0){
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
				  m_pInGameSelf.m_GameOverType = 1;
					
			   }else if(IsKeyPressed(3))
			   {
					// Keys 3, 4 and 1 send the same type-1 message with the own name and action
					// codes 1, 2 and 3.
					DataPacket msg1 = new DataPacket();
					msg1.InitMessage(1);
					msg1.addString(m_cPlayerSelf.m_sName);
					msg1.addInt(1);
					msg1.packMessage();
					m_tcp.sendPacket(msg1.getMessageBody());
			   }else if(IsKeyPressed(4))
			   {
					DataPacket msg1 = new DataPacket();
					msg1.InitMessage(1);
					msg1.addString(m_cPlayerSelf.m_sName);
					msg1.addInt(2);
					msg1.packMessage();
					m_tcp.sendPacket(msg1.getMessageBody());
			   }else if(IsKeyPressed(1))
			   {
					DataPacket msg1 = new DataPacket();
					msg1.InitMessage(1);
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
	 setLobbyState(24);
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

	 SwitchState(6);
 }
 
 @Override
 public void OnMPLoginSuccess(DataPacket currentPacket){
	 m_cCurrentRoom = new RoomInfo();	 
	 // The list holds two players, and a lobby creator fills slot 0.
	 m_cPlayerList = new PlayerInfo[2];
	    
	 setLobbyState(4);
	 setLobbySubState(3);
 }

 @Override
 public void OnMPCreateLobbySuccess(DataPacket currentPacket){
	   // The creator gets user type 1 and becomes the only listed player, so the count goes from 0
	   // to 1.
	   m_eUserType = 1;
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

	   setLobbyState(13);
	 }
	
}
