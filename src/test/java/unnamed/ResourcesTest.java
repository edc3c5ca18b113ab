package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The text table, the player names and the font rules, as the running game loads them. */
public class ResourcesTest {

	@BeforeClass
	public static void startGame() {
		GameRunner.start();
		GameRunner.await("the resources", new GameRunner.Condition() {
			public boolean holds() {
				// The tests need both the text table and the font's tile bank before any of them
				// runs.
				return MainCanvas.textTable != null && MainCanvas.tileBankA != null;
			}
		});
	}

	@Test
	public void textTableHoldsTheForcedTexts() {
		TextTable t = MainCanvas.textTable;
		int[] ids = { 1, 2, 3, 99, 98, 57, 64, 78, 79, 80 };
		String[] texts = { "Back", "Yes", "No", "out", "not out", "Next", "Ok", "PERFECT", "EARLY", "LATE" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(texts[i], t.getString(ids[i]));
		// Text 51 holds PERFECT after its start, text 29 is a long text, and id 9 has no text, so
		// it gives null.
		assertTrue(t.getString(51).indexOf("PERFECT") > 0);
		assertTrue(t.getString(29).length() > 50);
		assertNull(t.getString(9));
	}

	@Test
	public void playerNamesComeTeamByTeam() {
		// 154 names are 14 teams of 11, indexed as team * 11 + player.
		assertEquals(154, Constants.stringCount);
		for (int i = 0; i < 154; i++) {
			String name = CricketGame.getPlayerName(i);
			assertTrue("name " + i, name.length() > 0 && name.length() <= 10);
		}
		assertEquals("Sharma", CricketGame.getPlayerName(0)); // INDIA
		assertTrue(CricketGame.getPlayerName(6 * 11 + 3).startsWith("Al ")); // UAE
		assertEquals("Munro", CricketGame.getPlayerName(13 * 11 + 10)); // SCOTLAND
	}

	@Test
	public void findCharGivesTheLastMatch() {
		// In the first 8 characters of "to be or", the last space is at index 5, not the first one
		// at 2.
		assertEquals(5, TextUtil.findChar("to be or", ' ', 0, 8));
	}

	@Test(timeout = 20000)
	public void wrapBreaksAtTheLastSpaceThatFits() {
		final Vector lines = new Vector();
		// The font records each substring it is asked to draw, so the lines that wrap made can be
		// checked one by one.
		final SpriteLoader font = new SpriteLoader() {
			public void drawSubstring(Graphics g, String s, int start, int len, int x, int y, int anchor) {
				lines.addElement(s.substring(start, start + len));
			}
		};
		font.setFont(MainCanvas.tileBankA);
		String text = "Reach the target runs within the overs and press the key when the ball reaches the spot";
		int width = 100;
		TextLayout layout = new TextLayout(null);
		layout.wrap(font, text, width);
		layout.draw(Image.createImage(240, 320).getGraphics(), 0, 0, Graphics.TOP | Graphics.LEFT);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// Each line fits the width, and adding the next line's first word would overflow it,
			// so no break comes early.
			assertTrue(line, font.stringWidth(line) <= width);
			if (i + 1 < lines.size()) {
				String next = (String) lines.elementAt(i + 1);
				String word = next.indexOf(' ') < 0 ? next : next.substring(0, next.indexOf(' '));
				assertTrue(line, font.stringWidth(line + " " + word) > width);
			}
			joined.append(i > 0 ? " " : "").append(line);
		}
		// Joining the lines with single spaces gives the text back, so only the spaces at the
		// breaks are dropped.
		assertEquals(text, joined.toString());
		assertTrue(lines.size() > 2);
		// narrower than one letter: a letter a line
		assertEquals(3, layout.wrap(font, "ABC", 0));
	}

	@Test
	public void paddingGlyphIsBlankButTakesSpace() {
		SpriteLoader font = new SpriteLoader();
		font.setFont(MainCanvas.tileBankA);
		// The backtick glyph is at least one pixel wide.
		assertTrue(font.charWidth('`') >= 1);
		assertFalse(drawsNothing(font, "W"));
		assertTrue(drawsNothing(font, "````"));
	}

	private static boolean drawsNothing(SpriteLoader font, String s) {
		Image img = Image.createImage(20, 20);
		Graphics g = img.getGraphics();
		// On the black background, any pixel with colour bits set was drawn by the font. The
		// 0xFFFFFF mask ignores alpha.
		g.setColor(0);
		g.fillRect(0, 0, 20, 20);
		font.drawText(g, s, 2, 2, Graphics.TOP | Graphics.LEFT);
		int[] px = new int[400];
		img.getRGB(px, 0, 20, 0, 0, 20, 20);
		for (int i = 0; i < px.length; i++)
			if ((px[i] & 0xFFFFFF) != 0)
				return false;
		return true;
	}
}
