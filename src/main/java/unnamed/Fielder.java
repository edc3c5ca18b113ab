package unnamed;
import javax.microedition.lcdui.Graphics;
public class Fielder {
	public int x, y, width, height, action, frame; public boolean looping, facingLeft;
	public Fielder(int index) { }
	public void update(byte b) { }
	public void reset() { }
	public void paint(Graphics g, int dx) { }
}
