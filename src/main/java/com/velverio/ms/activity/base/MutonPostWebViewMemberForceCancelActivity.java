/*
 * Shows a web page in a frame after POSTing an empty body to a fixed endpoint, and watches each
 * page load through the inner WebViewClient. Loads of http(s) pages that end in .html, or that
 * equal one fixed page, are stopped and opened in an external viewer with ACTION_VIEW. Other http
 * loads show a spinner until the page finishes. A load whose URL starts with the app's own scheme
 * prefix closes this screen and returns to TopActivity with its refresh flag set.
 */
package com.velverio.ms.activity.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.inflater.BaseWebFrameInflater;
import com.velverio.ms.inflater.WebviewFrameInflater;
import com.velverio.ms.util.MutonConstants;

public class MutonPostWebViewMemberForceCancelActivity extends MutonBaseActivity implements View.OnClickListener {

	class CustomCancelWebViewClient extends WebViewClient {
		private String outUrl = "https://connect.auone.jp/net/id/sp/guide/kessai_guide/kessai_service.html";
		/**
		 * Null whenever no spinner is on screen, so at most one spinner exists at a time;
		 * onPageFinished and the scheme branch reset it to null.
		 */
		private Dialog dialog_;

		public CustomCancelWebViewClient() {
			dialog_ = null;
		}

		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			Log.i("load url", url);
			if (url.startsWith("http")) {
				// This check does not return, so a page that was stopped and handed off still gets
				// a spinner below.
				if (outUrl.equals(url) || url.endsWith(".html")) {
					view.stopLoading();

					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(i);
				}

				if (dialog_ == null) {
					dialog_ = new ProgressDialog(
							MutonPostWebViewMemberForceCancelActivity.this) {
						{
							setProgressStyle(ProgressDialog.STYLE_SPINNER);
							setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
							setCancelable(false);
						}
					};
					dialog_.show();
				}
			} else {
				// Both capitalisations of the prefix are accepted. The spinner is dismissed before
				// finish() so it is not left attached to a closing window.
				if (url.startsWith("msmuton") || url.startsWith("msMuton")) {
					view.stopLoading();
					TopActivity.refresh = true;
					Intent intent = new Intent(
							MutonPostWebViewMemberForceCancelActivity.this,
							TopActivity.class);
					// CLEAR_TOP closes the activities above an existing TopActivity in the task
					// instead of stacking a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (dialog_ != null) {
						dialog_.dismiss();
						dialog_ = null;
					}
					finish();
					startActivity(intent);
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog_ != null) {
				dialog_.setCancelable(false);
				dialog_.dismiss();
				dialog_ = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createActivity();
		setContentView(basicFrame.getControl());

		startAdmaker();
	}

	/**
	 * Builds the outer frame, wires its top button, then nests the web view frame inside it;
	 * onCreate needs basicFrame set here before it calls setContentView.
	 */
	private final void createActivity() {
		basicFrame = new BaseWebFrameInflater(this);
		WebviewFrameInflater webviewFrame = new WebviewFrameInflater(this);

		basicFrame.getControl().findViewWithTag("ib_top")
				.setOnClickListener(this);

		webviewFrame.getControl().findViewWithTag("pageTitle")
				.setBackgroundResource(R.drawable.title_member_cancel);

		// The empty byte array makes this a POST with no body.
		webviewFrame.getWebview().postUrl(
				"https://secure.app-service.example/app/api/android/au/force_cancel_payment", new byte[0]);
		webviewFrame.getWebview().setWebViewClient(
				new CustomCancelWebViewClient());

		webviewFrame.getWebview().getSettings().setJavaScriptEnabled(true);

		basicFrame.getFrameBody().addView(webviewFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FF);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ib_top) {
			startActivity(new Intent(this, TopActivity.class));
		}
	}
}
