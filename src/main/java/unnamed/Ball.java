package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The ball: bowled from the bowler's hand to its pitching spot and on past
 * the stumps, or struck away by the batsman. Also keeps the innings' ball
 * and over counts.
 */
public class Ball {

	private static final int RUN_UP = 6;
	// the angle from the off side of each stroke (ShotCalc's row)
	private static final int[] STROKE_ANGLES = { 20, 40, 60, 80 };

	public float x;
	public int y;
	public int width;
	public int height;
	public int targetX;
	public int targetY;
	public boolean delivered;
	public boolean pitched;
	public boolean struck;
	public boolean reachedBat;
	public int bounceCount;
	public int speed;
	public int distance;
	// degrees: 0 to the right, 90 straight up the screen
	public int angle;
	public int catchY;
	public float shadowScale = 0.5F;
	public String timingLabel = "";
	// 0 idle, 1 delivering, 2 appeal
	public int bowlerState;

	public float ballsInOver;
	public int ballsBowled;
	public int oversCompleted;
	public int lastOverBalls;
	public boolean overComplete;
	public boolean matchOver;
	public int bowlingStyle;
	private int styleOver = -1;

	public int startX;
	public int spriteWidth = 8;
	// the line of the fielders
	public int creaseY;
	public int fieldHeight;
	public int groundHeight;

	private int runUp;
	private float dx;
	private int dy;

	public Ball() {
		creaseY = CricketScreen.pitchY + 12;
		reset();
	}

	public void setTarget(int x, int y) {
		targetX = x;
		targetY = y;
	}

	public void reset() {
		// each over a new bowler, each bowler his own style
		if (styleOver != oversCompleted) {
			styleOver = oversCompleted;
			bowlingStyle = CricketGame.randomRange(GameTuning.styleFast, GameTuning.styleSpin);
		}
		width = height = GameTuning.ballSize;
		x = startX + (width << 1);
		y = CricketScreen.pitchY + 10;
		delivered = pitched = struck = reachedBat = false;
		bounceCount = speed = distance = angle = runUp = 0;
		timingLabel = "";
	}

	// called each frame until the ball leaves the bowler's hand
	public void bowl() {
		if (++runUp < RUN_UP) {
			return;
		}
		delivered = true;
		if (bowlingStyle == GameTuning.styleFast) {
			dy = 9;
		} else if (bowlingStyle == GameTuning.styleMedium) {
			dy = 7;
		} else {
			dy = 6;
		}
		dx = (targetX - x) * dy / Math.max(1, targetY - y);
	}

	public void update() {
		if (struck) {
			double rad = Math.toRadians(angle);
			x += (float) (speed * Math.cos(rad));
			y -= (int) Math.floor(speed * Math.sin(rad) + 0.5);
			distance += speed;
			if (speed > 0) {
				speed--;
			}
		} else if (delivered) {
			x += dx;
			y += dy;
			if (!pitched && y >= targetY) {
				pitched = true;
				// off the pitch: straight on, the medium pacer cuts a little, the spinner turns
				if (bowlingStyle == GameTuning.styleFast) {
					dx = 0;
				} else if (bowlingStyle == GameTuning.styleMedium) {
					dx = CricketGame.randomRange(0, 2) * 0.3F - 0.3F;
				} else {
					dx = CricketGame.randomRange(0, 1) == 0 ? -0.8F : 0.8F;
				}
			}
		}
	}

	public void strike(int shotDirection, byte shotType, byte shotMode) {
		struck = true;
		reachedBat = false;
		bounceCount = 1;
		distance = 0;
		int row = ShotCalc.direction == 1 ? shotDirection - 1 : shotDirection;
		int a = STROKE_ANGLES[Math.max(0, Math.min(3, row))];
		if (shotType == 1) {
			speed = CricketGame.randomRange(20, 24);
		} else {
			// early and late strokes go squarer and slower
			a -= 12;
			speed = CricketGame.randomRange(12, 18);
		}
		boolean toLeft = (ShotCalc.direction == 1) != CricketGame.mirrored;
		angle = toLeft ? 180 - a : a;
		// a lofted stroke is caught if a fielder reaches it below this line
		catchY = creaseY - height + CricketGame.randomRange(0, 40);
		// out of the batsman's reach at once
		y = Math.min(y - height, Pitch.y - 11 - height);
	}

	public void paint(Graphics g) {
		if (!delivered) {
			return;
		}
		g.setColor(0xFFFFFF);
		g.fillArc((int) x, y, width, height, 0, 360);
		g.setColor(0xC00000);
		g.drawArc((int) x, y, width, height, 0, 360);
	}

	public void paintShadow(Graphics g) {
		if (!delivered) {
			return;
		}
		int w = (int) (width * (1 + shadowScale));
		g.setColor(0x205020);
		g.fillArc((int) x, y + height + (struck ? 6 : 1), w, height >> 1, 0, 360);
	}
}
