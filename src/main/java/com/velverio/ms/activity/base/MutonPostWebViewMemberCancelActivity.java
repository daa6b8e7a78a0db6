/*
 * Cancels the payment membership in a WebView. It sets `TopActivity.refresh`, then POSTs the
 * subscriber ID and device ID to one of two cancel endpoints chosen by `isAu()`. The inner client
 * returns to TopActivity on a URL starting with "msmuton" or "msMuton" and opens the three
 * payment-site prefixes externally. When a page titled "completeCancelOrder" finishes, it reports
 * the withdrawal twice: through `Main.sendWithdrawal` and through an HTTP GET to a tracking
 * endpoint. When either completion URL finishes, it deletes every entry in the app's files
 * directory, resets and saves the properties, and sets `complete`, which `onClick` later reads. A
 * single progress dialog covers http page loads.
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
import com.velverio.ms.util.PropertyUtils;

import java.io.File;

import jp.co.eeline.eeafsdk.Main;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <pre>
 * 概　要：auおよびdocomo決済の解除を行うクラス。
 * 解除完了URLへの遷移を検知した場合は、
 * キャッシュファイルの削除とプロパティの初期化を行う。
 * </pre>
 */
public class MutonPostWebViewMemberCancelActivity extends MutonBaseActivity implements View.OnClickListener{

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
		// Unlike the registration screens, `startAdmaker()` is not called here.
		super.onCreate(savedInstanceState);
		//画面描画
		createActivity();
		//画面設定
		setContentView(basicFrame.getControl());
		//adMakerは読み込まない。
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

		//リフレッシュ設定
		TopActivity.refresh = true;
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
			.setBackgroundResource(R.drawable.title_member_cancel);
		/*各要素への設定　END*/
		
		//WebViewClientを呼び出す。
		webviewFrame.getWebview().setWebViewClient(new CustomCancelWebViewClient());
		//JavaScriptを有効にする。
		webviewFrame.getWebview().getSettings().setJavaScriptEnabled(true);
		//キャリア判定を行う。
		if(isAu()){
			//auの場合
			webviewFrame.getWebview().postUrl(
					//ポストするURL
					"https://secure.app.example/app/api/android/au/cancel_payment",
					//送信データ
					("imsi=" + getManager().getSubscriberId() + "&imei=" + getManager().getDeviceId()).getBytes());
		}else{
			//docomoの場合
			webviewFrame.getWebview().postUrl(
					//ポストするURL
					"https://secure.app.example/app/api/android/docomo/cancel_payment",
					//送信データ
					("imsi=" + getManager().getSubscriberId() + "&imei=" + getManager().getDeviceId()).getBytes());
		}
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
			//完了している場合
			if (complete)
				TopActivity.refresh = true;
			//トップページ(TopActivity.java)に遷移させる。
			startActivity(new Intent(this,TopActivity.class));
			// Before this break, `refresh` is set again only when `complete` is true, which
			// `onPageFinished` sets after a completion URL.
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
	class CustomCancelWebViewClient extends WebViewClient
	{
		//外部URLパターン
		private String outUrl = "https://payment1.spmode.ne.jp/smph/html";
		private String outUrl2 = "https://spmode.ne.jp";
		/**
		 * These three are prefix-matched in `onPageStarted`, while the two completion URLs below
		 * must match `url.equals` exactly, so a query string or trailing slash will not count as
		 * completion.
		 */
		private String outUrl3 = "https://payment2.spmode.ne.jp/smph/history";
		//docomo利用した場合の最終URL
		private String docomoCompleteUrl = "https://secure.app.example/app/api/android/docomo/order_complete";
		//au利用した場合の最終URL
		private String auCompleteUrl = "https://secure.app.example/app/api/android/au/cancel_payment_complete";
		/**
		 * Null when no dialog is showing; `onPageStarted` creates one and `onPageFinished` or the
		 * redirect branch dismisses it.
		 */
		protected Dialog dialog_ = null;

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
			//リダイレクト処理
			//msMutonで始まっているかを確認。
			//先頭が"http"ではない場合
			if(!url.startsWith("http")){
				//先頭が"msMuton"or"msmuton"の場合はもうメイン画面に戻る。
				if(url.startsWith("msmuton") || url.startsWith("msMuton"))
				{
					// `onPageStarted` repeats this scheme check, so the return to TopActivity also
					// happens for a load that starts without passing through this method.
					view.stopLoading();
					//リフレッシュ対象とする。
					TopActivity.refresh = true;
					//遷移先へ投げ直す。
					Intent intent = new Intent(
							MutonPostWebViewMemberCancelActivity.this,TopActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The dialog is dismissed before `finish()` so it does not outlive the
					// activity.
					if (dialog_ != null) {
						dialog_.dismiss();
						dialog_ = null;
					}
					finish();
					MutonPostWebViewMemberCancelActivity.this.startActivity(intent);
					// True stops the WebView from loading the custom scheme.
					return true;
				}
			}
			
			// All other URLs, including the payment-site pages, are loaded by the WebView; they
			// are sent externally only when their load starts.
			return false;
		}
		
