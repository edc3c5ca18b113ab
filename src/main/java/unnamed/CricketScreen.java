/*
 * Runs one chase of a target score: loading in steps, setting up ball, pitch, batsman and
 * fielders, advancing each delivery, scoring runs and wickets, and stepping through score cards,
 * result screens and the main menu. render is the frame entry: while CricketGame.loading is set it
 * draws progress, loads one step's images and calls startMatch when loading ends; otherwise
 * updateState runs updateGame in state 4 and drawCurrentState paints whatever CricketGame.state
 * selects. Keys go to the menu handlers in state 2 and to handleGameKey elsewhere, and a released
 * key in play ends the swing. Progress is shared through static fields of CricketGame and
 * MainCanvas and through the ball's fields, and releaseImages(4) drops the match objects that
 * startMatch creates.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instance fields hold the one match in progress and are rebuilt by startMatch; the static fields
 * are the ones the static helpers initLayout, drawTouchButtons and selectOption work with, plus
 * menu and screen values that stay across matches.
 */
public class CricketScreen extends BaseCanvas {
	MainCanvas host;
	public static MenuView menu;
	/**
	 * screenId as it stood before the last setScreen call; passing -1 to setScreen sets both back
	 * to 0.
	 */
	int prevScreen;
	CricketGame canvas;
	/**
	 * Menu screen now shown; setScreen writes it, and handleMenuKey, handleSubmenuKey,
	 * handleConfirm and the state 2 branch of drawCurrentState all dispatch on it.
	 */
	public static int screenId;
	public static int screenCounter;
	public boolean initialized;
	public boolean inputLocked;
	SoundManager soundPlayer;
	Overlay teamPicker;
	/**
	 * Number of fielders, fixed at construction: 3 when the screen is wider than 240 px, otherwise
	 * 2. createFielders sizes the array from it and every fielder loop uses it as its bound, so
	 * code that touches fielders[2] directly first checks the same width.
	 */
	public byte playerCount;
	CrowdAnimation crowd;
	int[] teamIds;
	Ball ball;
	Pitch pitch;
	Batsman batsman;
	Fielder[] fielders;
	MatchData matchData;
	/**
	 * True from the frame ball.delivered is seen until playShot clears it or the ball passes the
	 * batsman; while it or ball.struck is set, updateGame runs its live-ball half instead of the
	 * between-ball pause.
	 */
	boolean ballInPlay;
	/**
	 * Timing class from classifyShot: 0, 1 or 2 while swinging, -1 otherwise. calcRuns reads it
	 * for shots outside the 30 to 150 angle band.
	 */
	byte shotType;
	/**
	 * Frames until the next delivery during the between-ball pause, set back to 45 each time a
	 * ball is delivered; updateGame acts at 35, 30 and 0 on the way down.
	 */
	int countdown;
	/**
	 * Outcome flags for the current ball: runScoring marks runs awaiting their pause, wicketFallen
	 * a ball that hit the stumps, ballDead a catch, ballEdged a ball stopped inside checkLbw's
	 * box. The next delivery only counts down while all four are false, and each pause branch
	 * clears its own flag before play resumes.
	 */
	boolean runScoring;
	boolean wicketFallen;
	boolean ballEdged;
	boolean ballDead;
	/**
	 * Set by a stroke key only when the ball's target lies on the side that key plays to;
	 * updateGame then calls playShot once the swing animation has finished.
	 */
	boolean aimed;
	/**
	 * When set, drawBackground floods the screen and draws the ground at flashX, and players are
	 * painted shifted by flashX, which updateGame moves by ball.speed each frame of a struck ball
	 * in the direction ShotCalc.direction names.
	 */
	public static boolean screenFlash;
	int flashX;
	/**
	 * Runs from the current ball; it is zeroed before a dot ball or dismissal is written into
	 * overBalls, so such balls record 0 or the dismissal text.
	 */
	int ballRuns;
	int totalRuns;
	int wickets;
	/**
	 * batterIdx is the striker's index into matchData.batters and swapIdx the non-striker's;
	 * swapBatters exchanges them, and a wicket brings in index max(batterIdx, swapIdx) + 1 as the
	 * new striker.
	 */
	int batterIdx;
	int bowlerIdx;
	int swapIdx;
	int ballCounter;
	/**
	 * 0 or 1, fixed by the stroke key. With 1 a fielder can catch the ball and calcRuns can give
	 * 6; with 0 the same landing test gives 4.
	 */
	byte shotMode;
	Image groundImage;
	/**
	 * Frames left in the pause after an outcome, set to 15 * GameTuning.frameScale; the drawing
	 * code shows result and status text once it falls below 15.
	 */
	int timer;
	/**
	 * Countdown started when an over ends. Starting at 0 it drops to -1 on the first frame and
	 * then idles, so the end-of-over decision only happens after an over has really ended.
	 */
	int endTimer      = 0;
	Image fieldImage;
	Image pitchImage;
	Image hudImage;
	Image hudBar;
	Image hudMarker;
	Image aimBgImage;
	Image shadowImage;
	Image titleImage;
	public static Image winImage;
	SpriteImage bowlerSprite;
	/**
	 * Balls per over, set to 6 by startMatch; ballsInOver is a float and is compared against it
	 * with a float remainder.
	 */
	private int ballsPerOver;
	/**
	 * firstRun makes the first score-card confirmation go to the bowler card (state 23) without
	 * crossing the batters; later confirmations cross them and show the bowling card.
	 */
	private boolean firstRun   = true;
	private boolean showIntro  = true;
	/**
	 * Lane grid from computeTargets: four column x values and four row y values,
	 * GameTuning.laneSpacing apart across the pitch's lane area.
	 */
	int[] laneXs;
	int[] laneYs;
	/**
	 * Candidate target columns (three) and rows (up to four) for the current bowling style;
	 * drawBallShadow compares ball.targetY against targetYs to size its oval.
	 */
	public static int[] targetXs;
	public static int[] targetYs;
	boolean      alternateSide;
	/**
	 * Index of the fielder last touched by the ball, written by isFielderHit; set back to -1 on
	 * every live frame.
	 */
	int selectedPlayer = -1;
	/**
	 * Horizontal distance of the timing line from the centre of the aim bar, picked when a shot is
	 * played and never below 35.
	 */
	private int  aimOffset;
	/**
	 * Shows bannerImage after a batter is out on zero runs; bannerX is its left edge, starting at
	 * mid-screen and moved 2 px a frame by drawBanner.
	 */
	boolean bannerActive;
	int bannerX        = 0;
	/**
	 * Batter indices drawn in the HUD's top and bottom name rows; updateSide replaces a slot whose
	 * batter's status reads "out".
	 */
	int leftSlot;
	int rightSlot;
	public static  Image leftFielderImage;
	public static  Image rightFielderImage;
	public static  Image fielderMarkerImage;
	Image bannerImage;
	/**
	 * Team ids of the stage's matches, two per match in teamA, teamB order, filled by advanceTeam
	 * from stage 2 on.
	 */
	int[] teamSlots;
	String[] inningsLines;
	String[] bowlerLines;
	/**
	 * Lower bounds of the random target score for each tournament stage, read by setTargetScore.
	 */
	public int[] scoreRanges = {40, 70, 100, 120};
	/**
	 * Set on a catch so drawInGame shrinks the ball by 2 px each frame until it is under 2 px
	 * wide.
	 */
	boolean sixHit    = false;
	/**
	 * pitchX centres pitchImage horizontally and pitchY is the top of groundImage laid at the
	 * screen bottom; both are set in startMatch.
	 */
	public static int pitchX;
	public static int pitchY;
	/**
	 * Bounds of the box checkLbw rebuilds on every call: ballSize either side of the screen centre
	 * and from half a ball above Pitch.y to 2 px below it.
	 */
	int hatTrickMinX;
	int hatTrickMinY;
	int hatTrickMaxX;
	int hatTrickMaxY;
	/**
	 * Loading screen state: the percent derived from CricketGame.loadStep, and the dot animation's
	 * cursor, timing and size.
	 */
	int loadPercent;
	int pulseIndex    = 0;
	int dotStartX;
	long frameTime         = 0L;
	long lastFrameTime     = 0L;
	int dotCount      = 5;
	int dotRadius;
	/**
	 * Six layout points from initLayout. Entries 2 and 3 place the left and right fielder images
	 * and the marker drawn over them, and entry 5 gives the y of imageOther.
	 */
	public static int[]   fieldX = new int[6];
	public static int[]   fieldY = new int[6];
	/**
	 * Sizes taken from sprite frames by initLayout and used to centre the marker; markerIndex
	 * picks which fieldX/fieldY point gets it and is set through selectOption.
	 */
	public static int     markerTop;
	public static int     markerLeft;
	public static int     markerRight;
	public static int     markerBottom;
	public static int     markerIndex;
	public static int     markerMode;
	public static int     playerLimit  = 10;
	public static int     runLimit     = 50;
	/**
	 * Frames loaded once in load step 15; scaledSprites holds a withAlpha(255) copy of each frame
	 * at the same index.
	 */
	public static SpriteFrame[]  sprites;
	public static SpriteFrame[]  scaledSprites;
	static int centerOffsetX;
	static int centerOffsetY;

	/**
	 * Starts on state 21, the match intro card drawn by drawState, with full repaint on; the match
	 * itself is built later by startMatch when loading ends.
	 */
	public CricketScreen() {
		canvas         = getGame();
		Config.fullRepaint = true;
		CricketGame.state     = 21;
		host        = MainCanvas.instance;
		Config.idleTime = -10L;
		if (CricketGame.screenWidth > 240) {
			playerCount = 3;
		} else {
			playerCount = 2;
		}
		teamSlots   = new int[4];
	}

	/**
	 * Builds a new match: game objects, both sides' squads, the bowler list, batter statuses,
	 * counters and positions. It reads pitchImage, groundImage and fieldImage sizes, so render
	 * calls it only after every load step has run.
	 */
	void startMatch() {
		laneXs             = new int[4];
		laneYs             = new int[4];
		targetXs           = new int[3];
		targetYs           = new int[4];
		alternateSide        = false;
		pitchX           = CricketGame.screenWidth - pitchImage.getWidth() >> 1;
		pitchY           = CricketGame.screenHeight - groundImage.getHeight();
		ball             = new Ball();
		crowd            = new CrowdAnimation();
		pitch            = new Pitch();
		batsman          = new Batsman();
		matchData        = new MatchData();
		inningsLines     = new String[matchData.inningsCount];
		CricketGame.matchState.loadSide(0, CricketGame.selectedTeam);
		CricketGame.matchState.loadSide(1, CricketGame.selectedOpponent);
		// Counts the opponents' players with role 2 into playerTotal; a squad is read as 11
		// players, indices 10 down to 0. The count is made before matchData.reset(), which then
		// runs with it set.
		for (int idx = 10; idx >= 0; idx--) {
			if (CricketGame.matchState.sides[1].players[idx].hasRole(2)) {
				matchData.playerTotal++;
			}
		}
		matchData.reset();
		int idx = 0;
		// Fills the bowler list from the highest squad index down: with role 2 on players 9 and 4,
		// players[0] gets 9 and players[1] gets 4. The bound on idx stops the loop once
		// playerTotal entries are filled.
		for (int idx1 = 10; idx1 >= 0 && idx < matchData.playerTotal; idx1--) {
			int idx2 = idx1;
			if (CricketGame.matchState.sides[1].players[idx2].hasRole(2)) {
				matchData.players[idx++].playerIndex = idx2;
			}
		}
		ballInPlay     = false;
		selectedPlayer = -1;
		aimed          = false;
		totalRuns      = 0;
		wickets        = 0;
		leftSlot       = 0;
		batterIdx      = 0;
		bowlerIdx      = 0;
		rightSlot      = 1;
		swapIdx        = 1;
		ballCounter    = 2;
		// Every batter starts with the same status text; a wicket later overwrites the striker's
		// with another entry.
		for (int idx1 = 0; idx1 < matchData.inningsCount; idx1++) {
			matchData.batters[idx1].status = MainCanvas.textTable.getString(98);
		}
		timer          = 0;
		wicketFallen   = false;
		ballDead       = false;
		ballEdged      = false;
		endTimer  = 0;
		countdown      = 45;
		// computeTargets writes laneXs, laneYs, targetXs and targetYs and reads ball.bowlingStyle,
		// so it must follow their creation above.
		computeTargets();
		runScoring     = false;
		bowlerLines    = new String[matchData.playerTotal];
		screenFlash    = false;
		flashX         = 0;
		shotMode       = 0;
		ballsPerOver   = 6;
		// Order matters: updateSide reads the striker's role to set battingSide and Batsman.x, and
		// placePlayers reads battingSide and ball.creaseY and needs createFielders to have filled
		// the array.
		updateSide();
		createFielders();
		placePlayers();
		bannerX         = CricketGame.screenWidth >> 1;
		ball.fieldHeight     = fieldImage.getHeight();
		ball.groundHeight     = groundImage.getHeight();
	}

	void createFielders() {
		fielders = new Fielder[playerCount];
		for (int idx = 0; idx < playerCount; idx++) {
			fielders[idx] = new Fielder(idx);
		}
	}

	/**
	 * Stands fielders on the crease line, mirrored by CricketGame.battingSide. On a 240 px screen
	 * with fielders 20 px wide and side 0, fielder 0 goes to x 20 and fielder 1 to 120 + 20 + 10 =
	 * 150; on wider screens they sit two widths either side of the centre. A third fielder exists
	 * only on wide screens and stands lower by half its height minus 5.
	 */
	public void placePlayers() {
		for (int idx = 0; idx < playerCount; idx++) {
			fielders[idx].y = ball.creaseY;
			if (idx < 2) {
				if (idx % 2 == 0) {
					if (CricketGame.battingSide == 0) {
						fielders[idx].x = fielders[idx].width;
						if (CricketGame.screenWidth > 240) {
							fielders[idx].x = (CricketGame.screenWidth >> 1) - (fielders[idx].width << 1);
						}
					}
					else if (CricketGame.battingSide == 1) {
						fielders[idx].x = CricketGame.screenWidth - fielders[idx].width - 10;
						if (CricketGame.screenWidth > 240) {
							fielders[idx].x = (CricketGame.screenWidth >> 1) + (fielders[idx].width << 1);
						}
					}
				}
				else if (CricketGame.battingSide == 0) {
					fielders[idx].x = (CricketGame.screenWidth >> 1) + fielders[idx].width + (fielders[idx].width >> 1);
					if (CricketGame.screenWidth > 240) {
						fielders[idx].x = (CricketGame.screenWidth >> 1) + (fielders[idx].width << 1);
					}
				}
				else if (CricketGame.battingSide == 1) {
					fielders[idx].x = (CricketGame.screenWidth >> 1) - fielders[idx].width - (fielders[idx].width >> 1);
					if (CricketGame.screenWidth > 240) {
						fielders[idx].x = (CricketGame.screenWidth >> 1) - (fielders[idx].width << 1) - (fielders[idx].width >> 1);
					}
				}
			}
			else if (idx % 2 == 0) {
				if (CricketGame.battingSide == 0) {
					fielders[idx].x = fielders[idx].width;
					fielders[idx].y = ball.creaseY + (fielders[idx].height >> 1) - 5;
				}
				else if (CricketGame.battingSide == 1) {
					fielders[idx].x = CricketGame.screenWidth - fielders[idx].width - 8;
					fielders[idx].y = ball.creaseY + (fielders[idx].height >> 1) - 5;
				}
			}
			else {
				fielders[idx].x = (CricketGame.screenWidth >> 1) + (fielders[idx].width << 1);
			}
		}
	}

