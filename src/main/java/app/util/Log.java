package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes warnings and errors to the library's logger.
 */
public final class Log {
	/**
	 * Where messages go and which levels pass is set on the logger named "app" and its parents.
	 */
	private static final Logger LOGGER = Logger.getLogger("app");

	private Log() {
	}

	public static void warn(String message) {
		LOGGER.log(Level.WARNING, message);
	}

	public static void error(String message) {
		LOGGER.log(Level.SEVERE, message);
	}
}
