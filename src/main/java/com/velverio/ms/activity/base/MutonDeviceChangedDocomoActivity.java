/*
 * Shows an account login prompt in a WebView for users picked by another operator check, built as
 * an inline page. Its link carries the member id, device id and device model to a separate
 * accept_member path. The WebView's user agent gets the app's own suffix before anything loads.
 * The custom client loads http pages in place under a spinner and sends pages under six listed URL
 * prefixes to an external viewer. An msmuton/msMuton URL closes the screen and reopens TopActivity
 * with TopActivity.refresh set. Unlike MutonDeviceChangedActivity, no other schemes are handed to
 * external apps.
 */
package com.velverio.ms.activity.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.inflater.BaseWebFrameInflater;
import com.velverio.ms.inflater.WebviewFrameInflater;
import com.velverio.ms.util.MutonConstants;

public class MutonDeviceChangedDocomoActivity extends MutonBaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		createActivity();

		setContentView(basicFrame.getControl());

		startAdmaker();
	}


	/**
	 * Requires a start-settings result with a member in the properties, since its id is read
	 * without a null check.
	 */
	private final void createActivity() {

		basicFrame   = new BaseWebFrameInflater(this);

		WebviewFrameInflater wi = new WebviewFrameInflater(this);

		// イベント設定
		basicFrame.getControl().findViewWithTag("ib_top").setOnClickListener(this);

		TextView tv = (TextView)wi.getControl().findViewWithTag("title");
		tv.setText("会員認証");

		WebView webview = wi.getWebview();
		// Appends the app's suffix to the WebView's default agent string, so pages loaded here
		// receive both.
		String useragent = webview.getSettings().getUserAgentString() + getString(R.string.app_user_agent_suffix);
		webview.getSettings().setUserAgentString(useragent);

		wi.getWebview().setWebViewClient(new CustomWebViewClient());
		wi.getWebview().getSettings().setJavaScriptEnabled(true);

		String html = "" +
				"<html>" +
				"<head>" +
				"<title>会員認証</title>" +
				"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />" +
				"</head>" +
				"<body>" +
				"<div align=\"left\">" +
				"継続してMU-TON着信音～取り放題～をご利用いただくためにはdアカウントでのログインが必要となります。「dアカウントでログイン」のリンクを選択してログインして下さい。" +
				"<br/>" +
				"</div>" +
				"<br/><br/>" +
				"<form action=\"https://secure.ringtone-service.example/app/api/android/pre_accept_member\">" +
				"<table align=\"center\" width=\"100%25\">" +
				"<tr>" +
				"<td align=\"center\">" +
				"<span align=\"left\">&nbsp;<a href=\""
				 + "https://secure.ringtone-service.example/app/api/android/docomo/accept_member?member_id=" +
				 getProperties().getStartSettingsResult().getMember().getId() + "&imei=" + getManager().getDeviceId() + "&device=" + Build.MODEL
				  + "\">dアカウントでログイン</a>" +
				  "</span>" +
				  "</td>" +
				  "</tr>" +
				  "</table>" +
				  "</form>" +
				  "<br/><br/>" +
				  "<div align=\"left\">" +
				  "※すでにログイン済みの場合、ログイン操作はスキップされる場合があります。" +
				  "</div>" +
				  "</body>" +
				  "</html>";

		// The asset base URL lets any relative reference in the inline page resolve from the app's
		// assets folder.
		wi.getWebview().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

		basicFrame.getFrameBody().addView(wi.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FF);

	}


	@Override
	public void onClick(View v) {

		// Matched by resource id, while the listener was attached through the ib_top tag.
		if (v.getId() == R.id.ib_top) {

			// トップメニューへ遷移
			startActivity(new Intent(this, TopActivity.class));

		}
	}

	class CustomWebViewClient extends WebViewClient {

		/**
		 * All six are compared as prefixes in onPageStarted, so any path under them opens
		 * externally. outUrl4 and outUrl5 start with http, while the others start with https.
		 */
		private String outUrl = "https://payment1.spmode.ne.jp/smph/html";
		private String outUrl2 = "https://spmode.ne.jp";
		private String outUrl3 = "https://i.mydocomo.com/docomoid";
		private String outUrl4 = "http://www.nttdocomo.co.jp";
		private String outUrl5 = "http://www.mydocomo.com";
		private String outUrl6 = "https://www.mydocomo.com";

		private Dialog dialog_ = null;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returns false for every URL except the msmuton/msMuton schemes, so the WebView
			// handles those other URLs itself.
			if (url.startsWith("http")) {


		    } else if (url.startsWith("msmuton") || url.startsWith("msMuton")) {

		    	view.stopLoading();

		    	TopActivity.refresh = true;

		    	Intent intent = new Intent(MutonDeviceChangedDocomoActivity.this, TopActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		// The spinner is dismissed before finish so it does not outlive the activity.
	    		// CLEAR_TOP drops any screens above an existing TopActivity.
	    		if (dialog_ != null) {
	    			dialog_.dismiss();
	    			dialog_ = null;
	    		}
	    		finish();
	    		startActivity(intent);
	    		return true;
		    }

			return false;
		 }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			Log.i("load url", url);

			if (url.startsWith("http")) {

				if (url.startsWith(outUrl) || url.startsWith(outUrl2)
						|| url.startsWith(outUrl3) || url.startsWith(outUrl4)
						|| url.startsWith(outUrl5) || url.startsWith(outUrl6)) {

					view.stopLoading();

					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW , uri);
					startActivity(i);

				}

				// Created at most once per load. While a spinner is showing, further page starts
				// reuse it until onPageFinished clears it.
				if (dialog_ == null) {

					dialog_ = new ProgressDialog(MutonDeviceChangedDocomoActivity.this) {{

							setProgressStyle(ProgressDialog.STYLE_SPINNER);
							setMessage( MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT );
							setCancelable(false);
					}};

					dialog_.show();
				}


		    } else if (url.startsWith("msmuton") || url.startsWith("msMuton")) {

		    	// The same exit path runs for scheme URLs that reach page start, without
		    	// dismissing the spinner.
		    	view.stopLoading();

		    	TopActivity.refresh = true;

		    	Intent intent = new Intent(MutonDeviceChangedDocomoActivity.this, TopActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		finish();
	    		startActivity(intent);
		    }

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			if (dialog_ != null) {
				// The spinner is dismissed and the field cleared, so the next page start creates a
				// fresh one.
				dialog_.setCancelable(false);
				dialog_.dismiss();
				dialog_ = null;
			}
		}

	}

}