	/**
	 * Lays out the lane grid and picks this ball's target. laneSpacing is a quarter of the lane
	 * width: laneLeft 60 and laneRight 180 give 30, so columns 60, 90, 120, 150 and rows laneTop
	 * plus 0, 30, 60, 90. Columns 1 and 2 are always candidates, with column 3 for side 0 or
	 * column 0 for side 1; fast uses rows 0 to 2, medium 0 to 3, spin 1 to 3.
	 */
	void computeTargets() {
		int idx  = 0;
		int idx1 = 0;
		GameTuning.laneSpacing = (Pitch.laneRight - Pitch.laneLeft) / 4;
		for (int idx2 = 0; idx2 < 4; idx2++) {
			laneXs[idx2] = Pitch.laneLeft + idx2 * GameTuning.laneSpacing;
			for (int idx3 = 0; idx3 < 4; idx3++) {
				laneYs[idx3] = Pitch.laneTop + idx3 * GameTuning.laneSpacing;
			}
		}
		if (ball.bowlingStyle == GameTuning.styleFast) {
			if (CricketGame.battingSide == 0) {
				targetXs[0] = laneXs[1];
				targetXs[1] = laneXs[2];
				targetXs[2] = laneXs[3];
				targetYs[0] = laneYs[0];
				targetYs[1] = laneYs[1];
				targetYs[2] = laneYs[2];
			}
			else if (CricketGame.battingSide == 1) {
				targetXs[0] = laneXs[1];
				targetXs[1] = laneXs[2];
				targetXs[2] = laneXs[0];
				targetYs[0] = laneYs[0];
				targetYs[1] = laneYs[1];
				targetYs[2] = laneYs[2];
			}
			// Fast and medium deliveries never target row 0 in the middle candidate column; that
			// pick is moved to the third candidate column.
			idx = targetXs[CricketGame.randomRange(0, 2)];
			idx1 = targetYs[CricketGame.randomRange(0, 2)];
			if (idx1 == targetYs[0] && idx == targetXs[1]) {
				idx = targetXs[2];
			}
		}
		else if (ball.bowlingStyle == GameTuning.styleMedium) {
			if (CricketGame.battingSide == 0) {
				targetXs[0] = laneXs[1];
				targetXs[1] = laneXs[2];
				targetXs[2] = laneXs[3];
				targetYs[0] = laneYs[0];
				targetYs[1] = laneYs[1];
				targetYs[2] = laneYs[2];
				targetYs[3] = laneYs[3];
			}
			else if (CricketGame.battingSide == 1) {
				targetXs[0] = laneXs[1];
				targetXs[1] = laneXs[2];
				targetXs[2] = laneXs[0];
				targetYs[0] = laneYs[0];
				targetYs[1] = laneYs[1];
				targetYs[2] = laneYs[2];
				targetYs[3] = laneYs[3];
			}
			idx = targetXs[CricketGame.randomRange(0, 2)];
			idx1 = targetYs[CricketGame.randomRange(0, 3)];
			if (idx1 == targetYs[0] && idx == targetXs[1]) {
				idx = targetXs[2];
			}
		}
		else if (ball.bowlingStyle == GameTuning.styleSpin) {
			if (CricketGame.battingSide == 0) {
				targetXs[0] = laneXs[1];
				targetXs[1] = laneXs[2];
				targetXs[2] = laneXs[3];
				targetYs[0] = laneYs[1];
				targetYs[1] = laneYs[2];
				targetYs[2] = laneYs[3];
			}
			else if (CricketGame.battingSide == 1) {
				targetXs[0] = laneXs[1];
				targetXs[1] = laneXs[2];
				targetXs[2] = laneXs[0];
				targetYs[0] = laneYs[1];
				targetYs[1] = laneYs[2];
				targetYs[2] = laneYs[3];
			}
			idx = targetXs[CricketGame.randomRange(0, 2)];
			idx1 = targetYs[CricketGame.randomRange(0, 2)];
		}
		// If bowlingStyle matched none of the three styles both values stay 0 and the ball is
		// aimed at (0, 0).
		ball.setTarget(idx, idx1);
	}

	public void update() {
		updateGame();
	}

	/**
	 * One frame of play, reached only through update in state 4. When no ball is live and none is
	 * struck it runs the pause for the current outcome; otherwise it moves the ball and settles
	 * bowled, checkLbw, missed, fielded and caught balls. It then runs the end-of-over countdown,
	 * animates the batsman, plays an aimed shot and updates the fielders.
	 */
	void updateGame() {
		if (!ballInPlay && !ball.struck) {
			// Waiting for the next ball: countdown falls from 45. At 35 fielders still in action 3
			// go back to a looping action 0, at 30 a new target is picked, which is also when
			// drawBallShadow starts showing it, and from 0 ball.bowl() is called every frame until
			// ball.delivered is seen.
			if (!runScoring && !wicketFallen && !ballDead && !ballEdged) {
				countdown--;
				if (countdown == 30) {
					computeTargets();
				}
				if (countdown == 35) {
					for (int idx = 0; idx < playerCount; idx++) {
						if (fielders[idx].action == 3) {
							fielders[idx].frame      = 0;
							fielders[idx].looping      = true;
							fielders[idx].action = 0;
						}
					}
				}
				if (countdown <= 0) {
					ball.bowlerState = 1;
					ball.bowl();
				}
				if (ball.delivered) {
					ballInPlay     = true;
					countdown  = 45;
				}
			}
			else if (runScoring) {
				// Runs pause: the ball is reset on every frame once timer drops below 15 *
				// (frameScale - 1). With frameScale 2 the pause lasts 30 frames and the resets
				// start at timer 14.
				timer--;
				if (timer < 15 * (GameTuning.frameScale - 1)) {
					ball.reset();
				}
				if (timer == 0) {
					// Reaching the target ends the match as a win here; the clean-up below still
					// runs in the same frame.
					if (totalRuns >= CricketGame.targetScore) {
						CricketGame.state = 18;
						host.playSound((byte) 4);
						ball.matchOver = true;
						finishMatch(true);
					}
					// Each scoring ball adds 5 to tournamentScore when its pause ends.
					CricketGame.tournamentScore += 5L;
					screenFlash = false;
					flashX      = 0;
					for (int idx = 0; idx < playerCount; idx++) {
						fielders[idx].reset();
					}
					batsman.resetSwing();
					crowd.settle();
					// Of the values calcRuns can return, only 3 is odd, so this is the one result
					// that crosses the batters here. When it also ends an over, the crossing is
					// left to the state 22 confirmation, which crosses them after the first card.
					if (ballRuns == 3 && !ball.overComplete) {
						swapBatters();
					}
					runScoring       = false;
					ballRuns         = 0;
				}
			}
			else if (!wicketFallen && !ballEdged) {
				// Pause after a catch. A ball that ended an over has ballsInOver back at 0, so the
				// reset and score card here are skipped and endTimer decides what comes next.
				if (ballDead) {
					timer--;
					if (timer <= 0 && !bannerActive) {
						if (ball.ballsInOver % ballsPerOver != 0.0F) {
							crowd.settle();
							ballDead = false;
							ball.reset();
							ballRuns     = 0;
							batsman.resetSwing();
							for (int idx = 0; idx < playerCount; idx++) {
								fielders[idx].reset();
							}
							CricketGame.state = 22;
							MainCanvas.touchCooldown = MainCanvas.mode;
							updateScoreText();
						}
						// All out once wickets reach inningsCount - 1, e.g. 10 of 11 batters. If
						// both blocks run in the same frame, the state set here is the one that
						// stays.
						if (wickets >= matchData.inningsCount - 1) {
							CricketGame.state = 19;
							host.playSound((byte) 1);
							ball.matchOver = true;
							finishMatch(false);
						}
						CricketGame.hatTrick = false;
					}
				}
			}
			else {
				// Pause after a bowled ball or a checkLbw stop; unlike the runs and catch pauses
				// it also resets the pitch.
				timer--;
				if (timer <= 0 && !bannerActive) {
					if (ball.ballsInOver % ballsPerOver != 0.0F) {
						crowd.settle();
						if (wicketFallen) {
							wicketFallen = false;
						}
						if (ballEdged) {
							ballEdged = false;
						}
						ball.reset();
						ballRuns        = 0;
						pitch.reset();
						batsman.resetSwing();
						for (int idx = 0; idx < playerCount; idx++) {
							fielders[idx].reset();
						}
						CricketGame.state = 22;
						MainCanvas.touchCooldown = MainCanvas.mode;
						updateScoreText();
					}
					if (wickets >= matchData.inningsCount - 1) {
						CricketGame.state = 19;
						host.playSound((byte) 1);
						ball.matchOver = true;
						finishMatch(false);
					}
					CricketGame.hatTrick = false;
				}
			}
		}
		else {
			// Live ball: selectedPlayer is cleared each frame so only a fielder touch found this
			// frame counts.
			selectedPlayer = -1;
			ball.update();
			// Bat contact is only tested after the ball has pitched; checkBatsmanHit's effect is
			// to set ball.reachedBat.
			if (ball.pitched && !ball.struck) {
				checkBatsmanHit();
			}
			// Parsed as (!wicketFallen && on stumps) || (!ballEdged && checkLbw()); checkLbw runs
			// only when the stumps test fails, and it sets ballEdged itself. The block sets the
			// pause timer, counts the wicket and brings in the next batter.
			if (!wicketFallen && isBallOnStumps() || !ballEdged && checkLbw()) {
				timer          = 15 * GameTuning.frameScale;
				if (!wicketFallen && isBallOnStumps()) {
					wicketFallen = true;
					pitch.breakWicket();
				}
				// A batter out before scoring gets the sliding banner.
				if (matchData.batters[batterIdx].runs == 0) {
					bannerActive = true;
				}
				for (int idx = 0; idx < playerCount; idx++) {
					fielders[idx].frame                = 0;
					fielders[idx].looping                = false;
					fielders[idx].action = 1;
				}
				ball.bowlerState  = 2;
				wickets++;
				crowd.reaction = 1;
				matchData.batters[batterIdx].balls++;
				matchData.players[bowlerIdx].wickets++;
				matchData.players[bowlerIdx].hatTrickOn = true;
				// hat trick: three wickets from consecutive deliveries by the same bowler
				if (matchData.players[bowlerIdx].hatTrickOn) {
					// Stage machine on the bowler's ballsBowled. Stage 0 records the ball of a
					// first wicket; at stage 1 a wicket exactly one ball later moves to stage 2,
					// any other restarts from this ball; at stage 2 a wicket two balls after the
					// first completes it. Wickets on the bowler's balls 7, 8 and 9 give 8 - 7 = 1,
					// then 9 - 7 = 2, setting CricketGame.hatTrick and returning to stage 0.
					if (matchData.players[bowlerIdx].hatTrickStage == 0) {
						matchData.players[bowlerIdx].firstWicketBall = matchData.players[bowlerIdx].ballsBowled;
						matchData.players[bowlerIdx].hatTrickStage = 1;
					}
					else if (matchData.players[bowlerIdx].hatTrickStage == 1) {
						if (matchData.players[bowlerIdx].ballsBowled - matchData.players[bowlerIdx].firstWicketBall == 1) {
							matchData.players[bowlerIdx].hatTrickStage = 2;
						}
						else {
							matchData.players[bowlerIdx].firstWicketBall = matchData.players[bowlerIdx].ballsBowled;
						}
					}
					else if (matchData.players[bowlerIdx].hatTrickStage == 2
							&& matchData.players[bowlerIdx].ballsBowled - matchData.players[bowlerIdx].firstWicketBall == 2) {
						matchData.players[bowlerIdx].hatTrickStage = 3;
						CricketGame.hatTrick = true;
						matchData.players[bowlerIdx].hatTrickOn = false;
						matchData.players[bowlerIdx].hatTrickStage = 0;
					}
					else {
						matchData.players[bowlerIdx].firstWicketBall = matchData.players[bowlerIdx].ballsBowled;
						matchData.players[bowlerIdx].hatTrickStage = 1;
					}
				}
				host.playSound((byte) 1);
				matchData.batters[batterIdx].status = MainCanvas.textTable.getString(99);
				// A new batter comes in only while a partner remains: with inningsCount 11 the
				// first nine wickets each bring one in, and the tenth, which ends the innings,
				// does not.
				if (wickets <= matchData.inningsCount - 2) {
					// Batters come in order: with striker 0 and partner 1, a wicket brings in 2 as
					// striker and leaves swapIdx at 1.
					batterIdx = Math.max(batterIdx, swapIdx) + 1;
					ballCounter++;
					matchData.batters[batterIdx].reset();
				}
			}
			// The ball counts as bowled when it leaves the bottom of the screen or reaches the bat
			// without a bounce. ballRuns is zeroed first, so the over slot gets "0" or, for a
			// wicket ball, text entry 83.
			if (ball.y >= CricketGame.screenHeight || ball.reachedBat && ball.bounceCount == 0) {
				timer            = 15 * GameTuning.frameScale;
				ballInPlay      = false;
				ball.reset();
				ballRuns        = 0;
				batsman.resetSwing();
				ball.ballsInOver += 1.0F;
				ball.ballsBowled++;
				matchData.players[bowlerIdx].ballsBowled++;
				// The wicket block already added the ball to the outgoing striker's count, so only
				// a ball without an outcome adds one here.
				if (!wicketFallen && !ballDead && !ballEdged) {
					matchData.batters[batterIdx].balls++;
				}
				if (!ballDead && !wicketFallen && !ballEdged) {
					// overBalls is indexed by the ball's place in the over: after the increment
					// above the first ball writes slot 0 and the sixth writes slot 5.
					CricketGame.overBalls[(int) ball.ballsInOver - 1] = new StringBuffer().append(ballRuns).toString();
				} else {
					String str = MainCanvas.textTable.getString(83);
					CricketGame.overBalls[(int) ball.ballsInOver - 1] = str;
				}
				// Over end, tested on the float ballsInOver with % 6 == 0. It restarts at 0,
				// lastOverBalls keeps the HUD showing six slots, endTimer starts the end-of-over
				// countdown, and the bowler moves on, wrapping past the last: with playerTotal 3,
				// bowler 2 is followed by 0.
				if (ball.ballsInOver % ballsPerOver == 0.0F) {
					endTimer = 15 * GameTuning.frameScale;
					ball.overComplete = true;
					ball.lastOverBalls = ballsPerOver;
					ball.ballsInOver = 0.0F;
					ball.oversCompleted++;
					bowlerIdx++;
					if (bowlerIdx > matchData.playerTotal - 1) {
						bowlerIdx = 0;
					}
				}
			}
			// Struck ball: each frame it checks for a fielder touch, then for the ball stopping or
			// travelling past the screen width, and settles the ball on the first that holds;
			// clearing ball.struck then sends the next frame to the pause half.
			if (ball.struck) {
				if (screenFlash) {
					if (ShotCalc.direction == 0) {
						flashX -= ball.speed;
					}
					else {
						flashX += ball.speed;
					}
				}
				// isFielderHit also stores selectedPlayer; that fielder restarts action 3 from
				// frame 0 without looping and faces the side the ball is on.
				if (isFielderHit()) {
					if (ShotCalc.direction == 1) {
						fielders[selectedPlayer].frame      = 0;
						fielders[selectedPlayer].looping      = false;
						fielders[selectedPlayer].action = 3;
						if (ball.x < fielders[selectedPlayer].x) {
							fielders[selectedPlayer].facingLeft = true;
						}
						else {
							fielders[selectedPlayer].facingLeft = false;
						}
					}
					else {
						fielders[selectedPlayer].frame     = 0;
						fielders[selectedPlayer].looping     = false;
						fielders[selectedPlayer].action = 3;
						if (ball.x < fielders[selectedPlayer].x) {
							fielders[selectedPlayer].facingLeft = true;
						}
						else {
							fielders[selectedPlayer].facingLeft = false;
						}
					}
					// Ground shot reaching a fielder: runs from calcRuns on the distance
					// travelled, then the same ball and over accounting as a missed ball.
					// runScoring is set, so the runs pause follows.
					if (shotMode == 0) {
						runScoring = true;
						ballRuns   = calcRuns(ball.distance);
						totalRuns += ballRuns;
						matchData.batters[batterIdx].runs += ballRuns;
						matchData.players[bowlerIdx].runsConceded += ballRuns;
						timer = 15 * GameTuning.frameScale;
						ball.ballsInOver += 1.0F;
						ball.ballsBowled++;
						matchData.batters[batterIdx].balls++;
						matchData.players[bowlerIdx].ballsBowled++;
						if (!ballDead && !wicketFallen && !ballEdged) {
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = new StringBuffer().append(ballRuns).toString();
						} else {
							String str = MainCanvas.textTable.getString(83);
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = str;
						}
						if (ball.ballsInOver % ballsPerOver == 0.0F) {
							endTimer = 15 * GameTuning.frameScale;
							ball.overComplete = true;
							ball.lastOverBalls = ballsPerOver;
							ball.ballsInOver = 0.0F;
							ball.oversCompleted++;
							bowlerIdx++;
							if (bowlerIdx > matchData.playerTotal - 1) {
								bowlerIdx = 0;
							}
						}
					}
					else if (shotMode == 1) {
						// Lofted shot: the fielder catches it while ball.y has not gone past
						// catchY. Fielder 0 plays action 2 when ShotCalc.direction is 1, otherwise
						// fielder 1 does, and the rest take action 1; fielders[2] is touched only
						// when the width check shows it exists.
						if (ball.catchY >= ball.y) {
							ballDead   = true;
							sixHit              = true;
							if (matchData.batters[batterIdx].runs == 0) {
								bannerActive = true;
							}
							ballRuns        = 0;
							if (ShotCalc.direction == 1) {
								fielders[0].frame  = 0;
								fielders[0].looping  = false;
								fielders[0].action = 2;
								fielders[1].action = 1;
								if (CricketGame.screenWidth > 240) {
									fielders[2].action = 1;
								}
							}
							else {
								fielders[1].frame = 0;
								fielders[1].looping = false;
								fielders[1].action = 2;
								fielders[0].action = 1;
								if (CricketGame.screenWidth > 240) {
									fielders[2].action = 1;
								}
							}
							ball.bowlerState  = 2;
							wickets++;
							matchData.batters[batterIdx].balls++;
							crowd.reaction = 1;
							host.playSound((byte) 1);
							matchData.players[bowlerIdx].wickets++;
							matchData.players[bowlerIdx].hatTrickOn   = true;
							if (matchData.players[bowlerIdx].hatTrickOn) {
								if (matchData.players[bowlerIdx].hatTrickStage == 0) {
									matchData.players[bowlerIdx].firstWicketBall = matchData.players[bowlerIdx].ballsBowled;
									matchData.players[bowlerIdx].hatTrickStage = 1;
								}
								else if (matchData.players[bowlerIdx].hatTrickStage == 1) {
									if (matchData.players[bowlerIdx].ballsBowled - matchData.players[bowlerIdx].firstWicketBall == 1) {
										matchData.players[bowlerIdx].hatTrickStage = 2;
									}
									else {
										matchData.players[bowlerIdx].firstWicketBall = matchData.players[bowlerIdx].ballsBowled;
									}
								}
								else if (matchData.players[bowlerIdx].hatTrickStage == 2
										&& matchData.players[bowlerIdx].ballsBowled - matchData.players[bowlerIdx].firstWicketBall == 2) {
									matchData.players[bowlerIdx].hatTrickStage = 3;
									CricketGame.hatTrick = true;
									matchData.players[bowlerIdx].hatTrickOn = false;
									matchData.players[bowlerIdx].hatTrickStage = 0;
								}
								else {
									matchData.players[bowlerIdx].firstWicketBall = matchData.players[bowlerIdx].ballsBowled;
									matchData.players[bowlerIdx].hatTrickStage = 1;
								}
							}
							// As on a bowled ball, the striker's status changes and the next
							// batter comes in while a partner remains.
							matchData.batters[batterIdx].status = MainCanvas.textTable.getString(99);
							if (wickets <= matchData.inningsCount - 2) {
								batterIdx = Math.max(batterIdx, swapIdx) + 1;
								ballCounter++;
								matchData.batters[batterIdx].reset();
							}
						}
						else {
							// Not caught: scored like a ground shot, with runs by distance.
							ballRuns   = calcRuns(ball.distance);
							totalRuns += ballRuns;
							matchData.batters[batterIdx].runs += ballRuns;
							matchData.players[bowlerIdx].runsConceded += ballRuns;
							runScoring = true;
							matchData.batters[batterIdx].balls++;
						}
						// Shared by caught and uncaught lofted shots; a catch has ballDead set, so
						// its over slot gets text entry 83.
						timer = 15 * GameTuning.frameScale;
						ball.ballsInOver += 1.0F;
						ball.ballsBowled++;
						matchData.players[bowlerIdx].ballsBowled++;
						if (!ballDead && !wicketFallen && !ballEdged) {
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = new StringBuffer().append(ballRuns).toString();
						} else {
							String str = MainCanvas.textTable.getString(83);
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = str;
						}
						if (ball.ballsInOver % ballsPerOver == 0.0F) {
							endTimer = 15 * GameTuning.frameScale;
							ball.overComplete = true;
							ball.lastOverBalls = ballsPerOver;
							ball.ballsInOver = 0.0F;
							ball.oversCompleted++;
							bowlerIdx++;
							if (bowlerIdx > matchData.playerTotal - 1) {
								bowlerIdx = 0;
							}
						}
					}
					// Clearing struck and aimed ends the live half, since playShot already cleared
					// ballInPlay.
					ball.struck     = false;
					aimed               = false;
				}
				else if (ball.speed == 0 || ball.distance > CricketGame.screenWidth) {
					if (shotMode == 0) {
						runScoring = true;
						ballRuns   = calcRuns(ball.distance);
						totalRuns += ballRuns;
						matchData.batters[batterIdx].runs += ballRuns;
						matchData.players[bowlerIdx].runsConceded += ballRuns;
						timer = 15 * GameTuning.frameScale;
						ball.ballsInOver += 1.0F;
						ball.ballsBowled++;
						matchData.batters[batterIdx].balls++;
						matchData.players[bowlerIdx].ballsBowled++;
						if (!ballDead && !wicketFallen && !ballEdged) {
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = new StringBuffer().append(ballRuns).toString();
						} else {
							String str = MainCanvas.textTable.getString(83);
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = str;
						}
						if (ball.ballsInOver % ballsPerOver == 0.0F) {
							endTimer = 15 * GameTuning.frameScale;
							ball.overComplete = true;
							ball.lastOverBalls = ballsPerOver;
							ball.ballsInOver = 0.0F;
							ball.oversCompleted++;
							bowlerIdx++;
							if (bowlerIdx > matchData.playerTotal - 1) {
								bowlerIdx = 0;
							}
						}
					} else if (shotMode == 1) {
						runScoring = true;
						ballRuns   = calcRuns(ball.distance);
						totalRuns += ballRuns;
						matchData.batters[batterIdx].runs += ballRuns;
						matchData.players[bowlerIdx].runsConceded += ballRuns;
						timer = 15 * GameTuning.frameScale;
						ball.ballsInOver += 1.0F;
						ball.ballsBowled++;
						matchData.batters[batterIdx].balls++;
						matchData.players[bowlerIdx].ballsBowled++;
						if (!ballDead && !wicketFallen && !ballEdged) {
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = new StringBuffer().append(ballRuns).toString();
						} else {
							String str = MainCanvas.textTable.getString(83);
							CricketGame.overBalls[(int) ball.ballsInOver - 1] = str;
						}
						if (ball.ballsInOver % ballsPerOver == 0.0F) {
							endTimer = 15 * GameTuning.frameScale;
							ball.overComplete = true;
							ball.lastOverBalls = ballsPerOver;
							ball.ballsInOver = 0.0F;
							ball.oversCompleted++;
							bowlerIdx++;
							if (bowlerIdx > matchData.playerTotal - 1) {
								bowlerIdx = 0;
							}
						}
					}
					ball.struck = false;
					aimed           = false;
				}
				// Milestones are latched per batter so each is flagged once; fiftyShown makes
				// drawBallResult show "50" until updateScoreText clears it.
				if (!matchData.batters[batterIdx].fiftyReached && matchData.batters[batterIdx].runs >= 50) {
					matchData.batters[batterIdx].fiftyReached = true;
					CricketGame.fiftyShown = true;
				}
				if (!matchData.batters[batterIdx].hundredReached && matchData.batters[batterIdx].runs >= 100) {
					matchData.batters[batterIdx].hundredReached = true;
				}
			}
		}
		// End-of-over decision when endTimer reaches 0. Overs count as oversCompleted plus
		// ballsInOver / 10, and ballsInOver is already 0 here, so with maxRounds 5 the match goes
		// on after over 4 but not after over 5. With overs left, play continues while wickets
		// remain and the target is unmet; otherwise all out is tested before the target. With no
		// overs left, the target alone decides win or loss.
		if (endTimer >= 0) {
			endTimer--;
			if (endTimer == 0) {
				crowd.settle();
				if (ball.ballsInOver / 10.0F + ball.oversCompleted < CricketGame.maxRounds) {
					if (wickets < matchData.inningsCount - 1 && totalRuns < CricketGame.targetScore) {
						CricketGame.state = 22;
						MainCanvas.touchCooldown = MainCanvas.mode;
						updateScoreText();
					}
					else if (wickets >= matchData.inningsCount - 1) {
						CricketGame.state = 19;
						host.playSound((byte) 1);
						ball.matchOver = true;
						finishMatch(false);
					}
					else if (totalRuns >= CricketGame.targetScore) {
						CricketGame.state = 18;
						host.playSound((byte) 4);
						ball.matchOver        = true;
						finishMatch(true);
					}
					else {
						CricketGame.state = 19;
						host.playSound((byte) 1);
						ball.matchOver        = true;
						finishMatch(false);
					}
				}
				else if (totalRuns >= CricketGame.targetScore) {
					CricketGame.state = 18;
					host.playSound((byte) 4);
					ball.matchOver        = true;
					finishMatch(true);
				}
				else {
					CricketGame.state = 19;
					host.playSound((byte) 1);
					ball.matchOver        = true;
					finishMatch(false);
				}
			}
		}
		batsman.update();
		// An aimed stroke is played once the batsman has left the ready pose, the ball is live
		// between Pitch.laneTop and Pitch.y, the swing animation has finished and the ball is off
		// the stumps. aimOffset is then random from a quarter to half the aim bar width, at least
		// 35: a 120 px bar gives 30 to 60, with 30 to 34 raised to 35.
		if (aimed && !batsman.ready && ballInPlay && ball.y < Pitch.y + 0 && ball.y >= Pitch.laneTop
				&& batsman.swingFinished() && !isBallOnStumps()) {
			aimOffset = CricketGame.randomRange(aimBgImage.getWidth() >> 2, aimBgImage.getWidth() >> 1);
			if (aimOffset < 35) {
				aimOffset = 35;
			}
			playShot();
		}
		for (int idx = 0; idx < playerCount; idx++) {
			fielders[idx].update((byte) 0);
		}
		// The shift binds after the multiply, so the crowd reacts halfway through an outcome
		// pause: at timer 15 of 30 with frameScale 2.
		if (timer == 15 * GameTuning.frameScale >> 1) {
			crowd.react();
		}
	}

