/*
 * Keeps two record stores, each holding a single record: the six-row score table and a snapshot of
 * the running tournament. A tournament's score goes through submitScore, then typeKey builds a
 * name by phone-keypad multi-tap. confirm inserts the name into the sorted table, saves both
 * stores and picks the next game state. paintEntry and paint draw the entry keypad and the tables,
 * and they also place the touch boxes for the keys they draw.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.GameMIDlet;

/**
 * The saved data and the high scores: the running tournament (record store
 * "CricketSave"), the table of the six best scores ("CricketScores"), the
 * name entry with a phone keypad after a tournament and the score tables.
 */
public class Input {

	// Back from the scores goes to the main menu
	public static boolean returnToMenu;

	/**
	 * Bounds both the rows read back by loadRecords and the rows insert keeps.
	 */
	public static final int TABLE_SIZE = 6;
	public static final int NAME_LENGTH = 10;
	private static final String SCORES = "CricketScores";
	private static final String SAVE = "CricketSave";
	/**
	 * Indexed by digit. 0 and 1 have no letters: typeKey turns 0 into a space and ignores 1.
	 */
	private static final String[] LETTERS = { "", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ" };
	/**
	 * Entry k is the label of digit k + 1; 0 and # are labelled in paintEntry.
	 */
	private static final String[] KEY_LABELS = { "1", "2 ABC", "3 DEF", "4 GHI", "5 JKL", "6 MNO", "7 PQRS", "8 TUV", "9 WXYZ" };

	public String playerName = "";
	public long score;
	public boolean deletePressed;

	// the local table, best first
	String[] names = new String[TABLE_SIZE];
	/**
	 * Parallel to names, sorted highest first; only the first count rows are valid.
	 */
	long[] scores = new long[TABLE_SIZE];
	int count;
	// the row of the last entry, -1 if it did not make the table
	int newEntry = -1;
	// the online table: {name, score} per row, set by Overlay
	public String[][] onlineRows;

	private CricketGame game;
	// the key whose letter is still cycling, -1 if none
	private int pendingKey = -1;
	private int tapCount;
	private long lastTap;
	private boolean cursorOn;

	public Input(MainCanvas canvas, CricketGame game) {
		this.game = game;
	}

	public void initialize() {
		loadRecords();
		CricketGame.hasSavedTournament = readRecord(SAVE) != null;
	}

	public void refresh() {
		loadRecords();
	}

	// forgets the name entry and the online rows; the saved data stays
	public void clear() {
		playerName = "";
		pendingKey = -1;
		deletePressed = false;
		newEntry = -1;
		onlineRows = null;
	}

	public void loadSaved() {
		byte[] data = readRecord(SAVE);
		if (data == null) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			Tournament t = CricketGame.tournament;
			// The read order must match tournamentBytes field for field. seeds and matchOrder are
			// not stored with a length, so those arrays must already have the size they had when
			// saved.
			t.stage = in.readInt();
			t.matchCount = in.readInt();
			t.teamCount = in.readInt();
			t.currentMatch = in.readInt();
			t.finished = in.readBoolean();
			for (int i = 0; i < t.seeds.length; i++) {
				t.seeds[i] = in.readInt();
			}
			for (int i = 0; i < t.matchOrder.length; i++) {
				t.matchOrder[i] = in.readInt();
			}
			int n = in.readInt();
			// A stored count of -1 stands for a null array, so it comes back as null rather than
			// an empty one.
			t.matches = n < 0 ? null : new Match[n];
			for (int i = 0; i < n; i++) {
				t.matches[i] = new Match(t);
				t.matches[i].setMatch(in.readInt(), in.readInt(), readString(in));
			}
			n = in.readInt();
			t.teams = n < 0 ? null : new PlayerRank[n];
			for (int i = 0; i < n; i++) {
				PlayerRank p = new PlayerRank(t);
				p.teamId = in.readInt();
				p.teamName = readString(in);
				p.played = in.readInt();
				p.wins = in.readInt();
				p.losses = in.readInt();
				p.draws = in.readInt();
				p.points = in.readInt();
				p.rank = in.readInt();
				p.region = in.readInt();
				t.teams[i] = p;
			}
			CricketGame.selectedTeam = in.readInt();
			CricketGame.playerRow = in.readInt();
			CricketGame.selectedOpponent = in.readInt();
			CricketGame.playerOut = in.readBoolean();
			CricketGame.tournamentScore = in.readLong();
			CricketGame.maxRounds = in.readInt();
			// Marking the tournament as started makes the next saveRecords write it back.
			CricketGame.tournamentStarted = true;
			CricketGame.matchState.setValue(0, CricketGame.selectedTeam);
			CricketGame.matchState.setValue(1, CricketGame.selectedOpponent);
		} catch (IOException e) {
			System.out.println("saved tournament unreadable: " + e);
		}
	}

