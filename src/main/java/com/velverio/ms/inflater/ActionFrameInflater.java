/*
 * Inflates the action frame layout once in the constructor and keeps the root RelativeLayout and
 * three child views found by id. Getters hand out these same instances, so callers can bind
 * handlers or add a control panel to the one view tree.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * ActionBarの表示用の操作ボタンと関連コントロールの配置
 */
public class ActionFrameInflater extends XmlInflater{

	private RelativeLayout control;
	private ImageView ivAction;
	private ImageButton ibTop;
	private ImageButton ibSentry;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public ActionFrameInflater(Context context){

		// The root must be inflated before the findViewById calls below. The cast throws
		// ClassCastException if the layout root is not a RelativeLayout.
		control = (RelativeLayout)super.inflate(context);

		ivAction = (ImageView) control.findViewById(R.id.iv_action);
		ibTop    = (ImageButton)control.findViewById(R.id.ib_top);
		ibSentry = (ImageButton)control.findViewById(R.id.ib_sentry);
	}


	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.action_frame;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// Adding a view that already has a parent throws IllegalStateException, so each panel can
		// be placed only once.
		control.addView(view);
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * 監視アイコン
	 * @return
	 */
	public ImageView getIvAction() {
		return ivAction;
	}

	/**
	 * TOP表示
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * 監視オーバーレイ表示
	 * @return
	 */
	public ImageButton getIbSentry() {
		return ibSentry;
	}
}