	/**
	 * Returns {runs needed, balls left, runs per over needed}. Target 120, 80 scored, maxRounds 10
	 * and 30 balls bowled give 40 and 30; after 5 whole overs the rate is 40 / (10 - 5) = 8.0.
	 * Part overs enter as ballsInOver / 10, so 5 overs and 2 balls divide by 10 - 5.2.
	 */
	public float[] getRequiredRates() {
		float[] fs = new float[3];
		float f = CricketGame.targetScore - totalRuns;
		float f1 = CricketGame.maxRounds * ballsPerOver - ball.ballsBowled;
		fs[0] = f;
		fs[1] = f1;
		if (ball.oversCompleted == 0) {
			fs[2] = f / (CricketGame.maxRounds - ball.ballsInOver / 10.0F);
		}
		else {
			fs[2] = f / (CricketGame.maxRounds - (ball.ballsInOver / 10.0F + ball.oversCompleted));
		}
		// Rounds to two places: 7.6667 + 0.005 is 7.6717, times 100 truncates to 767, giving 7.67.
		fs[2] = (float) ((int) ((fs[2] + 0.005) * 100.0) / 100.0);
		return fs;
	}

	/**
	 * After crossing, updateSide re-reads the new striker's role, which can switch battingSide and
	 * mirror the scene, so the fielders are placed again.
	 */
	void swapBatters() {
		int tmp  = batterIdx;
		batterIdx= swapIdx;
		swapIdx  = tmp;
		updateSide();
		placePlayers();
	}

	/**
	 * Only tournament play (playMode 0) records the result: 2 for a win and 0 for a loss, for the
	 * selected team against the opponent.
	 */
	void finishMatch(boolean won) {
		if (CricketGame.playMode == 0) {
			int result;
			if (!won) {
				result = 0;
			}
			else {
				result = 2;
			}
			System.out.println(new StringBuffer(String.valueOf(CricketGame.selectedTeam)).append("opponent\t").append(CricketGame.selectedOpponent).toString());
			CricketGame.tournament.recordResult(CricketGame.selectedTeam, CricketGame.selectedOpponent, result);
		}
	}

	/**
	 * Paints the match back to front: field, crowd, pitch, bowler, ball, fielders, batsman,
	 * stumps, HUD and overlays. isFielderHit is called here as well and writes selectedPlayer as
	 * it tests. The ball is hidden while it overlaps a fielder unless that ball scored 4 or more.
	 */
	void drawInGame(Graphics graphics) {
		drawBackground(graphics);
		crowd.paint(graphics);
		BaseCanvas2.drawImage(graphics, pitchImage, pitchX, pitchY, 20);
		// The bowler sprite sits left of the pitch, or right of it flipped with transform 2 when
		// the scene is mirrored.
		if (!CricketGame.mirrored) {
			CricketGame.painter.drawRegion(graphics, bowlerSprite,
					pitchX - (bowlerSprite.getWidth() << 1),
					pitchY - (bowlerSprite.getHeight() >> 1) + 2,
					0, 0, bowlerSprite.getWidth(), bowlerSprite.getHeight(), 0, 1);
		}
		else {
			CricketGame.painter.drawRegion(graphics, bowlerSprite,
					pitchX + bowlerSprite.getWidth(),
					pitchY - (bowlerSprite.getHeight() >> 1) + 2,
					0, 0, bowlerSprite.getWidth(), bowlerSprite.getHeight(), 2, 1);
		}
		ball.paintShadow(graphics);
		// After a catch the ball shrinks 2 px a frame; once under 2 px, sixHit clears and the ball
		// is drawn by the normal path again.
		if (ballDead && sixHit) {
			if (ball.width >= 2) {
				ball.width -= 2;
				ball.height -= 2;
			}
			else {
				sixHit = false;
			}
			ball.paint(graphics);
		}
		else if (!isFielderHit()) {
			ball.paint(graphics);
		}
		if (isFielderHit() && ballRuns >= 4 && ball.speed >= 0) {
			ball.paint(graphics);
		}
		if (CricketGame.playMode == 1) {
			if (!ball.overComplete) {
				drawBallShadow(graphics);
			}
			drawFielderMarker(graphics);
		}
		// The normal view draws players and stumps, the runs text while runScoring and the
		// dismissal text once timer is under 15; under screenFlash only the players are drawn,
		// shifted by flashX.
		if (!screenFlash) {
			for (int idx = 0; idx < playerCount; idx++) {
				fielders[idx].paint(graphics, 0);
			}
			batsman.paint(graphics, 0);
			pitch.paint(graphics, 6);
			if (wicketFallen) {
				ball.paint(graphics);
			}
			if (runScoring) {
				drawBallResult(graphics);
			}
			if ((wicketFallen || ballDead || ballEdged) && timer < 15) {
				drawStatusText(graphics);
			}
		}
		else {
			for (int idx = 0; idx < playerCount; idx++) {
				fielders[idx].paint(graphics, flashX);
			}
			batsman.paint(graphics, flashX);
			pitch.paint(graphics, flashX);
		}
		drawHud(graphics);
		if (bannerActive && timer < 15) {
			drawBanner(graphics);
		}
		if (CricketGame.playMode == 1) {
			drawAimLines(graphics);
		}
		drawTouchButtons(graphics);
	}

