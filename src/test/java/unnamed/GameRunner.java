package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet under MicroEmulator without a window (once per
 * test JVM) and plays it the way a phone would: device key codes and taps
 * on the canvas.
 */
public class GameRunner {

	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	public interface Condition {
		boolean holds();
	}

	private static boolean started;

	// starts the game and waits for the splash; extra MicroEmulator arguments may follow the class
	public static synchronized void start(String... extra) {
		// The MIDlet starts only once per JVM. Later calls only wait for the splash, so their
		// extra arguments, including a properties JAD, have no effect.
		if (!started) {
			String[] args = new String[5 + extra.length];
			// The device is resizable and 240 x 320.
			String[] base = { "--usesystemclassloader", "--resizableDevice", "240", "320", "main.GameMIDlet" };
			System.arraycopy(base, 0, args, 0, 5);
			System.arraycopy(extra, 0, args, 5, extra.length);
			Headless.main(args);
			started = true;
		}
		await("the splash screen", new Condition() {
			public boolean holds() {
				return GameEngine.instance != null && GameEngine.instance.getCurrentScreen() >= 0;
			}
		});
	}

	// starts the game with a JAD that holds these application properties ("Name: value" lines)
	public static void startWithProperties(String properties) throws IOException {
		File jad = File.createTempFile("cricket", ".jad");
		jad.deleteOnExit();
		Files.write(jad.toPath(), ("MIDlet-1: Cricket, , main.GameMIDlet\nMIDlet-Name: Cricket\n"
				+ "MIDlet-Vendor: unnamed\nMIDlet-Version: 1.0\n" + properties).getBytes("UTF-8"));
		start("--propertiesjad", jad.getPath());
	}

	// starts the game and opens the main menu
	public static void toMainMenu() {
		start();
		// Screen 0 is the splash, and FIRE leaves it.
		if (GameEngine.instance.getCurrentScreen() == 0) {
			key(FIRE);
		}
		await("the main menu", new Condition() {
			public boolean holds() {
				return GameEngine.instance.getCurrentScreen() == 1 && GameScreen.currentState == 0;
			}
		});
	}

	// from the main menu: a quick match with the first two teams, loaded up to its first card
	public static CricketScreen startQuickMatch() {
		toMainMenu();
		key(RIGHT);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		await("the match card", new Condition() {
			public boolean holds() {
				return GameEngine.instance.getCurrentScreen() == 2 && !CricketGame.loading && CricketGame.state == 21;
			}
		});
		return (CricketScreen) GameEngine.instance.screens[2];
	}

	// bats from the match card until the match is won: each stroke on the ball's side, on time
	public static void batToTarget(CricketScreen match) {
		// After two minutes the loop stops, and the assertion reports a target not reached.
		long end = System.currentTimeMillis() + 120000;
		while (CricketGame.state != 18 && System.currentTimeMillis() < end) {
			Ball ball = match.ball;
			// A stroke is played only once the ball is within goodWindow of its target line. The
			// side comes from the ball's target x against the screen middle, shifted left by half
			// the pitch width when mirrored.
			if (CricketGame.state == 4 && match.ballInPlay && match.batsman.ready && ball.y >= ball.targetY - GameTuning.goodWindow) {
				int middle = (CricketGame.screenWidth >> 1) - (CricketGame.mirrored ? Pitch.width >> 1 : 0);
				key(ball.targetX <= middle ? LEFT : RIGHT);
			} else if (CricketGame.state >= 21 && CricketGame.state <= 24) {
				key(FIRE);
			}
			sleep(10);
		}
		assertEquals("the target is reached", 18, CricketGame.state);
	}

	public static void await(String what, Condition condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
		// The extra 150 ms lets the frame that met the condition finish.
		sleep(150);
	}

	// a key pressed and released at once, as a quick finger does: both reach the game in one frame
	public static void key(int keyCode) {
		// Both bits are merged by the next pollInput, so the game sees the key as pressed and
		// released in the same frame.
		MainCanvas.instance.keyPressed(keyCode);
		MainCanvas.instance.keyReleased(keyCode);
		sleep(250);
	}

	public static void tap(int x, int y) {
		MainCanvas.instance.pointerPressed(x, y);
		// The touch is held for 120 ms before it is released.
		sleep(120);
		MainCanvas.instance.pointerReleased(x, y);
		sleep(150);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
