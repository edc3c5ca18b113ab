package unnamed;

public class Constants {
	// the number of player names in the string list 53248: 14 teams of 11
	public static final int stringCount = 154;
}
