/*
 * Draws and measures bitmap text from the glyph bank handed to setFont, which has to be called
 * before anything is drawn. A char is mapped to its glyph, widths add up glyph by glyph, and
 * drawSubstring shifts the start point for the anchor before drawing glyphs left to right. With no
 * bank, drawing does nothing and the height is 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text in the current font bank (MainCanvas.spriteSheet).
 * A char without a glyph counts as a blank of a space's width.
 */
public class SpriteLoader {
	private Sprite[] bank;

	public void setFont(Sprite[] bank) {
		this.bank = bank;
	}

	private Sprite glyph(char c) {
		if (bank == null || bank.length == 0)
			return null;
		// Bank slot i holds char 32+i, so 'A' (65) is bank[33]; chars at or below 32, or past the
		// bank's end, fall back to bank[0].
		return c > 32 && c - 32 < bank.length ? bank[c - 32] : bank[0];
	}

	public int getHeight() {
		// The line height is taken from the first glyph's image alone.
		return bank == null || bank.length == 0 ? 1 : bank[0].image.getHeight();
	}

	public int stringHeight(String s) {
		return getHeight();
	}

	public int charWidth(char c) {
		Sprite g = glyph(c);
		return g == null ? 0 : g.width;
	}

	public int stringWidth(String s) {
		int w = 0;
		for (int i = 0; s != null && i < s.length(); i++)
			w += charWidth(s.charAt(i));
		return w;
	}

	public void drawText(Graphics g, String s, int x, int y, int anchor) {
		if (s != null)
			drawSubstring(g, s, 0, s.length(), x, y, anchor);
	}

	public void drawSubstring(Graphics g, String s, int start, int len, int x, int y, int anchor) {
		if (s == null || bank == null || bank.length == 0)
			return;
		int end = Math.min(s.length(), start + len);
		if ((anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0) {
			int w = stringWidth(s.substring(start, end));
			// For a 40-pixel-wide text, HCENTER moves x left by 20 and RIGHT by 40.
			x -= (anchor & Graphics.HCENTER) != 0 ? w >> 1 : w;
		}
		if ((anchor & Graphics.VCENTER) != 0)
			y -= getHeight() >> 1;
		else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0)
			y -= getHeight();
		for (int i = start; i < end; i++) {
			Sprite c = glyph(s.charAt(i));
			g.drawImage(c.image, x, y, Graphics.TOP | Graphics.LEFT);
			x += c.width;
		}
	}

	// the value, with leading zeros up to digits digits
	public void drawNumber(Graphics g, int value, int digits, int x, int y, int anchor) {
		StringBuffer sb = new StringBuffer(String.valueOf(value));
		while (sb.length() < digits)
			sb.insert(0, '0');
		drawText(g, sb.toString(), x, y, anchor);
	}

	public boolean hasFrames() {
		return bank != null;
	}

	public Sprite[] getFrames() {
		return bank;
	}
}
