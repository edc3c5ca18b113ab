package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The tournament's rules on the real Tournament: groups, qualification, seeding, the end. */
public class TournamentTest {

	private Tournament tournament;

	@Before
	public void startTournament() {
		CricketGame.selectedTeam = 3;
		// Set true so the test can check that a new tournament clears it.
		CricketGame.playerOut = true;
		tournament = new Tournament();
		// Stage 0 is the group stage.
		tournament.loadStage(0);
	}

	// plays the user's matches of the stage with the given result, the others are simulated
	private void playStage(int result) {
		for (int opponent = tournament.nextOpponent(); opponent != -1; opponent = tournament.nextOpponent()) {
			tournament.recordResult(CricketGame.selectedTeam, opponent, result);
		}
	}

	/**
	 * The side with more table points wins, and a tie goes to teamA.
	 */
	private int winner(Match match) {
		int a = -1, b = -1;
		for (int i = 0; i < tournament.teamCount; i++) {
			if (tournament.teams[i].teamId == match.teamA) a = tournament.teams[i].points;
			if (tournament.teams[i].teamId == match.teamB) b = tournament.teams[i].points;
		}
		return b > a ? match.teamB : match.teamA;
	}

	@Test
	public void groupStageRanksEachGroupByPoints() {
		assertFalse("a new tournament clears the out flag", CricketGame.playerOut);
		playStage(2);
		assertTrue(tournament.isFinished());
		int groupPoints = 0;
		// 14 teams in two groups of 7: rows 0 to 6 are group A and rows 7 to 13 group B, each
		// sorted by points within its group.
		for (int i = 0; i < 14; i++) {
			PlayerRank team = tournament.teams[i];
			// Each team plays the other six of its group once.
			assertEquals(6, team.played);
			assertEquals("teams stay in their group", i < 7, team.teamId < 7);
			if (i % 7 != 0) {
				assertTrue("sorted by points", tournament.teams[i - 1].points >= team.points);
			}
			groupPoints += i < 7 ? team.points : 0;
		}
		// 7 teams make 21 pairings worth 2 points each, so group A's points sum to 42.
		assertEquals("21 matches of 2 points", 42, groupPoints);
		assertEquals("the unbeaten user tops group A", 0, CricketGame.playerRow);
		// Six wins at 2 points each give 12.
		assertEquals(12, tournament.teams[0].points);
		assertTrue(tournament.hasQualified());
	}

	@Test
	public void onlyTheTopFourOfAGroupQualify() {
		playStage(0);
		// Losing every match leaves the user last in the group, row 6.
		assertEquals(6, CricketGame.playerRow);
		assertFalse(tournament.hasQualified());
		// with points but fifth
		PlayerRank user = tournament.teams[6];
		// With four teams on 6, the user on 5 is fifth. Dropping one of them to 0 makes the user
		// fourth and qualified.
		user.points = 5;
		for (int i = 0; i < 4; i++) {
			tournament.teams[i].points = 6;
		}
		tournament.teams[4].points = tournament.teams[5].points = 0;
		tournament.rankTeams(2);
		// Rows count from 0, so row 4 is fifth.
		assertEquals(4, CricketGame.playerRow);
		assertFalse(tournament.hasQualified());
		tournament.teams[3].points = 0;
		tournament.rankTeams(2);
		assertEquals(3, CricketGame.playerRow);
		assertTrue(tournament.hasQualified());
	}

	@Test
	public void knockOutsSeedTheWinnersUpToTheTrophy() {
		playStage(2);
		int[] groupA = new int[4], groupB = new int[4];
		for (int k = 0; k < 4; k++) {
			groupA[k] = tournament.teams[k].teamId;
			groupB[k] = tournament.teams[7 + k].teamId;
		}
		tournament.loadStage(1);
		for (int k = 0; k < 4; k++) {
			// Quarter final k pairs place k of group A with place k of group B.
			assertEquals(groupA[k], tournament.matches[k].teamA);
			assertEquals(groupB[k], tournament.matches[k].teamB);
			assertEquals("the quarter finals are shown in their pairs", groupB[k], tournament.teams[k + 4].teamId);
			assertEquals(CricketGame.teamNamesFull[groupA[k]], tournament.teams[k].teamName);
		}
		for (int stage = 1; stage <= 3; stage++) {
			playStage(2);
			assertTrue(tournament.hasQualified());
			int[] winners = new int[tournament.matchCount];
			for (int k = 0; k < winners.length; k++) {
				winners[k] = winner(tournament.matches[k]);
			}
			tournament.loadStage(stage + 1);
			if (stage == 1) {
				// In the semi finals, the winners of quarter finals 0 and 2 meet, and so do 1 and
				// 3.
				assertEquals(winners[0], tournament.matches[0].teamA);
				assertEquals(winners[2], tournament.matches[0].teamB);
				assertEquals(winners[1], tournament.matches[1].teamA);
				assertEquals(winners[3], tournament.matches[1].teamB);
			} else if (stage == 2) {
				Match fin = tournament.matches[0];
				// The final's two sides may come in either order.
				assertTrue(fin.teamA == winners[0] && fin.teamB == winners[1] || fin.teamA == winners[1] && fin.teamB == winners[0]);
			}
		}
		// After the final the stage is 4, and -1 says no opponent is left.
		assertEquals(4, tournament.getStage());
		assertEquals(-1, tournament.nextOpponent());
	}

	@Test
	public void aLostKnockOutEndsTheTournament() {
		playStage(2);
		tournament.loadStage(1);
		// Losing the quarter final finishes the tournament without qualifying.
		playStage(0);
		assertTrue(tournament.isFinished());
		assertFalse(tournament.hasQualified());
	}
}
