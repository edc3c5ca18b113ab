package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One glyph of a font bank: its advance width and its image
 * (the glyph in the font's colour on a transparent background).
 */
public class Sprite {
	public final int width;
	public Image image;
	private int[] pixels;

	public Sprite(int width, Image image) {
		this.width = width;
		this.image = image;
	}

	// keeps a copy of each glyph's pixels so that its alpha can change
	public static void prepareAll(Sprite[] bank) {
		for (int i = 0; i < bank.length; i++) {
			Sprite s = bank[i];
			if (s.pixels == null) {
				s.pixels = new int[s.image.getWidth() * s.image.getHeight()];
				s.image.getRGB(s.pixels, 0, s.image.getWidth(), 0, 0, s.image.getWidth(), s.image.getHeight());
			}
		}
	}

	// redraws the glyph with its alpha scaled by alpha/255 (after prepareAll)
	public void setAlpha(int alpha) {
		if (pixels == null)
			return;
		int[] px = new int[pixels.length];
		for (int i = 0; i < px.length; i++)
			px[i] = (((pixels[i] >>> 24) * alpha / 255) << 24) | (pixels[i] & 0xFFFFFF);
		image = Image.createRGBImage(px, image.getWidth(), image.getHeight(), true);
	}
}
