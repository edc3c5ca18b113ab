package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * The sound bank: one MIDI player per slot, all played on channel 0.
 * A player that cannot be made leaves its slot silent. A looping entry
 * counts as playing until stopped, a one-shot until END_OF_MEDIA or about
 * its duration (1 s if unknown).
 */
public class MenuOverlay implements PlayerListener {
	private final Player[] players;
	private final int[] loops;
	private final boolean[] loaded;
	private boolean enabled = true;
	private int current = -1;
	private long endTime;

	public MenuOverlay(MainCanvas canvas, int slots) {
		players = new Player[slots];
		loops = new int[slots];
		loaded = new boolean[slots];
	}

	// kind is always 1: a MIDI file
	public void setEntry(int slot, int resId, int loopCount, int kind) {
		// The slot counts as loaded even when its player cannot be made, so isLoaded does not mean
		// the slot can play.
		loaded[slot] = true;
		loops[slot] = loopCount;
		Player p = null;
		try {
			p = Manager.createPlayer(new ByteArrayInputStream(ResourceLoader.loadBytes(resId)), "audio/midi");
			p.realize();
			p.prefetch();
			p.setLoopCount(loopCount);
			p.addPlayerListener(this);
			players[slot] = p;
		} catch (Throwable t) {
			if (p != null)
				p.close();
			players[slot] = null;
		}
	}

	public boolean isLoaded(int slot) {
		return loaded[slot];
	}

	public boolean isPlaying(int channel) {
		// This is a local copy, since the listener thread may reset current at any time.
		int c = current;
		// A loop count of -1 never ends by time, only by stop; a one-shot ends at endTime.
		if (c >= 0 && loops[c] != -1 && System.currentTimeMillis() >= endTime)
			current = c = -1;
		return c >= 0;
	}

	// plays the slot on channel 0, stopping what played there
	public void setValue(int channel, byte slot) {
		// Everything is stopped first, so at most one sound plays.
		stop(-1);
		Player p = players[slot];
		if (!enabled || p == null)
			return;
		try {
			// A failed rewind still lets start be tried.
			p.setMediaTime(0);
		} catch (Throwable t) {
		}
		try {
			p.start();
			long d = p.getDuration();
			// getDuration is in microseconds: 2,500,000 gives 2500 ms.
			endTime = System.currentTimeMillis() + (d > 0 ? d / 1000 : 1000);
			current = slot;
		} catch (Throwable t) {
		}
	}

	// -1 stops every channel; there is only channel 0
	public void stop(int channel) {
		for (int i = 0; i < players.length; i++) {
			try {
				if (players[i] != null)
					players[i].stop();
			} catch (Throwable t) {
			}
		}
		current = -1;
	}

	public void setEnabled(boolean on) {
		enabled = on;
		if (!on)
			stop(-1);
	}

	public void release() {
		stop(-1);
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null)
				players[i].close();
			players[i] = null;
			loaded[i] = false;
		}
	}

	public void playerUpdate(Player player, String event, Object data) {
		int c = current;
		// Only the current sound is cleared; an END_OF_MEDIA from a player already replaced is
		// ignored.
		if (PlayerListener.END_OF_MEDIA.equals(event) && c >= 0 && players[c] == player)
			current = -1;
	}
}
