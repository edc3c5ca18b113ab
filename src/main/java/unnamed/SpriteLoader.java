package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpriteLoader {
	public void setFont(Sprite[] bank) { }
	public int getHeight() { return 12; }
	public int stringHeight(String s) { return getHeight(); }
	public int charWidth(char c) { return 6; }
	public int stringWidth(String s) { return s == null ? 0 : s.length() * 6; }
	public void drawText(Graphics g, String s, int x, int y, int anchor) { }
	public void drawSubstring(Graphics g, String s, int start, int len, int x, int y, int anchor) { }
	public void drawNumber(Graphics g, int value, int digits, int x, int y, int anchor) { }
	public boolean hasFrames() { return false; }
	public Sprite[] getFrames() { return null; }
}
