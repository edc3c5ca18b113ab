/*
 * Static drawing helpers sized to CricketGame's screen, and a test for whether two axis-aligned
 * rectangles overlap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameMath {

	public static void fillScreen(Graphics g, int rgb) {
		g.setColor(rgb);
		g.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
	}

	public static void resetClip(Graphics g) {
		g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
	}

	/**
	 * The comparisons are strict, so rectangles that only touch at an edge do not overlap: with
	 * x1=0, w1=10 and x2=10, 10 < 10 fails.
	 */
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
