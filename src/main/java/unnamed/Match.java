package unnamed;

/** One fixture of the tournament: two teams and the venue. */
public class Match {

	final Tournament owner;
	public int teamA = -1;
	public int teamB = -1;
	public String description;

	public Match(Tournament owner) {
		this.owner = owner;
	}

	public void setMatch(int teamA, int teamB, String venue) {
		this.teamA = teamA;
		this.teamB = teamB;
		this.description = venue;
	}

	public void copyFrom(Match match) {
		setMatch(match.teamA, match.teamB, match.description);
	}
}
