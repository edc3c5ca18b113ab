package unnamed;

public class SpriteImage {
	public int[] data;
	public void load(int id, int[] colors) { }
	public void loadRecolored(int id, int[] colors, byte[][] palette) { }
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
}
