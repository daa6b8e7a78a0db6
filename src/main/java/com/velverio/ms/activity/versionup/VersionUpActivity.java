/*
 * Supplies the fixed page address and title that the base web-view activity asks for through its
 * two overridden hooks.
 */
package com.velverio.ms.activity.versionup;

import com.velverio.ms.activity.base.MutonWebViewActivity;

public class VersionUpActivity extends MutonWebViewActivity {
	private static final String loadUrl = "https://secure.ringtone.example/docs/4.0/versionup.html";
	private static final String pageTitle = "ダウンロード";

	@Override
	protected String getLoadUrl() {
		return loadUrl;
	}

	@Override
	protected String getPageTitle() {
		return pageTitle;
	}
}
