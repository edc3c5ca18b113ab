package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import main.GameMIDlet;

/** The main menu and its jobs, played by keys through the real MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	private MenuView menu() {
		// Screen 1 is the menu screen, and its scene is the carousel.
		return ((GameScreen) GameEngine.instance.screens[1]).scene;
	}

	// the label of the carousel's selected item
	private String selectedLabel() {
		MenuItem page = menu().menuItems[0];
		// The selected index points into itemSlots, and the label comes from that slot's textId.
		return MainCanvas.textTable.getString(menu().itemSlots[page.selected].textId);
	}

	private void awaitLabel(final String label) {
		GameRunner.await(label, new GameRunner.Condition() {
			public boolean holds() {
				return label.equals(selectedLabel());
			}
		});
	}

	// turns the carousel to the item and opens it
	private void open(int item) {
		// Only RIGHT is pressed, so items to the left are reached by wrapping round.
		while (menu().menuItems[0].selected != item) {
			GameRunner.key(GameRunner.RIGHT);
		}
		GameRunner.key(GameRunner.FIRE);
	}

	private void back(int state) {
		GameRunner.key(GameRunner.SOFT_RIGHT);
		assertEquals(state, GameScreen.currentState);
	}

	private String title() {
		return MainCanvas.textTable.getString(menu().menuItems[GameScreen.currentState].titleId);
	}

	/**
	 * The order is fixed by name, a_ to d_. Each test starts on the menu where the last one left
	 * it, and d_ ends the MIDlet.
	 */
	@Test
	public void a_theGameStartsOnItsMainMenu() {
		GameRunner.start();
		assertEquals("the splash", 0, GameEngine.instance.getCurrentScreen());
		GameRunner.toMainMenu();
		assertEquals(1, CricketGame.activeScreen);
		assertEquals("TOURNAMENT", selectedLabel());
		GameRunner.key(GameRunner.LEFT);
		assertEquals("the carousel turns round", "EXIT", selectedLabel());
		// TOURNAMENT is left selected for the next test.
		GameRunner.key(GameRunner.RIGHT);
	}

	@Test
	public void b_soundIsSwitchedOnAndOff() {
		open(3);
		awaitLabel("SOUND ON");
		assertTrue(MainCanvas.audioEnabled);
		// The option picture follows the switch: titleImage when sound is on, footerImage when it
		// is off.
		assertSame(MenuView.titleImage, MenuView.optionImages[3]);
		GameRunner.key(GameRunner.FIRE);
		awaitLabel("SOUND OFF");
		assertFalse(MainCanvas.audioEnabled);
		assertSame(MenuView.footerImage, MenuView.optionImages[3]);
	}

	@Test
	public void c_helpAndAboutScrollAndGoBack() {
		open(4);
		assertEquals(2, GameScreen.currentState);
		assertEquals("HELP", title());
		GameRunner.key(GameRunner.DOWN);
		GameRunner.key(GameRunner.DOWN);
		GameRunner.key(GameRunner.UP);
		back(0);
		open(5);
		assertEquals(3, GameScreen.currentState);
		assertEquals("ABOUT", title());
		back(0);
	}

	@Test
	public void d_exitAsksFirst() {
		open(6);
		assertEquals(4, GameScreen.currentState);
		GameRunner.key(GameRunner.SOFT_RIGHT);
		assertEquals("No stays in the game", 0, GameScreen.currentState);
		open(6);
		GameRunner.key(GameRunner.SOFT_LEFT);
		// Yes ends the game, so the bridge's current MIDlet is no longer a GameMIDlet.
		GameRunner.await("the end of the game", new GameRunner.Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
			}
		});
	}
}
