/*
 * Builds the member-entry screen inside a shared web frame, with two WebViews showing guide pages
 * and one of two entry buttons chosen by isDocomo. onClick routes the header and help buttons to
 * other activities. The visible entry button goes to device selection when no device is stored, or
 * to one of two post-WebView activities otherwise. Each WebView gets its own CustomWebViewClient,
 * which hands non-http URLs to another app and shows a spinner while a page loads.
 */
package com.velverio.ms.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.activity.base.MutonPostWebViewActivity;
import com.velverio.ms.activity.base.MutonPostWebViewDocomoActivity;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.activity.help.HelpAgreementActivity;
import com.velverio.ms.activity.help.HelpLawActivity;
import com.velverio.ms.inflater.BaseWebFrameInflater;
import com.velverio.ms.inflater.MemberEntryFrameInflater;
import com.velverio.ms.util.MutonConstants;

public class MemberEntryActivity extends MutonBaseActivity implements View.OnClickListener {

	/**
	 * createActivity must run before setContentView because it assigns basicFrame, which
	 * setContentView then reads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Activityの生成
		this.createActivity();

		// 画面の設定
		setContentView(this.basicFrame.getControl());

		startAdmaker();
	}

	/**
	 * Activityの生成を行う
	 */
	private final void createActivity() {
		// 共通フレームの設定
		this.basicFrame = new BaseWebFrameInflater(this);

		// アクティビティのフレームレイアウト
		MemberEntryFrameInflater memberEntryFrame = new MemberEntryFrameInflater(this);
		
		// 上部ヘッダの飛ぶ先
		((BaseWebFrameInflater) this.basicFrame).getIbTop().setOnClickListener(this);
		// All frame buttons share this activity as listener, and onClick tells them apart by view
		// id.
		memberEntryFrame.getIbAgree2().setOnClickListener(this);
		memberEntryFrame.getIbAttention().setOnClickListener(this);
		memberEntryFrame.getIbDevice2().setOnClickListener(this);

		// memberエントリー
		WebView memberEntryHead = (WebView) memberEntryFrame.getControl().findViewWithTag("entry_head");
		// A transparent background lets the frame behind show through the loaded page.
		memberEntryHead.setBackgroundColor(Color.TRANSPARENT);
		// Each WebView gets its own client instance, so each keeps its own progress dialog.
		memberEntryHead.setWebViewClient(new CustomWebViewClient());
		memberEntryHead.loadUrl("https://secure.ringtones.example/docs/4.0/entry_head_guide.html");
		
		WebView memberEntryBottom = (WebView) memberEntryFrame.getControl().findViewWithTag("entry_bottom");
		memberEntryBottom.setBackgroundColor(Color.TRANSPARENT);
		memberEntryBottom.setWebViewClient(new CustomWebViewClient());
		
		// isDocomo picks both the bottom page and which entry button is made visible and
		// clickable; the other button is left as the layout defines it.
		if (this.isDocomo()) {
			memberEntryBottom.loadUrl("https://secure.ringtones.example/docs/4.0/member_entry_docomo.html");
			memberEntryFrame.getControl().findViewWithTag("member_entry_docomo").setVisibility(View.VISIBLE);
			memberEntryFrame.getControl().findViewWithTag("member_entry_docomo").setOnClickListener(this);
		} else {
			memberEntryBottom.loadUrl("https://secure.ringtones.example/docs/4.0/member_entry_au.html");
			memberEntryFrame.getControl().findViewWithTag("member_entry_au").setVisibility(View.VISIBLE);
			memberEntryFrame.getControl().findViewWithTag("member_entry_au").setOnClickListener(this);
		}

		// The filled-in entry frame is added to the body of the common frame only after all its
		// views and listeners are set up.
		this.basicFrame.getFrameBody().addView(memberEntryFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
	}

	@Override
	public void onClick(View view) {
		// 上部の遷移アイコン
		if (view.getId() == R.id.ib_top) {
			Intent intent = new Intent(this, TopActivity.class);
			// REORDER_TO_FRONT brings an existing TopActivity instance forward instead of stacking
			// a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
		}
		// The checks are separate ifs rather than else-if, but the ids differ, so at most one
		// branch runs per click.
		if (view.getId() == R.id.ib_agree2) {
			Intent intent = new Intent(this, HelpAgreementActivity.class);
			this.startActivity(intent);
		}
		if (view.getId() == R.id.ib_attention) {
			Intent intent = new Intent(this, DeviceActivity.class);
			this.startActivity(intent);
		}
		if (view.getId() == R.id.ib_device2) {
			Intent intent = new Intent(this, HelpLawActivity.class);
			this.startActivity(intent);
		}
		
		// エントリーボタン
		if (view.getId() == R.id.ib_member_entry_au) {
			// A null device means none has been chosen yet, so the user goes to DeviceActivity
			// before entry.
			if (this.getProperties().getDevice() == null) {
				this.startActivity(new Intent(this, DeviceActivity.class));
			} else {
				Intent intent = new Intent(this, MutonPostWebViewActivity.class);
				this.startActivity(intent);
			}
		}
		if (view.getId() == R.id.ib_member_entry_docomo) {
			if (this.getProperties().getDevice() == null) {
				this.startActivity(new Intent(this, DeviceActivity.class));
			} else {
				Intent intent = new Intent(this, MutonPostWebViewDocomoActivity.class);
				this.startActivity(intent);
			}
		}
	}

	
	
	class CustomWebViewClient extends WebViewClient {
		private Dialog dialog_ = null;
		public CustomWebViewClient() {
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("load url", url);
			// The prefix test matches both http and https, so web pages return false and load in
			// the WebView. A URL such as mailto:x is instead sent as an ACTION_VIEW intent.
			if (!url.startsWith("http")) {
				view.stopLoading();
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// When no app handles the scheme, the exception is swallowed and true is still
				// returned, so the WebView never tries to load it.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			return false;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("load url", url);
			// The null check keeps repeated page starts, such as redirects, from stacking several
			// dialogs.
			if (dialog_ == null) {
				dialog_ = new ProgressDialog(MemberEntryActivity.this) {
					{
						setProgressStyle(ProgressDialog.STYLE_SPINNER);
						setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
						// A non-cancelable dialog cannot be closed with the back key, so it stays
						// until onPageFinished.
						setCancelable(false);
					}
				};
				dialog_.show();
			}
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog_ != null) {
				dialog_.dismiss();
				// Resetting to null lets the next page load show a new dialog.
				dialog_ = null;
			}
		}
	}
}
