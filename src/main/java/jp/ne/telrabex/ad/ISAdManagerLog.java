/*
 * Logs errors through Log.e, turning a null message into the text "null".
 */
package jp.ne.telrabex.ad;

import android.util.Log;

public final class ISAdManagerLog {

	private ISAdManagerLog() {}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
