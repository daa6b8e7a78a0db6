/*
 * Plays the beat sound each time the device is shaken. setTrigger builds the shake listener and
 * starts it only if the screen is not paused, and from then on the resume and pause callbacks
 * start and stop it.
 */
package com.velverio.ms.activity.action;

import android.app.AlertDialog;
import android.view.View;

import com.velverio.ms.R;
import com.velverio.ms.listener.ActionShakeListener;

/**
 * アクション(振る) 端末を振ると音を鳴らす
 */
public class ActionShakeActivity extends ActionBeatActivity {

	private ActionShakeListener shakeListener;

	@Override
	protected void setTrigger(View view) {
		shakeListener = new ActionShakeListener(this);
		shakeListener.setOnShakeListener(new ActionShakeListener.OnShakeListener() {
			public void onShake() {
				playSound();
			}
		});
		// When the screen is paused at this point, starting is left to the next onResume, so the
		// sensor is not listened to while in the background.
		if (!paused) {
			shakeListener.onResume();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null until setTrigger has run, so resume and pause before that do nothing to the
		// listener.
		if (shakeListener != null) {
			shakeListener.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shakeListener != null) {
			shakeListener.onPause();
		}
	}

	@Override
	protected void settAlertDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.ad_shake_title3)
				.setMessage(R.string.ad_shake_message3)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
