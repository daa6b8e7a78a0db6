/*
 * Shows a member-registration screen by embedding a JavaScript-enabled WebView in the shared frame
 * and loading inline HTML. That HTML holds a login link carrying the subscriber ID, device ID and
 * `Build.MODEL` as query parameters. The inner `CustomWebViewClient` then steers navigation. A URL
 * starting with "msmuton" or "msMuton" completes registration: it sets TopActivity's static
 * `refresh` and `regComp` flags, sends one conversion through `Main.sendConversion` unless the
 * "request_send" preference is already true, and finishes this activity. Three app schemes are
 * handed to other apps with ACTION_VIEW, and pages matching the outUrl patterns are also opened
 * outside the WebView. A progress dialog created in `onPageStarted` is the client's only mutable
 * state and is dismissed on page finish or on the completion redirect.
 */
package com.velverio.ms.activity.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import jp.co.eeline.eeafsdk.Main;

/**
 * <pre>
 * 概　要：登録処理用WebViewActivityクラス。
 * 　　　　auの会員登録をWebViewで行うActivity。
 * 
 * ※自作WebviewClientクラスにて、
 * 特定語句のURLの遷移を検知して（outUrl）
 * インテントを作成する。
 * </pre>
 */
public class MutonPostWebViewActivity extends MutonBaseActivity implements View.OnClickListener{

	/**
	 * <pre>
	 * 概　要：onCreate処理
	 * 備　考：特になし
	 * </pre>
	 *
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// `createActivity()` must run before `setContentView` because it is what assigns the
		// inherited `basicFrame` field.
		super.onCreate(savedInstanceState);
		//画面描画
		createActivity();
		//画面設定
		setContentView(basicFrame.getControl());
		//adMaker起動
		startAdmaker();
	}

	/**
	 * <pre>
	 * 概　要：画面描画処理
	 * 　　　　Activityクラスの共通フレームに
	 * WebviewFrameInflaterクラスで作成した
	 * 要素群(Webview)を内包させてVIEWを作成する。
	 * 備　考：特になし
	 * </pre>
	 *
	 * 
	 */
	private final void createActivity(){

		//ActivityベースViewの作成
		basicFrame = new BaseWebFrameInflater(this);
		//WebviewViewの作成
		WebviewFrameInflater webviewFrame = new WebviewFrameInflater(this);

		/*各要素への設定　START*/
		//トップページボタン
		basicFrame.getControl().findViewWithTag("ib_top")
				.setOnClickListener(this);

		//タイトル
		webviewFrame.getControl()
				.findViewWithTag("pageTitle")
				.setBackgroundResource(R.drawable.title_member_entry);
		/*各要素への設定　END*/

		//WebViewClientを呼び出す。
		webviewFrame.getWebview().setWebViewClient(new CustomWebViewClient());
		
		//JavaScriptを有効にする。
		webviewFrame.getWebview().getSettings().setJavaScriptEnabled(true);
		
		//表示HTMLの作成。
		String html_page =
				"<html>" +
						"<head>" +
						"<title>会員登録</title>" +
						"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />" +
						"</head>" +
						"<body>" +
						"<div align=\"left\">" +
						"会員登録にはau IDでのログインが必要となります。" +
						"「au IDでログイン」ボタンをタップしてログインして下さい。" +
						"<br/>" +
						"</div>" +
						"<br/><br/>" +
						"<form action=\"https://secure.app.example/app/api/android/pre_accept_member\">" +
						"<table align=\"center\" width=\"100%25\">" +
						"<tr>" +
						"<td align=\"center\">" +
						"<span align=\"left\">&nbsp;" +
						"<a href=\"https://secure.app.example/app/api/android/au/pre_accept_member?imsi=" + 
						getManager().getSubscriberId() + "&imei=" + getManager().getDeviceId() + "&device=" + Build.MODEL + "\">" +
						"<img alt=\"image\" src=\"img/logo_150px_01.png\"" +
						" style=\"width: 150px; height: 27px; vertical-align: middle;\"/>" +
						"</a></span></td>" +
						"</tr>" +
						"</table>" +
						"</form>" +
						"<br/>" +
						"<br/>" +
						"<div align=\"left\">" +
						"※すでにログイン済みの場合、ログイン操作はスキップされる場合があります。" +
						"</div>" +
						"</body>" +
						"</html>";
		//HTMLを書き込む。
		webviewFrame.getWebview().loadDataWithBaseURL("file:///android_asset/", html_page, "text/html", "utf-8", null);
		//ViewをFrameに格納する。
		basicFrame.getFrameBody().addView(webviewFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FF);
	}

