package com.solletix.debug;

/**
 * Static shortcuts to the SystemDebug singleton. A message is only logged when Initialise has set
 * the flag for its type, so calls made before Initialise are dropped.
 */
public class SDebug {

	/**
	 * Log a debug message
	 * 
	 * @param message
	 *            The message to be displayed or logged
	 * @param messageType
	 *            The type of message e.g ERROR, INFO, WARN
	 */
	public static void Log(String message, SystemDebug.LogTypes messageType) {
		SystemDebug.GetInstance().Log(message, messageType);
	}

	/**
	 * Log an error debug message
	 * 
	 * @param message
	 *            The message to be displayed or logged
	 */
	public static void LogE(String message) {
		SystemDebug.GetInstance().Log(message, SystemDebug.LogTypes.E_ERROR);
	}

	/**
	 * Log a warning debug message
	 * 
	 * @param message
	 *            The message to be displayed or logged
	 */
	public static void LogW(String message) {
		SystemDebug.GetInstance().Log(message, SystemDebug.LogTypes.E_WARN);
	}

	/**
	 * Log an informational debug message
	 * 
	 * @param message
	 *            The message to be displayed or logged
	 */
	public static void LogI(String message) {
		SystemDebug.GetInstance().Log(message, SystemDebug.LogTypes.E_INFO);
	}
}
