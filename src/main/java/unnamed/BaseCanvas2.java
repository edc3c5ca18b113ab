/*
 * Runs the game loop on its own thread: each pass drains a queue of integer events, calls update,
 * then repaints and waits for the paint to finish. Key handlers map device keys to small game
 * codes and set them as pending bits under the lock. pollInput moves those bits into the frame's
 * pressed and released sets, which subclasses read with wasKeyPressed and reset with clearInput.
 * Pointer events go straight to PointerInput.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The canvas under MainCanvas: runs the game loop, queues the events
 * (1 hide, 2 show, 5 after show) and keeps the state of the game keys
 * (codes 0..29) between two frames.
 */
public abstract class BaseCanvas2 extends Canvas implements Runnable {

	protected MIDlet midlet;
	/**
	 * volatile so that stop, called on another thread, ends the loop at its next pass.
	 */
	private volatile boolean running;
	private final Vector events = new Vector();
	/**
	 * One bit per game code, so codes must stay below 32. The pending pair is written by the
	 * platform's key handlers and is only touched under the object's lock.
	 */
	private int pendingPressed, pendingReleased, pressed, released;
	private TextTable messages;

	public BaseCanvas2(MIDlet midlet) {
		this.midlet = midlet;
	}

	public abstract void update();

	public abstract void render(Graphics g);

	public abstract void initialize();

	public void start() {
		running = true;
		new Thread(this).start();
	}

	public void stop() {
		running = false;
	}

	public void run() {
		while (running) {
			// Events queued while draining are handled in the same pass. A show posts 2, handling
			// 2 posts 5, and 5 is taken before update runs.
			while (!events.isEmpty()) {
				Integer event = (Integer) events.elementAt(0);
				events.removeElementAt(0);
				handleEvent(event.intValue());
			}
			update();
			repaint();
			// serviceRepaints waits until paint has run, so render never overlaps the next update.
			serviceRepaints();
			Thread.yield();
		}
	}

	protected void paint(Graphics g) {
		render(g);
	}

	public void postEvent(int event) {
		events.addElement(new Integer(event));
	}

	public void handleEvent(int event) {
		if (event == 2) {
			postEvent(5);
		}
	}

	protected void showNotify() {
		postEvent(2);
	}

	protected void hideNotify() {
		postEvent(1);
	}

	public void resumeCanvas() {
		setFullScreenMode(true);
		synchronized (this) {
			// Pending keys are dropped under the lock and then the frame's sets are cleared, so
			// nothing pressed before the pause is seen after it.
			pendingPressed = pendingReleased = 0;
		}
		clearInput();
		repaint();
	}

	public int getCanvasWidth() {
		return getWidth();
	}

	public int getCanvasHeight() {
		return getHeight();
	}

	public synchronized void pressKey(int key) {
		pendingPressed |= 1 << key;
	}

	public synchronized void releaseKey(int key) {
		pendingReleased |= 1 << key;
	}

	// takes the keys of the last frame; those not cleared stay for the next one
	public synchronized void pollInput() {
		pressed |= pendingPressed;
		released |= pendingReleased;
		pendingPressed = pendingReleased = 0;
	}

	public boolean wasKeyPressed(int key) {
		return (pressed & 1 << key) != 0;
	}

	public boolean wasAnyKeyPressed() {
		return pressed != 0;
	}

	public boolean wasKeyReleased(int key) {
		return (released & 1 << key) != 0;
	}

	public void clearInput() {
		pressed = released = 0;
	}

	// the game's code of a device key: digits 16..25, '#' 3, '*' 10, soft keys 27 and 29
	private int gameKey(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			return keyCode - '0' + 16;
		}
		switch (keyCode) {
			case '#':
				return 3;
			case '*':
				return 10;
			case -6:
				return 27;
			case -7:
				return 29;
			default:
				int action = getGameAction(keyCode);
				// Other keys keep the MIDP game action value as their code (UP 1, LEFT 2, RIGHT 5,
				// DOWN 6, FIRE 8). Anything else yields -1 and is ignored.
				return action == UP || action == DOWN || action == LEFT || action == RIGHT || action == FIRE ? action : -1;
		}
	}

	protected void keyPressed(int keyCode) {
		// Code 0 is dropped before gameKey reaches getGameAction, which may reject a code that is
		// not a real key.
		int key = keyCode == 0 ? -1 : gameKey(keyCode);
		if (key != -1) {
			pressKey(key);
		}
	}

	protected void keyReleased(int keyCode) {
		int key = keyCode == 0 ? -1 : gameKey(keyCode);
		if (key != -1) {
			releaseKey(key);
		}
	}

	protected void pointerPressed(int x, int y) {
		PointerInput.push(1, x, y);
	}

	protected void pointerDragged(int x, int y) {
		PointerInput.push(2, x, y);
	}

	protected void pointerReleased(int x, int y) {
		PointerInput.push(3, x, y);
	}

	public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
		if (image != null) {
			g.drawImage(image, x, y, anchor);
		}
	}

	public void loadText(int id) {
		messages = ResourceLoader.loadTextTable(id);
	}

	public String getMessage(int id) {
		return messages.getString(id);
	}
}
