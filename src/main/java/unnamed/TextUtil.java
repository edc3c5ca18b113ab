package unnamed;

public class TextUtil {

	// the last index i, from <= i < to, of the char c in s, or -1
	public static int findChar(String s, char c, int from, int to) {
		for (int i = to - 1; i >= from; i--) {
			if (s.charAt(i) == c) {
				return i;
			}
		}
		return -1;
	}
}