	/**
	 * <pre>
	 * 概　要：onClick処理
	 * 　　　　トップページ←ボタン遷移処理
	 * 備　考：特になし
	 * </pre>
	 *
	 * @param v
	 * 
	 */
	@Override
	public void onClick(View v) {
		//Viewのidを判定する。
		switch (v.getId()) {
		//ボタン(←)が押下された場合
		case R.id.ib_top:
			//トップページ(TopActivity.java)に遷移させる。
			startActivity(new Intent(this,TopActivity.class));
			// Only R.id.ib_top is handled; a click from any other view leaves the switch with no
			// action.
			break;
		}
	}
	
	/**
	 * <pre>
	 * 概　要：自作WebviewClientクラス
	 * 　　　　CustomWebviewClientクラスの再定義。
	 *         WebView起動時の遷移URLパターンを検知する。
	 *         
	 * 備　考：外部に起動パターンをテーブル持ち等と
	 *         状態遷移パターンが複雑化した場合
	 *         状態遷移パターンを外部化すること。
	 * </pre>
	 *
	 * 
	 */
	class CustomWebViewClient extends WebViewClient
	{
		//外部URLパターン
		private String outUrl = "https://connect.auone.jp/net/id/sp/guide/kessai_guide/kessai_service.html";
		/**
		 * `outUrl` must equal the whole URL, but `outUrl2` and `outUrl3` are matched with
		 * `endsWith`. For example, "…/page?ID=ENET0063" opens externally, while
		 * "…?ID=ENET0063&x=1" does not.
		 */
		private String outUrl2 = "ID=ENET0014";
		private String outUrl3 = "ID=ENET0063";
		/**
		 * Non-null only while a progress dialog is showing. It is shared by all three callbacks
		 * and reset to null after each dismiss, so at most one dialog exists at a time.
		 */
		private Dialog dialog_ = null;

		/**
		 * <pre>
		 * 概　要：リダイレクト処理
		 * 備　考：特になし
		 * </pre>
		 *
		 * @param view
		 * @param url
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
		 * 
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			/*------------URL毎の処理------------*/
			//リダイレクト処理
			//msMutonで始まっているかを確認。
			//先頭が"http"ではない場合
			if(!url.startsWith("http")){
				//先頭が"msMuton"or"msmuton"の場合はもうメイン画面に戻る。
				if(url.startsWith("msmuton") || url.startsWith("msMuton"))
				{
					// Reached only for URLs that do not start with "http" and start with exactly
					// "msmuton" or "msMuton"; a prefix such as "MSMUTON" falls through to the
					// checks below.
					view.stopLoading();
					//リフレッシュ対象とする。
					TopActivity.refresh = true;
					//会員登録完了したので、表示メッセージ切替要求とする。
					TopActivity.regComp = true;
					
					//アフィリエイト成果通知処理。
					//sharedPreferenceからフラグを取得する。
					boolean isSend = false;
					// Any exception from reading preferences or from the send forces `isSend` to
					// true, so TopActivity is still started below.
					try{
						SharedPreferences requestPref =
							getSharedPreferences("eeafRequestPreference", Context.MODE_PRIVATE);
						// Defaults to false when the key is absent, so the first completion on a
						// device sends a conversion.
						isSend = requestPref.getBoolean("request_send", false);
						// After a successful send `isSend` stays false, so the code below skips
						// starting TopActivity and only `finish()` runs.
						if(isSend == false){
							//成果通知処理。
							Main.sendConversion(MutonPostWebViewActivity.this);
							Log.i("order_complete!", "アフィリエイト成果通知完了");
						}	
					}catch(Exception e){
						Log.e("sendConversion Error.", "アフィリエイト成果通知で予期せぬエラーが発生しました。");
						isSend = true;
					}
					Log.i("load url", url);
					Log.i("page title", view.getTitle());
					// Dismissed before `finish()` so the dialog does not outlive this activity's
					// window.
					if (dialog_ != null) {
						dialog_.dismiss();
						dialog_ = null;
					}
					//遷移先へ投げ直す。
					finish();
					//通知済みまたはエラーの場合のみTopActivityを起動する。
					if(isSend){
						Intent intent = new Intent(
								MutonPostWebViewActivity.this,TopActivity.class);
						// With CLEAR_TOP, an existing TopActivity in the task is brought forward
						// and the activities above it are removed, instead of a second TopActivity
						// being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						MutonPostWebViewActivity.this.startActivity(intent);
					}
					// Returning true tells the WebView the URL was handled, so it never tries to
					// load the custom scheme itself.
					return true;
				}
			}
			
