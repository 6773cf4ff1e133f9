/*
 * Debounces repeated actions with static state shared by all callers: a call is a repeat when the
 * same key arrives within the interval of the last accepted call.
 */
package app.device;

public class RepeatChecker {
	private static long	lastTime	= 0;

	private static long	interval	= 300;

	private static int	lastKey		= -1;

	public static boolean isRepeatWithin(int key, long interval) {
		long now = System.currentTimeMillis();
		long last = lastTime;
		// Repeats do not move lastTime, so the window counts from the last accepted call: with 300
		// ms, calls at 0, 200 and 350 ms give false, true, false; a different key is always
		// accepted.
		if (lastKey == key && last > 0 && now - last < interval) {
			return true;
		}

		lastTime = now;
		lastKey = key;

		return false;
	}

	public static boolean isRepeatDefault() {
		return isRepeatWithin(-1, interval);
	}

	public static boolean isRepeat(int key) {
		return isRepeatWithin(key, interval);
	}
}
