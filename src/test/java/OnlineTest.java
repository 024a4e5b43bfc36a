/*
 * Plays the online leaderboard screen by key presses against a local GameServer that is started on
 * a free port before each test. account and q put users and scores straight into the server
 * through its answer method, with q turning alternating key and value strings into the query map.
 * The screen is then driven by toLogin, login and keys, and answer waits out each web request by
 * watching XPlayer's last error, which stays -1 while a request is open. Results are checked
 * through the game's XPlayer and the server's users and sessions.
 */
import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The online leaderboard screen, played with keys against the server stand-in on a free port. */
public class OnlineTest extends GameTest {
	// Android key codes: digits 0-9 are 7-16 (one press: 2 A, 3 D, 4 G, 6 M, 7 P); next field 93, OK 66, right soft key 2, * 17
	static final int A = 9, D = 10, G = 11, M = 13, P = 14, NEXT = 93, OK = 66, BACK = 2, STAR = 17;
	GameServer server;

	@Before
	public void server() throws Exception {
		server = new GameServer().start(0);
		XPlayer.s_server = "http://127.0.0.1:" + server.port();
	}

	@After
	public void stopServer() { server.stop(); }

	/** Puts an account, and a score when score > 0, into the server as the game would. */
	void account(String name, String pass, int score) {
		server.answer("register", q("u", name, "p", pass, "c", "VN"));
		// The login answer's second line starts with the session id, before a tab; score and
		// logout need that id.
		String s = server.answer("login", q("u", name, "p", pass)).split("\n")[1].split("\t")[0];
		// A score of 0 sends nothing, so the account exists without a leaderboard row.
		if (score > 0) server.answer("score", q("s", s, "v", "" + score, "t", "0", "m", "1"));
		server.answer("logout", q("s", s));
	}

