package unnamed;

public class SoundManager {
	public MenuOverlay player;
}
