package unnamed;

import javax.microedition.lcdui.Graphics;

public class Overlay {
	public static int currentMenu;
	public boolean finished;
	public Object data;
	public Overlay(CricketGame game) { }
	public void start() { finished = true; }
	public void draw(Graphics g) { }
}
