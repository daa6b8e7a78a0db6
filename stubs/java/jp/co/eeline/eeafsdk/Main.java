/*
 * Stand-in for the affiliate SDK's conversion beacon (jp.co.eeline.eeafsdk), which cannot be had here.
 * It sends nothing: it records in the SDK's preference what the app reads back ("eeafRequestPreference" /
 * "request_send"), so a conversion is reported once and a withdrawal opens the way for the next one.
 */
package jp.co.eeline.eeafsdk;

import android.content.Context;

public class Main {

	private static final String PREFERENCE = "eeafRequestPreference";

	public static void sendConversion(Context context) {
		record(context, true);
	}

	public static void sendWithdrawal(Context context) {
		record(context, false);
	}

	private static void record(Context context, boolean sent) {
		context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).edit()
				.putBoolean("request_send", sent).commit();
	}
}
