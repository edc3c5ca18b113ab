/*
 * Runs against the game that GameRunner.toMainMenu starts once before any test. All tests share
 * its static CricketGame state and the Input held in CricketGame.renderer, so each test first sets
 * the fields it relies on. The save test compares a string snapshot taken before and after a
 * reload. The other tests check the high-score table and the name text by feeding scores and keys
 * through submitScore and type.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The saved tournament, the high-score table and the name entry, in the running game. */
public class InputTest {

	@BeforeClass
	public static void startGame() {
		GameRunner.toMainMenu();
	}

	private static Input input() {
		return CricketGame.renderer;
	}

	// name entry keys: digits, '#' deletes, 'K' confirms (left soft key)
	private static void type(String keys) {
		// Each char goes to typeKey as its own code, except that K is sent as 27. A '#' first sets
		// deletePressed and then is typed as well.
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			if (c == '#') {
				input().deletePressed = true;
			}
			input().typeKey(c == 'K' ? 27 : c);
		}
	}

	private static String tournament() {
		Tournament t = CricketGame.tournament;
		StringBuilder s = new StringBuilder();
		// Joins the tournament fields, every match, every team row and the CricketGame picks into
		// one string, so a single assertEquals compares the whole state.
		s.append(t.stage).append(' ').append(t.matchCount).append(' ').append(t.teamCount).append(' ')
				.append(t.currentMatch).append(' ').append(t.finished).append(Arrays.toString(t.seeds))
				.append(Arrays.toString(t.matchOrder));
		for (Match m : t.matches) {
			s.append(m.teamA).append('-').append(m.teamB).append(' ').append(m.description).append(';');
		}
		for (PlayerRank p : t.teams) {
			s.append(p.teamId).append(p.teamName).append(' ').append(p.played).append(p.wins).append(p.losses)
					.append(p.draws).append(' ').append(p.points).append(' ').append(p.rank).append(p.region).append(';');
		}
		return s.append(CricketGame.selectedTeam).append(' ').append(CricketGame.playerRow).append(' ')
				.append(CricketGame.selectedOpponent).append(' ').append(CricketGame.playerOut).append(' ')
				.append(CricketGame.tournamentScore).append(' ').append(CricketGame.maxRounds).toString();
	}

	@Test
	public void savedTournamentComesBack() {
		CricketGame.playMode = 0;
		CricketGame.selectedTeam = CricketGame.playerRow = 3;
		CricketGame.tournament.loadStage(0);
		for (int i = 0; i < 3; i++) {
			CricketGame.selectedOpponent = CricketGame.tournament.nextOpponent();
		}
		CricketGame.tournamentScore = 135;
		CricketGame.maxRounds = 10;
		CricketGame.tournamentStarted = true;
		input().saveRecords();
		assertTrue(CricketGame.hasSavedTournament);
		String saved = tournament();

		// Scrambles the state before loading, so equality shows that loadSaved restored it.
		CricketGame.tournament.resetToStage(2);
		CricketGame.selectedTeam = CricketGame.playerRow = CricketGame.selectedOpponent = 0;
		CricketGame.playerOut = true;
		CricketGame.tournamentScore = 0;
		CricketGame.maxRounds = 5;
		input().clear();
		input().loadSaved();
		assertEquals(saved, tournament());
		assertTrue(CricketGame.tournamentStarted);
	}

	@Test
	public void overTournamentRemovesTheSave() {
		CricketGame.playMode = 0;
		CricketGame.tournament.loadStage(0);
		CricketGame.tournamentStarted = true;
		input().saveRecords();
		CricketGame.tournament.reset();
		input().saveRecords();
		input().initialize();
		assertFalse(CricketGame.hasSavedTournament);
	}

	@Test
	public void tableKeepsTheSixBestFirst() {
		input().count = 0;
		long[] values = { 100, 300, 200, 300, 50, 400, 10, 250 };
		for (int i = 0; i < values.length; i++) {
			input().submitScore(values[i]);
			// Types i + 2 as the name key: 400 at i = 5 is key 7, giving P. The two 300s keep
			// their entry order, D before J, and 50 and 10 fall off the six rows.
			type((i + 2) + "K");
			assertEquals(9, CricketGame.state);
		}
		input().loadRecords();
		assertEquals(6, input().count);
		assertArrayEquals(new String[] { "P", "D", "J", "W", "G", "A" }, input().names);
		assertArrayEquals(new long[] { 400, 300, 300, 250, 200, 100 }, input().scores);
	}

	@Test
	public void nameEntryKeys() {
		input().submitScore(77);
		type("222");
		assertEquals("C", input().playerName);
		type("30");
		assertEquals("CD ", input().playerName);
		type("#");
		assertEquals("CD", input().playerName);
		assertFalse(input().deletePressed);
		GameRunner.sleep(1100);
		// After the pause, 3 starts a new letter instead of cycling the D.
		type("3");
		assertEquals("CDD", input().playerName);
		// Only seven of the ten letters are kept, so the name stops at ten chars.
		type("2323232323");
		assertEquals("CDDADADADA", input().playerName);
		type("K");
		assertEquals(9, CricketGame.state);
		assertEquals(77, input().scores[input().newEntry]);

		input().submitScore(5);
		// With a name of one space, K leads to state 16 instead of 9.
		type("0K");
		assertEquals(16, CricketGame.state);
		assertTrue(CricketGame.nameMissing);
	}
}
