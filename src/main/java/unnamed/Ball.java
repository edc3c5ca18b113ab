package unnamed;
import javax.microedition.lcdui.Graphics;
public class Ball {
	public float x; public int y, width, height, targetX, targetY;
	public boolean delivered, pitched, struck, reachedBat;
	public int bounceCount, speed, distance, angle, catchY; public float shadowScale;
	public String timingLabel = ""; public int bowlerState;
	public float ballsInOver; public int ballsBowled, oversCompleted, lastOverBalls; public boolean overComplete, matchOver; public int bowlingStyle;
	public int startX, spriteWidth, creaseY, fieldHeight, groundHeight;
	public void setTarget(int x, int y) { targetX = x; targetY = y; }
	public void reset() { }
	public void bowl() { }
	public void update() { }
	public void strike(int dir, byte type, byte mode) { }
	public void paint(Graphics g) { }
	public void paintShadow(Graphics g) { }
}
