/*
 * Plain static fields shared across the program; nothing here sets or reads them.
 */
package unnamed;

public class Config {
	public static int tickDelay;
	public static boolean tickEnabled;
	public static boolean fullRepaint;
	public static long idleTime;
}
