/*
 * Provides a base screen that shows one web page inside the shared frame, with the address and
 * title supplied by subclasses through getLoadUrl and getPageTitle. onCreate builds the frame and
 * web view first, then installs the frame as the content view. A nested WebViewClient keeps
 * ordinary http and https links inside the view and hands other schemes and two video-site
 * prefixes to other apps through intents. The same client shows a spinner dialog between the start
 * and finish of each page load. Downloads are passed to any app that can view the URL with its
 * MIME type, and the top button opens TopActivity.
 */
package com.velverio.ms.activity.base;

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
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.inflater.BaseWebFrameInflater;
import com.velverio.ms.inflater.WebviewFrameInflater;
import com.velverio.ms.util.MutonConstants;

public abstract class MutonWebViewActivity extends MutonBaseActivity implements
		View.OnClickListener {

	/* * * * * * * * * * * * * * * * * * * * * * * アクティビティ処理実装 :ここから */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// createActivity is what assigns basicFrame, so it must run before the next line reads
		// basicFrame.getControl().
		createActivity();

		this.setContentView(basicFrame.getControl());
	}

	/**
	 * 画面を構築する
	 */
	private final void createActivity() {
		basicFrame = new BaseWebFrameInflater(this);
		WebviewFrameInflater webFrame = new WebviewFrameInflater(this);
		// タイトルを設定
		TextView text = (TextView) webFrame.getControl().findViewWithTag(
				"title");
		// getPageTitle and getLoadUrl are both called from inside onCreate, so a subclass must be
		// able to answer them as soon as its super.onCreate call is made.
		text.setText(this.getPageTitle());

		// Only the ib_top button is routed to this activity, and onClick below handles only that
		// id.
		basicFrame.getControl().findViewById(R.id.ib_top)
				.setOnClickListener(this);

		// A transparent page background lets the frame behind the web view show through.
		webFrame.getWebview().setBackgroundColor(Color.TRANSPARENT);

		// リンクに対するクリックイベントを拾う
		webFrame.getWebview().setWebViewClient(new CustomWebViewClient());
		webFrame.getWebview().getSettings().setJavaScriptEnabled(true);
		webFrame.getWebview().getSettings().setPluginsEnabled(true);

		// The client is installed before this first load, so the first page also gets the spinner
		// and the link routing.
		webFrame.getWebview().loadUrl(this.getLoadUrl());

		// A download started by the page is handed to an external viewer as ACTION_VIEW with its
		// URL and MIME type. If no app accepts it, the exception is swallowed and nothing happens.
		webFrame.getWebview().setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					MutonWebViewActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		basicFrame.getFrameBody().addView(webFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FF);
	}

	/**
	 * WEBビュークライアント実装
	 */
	class CustomWebViewClient extends WebViewClient {

		/** ダイアログ */
		private Dialog dialog_ = null;

		/*
		 * (非 Javadoc)
		 * 
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
		 * java.lang.String)
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the URL was handled here and must not be loaded.
			// Returning false lets the WebView load it. result starts as true, and only the
			// plain-web branch clears it.
			boolean result = true;

			// ログ
			Log.i("load url", url);

			// Any scheme not starting with "http" is sent out as an implicit intent, for example
			// "mailto:a@b" or "tel:…". Because "https" also starts with "http", secure links skip
			// this branch.
			if (!url.startsWith("http")) {
				// URLを読み込まず、下のコードで独自にハンドリングする。
				view.stopLoading();

				// URLを引数に暗黙的インテントを発動
				Uri uri = Uri.parse(url);
				Intent intntData = new Intent(Intent.ACTION_VIEW, uri);
				try {
					MutonWebViewActivity.this.startActivity(intntData);
				} catch (ActivityNotFoundException e) {
				}

			} else if (url.startsWith("https://www.youtube-nocookie.com")
					|| url.startsWith("http://www.youtube.com")) {
				// URLを読み込まず、下のコードで独自にハンドリングする。
				view.stopLoading();

				// URLを引数に暗黙的インテントを発動
				Uri uri = Uri.parse(url);
				// The intent names the YouTube app's player activity explicitly instead of letting
				// the system choose. NEW_TASK is set because the target lives outside this app.
				Intent intntData = new Intent(Intent.ACTION_VIEW, uri);

				// クラスとして利用するアプリケーションを指定
				intntData.setClassName("com.google.android.youtube",
						"com.google.android.youtube.PlayerActivity");

				// Intentがアプリ外部向けの場合に必要
				intntData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					// Any exception here, not only ActivityNotFoundException, triggers exactly one
					// retry with a second activity class. A failure of that retry is ignored.
					MutonWebViewActivity.this.startActivity(intntData);

				} catch (Exception e) {
					intntData.setClassName("com.google.android.youtube",
							"com.google.android.youtube.WatchActivity");
					try {
						MutonWebViewActivity.this.startActivity(intntData);
					} catch (ActivityNotFoundException notFound) {
					}
				}

			} else {
				result = false;
			}

			return result;
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
		 * java.lang.String)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap facIcon) {
			// Clearing the cache, disk files included, at the start of every page makes each load
			// fetch content afresh.
			view.clearCache(true);

			Log.i("load url", url);
			// dialog_ is shared with onPageFinished. The null check stops a second start, such as
			// a redirect, from stacking another dialog before the first finish.
			if (null == dialog_) {
				dialog_ = new ProgressDialog(MutonWebViewActivity.this) {
					{
						this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						this.setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
						// Because the dialog is not cancelable, it stays up until onPageFinished
						// dismisses it.
						this.setCancelable(false);
					}
				};

				dialog_.show();
			}
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
		 * java.lang.String)
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			if (null != dialog_) {
				// ダイアログを破棄
				dialog_.dismiss();
				// Resetting dialog_ to null lets the next onPageStarted create and show a fresh
				// dialog.
				dialog_ = null;
			}
		}
	}

	/* * * * * * * * * * * * * * * * * * * * * * * アクティビティ処理実装 :ここまで */

	/* * * * * * * * * * * * * * * * * * * * * * * イベント処理実装 :ここから */

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View copmponent) {
		// TopActivity is started without intent flags, and this screen is not finished, so it
		// stays behind TopActivity.
		switch (copmponent.getId()) {
		case R.id.ib_top:
			this.startActivity(new Intent(this, TopActivity.class));
			break;
		}
	}

	/* * * * * * * * * * * * * * * * * * * * * * * イベント処理実装 :ここまで */

	/* * * * * * * * * * * * * * * * * * * * * * * 抽象メソッド :ここから */

	/**
	 * ロードするURLを返す
	 * 
	 * @return ロードするURL
	 */
	protected abstract String getLoadUrl();

	/**
	 * ページタイトル
	 * 
	 * @return ページタイトル
	 */
	protected abstract String getPageTitle();

	/* * * * * * * * * * * * * * * * * * * * * * * 抽象メソッド :ここまで */
}
