/*
 * Shows a questionnaire screen with a heading text, a top button and a member-cancel button.
 * onCreate builds the device frame and the questionnaire frame through createActivity, then sets
 * the content view and starts ads. The heading is filled by rendering a fixed HTML string, and the
 * cancel button opens a web view activity.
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
import com.velverio.ms.activity.base.MutonPostWebViewMemberCancelActivity;
import com.velverio.ms.inflater.BaseDeviceFrameInflater;
import com.velverio.ms.inflater.QuestionnaireFrameInflater;

public class QuestionnaireActivity extends MutonBaseActivity implements
		View.OnClickListener {

	/**
	 * Held as HTML markup and rendered with Html.fromHtml, so its line breaks are tags rather than
	 * newline characters.
	 */
	private static final String QUESTIONNAIRE_HEAD = "\u3054\u5229\u7528\u3042\u308a\u304c\u3068\u3046\u3054\u3056\u3044\u307e\u3057\u305f\u3002<br/>\u3088\u308d\u3057\u3051\u308c\u3070\u3001\u30a2\u30f3\u30b1\u30fc\u30c8\u306b\u3054\u5354\u529b\u304f\u3060\u3055\u3044\u3002\u4eca\u5f8c\u306e\u30b5\u30fc\u30d3\u30b9\u904b\u55b6\u306e\u53c2\u8003\u306b\u3055\u305b\u3066\u3044\u305f\u3060\u304d\u307e\u3059\u3002<br/>(\u56de\u7b54\u306f\u4efb\u610f\u3068\u306a\u308a\u307e\u3059)<br/><br/>\u9000\u4f1a\u7406\u7531\u3092\u6559\u3048\u3066\u304f\u3060\u3055\u3044\u3002";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createActivity();
		setContentView(basicFrame.getControl());
		startAdmaker();
	}

	/**
	 * 各Viewを生成する
	 */
	private final void createActivity() {
		// basicFrame must be set here because onCreate calls setContentView on it right after this
		// method returns.
		basicFrame = new BaseDeviceFrameInflater(this);
		QuestionnaireFrameInflater questionnaireFrame = new QuestionnaireFrameInflater(
				this);
		questionnaireFrame.getIbTop().setOnClickListener(this);
		questionnaireFrame.getIbMemberCancel().setOnClickListener(this);

		// The heading view is found by the tag "question_head" inside the inflated frame, not by
		// ID; a missing tag gives null and the next line would throw.
		TextView questionHead = (TextView) questionnaireFrame.getControl()
				.findViewWithTag("question_head");
		questionHead.setText(Html.fromHtml(QUESTIONNAIRE_HEAD));

		basicFrame.getFrameBody().addView(questionnaireFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void onClick(View view) {

		// No intent flags are set, so how TopActivity is placed on the stack follows its declared
		// launch mode.
		if (view.getId() == R.id.ib_top) {
			startActivity(new Intent(QuestionnaireActivity.this,
					TopActivity.class));
		}

		// A view has one ID, so at most one of these two checks matches.
		if (view.getId() == R.id.ib_member_cancel) {
			Intent intent = new Intent(this,
					MutonPostWebViewMemberCancelActivity.class);
			startActivity(intent);
		}

	}
}
