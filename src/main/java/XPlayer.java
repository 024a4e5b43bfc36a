// The online client. Web part: HTTP GET /CMD?args to the JAD's XPlayer-Server on a background thread; the answer is
// lines: the error code (0 = ok), then the data, fields split by tabs. Lobby part: DataPacket frames over a TCP link to the
// address the web part gives; a request is [i32 type][fields], its answer [i32 type][i32 error][data], a push [i32 id][data].
import java.io.*;
import java.net.*;
import java.util.Hashtable;
import javax.microedition.midlet.MIDlet;

/**
 * Web calls are split in two: a sendX starts the request, then the game loop keeps calling the
 * matching handleX, which does nothing until reply finds the answer and then parses its lines into
 * the fields the getters read. Lobby calls write a frame at once; their answers come back only
 * through mpHandleUpdates, which the caller must poll and which also moves level.
 */
class XPlayer
{
	/** When set (tests only), the server address used instead of the JAD's XPlayer-Server. */
	static String s_server;
	/** The server config, kept once fetched. */
	static Hashtable<String, String> s_config;

	/** The lobby requests, and the types of their answers. */
	static final int LOGIN = 101, CREATE = 102, LIST = 103, FIND = 104, INFO = 105, JOIN = 106, STATUS = 107, KICK = 108,
		LAUNCH = 109, LEAVE = 110, AUTO = 111, AUTO_CANCEL = 112, REJOIN = 113, BYE = 114;

	/**
	 * session is the login's token, sent as s on every web call and null while logged out;
	 * lobbyHost and lobbyPort come from handleGetLobbyServer and must be set before
	 * mpSendEstablishConnection.
	 */
	String server, session, userName, userCountry, recommendedName, lobbyHost;
	/**
	 * lastError is -1 from send until reply takes the answer.
	 */
	int lastError, newRank, myPosition, myScore, userNumber, lobbyPort;
	LobbyObserver lobby;
	TCP link;
	/** 0 not connected, 1 connected, 2 in the lobby, 3 in a room, 4 the room's host. */
	byte level;
	/** The connection's outcome, reported by mpHandleUpdates: 1 made, -2 failed, 0 reported. */
	int connecting;
	/**
	 * Set when the ranking is asked for, not when it comes back.
	 */
	boolean byCountry;
	/**
	 * Starts empty, so the leaderboard size reads 0 before any ranking comes in.
	 */
	String[][] board = new String[0][]; // rows: position, name, score, country
	/**
	 * The time in ms of the last keepalive ping or login.
	 */
	long lastAlive;
	/**
	 * Compared by identity, so an answer whose thread is no longer req is thrown away.
	 */
	private Thread req;    // the request in flight
	private String[] ans;  // its answer, once in
	String[] answer;       // the last answer taken

	XPlayer(MIDlet midlet) { server = s_server != null ? s_server : midlet.getAppProperty("XPlayer-Server"); }

	/** Starts cmd on a background thread; values are pairs of name and value. */
	synchronized void send(String cmd, Object... values)
	{
		StringBuilder u = new StringBuilder(server).append('/').append(cmd).append("?s=").append(session == null ? "" : session);
		try {
			// values must come in name and value pairs.
			for (int i = 0; i < values.length; i += 2) u.append('&').append(values[i]).append('=').append(URLEncoder.encode("" + values[i + 1], "UTF-8"));
		} catch (UnsupportedEncodingException e) { throw new RuntimeException(e); }
		// Marks the call as pending until reply takes the answer.
		lastError = -1;
		ans = null;
		// A new send replaces req, so an older request that finishes later finds req != this and
		// its answer is dropped.
		req = new Thread() {
			public void run() {
				String[] a = get(u.toString());
				synchronized (XPlayer.this) { if (req == this) ans = a; }
			}
		};
		req.start();
	}

