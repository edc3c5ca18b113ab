package unnamed;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import main.GameMIDlet;

/** The online high scores against a score server in the test, through the real HTTP requests. */
public class OverlayTest {

	private static final Vector<String> queries = new Vector<String>();

	@BeforeClass
	public static void startGame() throws Exception {
		// Port 0 takes any free port. The game is given the real port through the properties
		// below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scores", exchange -> {
			queries.add(String.valueOf(exchange.getRequestURI().getRawQuery()));
			// Two rows end in CRLF and in LF, and one line has no comma. Only the two name,score
			// rows are expected back.
			byte[] body = "ANN,300\r\nJO SMITH,45\nnot a row\n".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		GameRunner.startWithProperties("Online-Scores: true\nOnline-Scores-URL: http://127.0.0.1:"
				+ server.getAddress().getPort() + "/scores\n");
		GameRunner.toMainMenu();
	}

	private static Overlay run(int menu) {
		queries.clear();
		Overlay.currentMenu = menu;
		Overlay overlay = new Overlay(GameEngine.instance.game);
		overlay.start();
		return overlay;
	}

	@Test
	public void onlineScoresFromTheMenu() {
		queries.clear();
		// This key path ends on the online table, state 7.
		GameRunner.key(GameRunner.RIGHT);
		GameRunner.key(GameRunner.RIGHT);
		GameRunner.key(GameRunner.FIRE);
		GameRunner.key(GameRunner.RIGHT);
		GameRunner.key(GameRunner.FIRE);
		GameRunner.await("the online rows", () -> CricketGame.renderer.onlineRows != null);
		assertEquals(7, GameScreen.currentState);
		// The fetch sends no query, so the recorded raw query is the text null.
		assertEquals("[null]", queries.toString());
		assertArrayEquals(new String[][] { { "ANN", "300" }, { "JO SMITH", "45" } }, CricketGame.renderer.onlineRows);
	}

	@Test
	public void submitSendsNameAndScore() {
		Input input = CricketGame.renderer;
		input.submitScore(45);
		// 5 gives J, three presses of 6 cycle to O, 0 gives a space and 6 gives M: JO M.
		for (char key : "566606K".toCharArray()) {
			input.typeKey(key == 'K' ? 27 : key);
		}
		assertEquals(11, CricketGame.state);
		Overlay overlay = run(12);
		GameRunner.await("the answer", () -> overlay.finished);
		// The space in the name is sent percent-encoded.
		assertEquals("[name=JO%20M&score=45]", queries.toString());
		assertEquals(2, ((String[][]) overlay.data).length);
	}

	@Test
	public void serverDownFails() throws Exception {
		// The port is bound and then closed, leaving nothing listening on it, so the request
		// cannot connect.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		String target = GameMIDlet.featureTarget;
		GameMIDlet.featureTarget = "http://127.0.0.1:" + socket.getLocalPort() + "/scores";
		socket.close();
		try {
			Overlay overlay = run(7);
			GameRunner.await("the failure", () -> overlay.failed);
			assertFalse(overlay.finished);
			assertNull(overlay.data);
		} finally {
			// Restored so later tests reach the score server again.
			GameMIDlet.featureTarget = target;
		}
	}
}
