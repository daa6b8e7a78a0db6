/*
 * Called by ISAdManager with the parsed ad list, or with null when fetching failed.
 */
package jp.ne.telrabex.ad;

import java.util.ArrayList;

public interface ISAdManagerCallback {
	public abstract void onAdContentListDownloaded(ArrayList<ISAdContent> result);
}
