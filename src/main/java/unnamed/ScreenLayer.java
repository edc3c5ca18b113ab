package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScreenLayer {
	public ScreenLayer(int width, int height) { }
	public void drawRegion(Graphics g, SpriteImage image, int x, int y, int sx, int sy, int w, int h, int transform, int variant) { }
}
