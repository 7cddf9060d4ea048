/*
 * Wrappers over android.util.Log that print only while the static enabled flag is true; it starts
 * false, so nothing is logged until code sets it.
 */
package scan.convert.pdf.helper;

import android.util.Log;

public class Logger {
	public static boolean enabled = false;

	public static void logInfo(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void logErrorWithCause(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.e(tag, msg, tr);
		}
	}
}
