/*
 * Shows a ranking list of sounds with an embedded sound-setting panel. onCreate builds the frames
 * on the main thread, then an AsyncTask reads the ranking result from stored properties in the
 * background and builds the list adapter. onPostExecute fills the tally period, restores the
 * position and scroll offset passed in the intent, binds the adapter and finishes setup with
 * createActivity and ads. The progress dialog is dismissed only at that last step.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.RankingFrameInflater;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.RankingListResult;

/**
 * ランキング画面クラス
 */
public class RankingActivity extends MutonSoundSettingActivity {

	private RankingFrameInflater rankingFrame;

	/** ランキングリスト用XMLクラス */
	private RankingListResult rankingListResult = null;

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = CommonActions.getProgress(this);

		basicFrame = new BaseFrameInflater(this);
		rankingFrame = new RankingFrameInflater(this);
		// "声音設定に関するダイアログの生成"
		createSoundSettingFrame();

		LinearLayout llSoundSetting = rankingFrame.getSoundSetting();
		llSoundSetting.addView(soundSetting.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		basicFrame.getFrameBody().addView(rankingFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		setContentView(basicFrame.getControl());

		RankingAsycTask task = new RankingAsycTask();
		task.execute();
	}

	/**
	 * Refreshes the rows when the screen returns to the foreground; the adapter is still null if
	 * the task has not finished, hence the check.
	 */
	public void onRestart() {
		super.onRestart();

		ListView soundList = rankingFrame.getSoundList();
		MutonSoundListAdapter adapter = (MutonSoundListAdapter) soundList
				.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		return super.getBuilder().add("display", MutonRequestParamsBuilder.MutonDisplay.Ranking.getName());
	}

	@Override
	protected String getDisplayName() {
		return MutonRequestParamsBuilder.MutonDisplay.Ranking.getName();
	}

	private class RankingAsycTask extends AsyncTask<Object, Object, MutonSoundListAdapter> {

		@Override
		protected MutonSoundListAdapter doInBackground(Object... params) {

			// Runs off the UI thread, so nothing here touches views.
			rankingListResult = PropertyUtils.loadProperties(RankingActivity.this).getRankingListResult();

			return createSoundListAdapter(rankingListResult.getRanking()
					.getSounds());
		}

		@Override
		protected void onPostExecute(MutonSoundListAdapter result) {

			String addUpFrom = rankingListResult.getRanking().getAddUpFrom();
			String addUpTo = rankingListResult.getRanking().getAddUpTo();

			// If either bound is missing the date label keeps its layout text. Example: from "A"
			// and to "B" give "A～B 集計".
			if (addUpFrom != null && addUpTo != null) {
				TextView tvRankingDate = rankingFrame.getRankingDate();
				tvRankingDate.setText(addUpFrom + "～" + addUpTo + " 集計");
			}

			Intent intent = getIntent();
			Bundle extra = intent.getExtras();

			int topPosition = 0;
			int topPositionY = 0;

			// getInt returns 0 for absent keys, and with no extras at all the position and scroll
			// stay at their defaults.
			if (extra != null) {
				setPosition(extra.getInt("position"));
				topPosition = extra.getInt("topPosition");
				topPositionY = extra.getInt("topPositionY");
			}

			ListView lvSoundList = rankingFrame.getSoundList();
			lvSoundList.setAdapter(result);

			// 渡されたスクロール位置を復元
			if (topPosition != 0) {
				lvSoundList.setSelectionFromTop(topPosition, topPositionY);
			}
			createActivity();
			startAdmaker();

			// Dismissed last, so the dialog stays up through binding and setup.
			progressDialog.dismiss();
		}
	}

}
