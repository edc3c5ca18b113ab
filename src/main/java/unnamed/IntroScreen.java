package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scrollable box of word-wrapped text in font A (help, about, the
 * scorecards), with up and down arrows that can be tapped.
 */
public class IntroScreen {

	private static final int MARGIN = 6;
	private final TextLayout layout;
	private int rows;
	private int firstLine;

	public IntroScreen(BaseCanvas2 owner) {
		layout = new TextLayout(owner);
	}

	public void setText(String text, int rows) {
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
		layout.wrap(MainCanvas.spriteSheet, text, CricketGame.screenWidth - (MARGIN << 1));
		this.rows = rows;
		firstLine = 0;
	}

	public void scroll(boolean up) {
		if (up) {
			firstLine = Math.max(0, firstLine - 1);
		} else {
			firstLine = Math.max(0, Math.min(layout.getLineCount() - rows, firstLine + 1));
		}
	}

	public void paint(Graphics g, int y) {
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
		int lineHeight = layout.getLineHeight();
		int height = rows * lineHeight;
		g.setClip(0, y, CricketGame.screenWidth, height);
		layout.draw(g, MARGIN, y - firstLine * lineHeight, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		// the arrows sit at the right of the box, their touch areas around them
		int x = CricketGame.screenWidth - MainCanvas.buttonWidth;
		MainCanvas.buttonX[MainCanvas.buttonSlot2] = x;
		MainCanvas.buttonY[MainCanvas.buttonSlot2] = y - MainCanvas.buttonHeight;
		MainCanvas.buttonX[MainCanvas.buttonSlot3] = x;
		MainCanvas.buttonY[MainCanvas.buttonSlot3] = y + height;
		int cx = CricketGame.screenWidth - MARGIN - 6;
		g.setColor(0xFFFFFF);
		if (firstLine > 0) {
			g.fillTriangle(cx - 6, y - 3, cx + 6, y - 3, cx, y - 10);
		}
		if (firstLine < layout.getLineCount() - rows) {
			g.fillTriangle(cx - 6, y + height + 3, cx + 6, y + height + 3, cx, y + height + 10);
		}
	}
}
