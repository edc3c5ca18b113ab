package unnamed;

/**
 * The pointer events of the canvas, queued for the game loop: one event is
 * taken per frame. Types: 1 press, 2 move, 3 release.
 */
public class PointerInput {

	private static final int SIZE = 16;
	private static final int[] queue = new int[SIZE * 3];
	private static int head, count;
	private static boolean enabled, dragMode;
	private static int type, x, y;

	public static synchronized void setEnabled(boolean on) {
		enabled = on;
		count = 0;
	}

	public static void setDragMode(boolean on) {
		dragMode = on;
	}

	public static synchronized void push(int eventType, int px, int py) {
		if (!enabled || count == SIZE) {
			return;
		}
		int last = (head + count - 1) % SIZE * 3;
		// without drag mode only the newest of consecutive moves is kept
		if (!dragMode && eventType == 2 && count > 0 && queue[last] == 2) {
			queue[last + 1] = px;
			queue[last + 2] = py;
			return;
		}
		int slot = (head + count) % SIZE * 3;
		queue[slot] = eventType;
		queue[slot + 1] = px;
		queue[slot + 2] = py;
		count++;
	}

	// takes the next event, if there is one
	public static synchronized boolean hasEvent() {
		if (count == 0) {
			return false;
		}
		type = queue[head * 3];
		x = queue[head * 3 + 1];
		y = queue[head * 3 + 2];
		head = (head + 1) % SIZE;
		count--;
		return true;
	}

	public static byte getFlags() {
		return 0;
	}

	public static int getType() {
		return type;
	}

	public static int getX() {
		return x;
	}

	public static int getY() {
		return y;
	}
}
