package unnamed;

import javax.microedition.lcdui.Image;

public class ResourceLoader {
	public static Image getImage(int id) { return Image.createImage(1, 1); }
	public static byte[] loadBytes(int id) { return new byte[] { '#' }; }
	public static TextTable loadTextTable(int id) { return new TextTable(); }
	public static Sprite[] loadSprites(int id) { return new Sprite[0]; }
	public static SpriteFrame[] loadFrames(int id) { return new SpriteFrame[6]; }
	public static void finishInit() { }
	public static void initAudio() { }
}
