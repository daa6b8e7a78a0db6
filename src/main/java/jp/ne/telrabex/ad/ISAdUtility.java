/*
 * Holds, in one process-wide instance, the app id read from the manifest and a tracking id kept in
 * private preferences. Both are filled by start and stay empty strings until it runs. A static
 * helper also downloads an image from a URL into a Bitmap.
 */
package jp.ne.telrabex.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public final class ISAdUtility {

	private static final ISAdUtility instance = new ISAdUtility();

	private String appId = "";
	private String trackingUid = "";

	private ISAdUtility() {}

	public static ISAdUtility getInstance() {
		return instance;
	}

	/**
	 * アプリIDはマニフェストのmeta-data "ISAdAppId"、トラッキングUIDは端末毎に一度生成して保存したもの
	 */
	public void start(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Any meta-data type is accepted and turned into text with String.valueOf; when the
			// key is absent, appId keeps its earlier value.
			if (info.metaData != null && info.metaData.get("ISAdAppId") != null) {
				appId = String.valueOf(info.metaData.get("ISAdAppId"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			ISAdManagerLog.e("IS_AD_UTILITY_APP_ID", e.getMessage());
		}
		SharedPreferences pref = context.getSharedPreferences("ISAdPreferences", Context.MODE_PRIVATE);
		trackingUid = pref.getString("trackingUid", null);
		// A new id is generated only when none is saved, so later starts reuse it until the app's
		// data is cleared.
		if (trackingUid == null) {
			trackingUid = UUID.randomUUID().toString();
			pref.edit().putString("trackingUid", trackingUid).commit();
		}
	}

	public String getAppId() {
		return appId;
	}

	public String getTrackingUid() {
		return trackingUid;
	}

	/**
	 * 画像を取得する 幅か高さが0の場合は元の大きさのまま
	 */
	public static Bitmap getImageBitmap(String url, int width, int height) {
		try (InputStream is = new URL(url).openStream()) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// Scales only when both sizes are positive, so a 100x0 request returns the decoded
			// image at its own size; data that cannot be decoded gives a null bitmap.
			if (bitmap != null && width > 0 && height > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			return bitmap;
		} catch (Exception e) {
			// Any failure, from a malformed URL to a network error, is logged and reported as a
			// null bitmap.
			ISAdManagerLog.e("IS_GET_IMAGE_BITMAP", e.getMessage());
			return null;
		}
	}
}
