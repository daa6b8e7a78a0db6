/*
 * Inflates the FAQ screen: a RelativeLayout root with a top button and five ImageButtons, one per
 * FAQ topic (price, member, service, error, other). Each is found once by id and returned through
 * a getter, so the screen can attach a click handler per topic.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * FAQ画面のレイアウト
 */
public class HelpFaqFrameInflater extends XmlInflater{

	private RelativeLayout control;
	private ImageButton ibTop;
	private ImageButton ibFaqPrice;
	private ImageButton ibFaqMember;
	private ImageButton ibFaqService;
	private ImageButton ibFaqError;
	private ImageButton ibFaqEtc;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public HelpFaqFrameInflater(Context context){

		// All six lookups rely on control already being set. A missing id leaves that field null,
		// and its getter then returns null.
		control = (RelativeLayout)super.inflate(context);

		ibTop = (ImageButton)control.findViewById(R.id.ib_top);
		ibFaqPrice = (ImageButton)control.findViewById(R.id.ib_faq_price);
		ibFaqMember = (ImageButton)control.findViewById(R.id.ib_faq_member);
		ibFaqService = (ImageButton)control.findViewById(R.id.ib_faq_service);
		ibFaqError = (ImageButton)control.findViewById(R.id.ib_faq_error);
		ibFaqEtc = (ImageButton)control.findViewById(R.id.ib_faq_etc);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.help_faq_frame;
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * TOP表示
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * FAQ料金
	 * @return
	 */
	public ImageButton getIbFaqPrice() {
		return ibFaqPrice;
	}

	/**
	 * FAQ会員・解約
	 * @return
	 */
	public ImageButton getIbFaqMember() {
		return ibFaqMember;
	}

	/**
	 * FAQ機能・サービス
	 * @return
	 */
	public ImageButton getIbFaqService() {
		return ibFaqService;
	}

	/**
	 * FAQトラブル・エラー
	 * @return
	 */
	public ImageButton getIbFaqError() {
		return ibFaqError;
	}

	/**
	 * FAQその他
	 * @return
	 */
	public ImageButton getIbFaqEtc() {
		return ibFaqEtc;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// Views added here join the six buttons in the same RelativeLayout, where their position
		// depends on the layout params they carry.
		control.addView(view);
	}
}
