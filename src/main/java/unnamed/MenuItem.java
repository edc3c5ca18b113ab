package unnamed;

/** The state of one menu page: its cursor, texts and targets. */
public class MenuItem {

	final MenuView owner;
	public int selected;
	public int scrollStart;
	public int itemCount;
	public int titleId;
	public int headerId;
	public int leftKey;
	public int rightKey;
	public int fallbackValue;
	public int extraValue;

	public MenuItem(MenuView owner) {
		this.owner = owner;
		reset();
	}

	public void reset() {
		selected = 0;
		scrollStart = 0;
		itemCount = 0;
		titleId = -1;
		headerId = -1;
		leftKey = -1;
		rightKey = -1;
		fallbackValue = -1;
		extraValue = -1;
	}
}