	static Map<String, String> q(String... kv) {
		Map<String, String> m = new HashMap<>();
		// Reads pairs two at a time, so an odd count throws on the last key.
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	void keys(int... codes) throws InterruptedException {
		for (int c : codes) {
			key(c);
			run(200);
		}
	}

	/** Lets the request in flight get its answer, then a few frames pass. */
	void answer() throws InterruptedException {
		run(100);
		// Polls in STEP slices, for at most 5 s, while the last error is still -1, then allows 300
		// ms so the screen shows the result.
		for (int t = 0; t < 5000 && cGame.m_sXPlayer.getLastError() == -1; t += STEP) run(STEP, true);
		run(300);
	}

	/** From a fresh start to the online screen's login fields. */
	void toLogin() throws InterruptedException {
		toMenu();
		// Taps the online menu item; the screen's first request fetches the server config, which
		// the first test checks.
		tap(400, 378);
		runUntil(IStates.STATE_ONLINE);
		answer();
	}

	/** Types name and password into the login fields and sends them. */
	void login(int[] name, int[] pass) throws InterruptedException {
		keys(name);
		keys(NEXT);
		keys(pass);
		keys(OK);
		answer();
	}

	void loginAs(String name) throws InterruptedException {
		account(name, "MP", 0);
		toLogin();
		login(new int[] {A, D, G}, new int[] {M, P});
		assertTrue(cGame.m_sXPlayer.isLoggedIn());
	}

	@Test
	public void menuItemOpensTheOnlineScreenWithTheServerConfig() throws Exception {
		toLogin();
		assertEquals(IStates.STATE_ONLINE, cGame.s_stateCurrent);
		assertEquals(0, cGame.m_sXPlayer.getLastError());
		assertNotNull(XPlayer.s_config);
	}

	@Test
	public void unknownUserIsRegisteredThenLoggedIn() throws Exception {
		toLogin();
		login(new int[] {A, D, G}, new int[] {M, P});
		// An unknown user's login fails, and the game offers to register.
		assertFalse(cGame.m_sXPlayer.isLoggedIn());
		keys(OK); // the register screen, filled from the login fields
		// Two answers are awaited, one for the registration and one for the request after it,
		// before the user counts as logged in.
		answer();
		answer();
		assertTrue(cGame.m_sXPlayer.isLoggedIn());
		assertEquals("ADG", cGame.m_sXPlayer.getUserName());
		// The server keeps the password as the first element of the user's record.
		assertEquals("MP", server.users.get("ADG")[0]);
	}

	@Test
	public void wrongPasswordShowsTheErrorThenExitLeaves() throws Exception {
		account("ADG", "MP", 0);
		toLogin();
		login(new int[] {A, D, G}, new int[] {P});
		assertEquals(49, cGame.m_sXPlayer.getLastError());
		assertFalse(cGame.m_sXPlayer.isLoggedIn());
		keys(BACK);
		runUntil(IStates.STATE_MENU_MAIN);
	}

	@Test
	public void twoUsersSendScoresAndEachGetsItsRank() throws Exception {
		account("DAM", "MP", 0);
		loginAs("ADG");
		// With digits 0 to 9 on codes 7 to 16, code 12 is 5 and code 7 is 0, so the keys enter
		// 500.
		keys(OK, 12, 7, 7, OK); // Send Score: 500
		answer();
		// As the only score, 500 ranks 1; DAM's later 300 ranks 2.
		assertEquals(1, cGame.m_sXPlayer.getNewRankAfterScoreSending());
		keys(BACK, BACK); // back to the online menu, log out
		answer();
		runUntil(IStates.STATE_MENU_MAIN);
		tap(400, 378);
		runUntil(IStates.STATE_ONLINE);
		answer();
		keys(STAR); // the send-score screen left the fields on digits
		login(new int[] {D, A, M}, new int[] {M, P});
		// Codes 10, 7, 7 are 3, 0, 0, which enter 300.
		keys(OK, 10, 7, 7, OK); // 300
		answer();
		assertEquals(2, cGame.m_sXPlayer.getNewRankAfterScoreSending());
	}

	@Test
	public void topRankingListsBothInOrder() throws Exception {
		account("DAM", "MP", 300);
		account("PAM", "MP", 900);
		loginAs("ADG");
		// One NEXT selects the top ranking; the next test uses two to select the ranking around
		// the player.
		keys(NEXT, OK);
		answer();
		XPlayer x = cGame.m_sXPlayer;
		// ADG has no score, so only PAM with 900 and DAM with 300 are listed, highest first.
		assertEquals(2, x.getLeaderboardSize());
		assertEquals("PAM", x.getLeaderboardEntryPlayerName(0));
		assertEquals(900, x.getLeaderboardEntryPlayerScore(0));
		assertEquals("DAM", x.getLeaderboardEntryPlayerName(1));
		assertEquals(2, x.getLeaderboardEntryPlayerPosition(1));
	}

	@Test
	public void rankingAroundShowsThePlayersOwnRow() throws Exception {
		account("PAM", "MP", 900);
		account("ADG", "MP", 500);
		loginAs("ADG");
		keys(NEXT, NEXT, OK);
		answer();
		XPlayer x = cGame.m_sXPlayer;
		// Around ADG's 500, PAM is listed first and ADG second.
		assertEquals(2, x.getLeaderboardSize());
		assertEquals(x.getUserName(), x.getLeaderboardEntryPlayerName(1));
		assertEquals(2, x.getLeaderboardEntryPlayerPosition(1));
	}

	@Test
	public void logoutReturnsToTheMainMenu() throws Exception {
		loginAs("ADG");
		keys(BACK);
		answer();
		runUntil(IStates.STATE_MENU_MAIN);
		assertFalse(cGame.m_sXPlayer.isLoggedIn());
		// Logging out also ends the server's session.
		assertTrue(server.sessions.isEmpty());
	}

	@Test
	public void withTheServerStoppedTheConnectionErrorShowsAndExitLeavesThenTheNextVisitAsksAgain() throws Exception {
		server.stop();
		toLogin();
		// With no server answering, the last error is -2.
		assertEquals(-2, cGame.m_sXPlayer.getLastError());
		keys(BACK);
		runUntil(IStates.STATE_MENU_MAIN);
		// The new server gets a new port, so s_server must be set again.
		server = new GameServer().start(0);
		XPlayer.s_server = "http://127.0.0.1:" + server.port();
		tap(400, 378);
		runUntil(IStates.STATE_ONLINE);
		answer();
		assertNotNull(XPlayer.s_config);
	}
}
