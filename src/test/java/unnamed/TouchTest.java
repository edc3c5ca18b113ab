package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Taps, a swipe and hide/show, through MainCanvas's pointer and notify handlers. */
public class TouchTest {

	private static void swipe(int fromX, int toX, int y) {
		// The sleeps between press, drags and release let the game handle each event in turn.
		MainCanvas.instance.pointerPressed(fromX, y);
		GameRunner.sleep(100);
		MainCanvas.instance.pointerDragged((fromX + toX) / 2, y);
		GameRunner.sleep(100);
		MainCanvas.instance.pointerDragged(toX, y);
		GameRunner.sleep(100);
		MainCanvas.instance.pointerReleased(toX, y);
		GameRunner.sleep(200);
	}

	private static void awaitState(final int state) {
		GameRunner.await("state " + state, new GameRunner.Condition() {
			public boolean holds() {
				return CricketGame.state == state;
			}
		});
	}

	@Test
	public void theGameIsPlayedByTouch() {
		GameRunner.start();
		GameRunner.tap(120, 200);
		assertEquals("a tap leaves the splash", 1, GameEngine.instance.getCurrentScreen());
		MenuView menu = ((GameScreen) GameEngine.instance.screens[1]).scene;
		// A drag from x 180 to x 90 moves the carousel one item to the right.
		swipe(180, 90, 160);
		assertEquals("a swipe to the left turns the carousel on", 1, menu.menuItems[0].selected);
		GameRunner.tap(120, 170);
		assertEquals("the picture in the middle opens the quick match", 10, GameScreen.currentState);
		GameRunner.tap(215, 305);
		assertEquals("the Back soft key", 0, GameScreen.currentState);
		GameRunner.tap(120, 170);
		GameRunner.tap(120, 170);
		GameRunner.tap(120, 170);
		// Three taps step through the quick match screens to the match card, state 21.
		awaitState(21);
		GameRunner.tap(120, 160);
		GameRunner.tap(120, 160);
		GameRunner.tap(120, 160);
		awaitState(4);
		// Field slot 5 is where the pause button sits.
		GameRunner.tap(CricketScreen.fieldX[5] + 10, CricketScreen.fieldY[5] + 10);
		assertEquals("the pause button", 2, CricketGame.state);
		GameRunner.tap(MainCanvas.listX + 5, MainCanvas.itemY[0] + 10);
		assertEquals("Resume in the pause menu", 4, CricketGame.state);
		// Hiding the canvas mid-match pauses it, so after showNotify the game is in state 2, the
		// pause menu.
		MainCanvas.instance.hideNotify();
		GameRunner.sleep(200);
		MainCanvas.instance.showNotify();
		awaitState(2);
	}
}
