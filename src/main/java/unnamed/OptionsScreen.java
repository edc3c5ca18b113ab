package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The splash screen (engine screen 0): shows the title until a key or a
 * tap, then opens the main menu.
 */
public class OptionsScreen extends BaseCanvas {

	// 3: waiting for a key, 10: leaving for the menus
	public static int state;
	private boolean promptShown = true;

	public void onActivate(boolean resume) {
		if (!resume) {
			state = 3;
		}
	}

	public void releaseTools(boolean keep) {
	}

	public void onTimer() {
		promptShown = !promptShown;
	}

	public void render(Graphics g) {
		MenuView.fillBackground(g);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankC);
		MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(0), CricketGame.screenWidth >> 1, CricketGame.screenHeight / 3, 17);
		if (promptShown) {
			MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
			MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(53), CricketGame.screenWidth >> 1, CricketGame.screenHeight * 2 / 3, 17);
		}
	}

	protected void handleKey(int key) {
		if (state == 3) {
			state = 10;
			switchScreen(1, true);
		}
	}
}
