package unnamed;

import java.util.Random;

public class Randomizer {

	private final Random random = new Random();

	// a non-negative random number
	public int nextInt() {
		return random.nextInt() >>> 1;
	}
}
