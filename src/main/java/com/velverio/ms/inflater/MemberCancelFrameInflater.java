/*
 * Inflates the membership cancellation screen: a RelativeLayout root with a top button and two
 * carrier-specific cancellation buttons. All three are found once by id and returned through
 * getters for the screen to wire.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 解約フレーム
 */
public class MemberCancelFrameInflater extends XmlInflater{

	private RelativeLayout control;
	private ImageButton ibTop;
	private ImageButton ibMemberCancelAu;
	private ImageButton ibMemberCancelDocomo;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public MemberCancelFrameInflater(Context context){

		// All three lookups depend on this root; a missing id leaves the matching field null.
		control = (RelativeLayout)super.inflate(context);

		ibTop = (ImageButton)control.findViewById(R.id.ib_top);
		ibMemberCancelAu = (ImageButton)control.findViewById(R.id.ib_member_cancel_au);
		ibMemberCancelDocomo = (ImageButton)control.findViewById(R.id.ib_member_cancel_docomo);

	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.membercancel_frame;
	}


	/**
	 * 解約アイコン(Top)
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * 解約アイコン(au)
	 * @return
	 */
	public ImageButton getIbMemberCancelAu() {
		return ibMemberCancelAu;
	}

	/**
	 * 解約アイコン(docomo)
	 * @return
	 */
	public ImageButton getIbMemberCancelDocomo() {
		return ibMemberCancelDocomo;
	}



	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// The panel joins the three buttons under the RelativeLayout root, positioned by its own
		// layout params.
		control.addView(view);
	}
}
