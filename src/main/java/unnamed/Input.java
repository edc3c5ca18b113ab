package unnamed;

import javax.microedition.lcdui.Graphics;

public class Input {
	public static boolean returnToMenu;
	public String playerName = "";
	public long score;
	public boolean deletePressed;
	public Input(MainCanvas canvas, CricketGame game) { }
	public void initialize() { }
	public void refresh() { }
	public void clear() { }
	public void loadSaved() { }
	public void loadRecords() { }
	public void saveRecords() { }
	public void submitScore(long score) { this.score = score; }
	public void update() { }
	public void paintEntry(Graphics g) { }
	public void typeKey(int key) { }
	public void paint(Graphics g, int state) { }
}
