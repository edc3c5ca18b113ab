package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

/**
 * The online high scores: a request to the score server (the
 * Online-Scores-URL property) run in its own thread, and the screen shown
 * meanwhile. Menu 7 fetches the table (GET url), menu 12 sends the player's
 * name and score (GET url?name=..&score=..); the server answers the table,
 * one "name,score" line per entry, best first.
 */
public class Overlay implements Runnable {

	// the menu the request is for, set on every menu change
	public static int currentMenu;

	public static final int MAX_ROWS = 10;
	// frames to wait for an answer before giving up
	private static final int TIMEOUT_TICKS = 400;

	public boolean finished;
	public Object data;

	private CricketGame game;
	private TextLayout message;
	private int messageId = -1;
	private int job;
	boolean failed;
	// the running request; a cancelled or timed out one keeps no result
	private int request;

	public Overlay(CricketGame game) {
		this.game = game;
	}

	public void start() {
		finished = false;
		failed = false;
		data = null;
		CricketGame.requestCancelled = false;
		CricketGame.elapsedTicks = 0;
		job = currentMenu;
		// Each start gets a new number; a thread whose number is no longer current throws its
		// answer away.
		request++;
		new Thread(this).start();
	}

	public void run() {
		int id = request;
		String url = GameMIDlet.featureTarget;
		if (job == 12) {
			// The name and score are appended with '?' or '&', depending on whether the URL
			// already has a query.
			url += (url.indexOf('?') < 0 ? "?" : "&") + "name=" + encode(CricketGame.renderer.playerName)
					+ "&score=" + CricketGame.renderer.score;
		}
		String[][] rows = null;
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			// Any answer but 200 leaves rows null, which counts as failed.
			if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
				in = connection.openInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[256];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					body.write(buffer, 0, n);
				}
				rows = parse(new String(body.toByteArray(), "UTF-8"));
			}
		} catch (Exception e) {
			System.out.println("score server: " + e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				// nothing left to do
			}
		}
		synchronized (this) {
			// A cancelled or superseded request sets neither failed nor finished, and keeps no
			// data.
			if (id != request || CricketGame.requestCancelled) {
				return;
			}
			if (rows == null) {
				failed = true;
				return;
			}
			data = rows;
			if (job == 7) {
				// Only the fetch fills the table that Input.paint shows for state 7; a
				// submission's answer stays in data.
				CricketGame.renderer.onlineRows = rows;
			}
			finished = true;
		}
	}

	// the table in the answer: {name, score} per line, at most 10
	static String[][] parse(String text) {
		Vector rows = new Vector();
		int start = 0;
		// Only the first ten good lines are taken; blank or bad lines are skipped and do not
		// count.
		while (start < text.length() && rows.size() < MAX_ROWS) {
			int end = text.indexOf('\n', start);
			if (end == -1) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			start = end + 1;
			// The last comma splits the line, so names may hold commas: "Ann, Lee,1200" gives name
			// "Ann, Lee" and score "1200".
			int comma = line.lastIndexOf(',');
			if (comma <= 0) {
				continue;
			}
			String score = line.substring(comma + 1).trim();
			try {
				// The score stays a string but must parse as a long, or the line is skipped.
				Long.parseLong(score);
			} catch (NumberFormatException e) {
				continue;
			}
			rows.addElement(new String[] { line.substring(0, comma).trim(), score });
		}
		String[][] result = new String[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	// percent-encodes the UTF-8 bytes of all but letters, digits and -_.~
	static String encode(String s) {
		StringBuffer out = new StringBuffer();
		try {
			byte[] bytes = s.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				int b = bytes[i] & 0xFF;
				if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_'
						|| b == '.' || b == '~') {
					out.append((char) b);
				} else {
					// A space becomes %20, and 'é' becomes %C3%A9.
					out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// every device has UTF-8
		}
		return out.toString();
	}

	// the whole screen: title, "please wait" or the outcome, soft key Back
	public void draw(Graphics g) {
		int w = CricketGame.screenWidth;
		int h = CricketGame.screenHeight;
		synchronized (this) {
			// The timeout counts drawn frames, not time. Bumping request makes the late thread
			// drop its answer.
			if (!finished && !failed && ++CricketGame.elapsedTicks > TIMEOUT_TICKS) {
				failed = true;
				request++;
			}
		}
		g.setClip(0, 0, w, h);
		MenuView.fillBackground(g);
		MenuView.drawBottomBox(g);
		MainCanvas.spriteSheet.setFont(MainCanvas.tileBankB);
		MainCanvas.spriteSheet.drawText(g, MainCanvas.textTable.getString(49), w >> 1, GameTuning.titleY, 17);
		MenuView.fillBand(g);
		// 5 after a failure, 4 while waiting, 7 after a submission; a finished fetch shows no
		// message here.
		int id = failed ? 5 : !finished ? 4 : job == 12 ? 7 : -1;
		if (id != -1) {
			int width = w - 2 * GameTuning.frameInset;
			if (message == null) {
				message = new TextLayout(MainCanvas.instance);
			}
			// The text is wrapped again only when the message changes.
			if (id != messageId) {
				message.wrap(MainCanvas.spriteSheet, MainCanvas.textTable.getString(id), width);
				messageId = id;
			}
			int lines = message.getLineCount();
			message.draw(g, GameTuning.frameInset, (h - lines * MainCanvas.spriteSheet.getHeight() * 3 / 2) >> 1, 17);
		}
		game.drawSoftKeys(-1, 1, g, false);
	}
}
