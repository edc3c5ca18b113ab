package unnamed;

public class Worker implements Runnable {
	public Worker(GameScreen screen) { }
	public void run() { }
}
