package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game engine: built by onActivate(false), freed by
 * releaseTools(false); the engine pauses it with releaseTools(true) and
 * resumes it with onActivate(true).
 */
public abstract class BaseCanvas {

	public CricketGame getGame() {
		return GameEngine.instance.game;
	}

	public void switchScreen(int id, boolean now) {
		GameEngine.instance.showScreen(id, now);
	}

	public abstract void onActivate(boolean resume);

	public abstract void releaseTools(boolean keep);

	public abstract void render(Graphics g);

	protected void handleKey(int key) {
	}

	public void keyReleased(int key) {
	}

	// called each time the screen's frame timer runs out
	public void onTimer() {
	}
}
