package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A quick match played through the real MIDlet, from the main menu to the win and back. */
public class QuickMatchTest {

	@Test
	public void aQuickMatchIsBattedToTheTargetAndBackToTheMenu() {
		final CricketScreen match = GameRunner.startQuickMatch();
		assertEquals(5, CricketGame.maxRounds);
		CricketGame.pitchLength = 6;
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the batting card", 22, CricketGame.state);
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the bowler", 23, CricketGame.state);
		GameRunner.key(GameRunner.FIRE);
		long end = System.currentTimeMillis() + 120000;
		while (CricketGame.state != 18 && System.currentTimeMillis() < end) {
			Ball ball = match.ball;
			if (CricketGame.state == 4 && match.ballInPlay && match.batsman.ready && ball.y >= ball.targetY - GameTuning.goodWindow) {
				// the stroke on the ball's side of the stumps
				int middle = (CricketGame.screenWidth >> 1) - (CricketGame.mirrored ? Pitch.width >> 1 : 0);
				GameRunner.key(ball.targetX <= middle ? GameRunner.LEFT : GameRunner.RIGHT);
			} else if (CricketGame.state == 22 || CricketGame.state == 23 || CricketGame.state == 24) {
				GameRunner.key(GameRunner.FIRE);
			}
			GameRunner.sleep(10);
		}
		assertEquals("the target is reached", 18, CricketGame.state);
		assertTrue(match.totalRuns >= 6);
		GameRunner.key(GameRunner.FIRE);
		GameRunner.key(GameRunner.FIRE);
		GameRunner.key(GameRunner.FIRE);
		GameRunner.await("the main menu", new GameRunner.Condition() {
			public boolean holds() {
				return GameEngine.instance.getCurrentScreen() == 1 && GameScreen.currentState == 0;
			}
		});
	}
}
