/*
 * Has the same shape as the device template but inflates R.layout.base_frame. It exposes a
 * RelativeLayout root and its frame_body LinearLayout through BaseFrame.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 機能テンプレート
 */
public class BaseFrameInflater extends XmlInflater implements BaseFrame{

	private RelativeLayout control;
	private LinearLayout body;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public BaseFrameInflater(Context context){
		control = (RelativeLayout)super.inflate(context);
		// findViewById returns null when the layout has no frame_body id, and getFrameBody would
		// then return null to callers.
		body = (LinearLayout) control.findViewById(R.id.frame_body);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.base_frame;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		control.addView(view);
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * FrameBody
	 */
	public LinearLayout getFrameBody(){
		return body;
	}

}
