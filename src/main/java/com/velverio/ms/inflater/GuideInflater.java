/*
 * Inflates the guide screen: a LinearLayout root holding a WebView for guide content and four
 * ImageButtons for the search, action, member and setting guides. All are found once by id and
 * returned through getters, so the screen can load pages and react to the buttons.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * ガイド画面
 */
public class GuideInflater extends XmlInflater{

	private LinearLayout control;
	private WebView webViewGuide;
	private ImageButton ibHowsearch;
	private ImageButton ibHowaction;
	private ImageButton ibHowmember;
	private ImageButton ibHowsetting;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public GuideInflater(Context context){

		// Every lookup below searches only this inflated tree, so ids from other layouts give
		// null.
		control = (LinearLayout)super.inflate(context);

		webViewGuide = (WebView)control.findViewById(R.id.webview_guide);
		ibHowsearch = (ImageButton)control.findViewById(R.id.ib_howsearch);
		ibHowaction = (ImageButton)control.findViewById(R.id.ib_howaction);
		ibHowmember = (ImageButton)control.findViewById(R.id.ib_howmember);
		ibHowsetting = (ImageButton)control.findViewById(R.id.ib_howsetting);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.guide;
	}

	/**
	 * 検索方法ボタン
	 * @return
	 */
	public ImageButton getIbHowsearch() {
		return ibHowsearch;
	}

	/**
	 * アクション方法ボタン
	 * @return
	 */
	public ImageButton getIbHowaction() {
		return ibHowaction;
	}

	/**
	 * 会員説明ボタン
	 * @return
	 */
	public ImageButton getIbHowmember() {
		return ibHowmember;
	}

	/**
	 * 設定方法ボタン
	 * @return
	 */
	public ImageButton getIbHowsetting() {
		return ibHowsetting;
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * ガイド表示WebView
	 * @return
	 */
	public WebView getWebViewGuide() {
		// Hands out the WebView with nothing loaded; this class never sets its content.
		return webViewGuide;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// The panel becomes the last child of the LinearLayout root, after the WebView and
		// buttons.
		control.addView(view);
	}
}
