package unnamed;
import javax.microedition.lcdui.Graphics;
public class Batsman {
	public static int x, y;
	public int height, hitX, hitY, hitWidth, hitHeight, shotDirection;
	public boolean ready = true, swinging;
	public Animation animation = new Animation();
	public static class Animation { public Frame[] frames = { new Frame() }; }
	public static class Frame { public int frameWidth, frameHeight; }
	public void update() { }
	public boolean swingFinished() { return false; }
	public void resetSwing() { }
	public void paint(Graphics g, int dx) { }
}
