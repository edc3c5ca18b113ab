package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The start class: creates the game canvas, shows it and starts its loop.
 * The online high scores are switched on by the application properties
 * Online-Scores ("true") and Online-Scores-URL; More-Games adds the extra
 * menu item that opens that link.
 */
public class GameMIDlet extends MIDlet {

	private static GameMIDlet instance;

	// swap the codes of the left and right soft keys
	public static boolean swapSoftKeys;
	// swap the labels of the left and right soft keys
	public static boolean swapSoftKeyLabels;
	// the extra batting touch buttons
	public static boolean extendedControls;
	public static boolean extraMenuItem;
	public static String featureFlag = "false";
	public static String featureTarget;

	private MainCanvas canvas;

	public GameMIDlet() {
		instance = this;
	}

	public static GameMIDlet getInstance() {
		return instance;
	}

	protected void startApp() {
		// startApp runs again after every pause; the canvas is built and its loop started only on
		// the first call, and later calls only show it again.
		if (canvas == null) {
			String flag = getAppProperty("Online-Scores");
			// A missing Online-Scores property reads as "false"; trimming lets " true " still
			// switch the online scores on.
			featureFlag = flag == null ? "false" : flag.trim();
			featureTarget = getAppProperty("Online-Scores-URL");
			extraMenuItem = getAppProperty("More-Games") != null;
			canvas = new MainCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			canvas.start();
		} else {
			Display.getDisplay(this).setCurrent(canvas);
		}
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (canvas != null) {
			canvas.stop();
		}
		notifyDestroyed();
	}
}
