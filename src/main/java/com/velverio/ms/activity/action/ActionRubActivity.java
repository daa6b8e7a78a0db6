/*
 * Replaces the parent's trigger with a rub gesture. The touch listener plays the sound once when a
 * finger starts moving over the view and rearms on release or cancel; the rub dialog texts replace
 * the parent's.
 */
package com.velverio.ms.activity.action;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.velverio.ms.R;

/**
 * アクション(こする) 画像を指でこすると音を鳴らす
 */
public class ActionRubActivity extends ActionBeatActivity {

	/**
	 * True from the first move of a touch until it ends, so that one drag does not replay the
	 * sound on every move event.
	 */
	private boolean rubbing = false;

	@Override
	protected void setTrigger(View view) {
		view.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
							// こすり始めに音を鳴らす
							if (!rubbing) {
								rubbing = true;
								playSound();
							}
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							rubbing = false;
							break;
						}
						// Consuming every event, including the down, keeps the move and up events
						// of the gesture coming to this view.
						return true;
					}
				});
	}

	@Override
	protected void settAlertDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.ad_rub_title2)
				.setMessage(R.string.ad_rub_message2)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
