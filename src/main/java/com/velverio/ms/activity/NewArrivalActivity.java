/*
 * Shows new-arrival sounds under the shared sound-setting panel. A background task reads the
 * stored new-arrival result and builds a list adapter through the superclass's
 * createSoundListAdapter. On the UI thread the result's date is shown, the adapter is attached,
 * and the superclass's createActivity runs. newArrivalResult is written in doInBackground and read
 * in onPostExecute, which AsyncTask runs afterwards.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.NewArrivalFrameInflater;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.NewArrivalResult;

public class NewArrivalActivity extends MutonSoundSettingActivity {
	private ProgressDialog progressDialog;
	
	private NewArrivalFrameInflater newArrivalFrame;
	private NewArrivalResult newArrivalResult = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog is dismissed only at the end of onPostExecute.
		this.progressDialog = CommonActions.getProgress(this);
		
		// 共通フレームの設定
		this.basicFrame = new BaseFrameInflater(this);
		this.newArrivalFrame = new NewArrivalFrameInflater(this);
		
		this.basicFrame.getFrameBody().addView(newArrivalFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		this.createSoundSettingFrame();
		
		this.newArrivalFrame.getSoundSetting().addView(this.soundSetting.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		
		// 画面の設定
		this.setContentView(this.basicFrame.getControl());
		
		NewArrivalAsycTask newArrivalAsycTask = new NewArrivalAsycTask();
		newArrivalAsycTask.execute();
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		// Redraws rows on return in case settings changed elsewhere. The null check covers a
		// restart before the task finishes.
		if (this.newArrivalFrame.getSoundList().getAdapter() != null) {
			((MutonSoundListAdapter) this.newArrivalFrame.getSoundList().getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		return super.getBuilder().add("display", MutonRequestParamsBuilder.MutonDisplay.NewArrival.getName());
	}
	@Override
	protected String getDisplayName() {
		return MutonRequestParamsBuilder.MutonDisplay.NewArrival.getName();
	}
	private class NewArrivalAsycTask extends AsyncTask<Object, Object, MutonSoundListAdapter> {

		@Override
		protected MutonSoundListAdapter doInBackground(Object... params) {
			// The result comes from locally stored properties, not from a fresh request made here.
			newArrivalResult = PropertyUtils.loadProperties(NewArrivalActivity.this).getNewArrivalResult();

			return createSoundListAdapter(newArrivalResult.getNewArrival().getSounds());
		}

		@Override
		protected void onPostExecute(MutonSoundListAdapter result) {

			String newDate = newArrivalResult.getNewArrival().getDate();
			// A date d is shown as d followed by 更新. With a null date, the text view keeps its
			// layout content.
			if (newDate != null) {
				newArrivalFrame.getNewDate().setText(newDate + "更新");
			}

			// リスト生成
			newArrivalFrame.getSoundList().setAdapter(result);
			// Here the list adapter is attached before the superclass setup runs, and the
			// inherited adapter field is not assigned.
			NewArrivalActivity.super.createActivity();

			startAdmaker();

			progressDialog.dismiss();
		}
	}
}
