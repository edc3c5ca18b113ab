package unnamed;

/**
 * Holds a sound bank for CricketScreen.soundPlayer, released when the
 * match screen unloads.
 */
public class SoundManager {
	public MenuOverlay player;
}