	/**
	 * Moves the tournament on after a match's result card. It takes the next fixture and marks
	 * playerOut when that fixture leaves out the player's team. When a stage below 4 has finished,
	 * a team that did not qualify goes to state 25 with the tournament reset; otherwise the next
	 * stage loads and its teams are recorded. Stage 4 shows the win screen, and any other outcome
	 * saves records and returns to the menu.
	 */
	private void advanceTeam() {
		CricketGame.selectedOpponent = CricketGame.tournament.nextOpponent();
		Match currentMatch = CricketGame.tournament.getCurrentMatch();
		if (CricketGame.selectedOpponent != -1 && currentMatch.teamA != CricketGame.selectedTeam && currentMatch.teamB != CricketGame.selectedTeam) {
			CricketGame.playerOut = true;
		}
		CricketGame.matchState.loadSide(1, CricketGame.selectedOpponent);
		if (CricketGame.tournament.isFinished() && CricketGame.tournament.getStage() != 4) {
			if (!CricketGame.tournament.hasQualified()) {
				System.out.println("team not qualified");
				CricketGame.state = 25;
				CricketGame.tournament.reset();
				CricketGame.renderer.saveRecords();
				return;
			}
			CricketGame.tournament.loadStage(CricketGame.tournament.getStage() + 1);
			CricketGame.selectedOpponent = CricketGame.tournament.nextOpponent();
			Match nextMatch = CricketGame.tournament.getCurrentMatch();
			if (!CricketGame.playerOut && nextMatch.teamA != CricketGame.selectedTeam && nextMatch.teamB != CricketGame.selectedTeam) {
				CricketGame.playerOut = true;
			}
			Match[] matches = CricketGame.tournament.getMatches();
			int idx = 0;
			// Stage 1 keeps every team id in table order; later stages keep the two teams of each
			// match in teamSlots.
			if (CricketGame.tournament.getStage() == 1) {
				teamIds = new int[CricketGame.tournament.getTeamCount()];
				for (int idx1 = 0; idx1 < CricketGame.tournament.getTeamCount(); idx1++) {
					teamIds[idx++] = CricketGame.tournament.teams[idx1].teamId;
				}
			}
			else if (CricketGame.tournament.getStage() >= 2) {
				for (int idx1 = 0; idx1 < CricketGame.tournament.getMatchCount(); idx1++) {
					teamSlots[idx++] = matches[idx1].teamA;
					teamSlots[idx++] = matches[idx1].teamB;
				}
			}
			// With the player out, the next fixture's two teams take the selected team and
			// opponent slots, so that match is set up between them.
			if (CricketGame.playerOut) {
				CricketGame.finalTeamA = nextMatch.teamA;
				CricketGame.finalTeamB = nextMatch.teamB;
				CricketGame.selectedTeam = CricketGame.finalTeamA;
				CricketGame.selectedOpponent = CricketGame.finalTeamB;
				PlayerRank[] ranks1 = CricketGame.tournament.getTeams();
				if (ranks1[0].points >= ranks1[CricketGame.tournament.getTeamCount() >> 1].points) {
					int k = ranks1[0].teamId;
				} else {
					int k = ranks1[CricketGame.tournament.getTeamCount() >> 1].teamId;
				}
			}
			CricketGame.matchState.loadSide(1, CricketGame.selectedOpponent);
		}
		if (CricketGame.tournament.getStage() == 4) {
			System.out.println("the finals team  won");
			CricketGame.state = 20;
			loadScreenImages(0, CricketGame.state);
			CricketGame.tournament.reset();
			CricketGame.renderer.saveRecords();
			return;
		}
		// the result and the next fixture are kept
		CricketGame.renderer.saveRecords();
		// Stage 0 returns to menu state 12 and later stages to 13; both free the match images and
		// set touchCooldown two above MainCanvas.mode.
		if (CricketGame.tournament.getStage() == 0) {
			GameScreen.currentState = 12;
			CricketGame.menuSelection   = 0;
			releaseImages(4);
			switchScreen(1, true);
			MainCanvas.touchCooldown = MainCanvas.mode + 2;
		}
		else {
			GameScreen.currentState = 13;
			CricketGame.menuSelection   = 0;
			releaseImages(4);
			switchScreen(1, true);
			MainCanvas.touchCooldown = MainCanvas.mode + 2;
		}
	}

	/**
	 * Slides the banner right 2 px per call; once its left edge passes the screen width it parks
	 * further off screen and switches itself off. From mid-screen on a 240 px screen that takes 60
	 * frames.
	 */
	private void drawBanner(Graphics graphics) {
		bannerX += 2;
		if (bannerX > CricketGame.screenWidth) {
			bannerActive = false;
			bannerX = CricketGame.screenWidth + bannerImage.getWidth() + 5;
		}
		BaseCanvas2.drawImage(graphics, bannerImage, bannerX, Pitch.y, 20);
	}

	/**
	 * Marks where the ball will land, from countdown 30 until delivery. The oval grows with the
	 * target row: with ballSize 16, row 0 gives 24 x 10 px, row 1 24 x 14, rows 2 and 3 26 x 14;
	 * the added 6 leaves a 3 px margin on each side for the fill and outline.
	 */
	void drawBallShadow(Graphics graphics) {
		if (countdown < 30 && !ball.delivered) {
			int x = ball.targetX + ((int) (ball.width * -2 * ball.shadowScale) - (GameTuning.laneSpacing >> 1));
			int y = ball.targetY + ball.height + (GameTuning.laneSpacing >> 1);
			int extraWidth;
			int ovalHeight;
			if (ball.targetY == targetYs[0]) {
				extraWidth = 2;
				ovalHeight = GameTuning.ballSize >> 2;
			}
			else if (ball.targetY == targetYs[1]) {
				extraWidth = 2;
				ovalHeight = GameTuning.ballSize >> 1;
			}
			else if (ball.targetY == targetYs[2]) {
				extraWidth = 4;
				ovalHeight = GameTuning.ballSize >> 1;
			}
			else {
				extraWidth = 4;
				ovalHeight = GameTuning.ballSize >> 1;
			}
			graphics.setColor(7422505);
			graphics.fillArc(x - 3, y - 3, GameTuning.ballSize + 6 + extraWidth, ovalHeight + 6, 0, 360);
			graphics.setColor(29210815);
			graphics.drawArc(x - 3, y - 3, GameTuning.ballSize + 6 + extraWidth, ovalHeight + 6, 0, 360);
		}
	}

	/**
	 * While the ball is in the air before pitching, shows the marker over the fielder image on the
	 * target's side: point 2 on the left, point 3 on the right. For batting side 1 the split moves
	 * left by half the pitch width.
	 */
	void drawFielderMarker(Graphics graphics) {
		if (ballInPlay && !ball.pitched) {
			if (CricketGame.battingSide == 0) {
				if (ball.targetX <= CricketGame.screenWidth >> 1) {
					BaseCanvas2.drawImage(graphics, fielderMarkerImage,
							fieldX[2] - (markerRight - markerLeft >> 1) - fielderMarkerImage.getWidth() / 3 + 4,
							fieldY[2] - (markerBottom - markerTop >> 1) - fielderMarkerImage.getWidth() / 4 - 3, 20);
				}
				else if (ball.targetX > CricketGame.screenWidth >> 1) {
					BaseCanvas2.drawImage(graphics, fielderMarkerImage,
							fieldX[3] - (markerRight - markerLeft >> 1) - fielderMarkerImage.getWidth() / 3 + 4,
							fieldY[3] - (markerBottom - markerTop >> 1) - fielderMarkerImage.getWidth() / 4 - 3, 20);
				}
			}
			else if (CricketGame.battingSide == 1) {
				if (ball.targetX <= (CricketGame.screenWidth >> 1) - (Pitch.width >> 1)) {
					BaseCanvas2.drawImage(graphics, fielderMarkerImage,
							fieldX[2] - (markerRight - markerLeft >> 1) - fielderMarkerImage.getWidth() / 3 + 4,
							fieldY[2] - (markerBottom - markerTop >> 1) - fielderMarkerImage.getWidth() / 4 - 3, 20);
				}
				else if (ball.targetX > (CricketGame.screenWidth >> 1) - (Pitch.width >> 1)) {
					BaseCanvas2.drawImage(graphics, fielderMarkerImage,
							fieldX[3] - (markerRight - markerLeft >> 1) - fielderMarkerImage.getWidth() / 3 + 4,
							fieldY[3] - (markerBottom - markerTop >> 1) - fielderMarkerImage.getWidth() / 4 - 3, 20);
				}
			}
		}
	}