		/**
		 * <pre>
		 * 概　要：WebView読み込み中処理
		 * 備　考：特定のURLへの遷移を検知した場合は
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
			// Non-http URLs take the first branch and never reach the dialog code, so no progress
			// dialog is shown for the redirect scheme.
			Log.i("load url", url);
			//先頭が"http"ではない場合
			if(!url.startsWith("http")){
				//先頭が"msMuton"or"msmuton"の場合はもうメイン画面に戻る。
				if(url.startsWith("msmuton") || url.startsWith("msMuton")){
					view.stopLoading();
					//リフレッシュ対象とする。
					TopActivity.refresh = true;
					//遷移先へ投げ直す。
					Intent intent = new Intent(
							MutonPostWebViewMemberCancelActivity.this,TopActivity.class);
					// Unlike `shouldOverrideUrlLoading`, this path adds FLAG_ACTIVITY_NEW_TASK to
					// CLEAR_TOP.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					finish();
					MutonPostWebViewMemberCancelActivity.this.startActivity(intent);
				}
			}else{
				//配信元URLの場合
				if(url.startsWith(outUrl) || url.startsWith(outUrl2) || url.startsWith(outUrl3)){
					//WebView遷移を止める。
					view.stopLoading();
					//サービス起動
					Uri uri = Uri.parse(url);
					//外部ブラウザ起動インテント発行
					Intent it = new
			                Intent(Intent.ACTION_VIEW, uri);
					// The external viewer gets the same URL; the dialog below is still created for
					// this load.
					MutonPostWebViewMemberCancelActivity.this.startActivity(it);
				}
				
				//DialogがNullの場合は作成表示
				if(dialog_ == null){
					//ダイアログ定義　
					dialog_ = new ProgressDialog(MutonPostWebViewMemberCancelActivity.this){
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
			//退会完了ページの場合
			if("completeCancelOrder".equals(view.getTitle()))
			{
				// リダイレクトで返ってくる場合を除く処理
				if(!url.startsWith("msmuton") && !url.startsWith("msMuton")){
					// A failure here is only logged, so the second withdrawal report below still
					// runs.
					try{
						//退会報告処理。
						Main.sendWithdrawal(MutonPostWebViewMemberCancelActivity.this);
						Log.d("order_complete!", "アフィリエイト退会報告完了");
					}catch(Exception e){
						Log.e("sendWithdrawal Error.", "アフィリエイト退会報告で予期せぬエラーが発生しました。");
					}
					// The tracking GET uses `getEncryptedImsi()` as the `ui` parameter and runs
					// synchronously inside this callback.
					try{
						//退会報告処理。
						String accesstradeUrl = "http://sp.accesstrade.net/trackQuit.cgi?m=MERCHANT_ID"+
									"&result_id=41"+
									"&ui="+getEncryptedImsi();
						Log.d("accesstradeUrl", accesstradeUrl);
						HttpGet httpGet = new HttpGet(accesstradeUrl);
						DefaultHttpClient httpClient = new DefaultHttpClient();
						httpGet.setHeader("Connection", "Keep-Alive");
						HttpResponse response = httpClient.execute(httpGet);
						int resultState = response.getStatusLine().getStatusCode();
						// Only HTTP 200 counts as success; any other status is logged and turned
						// into an exception so the catch below handles it like a network failure.
						if(resultState == HttpStatus.SC_OK){
							Log.d("order_complete2!", "アフィリエイト退会報告完了");
						}
						else{
							Log.e("order_complete2!", "http error. status="+String.valueOf(resultState));
							throw new Exception("");
						}
					}catch(Exception e){
						Log.e("sendWithdrawal2 Error.", "アフィリエイト退会報告で予期せぬエラーが発生しました。");
					}
				}
				
				// Both log calls run for every finished page titled "completeCancelOrder",
				// including the redirect-scheme URLs excluded above.
				Log.i("load url", url);
				Log.i("page title", view.getTitle());
			}
			//解除完了URLの場合
			if(url.equals(docomoCompleteUrl) || url.equals(auCompleteUrl))
			{
				// Exact URL match; TopActivity will reload when next shown.
				TopActivity.refresh = true;
				
				//キャッシュを消す。
				Log.w("delete all local cache! by no member Start.", url);
				File dir = getFilesDir(); 
				// `File.list()` returns null if the directory cannot be read, which the null check
				// covers. Each entry is deleted by name, and a non-empty subdirectory stays
				// because `delete()` removes only empty directories and its result is ignored.
				String[] files = dir.list();
				if(files != null){
					for(String file : files){
						Log.w("delete local cache name.", file);
						new File(dir, file).delete();
					}
				}
				Log.w("delete all local cache! by no member End..", url);
				//フラグを同意していない状態へ
				resetProperties();
				// Read by `onClick` to set `TopActivity.refresh` again when the user taps the top
				// button.
				complete = true;
				getProperties().setNeedAppPrivacy(false);
				PropertyUtils.saveProperties(MutonPostWebViewMemberCancelActivity.this, getProperties());
			}
			// The dialog is dismissed on every page finish, whether or not the page was a
			// completion page.
			if (dialog_ != null) {
				//ダイアログ開放
				dialog_.dismiss();
				dialog_ = null;
			}
		}
	}
	/**
	 * Starts false and becomes true only when a completion URL finishes loading.
	 */
	private boolean complete;
}
