/*
 * Inflates the web frame template and exposes its RelativeLayout root and frame_body LinearLayout
 * through BaseFrame. It also keeps a top ImageButton, so a web screen can fill the body and wire
 * the button.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * WebView表示用のインフレーター
 */
public class BaseWebFrameInflater extends XmlInflater implements BaseFrame{

	private RelativeLayout control;
	private LinearLayout body;
	private ImageButton ibTop;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public BaseWebFrameInflater(Context context){
		// The root is set first because both lookups below search inside it.
		control = (RelativeLayout)super.inflate(context);
		body = (LinearLayout) control.findViewById(R.id.frame_body);
		ibTop = (ImageButton) control.findViewById(R.id.ib_top);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.base_web_frame;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// Panels added here sit beside the body in the root RelativeLayout, not inside the body.
		control.addView(view);
	}

	/**
	 * ActionFrame
	 */
	@Override
	public View getControl() {
		return control;
	}

	/**
	 * トップのimage
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * FrameBody
	 */
	@Override
	public LinearLayout getFrameBody(){
		return body;
	}

}
