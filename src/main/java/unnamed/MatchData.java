package unnamed;

/** The scorecard of the chase: the batters and the bowlers. */
public class MatchData {

	// the players of a team; ten wickets end the innings
	public int inningsCount = 11;
	// the number of bowlers, counted before reset()
	public int playerTotal;
	public Bowler[] players;
	public Batter[] batters;

	public static class Bowler {
		public int playerIndex;
		public int wickets;
		public int ballsBowled;
		public int runsConceded;
		public int hatTrickStage;
		public int firstWicketBall;
		public boolean hatTrickOn;
	}

	public static class Batter {
		public int runs;
		public int balls;
		public int fours;
		public int sixes;
		public String status = "";
		public boolean fiftyReached;
		public boolean hundredReached;

		public void reset() {
			runs = balls = fours = sixes = 0;
			fiftyReached = hundredReached = false;
		}
	}

	public void reset() {
		players = new Bowler[playerTotal];
		for (int i = 0; i < playerTotal; i++) {
			players[i] = new Bowler();
		}
		batters = new Batter[inningsCount];
		for (int i = 0; i < inningsCount; i++) {
			batters[i] = new Batter();
		}
	}
}
