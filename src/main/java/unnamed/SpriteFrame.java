package unnamed;

/**
 * One frame of a frame set (resource 28672): its size and anchor point.
 */
public class SpriteFrame {
	public int width, height, anchorX, anchorY;

	public int getFrameWidth(int i) {
		return width;
	}

	public int getFrameHeight(int i) {
		return height;
	}

	// a copy of the frame (frames are not drawn, so alpha changes nothing)
	public SpriteFrame withAlpha(int alpha) {
		SpriteFrame f = new SpriteFrame();
		f.width = width;
		f.height = height;
		f.anchorX = anchorX;
		f.anchorY = anchorY;
		return f;
	}
}
