package unnamed;

public class SoftMenu extends MenuOverlay {
	public SoftMenu(MainCanvas canvas, int slots) { super(canvas, slots); }
}
