package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the chase, on the real CricketScreen of a loaded quick match.
 * The match waits on its first card, so each frame here is one call of the
 * screen's own updateGame().
 */
public class MatchRulesTest {

	private static CricketScreen match;

	@Before
	public void newMatch() {
		// One match is loaded for the whole class, and startMatch() resets it before each test.
		if (match == null) {
			match = GameRunner.startQuickMatch();
		}
		match.startMatch();
		match.bannerActive = false;
		CricketGame.hatTrick = false;
		// Target 40 in 5 overs. The one-short cases below count from this target.
		CricketGame.targetScore = 40;
		CricketGame.maxRounds = 5;
	}

	private int runs(int angle, int power, int shotType, int shotMode, int y) {
		match.ball.angle = angle;
		match.ball.y = y;
		match.shotType = (byte) shotType;
		match.shotMode = (byte) shotMode;
		return match.calcRuns(power);
	}

	@Test
	public void runsFollowTheAngleAndThePower() {
		// A ball 5 pixels short of this y reaches the boundary: shotMode 1 gives six, shotMode 0
		// gives four.
		int boundary = CricketGame.screenHeight - match.groundImage.getHeight();
		assertEquals("lofted over the boundary", 6, runs(90, 300, 1, 1, boundary - 5));
		assertEquals("along the ground to the boundary", 4, runs(90, 300, 1, 0, boundary - 5));
		assertEquals(3, runs(60, 140, 1, 0, boundary + 20));
		// The same shot stopped at Batsman.y instead of in the field drops from 3 to 2.
		assertEquals("not back before the batsman's line", 2, runs(60, 140, 1, 0, Batsman.y));
		assertEquals(2, runs(120, 60, 1, 0, boundary + 20));
		assertEquals("a square drive timed perfectly", 4, runs(10, 240, 1, 0, boundary + 20));
		assertEquals(2, runs(170, 100, 1, 0, boundary + 20));
		assertEquals("mistimed square", 3, runs(10, 140, 0, 0, boundary + 20));
		assertEquals(0, runs(10, 125, 2, 0, boundary + 20));
		// never one short of the target
		match.totalRuns = CricketGame.targetScore - 3;
		// With 3 needed, a 2 would leave one short, so the shot scores 0.
		assertEquals(0, runs(120, 60, 1, 0, boundary + 20));
		match.totalRuns = CricketGame.targetScore - 5;
		// With 5 needed, a four along the ground would leave one short, so it becomes 6.
		assertEquals(6, runs(90, 300, 1, 0, boundary - 5));
	}

	@Test
	public void theStrokeIsTimedAgainstThePitchingSpot() {
		match.batsman.swinging = true;
		match.ball.targetY = 200;
		// The stroke is perfect at the pitching spot, early when more than goodWindow before it,
		// and late when more than lateWindow past it. Texts 78, 79 and 80 are PERFECT, EARLY and
		// LATE.
		int[] ys = { 200, 200 - GameTuning.goodWindow - 5, 200 + GameTuning.lateWindow + 2 };
		int[] kinds = { 1, 0, 2 };
		int[] texts = { 78, 79, 80 };
		for (int i = 0; i < ys.length; i++) {
			match.ball.y = ys[i];
			assertEquals(kinds[i], match.classifyShot());
			assertEquals(MainCanvas.textTable.getString(texts[i]), match.ball.timingLabel);
		}
	}

	// one frame of a ball in play at (x, y)
	private void deliver(int x, int y, boolean swinging) {
		// The ball is marked delivered and pitched so the frame treats it as in play.
		// batsman.update() runs first so the frame sees the swing.
		match.ballInPlay = true;
		match.ball.delivered = true;
		match.ball.pitched = true;
		match.ball.x = x;
		match.ball.y = y;
		match.batsman.swinging = swinging;
		match.batsman.update();
		match.updateGame();
	}

