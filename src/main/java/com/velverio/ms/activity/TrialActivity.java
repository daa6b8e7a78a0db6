/*
 * Shows the free-trial sound list. onCreate switches to trial mode, builds the frames and the
 * sound-setting panel, and hides the Sentry button for non-members. An AsyncTask then loads the
 * trial sounds from stored properties and builds the adapter. onPostExecute finishes with result
 * -9 when there are no sounds, or else binds the list, completes setup, starts ads and dismisses
 * the progress dialog.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.TrialFrameInflater;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.FreeTrialSoundsResult;

/**
 * お試し（サンプル）音声画面
 */
public class TrialActivity extends MutonSoundSettingActivity implements
		View.OnClickListener {

	private TrialFrameInflater trialFrame;

	/** お試しサウンド用XMLクラス */
	private FreeTrialSoundsResult freeTrialSoundsResult = null;

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = CommonActions.getProgress(this);

		// Set first, before any frame, panel or adapter is created.
		setTrial(true);

		basicFrame = new BaseFrameInflater(this);
		trialFrame = new TrialFrameInflater(this);

		basicFrame.getFrameBody().addView(trialFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		// "声音設定に関するダイアログの生成"
		createSoundSettingFrame();

		LinearLayout llSoundSetting = trialFrame.getSoundSetting();
		llSoundSetting.addView(soundSetting.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		// INVISIBLE keeps the button's space, so the panel layout does not shift for non-members.
		if (!getProperties().isMember()) {
			// 非会員の場合はSentryボタンを非表示
			this.soundSetting.getIbSentry().setVisibility(View.INVISIBLE);
		}
		setContentView(basicFrame.getControl());

		TrialAsycTask task = new TrialAsycTask();
		task.execute();
	}

	public void onRestart() {
		super.onRestart();

		ListView soundList = trialFrame.getSoundList();
		MutonSoundListAdapter adapter = (MutonSoundListAdapter) soundList
				.getAdapter();
		// Refreshes the rows when the screen comes back to the foreground.
		adapter.notifyDataSetChanged();
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		return super.getBuilder().add("display", MutonRequestParamsBuilder.MutonDisplay.FreeTrial.getName());
	}

	@Override
	protected String getDisplayName() {
		return MutonRequestParamsBuilder.MutonDisplay.FreeTrial.getName();
	}

	private class TrialAsycTask extends AsyncTask<Object, Object, MutonSoundListAdapter> {

		@Override
		protected MutonSoundListAdapter doInBackground(Object... params) {

			// Runs off the UI thread; the result is kept in the field for onPostExecute.
			freeTrialSoundsResult = PropertyUtils.loadProperties(TrialActivity.this).getFreeTrialSoundsResult();

			return createSoundListAdapter(freeTrialSoundsResult
					.getSounds());
		}

		@Override
		protected void onPostExecute(MutonSoundListAdapter result) {

			// With no sounds element the screen closes with result -9 instead of showing an empty
			// list.
			if (freeTrialSoundsResult.getSounds() == null) {
				setResult(-9);
				finish();
			} else {

				ListView lvSoundList = trialFrame.getSoundList();
				lvSoundList.setAdapter(result);

				createActivity();
				startAdmaker();

				progressDialog.dismiss();
			}
		}
	}

}
