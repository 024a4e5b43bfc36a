// A stand-in for the game's server. Web part (XPlayer's requests): accounts, sessions, scores, ranks.
// Start: java -cp target/classes GameServer PORT. Requests: GET /CMD?s=SESSION&name=value...; answer: the code, then tab-split lines.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class GameServer
{
	/** name -> {password, e-mail, country} */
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
		return this;
	}

	int port() { return web.getAddress().getPort(); }

	void stop() { web.stop(0); }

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
			return "0\nkeepalive\t30000";
		case "register":
			if (!users.containsKey(name)) {
				users.put(name, new String[] {q.get("p"), q.get("e"), q.get("c")});
				return "0";
			}
			int n = 1;
			while (users.containsKey(name + n)) n++;
			return "48\n" + name + n;
		case "login":
			if (!users.containsKey(name)) return "67";
			if (!users.get(name)[0].equals(q.get("p"))) return "49";
			sessions.put("" + ++lastSession, name);
			return "0\n" + lastSession + "\t" + users.get(name)[2];
		}
		if (me == null) return "67";
		if (cmd.equals("logout")) sessions.remove(q.get("s"));
		if (cmd.equals("logout") || cmd.equals("alive")) return "0";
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
}
