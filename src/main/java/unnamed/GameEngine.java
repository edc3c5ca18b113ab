package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the screens, switches between them at the start of the next frame
 * and hands them the keys and their timer ticks.
 */
public class GameEngine {

	public static GameEngine instance;
	CricketGame game;
	BaseCanvas[] screens;
	private FrameTimer[] timers;
	private int current = -1;
	private int pending = -1;

	public void setup(int maxScreens, CricketGame game) {
		screens = new BaseCanvas[maxScreens];
		timers = new FrameTimer[maxScreens];
		this.game = game;
		instance = this;
	}

	public void addScreen(int id, BaseCanvas screen, FrameTimer timer) {
		screens[id] = screen;
		timers[id] = timer;
	}

	// the switch is made at the start of the next frame: the key handlers
	// that ask for it still use what the old screen frees
	public void showScreen(int id, boolean now) {
		// now is not read, and only the last call before the next frame takes effect.
		pending = id;
	}

	public int getCurrentScreen() {
		return current;
	}

	// a screen that has asked to be left takes no more keys: it may have freed what they use
	public void onKeyPressed(int key) {
		if (current != -1 && pending == -1) {
			screens[current].handleKey(key);
		}
	}

	public void onKeyReleased(int key) {
		if (current != -1 && pending == -1) {
			screens[current].keyReleased(key);
		}
	}

	public void paint(Graphics g) {
		if (pending != -1) {
			if (current != -1) {
				// The old screen frees its resources before the new one is activated, so the two
				// never hold them at once.
				screens[current].releaseTools(false);
			}
			current = pending;
			pending = -1;
			CricketGame.activeScreen = (byte) current;
			screens[current].onActivate(false);
		}
		if (current == -1) {
			return;
		}
		FrameTimer timer = timers[current];
		long now = System.currentTimeMillis();
		// A timer fires at most once per frame; a non-looping one switches itself off on that
		// tick. With delay 500 and lastTick 1000, it fires on the first frame at 1500 or later.
		if (timer != null && timer.active && now - timer.lastTick >= timer.delay) {
			timer.lastTick = now;
			timer.active = timer.looping;
			screens[current].onTimer();
		}
		screens[current].render(g);
	}

	public void pause() {
		if (current != -1) {
			screens[current].releaseTools(true);
		}
	}

	public void resume() {
		if (current != -1) {
			screens[current].onActivate(true);
		}
	}
}
