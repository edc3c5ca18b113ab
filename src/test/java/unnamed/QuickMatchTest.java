package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A quick match played through the real MIDlet, from the main menu to the win and back. */
public class QuickMatchTest {

	@Test
	public void aQuickMatchIsBattedToTheTargetAndBackToTheMenu() {
		final CricketScreen match = GameRunner.startQuickMatch();
		// A quick match is five overs.
		assertEquals(5, CricketGame.maxRounds);
		// A target of 6 keeps the batting short.
		CricketGame.targetScore = 6;
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the batting card", 22, CricketGame.state);
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the bowler", 23, CricketGame.state);
		GameRunner.key(GameRunner.FIRE);
		GameRunner.batToTarget(match);
		assertTrue(match.totalRuns >= 6);
		// Three presses step from the result back to the main menu.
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
