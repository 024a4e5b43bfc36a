import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The lobby's requests, answers and pushes between XPlayers and the server stand-in, and the block game's rules, without the game. */
public class LobbyProtocolTest {
	GameServer server;

	/** A logged-in lobby client that keeps its callbacks in order. */
	class Client extends LobbyRecorder {
		Client(String name) throws InterruptedException {
			x = new XPlayer(null);
			server.answer("register", OnlineTest.q("u", name, "p", "pw", "c", "VN"));
			x.sendLogin(name, "pw", "EN");
			XPlayerTest.await(x, x::handleLogin);
			x.sendGetLobbyServer();
			XPlayerTest.await(x, x::handleGetLobbyServer);
			x.SetLobbyObserver(this);
			x.mpSendEstablishConnection();
			await("login");
		}

		/** Waits for the callback what (dropping those before it); returns its packet or code. */
		Object await(String what) throws InterruptedException {
			for (int t = 0; t < 500; t++) {
				x.mpHandleUpdates();
				Object[] e = take(what);
				if (e != null) return e[1];
				Thread.sleep(10);
			}
			throw new AssertionError("no " + what);
		}

		DataPacket packet(String what) throws InterruptedException { return (DataPacket) await(what); }

		/** The names of the rooms a list answer gives. */
		List<String> rooms() throws InterruptedException {
			DataPacket p = packet("list");
			List<String> l = new ArrayList<>();
			for (int n = p.getInt(); n > 0; n--) {
				p.getInt();
				l.add(p.getString());
				p.getString();
				for (int i = 0; i < 4; i++) p.getByte();
				p.getInt();
				p.getInt();
			}
			return l;
		}
	}

	@Before
	public void start() throws Exception {
		server = new GameServer().start(0);
		XPlayer.s_server = "http://127.0.0.1:" + server.port();
		XPlayer.s_config = null;
		XPlayer c = new XPlayer(null);
		c.sendGetServerConfig();
		XPlayerTest.await(c, c::handleGetServerConfig);
	}

	@After
	public void stop() { server.stop(); }

	int create(Client c, byte visible, byte locked, int max, String timer) throws InterruptedException {
		LobbyQuery q = new LobbyQuery(Integer.parseInt(c.x.GetParam("GameParamCount")), c.x.GetParam("GameParamType"));
		q.SetParameterValue(0, timer);
		c.x.mpSendCreateLobby(c.x.getUserName(), visible, locked, (short) max, timer, null, q);
		return c.packet("create").getInt();
	}

	void list(Client c, String timer, int start) {
		LobbyQuery q = new LobbyQuery(1, "1");
		q.AddQueryCondition(0, LobbyQuery.CompareType.CMP_EQUAL, timer);
		c.x.mpSendGetLobbyList(c.x.getUserNumber(), start, (byte) 10, q, (byte) 0);
	}

	@Test
	public void roomsAreListedByConditionOrNameAndRefuseJoinsWhenFullOrLocked() throws Exception {
		Client ann = new Client("ann"), bob = new Client("bob"), cat = new Client("cat");
		int open = create(ann, (byte) 1, (byte) 0, 2, "5");
		create(bob, (byte) 0, (byte) 0, 2, "5"); // hidden: found by name only
		int locked = create(cat, (byte) 1, (byte) 1, 2, "10");
		list(ann, "5", 0);
		assertEquals(List.of("ann"), ann.rooms());
		list(ann, "5", 1);
		assertEquals(List.of(), ann.rooms());
		list(ann, "10", 0);
		assertEquals(List.of("cat"), ann.rooms());
		ann.x.mpSendGetLobbyForName("bob");
		assertEquals(List.of("bob"), ann.rooms());
		Client dan = new Client("dan");
		dan.x.mpSendJoinLobby(locked, (byte) 2, null);
		assertEquals(60, dan.await("error"));
		dan.x.mpSendGetLobbyInfo(99);
		assertEquals(62, dan.await("error"));
		dan.x.mpSendGetLobbyInfo(open);
		DataPacket p = dan.packet("info");
		assertEquals("ann", p.getString());
		assertEquals("5", p.getString());
		dan.x.mpSendJoinLobby(open, (byte) 2, null);
		p = dan.packet("join"); // everyone in the room, the host first, the joiner too
		assertEquals(2, p.getInt());
		assertEquals("ann", p.getString());
		p.getString();
		p.getByte();
		p.getString();
		assertEquals("dan", p.getString());
		assertEquals("dan", ann.packet("17").getString());
		Client eve = new Client("eve");
		eve.x.mpSendJoinLobby(open, (byte) 2, null); // full
		assertEquals(60, eve.await("error"));
		dan.x.mpSendKickOut("ann"); // only the host kicks
		assertEquals(61, dan.await("error"));
		dan.x.mpSendSetPlayerStatus((byte) 3);
		assertEquals(40, dan.await("status"));
		p = ann.packet("41");
		assertEquals("dan", p.getString());
		p.getString();
		assertEquals(3, p.getByte());
	}

