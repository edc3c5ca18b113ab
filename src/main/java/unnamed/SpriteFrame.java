package unnamed;

public class SpriteFrame {
	public int width, height, anchorX, anchorY;
	public int getFrameWidth(int i) { return width; }
	public int getFrameHeight(int i) { return height; }
	public SpriteFrame withAlpha(int alpha) { return this; }
}