	// reads the table only, never the tournament
	public void loadRecords() {
		// count is reset first, so a missing store gives an empty table. A read that fails partway
		// keeps the rows read before the failure.
		count = 0;
		byte[] data = readRecord(SCORES);
		if (data == null) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			int n = in.readInt();
			// Stops at TABLE_SIZE even if the stored count is larger.
			for (int i = 0; i < n && i < TABLE_SIZE; i++) {
				names[i] = in.readUTF();
				scores[i] = in.readLong();
				count = i + 1;
			}
		} catch (IOException e) {
			System.out.println("score table unreadable: " + e);
		}
	}

	// writes the table; in a tournament also saves it, or removes the save once it is over
	public void saveRecords() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(count);
			for (int i = 0; i < count; i++) {
				out.writeUTF(names[i]);
				out.writeLong(scores[i]);
			}
			writeRecord(SCORES, bytes.toByteArray());
			// a quick match leaves the saved tournament alone
			if (CricketGame.playMode == 0) {
				if (CricketGame.tournamentStarted) {
					writeRecord(SAVE, tournamentBytes());
				} else {
					try {
						RecordStore.deleteRecordStore(SAVE);
					} catch (RecordStoreException e) {
						// there was none
					}
				}
			}
		} catch (Exception e) {
			System.out.println("could not save: " + e);
		}
		// The flag is taken from the store itself, so it reflects whether the write or delete
		// really happened.
		CricketGame.hasSavedTournament = readRecord(SAVE) != null;
	}

	private byte[] tournamentBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		Tournament t = CricketGame.tournament;
		out.writeInt(t.stage);
		out.writeInt(t.matchCount);
		out.writeInt(t.teamCount);
		out.writeInt(t.currentMatch);
		out.writeBoolean(t.finished);
		for (int i = 0; i < t.seeds.length; i++) {
			out.writeInt(t.seeds[i]);
		}
		for (int i = 0; i < t.matchOrder.length; i++) {
			out.writeInt(t.matchOrder[i]);
		}
		// -1 marks a null array, as opposed to 0 for an empty one; loadSaved relies on this.
		int n = t.matches == null ? -1 : t.matches.length;
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			out.writeInt(t.matches[i].teamA);
			out.writeInt(t.matches[i].teamB);
			writeString(out, t.matches[i].description);
		}
		n = t.teams == null ? -1 : t.teams.length;
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			PlayerRank p = t.teams[i];
			out.writeInt(p.teamId);
			writeString(out, p.teamName);
			out.writeInt(p.played);
			out.writeInt(p.wins);
			out.writeInt(p.losses);
			out.writeInt(p.draws);
			out.writeInt(p.points);
			out.writeInt(p.rank);
			out.writeInt(p.region);
		}
		out.writeInt(CricketGame.selectedTeam);
		out.writeInt(CricketGame.playerRow);
		out.writeInt(CricketGame.selectedOpponent);
		out.writeBoolean(CricketGame.playerOut);
		out.writeLong(CricketGame.tournamentScore);
		out.writeInt(CricketGame.maxRounds);
		return bytes.toByteArray();
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		// A presence flag comes first, because writeUTF cannot write null.
		out.writeBoolean(s != null);
		if (s != null) {
			out.writeUTF(s);
		}
	}

	private static String readString(DataInputStream in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	// the only record of a store, null if there is none
	private static byte[] readRecord(String store) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(store, false);
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			// Only the first record is read; writeRecord keeps each store at one record by
			// overwriting it.
			byte[] data = e.hasNextElement() ? e.nextRecord() : null;
			e.destroy();
			return data;
		} catch (RecordStoreException e) {
			return null;
		} finally {
			close(rs);
		}
	}

	private static void writeRecord(String store, byte[] data) throws RecordStoreException {
		// Creates the store when it does not exist. It then overwrites the first record if there
		// is one, otherwise it adds it.
		RecordStore rs = RecordStore.openRecordStore(store, true);
		try {
			RecordEnumeration e = rs.enumerateRecords(null, null, false);
			if (e.hasNextElement()) {
				rs.setRecord(e.nextRecordId(), data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			e.destroy();
		} finally {
			close(rs);
		}
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (RecordStoreException e) {
				// already closed
			}
		}
	}

	// the online high scores are switched on by the application properties
	static boolean isOnline() {
		return GameMIDlet.featureFlag.equals("true") && GameMIDlet.featureTarget != null
				&& !GameMIDlet.featureTarget.equals("");
	}

	// starts the name entry for a tournament's score
	public void submitScore(long score) {
		this.score = score;
		playerName = "";
		pendingKey = -1;
		deletePressed = false;
	}

	// commits a cycling letter after a second; blinks the cursor
	public void update() {
		long now = System.currentTimeMillis();
		// A letter still cycling is committed one second after its last tap, and the next tap of
		// that key then starts a new letter.
		if (pendingKey != -1 && now - lastTap >= 1000) {
			pendingKey = -1;
		}
		// Toggles every 400 ms: on for 0 to 399, off for 400 to 799, and so on.
		cursorOn = (now / 400) % 2 == 0;
	}

	/**
	 * Codes 48 to 57 are the characters '0' to '9', 35 is '#', which deletes, and 27 confirms the
	 * name. Any other code is ignored.
	 */
	public void typeKey(int key) {
		if (key == 27) {
			confirm();
			return;
		}
		if (key == 35) {
			deletePressed = false;
			pendingKey = -1;
			if (playerName.length() > 0) {
				playerName = playerName.substring(0, playerName.length() - 1);
			}
			return;
		}
		if (key < 48 || key > 57) {
			return;
		}
		int digit = key - 48;
		long now = System.currentTimeMillis();
		int length = playerName.length();
		// Multi-tap: the same key within a second replaces the last character with the next
		// letter. Tapping 2 gives "A", a second tap makes tapCount 1 and gives "B", a third gives
		// "C", and a fourth gives tapCount 3 % 3 = 0, so "A" again. This replaces a character, so
		// it needs no length check.
		if (digit >= 2 && digit == pendingKey && now - lastTap < 1000) {
			String letters = LETTERS[digit];
			tapCount++;
			playerName = playerName.substring(0, length - 1) + letters.charAt(tapCount % letters.length());
		} else {
			pendingKey = -1;
			// New characters stop at NAME_LENGTH, and 1 adds nothing. A 0 adds a space and leaves
			// no key cycling.
			if (length < NAME_LENGTH && digit != 1) {
				if (digit == 0) {
					playerName += " ";
				} else {
					pendingKey = digit;
					tapCount = 0;
					playerName += LETTERS[digit].charAt(0);
				}
			}
		}
		// Every digit, even one that added nothing, restarts the one-second window.
		lastTap = now;
	}

	private void confirm() {
		pendingKey = -1;
		String name = playerName.trim();
		// A blank or all-space name is not stored. The flag and state 16 return to the entry with
		// an empty name.
		if (name.length() == 0) {
			playerName = "";
			CricketGame.nameMissing = true;
			CricketGame.state = 16;
			return;
		}
		playerName = name;
		insert(name, score);
		saveRecords();
		// State 11 when online scores are switched on, otherwise 9, where paint marks the new row.
		CricketGame.state = isOnline() ? 11 : 9;
	}

	// puts the entry after those with the same or a better score
	private void insert(String name, long value) {
		int at = 0;
		// Goes past equal scores, so an older entry keeps its place. Example: with scores 500,
		// 300, 300, a new 300 lands at row 3.
		while (at < count && scores[at] >= value) {
			at++;
		}
		// A score that is only beaten or matched by a full table gives at = 6, so newEntry is -1
		// and the table stays as it is.
		newEntry = at < TABLE_SIZE ? at : -1;
		if (newEntry == -1) {
			return;
		}
		// When the table is full the shift starts at row 5, so the lowest row falls off. With at =
		// 2, rows 4, 3 and 2 move down to 5, 4 and 3.
		for (int i = Math.min(count, TABLE_SIZE - 1); i > at; i--) {
			names[i] = names[i - 1];
			scores[i] = scores[i - 1];
		}
		names[at] = name;
		scores[at] = value;
		if (count < TABLE_SIZE) {
			count++;
		}
	}

	// the name entry: prompt, name, keypad (touch slots 6..16) and soft keys
	public void paintEntry(Graphics g) {
		int w = CricketGame.screenWidth;
		int h = CricketGame.screenHeight;
		SpriteLoader font = MainCanvas.spriteSheet;
		g.setClip(0, 0, w, h);
		MenuView.drawBottomBox(g);
		font.setFont(MainCanvas.tileBankB);
		font.drawText(g, MainCanvas.textTable.getString(8), w >> 1, GameTuning.titleY, 17);

		int fontHeight = font.getHeight();
		int boxTop = GameTuning.frameTop + GameTuning.frameHeight + 6;
		int boxHeight = fontHeight + 8;
		game.drawBorderBox(g, GameTuning.frameInset, boxTop, w - 2 * GameTuning.frameInset, boxHeight, 0);
		font.drawText(g, playerName, w >> 1, boxTop + 4, 17);
		// The cursor shows only when no letter is cycling and the name still has room. It sits
		// just right of the centred text, at (w + text width) / 2 + 1.
		if (pendingKey == -1 && cursorOn && playerName.length() < NAME_LENGTH) {
			g.setColor(0xFFFFFF);
			g.fillRect((w + font.stringWidth(playerName)) / 2 + 1, boxTop + 4 + fontHeight - 2, 6, 2);
		}

		// 3 x 4 keys, their 80 x 40 touch boxes apart and above the soft keys
		int bottom = h - MainCanvas.buttonMarginY - 1;
		// Rows are a button high plus one, or less if four rows do not fit between the name box
		// and the bottom.
		int rowStep = Math.min(MainCanvas.buttonHeight + 1, (bottom - boxTop - boxHeight - 4) / 4);
		int colStep = w >= 3 * MainCanvas.buttonWidth ? MainCanvas.buttonWidth + 1 : w / 3;
		// Centres the three columns across the screen.
		int left = (w - 3 * colStep + 1) / 2;
		int top = bottom - 4 * rowStep;
		font.setFont(MainCanvas.tileBankA);
		for (int k = 0; k < 11; k++) {
			int digit = k < 9 ? k + 1 : k == 9 ? 0 : -1;
			int slot = k < 9 ? 6 + k : k == 9 ? 15 : 16;
			// Digits 1 to 9 fill rows 0 to 2. 0 and # sit in row 3 at columns 1 and 2, since k - 8
			// gives 1 and 2.
			int col = k < 9 ? k % 3 : k - 8;
			int row = k < 9 ? k / 3 : 3;
			int x = left + col * colStep;
			int y = top + row * rowStep;
			// Touch boxes are set while painting, so the taps match the layout just drawn.
			MainCanvas.buttonX[slot] = x;
			MainCanvas.buttonY[slot] = y;
			g.setColor(0x2290ED);
			g.fillRect(x + 1, y + 1, colStep - 2, rowStep - 2);
			g.setColor(digit != -1 && digit == pendingKey ? 0x2290ED : 0x3548);
			g.fillRect(x + 3, y + 3, colStep - 6, rowStep - 6);
			String label = k < 9 ? KEY_LABELS[k] : k == 9 ? "0 SPACE" : "# DEL";
			font.drawText(g, label, x + (colStep >> 1), y + ((rowStep - font.getHeight()) >> 1), 17);
		}
		game.drawSoftKeys(64, 1, g, false);
	}

	// a whole score screen: 6 local, 7 online, 9 local with the new entry marked
	public void paint(Graphics g, int st) {
		int w = CricketGame.screenWidth;
		int h = CricketGame.screenHeight;
		SpriteLoader font = MainCanvas.spriteSheet;
		g.setClip(0, 0, w, h);
		MenuView.fillBackground(g);
		MenuView.drawBottomBox(g);
		font.setFont(MainCanvas.tileBankB);
		// Text 49 heads the online table, 46 the local one when online scores are on, and 18
		// otherwise.
		int title = st == 7 ? 49 : st == 6 && isOnline() ? 46 : 18;
		font.drawText(g, MainCanvas.textTable.getString(title), w >> 1, GameTuning.titleY, 17);
		MenuView.fillBand(g);

		int rows = count;
		if (st == 7) {
			rows = onlineRows == null ? 0 : onlineRows.length;
		}
		int top = GameTuning.bodyTop + (GameTuning.frameInset >> 1) + 6;
		int space = h - 2 * GameTuning.bodyTop - 12;
		int pitch = font.getHeight() * 3 / 2;
		// If rows at 1.5 font heights do not fit, font A is used and the spacing is squeezed to
		// space / rows, but never below its height plus one.
		if (rows * pitch > space) {
			font.setFont(MainCanvas.tileBankA);
			pitch = Math.max(font.getHeight() + 1, space / Math.max(rows, 1));
		}
		int margin = GameTuning.frameInset;
		for (int i = 0; i < rows; i++) {
			String name = st == 7 ? onlineRows[i][0] : names[i];
			String value = st == 7 ? onlineRows[i][1] : String.valueOf(scores[i]);
			int y = top + i * pitch;
			if (st == 9 && i == newEntry) {
				g.setColor(0x2290ED);
				g.fillRect(margin - 4, y - 2, w - 2 * margin + 8, font.getHeight() + 4);
			}
			font.drawText(g, (i + 1) + ".", margin, y, 20);
			// Names start after the width of "10. ", so rank numbers of up to two digits do not
			// overlap them.
			font.drawText(g, name, margin + font.stringWidth("10. "), y, 20);
			// Right-aligned by subtracting the text's width, because anchor 20 is TOP | LEFT.
			font.drawText(g, value, w - margin - font.stringWidth(value), y, 20);
		}
		game.drawSoftKeys(-1, 1, g, false);
	}
}