	/** One request: the answer's lines, or {"-2"} when the server cannot be reached. */
	static String[] get(String url)
	{
		try {
			// Waits at most 5 s to connect and 10 s for each read; a timeout is an IOException.
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			// getInputStream also throws on an HTTP error status, so that too reads as {"-2"}.
			try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
				java.util.ArrayList<String> l = new java.util.ArrayList<String>();
				for (String s; (s = r.readLine()) != null;) l.add(s);
				return l.toArray(new String[0]);
			}
		} catch (IOException e) {
			return new String[] {"-2"};
		}
	}

	/** Takes the answer once it is in: lastError then holds its code. Returns its lines when the code is 0, else null. */
	synchronized String[] reply()
	{
		// Null both while pending and on an error code; callers tell the two apart with lastError
		// (-1 while pending).
		if (ans == null) return null;
		answer = ans;
		ans = null;
		req = null;
		// The first line is the error code; answer keeps every line, so callers can still read an
		// error's data.
		lastError = Integer.parseInt(answer[0]);
		return lastError == 0 ? answer : null;
	}

	/** -1 pending, 0 ok, else an error code: 49 wrong password, 67 unknown user, 48 name taken, -2 no connection. */
	int getLastError() { return lastError; }
	/**
	 * The thread still runs, but its answer is dropped, because req no longer matches it.
	 */
	synchronized void cancel() { req = null; ans = null; }

	boolean LoadServerConfig() { return s_config != null; }
	void sendGetServerConfig() { send("config"); }
	void handleGetServerConfig()
	{
		String[] a = reply();
		if (a == null) return;
		s_config = new Hashtable<String, String>();
		// Each line after the code is name TAB value, e.g. "keepalive\t30000" maps keepalive to
		// "30000".
		for (int i = 1; i < a.length; i++) s_config.put(a[i].split("\t")[0], a[i].split("\t")[1]);
	}

	boolean isLoggedIn() { return session != null; }
	String getUserName() { return userName; }
	String getUserCountry() { return userCountry; }
	String GetRecommendedName() { return recommendedName; }

	/** Pings the server at most once in the config's keepalive ms, apart from the requests. */
	void keepAlive()
	{
		long now = System.currentTimeMillis();
		// Needs the config already loaded; keepalive is read there as a count of ms.
		if (now - lastAlive < Integer.parseInt(s_config.get("keepalive"))) return;
		lastAlive = now;
		final String u = server + "/alive?s=" + session;
		// The ping's answer is ignored, and it does not touch req or ans, so a request in flight
		// is not affected.
		new Thread() { public void run() { get(u); } }.start();
	}

	void sendLogin(String user, String password, String language)
	{
		// Clearing first sends the login with an empty s and keeps isLoggedIn false until
		// handleLogin succeeds.
		session = null;
		userName = user;
		send("login", "u", user, "p", password, "l", language);
	}

	void handleLogin()
	{
		String[] a = reply();
		if (a == null) return;
		// The second line holds session, country and user number, split by tabs.
		String[] f = a[1].split("\t");
		userCountry = f[1];
		userNumber = Integer.parseInt(f[2]);
		session = f[0];
		// The login counts as a ping, so keepAlive waits a full interval after it.
		lastAlive = System.currentTimeMillis();
	}

	void sendLogout() { send("logout"); }
	/**
	 * The session is kept unless the logout answers 0.
	 */
	void handleLogout() { if (reply() != null) session = null; }

	void sendRegister(String user, String password, String email, String country, boolean newsletter)
	{
		send("register", "u", user, "p", password, "e", email, "c", country, "n", newsletter ? 1 : 0);
	}

	void handleRegister()
	{
		// On 48 (name taken) the second line of the error answer holds the name the server
		// suggests.
		if (reply() == null && lastError == 48) recommendedName = answer[1];
	}

	void sendHighscore(int score, int type, int mode) { send("score", "v", score, "t", type, "m", mode); }
	void handleHighscore() { String[] a = reply(); if (a != null) newRank = Integer.parseInt(a[1]); }
	int getNewRankAfterScoreSending() { return newRank; }

	void sendRankGet(int type, int start, int count, int mode, boolean withPlayer, int country)
	{
		// Country 0 means all countries.
		byCountry = country != 0;
		send("rank", "t", type, "m", mode, "from", start, "n", count, "c", country);
	}

	/** Top rows: the player's own position and score on the first line (0 0 if none), then the rows. */
	void handleRankGet()
	{
		String[] a = reply();
		if (a == null) return;
		String[] me = a[1].split("\t");
		// Example: a line "12\t3400" gives position 12 and score 3400.
		myPosition = Integer.parseInt(me[0]);
		myScore = Integer.parseInt(me[1]);
		rows(a, 2);
	}

	void sendRankGetAroundPlayer(int type, int count, int mode, int country)
	{
		byCountry = country != 0;
		send("around", "t", type, "m", mode, "n", count, "c", country);
	}

	void handleRankGetAroundPlayer() { String[] a = reply(); if (a != null) rows(a, 1); }

	void rows(String[] a, int from)
	{
		// from skips the code line (and, for the top rows, the player's own line); an answer with
		// no rows leaves the board empty.
		board = new String[a.length - from][];
		for (int i = from; i < a.length; i++) board[i - from] = a[i].split("\t");
	}

	boolean IsGetRankByCountry() { return byCountry; }
	int getLeaderboardSize() { return board.length; }
	int getLeaderboardEntryPlayerPosition(int i) { return Integer.parseInt(board[i][0]); }
	String getLeaderboardEntryPlayerName(int i) { return board[i][1]; }
	int getLeaderboardEntryPlayerScore(int i) { return Integer.parseInt(board[i][2]); }
	String getLeaderboardEntryPlayerCountry(int i) { return board[i][3]; }
	int getCurrentPlayerLeaderboardPosition() { return myPosition; }
	int getCurrentPlayerLeaderboardScore() { return myScore; }

	int getUserNumber() { return userNumber; }
	/** A value of the server config: GameParamCount, GameParamType (the LobbyQuery parameter count and types). */
	String GetParam(String name) { return s_config.get(name); }

	void sendSetUserState(int state) { send("state", "v", state); }
	void handleSetUserState() { reply(); }
	void sendGetLobbyServer() { send("lobby"); }

	void handleGetLobbyServer()
	{
		String[] a = reply();
		if (a == null) return;
		// The second line is host TAB port, e.g. "host\t7000".
		lobbyHost = a[1].split("\t")[0];
		lobbyPort = Integer.parseInt(a[1].split("\t")[1]);
	}

	void SetLobbyObserver(LobbyObserver observer) { lobby = observer; }
	void SetConnectLevel(byte l) { level = l; }
	void mpChangeToBeMaster() { level = 4; }
	boolean mpIsConnected() { return level > 0; }

	void mpSendEstablishConnection()
	{
		// connect blocks here; its outcome is stored, not reported, so the observer hears of it on
		// the next mpHandleUpdates.
		link = new TCP("socket://" + lobbyHost + ":" + lobbyPort);
		connecting = link.connect() ? 1 : -2;
	}

	/** A frame of type and fields (Byte, Short, Integer, String or null), as DataPacket packs it. */
	static byte[] frame(int type, Object... fields)
	{
		DataPacket p = new DataPacket();
		p.InitMessage(type);
		// The boxed type picks the width: callers pass byte and short values, which box to Byte
		// and Short, an int goes as 4 bytes, and anything else is written as a string.
		for (Object o : fields)
			if (o instanceof Byte) p.addByte((Byte) o);
			else if (o instanceof Short) p.addShort((Short) o);
			else if (o instanceof Integer) p.addInt((Integer) o);
			else p.addString((String) o);
		p.packMessage();
		return p.getMessageBody();
	}

	void mpSend(int type, Object... fields) { link.sendPacket(frame(type, fields)); }
	/**
	 * The lobby login carries the web session, so the web login must come first.
	 */
	void mpSendLobbyLogin() { mpSend(LOGIN, session); }
	void mpSendDisconnect() { mpSend(BYE); }

	/** Closes the lobby link and reports it. */
	void mpDisconnect()
	{
		link.disconnect();
		link = null;
		// Back to not connected, so mpIsConnected is false before the observer is told.
		level = 0;
		lobby.OnMPDisconnectSuccess();
	}

	void mpSendCreateLobby(String name, byte visible, byte locked, short maxPlayers, String gameParam, String playerParam, LobbyQuery query)
	{
		mpSend(CREATE, name, visible, locked, maxPlayers, gameParam, playerParam, query.PackParameter());
	}

	void mpSendGetLobbyList(int userNumber, int start, byte count, LobbyQuery query, byte checkJoinable)
	{
		mpSend(LIST, userNumber, start, count, query.PackParameter(), checkJoinable);
	}

	void mpSendGetLobbyForName(String name) { mpSend(FIND, name); }
	void mpSendGetLobbyInfo(int lobbyId) { mpSend(INFO, lobbyId); }
	void mpSendJoinLobby(int lobbyId, byte status, String playerParam) { mpSend(JOIN, lobbyId, status, playerParam); }
	void mpSendSetPlayerStatus(byte status) { mpSend(STATUS, status); }
	void mpSendKickOut(String name) { mpSend(KICK, name); }
	void mpSendLaunchLobbyGame() { mpSend(LAUNCH); }
	void mpSendLeaveLobby() { mpSend(LEAVE); }
	void mpSendAutoMatchRequest(String gameParam, String playerParam, short timeout, short minLevel) { mpSend(AUTO, gameParam, playerParam, timeout, minLevel); }
	void mpSendAutoMatchCancel() { mpSend(AUTO_CANCEL); }
	void mpSendRejoinLobby(int lobbyId) { mpSend(REJOIN, lobbyId); }

	/** Reports the connection's outcome, then each frame that has come, to the observer (on the caller's thread). */
	void mpHandleUpdates()
	{
		if (connecting != 0) {
			// 1 gives level 1, and -2 gives level 0 and the error -2.
			level = (byte) Math.max(connecting, 0);
			if (connecting > 0) lobby.OnMPEstablishConnectionSuccess();
			else lobby.OnMPError(connecting);
			connecting = 0;
		}
		// Reads every frame waiting on each call; a null link ends the loop, as after BYE.
		for (byte[] f; link != null && (f = link.recvPacket()) != null;) {
			DataPacket p = new DataPacket();
			p.setMessageBody(f);
			int t = p.getInt();
			// Types below LOGIN (101) are pushes with no error field, handed on with the packet
			// just past the id.
			if (t < LOGIN) { lobby.OnMPProcessPushMessages(p, t); continue; }
			int e = p.getInt();
			// The auto-match answer always goes to its own callback with its code, even when that
			// code is not 0.
			if (t == AUTO) lobby.OnMPAutoMatchRequeset(e);
			else if (e != 0) lobby.OnMPError(e);
			else switch (t) {
			case LOGIN: level = 2; lobby.OnMPLoginSuccess(p); break;
			case CREATE: level = 4; lobby.OnMPCreateLobbySuccess(p); break;
			case LIST: case FIND: lobby.OnMPListLobbySuccess(p); break;
			case INFO: lobby.OnMPGetLobbyInfo(p); break;
			case JOIN: level = 3; lobby.OnMPJoinLobbySuccess(p); break;
			// The status answer carries one more int after the error.
			case STATUS: lobby.OnMPSetParamSuccess(p.getInt()); break;
			case KICK: lobby.OnMPKickOutPlayerSuccess(); break;
			case LAUNCH: lobby.OnMPStartGameSuccess(p); break;
			case LEAVE: level = 2; lobby.OnMPLeaveLobbySuccess(); break;
			case AUTO_CANCEL: lobby.OnMPAutoMatchRequesetCancel(); break;
			case REJOIN: lobby.OnMPRejoinLobbySuccess(p, false); break;
			// mpDisconnect sets link to null, which stops the loop.
			case BYE: mpDisconnect(); break;
			}
		}
	}
}
