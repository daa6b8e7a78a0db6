/*
 * Inflates the help menu: a LinearLayout root with seven ImageButtons for supported devices, FAQ,
 * terms, legal notice, privacy policy, app privacy policy and inquiry. They are cached at
 * construction and returned through getters for the screen to wire.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * ヘルプ画面のレイアウト
 */
public class HelpFrameInflater extends XmlInflater{

	private LinearLayout control;
	private ImageButton ibDevice;
	private ImageButton ibFaq;
	private ImageButton ibAgreement;
	private ImageButton ibLaw;
	private ImageButton ibPrivacy;
	private ImageButton ibApp_privacy;
	private ImageButton ibInquiry;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public HelpFrameInflater(Context context){

		// This root is a LinearLayout, unlike the RelativeLayout in the FAQ frame; a layout with
		// any other root type makes the cast throw ClassCastException.
		control = (LinearLayout)super.inflate(context);

		ibDevice = (ImageButton)control.findViewById(R.id.ib_device);
		ibFaq = (ImageButton)control.findViewById(R.id.ib_faq);
		ibAgreement = (ImageButton)control.findViewById(R.id.ib_agreement);
		ibLaw = (ImageButton)control.findViewById(R.id.ib_law);
		ibPrivacy = (ImageButton)control.findViewById(R.id.ib_privacy);
		ibApp_privacy = (ImageButton)control.findViewById(R.id.ib_app_privacy);
		ibInquiry = (ImageButton)control.findViewById(R.id.ib_inquiry);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.help_frame;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// A panel added here follows the seven buttons in the LinearLayout's child order.
		control.addView(view);
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * 対応機種
	 * @return
	 */
	public ImageButton getIbDevice() {
		return ibDevice;
	}

	/**
	 * FAQ
	 * @return
	 */
	public ImageButton getIbFaq() {
		return ibFaq;
	}

	/**
	 * 利用規約
	 * @return
	 */
	public ImageButton getIbAgreement() {
		return ibAgreement;
	}

	/**
	 * 特定商取引法に基づく表記
	 * @return
	 */
	public ImageButton getIbLaw() {
		return ibLaw;
	}

	/**
	 * プライバシーポリシー
	 * @return
	 */
	public ImageButton getIbPrivacy() {
		return ibPrivacy;
	}

	/**
	 * アプリのプライバシーポリシー
	 * @return
	 */
	public ImageButton getIbApp_privacy() {
		return ibApp_privacy;
	}

	/**
	 * お問い合わせ
	 * @return
	 */
	public ImageButton getIbInquiry() {
		return ibInquiry;
	}

}