	/**
	 * Draws the aim bar and a 3 px timing line on it. While runs are shown, the line is centred
	 * when the timing label is entry 78 or the ball made 4 or more, and entry 79 or 80 puts it
	 * aimOffset to the left or right. A catch, or a dismissal after a stroke, shows it on the
	 * left, and a struck ball that reached the bat on the right.
	 */
	void drawAimLines(Graphics graphics) {
		int baseY = CricketGame.screenHeight - hudBar.getHeight() - 5;
		int baseX = CricketGame.screenWidth - aimBgImage.getWidth() >> 1;
		int off = (hudBar.getHeight() >> 1) + 3;
		BaseCanvas2.drawImage(graphics, aimBgImage, baseX, baseY, 20);
		if (!wicketFallen && !ballDead && !ballEdged && runScoring) {
			graphics.setColor(16777215);
			if (!ball.timingLabel.equals(MainCanvas.textTable.getString(78)) && ballRuns < 4) {
				if (ball.timingLabel.equals(MainCanvas.textTable.getString(79)) && ballRuns < 4) {
					graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - aimOffset, baseY + off,
							baseX + (aimBgImage.getWidth() >> 1) - aimOffset, baseY + hudBar.getHeight() + off - 2);
					graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - 1 - aimOffset, baseY + off,
							baseX + (aimBgImage.getWidth() >> 1) - 1 - aimOffset, baseY + hudBar.getHeight() + off - 2);
					graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + 1 - aimOffset, baseY + off,
							baseX + (aimBgImage.getWidth() >> 1) + 1 - aimOffset, baseY + hudBar.getHeight() + off - 2);
				}
				else if (ball.timingLabel.equals(MainCanvas.textTable.getString(80)) && ballRuns < 4) {
					graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + aimOffset, baseY + off,
							baseX + (aimBgImage.getWidth() >> 1) + aimOffset, baseY + hudBar.getHeight() + off - 2);
					graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - 1 + aimOffset, baseY + off,
							baseX + (aimBgImage.getWidth() >> 1) - 1 + aimOffset, baseY + hudBar.getHeight() + off - 2);
					graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + 1 + aimOffset, baseY + off,
							baseX + (aimBgImage.getWidth() >> 1) + 1 + aimOffset, baseY + hudBar.getHeight() + off - 2);
				}
			}
			else {
				graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1), baseY + off,
						baseX + (aimBgImage.getWidth() >> 1), baseY + hudBar.getHeight() + off - 2);
				graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - 1, baseY + off,
						baseX + (aimBgImage.getWidth() >> 1) - 1, baseY + hudBar.getHeight() + off - 2);
				graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + 1, baseY + off,
						baseX + (aimBgImage.getWidth() >> 1) + 1, baseY + hudBar.getHeight() + off - 2);
			}
		}
		if (ballDead || (wicketFallen || ballEdged) && ball.struck) {
			graphics.setColor(16777215);
			graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - aimOffset, baseY + off,
					baseX + (aimBgImage.getWidth() >> 1) - aimOffset, baseY + hudBar.getHeight() + off - 2);
			graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - 1 - aimOffset, baseY + off,
					baseX + (aimBgImage.getWidth() >> 1) - 1 - aimOffset, baseY + hudBar.getHeight() + off - 2);
			graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + 1 - aimOffset, baseY + off,
					baseX + (aimBgImage.getWidth() >> 1) + 1 - aimOffset, baseY + hudBar.getHeight() + off - 2);
		}
		if (ball.reachedBat && ball.struck) {
			graphics.setColor(16777215);
			graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + aimOffset, baseY + off,
					baseX + (aimBgImage.getWidth() >> 1) + aimOffset, baseY + hudBar.getHeight() + off - 2);
			graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) - 1 + aimOffset, baseY + off,
					baseX + (aimBgImage.getWidth() >> 1) - 1 + aimOffset, baseY + hudBar.getHeight() + off - 2);
			graphics.drawLine(baseX + (aimBgImage.getWidth() >> 1) + 1 + aimOffset, baseY + off,
					baseX + (aimBgImage.getWidth() >> 1) + 1 + aimOffset, baseY + hudBar.getHeight() + off - 2);
		}
	}

	/**
	 * screenFlash replaces the field with a flood fill and the ground at flashX; otherwise field,
	 * optional shadow overlay and ground stack up from the screen bottom, the ground centred.
	 */
	void drawBackground(Graphics graphics) {
		graphics.setColor(3651067);
		graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		if (screenFlash) {
			GameMath.fillScreen(graphics, 65280);
			BaseCanvas2.drawImage(graphics, groundImage, flashX, 0, 20);
		}
		else {
			BaseCanvas2.drawImage(graphics, fieldImage, 0,
					CricketGame.screenHeight - groundImage.getHeight() - fieldImage.getHeight(), 20);
			// alternateSide is set at the state 22 confirmation when oversCompleted is odd, so the
			// overlay shows on every other over.
			if (alternateSide) {
				BaseCanvas2.drawImage(graphics, shadowImage, 0,
						CricketGame.screenHeight - groundImage.getHeight() - fieldImage.getHeight(), 20);
			}
			BaseCanvas2.drawImage(graphics, groundImage, CricketGame.screenWidth >> 1,
					CricketGame.screenHeight - groundImage.getHeight(), 17);
		}
	}

	/**
	 * HUD: team code and runs/wickets, the target shown as targetScore - 1 beside the opponent's
	 * code, overs as oversCompleted plus ballsInOver / 10 against maxRounds, a row of five over
	 * cells, and two batter name rows on the right.
	 */
	void drawHud(Graphics graphics) {
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
		String teamName = CricketGame.teamCodes[CricketGame.selectedTeam];
		int nameW        = MainCanvas.spriteSheet.stringWidth(teamName);
		String label = MainCanvas.textTable.getString(82);
		BaseCanvas2.drawImage(graphics, hudImage, 0, 0, 20);
		MainCanvas.spriteSheet.drawText(graphics, teamName, 8, GameTuning.hudTextY, 20);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer("     ").append(totalRuns).append("/").append(wickets).toString(),
				nameW + 5, GameTuning.hudTextY, 20);
		BaseCanvas2.drawImage(graphics, hudBar, 0, hudImage.getHeight(), 20);
		MainCanvas.spriteSheet.drawText(graphics, label, 8, hudImage.getHeight() + GameTuning.hudTextY, 20);
		String opponentName = CricketGame.teamCodes[CricketGame.selectedOpponent];
		MainCanvas.spriteSheet.drawText(graphics, new StringBuffer("(").append(opponentName).toString(),
				(hudImage.getWidth() >> 1) + 10, GameTuning.hudTextY, 20);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer(String.valueOf(CricketGame.targetScore - 1)).append(")").toString(),
				hudImage.getWidth() - 10 - nameW, GameTuning.hudTextY, 20);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer("     ").append(ball.ballsInOver / 10.0F + ball.oversCompleted).append("/")
						.append(CricketGame.maxRounds).toString(),
				nameW << 1, hudImage.getHeight() + GameTuning.hudTextY, 20);
		BaseCanvas2.drawImage(graphics, hudBar, 2, hudImage.getHeight() << 1, 20);
		graphics.setColor(12433600);
		for (int idx = 0; idx < 5; idx++) {
			if (idx < 4) {
				graphics.drawLine(4 + (idx + 1) * GameTuning.overCellWidth, 1 + hudImage.getHeight() << 1,
						4 + (idx + 1) * GameTuning.overCellWidth, hudImage.getHeight() + (hudImage.getHeight() << 1) - 3);
			} else {
				graphics.drawLine(4 + (idx + 1) * GameTuning.overCellWidth - 1, 1 + hudImage.getHeight() << 1,
						4 + (idx + 1) * GameTuning.overCellWidth - 1, hudImage.getHeight() + (hudImage.getHeight() << 1) - 3);
			}
		}
		try {
			// Slots up to the larger of ballsInOver and lastOverBalls are drawn, so a finished
			// over stays on screen until the state 24 confirmation clears lastOverBalls and the
			// slots. Each entry is right-aligned in its overCellWidth cell.
			for (int idx = 0; idx < (int) ball.ballsInOver || idx < ball.lastOverBalls; idx++) {
				MainCanvas.spriteSheet.drawText(graphics, CricketGame.overBalls[idx],
						(idx + 1) * GameTuning.overCellWidth - (MainCanvas.spriteSheet.stringWidth(CricketGame.overBalls[idx]) + 0),
						(hudImage.getHeight() << 1) + 2, 20);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int idx = 0; idx < 2; idx++) {
			BaseCanvas2.drawImage(graphics, hudBar, CricketGame.screenWidth - hudBar.getWidth(), idx * hudBar.getHeight(), 20);
		}
		// The striker marker goes on the top row when the striker is leftSlot or the left batter
		// is out, and on the bottom row when the striker is rightSlot or the right batter is out.
		if (batterIdx != leftSlot && !matchData.batters[leftSlot].status.equals("out")) {
			if (batterIdx == rightSlot || matchData.batters[rightSlot].status.equals("out")) {
				BaseCanvas2.drawImage(graphics, hudMarker, CricketGame.screenWidth - hudBar.getWidth() + 6, GameTuning.hudTextY2, 20);
			}
		} else {
			BaseCanvas2.drawImage(graphics, hudMarker, CricketGame.screenWidth - hudBar.getWidth() + 6, GameTuning.hudTextY, 20);
		}
		graphics.drawLine(CricketGame.screenWidth - hudBar.getWidth() + 14, 2,
				CricketGame.screenWidth - hudBar.getWidth() + 14, hudBar.getHeight() - 3);
		graphics.drawLine(CricketGame.screenWidth - hudBar.getWidth() + 14, 15,
				CricketGame.screenWidth - hudBar.getWidth() + 14, hudBar.getHeight() + 11);
		MainCanvas.spriteSheet.drawText(graphics,
				CricketGame.getPlayerName(CricketGame.matchState.sides[0].players[leftSlot].nameId),
				CricketGame.screenWidth - ((hudBar.getWidth() >> 1) + 30), GameTuning.hudTextY, 20);
		MainCanvas.spriteSheet.drawText(graphics,
				CricketGame.getPlayerName(CricketGame.matchState.sides[0].players[rightSlot].nameId),
				CricketGame.screenWidth - ((hudBar.getWidth() >> 1) + 30), GameTuning.hudTextY2, 20);
	}

	/**
	 * Picks the result text by runs; 0 and 5 leave it empty. A fifty replaces it with "50"; 4 and
	 * 6 wait until the pause drops below 15 frames, while other results show at once.
	 */
	void drawBallResult(Graphics graphics) {
		String str = "";
		switch (ballRuns) {
			case 1:
				str = MainCanvas.textTable.getString(72);
				break;
			case 2:
				str = MainCanvas.textTable.getString(72);
				break;
			case 3:
				str = MainCanvas.textTable.getString(73);
				break;
			case 4:
				str = MainCanvas.textTable.getString(74);
				break;
			case 6:
				str = MainCanvas.textTable.getString(75);
				break;
			default:
				break;
		}
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankC);
		int lineH = MainCanvas.spriteSheet.getHeight() << 1;
		if (CricketGame.fiftyShown) {
			MainCanvas.spriteSheet.drawText(graphics, "50", CricketGame.screenWidth >> 1,
					CricketGame.screenHeight - lineH >> 1, 17);
		}
		else if (ballRuns != 4 && ballRuns != 6) {
			MainCanvas.spriteSheet.drawText(graphics, str, CricketGame.screenWidth >> 1,
					CricketGame.screenHeight - lineH >> 1, 17);
		}
		else if (timer < 15) {
			MainCanvas.spriteSheet.drawText(graphics, str, CricketGame.screenWidth >> 1,
					CricketGame.screenHeight - lineH >> 1, 17);
		}
	}

	/**
	 * CricketGame.hatTrick takes priority; otherwise any dismissal shows text entry 99, and a
	 * bowled ball also redraws its shadow.
	 */
	void drawStatusText(Graphics graphics) {
		String text = "";
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankC);
		if (CricketGame.hatTrick) {
			text = "HAT TRICK";
		} else if (wicketFallen) {
			text = MainCanvas.textTable.getString(99);
			ball.paintShadow(graphics);
		} else if (ballDead || ballEdged) {
			text = MainCanvas.textTable.getString(99);
		}
		int lineH = MainCanvas.spriteSheet.getHeight() << 1;
		MainCanvas.spriteSheet.drawText(graphics, text, CricketGame.screenWidth >> 1,
				CricketGame.screenHeight - lineH >> 1, 17);
	}

	/**
	 * Runs for a settled shot. Inside the 30 to 150 angle band, a ball no lower than the ground
	 * image's top gives 6 for a lofted shot or 4 for a ground shot, else power decides. With
	 * minSize 160 the threshold is 80 + 10 = 90: 90 or more gives 3, cut to 2 for a low ball, and
	 * less gives 2. Outside the band, shotType 1 with power at least 160 gives 4, other types
	 * besides 0 and 2 give 2, and types 0 and 2 use the 90 threshold, giving 0 below it.
	 */
	int calcRuns(int power) {
		int runs = 0;
		if (ball.angle >= 30 && ball.angle <= 150) {
			if (shotMode == 1 && ball.y <= CricketGame.screenHeight - groundImage.getHeight()) {
				runs = 6;
				matchData.batters[batterIdx].sixes++;
				crowd.reaction = 2;
				host.playSound((byte) 4);
			} else if (shotMode == 0 && ball.y <= CricketGame.screenHeight - groundImage.getHeight()) {
				runs = 4;
				crowd.reaction = 3;
				matchData.batters[batterIdx].fours++;
				host.playSound((byte) 4);
			} else if (power >= (CricketGame.minSize >> 1) + (CricketGame.minSize >> 4)) {
				runs = 3;
				if (ball.y >= Batsman.y) {
					runs = 2;
				}
			} else {
				runs = 2;
			}
		} else if (shotType == 1 && power >= CricketGame.minSize) {
			runs = 4;
			crowd.reaction = 3;
			matchData.batters[batterIdx].fours++;
			host.playSound((byte) 4);
		} else if (shotType != 0 && shotType != 2) {
			runs = 2;
		} else if (power >= (CricketGame.minSize >> 1) + (CricketGame.minSize >> 4)) {
			runs = 3;
			if (ball.y >= Batsman.y + (batsman.height >> 1)) {
				runs = 2;
			}
		} else if (power >= CricketGame.minSize >> 1 && power < (CricketGame.minSize >> 1) + (CricketGame.minSize >> 4)) {
			runs = 0;
		}
		// never let a shot land exactly one short of the target
		if (CricketGame.targetScore - 1 - (totalRuns + runs) == 0) {
			// With target 50 and 47 scored, 2 runs would leave 49, so they become 0; 3 becomes 2,
			// 4 becomes 6 and 6 becomes 4.
			runs = adjustRuns(runs);
		}
		return runs;
	}

	/**
	 * Any value without a case, 0 included, maps to 0.
	 */
	private int adjustRuns(int runs) {
		int adjusted;
		switch (runs) {
			case 2:
				adjusted = 0;
				break;
			case 3:
				adjusted = 2;
				break;
			case 4:
				adjusted = 6;
				break;
			case 6:
				adjusted = 4;
				break;
			default:
				adjusted = 0;
				break;
		}
		return adjusted;
	}

	/**
	 * Tests the ball against each fielder's box, half the fielder's width wide, in index order;
	 * the first overlap wins and its index goes to selectedPlayer.
	 */
	boolean isFielderHit() {
		for (int idx = 0; idx < playerCount; idx++) {
			if (GameMath.intersects((int) ball.x, ball.y, ball.width, ball.height,
					fielders[idx].x, fielders[idx].y, fielders[idx].width >> 1, fielders[idx].height)) {
				selectedPlayer = idx;
				return true;
			}
		}
		return false;
	}

	/**
	 * Contact counts only after pitching, while the batsman is not swinging and the ball is off
	 * the stumps; it sets ball.reachedBat, which updateGame uses to end a ball that has not
	 * bounced.
	 */
	boolean checkBatsmanHit() {
		if (GameMath.intersects((int) ball.x, ball.y, ball.width, ball.height,
				batsman.hitX, batsman.hitY, batsman.hitWidth, batsman.hitHeight)
				&& ball.pitched && !batsman.swinging && !isBallOnStumps()) {
			ball.reachedBat = true;
			return true;
		}
		return false;
	}

	/**
	 * Same contact test as checkBatsmanHit, and reachedBat is set on any contact; the ball's
	 * bottom-right corner must also lie in the hatTrick box before ballEdged is set and true
	 * returned. On a 240 px screen with ballSize 10 the box spans x 110 to 130.
	 */
	boolean checkLbw() {
		hatTrickMinX = (CricketGame.screenWidth >> 1) - GameTuning.ballSize * 1;
		hatTrickMaxX = (CricketGame.screenWidth >> 1) + GameTuning.ballSize * 1;
		hatTrickMinY = Pitch.y - (GameTuning.ballSize >> 1);
		hatTrickMaxY = Pitch.y + 2;
		if (GameMath.intersects((int) ball.x, ball.y, ball.width, ball.height,
				batsman.hitX, batsman.hitY, batsman.hitWidth, batsman.hitHeight)
				&& ball.pitched && !batsman.swinging && !isBallOnStumps()) {
			ball.reachedBat = true;
			if (ball.x + ball.width >= hatTrickMinX && ball.x + ball.width <= hatTrickMaxX
					&& ball.y + ball.height <= hatTrickMaxY && ball.y + ball.height >= hatTrickMinY) {
				ballEdged = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Grades the swing by where ball.y is against ball.targetY and stores the matching label on
	 * the ball. With goodWindow 10, lateWindow 5, earlyWindow 30 and targetY 200: y 190 to 205
	 * gives 1, 170 to 189 gives 0, 206 to 209 gives 2, anything else 1. Kind 2 is only possible
	 * when lateWindow is below goodWindow; with no swing the result is -1.
	 */
	public byte classifyShot() {
		int kind = -1;
		if (batsman.swinging) {
			if (ball.y >= ball.targetY - GameTuning.goodWindow && ball.y <= ball.targetY + GameTuning.lateWindow) {
				kind = 1;
				ball.timingLabel = MainCanvas.textTable.getString(78);
			}
			else if (ball.y >= ball.targetY - GameTuning.earlyWindow && ball.y < ball.targetY - GameTuning.goodWindow) {
				kind = 0;
				ball.timingLabel = MainCanvas.textTable.getString(79);
			}
			else if (ball.y > ball.targetY + GameTuning.lateWindow && ball.y < ball.targetY + GameTuning.goodWindow) {
				kind = 2;
				ball.timingLabel = MainCanvas.textTable.getString(80);
			}
			else {
				kind = 1;
				ball.timingLabel = MainCanvas.textTable.getString(78);
			}
		}
		return (byte) kind;
	}

	/**
	 * Clears ballInPlay before striking, so the aimed-shot test in updateGame cannot fire again
	 * for this ball.
	 */
	void playShot() {
		ballInPlay = false;
		ball.strike(batsman.shotDirection, shotType, shotMode);
	}

	/**
	 * True only while an unstruck ball overlaps the Pitch rectangle.
	 */
	boolean isBallOnStumps() {
		if (GameMath.intersects((int) ball.x, ball.y, ball.width, ball.height,
				Pitch.x, Pitch.y, Pitch.width, Pitch.height)) {
			if (!ball.struck) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Clears the tournament score and the frame clock.
	 */
	public void resetTimers() {
		CricketGame.tournamentScore = 0L;
		CricketGame.lastTime = 0L;
	}

	public void resetFrameTimer() {
		CricketGame.lastTime = 0L;
	}

	/**
	 * Loads images for one load step of state 4: step 1 the field and bowler, step 10 pitch and
	 * banner, step 15 the HUD, markers and sprite frames; other steps load nothing. Each image
	 * loads only while its field is null, so a repeated step does no work. State 2 reloads the
	 * menu background.
	 */
	public void loadScreenImages(int sub, int state) {
		switch (state) {
			case 2:
				menu.loadBackground();
				break;
			case 4:
				switch (sub) {
					case 1:
						if (groundImage == null) {
							groundImage = ResourceLoader.getImage(14337);
						}
						if (fieldImage == null) {
							fieldImage = ResourceLoader.getImage(21504);
						}
						if (shadowImage == null) {
							shadowImage = ResourceLoader.getImage(21505);
						}
						if (bowlerSprite == null) {
							bowlerSprite = CricketGame.ensureLayer(bowlerSprite, 38912,
									canvas.getTeamColors(CricketGame.selectedTeam), canvas.getTeamPalette(5));
						}
						return;
					case 10:
						if (pitchImage == null) {
							pitchImage = ResourceLoader.getImage(30722);
						}
						if (bannerImage == null) {
							bannerImage = ResourceLoader.getImage(36864);
						}
						return;
					case 15:
						if (hudImage == null) {
							hudImage = ResourceLoader.getImage(16384);
						}
						if (hudBar == null) {
							hudBar = ResourceLoader.getImage(16385);
						}
						if (hudMarker == null) {
							hudMarker = ResourceLoader.getImage(16386);
						}
						if (aimBgImage == null) {
							aimBgImage = ResourceLoader.getImage(39936);
						}
						if (winImage == null) {
							winImage = ResourceLoader.getImage(49152);
						}
						if (titleImage == null) {
							titleImage = ResourceLoader.getImage(29696);
						}
						if (sprites == null) {
							sprites = ResourceLoader.loadFrames(28672);
							// scaledSprites is built right after sprites so both have the same
							// length and order.
							scaledSprites = new SpriteFrame[sprites.length];
							for (int i = 0; i < sprites.length; i++) {
								scaledSprites[i] = sprites[i].withAlpha(255);
							}
						}
						if (leftFielderImage == null) {
							leftFielderImage = ResourceLoader.getImage(31746);
						}
						if (rightFielderImage == null) {
							rightFielderImage = ResourceLoader.getImage(31750);
						}
						if (fielderMarkerImage == null) {
							fielderMarkerImage = ResourceLoader.getImage(31752);
						}
						return;
					default:
						return;
				}
			default:
				break;
		}
	}

	/**
	 * State 4 drops the sound player, the match objects and all match images, so the next load and
	 * startMatch rebuild them; state 2 unloads the menu background.
	 */
	public void releaseImages(int state) {
		switch (state) {
			case 2:
				menu.unloadBackground();
				break;
			case 4:
				if (soundPlayer != null) {
					soundPlayer.player.release();
					soundPlayer.player = null;
					soundPlayer = null;
				}
				ball              = null;
				pitch             = null;
				batsman           = null;
				crowd             = null;
				fielders        = null;
				groundImage       = null;
				fieldImage        = null;
				shadowImage       = null;
				pitchImage        = null;
				hudImage          = null;
				hudBar            = null;
				hudMarker         = null;
				aimBgImage        = null;
				bowlerSprite      = null;
				titleImage = null;
				rightFielderImage = null;
				leftFielderImage = null;
				fielderMarkerImage = null;
				bannerImage = null;
				winImage         = null;
				if (sprites != null) {
					sprites = null;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Frame entry. While loading, drawLoadingScreen draws and advances CricketGame.loadStep, then
	 * loadScreenImages loads for the new step, one step a frame. On the frame that reaches 100 %
	 * loadStep returns to 0 and loading ends, so startMatch runs once every image is in place.
	 * Records are loaded and saved once, on step 10.
	 */
	public void render(Graphics graphics) {
		if (!CricketGame.loading) {
			updateState();
			drawCurrentState(graphics);
		}
		else {
			drawLoadingScreen(graphics);
			loadScreenImages(CricketGame.loadStep, 4);
			if (CricketGame.loadStep == 0) {
				startMatch();
			}
			if (CricketGame.loadStep == 10 && !initialized) {
				CricketGame.renderer.loadRecords();
				CricketGame.renderer.saveRecords();
				initialized = true;
			}
		}
	}

	/**
	 * Draws five white dots and recolours the first pulseIndex of them, which cycles 0 to 5.
	 * dotStartX centres six dot spacings: on a 240 px screen dotRadius is 14, six spacings take
	 * 168 px and the row starts at 36.
	 */
	public void drawLoadingAnim(Graphics graphics) {
		frameTime = lastFrameTime;
		lastFrameTime = System.currentTimeMillis();
		if (dotRadius == 0) {
			dotRadius = CricketGame.screenWidth * 6 / 100;
		}
		graphics.setColor(0);
		graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		graphics.setColor(16777215);
		dotStartX = CricketGame.screenWidth - (dotRadius << 1) * (dotCount + 1) >> 1;
		for (int idx = 0; idx < dotCount; idx++) {
			graphics.setColor(16777215);
			graphics.fillArc(dotStartX + dotRadius + (dotRadius << 1) * idx,
					(CricketGame.screenHeight >> 1) + dotRadius, dotRadius, dotRadius, 0, 360);
		}
		for (int idx = 0; idx < pulseIndex; idx++) {
			graphics.setColor(13640);
			graphics.fillArc(dotStartX + dotRadius + (dotRadius << 1) * idx,
					(CricketGame.screenHeight >> 1) + dotRadius, dotRadius, dotRadius, 0, 360);
		}
		// hold each animation frame for at least 200 ms
		while (lastFrameTime - frameTime < 200L) {
			lastFrameTime = System.currentTimeMillis();
		}
		pulseIndex++;
		if (pulseIndex == dotCount + 1) {
			pulseIndex = 0;
		}
	}

	/**
	 * Percent is loadStep out of 20, capped at 100. Below 100 the step advances; at 100 loading
	 * ends with state 21 and loadStep back at 0.
	 */
	public void drawLoadingScreen(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		loadPercent = CricketGame.loadStep * 100 / 20;
		if (loadPercent >= 100) {
			loadPercent = 100;
		}
		graphics.setColor(16777215);
		drawLoadingAnim(graphics);
		String text = new StringBuffer("LOADING  ").append(loadPercent).append("%").toString();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		graphics.setFont(font);
		graphics.setColor(16777215);
		graphics.drawString(text, CricketGame.screenWidth - font.stringWidth(text) >> 1,
				CricketGame.screenHeight - (font.getHeight() << 1) >> 1, 20);
		if (loadPercent < 100) {
			CricketGame.loadStep++;
		}
		else {
			CricketGame.state = 21;
			CricketGame.loading = false;
			CricketGame.loadStep = 0;
		}
	}

	/**
	 * A fresh activation builds the overlay and menu, opens menu screen 0, restarts loading from
	 * step 0 and, in tournament play, picks the target. A resume while play (state 4) was running
	 * returns to the menu with its background reloaded.
	 */
	public void onActivate(boolean resume) {
		if (!resume) {
			teamPicker = new Overlay(canvas);
			menu = new MenuView(canvas);
			menu.allocateSlots(8, 6);
			setScreen(0, true);
			screenCounter = 0;
			CricketGame.loadStep = 0;
			host.stopSound();
			if (CricketGame.playMode == 0) {
				setTargetScore();
			}
		}
		else if (CricketGame.state == 4) {
			menu.loadBackground();
			CricketGame.state = 2;
		}
	}

	public void releaseTools(boolean keep) {
		if (!keep) {
			if (menu != null) {
				menu = null;
			}
			if (teamPicker != null) {
				teamPicker = null;
			}
		}
	}

	/**
	 * Switches the menu to newScreen; -1 means screen 0 with its selection reset. Screen 0 is the
	 * main list, 2 a text page, 3 and 4 the bowling and batting cards built by updateBowlingText
	 * and updateScoreText, and 5 a panel sized from wrapped text.
	 */
	public void setScreen(int newScreen, boolean reset) {
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
		if (newScreen == -1) {
			prevScreen = 0;
			newScreen = 0;
			CricketScreen.screenId = 0;
			reset = true;
		}
		prevScreen = CricketScreen.screenId;
		CricketScreen.screenId = newScreen;
		menu.setRowCount(MenuView.visibleRows);
		menu.setLayoutMode(0);
		if (reset) {
			menu.menuItems[newScreen].reset();
		}
		switch (newScreen) {
			case 0: {
				// targets[i] is the screen item i opens. Item 0 is -1 and is handled in
				// handleSubmenuKey; item 1, the sound toggle, keeps the default 0, so it reopens
				// screen 0 and the list is rebuilt with the new soundItemId; items 2 to 5 open
				// screens 2, 4, 3 and 5.
				int[] itemIds = {21, CricketGame.soundItemId, 16, 91, 93, 22};
				int[] targets = new int[6];
				targets[0] = -1;
				targets[2] = 2;
				targets[3] = 4;
				targets[4] = 3;
				targets[5] = 5;
				int[] actions = targets;
				int itemCount = itemIds.length;
				menu.setMenuData(newScreen, itemIds, actions, -1, -1, itemCount, -1, -1, -1, -1);
				menu.layoutMenuRow(newScreen, itemIds, itemCount);
				break;
			}
			case 2: {
				host.stopSound();
				// Rows that fit below a 30 px margin, less 3: a 320 px screen with tileHeightA 16
				// gives 290 / 20 - 3 = 11.
				int rows = (CricketGame.screenHeight - 30) / (CricketGame.tileHeightA + (CricketGame.tileHeightA >> 2)) - 3;
				String str = MainCanvas.textTable.getString(51);
				host.textBox.setText(str, rows);
				menu.setMenuData(newScreen, null, null, 16, -1, 0, -1, 0, -1, 1);
				break;
			}
			case 3:
				updateBowlingText();
				menu.setMenuData(newScreen, null, null, 93, -1, 0, -1, 0, -1, 1);
				break;
			case 4:
				updateScoreText();
				menu.setMenuData(newScreen, null, null, 91, -1, 0, -1, 0, -1, 1);
				break;
			case 5: {
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				MainCanvas.messageLayout.wrap(MainCanvas.spriteSheet, MainCanvas.textTable.getString(45),
						CricketGame.screenWidth - (MenuView.panelX << 2));
				// Panel height is twice the wrapped text height plus two margins, and the panel is
				// then centred vertically.
				MenuView.panelHeight = (MainCanvas.spriteSheet.stringHeight("A") * MainCanvas.messageLayout.getLineCount() << 1)
						+ (MenuView.panelX << 1);
				MenuView.panelY = CricketGame.screenHeight - MenuView.panelHeight >> 1;
				menu.setMenuData(newScreen, null, null, -1, -1, 0, -1, 0, 2, 3);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Ignored during loading; the menu (state 2) has its own handler and every other state goes to
	 * handleGameKey.
	 */
	public void handleKey(int key) {
		if (CricketGame.loading) {
			return;
		}
		switch (CricketGame.state) {
			case 2:
				handleMenuKey(key);
				break;
			default:
				handleGameKey(key);
				break;
		}
	}

	/**
	 * State 7 is name entry: key 29 leaves to the menu and any other key is typed. Otherwise state
	 * 4 takes the two stroke keys first, then scroll, confirm and back keys act according to the
	 * state.
	 */
	public void handleGameKey(int key) {
		if (CricketGame.state == 7) {
			switch (key) {
				case 29:
					GameScreen.currentState = 0;
					CricketGame.menuSelection = 0;
					releaseImages(4);
					switchScreen(1, true);
					break;
				default: {
					// map soft key codes onto the digit keys used for name entry
					if (key == 16) {
						key = 48;
					}
					if (key == 17) {
						key = 49;
					}
					if (key == 18) {
						key = 50;
					}
					if (key == 19) {
						key = 51;
					}
					if (key == 20) {
						key = 52;
					}
					if (key == 21) {
						key = 53;
					}
					if (key == 22) {
						key = 54;
					}
					if (key == 23) {
						key = 55;
					}
					if (key == 24) {
						key = 56;
					}
					if (key == 25) {
						key = 57;
					}
					// Key 3 is typed as 35 and also raises the renderer's deletePressed flag.
					if (key == 3) {
						key = 35;
						CricketGame.renderer.deletePressed = true;
					}
					CricketGame.renderer.typeKey(key);
					break;
				}
			}
		} else {
			switch (CricketGame.state) {
				case 4:
					switch (key) {
						case 2:
						case 20:
							// A stroke needs the batsman ready and a live ball. Timing is graded
							// at the key press, and the shot is aimed only if the target is on
							// this key's side: for side 0 the left half of the screen, for side 1
							// left of centre less half the pitch width. On the wrong side the
							// swing plays but aimed stays false, so no shot follows. Timing 1
							// gives shotMode 1, except that here for side 0 directions 2 and 4
							// still give 0.
							if (batsman.ready && ballInPlay) {
								batsman.swinging = true;
								shotType = classifyShot();
								batsman.resetSwing();
								batsman.ready = false;
								if (CricketGame.battingSide == 0) {
									batsman.shotDirection = ShotCalc.computeDirection(ball.targetX, ball.targetY, 1);
								} else if (CricketGame.battingSide == 1) {
									batsman.shotDirection = ShotCalc.computeDirection(ball.targetX, ball.targetY, 0);
								}
								if (CricketGame.battingSide == 0) {
									if (ball.targetX <= CricketGame.screenWidth >> 1) {
										if (shotType == 1) {
											if (batsman.shotDirection != 4 && batsman.shotDirection != 2) {
												shotMode = 1;
											} else {
												shotMode = 0;
											}
										} else {
											shotMode = 0;
										}
										aimed = true;
										ShotCalc.direction = 1;
									}
								} else if (CricketGame.battingSide == 1
										&& ball.targetX <= (CricketGame.screenWidth >> 1) - (Pitch.width >> 1)) {
									if (shotType == 1) {
										shotMode = 1;
									} else {
										shotMode = 0;
									}
									aimed = true;
									ShotCalc.direction = 0;
								}
							}
							break;
						case 5:
						case 22:
							// Mirror of the key above for the right of the same split; here the
							// direction 2 and 4 exception to shotMode 1 applies to batting side 1
							// instead.
							if (batsman.ready && ballInPlay) {
								batsman.swinging = true;
								shotType = classifyShot();
								batsman.resetSwing();
								batsman.ready = false;
								if (CricketGame.battingSide == 0) {
									batsman.shotDirection = ShotCalc.computeDirection(ball.targetX, ball.targetY, 0);
								} else if (CricketGame.battingSide == 1) {
									batsman.shotDirection = ShotCalc.computeDirection(ball.targetX, ball.targetY, 1);
								}
								if (CricketGame.battingSide == 0) {
									if (ball.targetX > CricketGame.screenWidth >> 1) {
										if (shotType == 1) {
											shotMode = 1;
										} else {
											shotMode = 0;
										}
										aimed = true;
										ShotCalc.direction = 0;
									}
								} else if (CricketGame.battingSide == 1
										&& ball.targetX > (CricketGame.screenWidth >> 1) - (Pitch.width >> 1)) {
									if (shotType == 1) {
										if (batsman.shotDirection != 4 && batsman.shotDirection != 2) {
											shotMode = 1;
										} else {
											shotMode = 0;
										}
									} else {
										shotMode = 0;
									}
									aimed = true;
									ShotCalc.direction = 1;
								}
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			// Scroll keys act only on the text screens of states 3, 22 and 24.
			switch (key) {
				case 1:
				case 18:
					if (CricketGame.state != 3 && CricketGame.state != 22 && CricketGame.state != 24) {
						break;
					}
					host.textBox.scroll(true);
					break;
				case 6:
				case 24:
					if (CricketGame.state != 3 && CricketGame.state != 22 && CricketGame.state != 24) {
						break;
					}
					host.textBox.scroll(false);
					break;
				case 8:
				case 21:
				case 27:
					// Keys 8, 21 and 27 arrive here. States 11 and 15 act only on 27 and return on
					// 8 or 21, state 4 leaves for the menu only on 27, and state 17 returns on 8
					// or 21.
					switch (CricketGame.state) {
						case 3:
							CricketGame.state = 4;
							CricketGame.leftSoftKey = -1;
							inputLocked = false;
							break;
						case 4:
							if (key == 27) {
								setScreen(0, true);
								CricketGame.state = 2;
								loadScreenImages(0, CricketGame.state);
							}
							break;
						case 9:
							if (!Settings.registered.equals("YES")) {
								canvas.scoreStore.open();
								if (Settings.nickname != null && Settings.nickname.length() > 0) {
									canvas.scoreStore.put(CricketGame.renderer.playerName,
											new StringBuffer().append(CricketGame.renderer.score).toString());
								}
								canvas.scoreStore.close();
							}
							break;
						case 11:
							CricketGame.langStrings = null;
							if (key != 8 && key != 21) {
								CricketGame.state = 12;
								Overlay.currentMenu = 12;
								teamPicker.start();
								break;
							}
							return;
						case 15:
							if (key != 21 && key != 8) {
								// Restarts the match: images are dropped and loading begins again
								// at step 0, so render reloads them and calls startMatch.
								releaseImages(4);
								CricketGame.ready = false;
								resetTimers();
								initialized = false;
								CricketGame.loading = true;
								CricketGame.loadStep = 0;
								break;
							}
							return;
						case 16:
							CricketGame.nameMissing = false;
							CricketGame.state = 7;
							break;
						case 17:
							if (key != 21 && key != 8) {
								break;
							}
							return;
						case 18:
							CricketGame.state = 22;
							MainCanvas.touchCooldown = MainCanvas.mode;
							updateScoreText();
							break;
						case 19:
							CricketGame.state = 22;
							MainCanvas.touchCooldown = MainCanvas.mode;
							updateScoreText();
							// matchLost hides the runs-needed line on the card that follows.
							CricketGame.matchLost = true;
							break;
						case 20:
							releaseImages(20);
							CricketGame.renderer.submitScore(CricketGame.tournamentScore);
							CricketGame.state = 7;
							break;
						case 21:
							// Leaving the intro card: the first score-card confirmation will go to
							// the bowler card without crossing the batters.
							firstRun = true;
							showIntro = true;
							CricketGame.state = 22;
							MainCanvas.touchCooldown = MainCanvas.mode + 3;
							updateScoreText();
							break;
						case 22:
							// Same steps as the state 22 branch of onStateChange.
							showIntro = false;
							if (!firstRun) {
								runScoring         = false;
								wicketFallen       = false;
								ballDead           = false;
								ballEdged          = false;
								ball.reset();
								ballRuns           = 0;
								batsman.resetSwing();
								pitch.reset();
								for (int idx = 0; idx < playerCount; idx++) {
									fielders[idx].reset();
								}
								CricketGame.state   = 24;
								bannerActive       = false;
								bannerX          = CricketGame.screenWidth >> 1;
								swapBatters();
								ballRuns = 0;
								if ((ball.oversCompleted - 1) % 2 == 0) {
									alternateSide = true;
								} else {
									alternateSide = false;
								}
								updateBowlingText();
								CricketGame.state = 24;
							} else {
								CricketGame.state = 23;
								firstRun = false;
							}
							CricketGame.matchLost = false;
							updateSide();
							placePlayers();
							break;
						case 23:
							updateSide();
							CricketGame.state = 4;
							CricketGame.leftSoftKey = -1;
							break;
						case 24:
							// Same steps as the state 24 branch of onStateChange.
							if (ball.overComplete) {
								CricketGame.state  = 23;
								ball.overComplete = false;
								if (ball.ballsInOver % 1.0F == 0.0F) {
									ball.lastOverBalls = 0;
								}
								for (int idx = 0; idx < CricketGame.overBalls.length; idx++) {
									CricketGame.overBalls[idx] = " ";
								}
							} else {
								CricketGame.state = 4;
								CricketGame.leftSoftKey = -1;
							}
							if (ball.matchOver) {
								if (CricketGame.playMode == 1) {
									GameScreen.currentState = 0;
									CricketGame.menuSelection   = 0;
									releaseImages(4);
									switchScreen(1, true);
									if (MainCanvas.audioEnabled) {
										host.playSound((byte) 0);
									}
								} else {
									advanceTeam();
								}
							}
							break;
						case 25:
							CricketGame.renderer.submitScore(CricketGame.tournamentScore);
							CricketGame.state = 7;
							break;
						default:
							break;
					}
					break;
				// Back key: from the picker, splash and message states it leaves to the menu,
				// dropping match images; state 15 switches screens without releasing them and
				// state 19 only resets the frame clock.
				case 29:
					switch (CricketGame.state) {
						case 9:
							CricketGame.elapsedTicks = 0;
							teamPicker.finished   = false;
							teamPicker.data     = null;
							CricketGame.requestCancelled = true;
							GameScreen.currentState = 0;
							CricketGame.menuSelection = 0;
							releaseImages(4);
							switchScreen(1, true);
							if (MainCanvas.audioEnabled) {
								host.playSound((byte) 0);
							}
							break;
						case 11:
							CricketGame.langStrings = null;
							GameScreen.currentState = 0;
							CricketGame.menuSelection = 0;
							releaseImages(4);
							switchScreen(1, true);
							if (MainCanvas.audioEnabled) {
								host.playSound((byte) 0);
							}
							break;
						case 12:
							CricketGame.elapsedTicks = 0;
							teamPicker.finished   = false;
							teamPicker.data     = null;
							CricketGame.requestCancelled = true;
							GameScreen.currentState = 0;
							CricketGame.menuSelection = 0;
							releaseImages(4);
							switchScreen(1, true);
							if (MainCanvas.audioEnabled) {
								host.playSound((byte) 0);
							}
							break;
						case 15:
							switchScreen(1, true);
							break;
						case 17:
							GameScreen.currentState = 0;
							CricketGame.menuSelection = 0;
							resetFrameTimer();
							releaseImages(4);
							switchScreen(1, true);
							break;
						case 19:
							resetFrameTimer();
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Fills a HUD slot whose batter is out with the newer of the two current batters, one slot per
	 * call, then sets the scene for the striker: role 16 bats as side 0, unmirrored, with
	 * Batsman.x 10 px left of centre; otherwise side 1, mirrored, 10 px right. The ball's start
	 * follows the bowler's side of the pitch.
	 */
	public void updateSide() {
		if (matchData.batters[leftSlot].status.equals("out")) {
			leftSlot = Math.max(batterIdx, swapIdx);
		} else if (matchData.batters[rightSlot].status.equals("out")) {
			rightSlot = Math.max(batterIdx, swapIdx);
		}
		if (CricketGame.matchState.sides[0].players[batterIdx].hasRole(16)) {
			CricketGame.battingSide = 0;
			CricketGame.mirrored    = false;
			ball.startX           = pitchX + ball.spriteWidth;
			Batsman.x = (CricketGame.screenWidth - batsman.animation.frames[batsman.shotDirection].frameWidth >> 1) - 10;
			Batsman.y = CricketGame.screenHeight - batsman.animation.frames[batsman.shotDirection].frameHeight - (Pitch.height >> 1);
		} else {
			CricketGame.battingSide               = 1;
			CricketGame.mirrored                  = true;
			ball.startX                         = pitchX - (ball.spriteWidth << 1);
			Batsman.x = (CricketGame.screenWidth - batsman.animation.frames[batsman.shotDirection].frameWidth >> 1) + 10;
			Batsman.y = CricketGame.screenHeight - batsman.animation.frames[batsman.shotDirection].frameHeight - (Pitch.height >> 1);
		}
		ball.x  = ball.startX + (ball.width << 1);
	}

	/**
	 * Clears the hat trick and fifty flags so their text does not carry into the next ball, then
	 * builds one padded line per batter with name, status, runs, balls, fours and sixes for the
	 * text box.
	 */
	public void updateScoreText() {
		CricketGame.hatTrick         = false;
		CricketGame.fiftyShown     = false;
		for (int idx = 0; idx < matchData.inningsCount; idx++) {
			inningsLines[idx] = new StringBuffer(String.valueOf(padString(
					CricketGame.getPlayerName(CricketGame.matchState.sides[0].players[idx].nameId),
					GameTuning.batNameWidth, false)))
					.append(padString(matchData.batters[idx].status, GameTuning.batStatusWidth, false))
					.append(padString(new StringBuffer().append(matchData.batters[idx].runs).toString(), GameTuning.batRunsWidth, false))
					.append(padString(new StringBuffer().append(matchData.batters[idx].balls).toString(), GameTuning.batBallsWidth, false))
					.append(padString(new StringBuffer().append(matchData.batters[idx].fours).toString(), GameTuning.batFoursWidth, false))
					.append(padString(new StringBuffer().append(matchData.batters[idx].sixes).toString(), 1, false)).toString();
		}
		String text = "";
		for (int idx = 0; idx < matchData.inningsCount; idx++) {
			text = new StringBuffer(String.valueOf(text)).append(inningsLines[idx]).append("\n").toString();
		}
		host.textBox.setText(text, GameTuning.battingRows);
	}

	/**
	 * One line per bowler, overs written as balls / 6 and balls % 6: 14 balls read "2.2".
	 */
	public void updateBowlingText() {
		for (int idx = 0; idx < matchData.playerTotal; idx++) {
			bowlerLines[idx] = new StringBuffer(String.valueOf(padString(
					CricketGame.getPlayerName(CricketGame.matchState.sides[1].players[matchData.players[idx].playerIndex].nameId),
					GameTuning.bowlNameWidth, false)))
					.append(padString(new StringBuffer().append(matchData.players[idx].ballsBowled / 6).append(".")
							.append(matchData.players[idx].ballsBowled % 6).toString(), GameTuning.bowlOversWidth, false))
					.append(padString(new StringBuffer().append(matchData.players[idx].runsConceded).toString(), GameTuning.bowlRunsWidth, false))
					.append(padString(new StringBuffer().append(matchData.players[idx].wickets).toString(), 0, false)).toString();
		}
		String text = "";
		for (int idx = 0; idx < matchData.playerTotal; idx++) {
			text = new StringBuffer(String.valueOf(text)).append(bowlerLines[idx]).append("\n").toString();
		}
		host.textBox.setText(text, GameTuning.bowlingRows);
	}

	/**
	 * Up and down move the selection on list screens and scroll the text on screens 2, 3 and 4.
	 */
	public void handleMenuKey(int key) {
		switch (key) {
			case 1:
			case 18:
				if (screenId != 2 && screenId != 4 && screenId != 3) {
					menu.selectPrevious(screenId);
					break;
				}
				host.textBox.scroll(true);
				break;
			case 6:
			case 24:
				if (screenId != 2 && screenId != 4 && screenId != 3) {
					menu.selectNext(screenId);
					break;
				}
				host.textBox.scroll(false);
				break;
			case 21:
			case 27:
				handleSubmenuKey(key);
				break;
			case 29:
				handleConfirm();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the screen stored as the current screen's extra value, keeping its selection.
	 */
	void handleConfirm() {
		if (menu.hasExtra(screenId)) {
			setScreen(menu.getExtraValue(screenId), false);
		}
	}

	/**
	 * A touch press first moves the selection to the touched item. On screen 0 the sound item
	 * flips soundItemId between 10 and 11 and the play item starts play in state 4; on screen 5
	 * key 27 quits to the main screen while 21 returns. Unless play started, the menu then opens
	 * the screen stored for the item, resetting it only when it differs from the current one.
	 */
	public void handleSubmenuKey(int key) {
		boolean handled  = false;
		if (host.inputPending) {
			menu.menuItems[screenId].selected = MainCanvas.pressedIndex;
		}
		switch (screenId) {
			case 0:
				if (menu.itemSlots[menu.menuItems[screenId].selected].textId != -1
						&& menu.itemSlots[menu.menuItems[screenId].selected].textId != -2) {
					switch (menu.itemSlots[menu.menuItems[screenId].selected].textId) {
						case 10:
							CricketGame.soundItemId = 11;
							MainCanvas.audioEnabled = false;
							host.stopSound();
							break;
						case 11:
							CricketGame.soundItemId = 10;
							MainCanvas.audioEnabled = true;
							host.stopSound();
							host.playSound((byte) 3);
							break;
						case 21:
							handled = true;
							CricketGame.menuManager.reset();
							menu.unloadBackground();
							CricketGame.state = 4;
							CricketGame.leftSoftKey = -1;
							break;
						default:
							break;
					}
				}
				break;
			case 5:
				if (key != 8 && key != 21) {
					GameScreen.currentState = 0;
					CricketGame.menuSelection = 0;
					switchScreen(1, true);
					releaseImages(4);
					releaseImages(2);
					CricketGame.quitRequested = true;
					CricketGame.renderer.saveRecords();
					if (MainCanvas.audioEnabled) {
						host.playSound((byte) 0);
					}
					break;
				}
				return;
			default:
				break;
		}
		if (!handled && menu.hasValue(screenId)) {
			int nextId = menu.getValue(screenId);
			boolean reset;
			if (nextId != screenId) {
				reset = true;
			} else {
				reset = false;
			}
			setScreen(nextId, reset);
		}
	}

	// a key released: in play it ends the stroke; the cards move on by the key's press
	public void keyReleased(int key) {
		// In state 4 this clears batsman.swinging, which classifyShot and the contact tests read.
		if (CricketGame.state == 4) {
			onStateChange(key);
		}
	}

	/**
	 * Card steps by state. State 22, after the first card, clears the outcome flags, resets ball,
	 * pitch and fielders, hides the banner, crosses the batters, sets alternateSide for odd
	 * oversCompleted and shows the bowling card (state 24); the first time it only shows the
	 * bowler card. State 24 goes on to the bowler card after an over, blanking the over slots, or
	 * back to play; a finished match then leaves for the menu or advances the tournament.
	 */
	public void onStateChange(int key) {
		switch (CricketGame.state) {
			case 4:
				batsman.swinging = false;
				break;
			case 22:
				showIntro = false;
				if (!firstRun) {
					runScoring         = false;
					wicketFallen       = false;
					ballDead           = false;
					ballEdged          = false;
					ball.reset();
					ballRuns           = 0;
					batsman.resetSwing();
					pitch.reset();
					for (int idx = 0; idx < playerCount; idx++) {
						fielders[idx].reset();
					}
					CricketGame.state   = 24;
					bannerActive       = false;
					bannerX          = CricketGame.screenWidth >> 1;
					swapBatters();
					ballRuns = 0;
					if ((ball.oversCompleted - 1) % 2 == 0) {
						alternateSide = true;
					} else {
						alternateSide = false;
					}
					updateBowlingText();
					CricketGame.state = 24;
				} else {
					CricketGame.state = 23;
					firstRun = false;
				}
				CricketGame.matchLost = false;
				updateSide();
				placePlayers();
				break;
			case 24:
				if (ball.overComplete) {
					CricketGame.state  = 23;
					ball.overComplete = false;
					if (ball.ballsInOver % 1.0F == 0.0F) {
						ball.lastOverBalls = 0;
					}
					for (int idx = 0; idx < CricketGame.overBalls.length; idx++) {
						CricketGame.overBalls[idx] = " ";
					}
				} else {
					CricketGame.state = 4;
					CricketGame.leftSoftKey = -1;
				}
				if (ball.matchOver) {
					if (CricketGame.playMode == 1) {
						GameScreen.currentState = 0;
						CricketGame.menuSelection   = 0;
						releaseImages(4);
						switchScreen(1, true);
						if (MainCanvas.audioEnabled) {
							host.playSound((byte) 0);
						}
						break;
					}
					advanceTeam();
				}
				break;
			default:
				break;
		}
	}

	public static void clearBackground(Graphics graphics) {
		graphics.setColor(86158);
		graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
	}

	/**
	 * Fills the body band from just below GameTuning.bodyTop, and a 2 px strip two pixels above
	 * it.
	 */
	public static void drawBorder(Graphics graphics) {
		graphics.setColor(86158);
		graphics.fillRect(0, GameTuning.bodyTop + (GameTuning.frameInset >> 1) - 5,
				CricketGame.screenWidth, CricketGame.screenHeight - 2 * GameTuning.bodyTop);
		graphics.setColor(86158);
		graphics.fillRect(0, GameTuning.bodyTop + (GameTuning.frameInset >> 1) - 7, CricketGame.screenWidth, 2);
	}

	/**
	 * Message screen with the host's message 6 centred 10 px above mid-screen.
	 */
	void drawSplash(Graphics graphics) {
		int offsetY = 10;
		clearBackground(graphics);
		drawBorder(graphics);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MainCanvas.spriteSheet.drawText(graphics, host.getMessage(6),
				CricketGame.screenWidth >> 1, (CricketGame.screenHeight >> 1) - offsetY * 1, 17);
		graphics.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		canvas.drawSoftKeys(2, 3, graphics, false);
	}

	/**
	 * Text page: the title at the top and the host's text box below it.
	 */
	public void drawTitle(Graphics graphics) {
		int titleY = 8;
		graphics.setColor(0);
		graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		String title = MainCanvas.textTable.getString(16);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MainCanvas.spriteSheet.drawText(graphics, title, CricketGame.screenWidth >> 1, titleY, 17);
		host.textBox.paint(graphics, 15 + CricketGame.tileHeightB + titleY);
		graphics.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		canvas.drawSoftKeys(57, -1, graphics, false);
	}

	/**
	 * Two-tone frame: a full-width band with a 1 px outline, then a box inset frameInset from each
	 * side, also outlined.
	 */
	void drawFrame(Graphics graphics) {
		graphics.setColor(2265325);
		graphics.fillRect(-1, GameTuning.frameTop + 4, CricketGame.screenWidth + 1, GameTuning.frameHeight - 9);
		graphics.setColor(86158);
		graphics.fillRect(-1, GameTuning.frameTop + 5, CricketGame.screenWidth + 1, GameTuning.frameHeight - 11);
		graphics.setColor(2265325);
		graphics.fillRect(GameTuning.frameInset, GameTuning.frameTop,
				CricketGame.screenWidth - 2 * GameTuning.frameInset, GameTuning.frameHeight);
		graphics.setColor(86158);
		graphics.fillRect(GameTuning.frameInset + 1, GameTuning.frameTop + 1,
				CricketGame.screenWidth - 2 * (GameTuning.frameInset + 1), GameTuning.frameHeight - 2);
	}

	/**
	 * Match intro card: the team's flag, cut from a strip of 14 equal flags by selectedTeam, its
	 * full name, the target score and the over limit.
	 */
	public void drawState(Graphics graphics) {
		clearBackground(graphics);
		drawFrame(graphics);
		drawBorder(graphics);
		String form = MainCanvas.textTable.getString(90);
		String on = MainCanvas.textTable.getString(107);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MainCanvas.spriteSheet.drawText(graphics, form, CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
		CricketGame.painter.drawRegion(graphics, CricketGame.flagsImage,
				CricketGame.screenWidth / 2 - CricketGame.teamNamesFull[CricketGame.selectedTeam].length() / 2
						* MainCanvas.spriteSheet.stringWidth("A") - 20,
				CricketGame.screenHeight / 2 - 28,
				CricketGame.selectedTeam * (CricketGame.flagsImage.getWidth() / 14), 0,
				CricketGame.flagsImage.getWidth() / 14, CricketGame.flagsImage.getHeight(), 0, 0);
		MainCanvas.spriteSheet.drawText(graphics, CricketGame.teamNamesFull[CricketGame.selectedTeam],
				CricketGame.screenWidth >> 1, (CricketGame.screenHeight >> 1) - 30, 17);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer("Target Score  :  ").append(CricketGame.targetScore).toString(),
				CricketGame.screenWidth >> 1, CricketGame.screenHeight >> 1, 17);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer(String.valueOf(on)).append("  :  ").append(CricketGame.maxRounds).toString(),
				CricketGame.screenWidth >> 1, (CricketGame.screenHeight >> 1) + 30, 17);
		canvas.drawSoftKeys(-1, -1, graphics, false);
	}

	/**
	 * Batting card with the over count and total, plus, while runs are still needed and the match
	 * is not lost, the runs and balls required from getRequiredRates.
	 */
	public void drawInGameSummary(Graphics graphics) {
		int offset = 8;
		clearBackground(graphics);
		drawFrame(graphics);
		drawBorder(graphics);
		String title = MainCanvas.textTable.getString(91);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MainCanvas.spriteSheet.drawText(graphics, title, CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
		graphics.setColor(2265325);
		graphics.setColor(2265325);
		graphics.fillRect(0, GameTuning.frameHeight + 10 + offset + MainCanvas.spriteSheet.getHeight(),
				CricketGame.screenWidth, MainCanvas.spriteSheet.getHeight() + 3);
		graphics.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
		String runsHeader = "R";
		String ballsHeader = "B";
		String foursHeader = MainCanvas.textTable.getString(103);
		String sixesHeader = MainCanvas.textTable.getString(104);
		CricketGame.painter.drawRegion(graphics, CricketGame.flagsImage, GameTuning.batFlagX,
				GameTuning.frameHeight + (offset << 2) + 6,
				CricketGame.selectedTeam * (CricketGame.flagsImage.getWidth() / 14), 0,
				CricketGame.flagsImage.getWidth() / 14, CricketGame.flagsImage.getHeight(), 0, 0);
		MainCanvas.spriteSheet.drawText(graphics, CricketGame.teamCodes[CricketGame.selectedTeam],
				GameTuning.batTeamX, GameTuning.frameHeight + (offset << 2) + 5, 20);
		MainCanvas.spriteSheet.drawText(graphics, runsHeader, GameTuning.batColumnX + GameTuning.batColumnStep * 1,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		MainCanvas.spriteSheet.drawText(graphics, ballsHeader, GameTuning.batColumnX + GameTuning.batColumnStep * 2,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		MainCanvas.spriteSheet.drawText(graphics, foursHeader, GameTuning.batColumnX + GameTuning.batColumnStep * 3,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		MainCanvas.spriteSheet.drawText(graphics, sixesHeader, GameTuning.batColumnX + GameTuning.batColumnStep * 4,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		graphics.setColor(2265325);
		graphics.fillRect(0, GameTuning.frameHeight + GameTuning.tableHeight - 2 * MainCanvas.spriteSheet.getHeight() + 11,
				CricketGame.screenWidth, MainCanvas.spriteSheet.getHeight() * 2 + 2);
		graphics.setColor(16777215);
		graphics.drawLine(0, GameTuning.frameHeight + GameTuning.tableHeight - 2 * MainCanvas.spriteSheet.getHeight() + 10,
				CricketGame.screenWidth,
				GameTuning.frameHeight + GameTuning.tableHeight - 2 * MainCanvas.spriteSheet.getHeight() + 10);
		String oversLabel = MainCanvas.textTable.getString(107);
		String totalLabel = "Total";
		MainCanvas.spriteSheet.stringWidth(oversLabel);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer(String.valueOf(oversLabel)).append(" :  ")
						.append(ball.ballsInOver / 10.0F + ball.oversCompleted).append("/")
						.append(CricketGame.maxRounds).toString(),
				10, GameTuning.frameHeight + GameTuning.tableHeight - 1 * MainCanvas.spriteSheet.getHeight() - 2, 20);
		MainCanvas.spriteSheet.stringWidth(totalLabel);
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer(String.valueOf(totalLabel)).append(" :  ").append(totalRuns).append("/")
						.append(wickets).toString(),
				CricketGame.screenWidth - 100,
				GameTuning.frameHeight + GameTuning.tableHeight - 1 * MainCanvas.spriteSheet.getHeight() - 2, 20);
		float[] reqRate = getRequiredRates();
		if ((int) reqRate[0] > 0 && !CricketGame.matchLost) {
			MainCanvas.spriteSheet.drawText(graphics,
					new StringBuffer("To Win you Need ").append((int) reqRate[0]).append(" runs in ")
							.append((int) reqRate[1]).append(" balls").toString(),
					CricketGame.screenWidth >> 1,
					GameTuning.frameHeight + GameTuning.tableHeight - 1 * MainCanvas.spriteSheet.getHeight() + 15, 17);
		}
		host.textBox.paint(graphics, GameTuning.frameHeight + (offset << 2) + GameTuning.battingTableY);
		host.textBox.paint(graphics, GameTuning.frameHeight + (offset << 2) + GameTuning.battingTableY);
		canvas.drawSoftKeys(-1, -1, graphics, false);
		graphics.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
	}

	/**
	 * Bowler card drawn over the match: the two teams, the bowler's name from the opponents' squad
	 * and the style named by ball.bowlingStyle. The team codes sit 48 px either side of the line's
	 * centre, 3 characters times 16.
	 */
	public void drawBowlerInfo(Graphics graphics) {
		int gap = 12;
		drawBorder(graphics);
		BaseCanvas2.drawImage(graphics, titleImage, titleImage.getWidth() >> 4, CricketGame.screenHeight >> 1, 6);
		String bowlerInfo = MainCanvas.textTable.getString(92);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		int y = (CricketGame.screenHeight >> 1) - (CricketGame.screenHeight >> 2) + 30;
		MainCanvas.spriteSheet.drawText(graphics, bowlerInfo, (CricketGame.screenWidth >> 1) + 20, y, 17);
		y += MainCanvas.spriteSheet.getHeight() + gap;
		String t = "ABC";
		MainCanvas.spriteSheet.drawText(graphics, CricketGame.teamCodes[CricketGame.selectedTeam],
				(CricketGame.screenWidth >> 1) - (t.length() << 4) + 20, y, 17);
		MainCanvas.spriteSheet.drawText(graphics, "Vs", (CricketGame.screenWidth >> 1) + 20, y, 17);
		MainCanvas.spriteSheet.drawText(graphics, CricketGame.teamCodes[CricketGame.selectedOpponent],
				(CricketGame.screenWidth >> 1) + (t.length() << 4) + 20, y, 17);
		String line = "Bowler : ";
		y += MainCanvas.spriteSheet.getHeight() + gap;
		MainCanvas.spriteSheet.drawText(graphics,
				new StringBuffer(String.valueOf(line)).append(CricketGame.getPlayerName(
						CricketGame.matchState.sides[1].players[matchData.players[bowlerIdx].playerIndex].nameId)).toString(),
				(CricketGame.screenWidth >> 1) + 20, y, 17);
		y += MainCanvas.spriteSheet.getHeight() + gap;
		if (ball.bowlingStyle == GameTuning.styleMedium) {
			line = "Style : Medium Fast";
		} else if (ball.bowlingStyle == GameTuning.styleFast) {
			line = "Style : Fast";
		} else if (ball.bowlingStyle == GameTuning.styleSpin) {
			line = "Style : Spinner";
		}
		MainCanvas.spriteSheet.drawText(graphics, line, (CricketGame.screenWidth >> 1) + 20, y, 17);
		canvas.drawSoftKeys(-1, -1, graphics, false);
	}

	/**
	 * Looks for a "%<width>s" token, or "%-<width>s" when align is false; without one the text
	 * comes back unchanged. Otherwise it copies the text up to each match, skips two characters
	 * and searches on for "%s", then appends the rest.
	 */
	public String replaceTokens(String text, int width, boolean align) {
		int p = 0;
		int idx;
		if (align) {
			idx = text.indexOf(new StringBuffer("%").append(width).append("s").toString());
		} else {
			idx = text.indexOf(new StringBuffer("%-").append(width).append("s").toString());
		}
		if (idx == -1) {
			return text;
		}
		int len  = text.length();
		StringBuffer sb = new StringBuffer(len);
		for (; idx != -1; idx = text.indexOf("%s", p)) {
			sb.append(text.substring(p, idx));
			p = idx + 2;
		}
		if (p < text.length()) {
			sb.append(text.substring(p));
		}
		return sb.toString();
	}

	/**
	 * Pads on the right with backquotes until the tileBankA pixel width reaches width; a string
	 * already that wide is left alone. It sets the sprite font to tileBankA, so a caller's font
	 * changes too.
	 */
	public String padString(String str, int width, boolean align) {
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankA);
		while (MainCanvas.spriteSheet.stringWidth(str) < width) {
			str += "`";
		}
		return replaceTokens(str, width, align);
	}

	/**
	 * Bowling card: the opponent's flag and code, column headers from text entries 101, 106 and
	 * 107, and the text box built by updateBowlingText.
	 */
	public void drawSummary(Graphics graphics) {
		int offset = 8;
		clearBackground(graphics);
		drawFrame(graphics);
		drawBorder(graphics);
		String title = MainCanvas.textTable.getString(93);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MainCanvas.spriteSheet.drawText(graphics, title, CricketGame.screenWidth >> 1, GameTuning.titleY, 17);
		graphics.setColor(2265325);
		graphics.fillRect(0, GameTuning.frameHeight + 10 + offset + MainCanvas.spriteSheet.getHeight(),
				CricketGame.screenWidth, MainCanvas.spriteSheet.getHeight() + 4);
		String character = MainCanvas.textTable.getString(101);
		String opponent = MainCanvas.textTable.getString(106);
		String results = MainCanvas.textTable.getString(107);
		CricketGame.painter.drawRegion(graphics, CricketGame.flagsImage, GameTuning.bowlFlagX,
				GameTuning.frameHeight + (offset << 2) + 7,
				CricketGame.selectedOpponent * (CricketGame.flagsImage.getWidth() / 14), 0,
				CricketGame.flagsImage.getWidth() / 14, CricketGame.flagsImage.getHeight(), 0, 0);
		MainCanvas.spriteSheet.drawText(graphics, CricketGame.teamCodes[CricketGame.selectedOpponent],
				GameTuning.bowlTeamX, GameTuning.frameHeight + (offset << 2) + 6, 20);
		MainCanvas.spriteSheet.drawText(graphics, character, GameTuning.bowlColumnX + GameTuning.bowlColumnStep * 2,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		MainCanvas.spriteSheet.drawText(graphics, opponent, GameTuning.bowlColumnX + GameTuning.bowlColumnStep * 3,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		MainCanvas.spriteSheet.drawText(graphics, results, GameTuning.bowlColumnX + GameTuning.bowlColumnStep * 1,
				GameTuning.frameHeight + (offset << 2) + 5, 17);
		host.textBox.paint(graphics, GameTuning.frameHeight + (offset << 2) + GameTuning.bowlingTableY);
		canvas.drawSoftKeys(-1, -1, graphics, false);
	}

	/**
	 * Paints the screen for CricketGame.state. State 23 draws the match under the bowler card, and
	 * state 2 draws the menu, over drawGameScreen for menu screens 1 and 5.
	 */
	void drawCurrentState(Graphics graphics) {
		switch (CricketGame.state) {
			case 1:
				drawGameScreen(graphics);
				break;
			case 2:
				if (screenId == 1 || screenId == 5) {
					drawGameScreen(graphics);
				}
				menu.paintMenu(graphics, screenId, this);
				break;
			case 3:
				drawTitle(graphics);
				break;
			case 4:
				graphics.setClip(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
				GameMath.resetClip(graphics);
				drawInGame(graphics);
				break;
			case 7:
				clearBackground(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				CricketGame.renderer.update();
				CricketGame.renderer.paintEntry(graphics);
				break;
			case 9:
				clearBackground(graphics);
				drawFrame(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				CricketGame.renderer.paint(graphics, CricketGame.state);
				break;
			case 11:
				drawSplash(graphics);
				break;
			case 12:
				clearBackground(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				teamPicker.draw(graphics);
				break;
			case 15:
				clearBackground(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				drawMessage(graphics, MainCanvas.textTable.getString(12));
				break;
			case 16: {
				clearBackground(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				MainCanvas.messageLayout.wrap(MainCanvas.spriteSheet, MainCanvas.textTable.getString(62), CricketGame.screenWidth);
				int boxHeight = (MainCanvas.spriteSheet.stringHeight("A") * MainCanvas.messageLayout.getLineCount() << 1)
						+ (MenuView.panelX << 1) - 10;
				int boxY = (CricketGame.screenHeight >> 1) - (boxHeight >> 1);
				canvas.drawBorderBox(graphics, 0, boxY, CricketGame.screenWidth, boxHeight, 4194561);
				MainCanvas.messageLayout.draw(graphics, CricketGame.screenWidth - MainCanvas.messageLayout.getMaxWidth() >> 1,
						boxY + (MainCanvas.spriteSheet.stringHeight("R") >> 1), 17);
				canvas.drawSoftKeys(64, -1, graphics, false);
				break;
			}
			case 17:
				drawGameScreen(graphics);
				drawMessage(graphics, MainCanvas.textTable.getString(58));
				break;
			case 18: {
				clearBackground(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				String text = MainCanvas.textTable.getString(94);
				MainCanvas.spriteSheet.drawText(graphics, text,
						CricketGame.screenWidth - MainCanvas.spriteSheet.stringWidth(text) >> 1, CricketGame.screenHeight >> 1, 20);
				canvas.drawSoftKeys(-1, -1, graphics, false);
				break;
			}
			case 19: {
				clearBackground(graphics);
				drawBorder(graphics);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				String text = MainCanvas.textTable.getString(95);
				MainCanvas.spriteSheet.drawText(graphics, text,
						CricketGame.screenWidth - MainCanvas.spriteSheet.stringWidth(text) >> 1, CricketGame.screenHeight >> 1, 20);
				canvas.drawSoftKeys(-1, -1, graphics, false);
				break;
			}
			case 20: {
				clearBackground(graphics);
				drawBorder(graphics);
				BaseCanvas2.drawImage(graphics, winImage, CricketGame.screenWidth >> 1, CricketGame.screenHeight >> 1, 3);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				String text = MainCanvas.textTable.getString(94);
				MainCanvas.spriteSheet.drawText(graphics, text,
						CricketGame.screenWidth - MainCanvas.spriteSheet.stringWidth(text) >> 1,
						(CricketGame.screenHeight >> 1) + (winImage.getHeight() >> 1) + 10, 20);
				canvas.drawSoftKeys(-1, -1, graphics, false);
				break;
			}
			case 21:
				drawState(graphics);
				break;
			case 22:
				drawInGameSummary(graphics);
				break;
			case 23:
				drawInGame(graphics);
				drawBowlerInfo(graphics);
				break;
			case 24:
				drawSummary(graphics);
				break;
			case 25:
				graphics.setColor(0);
				graphics.fillRect(0, 0, CricketGame.screenWidth, CricketGame.screenHeight);
				MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
				MainCanvas.spriteSheet.drawText(graphics, "You Lost,", CricketGame.screenWidth >> 1,
						CricketGame.screenHeight / 2 - 20, 17);
				MainCanvas.spriteSheet.drawText(graphics, "Better luck next time.", CricketGame.screenWidth >> 1,
						CricketGame.screenHeight / 2 + 20, 17);
				canvas.drawSoftKeys(-1, -1, graphics, false);
				break;
			default:
				break;
		}
	}

	/**
	 * Wraps text to the screen width less two margins and centres a bordered panel twice the
	 * wrapped height plus margins.
	 */
	public void drawMessage(Graphics graphics, String text) {
		MainCanvas.messageLayout.wrap(MainCanvas.spriteSheet, text, CricketGame.screenWidth - (MenuView.panelX << 1));
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MenuView.panelHeight = (MainCanvas.spriteSheet.stringHeight("A") * MainCanvas.messageLayout.getLineCount() << 1)
				+ (MenuView.panelX << 1);
		MenuView.panelY = CricketGame.screenHeight - MenuView.panelHeight >> 1;
		canvas.drawBorderBox(graphics, 0, MenuView.panelY - MenuView.panelX, CricketGame.screenWidth, MenuView.panelHeight, 0);
		MainCanvas.messageLayout.draw(graphics, MenuView.panelX,
				MenuView.panelY + (MenuView.panelHeight - MainCanvas.spriteSheet.stringHeight("A") * MainCanvas.messageLayout.getLineCount() >> 2), 17);
		canvas.drawSoftKeys(2, 3, graphics, false);
	}

	void updateState() {
		switch (CricketGame.state) {
			case 4:
				update();
				break;
			default:
				break;
		}
	}

	void drawGameScreen(Graphics graphics) {
		drawTouchButtons(graphics);
	}

	/**
	 * Target by stage through randomRange: stage 0 from 40 to 60, stage 1 from 70 to 90, stage 2
	 * from 70 to 120, stage 3 from 100 to 150; any other stage keeps the current target.
	 */
	private void setTargetScore() {
		int target;
		switch (CricketGame.tournament.stage) {
			case 0:
				try {
					target = CricketGame.randomRange(scoreRanges[0], scoreRanges[0] + 20);
					CricketGame.targetScore = target;
					break;
				} catch (Exception e) {
					System.out.println(new StringBuffer(" update target score exception").append(e).toString());
					break;
				}
			case 1:
				target = CricketGame.randomRange(scoreRanges[1], scoreRanges[1] + 20);
				CricketGame.targetScore = target;
				break;
			case 2:
				target = CricketGame.randomRange(scoreRanges[1], scoreRanges[2] + 20);
				CricketGame.targetScore = target;
				break;
			case 3:
				target = CricketGame.randomRange(scoreRanges[2], scoreRanges[3] + 30);
				CricketGame.targetScore = target;
				break;
			default:
				break;
		}
	}

	/**
	 * Recomputed on every drawTouchButtons call, so sprites must be loaded (load step 15). Point 3
	 * mirrors point 2 across the screen, 14 px further right.
	 */
	public static void initLayout() {
		markerTop =   sprites[5].getFrameHeight(5);
		markerLeft =  sprites[3].getFrameWidth(3);
		markerBottom = sprites[4].getFrameHeight(4);
		markerRight =  sprites[4].getFrameWidth(4);
		centerOffsetX = (sprites[3].anchorX - sprites[3].anchorX) / 2;
		centerOffsetY = (sprites[3].anchorY - sprites[3].anchorY) / 2;
		fieldX[1] = CricketGame.screenWidth >> 1;
		fieldY[1] = CricketGame.screenHeight - 50;
		fieldX[0] = 10;
		fieldY[0] = 80;
		fieldX[2] = markerBottom;
		fieldY[2] = CricketGame.screenHeight - (markerTop << 1) - (markerBottom - markerTop >> 1);
		fieldX[3] = CricketGame.screenWidth - (markerBottom << 1) + 14;
		fieldY[3] = CricketGame.screenHeight - (markerTop << 1) - (markerBottom - markerTop >> 1);
		fieldX[4] = 150;
		fieldY[4] = 80;
		fieldX[5] = CricketGame.screenWidth - markerLeft - 10;
		fieldY[5] = 27;
	}

	/**
	 * Draws the imageOther icon and the left and right fielder images, each offset up and left by
	 * a quarter of its size from its point, and once MainCanvas.selectionMade is set, the marker
	 * at point markerIndex.
	 */
	public static void drawTouchButtons(Graphics graphics) {
		initLayout();
		BaseCanvas2.drawImage(graphics, CricketGame.imageOther,
				CricketGame.screenWidth - CricketGame.imageOther.getWidth(), fieldY[5], 20);
		BaseCanvas2.drawImage(graphics, leftFielderImage, fieldX[2] - leftFielderImage.getWidth() / 4,
				fieldY[2] - leftFielderImage.getHeight() / 4, 20);
		BaseCanvas2.drawImage(graphics, rightFielderImage, fieldX[3] - rightFielderImage.getWidth() / 4,
				fieldY[3] - rightFielderImage.getHeight() / 4, 20);
		if (MainCanvas.selectionMade) {
			BaseCanvas2.drawImage(graphics, fielderMarkerImage,
					fieldX[markerIndex] - (markerRight - markerLeft >> 1) - fielderMarkerImage.getWidth() / 3 + 4,
					fieldY[markerIndex] - (markerBottom - markerTop >> 1) - fielderMarkerImage.getWidth() / 4 - 3, 20);
		}
	}

	/**
	 * Records a chosen layout point for the marker and sets markerMode to 4.
	 */
	public static void selectOption(int index) {
		markerIndex = index;
		markerMode = 4;
	}
}
