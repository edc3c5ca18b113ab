package unnamed;

public class Settings {
	public static String registered = "NO";
	public static String nickname = "";
	public Settings(CricketGame game) { }
	public void open() { }
	public void put(String key, String value) { }
	public void close() { }
}