	@Test
	public void theHostLeavingHandsTheRoomOnAndTheLastOneClosesIt() throws Exception {
		Client ann = new Client("ann"), bob = new Client("bob");
		int id = create(ann, (byte) 1, (byte) 0, 2, "5");
		bob.x.mpSendJoinLobby(id, (byte) 2, null);
		bob.await("join");
		ann.x.mpSendLeaveLobby();
		ann.await("leave");
		DataPacket p = bob.packet("21");
		assertEquals("bob", p.getString()); // the new host, whose name the room takes
		assertEquals("ann", p.getString());
		ann.x.mpSendGetLobbyForName("bob");
		assertEquals(List.of("bob"), ann.rooms());
		bob.x.mpSendLeaveLobby();
		bob.await("leave");
		assertTrue(server.rooms.isEmpty());
		bob.x.mpSendRejoinLobby(0);
		assertEquals(62, bob.await("error"));
	}

	@Test
	public void theSameUserLoggingInAgainDropsTheOldLink() throws Exception {
		Client ann = new Client("ann");
		XPlayer again = new XPlayer(null);
		again.sendLogin("ann", "pw", "EN");
		XPlayerTest.await(again, again::handleLogin);
		again.lobbyHost = ann.x.lobbyHost;
		again.lobbyPort = ann.x.lobbyPort;
		again.mpSendEstablishConnection();
		again.mpSendLobbyLogin();
		ann.await("80");
		ann.x.mpSendDisconnect(); // the old link is closed: nothing comes
		Thread.sleep(100);
		ann.x.mpHandleUpdates();
		assertTrue(ann.got.isEmpty());
	}

	@Test
	public void autoMatchPairsRequestsOfTheSameTimerOnlyAndCancelDropsTheRequest() throws Exception {
		Client ann = new Client("ann"), bob = new Client("bob"), cat = new Client("cat");
		ann.x.mpSendAutoMatchRequest("5", "0", (short) 10, (short) 3);
		bob.x.mpSendAutoMatchRequest("10", "0", (short) 10, (short) 3); // another timer: waits too
		cat.x.mpSendAutoMatchRequest("5", "0", (short) 10, (short) 3);
		for (Client c : new Client[] {ann, cat}) { // the room, the other player, the timer, the launch, then the answer
			int id = c.packet("76").getInt();
			assertEquals(c == ann ? "cat" : "ann", c.packet("47").getString());
			assertEquals("5", c.packet("35").getString());
			DataPacket p = c.packet("50");
			p.getString();
			p.getShort();
			p.getShort();
			assertEquals(id, p.getInt());
			assertEquals(0, c.await("auto"));
		}
		assertEquals(List.of(server.online.get("bob")), server.waiting);
		bob.x.mpSendAutoMatchCancel();
		bob.await("cancel");
		assertEquals(List.of(), server.waiting);
	}

	@Test
	public void blockGamePiecesMoveTurnLandClearRowsAndTopOut() throws Exception {
		TCP t = new TCP("socket://127.0.0.1:" + server.gameSocket.getLocalPort());
		assertTrue(t.connect());
		assertNull(t.recvPacket()); // nothing has come
		GameServer.Player x = server.new Player();
		x.board = new boolean[16][16];
		x.piece = GameServer.PIECES[1].clone(); // a row of 4 at (6..9, 0)
		GameServer.move(x, 3);
		assertEquals(0, x.piece[1]); // no room to turn at the top
		GameServer.fall(x);
		GameServer.fall(x);
		GameServer.move(x, 3);
		assertArrayEquals(new int[] {7, 1, 7, 2, 7, 3, 7, 4}, x.piece); // upright about its second point
		GameServer.move(x, 3);
		for (int i = 0; i < 10; i++) GameServer.move(x, 1);
		assertArrayEquals(new int[] {3, 2, 2, 2, 1, 2, 0, 2}, x.piece); // flat again, stopped by the wall
		for (int c = 4; c < 16; c++) x.board[15][c] = true;
		x.board[14][9] = true;
		while (x.pieces == 0) assertTrue(GameServer.fall(x)); // lands on row 15 and fills it: the row goes
		assertFalse(x.board[15][0]);
		assertTrue(x.board[15][9]);
		x.board[0][7] = true;
		x.piece = new int[] {0, 5, 1, 5, 0, 6, 1, 6};
		x.board[7][0] = true;
		assertFalse(GameServer.fall(x)); // lands; the next piece has no room: the game is lost
	}
}
