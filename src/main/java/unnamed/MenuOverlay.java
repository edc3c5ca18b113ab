package unnamed;

public class MenuOverlay {
	public MenuOverlay(MainCanvas canvas, int slots) { }
	public void setEntry(int slot, int resId, int loopCount, int kind) { }
	public boolean isLoaded(int slot) { return false; }
	public boolean isPlaying(int channel) { return false; }
	public void setValue(int channel, byte slot) { }
	public void stop(int channel) { }
	public void setEnabled(boolean on) { }
	public void release() { }
}
