package unnamed;

public class Sprite {
	public static void prepareAll(Sprite[] bank) { }
	public void setAlpha(int alpha) { }
}
