package unnamed;

import javax.microedition.lcdui.Graphics;

/** The crowd in the stands, on its feet after a wicket, a six or a four. */
public class CrowdAnimation {

	private static final int[] COLORS = { 0xC04040, 0xE0E0E0, 0x4060C0, 0xE0C040, 0x40A040 };

	// 1 wicket, 2 six, 3 four
	public int reaction;
	private int frames;

	public void react() {
		if (reaction != 0) {
			frames = 30;
		}
	}

	public void settle() {
		reaction = 0;
		frames = 0;
	}

	public void paint(Graphics g) {
		int top = CricketScreen.pitchY - 66;
		if (frames > 0) {
			frames--;
		}
		for (int i = 0; i < 30; i++) {
			int jump = frames > 0 && (i + frames) % 4 < 2 ? 3 : 0;
			g.setColor(COLORS[i % COLORS.length]);
			g.fillArc(i * 8 + (i % 2) * 2, top + (i % 3) * 6 - jump, 6, 6, 0, 360);
		}
	}
}
