package unnamed;

import javax.microedition.lcdui.Graphics;

/** A fielder on the line in front of the boundary, in the bowling side's colour. */
public class Fielder {

	private static final int[] FRAMES = { 2, 4, 3, 3 };

	public int x;
	public int y;
	public int width = 24;
	public int height = 32;
	// 0 stand, 1 appeal or celebrate, 2 catch, 3 dive to stop the ball
	public int action;
	public int frame;
	public boolean looping = true;
	public boolean facingLeft;
	private final int color;

	public Fielder(int index) {
		int[] colors = MainCanvas.instance.gameData.getTeamColors(CricketGame.selectedOpponent);
		color = colors == null ? 0x808080 : colors[2 + index % 2];
	}

	public void update(byte step) {
		if (frame < FRAMES[action] - 1) {
			frame++;
		} else if (looping) {
			frame = 0;
		}
	}

	public void reset() {
		action = 0;
		frame = 0;
		looping = true;
	}

	public void paint(Graphics g, int dx) {
		int cx = x + dx + (width >> 1);
		g.setColor(color);
		if (action == 3) {
			// full length on the ground
			int dir = facingLeft ? -1 : 1;
			g.fillRect(cx - (dir < 0 ? 22 : 0), y + height - 10, 22, 8);
			g.setColor(0xE0B080);
			g.fillArc(cx + dir * 22 - 4, y + height - 12, 8, 8, 0, 360);
			return;
		}
		g.fillRect(cx - 5, y + 9, 10, 14);
		g.fillRect(cx - 5, y + 23, 4, 9);
		g.fillRect(cx + 1, y + 23, 4, 9);
		g.setColor(0xE0B080);
		g.fillArc(cx - 4, y, 9, 9, 0, 360);
		// arms: up to appeal or catch, waving on the appeal
		int armY = action == 0 ? y + 18 : y + (frame % 2 == 0 ? 2 : 6);
		g.drawLine(cx - 5, y + 11, cx - 9, armY);
		g.drawLine(cx + 5, y + 11, cx + 9, armY);
	}
}
