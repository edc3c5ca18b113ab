/*
 * A mutable rectangle of left, top, width and height; reset sets all four to zero.
 */
package unnamed;

public class PanelLayout {
	public int left;
	public int top;
	public int width;
	public int height;

	public void reset() {
		left = top = width = height = 0;
	}

	public void setPosition(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
