package unnamed;
import javax.microedition.lcdui.Graphics;
public class Pitch {
	public static int x, y, width, height, laneLeft, laneRight, laneTop;
	public void breakWicket() { }
	public void reset() { }
	public void paint(Graphics g, int dx) { }
}
