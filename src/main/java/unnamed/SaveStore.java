package unnamed;

/**
 * The two playing elevens: side 0 is the user's team, side 1 the opponent.
 * A team's players are its names 11 * team .. 11 * team + 10 in the string
 * list, in batting order.
 */
public class SaveStore {

	public static final int BOWLER = 2;
	// bats right-handed: stands unmirrored
	public static final int RIGHT_HANDED = 16;

	public final Side[] sides = { new Side(), new Side() };
	private final int[] teams = { -1, -1 };

	public static class Side {
		public final Player[] players = new Player[11];

		Side() {
			for (int i = 0; i < players.length; i++) {
				players[i] = new Player();
			}
		}
	}

	public static class Player {
		public int nameId;
		int roles;

		public boolean hasRole(int role) {
			return (roles & role) != 0;
		}
	}

	// remembers the team that plays on a side
	public void setValue(int side, int teamId) {
		teams[side] = teamId;
	}

	public void loadSide(int side, int teamId) {
		if (teamId == -1) {
			return;
		}
		teams[side] = teamId;
		for (int i = 0; i < 11; i++) {
			Player player = sides[side].players[i];
			player.nameId = teamId * 11 + i;
			// the last five bat low and bowl; every third is left-handed
			player.roles = (i >= 6 ? BOWLER : 0) | (i % 3 == 2 ? 0 : RIGHT_HANDED);
		}
	}
}
