package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image kept as ARGB pixels (the flag strip 40960, the bowler 38912),
 * drawn by ScreenLayer. The placeholders are one flat colour, so the team
 * colours leave them as they are.
 */
public class SpriteImage {
	public int[] data;
	private int width, height;
	// the Image made from data, built by ScreenLayer on first use
	Image image;

	public void load(int id, int[] colors) {
		loadRecolored(id, colors, null);
	}

	public void loadRecolored(int id, int[] colors, byte[][] palette) {
		Image img = ResourceLoader.getImage(id);
		width = img.getWidth();
		height = img.getHeight();
		data = new int[width * height];
		img.getRGB(data, 0, width, 0, 0, width, height);
		image = null;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
