/*
 * A team's row in the standings: its id, its name and its win, loss, draw and points counters, all
 * public and set by callers. setSlot only assigns the team id.
 */
package unnamed;

/** A team's row in the tournament's standings. */
public class PlayerRank {

	final Tournament owner;
	public int teamId = -1;
	public String teamName;
	public int played;
	public int wins;
	public int losses;
	public int draws;
	public int points;
	public int rank;
	public int region;

	public PlayerRank(Tournament owner) {
		this.owner = owner;
	}

	public void setSlot(int teamId) {
		this.teamId = teamId;
	}

	public void setTeamName(String name) {
		teamName = name;
	}

	/**
	 * Copies every field except the final owner, so the row stays tied to its own tournament.
	 */
	public void copyFrom(PlayerRank other) {
		teamId = other.teamId;
		teamName = other.teamName;
		played = other.played;
		wins = other.wins;
		losses = other.losses;
		draws = other.draws;
		points = other.points;
		rank = other.rank;
		region = other.region;
	}
}
