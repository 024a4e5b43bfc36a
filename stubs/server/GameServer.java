// A stand-in for the game's server. Web part (XPlayer's requests): accounts, sessions, scores, ranks; the lobby (rooms of
// at most 2 players, auto-match) and the two-player falling-block game, on two more ports that it hands out itself.
// Start: java -cp target/classes GameServer PORT. Requests: GET /CMD?s=SESSION&name=value...; answer: the code, then tab-split lines.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer
{
	/** name -> {password, e-mail, country, user number} */
	final Map<String, String[]> users = new HashMap<>();
	/** session -> name */
	final Map<String, String> sessions = new HashMap<>();
	/** "type/mode" -> each user's best score, best first (ties: the earlier first) */
	final Map<String, List<Object[]>> boards = new HashMap<>();
	HttpServer web;
	int lastSession;

	public static void main(String[] args) throws IOException
	{
		new GameServer().start(Integer.parseInt(args[0]));
		System.out.println("game server on port " + args[0]);
	}

	/** Serves on port (0: a free one, see port()). */
	GameServer start(int port) throws IOException
	{
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		web.createContext("/", this::web);
		web.start();
		lobbySocket = serve(true);
		gameSocket = serve(false);
		return this;
	}

	int port() { return web.getAddress().getPort(); }

	void stop()
	{
		web.stop(0);
		try {
			lobbySocket.close();
			gameSocket.close();
		} catch (IOException e) {}
	}

	void web(HttpExchange x) throws IOException
	{
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null) for (String p : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
		}
		byte[] b;
		synchronized (this) { b = answer(x.getRequestURI().getPath().substring(1), q).getBytes("UTF-8"); }
		x.sendResponseHeaders(200, b.length);
		try (OutputStream o = x.getResponseBody()) { o.write(b); }
	}

	String answer(String cmd, Map<String, String> q)
	{
		String name = q.get("u"), me = sessions.get(q.get("s"));
		switch (cmd) {
		case "config":
			return "0\nkeepalive\t30000\nGameParamCount\t1\nGameParamType\t1";
		case "register":
			if (!users.containsKey(name)) {
				users.put(name, new String[] {q.get("p"), q.get("e"), q.get("c"), "" + (users.size() + 1)});
				return "0";
			}
			int n = 1;
			while (users.containsKey(name + n)) n++;
			return "48\n" + name + n;
		case "login":
			if (!users.containsKey(name)) return "67";
			if (!users.get(name)[0].equals(q.get("p"))) return "49";
			sessions.put("" + ++lastSession, name);
			return "0\n" + lastSession + "\t" + users.get(name)[2] + "\t" + users.get(name)[3];
		}
		if (me == null) return "67";
		if (cmd.equals("logout")) sessions.remove(q.get("s"));
		if (cmd.equals("logout") || cmd.equals("alive") || cmd.equals("state")) return "0";
		if (cmd.equals("lobby")) return "0\n127.0.0.1\t" + lobbySocket.getLocalPort();
		List<Object[]> board = boards.computeIfAbsent(q.get("t") + "/" + q.get("m"), k -> new ArrayList<>());
		if (cmd.equals("score")) {
			int v = Integer.parseInt(q.get("v")), at = find(board, me);
			if (at < 0 || (Integer) board.get(at)[1] < v) {
				if (at >= 0) board.remove(at);
				int i = 0;
				while (i < board.size() && (Integer) board.get(i)[1] >= v) i++;
				board.add(i, new Object[] {me, v});
			}
			return "0\n" + (find(board, me) + 1);
		}
		// rankings: rows "position name score country", of the player's country only when c is not 0
		List<Object[]> rows = new ArrayList<>();
		for (Object[] e : board)
			if ("0".equals(q.get("c")) || users.get(e[0])[2].equals(users.get(me)[2])) rows.add(e);
		int mine = find(rows, me), count = Integer.parseInt(q.get("n")), from;
		StringBuilder a = new StringBuilder("0");
		if (cmd.equals("rank")) {
			// the player's own position and score first (0 0 without a score)
			from = Integer.parseInt(q.get("from"));
			a.append("\n").append(mine + 1).append("\t").append(mine < 0 ? 0 : rows.get(mine)[1]);
		} else {
			// around: count rows with the player's in the middle (none when the player has no score)
			from = mine < 0 ? rows.size() : Math.max(0, Math.min(mine - count / 2, rows.size() - count));
		}
		for (int i = from; i < Math.min(from + count, rows.size()); i++)
			a.append("\n").append(i + 1).append("\t").append(rows.get(i)[0]).append("\t").append(rows.get(i)[1]).append("\t").append(users.get(rows.get(i)[0])[2]);
		return a.toString();
	}

	static int find(List<Object[]> board, String name)
	{
		for (int i = 0; i < board.size(); i++) if (board.get(i)[0].equals(name)) return i;
		return -1;
	}

	// ---------------------------------------------------------------- lobby and game
	// Both speak XPlayer's frames. Lobby errors: 60 the room cannot be joined, 61 not the host, 62 no such room (or in none), 67 not logged in.
	/** The falling pieces (x, y of 4 points), in turn; each is rotated about its second point. */
	static final int[][] PIECES = {{7, 0, 8, 0, 7, 1, 8, 1}, {6, 0, 7, 0, 8, 0, 9, 0}, {6, 0, 7, 0, 8, 0, 7, 1}, {7, 0, 7, 1, 7, 2, 8, 2}};
	ServerSocket lobbySocket, gameSocket;
	final Map<Integer, Room> rooms = new LinkedHashMap<>();
	final Map<String, Player> online = new HashMap<>();
	/** The auto-match requests waiting for a partner. */
	final List<Player> waiting = new ArrayList<>();
	int lastRoom;
	/** Milliseconds a piece takes to fall a row. */
	int tick = 250;

	class Player
	{
		Socket lobby, game;
		String name, nation, param, want;
		byte state;
		Room room;
		/** In a game: the board (row, column), the piece, pieces so far, and the result (1 lost, 2 won, 3 game over). */
		boolean[][] board;
		int[] piece;
		int pieces, result;
	}

	class Room
	{
		int id;
		String name, nation, gameParam;
		byte visible, locked, max;
		boolean launched;
		Map<Integer, String> params = new HashMap<>();
		List<Player> players = new ArrayList<>();
		/** The players of the running game. */
		List<Player> game;
		long end;
	}

	ServerSocket serve(boolean lobby) throws IOException
	{
		ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				for (;;) {
					Socket s = ss.accept();
					s.setTcpNoDelay(true);
					new Thread(() -> talk(s, lobby)).start();
				}
			} catch (IOException e) {}
		}).start();
		return ss;
	}

	/** Reads one connection's frames until it closes. */
	void talk(Socket s, boolean lobby)
	{
		Player me = lobby ? new Player() : null;
		if (lobby) me.lobby = s;
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			for (;;) {
				byte[] b = new byte[in.readUnsignedShort()];
				in.readFully(b);
				DataPacket p = new DataPacket();
				p.setMessageBody(Arrays.copyOfRange(b, 2, b.length));
				synchronized (this) {
					if (lobby) lobby(me, p.getInt(), p);
					else me = game(s, me, p.getInt(), p);
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				if (lobby) bye(me);
				else if (me != null && me.game == s) me.result = Math.max(me.result, 1);
			}
		}
	}

	static void send(Socket s, int type, Object... fields)
	{
		try {
			s.getOutputStream().write(XPlayer.frame(type, fields));
		} catch (IOException e) {}
	}

	static void answer(Player p, int type, int error, Object... fields)
	{
		Object[] a = new Object[fields.length + 1];
		a[0] = error;
		System.arraycopy(fields, 0, a, 1, fields.length);
		send(p.lobby, type, a);
	}

	static void push(Player p, int id, Object... fields) { send(p.lobby, id, fields); }

	/** A player as the pushes and lists give it: name, nation, state, param. */
	static Object[] entry(Player p) { return new Object[] {p.name, p.nation, p.state, p.param}; }

	static byte b(boolean v) { return (byte) (v ? 1 : 0); }

	static int count(Room r, boolean spectators)
	{
		int n = 0;
		for (Player p : r.players) if ((p.state == 4 || p.state == 6) == spectators) n++;
		return n;
	}

	/** The slots of a packed LobbyQuery: {index, type or comparison, value}. */
	static List<Object[]> slots(String q)
	{
		List<Object[]> l = new ArrayList<>();
		for (int i = 1, n = 0; q != null && n < q.charAt(0); n++, i += 4 + (q.charAt(i + 2) << 8 | q.charAt(i + 3)))
			l.add(new Object[] {(int) q.charAt(i), (int) q.charAt(i + 1), q.substring(i + 4, i + 4 + (q.charAt(i + 2) << 8 | q.charAt(i + 3)))});
		return l;
	}

	void lobby(Player me, int t, DataPacket p)
	{
		Room r = me.room;
		if (t != XPlayer.LOGIN && me.name == null) { answer(me, t, 67); return; }
		List<Object> a = new ArrayList<>();
		switch (t) {
		case XPlayer.LOGIN: {
			String name = sessions.get(p.getString());
			if (name == null) { answer(me, t, 67); return; }
			Player old = online.get(name);
			if (old != null) { // the same user from elsewhere: the old link is dropped
				push(old, 80);
				bye(old);
			}
			me.name = name;
			me.nation = users.get(name)[2];
			online.put(name, me);
			answer(me, t, 0);
			return;
		}
		case XPlayer.CREATE:
			r = new Room();
			r.id = ++lastRoom;
			r.name = p.getString();
			r.visible = p.getByte();
			r.locked = p.getByte();
			r.max = (byte) p.getShort();
			r.gameParam = p.getString();
			me.param = p.getString();
			for (Object[] q : slots(p.getString())) r.params.put((Integer) q[0], (String) q[2]);
			r.nation = me.nation;
			rooms.put(r.id, r);
			enter(me, r, (byte) 2);
			answer(me, t, 0, r.id);
			return;
		case XPlayer.LIST:
		case XPlayer.FIND: {
			List<Room> found = new ArrayList<>();
			if (t == XPlayer.FIND) {
				String name = p.getString();
				for (Room x : rooms.values()) if (x.name.equals(name)) found.add(x);
			} else { // visible rooms whose params equal the conditions (the only comparison the game asks), from start, count of them
				p.getInt();
				int start = p.getInt(), n = p.getByte();
				List<Object[]> c = slots(p.getString());
				boolean joinable = p.getByte() != 0;
				for (Room x : rooms.values())
					if (x.visible != 0 && (!joinable || open(x)) && c.stream().allMatch(q -> q[2].equals(x.params.get(q[0])))) found.add(x);
				found = found.subList(Math.min(start, found.size()), Math.min(start + n, found.size()));
			}
			a.add(found.size());
			for (Room x : found) Collections.addAll(a, x.id, x.name, x.nation, x.max, b(x.launched), x.visible, x.locked, count(x, false), count(x, true));
			answer(me, t, 0, a.toArray());
			return;
		}
		case XPlayer.INFO: {
			Room x = rooms.get(p.getInt());
			if (x == null) answer(me, t, 62);
			else answer(me, t, 0, x.name, x.gameParam, x.visible, x.locked, count(x, false), count(x, true), x.nation, x.max, b(x.launched));
			return;
		}
		case XPlayer.JOIN: {
			Room x = rooms.get(p.getInt());
			byte state = p.getByte();
			me.param = p.getString();
			if (x == null || r != null || !open(x) || x.locked != 0) { answer(me, t, 60); return; }
			enter(me, x, state);
			a.add(x.players.size());
			for (Player o : x.players) Collections.addAll(a, entry(o));
			answer(me, t, 0, a.toArray());
			return;
		}
		case XPlayer.AUTO:
			me.want = p.getString();
			me.param = p.getString();
			waiting.remove(me);
			for (Player w : waiting) if (w.want.equals(me.want)) { match(w, me); return; }
			waiting.add(me);
			return;
		case XPlayer.AUTO_CANCEL:
			waiting.remove(me);
			answer(me, t, 0);
			return;
		case XPlayer.BYE:
			answer(me, t, 0);
			bye(me);
			return;
		}
		if (r == null) { answer(me, t, 62); return; }
		boolean host = r.players.get(0) == me;
		switch (t) {
		case XPlayer.STATUS:
			me.state = p.getByte();
			answer(me, t, 0, 40);
			for (Player o : r.players) if (o != me) push(o, 41, me.name, "", me.state);
			break;
		case XPlayer.KICK:
			String name = p.getString();
			Player k = null;
			for (Player o : r.players) if (o != me && o.name.equals(name)) k = o;
			if (!host || k == null) { answer(me, t, 61); break; }
			r.players.remove(k);
			k.room = null;
			answer(me, t, 0);
			push(k, 32, r.name, k.name);
			for (Player o : r.players) if (o != me) push(o, 32, r.name, k.name);
			break;
		case XPlayer.LAUNCH:
			if (!host) { answer(me, t, 61); break; }
			answer(me, t, 0);
			launch(r);
			break;
		case XPlayer.LEAVE:
			leave(me);
			answer(me, t, 0);
			break;
		case XPlayer.REJOIN:
			Collections.addAll(a, r.name, r.visible, r.locked, r.max, r.gameParam, b(r.launched), "127.0.0.1", (short) 0, (short) gameSocket.getLocalPort(), r.players.size());
			for (Player o : r.players) Collections.addAll(a, entry(o));
			answer(me, t, 0, a.toArray());
			for (Player o : r.players) if (o != me) push(o, 47, entry(me));
			break;
		}
	}

	static boolean open(Room r) { return !r.launched && r.players.size() < r.max; }

	/** me joins r with state; the players already in it hear of it (17 a player, 18 a spectator). */
	void enter(Player me, Room r, byte state)
	{
		me.state = state;
		me.room = r;
		for (Player o : r.players) push(o, state == 4 ? 18 : 17, entry(me));
		r.players.add(me);
	}

	/** me leaves its room (the first player left is the host, whose name the room takes); the others hear of it (21). */
	void leave(Player me)
	{
		Room r = me.room;
		r.players.remove(me);
		me.room = null;
		me.result = Math.max(me.result, 1);
		if (r.players.isEmpty()) { rooms.remove(r.id); return; }
		r.name = r.players.get(0).name;
		r.nation = r.players.get(0).nation;
		for (Player o : r.players) push(o, 21, r.name, me.name);
	}

	void bye(Player me)
	{
		waiting.remove(me);
		if (me.room != null) leave(me);
		online.remove(me.name, me);
		try {
			me.lobby.close();
		} catch (IOException e) {}
	}

	/** Puts two auto-match requests into a new room and launches it: each hears 76 (the room), 47 (the other), 35 (the game param), 50. */
	void match(Player w, Player me)
	{
		waiting.remove(w);
		Room r = new Room();
		r.id = ++lastRoom;
		r.name = w.name;
		r.nation = w.nation;
		r.max = 2;
		r.gameParam = me.want;
		r.params.put(0, me.want);
		rooms.put(r.id, r);
		for (Player p : new Player[] {w, me}) {
			p.state = 2;
			p.room = r;
			r.players.add(p);
		}
		for (Player p : r.players) {
			push(p, 76, r.id);
			push(p, 47, entry(p == w ? me : w));
			push(p, 35, r.gameParam);
		}
		launch(r);
		for (Player p : r.players) answer(p, XPlayer.AUTO, 0);
	}

	/** The game starts once each player has sent READY on the game link (50 tells them where it is). */
	void launch(Room r)
	{
		r.launched = true;
		r.game = new ArrayList<>();
		for (Player p : r.players) push(p, 50, "127.0.0.1", (short) 0, (short) gameSocket.getLocalPort(), r.id);
	}

	/** A frame on the game link: READY (name) joins the player's launched game, KEY (name, action 1 left, 2 right, 3 rotate). */
	Player game(Socket s, Player me, int t, DataPacket p)
	{
		Player x = online.get(p.getString());
		if (x == null || x.room == null || x.room.game == null) return me;
		Room r = x.room;
		if (t == 0 && !r.game.contains(x)) {
			x.game = s;
			x.board = new boolean[16][16];
			x.pieces = x.result = 0;
			x.piece = PIECES[x.pieces++].clone();
			r.game.add(x);
			if (r.game.size() == r.players.size()) start(r);
		} else if (t == 1 && x.result == 0) move(x, p.getInt());
		return x;
	}

	/** Moves x's piece (1 left, 2 right, 3 rotate) where it fits. */
	static void move(Player x, int a)
	{
		int[] q = x.piece.clone();
		for (int i = 0; i < 8; i += 2)
			if (a == 3) {
				q[i] = x.piece[2] - (x.piece[i + 1] - x.piece[3]);
				q[i + 1] = x.piece[3] + (x.piece[i] - x.piece[2]);
			} else q[i] += a == 1 ? -1 : 1;
		if (fits(x, q)) x.piece = q;
	}

	static boolean fits(Player x, int[] q)
	{
		for (int i = 0; i < 8; i += 2) if (q[i] < 0 || q[i] > 15 || q[i + 1] < 0 || q[i + 1] > 15 || x.board[q[i + 1]][q[i]]) return false;
		return true;
	}

	/** The piece falls a row, or lands (full rows go) and the next comes; false when the next has no room. */
	static boolean fall(Player x)
	{
		int[] q = x.piece.clone();
		for (int i = 1; i < 8; i += 2) q[i]++;
		if (fits(x, q)) { x.piece = q; return true; }
		for (int i = 0; i < 8; i += 2) x.board[x.piece[i + 1]][x.piece[i]] = true;
		for (int y = 15; y >= 0; y--) {
			boolean full = true;
			for (boolean c : x.board[y]) full &= c;
			if (!full) continue;
			System.arraycopy(x.board, 0, x.board, 1, y);
			x.board[0] = new boolean[16];
			y++;
		}
		x.piece = PIECES[x.pieces++ % PIECES.length].clone();
		return fits(x, x.piece);
	}

	/** Runs r's game, a row a tick, sending each player KEY: every board; it lasts the game param's minutes at most. */
	void start(Room r)
	{
		r.end = System.currentTimeMillis() + 60000L * Integer.parseInt(r.gameParam);
		new Thread(() -> {
			for (boolean on = true; on;) {
				synchronized (this) {
					StringBuilder k = new StringBuilder();
					int alive = 0;
					for (Player x : r.game) {
						if (x.result == 0 && !fall(x)) x.result = 1;
						if (x.result == 0) alive++;
						k.append('#').append(x.name).append('@');
						for (boolean[] row : x.board) for (boolean c : row) k.append(c ? '1' : '0');
						for (int v : x.piece) k.append((char) ('0' + v));
					}
					for (Player x : r.game) send(x.game, 1, k.toString());
					on = alive > (r.game.size() > 1 ? 1 : 0) && System.currentTimeMillis() < r.end;
					if (!on) end(r, alive > 0 && r.game.size() > 1);
				}
				try {
					Thread.sleep(tick);
				} catch (InterruptedException e) {}
			}
		}).start();
	}

	/** Sends each player DIE (every player's result in game order: 1 lost, 2 won, 3 game over), closes the game and tells the room (38: each result as param). */
	void end(Room r, boolean won)
	{
		for (Player x : r.game) x.result = x.result == 0 && won ? 2 : won ? 1 : 3;
		StringBuilder d = new StringBuilder();
		for (Player x : r.game) d.append('#').append(x.name).append('@').append(x.result);
		for (Player x : r.game) {
			send(x.game, 2, d.toString());
			try {
				x.game.close();
			} catch (IOException e) {}
		}
		r.launched = false;
		for (Player x : r.players) {
			x.state = 2;
			x.param = "" + x.result;
		}
		for (Player x : r.players) for (Player o : r.players) push(o, 38, x.name, "", x.param);
		r.game = null;
	}
}
