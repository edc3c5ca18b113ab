package unnamed;
public class ShotCalc {
	public static int direction;
	public static int computeDirection(int targetX, int targetY, int legSide) { return 0; }
}
