package unnamed;

import main.GameMIDlet;

/**
 * Opens the More-Games link (an application property) through the device
 * and ends the game when the device has to close it first.
 */
public class Worker implements Runnable {

	public Worker(GameScreen screen) {
	}

	public void run() {
		try {
			String url = GameMIDlet.getInstance().getAppProperty("More-Games");
			if (url != null && GameMIDlet.getInstance().platformRequest(url)) {
				MainCanvas.destroy();
			}
		} catch (Exception e) {
			System.out.println("More-Games: " + e);
		}
	}
}
