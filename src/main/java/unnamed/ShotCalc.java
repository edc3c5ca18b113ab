package unnamed;

/** Picks the stroke for a ball from where it pitches. */
public class ShotCalc {

	// 1: the stroke goes to the batsman's leg side (fielder 0), 0: to the off side
	public static int direction;

	// the stroke: the length row of the pitching spot (0 short .. 3 full), one more on the leg side
	public static int computeDirection(int targetX, int targetY, int legSide) {
		int row = (targetY - Pitch.laneTop) / Math.max(1, GameTuning.laneSpacing);
		row = Math.max(0, Math.min(3, row));
		return legSide == 1 ? row + 1 : row;
	}
}
