/*
 * Inflates a single notice row: a LinearLayout with a date TextView and a detail TextView. Each
 * instance builds a fresh view tree, so one inflater is needed per row.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 通知一覧の項目
 */
public class InfoRowInflater extends XmlInflater {

	private LinearLayout control;
	private TextView infoDate;
	private TextView infoDetail;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public InfoRowInflater(Context context){

		// The root must exist before the two lookups, and both TextViews belong to this row only.
		control = (LinearLayout)super.inflate(context);

		infoDate = (TextView) control.findViewById(R.id.info_date);
		infoDetail = (TextView)control.findViewById(R.id.info_detail);

	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.info_row;
	}

	/**
	 * 日付
	 * @return
	 */
	public TextView getInfoDate() {
		return infoDate;
	}

	/**
	 * 詳細
	 * @return
	 */
	public TextView getInfoDetail() {
		return infoDetail;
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
