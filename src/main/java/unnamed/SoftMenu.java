package unnamed;

/**
 * The sound bank MainCanvas makes (new SoftMenu(this, 9)); all its work is
 * in MenuOverlay.
 */
public class SoftMenu extends MenuOverlay {
	public SoftMenu(MainCanvas canvas, int slots) {
		super(canvas, slots);
	}
}
