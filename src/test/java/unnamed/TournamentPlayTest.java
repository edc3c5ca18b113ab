package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A tournament through the real MIDlet: groups, a match won, the table, the quarter finals, the final, the trophy, the high score. */
public class TournamentPlayTest {

	private static void awaitState(String what, final int screen, final int state) {
		GameRunner.await(what, new GameRunner.Condition() {
			public boolean holds() {
				// Each screen has its own state counter, GameScreen's for screen 1 and
				// CricketGame's otherwise. The wait also holds until loading ends.
				return GameEngine.instance.getCurrentScreen() == screen
						&& (screen == 1 ? GameScreen.currentState : CricketGame.state) == state && !CricketGame.loading;
			}
		});
	}

	// the match is won on the next frame: its runs reach the target
	private static void winAtOnce(CricketScreen match) {
		match.runScoring = true;
		match.timer = 1;
		match.totalRuns = CricketGame.targetScore;
		match.updateGame();
	}

	@Test
	public void aTournamentIsPlayedToTheTrophy() {
		GameRunner.toMainMenu();
		GameRunner.key(GameRunner.FIRE);
		assertEquals("pick a team", 10, GameScreen.currentState);
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the groups", 12, GameScreen.currentState);
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the first fixture", 14, GameScreen.currentState);
		Tournament tournament = CricketGame.tournament;
		assertEquals(0, tournament.getStage());
		assertTrue(tournament.getCurrentMatch().description.length() > 0);
		GameRunner.key(GameRunner.FIRE);
		awaitState("the match card", 2, 21);
		CricketScreen match = (CricketScreen) GameEngine.instance.screens[2];
		CricketGame.targetScore = 6;
		GameRunner.batToTarget(match);
		// FIRE is pressed at most five times, stopping as soon as the match screen is left.
		for (int i = 0; i < 5 && GameEngine.instance.getCurrentScreen() == 2; i++) {
			GameRunner.key(GameRunner.FIRE);
		}
		awaitState("the points table", 1, 12);
		PlayerRank user = tournament.teams[CricketGame.playerRow];
		assertEquals(CricketGame.selectedTeam, user.teamId);
		assertEquals(1, user.played);
		assertEquals(2, user.points);
		assertTrue("the running tournament is saved", CricketGame.hasSavedTournament);

		// the next match, then the rest of the group: the user ends second in its group
		GameRunner.key(GameRunner.FIRE);
		GameRunner.key(GameRunner.FIRE);
		awaitState("the next match card", 2, 21);
		// The rest of the group is recorded as wins for the user, without play.
		for (int opponent = tournament.nextOpponent(); opponent != -1; opponent = tournament.nextOpponent()) {
			tournament.recordResult(CricketGame.selectedTeam, opponent, 2);
		}
		// 99 points lift the team below the user above it, so the user ends second.
		tournament.teams[CricketGame.playerRow + 1].points = 99;
		// each simulated quarter final is lost by its first team: the group winner, on the user's points
		Randomizer random = CricketGame.random;
		CricketGame.random = new Randomizer() {
			public int nextInt() {
				return 0;
			}
		};
		winAtOnce(match);
		for (int i = 0; i < 5 && GameEngine.instance.getCurrentScreen() == 2; i++) {
			GameRunner.key(GameRunner.FIRE);
		}
		awaitState("the quarter finals", 1, 13);
		// Restored once the quarter finals are shown.
		CricketGame.random = random;
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the quarter final pairs", 14, GameScreen.currentState);
		for (int k = 0; k < 4; k++) {
			Match fixture = tournament.matches[k];
			// The pairs screen puts table rows k and k + 4 against each other, so they must match
			// fixture k.
			int shownA = tournament.teams[k].teamId, shownB = tournament.teams[k + 4].teamId;
			assertEquals(fixture.teamA + " v " + fixture.teamB, shownA + " v " + shownB);
			if (shownA == CricketGame.selectedTeam) {
				assertEquals(CricketGame.selectedOpponent, shownB);
			}
		}
		// As second in group A, the user is team A of quarter final 1.
		assertEquals(CricketGame.selectedTeam, tournament.matches[1].teamA);
		GameRunner.key(GameRunner.FIRE);
		awaitState("the quarter final's match card", 2, 21);
		while (tournament.getStage() < 3) {
			// The stage's first opponent is already in selectedOpponent, so the loop starts there
			// before asking nextOpponent().
			for (int opponent = CricketGame.selectedOpponent; opponent != -1; opponent = tournament.nextOpponent()) {
				tournament.recordResult(CricketGame.selectedTeam, opponent, 2);
			}
			// Each stage is won by record until stage 3, the final, where the real match wins it.
			tournament.loadStage(tournament.getStage() + 1);
			CricketGame.selectedOpponent = tournament.nextOpponent();
		}
		winAtOnce(match);
		// At most six presses are allowed to reach the trophy, state 20.
		for (int i = 0; i < 6 && CricketGame.state != 20; i++) {
			GameRunner.key(GameRunner.FIRE);
		}
		assertEquals("the trophy", 20, CricketGame.state);
		GameRunner.key(GameRunner.FIRE);
		assertEquals("the name entry", 7, CricketGame.state);
		// Key 2 pressed once gives the name A, and the left soft key confirms it.
		GameRunner.key('2');
		GameRunner.key(GameRunner.SOFT_LEFT);
		assertEquals("the high scores", 9, CricketGame.state);
		assertEquals("A", CricketGame.renderer.names[0]);
		GameRunner.key(GameRunner.SOFT_RIGHT);
		awaitState("the main menu", 1, 0);
	}
}
