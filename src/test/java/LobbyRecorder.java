/*
 * Test observer for a lobby client. Each callback is stored as a name with its packet or code.
 * Connection success is not stored; it sends the lobby login through x at once. Tests read the
 * entries in arrival order with take.
 */
import java.util.ArrayList;
import java.util.List;

/** A second lobby player's callbacks, kept in the order they came: {name, packet or code}. */
class LobbyRecorder implements LobbyObserver {
	XPlayer x;
	final List<Object[]> got = new ArrayList<>();

	void add(String what, Object o) { got.add(new Object[] {what, o}); }

	/** The first callback named what, dropping those before it; null (and none left) when it has not come. */
	Object[] take(String what) {
		// Entries before the match are removed for good, so a later take cannot see them.
		while (!got.isEmpty()) {
			Object[] e = got.remove(0);
			if (e[0].equals(what)) return e;
		}
		return null;
	}

	public void OnMPError(int e) { add("error", e); }
	/**
	 * x must be set before connecting, or this callback throws.
	 */
	public void OnMPEstablishConnectionSuccess() { x.mpSendLobbyLogin(); }
	public void OnMPDisconnectSuccess() { add("bye", null); }
	public void OnMPLoginSuccess(DataPacket p) { add("login", p); }
	public void OnMPCreateLobbySuccess(DataPacket p) { add("create", p); }
	public void OnMPListLobbySuccess(DataPacket p) { add("list", p); }
	public void OnMPJoinLobbySuccess(DataPacket p) { add("join", p); }
	public void OnMPLeaveLobbySuccess() { add("leave", null); }
	public void OnMPKickOutPlayerSuccess() { add("kick", null); }
	public void OnMPStartGameSuccess(DataPacket p) { add("launch", p); }
	public void OnMPSetParamSuccess(int r) { add("status", r); }
	public void OnMPRejoinLobbySuccess(DataPacket p, boolean b) { add("rejoin", p); }
	public void OnMPGetLobbyInfo(DataPacket p) { add("info", p); }
	public void OnMPAutoMatchRequeset(int e) { add("auto", e); }
	public void OnMPAutoMatchRequesetCancel() { add("cancel", null); }
	/**
	 * Pushed messages are named by their id as text, so take("5") finds message 5.
	 */
	public void OnMPProcessPushMessages(DataPacket p, int id) { add("" + id, p); }
}
