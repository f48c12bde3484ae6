package cn.obnezo.common.utils;

/**
 * Debug log of the app's own classes.
 */
public class Log {

	/**
	 * Forwards tag and message unchanged to the platform debug log.
	 */
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
