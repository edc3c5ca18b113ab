package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The batsman on strike: his stance, the swing of the stroke he plays and
 * the pads in front of the stumps that a ball he leaves hits.
 */
public class Batsman {

	private static final int SWING_FRAMES = 3;
	private static final int WIDTH = 48;
	private static final int HEIGHT = 64;

	public static int x;
	public static int y;
	public int height = HEIGHT;
	public int hitX;
	public int hitY;
	public int hitWidth;
	public int hitHeight;
	public boolean ready = true;
	// the stroke's key is held
	public boolean swinging;
	// the stroke played, ShotCalc's index
	public int shotDirection;
	public final Animation animation = new Animation();
	private int swingFrame;

	public static class Animation {
		public final Frame[] frames = new Frame[5];

		Animation() {
			for (int i = 0; i < frames.length; i++) {
				frames[i] = new Frame();
			}
		}
	}

	public static class Frame {
		public int frameWidth = WIDTH;
		public int frameHeight = HEIGHT;
	}

	public void update() {
		if (!ready && swingFrame < SWING_FRAMES) {
			swingFrame++;
		}
		// the pads, just in front of the stumps on the batsman's side
		hitWidth = 14;
		hitHeight = 12;
		hitX = CricketGame.mirrored ? Pitch.x + Pitch.width - 4 : Pitch.x + 4 - hitWidth;
		hitY = Pitch.y - 10;
	}

	public boolean swingFinished() {
		return swingFrame >= SWING_FRAMES;
	}

	public void resetSwing() {
		swingFrame = 0;
		ready = true;
	}

	public void paint(Graphics g, int dx) {
		int cx = x + dx + (WIDTH >> 1);
		int side = CricketGame.mirrored ? -1 : 1;
		g.setColor(0xF0F0F0);
		g.fillRect(cx - 6, y + 16, 12, 26);
		g.fillRect(cx - 6, y + 42, 5, 20);
		g.fillRect(cx + 1, y + 42, 5, 20);
		g.setColor(0x1040A0);
		g.fillArc(cx - 7, y + 2, 14, 14, 0, 360);
		// the bat: down in the stance, swung through the stroke
		g.setColor(0xC8A060);
		int handX = cx + side * 8;
		int handY = y + 30;
		int reach = ready ? 0 : swingFrame * 10;
		g.fillRect(Math.min(handX, handX + side * reach) - 1, handY + 24 - reach, Math.abs(side * reach) + 3, 4);
		g.drawLine(handX, handY, handX + side * reach, handY + 24 - reach);
	}
}
