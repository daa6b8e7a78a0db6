/*
 * Shows one operator's supported-device list, a fixed web page loaded into the list frame's web
 * view. onCreate wires the top button and shows the ib_adev button, which switches to
 * DeviceAuActivity. It then attaches a WebViewClient, starts the load and installs the composed
 * frame. The client keeps http and https links in the view and sends other schemes to external
 * apps. A non-cancelable spinner covers each page from start to finish.
 */
package com.velverio.ms.activity.device;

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
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.inflater.BaseDeviceFrameInflater;
import com.velverio.ms.inflater.DeviceListFrameInflater;
import com.velverio.ms.util.MutonConstants;

/**
 * サービス(デバイス)「対応端末一覧」のアクティビティ(docomo)
 */
public class DeviceDocomoActivity extends MutonBaseActivity implements
		View.OnClickListener {

	/* * * * * * * * * * * * * * * * * * * * * * * アクティビティ処理実装 :ここから */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ベースのフレームビュー作成
		this.basicFrame = new BaseDeviceFrameInflater(this);
		//メイン部分のビューを作成。外部ＵＲＬを参照
		DeviceListFrameInflater deviceListFrame = new DeviceListFrameInflater(this);

		// クリックハンドリング
		deviceListFrame.getIbTop().setOnClickListener(this);

		// AUの端末ページボタン表示
		deviceListFrame.getIbAdev().setVisibility(View.VISIBLE);
		// DeviceAuActivity shows the counterpart ib_ddev button pointing back here, so the two
		// lists can swap with each other.
		deviceListFrame.getIbAdev().setOnClickListener(this);

		// A transparent page background lets the frame behind the list show through.
		deviceListFrame.getDeviceList().setBackgroundColor(Color.TRANSPARENT);

		// リンクに対するクリックイベントを拾う
		deviceListFrame.getDeviceList().setWebViewClient(new CustomWebViewClient());
		// The client is installed before this load, so the first page also gets the spinner and
		// the link routing.
		deviceListFrame.getDeviceList().loadUrl(this.getLoadUrl());

		// フレームの合成
		basicFrame.getFrameBody()
				.addView(deviceListFrame.getControl(),
						AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		this.setContentView(basicFrame.getControl());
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
			// true stops the WebView from loading the URL because it was handled here. Only the
			// web branch sets false.
			boolean result = true;

			// ログ
			Log.i("load url", url);
			// 外部ブラウザを起動
			if (!url.startsWith("http")) {
				// URLを読み込まず、下のコードで独自にハンドリングする。
				view.stopLoading();

				// URLを引数に暗黙的インテントを発動
				Uri uri = Uri.parse(url);
				Intent intntData = new Intent(Intent.ACTION_VIEW, uri);
				try {
					// If no app accepts the intent, the exception is swallowed and the tap does
					// nothing.
					DeviceDocomoActivity.this.startActivity(intntData);
				} catch (ActivityNotFoundException e) {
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
			Log.i("load url", url);
			// dialog_ is shared with onPageFinished. The null check prevents a second dialog when
			// a new page starts before the last one finished.
			if (null == dialog_) {
				dialog_ = new ProgressDialog(DeviceDocomoActivity.this) {
					{
						this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						this.setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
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
				// Resetting dialog_ lets the next page start show a fresh dialog.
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
		// TopActivity is reused through REORDER_TO_FRONT if present. This list is then finished,
		// so Back does not return to it.
		if (copmponent.getId() == R.id.ib_top) {
			Intent intent = new Intent(this, TopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
			this.finish();
		}

		// Switching to the other list finishes this one, so repeated swaps do not pile screens
		// onto the back stack.
		if (copmponent.getId() == R.id.ib_adev) {
			this.startActivity(new Intent(this, DeviceAuActivity.class));
			this.finish();
		}

	}

	/* * * * * * * * * * * * * * * * * * * * * * * イベント処理実装 :ここまで */

	/**
	 * docomo対応端末のURLを返す
	 * 
	 * @return 読み込み対象URL
	 */
	protected String getLoadUrl() {
		// A fixed address, fetched again on every onCreate.
		return "https://secure.service.example/docs/4.0/device_docomo.html";
	}
}
