// Compile-only for now: behaviour comes with the issues "Online leaderboard" and "Multiplayer".
import javax.microedition.midlet.MIDlet;

class XPlayer
{
	XPlayer(MIDlet midlet) {}

	/** -1 pending, 0 ok, else an error code; -2 = no connection. */
	int getLastError() { return -2; }
	boolean LoadServerConfig() { return false; }
	void sendGetServerConfig() {}
	void handleGetServerConfig() {}
	boolean isLoggedIn() { return false; }
	void keepAlive() {}
	void cancel() {}
	String getUserName() { return null; }
	String getUserCountry() { return null; }
	int getUserNumber() { return 0; }
	String GetRecommendedName() { return null; }
	String GetParam(String name) { return null; }

	void sendLogin(String user, String password, String language) {}
	void handleLogin() {}
	void sendLogout() {}
	void handleLogout() {}
	void sendRegister(String user, String password, String email, String country, boolean newsletter) {}
	void handleRegister() {}
	void sendHighscore(int score, int type, int mode) {}
	void handleHighscore() {}
	int getNewRankAfterScoreSending() { return 0; }
	void sendRankGet(int type, int start, int count, int mode, boolean withPlayer, int country) {}
	void handleRankGet() {}
	void sendRankGetAroundPlayer(int type, int count, int mode, int country) {}
	void handleRankGetAroundPlayer() {}
	boolean IsGetRankByCountry() { return false; }
	int getLeaderboardSize() { return 0; }
	int getLeaderboardEntryPlayerPosition(int i) { return 0; }
	String getLeaderboardEntryPlayerName(int i) { return null; }
	int getLeaderboardEntryPlayerScore(int i) { return 0; }
	String getLeaderboardEntryPlayerCountry(int i) { return null; }
	int getCurrentPlayerLeaderboardPosition() { return 0; }
	int getCurrentPlayerLeaderboardScore() { return 0; }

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
