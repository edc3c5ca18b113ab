package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws regions of SpriteImages (CricketGame.painter). The last argument
 * of drawRegion is a palette variant; the placeholders have one palette.
 */
public class ScreenLayer {

	public ScreenLayer(int width, int height) {
	}

	// draws the region (sx, sy, w, h) of image with its top-left at (x, y); transform 0 or Sprite.TRANS_MIRROR
	public void drawRegion(Graphics g, SpriteImage image, int x, int y, int sx, int sy, int w, int h, int transform, int variant) {
		if (image == null || image.data == null)
			return;
		w = Math.min(w, image.getWidth() - sx);
		h = Math.min(h, image.getHeight() - sy);
		if (w <= 0 || h <= 0 || sx < 0 || sy < 0)
			return;
		if (image.image == null)
			image.image = Image.createRGBImage(image.data, image.getWidth(), image.getHeight(), true);
		g.drawRegion(image.image, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
