package unnamed;

public class TextTable {
	public String getString(int id) { return "?"; }
}
