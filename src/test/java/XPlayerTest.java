/*
 * Tests XPlayer directly, with no game running, against a local GameServer whose answer method is
 * overridden to count keep-alive requests in pings. Each request is a send followed by polling its
 * handle method until the last error leaves -1.
 */
import static org.junit.Assert.*;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** XPlayer's request handling that no screen test reaches: cancel and keep-alive, against the server stand-in. */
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
		x = new XPlayer(null);
	}

	@After
	public void stop() { server.stop(); }

	@Test
	public void cancelDropsTheAnswerAndKeepAlivePingsOncePerPeriod() throws Exception {
		x.sendRankGet(0, 0, 10, 1, true, 0);
		assertEquals(-1, x.getLastError());
		// Cancelled right after the send; the 300 ms give the answer time to arrive, so the test
		// shows it is dropped.
		x.cancel();
		Thread.sleep(300);
		x.handleRankGet();
		assertEquals(-1, x.getLastError()); // the answer (67: not logged in) never comes in

		x.sendGetServerConfig();
		// The config is loaded first because keepAlive takes its period from it; polls at most 500
		// times, 10 ms apart.
		for (int t = 0; t < 500 && x.getLastError() == -1; t++) {
			x.handleGetServerConfig();
			Thread.sleep(10);
		}
		for (int i = 0; i < 50; i++) x.keepAlive(); // every frame: one ping in the config's period
		Thread.sleep(300);
		assertEquals(1, pings);
		// After keepalive is set to 0, a single call pings again.
		XPlayer.s_config.put("keepalive", "0");
		x.keepAlive();
		Thread.sleep(300);
		assertEquals(2, pings);
	}
}
