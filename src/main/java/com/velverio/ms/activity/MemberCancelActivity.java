/*
 * Shows the membership cancellation screen, choosing the header text and cancel button from a
 * carrier check, and routes button taps. Either cancel button opens QuestionnaireActivity, while
 * the top and withdraw buttons close this screen.
 */
package com.velverio.ms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.inflater.BaseDeviceFrameInflater;
import com.velverio.ms.inflater.MemberCancelFrameInflater;

public class MemberCancelActivity extends MutonBaseActivity implements View.OnClickListener {

	/**
	 * HTML markup rendered into the cancel_head view through Html.fromHtml. The two header strings
	 * differ only in their first sentence.
	 */
	private static final String CANCEL_HEAD_DOCOMO = "｢MU-TON着信音～取り放題～｣の月額会員(spモード/継続課金)を解除します。"
			+ "<br/><br/>"
			+ "会員解除すると、現在端末にサウンドを設定されている場合も含め、"
			+ "<font color='#ff6699'>本サービスにより提供されたデータ</font>が"
			+ "<font color='yellow'>すべて消去</font>されご利用することができなくなりますのでご注意ください。"
			+ "<br/>";
	private static final String CANCEL_HEAD_AU = "｢MU-TON着信音～取り放題～｣の月額会員(継続課金)を解除します。"
			+ "<br/><br/>"
			+ "会員解除すると、現在端末にサウンドを設定されている場合も含め、"
			+ "<font color='#ff6699'>本サービスにより提供されたデータ</font>が"
			+ "<font color='yellow'>すべて消去</font>されご利用することができなくなりますのでご注意ください。"
			+ "<br/>";
	/**
	 * Used only in the first branch of createActivity.
	 */
	private static final String CANCEL_BOTTOM =
			"｢spモード｣は株式会社NTTドコモの登録商標です。";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createActivity();
		// createActivity must run first, because it assigns basicFrame.
		setContentView(basicFrame.getControl());

		startAdmaker();
	}

	/**
	 * Views are looked up by tag strings, so the layout must define these tags. The carrier check
	 * decides which cancel button becomes visible and clickable; the other branch hides a tagged
	 * line instead.
	 */
	private final void createActivity() {
		basicFrame = new BaseDeviceFrameInflater(this);

		MemberCancelFrameInflater frame = new MemberCancelFrameInflater(this);
		frame.getIbTop().setOnClickListener(this);
		frame.getControl().findViewWithTag("ib_member_cancel_cancel").setOnClickListener(this);

		if (isDocomo()) {

			((TextView) frame.getControl().findViewWithTag("cancel_head")).setText(Html.fromHtml(CANCEL_HEAD_DOCOMO));
			((TextView) frame.getControl().findViewWithTag("cancel_bottom")).setText(Html.fromHtml(CANCEL_BOTTOM));

			frame.getIbMemberCancelDocomo().setVisibility(View.VISIBLE);
			frame.getIbMemberCancelDocomo().setOnClickListener(this);

		} else {

			((TextView) frame.getControl().findViewWithTag("cancel_head")).setText(Html.fromHtml(CANCEL_HEAD_AU));

			frame.getControl().findViewWithTag("cancel_docomo_line").setVisibility(View.GONE);
			frame.getIbMemberCancelAu().setVisibility(View.VISIBLE);
			frame.getIbMemberCancelAu().setOnClickListener(this);
		}
		basicFrame.getFrameBody().addView(frame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		// Keeps the soft keyboard hidden on this screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.ib_top) {
			finish();
		}
		if (v.getId() == R.id.ib_withdraw) {
			finish();
		}
		if (v.getId() == R.id.ib_member_cancel_au) {
			Intent intent = new Intent(MemberCancelActivity.this, QuestionnaireActivity.class);
			startActivity(intent);
		}
		if (v.getId() == R.id.ib_member_cancel_docomo) {
			Intent intent = new Intent(MemberCancelActivity.this, QuestionnaireActivity.class);
			startActivity(intent);
		}
	}

}
