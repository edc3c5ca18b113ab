package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The main menu of eight items that the More-Games property gives, through the real MIDlet. */
public class MoreGamesTest {

	private Graphics screen;
	private MenuView menu;

	// the carousel shows the selected item between its two neighbours
	private void assertDrawn(int selected) {
		assertEquals(selected, menu.menuItems[0].selected);
		// With eight items, (selected + 7) % 8 is the item to the left, so from 0 it is 7.
		assertEquals("left neighbour", (selected + 7) % 8, MenuView.leftArrowIndex);
		assertEquals("right neighbour", (selected + 1) % 8, MenuView.rightArrowIndex);
		// Painting runs the draw of the selected item and its wrapped neighbours.
		menu.paintMode(screen, 0);
	}

	// opens the item and answers its question No
	private void openAndAnswerNo(int item, int question) {
		GameRunner.key(GameRunner.FIRE);
		assertEquals(question, GameScreen.currentState);
		GameRunner.key(GameRunner.SOFT_RIGHT);
		assertEquals("No returns to the menu", 0, GameScreen.currentState);
		assertDrawn(item);
	}

	@Test
	public void theEightItemsTurnRoundBothWaysAndAskFirst() throws Exception {
		// The More-Games property adds an eighth item.
		GameRunner.startWithProperties("More-Games: http://localhost:8766/more\n");
		GameRunner.toMainMenu();
		menu = ((GameScreen) GameEngine.instance.screens[1]).scene;
		screen = Image.createImage(240, 320).getGraphics();
		assertEquals(8, menu.menuItems[0].itemCount);
		assertDrawn(0);
		for (int i = 1; i <= 8; i++) {
			GameRunner.key(GameRunner.RIGHT);
			assertDrawn(i % 8);
		}
		for (int i = 7; i >= 6; i--) {
			GameRunner.key(GameRunner.LEFT);
			assertDrawn(i);
		}
		// With the property set, item 6 asks question 15 and Exit moves to item 7, which asks
		// question 4.
		openAndAnswerNo(6, 15);
		GameRunner.key(GameRunner.RIGHT);
		openAndAnswerNo(7, 4);
		for (int i = 0; i <= 7; i++) {
			GameRunner.key(GameRunner.RIGHT);
			assertDrawn(i);
		}
		// The loop runs i down to -1 so the last LEFT crosses from 0 back to 7.
		for (int i = 6; i >= -1; i--) {
			GameRunner.key(GameRunner.LEFT);
			assertDrawn((i + 8) % 8);
		}
	}
}
