// The online client. Web part: HTTP GET /CMD?args to the JAD's XPlayer-Server on a background thread; the answer is
// lines: the error code (0 = ok), then the data, fields split by tabs. The lobby part is still compile-only.
import java.io.*;
import java.net.*;
import java.util.Hashtable;
import javax.microedition.midlet.MIDlet;

class XPlayer
{
	/** When set (tests only), the server address used instead of the JAD's XPlayer-Server. */
	static String s_server;
	/** The server config, kept once fetched. */
	static Hashtable<String, String> s_config;

	String server, session, userName, userCountry, recommendedName;
	int lastError, newRank, myPosition, myScore;
	boolean byCountry;
	String[][] board = new String[0][]; // rows: position, name, score, country
	long lastAlive;
	private Thread req;    // the request in flight
	private String[] ans;  // its answer, once in
	String[] answer;       // the last answer taken

	XPlayer(MIDlet midlet) { server = s_server != null ? s_server : midlet.getAppProperty("XPlayer-Server"); }

	/** Starts cmd on a background thread; values are pairs of name and value. */
	synchronized void send(String cmd, Object... values)
	{
		StringBuilder u = new StringBuilder(server).append('/').append(cmd).append("?s=").append(session == null ? "" : session);
		try {
			for (int i = 0; i < values.length; i += 2) u.append('&').append(values[i]).append('=').append(URLEncoder.encode("" + values[i + 1], "UTF-8"));
		} catch (UnsupportedEncodingException e) { throw new RuntimeException(e); }
		lastError = -1;
		ans = null;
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
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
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
		if (ans == null) return null;
		answer = ans;
		ans = null;
		req = null;
		lastError = Integer.parseInt(answer[0]);
		return lastError == 0 ? answer : null;
	}

	/** -1 pending, 0 ok, else an error code: 49 wrong password, 67 unknown user, 48 name taken, -2 no connection. */
	int getLastError() { return lastError; }
	synchronized void cancel() { req = null; ans = null; }

	boolean LoadServerConfig() { return s_config != null; }
	void sendGetServerConfig() { send("config"); }
	void handleGetServerConfig()
	{
		String[] a = reply();
		if (a == null) return;
		s_config = new Hashtable<String, String>();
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
		if (now - lastAlive < Integer.parseInt(s_config.get("keepalive"))) return;
		lastAlive = now;
		final String u = server + "/alive?s=" + session;
		new Thread() { public void run() { get(u); } }.start();
	}

	void sendLogin(String user, String password, String language)
	{
		session = null;
		userName = user;
		send("login", "u", user, "p", password, "l", language);
	}

	void handleLogin()
	{
		String[] a = reply();
		if (a == null) return;
		String[] f = a[1].split("\t");
		userCountry = f[1];
		session = f[0];
		lastAlive = System.currentTimeMillis();
	}

	void sendLogout() { send("logout"); }
	void handleLogout() { if (reply() != null) session = null; }

	void sendRegister(String user, String password, String email, String country, boolean newsletter)
	{
		send("register", "u", user, "p", password, "e", email, "c", country, "n", newsletter ? 1 : 0);
	}

	void handleRegister()
	{
		if (reply() == null && lastError == 48) recommendedName = answer[1];
	}

	void sendHighscore(int score, int type, int mode) { send("score", "v", score, "t", type, "m", mode); }
	void handleHighscore() { String[] a = reply(); if (a != null) newRank = Integer.parseInt(a[1]); }
	int getNewRankAfterScoreSending() { return newRank; }

	void sendRankGet(int type, int start, int count, int mode, boolean withPlayer, int country)
	{
		byCountry = country != 0;
		send("rank", "t", type, "m", mode, "from", start, "n", count, "c", country);
	}

	/** Top rows: the player's own position and score on the first line (0 0 if none), then the rows. */
	void handleRankGet()
	{
		String[] a = reply();
		if (a == null) return;
		String[] me = a[1].split("\t");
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

	int getUserNumber() { return 0; }
	String GetParam(String name) { return null; }

	void sendSetUserState(int state) {}
	void handleSetUserState() {}
	void sendGetLobbyServer() {}
	void handleGetLobbyServer() {}
	void SetLobbyObserver(LobbyObserver observer) {}
	void SetConnectLevel(byte level) {}
	boolean mpIsConnected() { return false; }
	void mpHandleUpdates() {}
	void mpSendEstablishConnection() {}
	void mpSendLobbyLogin() {}
	void mpSendDisconnect() {}
	void mpDisconnect() {}
	void mpSendCreateLobby(String name, byte visible, byte locked, short maxPlayers, String gameParam, String playerParam, LobbyQuery query) {}
	void mpSendGetLobbyList(int userNumber, int start, byte count, LobbyQuery query, byte checkJoinable) {}
	void mpSendGetLobbyForName(String name) {}
	void mpSendGetLobbyInfo(int lobbyId) {}
	void mpSendJoinLobby(int lobbyId, byte status, String playerParam) {}
	void mpSendSetPlayerStatus(byte status) {}
	void mpSendKickOut(String name) {}
	void mpSendLaunchLobbyGame() {}
	void mpSendLeaveLobby() {}
	void mpSendAutoMatchRequest(String gameParam, String playerParam, short timeout, short minLevel) {}
	void mpSendAutoMatchCancel() {}
	void mpSendRejoinLobby(int lobbyId) {}
	void mpChangeToBeMaster() {}
}
