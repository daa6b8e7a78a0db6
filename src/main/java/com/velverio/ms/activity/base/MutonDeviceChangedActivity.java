/*
 * Shows a login prompt inside a WebView as an inline HTML page. The page's link carries the member
 * id from the cached properties, the device id and the device model. A custom WebViewClient steers
 * navigation: ordinary http pages load in place under a spinner, and a few listed pages open in an
 * external viewer. Three app schemes are handed to other apps. Any msmuton/msMuton URL closes this
 * screen and returns to TopActivity with TopActivity.refresh set. The spinner lives in the
 * client's dialog_ field from page start until page finish.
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

public class MutonDeviceChangedActivity extends MutonBaseActivity implements View.OnClickListener {


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		createActivity();

		setContentView(basicFrame.getControl());

		startAdmaker();
	}


	/**
	 * Requires the properties to hold a start-settings result with a member, because the member id
	 * is read without a null check while the page is built.
	 */
	private final void createActivity() {

		basicFrame   = new BaseWebFrameInflater(this);

		WebviewFrameInflater wi = new WebviewFrameInflater(this);

		// イベント設定
		basicFrame.getControl().findViewWithTag("ib_top").setOnClickListener(this);

		TextView tv = (TextView)wi.getControl().findViewWithTag("title");
		tv.setText("会員認証");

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
				"継続してMU-TON着信音～取り放題～をご利用いただくためにはau one-IDでのログインが必要となります。「au one-IDでログイン」のリンクを選択してログインして下さい。" +
				"<br/>" +
				"</div>" +
				"<br/><br/>" +
				"<form action=\"https://secure.ringtone-service.example/app/api/android/pre_accept_member\">" +
				"<table align=\"center\" width=\"100%25\">" +
				"<tr>" +
				"<td align=\"center\">" +
				"<img alt=\"image\" src=\"img/icon_01.png\" style=\"width: 20px; height: 20px; vertical-align: middle;\"/><span align=\"left\">&nbsp;<a href=\""
				 + "https://secure.ringtone-service.example/app/api/android/au/accept_member?member_id=" +
				 getProperties().getStartSettingsResult().getMember().getId() + "&imei=" + getManager().getDeviceId() + "&device=" + Build.MODEL
				  + "\">au one-IDでログイン</a>" +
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

		// The asset base URL makes the relative img/icon_01.png resolve inside the app's assets
		// folder.
		wi.getWebview().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

		basicFrame.getFrameBody().addView(wi.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FF);

	}


	@Override
	public void onClick(View v) {

		// The listener is attached by tag ib_top but matched here by resource id, so the tagged
		// view must carry R.id.ib_top.
		if (v.getId() == R.id.ib_top) {

			// トップメニューへ遷移
			startActivity(new Intent(this, TopActivity.class));

		}
	}

	class CustomWebViewClient extends WebViewClient {

		/**
		 * In onPageStarted, outUrl must match the whole URL, while outUrl2 and outUrl3 only need
		 * to match its end.
		 */
		private String outUrl = "https://connect.auone.jp/net/id/sp/guide/kessai_guide/kessai_service.html";
		private String outUrl2 = "ID=ENET0014";
		private String outUrl3 = "ID=ENET0063";

		/**
		 * One spinner shared by the callbacks; null means no spinner is showing.
		 */
		private Dialog dialog_ = null;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// http and https URLs pass both checks and return false, so the WebView loads them
			// itself.
			if (url.startsWith("http")) {


		    } else if (url.startsWith("msmuton") || url.startsWith("msMuton")) {

		    	view.stopLoading();

		    	TopActivity.refresh = true;

		    	Intent intent = new Intent(MutonDeviceChangedActivity.this, TopActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		// The spinner is dismissed before finish so it is not left attached to the closing
	    		// activity. CLEAR_TOP removes any screens above an existing TopActivity.
	    		if (dialog_ != null) {
	    			dialog_.dismiss();
	    			dialog_ = null;
	    		}
	    		finish();
	    		startActivity(intent);
	    		return true;
		    }

			if (url.startsWith("control-auoneidsetting://") ||
				 url.startsWith("ast-servicestart://") ||
				 url.startsWith("auonemkt://")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// If no app handles the scheme the exception is ignored, and true is still
					// returned, so the WebView never loads the URL.
					try {
					    view.getContext().startActivity(intent);
					} catch (Exception e) {
					}

					return true;
				}

			return false;
		 }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			Log.i("load url", url);

			if (url.startsWith("http")) {


				// A matching page is stopped and opened with ACTION_VIEW. The branch does not
				// return, so the spinner below is still shown for that URL.
				if (outUrl.equals(url) || url.endsWith(outUrl2) || url.endsWith(outUrl3)) {

					view.stopLoading();

					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW , uri);
					startActivity(i);

				}

				if (dialog_ == null) {

					dialog_ = new ProgressDialog(MutonDeviceChangedActivity.this) {{

							setProgressStyle(ProgressDialog.STYLE_SPINNER);
							setMessage( MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT );
							setCancelable(false);
					}};

					dialog_.show();
				}


		    } else if (url.startsWith("msmuton") || url.startsWith("msMuton")) {

		    	// The same exit path runs for scheme URLs that reach page start.
		    	view.stopLoading();

		    	TopActivity.refresh = true;

		    	Intent intent = new Intent(MutonDeviceChangedActivity.this, TopActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		finish();
	    		startActivity(intent);
		    }

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Dismisses and clears the spinner so the next page start creates a new one.
			if (dialog_ != null) {

				dialog_.dismiss();
				dialog_ = null;
			}

		}

	}

}
