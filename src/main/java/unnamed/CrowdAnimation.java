package unnamed;
import javax.microedition.lcdui.Graphics;
public class CrowdAnimation {
	public int reaction;
	public void react() { }
	public void settle() { }
	public void paint(Graphics g) { }
}
