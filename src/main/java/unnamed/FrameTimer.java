/*
 * A plain holder of four mutable fields, with no logic of its own.
 */
package unnamed;

public class FrameTimer {
	public boolean active;
	public boolean looping;
	public long delay;
	long lastTick;
}
