package unnamed;

/** Measures the time each frame takes. */
public class MenuManager {

	private long last;

	// milliseconds since the previous call, 0 on the first
	public int getFrameTime() {
		long now = System.currentTimeMillis();
		int time = last == 0 ? 0 : (int) (now - last);
		last = now;
		return time;
	}

	// starts measuring anew, after a pause
	public void reset() {
		last = 0;
	}
}
