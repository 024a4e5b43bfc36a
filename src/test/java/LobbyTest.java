/*
 * Drives the multiplayer lobby end to end against a local GameServer that is started on a free
 * port before each test. ADG is played through the game's own key handling, while DAM is a second
 * XPlayer steered by direct calls, and a LobbyRecorder collects DAM's lobby callbacks. until and
 * await advance the game in STEP slices and also pump DAM's updates, so everything runs on the
 * test thread. The helpers chain in order: adgInLobby, damInLobby, roomWithDam, then launch, which
 * returns the raw TCP link DAM uses to send and read game frames. Private game state is read by
 * reflection through field.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The multiplayer screen: player ADG plays through the game, the other player (DAM) is a second XPlayer in the test,
 * both against the server stand-in on free ports.
 */
public class LobbyTest extends GameTest {
	// Android key codes: digits 2 (ABC) 9, 3 (DEF) 10, 4 (GHI) 11, 5 12 (kick), 6 (MNO) 13, 7 (PQRS) 14; page up/down 92/93
	// (up/down, also rotate in the game), OK 66, left/right soft keys 1/2, move home/end 122/123 (left/right in the game)
	static final int A = 9, D = 10, G = 11, FIVE = 12, M = 13, P = 14, DOWN = 93, OK = 66, LSOFT = 1, RSOFT = 2, LEFT = 122;
	GameServer server;
	XPlayer dam;
	/**
	 * Set as DAM's observer in damInLobby; await takes DAM's callbacks from it by name.
	 */
	LobbyRecorder peer = new LobbyRecorder();

	@Before
	public void server() throws Exception {
		// Port 0 lets the server pick a free port, which port() reads back for the address below.
		server = new GameServer().start(0);
		server.tick = 100;
		// Set for every test because the port differs each run; ADG's and DAM's XPlayers both
		// reach the server through it.
		XPlayer.s_server = "http://127.0.0.1:" + server.port();
		// Registers both accounts with password MP through the server's answer method, as
		// OnlineTest.account does, so the logins typed and sent below find them; c gets the first
		// two letters of the name.
		for (String n : new String[] {"ADG", "DAM"}) server.answer("register", OnlineTest.q("u", n, "p", "MP", "c", n.substring(0, 2)));
	}

	@After
	public void stopServer() { server.stop(); }

	/** Runs the game (and the other player's updates) until c holds, for at most 20 s. */
	void until(BooleanSupplier c) throws InterruptedException {
		// c is checked before each slice, so a condition that already holds costs no game time;
		// the loop gives up after 20000 ms of game time.
		for (int t = 0; t < 20000 && !c.getAsBoolean(); t += STEP) {
			run(STEP, true);
			// DAM is not part of the game loop, so its lobby link is pumped here; dam is null
			// before damInLobby and its link is null before the connection, and this guard skips
			// both cases.
			if (dam != null && dam.link != null) dam.mpHandleUpdates();
		}
		// The final check makes a timeout fail the test instead of returning quietly.
		assertTrue(c.getAsBoolean());
	}

	void keys(int... codes) throws InterruptedException {
		for (int c : codes) {
			key(c);
			// Each press is followed by 200 ms of game time, so the screen reacts before the next
			// press.
			run(200, true);
		}
	}

	/** Waits for the other player's callback what (dropping those before it); returns its packet or code. */
	Object await(String what) throws InterruptedException {
		Object[] r = new Object[1];
		// The assignment inside the lambda keeps the first matching callback; once r[0] is set,
		// the short-circuit stops further takes from the recorder.
		until(() -> r[0] != null || (r[0] = peer.take(what)) != null);
		// A callback is held as an Object array whose index 1 is the packet or code, for example
		// 61 for the refused kick.
		return ((Object[]) r[0])[1];
	}

	/** The other player, logged in to the web and the lobby. */
	void damInLobby() throws InterruptedException {
		// The chained assignment gives the recorder and the test the same new XPlayer.
		peer.x = dam = new XPlayer(null);
		dam.sendLogin("DAM", "MP", "EN");
		// handleLogin runs inside the condition, so the answer is polled while game time passes;
		// the wait ends when the last error becomes 0.
		until(() -> { dam.handleLogin(); return dam.getLastError() == 0; });
		dam.sendGetLobbyServer();
		until(() -> { dam.handleGetLobbyServer(); return dam.getLastError() == 0; });
		// The observer is set before the connection is requested, so the login callback that await
		// waits for has somewhere to go.
		dam.SetLobbyObserver(peer);
		dam.mpSendEstablishConnection();
		await("login");
	}

