package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The game on a square screen, 240 by 240. */
public class SquareScreenTest {

	@Test
	public void theShotsTakeTheirLengthsFromTheSquareScreen() {
		GameRunner.start("--resizableDevice", "240", "240");
		GameRunner.toMainMenu();
		assertEquals(240, CricketGame.screenHeight);
		// On the square screen, minSize equals the 240 side.
		assertEquals(240, CricketGame.minSize);
	}
}
