/*
 * Stand-in for the post-join action tracking SDK (jp.ne.telrabex.tracking), which cannot be had here.
 * It reports nothing to a tracking server: it records the action in the SDK's preference
 * ("ISTrackingPrefrences" / "ISActionTrackingFlag_<id>") and sends the user back through the return URL,
 * as the real browser round trip ends.
 */
package jp.ne.telrabex.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ISTracking {

	private static final ISTracking instance = new ISTracking();

	private Context context;

	public static ISTracking getInstance() {
		return instance;
	}

	public void start(Context context) {
		this.context = context;
	}

	public void actionBrowsableTracking(Context activity, String returnUrl, long actionId, String uid) {
		context.getSharedPreferences("ISTrackingPrefrences", Context.MODE_PRIVATE).edit()
				.putLong("ISActionTrackingFlag_" + actionId, 1L).commit();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
