/*
 * Inflates the member registration screen and keeps its RelativeLayout root and four ImageButtons
 * (top, agreement, attention, supported devices), all found once by id. The screen can then bind
 * each button and add a control panel.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 会員登録フレーム
 */
public class MemberEntryFrameInflater extends XmlInflater{

	private RelativeLayout control;
	private ImageButton ibTop;
	private ImageButton ibAgree2;
	private ImageButton ibAttention;
	private ImageButton ibDevice2;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public MemberEntryFrameInflater(Context context){

		// The lookups run after inflation because findViewById searches the inflated root, and
		// each cast must match the widget in memberentry_frame.
		control = (RelativeLayout)super.inflate(context);

		ibTop = (ImageButton)control.findViewById(R.id.ib_top);
		ibAgree2 = (ImageButton)control.findViewById(R.id.ib_agree2);
		ibAttention = (ImageButton)control.findViewById(R.id.ib_attention);
		ibDevice2 = (ImageButton)control.findViewById(R.id.ib_device2);


	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.memberentry_frame;
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}


	/**
	 * 会員登録アイコン(Top)
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * 会員登録同意アイコン
	 * @return
	 */
	public ImageButton getIbAgree2() {
		return ibAgree2;
	}

	/**
	 * 会員登録注意アイコン
	 * @return
	 */
	public ImageButton getIbAttention() {
		return ibAttention;
	}

	/**
	 * 対応機種アイコン
	 * @return
	 */
	public ImageButton getIbDevice2() {
		return ibDevice2;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// Adding a view that already has a parent throws IllegalStateException, so a panel can be
		// placed in only one frame.
		control.addView(view);
	}
}
