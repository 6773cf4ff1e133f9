/*
 * Logging entry points whose bodies are empty, so every call does nothing.
 */
package app.device;

public class LogUtil {
	public static void logDebug(String name, String s) {
	}

	public static void logInfo(String name, String s) {
	}

	public static void logWarning(String name, String s) {
	}
}
