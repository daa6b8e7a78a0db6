/*
 * Inflates the notice popup and keeps its LinearLayout root, an inner LinearLayout that holds the
 * notice list, and a close button.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 通知一覧ポップアップ
 */
public class InfoPopupInflater extends XmlInflater {

	private LinearLayout control;
	private LinearLayout infoList;
	private Button buttonClose;


	/**
	 * コンストラクタ
	 * @param context
	 */
	public InfoPopupInflater(Context context){

		control = (LinearLayout)super.inflate(context);

		// The list is a plain LinearLayout, so callers add one child view per entry instead of
		// using an adapter.
		infoList = (LinearLayout) control.findViewById(R.id.info_list);
		buttonClose = (Button)control.findViewById(R.id.button_close);

	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.info_popup;
	}


	/**
	 * 通知一覧
	 * @return
	 */
	public LinearLayout getInfoList() {
		return infoList;
	}

	/**
	 * 閉じるボタン
	 * @return
	 */
	public Button getButtonClose() {
		return buttonClose;
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}


	/**
	 * 配置を行う
	 * @param view
	 */
	public void setControl(View view){
		control.addView(view);
	}
}