	/**
	 * Builds a one-parameter query: with condition, parameter 0 must equal t; otherwise t becomes
	 * the parameter's value, as when DAM creates its room in the timer test.
	 */
	static LobbyQuery timer(String t, boolean condition) {
		LobbyQuery q = new LobbyQuery(1, "1");
		if (condition) q.AddQueryCondition(0, LobbyQuery.CompareType.CMP_EQUAL, t);
		else q.SetParameterValue(0, t);
		return q;
	}

	/** A field of the game (most of the lobby's are private). */
	static Object field(String name) {
		try {
			// getDeclaredField sees only fields declared on cGame itself, not those of its
			// superclasses.
			java.lang.reflect.Field f = cGame.class.getDeclaredField(name);
			f.setAccessible(true);
			// The running game instance is read through GLLib; for a static field, Field.get
			// ignores it.
			return f.get(GLLib.s_gllib_instance);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The tests read slot 0 as the host ADG and slot 1 as the second player.
	 */
	static cGame.PlayerInfo player(int i) { return ((cGame.PlayerInfo[]) field("m_cPlayerList"))[i]; }

	static int players() { return (Integer) field("m_iPlayerCount"); }

	/** Runs until the lobby screen s takes keys. */
	void lobbyState(int s) throws InterruptedException { until(() -> cGame.m_lobbyState == s && cGame.m_lobbySubState == cGame.LobbySubState.Display); }

	/** ADG from the main menu's MULTIPLAYER item to the lobby menu. */
	void adgInLobby() throws InterruptedException {
		toMenu();
		tap(400, 430);
		runUntil(IStates.STATE_MULTIPLAYER);
		until(() -> cGame.m_lobbyState == cGame.LobbyState.LOBBY_LOGIN_WEB && cGame.m_lobbySubState == cGame.LobbySubState.Display);
		// Types ADG into the name field with one press each of 2, 3 and 4, moves down, types MP,
		// and confirms; this matches the account registered in server().
		keys(A, D, G, DOWN, M, P, OK);
		lobbyState(cGame.LobbyState.LOBBY_MENU);
	}

	/** ADG creates a room with the timer 10; DAM joins it. */
	int roomWithDam() throws Exception {
		adgInLobby();
		keys(OK, DOWN, DOWN, DOWN, OK, RSOFT);
		lobbyState(cGame.LobbyState.LOBBY_IN_ROOM);
		// The server assigns the room id, so it is read back from the game for DAM to join with.
		int id = ((cGame.RoomInfo) field("m_cCurrentRoom")).m_iID;
		damInLobby();
		dam.mpSendJoinLobby(id, (byte) 2, null);
		await("join");
		// The join callback shows only DAM's side, so the game's own player list is awaited as
		// well.
		until(() -> players() == 2);
		return id;
	}

	@Test
	public void menuItemOpensTheLobbyAndTheLoginSucceeds() throws Exception {
		adgInLobby();
		assertEquals(2, cGame.m_sXPlayer.level);
	}

	@Test
	public void roomWithATimerIsFoundByConditionAndByNameThenJoined() throws Exception {
		adgInLobby();
		damInLobby();
		// Here DAM hosts, and its timer is the room's parameter value rather than a search
		// condition.
		dam.mpSendCreateLobby("DAM", (byte) 1, (byte) 0, (short) 2, "10", null, timer("10", false));
		await("create");
		keys(DOWN, OK, OK, DOWN, DOWN, OK, RSOFT); // Join, By Condition, the timer row: 10, Start
		lobbyState(cGame.LobbyState.LOBBY_ROOM_LIST);
		assertEquals(1, (int) (Integer) field("m_iRoomCount"));
		assertEquals("DAM", ((cGame.RoomInfo[]) field("m_cRoom"))[0].m_sName);
		keys(LSOFT, DOWN, OK, DOWN, OK); // back, Join, By Name
		lobbyState(cGame.LobbyState.LOBBY_LIST_BY_NAME);
		keys(D, A, M, RSOFT);
		lobbyState(cGame.LobbyState.LOBBY_ROOM_LIST);
		keys(RSOFT);
		lobbyState(cGame.LobbyState.LOBBY_ROOM_INFO);
		cGame.RoomInfo room = (cGame.RoomInfo) field("m_cCurrentRoom");
		assertEquals("10", room.m_sGameParam);
		assertEquals(1, room.m_iPlayerNum);
		keys(DOWN, RSOFT); // join as a player
		lobbyState(cGame.LobbyState.LOBBY_IN_ROOM);
		assertEquals(2, players());
		// Once inside the room, DAM gets callback 17, whose first string is the joiner's name.
		DataPacket p = (DataPacket) await("17");
		assertEquals("ADG", p.getString());
	}

	@Test
	public void readyThenKickedThenJoinedAgain() throws Exception {
		int id = roomWithDam();
		// Status 3 is what ADG's list must then show for DAM; the status callback's code is 40.
		dam.mpSendSetPlayerStatus((byte) 3);
		assertEquals(40, await("status"));
		until(() -> player(1).m_bState == 3);
		dam.mpSendKickOut("ADG"); // an error answer reaches the observer with its code (61: only the host kicks)
		assertEquals(61, await("error"));
		// Only ADG, as host, may kick, so this one succeeds where DAM's attempt did not.
		keys(DOWN, FIVE); // select DAM, kick
		until(() -> players() == 1);
		// Callback 32 names the kicker first and the kicked player second.
		DataPacket p = (DataPacket) await("32");
		assertEquals("ADG", p.getString());
		assertEquals("DAM", p.getString());
		// A kicked player may join the same room again; DAM is then back in slot 1.
		dam.mpSendJoinLobby(id, (byte) 2, null);
		await("join");
		until(() -> players() == 2 && player(1).m_sName.equals("DAM"));
	}

	/** The host starts the game; both players' links get its address (50); ADG readies; DAM joins the game on its link. */
	TCP launch(int id) throws Exception {
		keys(RSOFT); // Start
		DataPacket p = (DataPacket) await("50");
		assertEquals("127.0.0.1", p.getString());
		p.getShort();
		// The fields are read in order: address, a skipped short, the port, then the room id.
		// Masking with 0xFFFF keeps ports above 32767 positive; for example, a stored 0x9C40 gives
		// 40000 rather than a negative number.
		int port = p.getShort() & 0xFFFF;
		assertEquals(id, p.getInt());
		// DAM opens its own game link to that port, outside its XPlayer.
		TCP t = new TCP("socket://127.0.0.1:" + port);
		assertTrue(t.connect());
		t.sendPacket(XPlayer.frame(cGame.GameMsgType.READY, "DAM")); // DAM is ready first, so it comes first in the game's frames
		// The launch moves ADG's screen to game init; ADG's Ready then starts the game.
		lobbyState(cGame.LobbyState.LOBBY_GAME_INIT);
		keys(RSOFT); // Ready
		lobbyState(cGame.LobbyState.LOBBY_IN_GAME);
		return t;
	}

	/**
	 * Overwritten by read for every packet, so only the latest frame remains.
	 */
	String frame; // the last game frame's content that DAM got
	int frameType;

	/** DAM reads its game frames; its own piece is then at piece(frame, 0, i). */
	void read(TCP t) {
		// Drains every waiting packet until recvPacket gives null; when nothing came, frame and
		// frameType keep their old values.
		for (byte[] b; (b = t.recvPacket()) != null;) {
			DataPacket p = new DataPacket();
			p.setMessageBody(b);
			frameType = p.getInt();
			frame = p.getString();
		}
	}

	/** In a KEY content: point i (x, y) of player n's piece. */
	static int[] piece(String content, int n, int i) {
		// Entries are split on '#', and entry 0 is whatever comes before the first '#', so player
		// n is entry n + 1.
		String e = content.split("#")[n + 1];
		// Points start 256 characters past the '@' and take two characters each; for example, for
		// i = 1 the x character is at '@' + 259 and y is right after it.
		int at = e.indexOf('@') + 1 + 256 + 2 * i;
		return new int[] {e.charAt(at) - '0', e.charAt(at + 1) - '0'};
	}

	/**
	 * The tests read board 0 as ADG's and board 1 as DAM's.
	 */
	cGame.TestGame board(int n) { return ((cGame) GLLib.s_gllib_instance).m_pInGame[n]; }

	@Test
	public void launchedGameShowsBothBoardsMovingUnderBothPlayersKeys() throws Exception {
		server.tick = 300;
		TCP t = launch(roomWithDam());
		// Both pieces must have moved down, so both boards are live before any keys are sent.
		until(() -> board(0).sq.ps[0].y > 0 && board(1).sq.ps[0].y > 0); // both pieces fall
		keys(LEFT, LEFT);
		// Both pieces come in at x 7: ADG's two LEFT presses take its piece to 5, and DAM's three
		// frames with key 2 take its piece to 10.
		for (int i = 0; i < 3; i++) t.sendPacket(XPlayer.frame(cGame.GameMsgType.KEY, "DAM", 2));
		// ADG sees its piece 2 left and DAM's 3 right of where it came in
		until(() -> board(0).sq.ps[0].x == 5 && board(1).sq.ps[0].x == 10);
	}

	@Test
	public void gameEndsWithAWinnerAndALoserAndBothRejoinTheLobby() throws Exception {
		server.tick = 60;
		TCP t = launch(roomWithDam());
		// DAM puts its pieces at the walls, left and right in turn; ADG lets them fall in the middle and tops out first
		int[] last = {99}, side = {0};
		until(() -> {
			read(t);
			// A y smaller than last time means a new piece has come in at the top, so it is pushed
			// with eight frames of key 1 + side, which alternates between 1 and 2.
			if (frameType == cGame.GameMsgType.KEY && piece(frame, 0, 0)[1] < last[0]) {
				side[0] ^= 1;
				for (int i = 0; i < 8; i++) t.sendPacket(XPlayer.frame(cGame.GameMsgType.KEY, "DAM", 1 + side[0]));
			}
			if (frameType == cGame.GameMsgType.KEY) last[0] = piece(frame, 0, 0)[1];
			// Ends once a DIE frame reaches DAM.
			return frameType == cGame.GameMsgType.DIE;
		});
		until(() -> ((cGame) GLLib.s_gllib_instance).m_pInGameSelf.m_GameOverType == cGame.GameOverType.LOSE); // You lose!
		until(() -> "2".equals(player(1).m_sPlayerParam)); // the room hears each result as the player's param: DAM won
		keys(LSOFT); // back to the room, no longer launched
		lobbyState(cGame.LobbyState.LOBBY_IN_ROOM);
		assertEquals(server.gameSocket.getLocalPort(), (int) (Integer) field("m_sServerPortTCP"));
	}

	@Test
	public void autoMatchPairsTwoPlayersIntoOneGame() throws Exception {
		adgInLobby();
		keys(OK, RSOFT); // a room of ADG's first, left at once
		lobbyState(cGame.LobbyState.LOBBY_IN_ROOM);
		keys(LSOFT);
		lobbyState(cGame.LobbyState.LOBBY_MENU);
		keys(DOWN, DOWN, OK, RSOFT); // Auto Match, Join
		// After a second with no partner, the screen must still be waiting.
		run(1000, true);
		assertEquals(cGame.LobbySubState.Wait, cGame.m_lobbySubState); // waiting for a partner until Cancel
		keys(LSOFT);
		lobbyState(cGame.LobbyState.LOBBY_MENU); // the cancel's answer
		// Auto match again; this time DAM's request below pairs the two players.
		keys(DOWN, DOWN, OK, RSOFT);
		damInLobby();
		dam.mpSendAutoMatchRequest("5", "0", (short) 10, (short) 3);
		// DAM first gets callback 76 with the room id, then its auto callback with code 0.
		int id = ((DataPacket) await("76")).getInt(); // the room DAM is put in
		assertEquals(0, await("auto"));
		lobbyState(cGame.LobbyState.LOBBY_GAME_INIT);
		assertEquals(2, players());
		assertEquals("DAM", player(1).m_sName);
		// ADG was put into the same room as DAM.
		assertEquals(id, ((cGame.RoomInfo) field("m_cCurrentRoom")).m_iID);
		keys(RSOFT);
		lobbyState(cGame.LobbyState.LOBBY_IN_GAME);
	}

	@Test
	public void withTheServerStoppedTheErrorShowsAndBackLeaves() throws Exception {
		// The server is stopped before the lobby is reached, so the first web login fails and the
		// lobby shows its error screen.
		server.stop();
		toMenu();
		tap(400, 430);
		runUntil(IStates.STATE_MULTIPLAYER);
		lobbyState(cGame.LobbyState.LOBBY_ERROR);
		keys(RSOFT);
		runUntil(IStates.STATE_MENU_MAIN);
	}

	@Test
	public void leaveTheRoomThenDisconnectAndBackToTheMainMenu() throws Exception {
		roomWithDam();
		keys(LSOFT); // Leave
		lobbyState(cGame.LobbyState.LOBBY_MENU);
		DataPacket p = (DataPacket) await("21"); // DAM is the host now
		assertEquals("DAM", p.getString());
		assertEquals("ADG", p.getString());
		keys(DOWN, DOWN, DOWN, OK); // Exit
		// Exit also ends ADG's web session: the server no longer holds ADG among its session
		// values.
		until(() -> cGame.s_stateCurrent == IStates.STATE_MENU_MAIN && !server.sessions.containsValue("ADG")); // logged out
		assertFalse(cGame.m_sXPlayer.mpIsConnected());
	}
}
