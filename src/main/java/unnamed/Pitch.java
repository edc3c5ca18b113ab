/*
 * Keeps the stumps' rectangle and the lane bounds in static fields, set from the screen size by
 * the constructor. It draws the stumps upright, or scattered from breakWicket until reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The striker's stumps, whose rectangle the bowled test uses, and the grid
 * of pitching spots in front of them (4 lanes x 4 lengths).
 */
public class Pitch {

	public static int x;
	public static int y;
	public static int width;
	public static int height;
	public static int laneLeft;
	public static int laneRight;
	public static int laneTop;
	private boolean broken;

	/**
	 * The fields are static, so each new Pitch overwrites the shared geometry; on a 240-wide
	 * screen laneLeft is 90 and laneRight 170.
	 */
	public Pitch() {
		width = 12;
		height = 24;
		x = (CricketGame.screenWidth - width) >> 1;
		y = CricketGame.screenHeight - 40;
		laneLeft = (CricketGame.screenWidth >> 1) - 30;
		laneRight = laneLeft + 80;
		laneTop = CricketScreen.pitchY + 50;
	}

	public void breakWicket() {
		broken = true;
	}

	public void reset() {
		broken = false;
	}

	public void paint(Graphics g, int dx) {
		int left = x + dx;
		g.setColor(0xFFFFFF);
		g.drawLine(left - 20, y + height - 4, left + width + 20, y + height - 4);
		g.setColor(0xE8D8A0);
		for (int i = 0; i < 3; i++) {
			int sx = left + 1 + i * 4;
			if (broken) {
				// Each broken stump leans from its base by (i - 1) * 4, that is -4, 0 and +4, so
				// the middle one stays upright.
				g.drawLine(sx, y + height, sx + (i - 1) * 4, y + 4);
			} else {
				g.fillRect(sx, y, 2, height);
			}
		}
		if (!broken) {
			g.fillRect(left, y - 1, width, 2);
		} else {
			g.fillRect(left - 6, y - 8, 4, 2);
			g.fillRect(left + width + 2, y - 10, 4, 2);
		}
	}
}
