/*
 * Shows a fixed completion screen for a cancellation request. onCreate shows a progress dialog and
 * starts a background thread that posts a message update through the handler, then hands the
 * dialog to a shared helper that ends the progress display. Meanwhile the main thread builds the
 * frame layout and sets it as content.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.QuitDocomoFrameInflater;
import com.velverio.ms.util.MutonConstants;

/**
 * docomo退会申込完了画面クラス
 */
public class QuitDocomoActivity extends MutonBaseActivity {

	/**
	 * Created on the main thread, so runnables posted to it run on the UI thread; handleMessage
	 * does nothing, and the handler is used only as a posting target.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = CommonActions.getProgress(this);

		// The thread itself touches no views; the dialog message change is posted through handler.
		Thread t = new Thread(new Runnable() {
			public void run() {

				// プログレスダイアログ
				handler.post(new Thread(new Runnable() {
					public void run() {

						progressDialog
								.setMessage(MutonConstants.PROGRESS_DIALOG_MESSAGE_RESPONSE);

					}
				}));

				// Passes the dialog and handler to the shared helper that ends the progress
				// display.
				CommonActions.endProgress(progressDialog, handler);
			}
		});
		t.start();

		// This local variable shadows the inherited basicFrame field that other screens assign.
		BaseFrameInflater basicFrame = new BaseFrameInflater(this);
		QuitDocomoFrameInflater quitDocomoFrame = new QuitDocomoFrameInflater(
				this);

		basicFrame.getFrameBody().addView(quitDocomoFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(basicFrame.getControl());
		startAdmaker();
	}
}