	@Test
	public void batsmenAreBowledLbwOrCaught() {
		// A swinging batsman with the ball at Pitch's x and y is bowled.
		deliver(Pitch.x, Pitch.y, true);
		assertTrue("bowled", match.wicketFallen);
		assertEquals(1, match.wickets);
		assertEquals(1, match.matchData.players[0].wickets);
		assertEquals("out", match.matchData.batters[0].status);
		assertEquals("the next batter comes in", 2, match.batterIdx);
		deliver(Pitch.x, CricketGame.screenHeight, true);
		assertEquals("a wicket is marked in the over", MainCanvas.textTable.getString(83), CricketGame.overBalls[0]);

		match.startMatch();
		// Without a swing, just left of the screen's middle: 10 pixels above Pitch.y is leg before
		// wicket, and 18 pixels above is padded away.
		deliver((CricketGame.screenWidth >> 1) - GameTuning.ballSize - 3, Pitch.y - 10, false);
		assertTrue("leg before wicket", match.ballEdged);
		assertEquals(1, match.wickets);

		match.startMatch();
		deliver((CricketGame.screenWidth >> 1) - GameTuning.ballSize - 3, Pitch.y - 18, false);
		assertFalse("padded away", match.ballEdged || match.wicketFallen);
		assertEquals(0, match.wickets);

		match.startMatch();
		// A lofted ball at speed 1 that reaches fielder 0's spot, with catchY at the screen
		// bottom, is caught.
		match.shotMode = 1;
		match.ball.struck = true;
		match.ball.speed = 1;
		match.ball.angle = 90;
		match.ball.catchY = CricketGame.screenHeight;
		deliver(match.fielders[0].x, match.fielders[0].y, false);
		assertTrue("caught", match.ballDead);
		assertEquals(1, match.wickets);
	}

	@Test
	public void aHatTrickNeedsThreeWicketsFromConsecutiveBalls() {
		// Wickets fall on balls 0, 2, 3 and 4. The gap after ball 0 breaks the run, so only the
		// wicket on ball 4, the third in a row, makes the hat-trick.
		int[] balls = { 0, 2, 3, 4 };
		for (int i = 0; i < balls.length; i++) {
			// Cleared so each delivery can take a fresh wicket.
			match.wicketFallen = false;
			match.matchData.players[0].ballsBowled = balls[i];
			deliver(Pitch.x, Pitch.y, true);
			assertEquals(i == 3, CricketGame.hatTrick);
		}
	}

	@Test
	public void sixBallsMakeAnOverAndBringTheNextBowler() {
		for (int i = 0; i < 6; i++) {
			// Unhit balls off the bottom of the screen, six of them, close the over.
			deliver(0, CricketGame.screenHeight, false);
		}
		assertEquals(1, match.ball.oversCompleted);
		assertTrue(match.ball.overComplete);
		assertEquals(0.0F, match.ball.ballsInOver, 0);
		assertEquals(6, match.matchData.players[0].ballsBowled);
		assertEquals(6, match.matchData.batters[0].balls);
		assertEquals(1, match.bowlerIdx);
		// Running 15 frames per frameScale gives the over's end time to move on to the batting
		// card.
		for (int i = 0; i < 15 * GameTuning.frameScale; i++) {
			match.updateGame();
		}
		assertEquals("the batting card between overs", 22, CricketGame.state);
	}

	@Test
	public void theChaseIsWonAtTheTargetAndLostAtTenWicketsOrTheLastOver() {
		// Runs reaching the target on this frame win, which is state 18. Ten wickets, or the last
		// over run out, lose, which is state 19.
		match.runScoring = true;
		match.timer = 1;
		match.totalRuns = CricketGame.targetScore;
		match.updateGame();
		assertEquals(18, CricketGame.state);
		assertTrue(match.ball.matchOver);

		match.startMatch();
		match.wickets = 10;
		match.wicketFallen = true;
		match.timer = 1;
		match.updateGame();
		assertEquals(19, CricketGame.state);

		match.startMatch();
		match.ball.oversCompleted = CricketGame.maxRounds;
		match.endTimer = 1;
		match.updateGame();
		assertEquals(19, CricketGame.state);
	}
}