			//指定されたURLのプレフィクスの場合は別ブラウザを起動させる。
			if(url.startsWith("control-auoneidsetting://") || 
					url.startsWith("ast-servicestart://") ||
					url.startsWith("auonemkt://")) {
				// These schemes are passed to whichever installed app handles ACTION_VIEW for
				// them.
				Uri uri = Uri.parse(url);
				Intent it = new
		                Intent(Intent.ACTION_VIEW, uri);
				try{
					view.getContext().startActivity(it);
					return true;
				} catch(Exception e) {
					// If no app can take the intent, the exception is swallowed and true is still
					// returned, so the WebView stays on its current page.
					return true;		
				}
			}
			// Every other URL, including non-http URLs without a matching prefix, is loaded by the
			// WebView itself.
			return false;
		}
		
		/**
		 * <pre>
		 * 概　要：WebView読み込み中処理
		 * 備　考：特定文字列のURLへの遷移を検知した場合は
		 * WebViewでの読み込みを止め、外部ブラウザで開く。
		 * </pre>
		 *
		 * @param view
		 * @param url
		 * @param favicon
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 * 
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A URL matching a pattern is stopped and sent to an external viewer, but execution
			// still continues to the dialog code below.
			Log.i("load url", url);
			//配信元URLの場合
			if(outUrl.equals(url) || url.endsWith(outUrl2) || url.endsWith(outUrl3)){
				//WebView遷移を止める。
				view.stopLoading();
				//サービス起動
				Uri uri = Uri.parse(url);
				//外部ブラウザ起動インテント発行
				Intent it = new
		                Intent(Intent.ACTION_VIEW, uri);
				// Opens the same URL with ACTION_VIEW, which normally resolves to a browser.
				MutonPostWebViewActivity.this.startActivity(it);
			}
			//DialogがNullの場合は作成表示
			if(dialog_ == null){
				//ダイアログ定義
				dialog_ = new ProgressDialog(MutonPostWebViewActivity.this){
					{
						//プログレスバースタイル(回転して表示されるスピナーモード)
						setProgressStyle(ProgressDialog.STYLE_SPINNER);
						//表示メッセージ
						setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_DEFAULT);
						//バックキーで消えないように設定
						setCancelable(false);
					}
				};
				//Dialog表示
				dialog_.show();
			}
		}

		/**
		 * <pre>
		 * 概　要：WebView読込終了時処理処理
		 * 備　考：Dialogの開放を行う。
		 * </pre>
		 *
		 * @param view
		 * @param url
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
		 * 
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Resetting to null lets the next `onPageStarted` create a fresh dialog.
			if(dialog_ != null){
				//ダイアログ開放
				dialog_.dismiss();
				dialog_ = null;
			}
		}
	}
}
