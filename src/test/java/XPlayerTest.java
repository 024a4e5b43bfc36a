import static org.junit.Assert.*;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** XPlayer's web requests and answers against the server stand-in, without the game. */
public class XPlayerTest {
	GameServer server;
	int pings;
	XPlayer x;

	@Before
	public void start() throws Exception {
		server = new GameServer() {
			@Override String answer(String cmd, Map<String, String> q) {
				if (cmd.equals("alive")) pings++;
				return super.answer(cmd, q);
			}
		}.start(0);
		XPlayer.s_server = "http://127.0.0.1:" + server.port();
		x = player();
	}

	@After
	public void stop() { server.stop(); }

	static XPlayer player() { return new XPlayer(null); }

	/** Polls handle as the screen does, until the answer is in; returns the code. */
	static int await(XPlayer p, Runnable handle) throws InterruptedException {
		for (int t = 0; t < 500 && p.getLastError() == -1; t++) {
			handle.run();
			Thread.sleep(10);
		}
		return p.getLastError();
	}

	static void account(XPlayer p, String name, String country, int score) throws InterruptedException {
		p.sendRegister(name, "pw", "a@b.example", country, false);
		await(p, p::handleRegister);
		p.sendLogin(name, "pw", "EN");
		assertEquals(0, await(p, p::handleLogin));
		if (score > 0) {
			p.sendHighscore(score, 0, 1);
			assertEquals(0, await(p, p::handleHighscore));
		}
	}

	@Test
	public void accountsAnswerTheirErrorCodes() throws Exception {
		x.sendGetServerConfig();
		assertEquals(0, await(x, x::handleGetServerConfig));
		assertTrue(x.LoadServerConfig());
		x.sendLogin("ann", "pw", "EN");
		assertEquals(67, await(x, x::handleLogin));
		x.sendRegister("ann", "pw", "a@b.example", "VN", false);
		assertEquals(0, await(x, x::handleRegister));
		x.sendRegister("ann", "other", "a@b.example", "VN", false);
		assertEquals(48, await(x, x::handleRegister));
		assertEquals("ann1", x.GetRecommendedName());
		x.sendLogin("ann", "other", "EN");
		assertEquals(49, await(x, x::handleLogin));
		assertFalse(x.isLoggedIn());
		x.sendLogin("ann", "pw", "EN");
		assertEquals(0, await(x, x::handleLogin));
		assertTrue(x.isLoggedIn());
		assertEquals("ann", x.getUserName());
		assertEquals("VN", x.getUserCountry());
		String session = x.session;
		x.sendLogout();
		assertEquals(0, await(x, x::handleLogout));
		assertFalse(x.isLoggedIn());
		// the old session is gone on the server
		x.session = session;
		x.sendHighscore(10, 0, 1);
		assertEquals(67, await(x, x::handleHighscore));
	}

	@Test
	public void scoresGiveRanksAndRankingsComeFromTheStoredScores() throws Exception {
		XPlayer a = player(), b = player(), c = player();
		account(a, "ann", "VN", 500);
		assertEquals(1, a.getNewRankAfterScoreSending());
		account(b, "bob", "FR", 900);
		assertEquals(1, b.getNewRankAfterScoreSending());
		account(c, "cid", "VN", 500); // a tie ranks after the earlier score
		assertEquals(3, c.getNewRankAfterScoreSending());
		a.sendHighscore(100, 0, 1); // a lower score keeps the best one
		await(a, a::handleHighscore);
		assertEquals(2, a.getNewRankAfterScoreSending());
		c.sendHighscore(100, 1, 1); // another board
		await(c, c::handleHighscore);
		assertEquals(1, c.getNewRankAfterScoreSending());

		c.sendRankGet(0, 1, 10, 1, true, 0);
		assertEquals(0, await(c, c::handleRankGet));
		assertFalse(c.IsGetRankByCountry());
		assertEquals(2, c.getLeaderboardSize());
		assertEquals("ann", c.getLeaderboardEntryPlayerName(0));
		assertEquals(2, c.getLeaderboardEntryPlayerPosition(0));
		assertEquals(500, c.getLeaderboardEntryPlayerScore(0));
		assertEquals("VN", c.getLeaderboardEntryPlayerCountry(0));
		assertEquals(3, c.getCurrentPlayerLeaderboardPosition());
		assertEquals(500, c.getCurrentPlayerLeaderboardScore());

		c.sendRankGet(0, 0, 10, 1, true, 1);
		await(c, c::handleRankGet);
		assertTrue(c.IsGetRankByCountry());
		assertEquals(2, c.getLeaderboardSize());
		assertEquals(2, c.getCurrentPlayerLeaderboardPosition());

		b.sendRankGetAroundPlayer(0, 2, 1, 0);
		await(b, b::handleRankGetAroundPlayer);
		assertEquals(2, b.getLeaderboardSize());
		assertEquals("bob", b.getLeaderboardEntryPlayerName(0));
		c.sendRankGetAroundPlayer(0, 2, 1, 0);
		await(c, c::handleRankGetAroundPlayer);
		assertEquals("cid", c.getLeaderboardEntryPlayerName(1));
		assertEquals(3, c.getLeaderboardEntryPlayerPosition(1));
	}

	@Test
	public void pendingCancelKeepAliveAndNoConnection() throws Exception {
		account(x, "ann", "VN", 0);
		x.sendRankGet(0, 0, 10, 1, true, 0);
		assertEquals(-1, x.getLastError());
		x.cancel();
		Thread.sleep(300);
		x.handleRankGet();
		assertEquals(-1, x.getLastError());
		assertEquals(0, x.getLeaderboardSize());

		x.sendGetServerConfig();
		await(x, x::handleGetServerConfig);
		for (int i = 0; i < 50; i++) x.keepAlive(); // every frame: at most one ping in the config's period
		Thread.sleep(300);
		assertEquals(0, pings);
		XPlayer.s_config.put("keepalive", "0");
		x.keepAlive();
		Thread.sleep(300);
		assertEquals(1, pings);

		server.stop();
		x.sendLogin("ann", "pw", "EN");
		assertEquals(-2, await(x, x::handleLogin));
		assertFalse(x.isLoggedIn());
	}
}
