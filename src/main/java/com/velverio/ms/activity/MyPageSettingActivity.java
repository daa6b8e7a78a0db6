/*
 * Shows the sounds this app has set as ringtone, per-contact custom ringtones, notification sound
 * and alarms, and lets the user play or remove one. On creation a background task loads the saved
 * properties and checks them against the device's real settings. It drops stored entries that are
 * no longer in use, deletes their files and saves the result. Back on the UI thread,
 * createActivity fills fixed rows from that state. A click on a row records its SettingType and
 * selected view, and the delete button later reads both to choose which removal path to run.
 */
package com.velverio.ms.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.MyPageSettingFrameInflater;
import com.velverio.ms.media.MutonSimpleMediaPlayer;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonSoundSettingUtils;
import com.velverio.ms.util.MutonSoundSettingUtils.SettingType;
import com.velverio.ms.util.PropertyUtils;

import java.util.List;

/**
 * Each filled row is a RelativeLayout whose own tag holds its MutonSoundListItem and whose
 * children are found by the tags "sound_item", "play_icon" and "action_icon". The click and delete
 * code rely on that layout, reaching the item through the clicked child's parent.
 */
public class MyPageSettingActivity extends MutonBaseActivity implements
		View.OnClickListener {

	/**
	 * Inflated view holding every fixed row; built in onCreate before any other method touches it.
	 */
	private MyPageSettingFrameInflater myPageSettingFrame;
	/**
	 * Ringtone entry that survived reconciliation in reloadActualSettingItems, or null when none
	 * is stored or the device ringtone no longer matches it.
	 */
	private MutonSoundListItem ringtoneItem;
	/**
	 * Stored custom ringtones still assigned to at least one contact; stays null when no custom
	 * list was stored at all.
	 */
	private MutonSoundListItems customRingtoneItems;
	/**
	 * Notification entry that survived reconciliation, or null when none is stored or the device
	 * notification sound no longer matches it.
	 */
	private MutonSoundListItem notificationItem;
	/**
	 * Reloaded from properties in createActivity; unlike the other entries it is not checked
	 * against device settings.
	 */
	private MutonSoundListItems alarmItems;
	/**
	 * Shared, mutable settings object; assigned by the background task and then read and changed
	 * by the click and dialog handlers before each save.
	 */
	private MutonProperties properties;
	/**
	 * The "sound_item" child last clicked on a filled row, or null before any selection; the
	 * delete button refuses to act while it is null.
	 */
	private View selectedView;
	/**
	 * Category of the selected row, set together with selectedView in onClick and used only by the
	 * delete switch to pick a removal path.
	 */
	private SettingType settingType;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base activity must be set up first because basicFrame below is a field it provides.
		super.onCreate(savedInstanceState);

		// The shared outer frame is built first and the page body is placed inside it, so both
		// exist before setContentView.
		basicFrame = new BaseFrameInflater(this);
		myPageSettingFrame = new MyPageSettingFrameInflater(this);

		// Rows are still empty here; they are filled only after the background load finishes.
		basicFrame.getFrameBody().addView(myPageSettingFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		setContentView(basicFrame.getControl());

		// Property loading and device lookups run off the UI thread; createActivity runs only in
		// onPostExecute, so the fields it reads are set by then.
		MyPageSettingAsycTask task = new MyPageSettingAsycTask();
		task.execute();
	}

	/**
	 * Wires the navigation buttons and fills each fixed row from the reconciled fields. A filled
	 * row gets the sound title in black, its item as the row tag, a click listener on its
	 * "sound_item" child and a visible "play_icon". An empty category instead shows the fixed
	 * placeholder message in red in its first row. That visible play icon is what later marks a
	 * row as selectable in selectedViewEvent.
	 */
	private final void createActivity() {

		// // お気に入り
		myPageSettingFrame.getIbFavorite().setOnClickListener(this);
		// Focus starts on this button, so a key-driven device has a defined starting point.
		myPageSettingFrame.getIbFavorite().requestFocus();

		// // TOP
		myPageSettingFrame.getIbTop().setOnClickListener(this);

		// // 設定削除
		myPageSettingFrame.getIbSdelete().setOnClickListener(this);

		// 着信音
		if (ringtoneItem != null) {
			// Logging the URI assumes getUri is non-null for every stored item.
			Log.i("ringtoneItem uri", ringtoneItem.getUri());

			myPageSettingFrame.getTvSettingRingtone().setText(
					ringtoneItem.getSoundTitle());
			myPageSettingFrame.getTvSettingRingtone().setTextColor(
					Color.BLACK);
			// The item stored as the row's tag is what the delete handlers read back through
			// selectedView.getParent().
			myPageSettingFrame.getRlSettingRingtone().setTag(ringtoneItem);
			// Only rows reached here get a listener, so an empty row never calls onClick.
			myPageSettingFrame.getRlSettingRingtone()
					.findViewWithTag("sound_item")
					.setOnClickListener(this);
			// A visible play icon is the flag selectedViewEvent checks before treating a click as
			// a selection.
			myPageSettingFrame.getRlSettingRingtone()
					.findViewWithTag("play_icon")
					.setVisibility(View.VISIBLE);
			myPageSettingFrame.getRlSettingRingtone()
					.findViewWithTag("play_icon")
					.clearFocus();
			// The action icon stays in its layout-defined state unless the item reports isAction.
			if (ringtoneItem.isAction()) {
				myPageSettingFrame.getRlSettingRingtone()
						.findViewWithTag("action_icon")
						.setVisibility(View.VISIBLE);
			}
		} else {
			// Placeholder for the no-ringtone case; the row gets no tag or listener, so it cannot
			// be selected.
			myPageSettingFrame.getTvSettingRingtone().setText(
					"\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u30b5\u30a6\u30f3\u30c9\u306f\u3042\u308a\u307e\u305b\u3093");
			myPageSettingFrame.getTvSettingRingtone().setTextColor(Color.RED);
		}

		// カスタム着信音
		if (customRingtoneItems != null
				&& !customRingtoneItems.getList().isEmpty()) {
			// The list order here follows the order of the device's contacts query, not the order
			// stored in the properties.
			List<MutonSoundListItem> customRingtoneItemList = customRingtoneItems
					.getList();
			// Index i maps to row i+1; there are ten fixed rows, so at most ten items can be
			// shown.
			for (int i = 0; i < customRingtoneItemList.size(); i++) {
				MutonSoundListItem customRingtoneItem = customRingtoneItemList
						.get(i);

				Log.i("customRingtoneItem uri", customRingtoneItem.getUri());

				// Each branch below repeats the same steps on its own pair of views; a change to
				// one must be made to all ten.
				if (i == 0) {
					myPageSettingFrame.getTvSettingCustomRingtone1().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone1()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone1().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone1()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone1()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					// Unlike the ringtone row, focus is cleared on the row itself rather than on
					// its play icon.
					myPageSettingFrame.getRlSettingCustomRingtone1()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone1()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 1) {
					myPageSettingFrame.getTvSettingCustomRingtone2().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone2()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone2().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone2()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone2()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone2()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone2()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 2) {
					myPageSettingFrame.getTvSettingCustomRingtone3().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone3()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone3().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone3()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone3()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone3()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone3()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 3) {
					myPageSettingFrame.getTvSettingCustomRingtone4().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone4()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone4().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone4()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone4()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone4()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone4()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 4) {
					myPageSettingFrame.getTvSettingCustomRingtone5().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone5()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone5().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone5()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone5()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone5()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone5()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 5) {
					myPageSettingFrame.getTvSettingCustomRingtone6().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone6()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone6().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone6()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone6()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone6()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone6()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 6) {
					myPageSettingFrame.getTvSettingCustomRingtone7().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone7()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone7().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone7()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone7()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone7()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone7()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 7) {
					myPageSettingFrame.getTvSettingCustomRingtone8().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone8()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone8().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone8()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone8()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone8()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone8()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 8) {
					myPageSettingFrame.getTvSettingCustomRingtone9().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone9()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone9().setTag(
							customRingtoneItem);
					myPageSettingFrame.getRlSettingCustomRingtone9()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingCustomRingtone9()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone9()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone9()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 9) {
					myPageSettingFrame.getTvSettingCustomRingtone10().setText(
							customRingtoneItem.getSoundTitle());
					myPageSettingFrame.getTvSettingCustomRingtone10()
							.setTextColor(Color.BLACK);
					myPageSettingFrame.getRlSettingCustomRingtone10().setTag(
							customRingtoneItem);
					myPageSettingFrame
							.getRlSettingCustomRingtone10()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame
							.getRlSettingCustomRingtone10()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingCustomRingtone10()
							.clearFocus();
					if (customRingtoneItem.isAction()) {
						myPageSettingFrame
								.getRlSettingCustomRingtone10()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
					// After filling the tenth row the loop stops, so an eleventh or later item is
					// never shown. For example, twelve items fill rows 1 to 10 and items 11 and 12
					// stay hidden.
					break;
				}
			}
		} else {
			// Shown when the custom list is null or empty; only the first row carries the message.
			myPageSettingFrame.getTvSettingCustomRingtone1().setText(
					"\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u30b5\u30a6\u30f3\u30c9\u306f\u3042\u308a\u307e\u305b\u3093");
			myPageSettingFrame.getTvSettingCustomRingtone1().setTextColor(
					Color.RED);
		}

		// 通知音
		if (notificationItem != null) {
			// Same steps as the ringtone row, applied to the single notification row.
			Log.i("notificationItem uri", notificationItem.getUri());

			myPageSettingFrame.getTvSettingNotification().setText(
					notificationItem.getSoundTitle());
			myPageSettingFrame.getTvSettingNotification().setTextColor(
					Color.BLACK);
			myPageSettingFrame.getRlSettingNotification().setTag(
					notificationItem);
			myPageSettingFrame.getRlSettingNotification()
					.findViewWithTag("sound_item")
					.setOnClickListener(this);
			myPageSettingFrame.getRlSettingNotification()
					.findViewWithTag("play_icon")
					.setVisibility(View.VISIBLE);
			myPageSettingFrame.getRlSettingNotification()
					.clearFocus();
			if (notificationItem.isAction()) {
				myPageSettingFrame.getRlSettingNotification()
						.findViewWithTag("action_icon")
						.setVisibility(View.VISIBLE);
			}
		} else {
			// Placeholder for the no-notification case; the row stays unselectable.
			myPageSettingFrame.getTvSettingNotification().setText(
					"\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u30b5\u30a6\u30f3\u30c9\u306f\u3042\u308a\u307e\u305b\u3093");
			myPageSettingFrame.getTvSettingNotification().setTextColor(
					Color.RED);
		}

		// アラーム
		alarmItems = properties.getAlarmItems();
		// Same ten-row layout as the custom ringtones, filled in stored order.
		if (alarmItems != null && !alarmItems.getList().isEmpty()) {
			List<MutonSoundListItem> alarmItemList = alarmItems.getList();
			for (int i = 0; i < alarmItemList.size(); i++) {
				MutonSoundListItem alarmItem = alarmItemList.get(i);

				Log.i("alarmItem uri", alarmItem.getUri());

				// Index i fills alarm row i+1; each branch mirrors the others.
				if (i == 0) {
					myPageSettingFrame.getTvSettingAlarm1().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm1().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm1().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm1()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm1()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm1()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm1()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 1) {
					myPageSettingFrame.getTvSettingAlarm2().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm2().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm2().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm2()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm2()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm2()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm2()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 2) {
					myPageSettingFrame.getTvSettingAlarm3().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm3().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm3().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm3()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm3()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm3()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm3()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 3) {
					myPageSettingFrame.getTvSettingAlarm4().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm4().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm4().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm4()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm4()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm4()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm4()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 4) {
					myPageSettingFrame.getTvSettingAlarm5().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm5().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm5().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm5()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm5()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm5()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm5()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 5) {
					myPageSettingFrame.getTvSettingAlarm6().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm6().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm6().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm6()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm6()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm6()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm6()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 6) {
					myPageSettingFrame.getTvSettingAlarm7().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm7().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm7().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm7()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm7()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm7()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm7()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 7) {
					myPageSettingFrame.getTvSettingAlarm8().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm8().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm8().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm8()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm8()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm8()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm8()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 8) {
					myPageSettingFrame.getTvSettingAlarm9().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm9().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm9().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm9()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm9()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm9()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm9()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
				} else if (i == 9) {
					myPageSettingFrame.getTvSettingAlarm10().setText(
							alarmItem.getSoundTitle());
					myPageSettingFrame.getTvSettingAlarm10().setTextColor(
							Color.BLACK);
					myPageSettingFrame.getRlSettingAlarm10().setTag(alarmItem);
					myPageSettingFrame.getRlSettingAlarm10()
							.findViewWithTag("sound_item")
							.setOnClickListener(this);
					myPageSettingFrame.getRlSettingAlarm10()
							.findViewWithTag("play_icon")
							.setVisibility(View.VISIBLE);
					myPageSettingFrame.getRlSettingAlarm10()
							.clearFocus();
					if (alarmItem.isAction()) {
						myPageSettingFrame.getRlSettingAlarm10()
								.findViewWithTag(
										"action_icon")
								.setVisibility(View.VISIBLE);
					}
					// Leaves createActivity after the tenth alarm row; since this is the last
					// block, the effect is that later alarms are not shown.
					return;
				}
			}
		} else {
			// Placeholder shown only in the first alarm row when no alarms are stored.
			myPageSettingFrame.getTvSettingAlarm1().setText(
					"\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u30b5\u30a6\u30f3\u30c9\u306f\u3042\u308a\u307e\u305b\u3093");
			myPageSettingFrame.getTvSettingAlarm1().setTextColor(
					Color.RED);
		}
	}

	/**
	 * Turns a click on a row's "sound_item" into the current selection. Rows that were never
	 * filled are ignored because their play icon is not visible. The previous selection is reset
	 * to grey, the new row is highlighted pink and focused, and its sound is played through
	 * MutonSimpleMediaPlayer.
	 */
	private void selectedViewEvent(View v) {
		// Assumes the clicked view's direct parent is the row RelativeLayout holding the tagged
		// children.
		RelativeLayout rl = (RelativeLayout) v.getParent();
		// The row's play-icon visibility is the only check that the row holds an item.
		if (rl.findViewWithTag("play_icon")
				.getVisibility() == View.VISIBLE) {
			// Nothing is reset on the first selection, when selectedView is still null.
			if (this.selectedView != null) {
				RelativeLayout selectedRl = (RelativeLayout) this.selectedView
						.getParent();
				selectedRl.findViewWithTag("sound_item")
						.setBackgroundResource(R.drawable.ib_bg_grey);
				selectedRl.findViewWithTag("play_icon")
						.setBackgroundResource(R.drawable.iv_onpu_grey);
				selectedRl.findViewWithTag("play_icon")
						.clearFocus();
			}
			// The new highlight is applied after the old one is cleared, so clicking the same row
			// again leaves it pink.
			rl.findViewWithTag("sound_item")
					.setBackgroundResource(R.drawable.ib_bg_pink);
			rl.findViewWithTag("play_icon")
					.setBackgroundResource(R.drawable.iv_onpu_pink);
			// The row is focused here, while the play icon of the previously selected row has its
			// focus cleared.
			rl.requestFocus();
			// Stores the child, not the row, which is why later code always goes through
			// getParent() to reach the item tag.
			this.selectedView = v;

			// 音楽再生
			MutonSimpleMediaPlayer.play(this, rl);
		}
	}

	/**
	 * Dispatches by view id. Every row id sets settingType before calling selectedViewEvent, so a
	 * later delete knows which category the selection belongs to. The ifs are independent rather
	 * than else-if, but each view has one id, so at most one of them matches.
	 */
	public void onClick(View view) {

		// 設定サウンド選択
		if (view.getId() == R.id.ib_sound_list_item_setting_ringtone) {
			// settingType is set even when selectedViewEvent ignores the click, but selectedView
			// is then left unchanged.
			settingType = SettingType.RingTone;
			selectedViewEvent(view);
		}
		// The ten custom ringtone ids all map to the same type; the specific item comes from the
		// row tag, not the id.
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone1) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone2) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone3) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone4) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone5) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone6) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone7) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone8) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone9) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_custom_ringtone10) {
			settingType = SettingType.CustomRingtone;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_notification) {
			settingType = SettingType.Notification;
			selectedViewEvent(view);
		}
		// The ten alarm ids likewise share one type.
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm1) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm2) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm3) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm4) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm5) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm6) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm7) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm8) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm9) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}
		if (view.getId() == R.id.ib_sound_list_item_setting_alarm10) {
			settingType = SettingType.Alarm;
			selectedViewEvent(view);
		}

		// お気に入りリスト
		if (view.getId() == R.id.ib_favorite) {
			// Opens the favorites page and closes this one, so back navigation does not return
			// here.
			Intent intent = new Intent(MyPageSettingActivity.this,
					MyPageFavoriteActivity.class);
			// REORDER_TO_FRONT brings an existing favorites activity forward instead of creating
			// another on the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);

			finish();
		}

		// TOP
		if (view.getId() == R.id.ib_top) {
			// Unlike the favorites button, this page is kept on the stack.
			startActivity(new Intent(MyPageSettingActivity.this,
					TopActivity.class));
		}

		// 設定削除
		if (view.getId() == R.id.ib_sdelete) {

			// Removal needs a prior row selection; without one a notice dialog is shown instead.
			if (this.selectedView != null) {
				Uri actualUri = null;
				String itemUri = null;
				// Ringtone and notification are removed from the device only when the device still
				// uses that sound. Custom and alarm entries always go through a confirm dialog.
				// Branches that return finish inside their dialogs. Branches that break fall to
				// the save and success dialog after the switch.
				switch (this.settingType) {
				case RingTone:
					// The current device ringtone is read fresh here, since it may have changed
					// since the page was built.
					actualUri = MutonSoundSettingUtils
							.getRingtoneUri(MyPageSettingActivity.this);
					Log.i("ringtone uri", actualUri.toString());
					// The item comes from the selected row's tag, the same object createActivity
					// stored there.
					MutonSoundListItem dbItem = (MutonSoundListItem)((View)selectedView.getParent()).getTag();
					itemUri = dbItem.getUri();
					// Comparison is by URI string. For example, a stored item whose URI matches
					// the device ringtone's toString() takes the confirm path, and any other value
					// takes the quiet clear below.
					if (itemUri.equals(actualUri.toString())) {
						MutonAlertDialogBuilder
								.getRemoveSettingConfirm(
										MyPageSettingActivity.this,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Inside the confirm callback the device setting is
												// removed first, then the copied file, then the
												// stored entry, and only then are the properties
												// saved.
												MutonSoundSettingUtils
														.removeActualRingtone(
																MyPageSettingActivity.this,
																(MutonSoundListItem) ((View) selectedView
																		.getParent())
																		.getTag());
												MutonSoundSettingUtils
														.deleteRingtoneSoundFile(
																MyPageSettingActivity.this,
																properties,
																(MutonSoundListItem) ((View) selectedView
																		.getParent())
																		.getTag());
												// Cleared in memory before the save below, so the
												// saved file no longer lists a ringtone.
												properties
														.setRingtoneItem(null);
												PropertyUtils
														.saveProperties(
																MyPageSettingActivity.this,
																properties);
												// The success dialog's button restarts this activity
												// with its original intent, so the page is rebuilt
												// from the updated properties.
												MutonAlertDialogBuilder
														.getRemoveSettingSuccess(
																MyPageSettingActivity.this,
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		// finish is called before the restart; NO_ANIMATION
																		// keeps the reload from showing a transition.
																		MyPageSettingActivity.this
																				.finish();
																		Intent intent = getIntent();
																		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																		startActivity(intent);
																	}
																});
											}
										});
						// Returns so that the save and dialog after the switch do not run before
						// the user confirms.
						return;
					} else {
						// DBのみ削除
						properties.setRingtoneItem(null);
					}
					// Falls to the shared save and success dialog after the switch.
					break;
				// Custom entries skip the device check. After confirmation the item's file is
				// deleted, the item is taken out of the stored custom list and the properties are
				// saved.
				case CustomRingtone:
					MutonAlertDialogBuilder
							.getRemoveCustomSettingConfirm(
									MyPageSettingActivity.this,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// This call and removeSetting both receive the item
											// read from the row tag at confirmation time.
											MutonSoundSettingUtils
													.deleteCustomRingtoneSoundFile(
															MyPageSettingActivity.this,
															properties,
															(MutonSoundListItem) ((View) selectedView
																	.getParent())
																	.getTag());
											// Changes the list held inside properties, so the save
											// that follows writes the shortened list.
											MutonSoundSettingUtils
													.removeSetting(
															MyPageSettingActivity.this,
															properties
																	.getCustomRingtoneItems(),
															(MutonSoundListItem) ((View) selectedView
																	.getParent())
																	.getTag());
											PropertyUtils
													.saveProperties(
															MyPageSettingActivity.this,
															properties);
											MutonAlertDialogBuilder
													.getRemoveSettingSuccess(
															MyPageSettingActivity.this,
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	MyPageSettingActivity.this
																			.finish();
																	Intent intent = getIntent();
																	intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																	startActivity(intent);
																}
															});
										}
									});
					// Returns at once; all work happens in the dialog callbacks.
					return;
				// Same flow as the ringtone case but against the device notification sound; dbItem
				// reuses the variable declared in the ringtone case.
				case Notification:
					actualUri = MutonSoundSettingUtils
							.getNotificationUri(MyPageSettingActivity.this);
					Log.i("ringtone uri", actualUri.toString());
					dbItem = (MutonSoundListItem)((View)selectedView.getParent()).getTag();
					itemUri = dbItem.getUri();
					// Matching URI means the sound is in use on the device, so removal asks for
					// confirmation and clears the device setting as well.
					if (itemUri.equals(actualUri.toString())) {
						MutonAlertDialogBuilder
								.getRemoveSettingConfirm(
										MyPageSettingActivity.this,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												MutonSoundSettingUtils
														.removeActualNotification(
																MyPageSettingActivity.this,
																(MutonSoundListItem) ((View) selectedView
																		.getParent())
																		.getTag());
												MutonSoundSettingUtils
														.deleteNotificationSoundFile(
																MyPageSettingActivity.this,
																properties,
																(MutonSoundListItem) ((View) selectedView
																		.getParent())
																		.getTag());
												properties
														.setNotificationItem(null);
												PropertyUtils
														.saveProperties(
																MyPageSettingActivity.this,
																properties);
												MutonAlertDialogBuilder
														.getRemoveSettingSuccess(
																MyPageSettingActivity.this,
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		MyPageSettingActivity.this
																				.finish();
																		Intent intent = getIntent();
																		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																		startActivity(intent);
																	}
																});
											}
										});
						return;
					} else {
						// DBのみ削除
						properties.setNotificationItem(null);
					}
					break;
				// Alarms follow the custom ringtone flow with their own confirm dialog and file
				// deletion.
				case Alarm:
					MutonAlertDialogBuilder
							.getRemoveAlermSettingConfirm(
									MyPageSettingActivity.this,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The file is deleted before the item leaves the
											// stored alarm list, while the item still carries its
											// details.
											MutonSoundSettingUtils
													.deleteAlermSoundFile(
															MyPageSettingActivity.this,
															properties,
															(MutonSoundListItem) ((View) selectedView
																	.getParent())
																	.getTag());
											// Removes the item from the alarm list held inside
											// properties, which the save below then persists.
											MutonSoundSettingUtils.removeSetting(MyPageSettingActivity.this, 
													properties.getAlarmItems(), (MutonSoundListItem) ((View) selectedView
															.getParent()).getTag());
											PropertyUtils
													.saveProperties(
															MyPageSettingActivity.this,
															properties);
											MutonAlertDialogBuilder
													.getRemoveSettingSuccess(
															MyPageSettingActivity.this,
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	MyPageSettingActivity.this
																			.finish();
																	Intent intent = getIntent();
																	intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
																	startActivity(intent);
																}
															});
										}
									});
					return;
				// No known type reaches here in this code, because each row click sets one; the
				// shared save still runs.
				default:
					break;
				}
				// Reached only from the ringtone and notification branches whose stored URI no
				// longer matched the device, so only the stored entry changes.
				PropertyUtils.saveProperties(MyPageSettingActivity.this,
						properties);
				// Same restart-on-dismiss behaviour as the confirmed paths.
				MutonAlertDialogBuilder.getRemoveSettingSuccess(
						MyPageSettingActivity.this,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

								// Restarting with the same intent reruns onCreate, which reloads
								// and reconciles the properties again.
								finish();
								Intent intent = getIntent();
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
							}
						});
			} else {
				// お気に入り未選択
				MutonAlertDialogBuilder.getFavoriteNoSelected(this);
			}
		}
	}

	/**
	 * Splits loading into a background step that reads and reconciles properties and a UI-thread
	 * step that builds the page. The adapter type parameter is not used; the result is always
	 * null.
	 */
	private class MyPageSettingAsycTask extends
			AsyncTask<Object, Object, MutonSoundListAdapter> {

		/**
		 * Runs off the UI thread, yet it assigns the activity fields ringtoneItem,
		 * notificationItem, customRingtoneItems and properties, which onPostExecute then reads.
		 */
		@Override
		protected MutonSoundListAdapter doInBackground(Object... params) {

			// プロパティ読込
			properties = reloadActualSettingItems(PropertyUtils
					.loadProperties(MyPageSettingActivity.this));

			// Null because the loaded state travels through fields, not through the result.
			return null;
		}

		@Override
		protected void onPostExecute(MutonSoundListAdapter result) {

			// Runs on the UI thread after doInBackground, so every field createActivity reads is
			// already assigned.
			createActivity();

			// Called only after the rows are filled.
			startAdmaker();
		}
	}

	/**
	 * Reconciles the saved settings with the device and returns the same object, changed in place.
	 * A stored ringtone or notification whose URI no longer equals the device setting has its file
	 * deleted and is cleared. Custom ringtones are reduced to those still used by a contact, and
	 * the files of dropped ones are deleted. The result is saved before it is returned. The
	 * parameter shadows the properties field, so every change here applies to the freshly loaded
	 * object.
	 */
	private MutonProperties reloadActualSettingItems(MutonProperties properties){
		
		// 実際の設定
		ringtoneItem = properties.getRingtoneItem();
		notificationItem = properties.getNotificationItem();
		// Kept as the full stored list so it can be compared with the filtered list below.
		MutonSoundListItems customItems = properties.getCustomRingtoneItems();
		
		// With no stored ringtone, the device is not queried and nothing is deleted.
		if(ringtoneItem != null){
			Uri actualRingtoneUri = MutonSoundSettingUtils
			.getRingtoneUri(MyPageSettingActivity.this);
			Log.i("ringtone uri", actualRingtoneUri.toString());
			// Any difference in URI string counts as no longer in use; the file is deleted and the
			// entry cleared both in the field and in properties.
			if(!ringtoneItem.getUri().equals(actualRingtoneUri.toString())){
				/* 存在しない音楽はDB・ファイルともに削除 */
				MutonSoundSettingUtils
				.deleteRingtoneSoundFile(this, properties,
						ringtoneItem);
				ringtoneItem = null;
				properties.setRingtoneItem(ringtoneItem);
			}
		}
		// When no custom list was stored, the customRingtoneItems field stays null and
		// createActivity shows the placeholder.
		if(customItems != null){
			// The result holds the same item objects as customItems, filtered by the contacts
			// query.
			customRingtoneItems = getActualCustomRingtoneSoundItems(customItems);
			/* 存在しない音楽はDB・ファイルともに削除 */
			for(MutonSoundListItem befItem : customItems.getList()){
				// Reset for each stored item; stays false when the item was not kept.
				boolean exist = false;
				for(MutonSoundListItem aftItem : customRingtoneItems.getList()){
					// Identity comparison is enough because getActualCustomRingtoneSoundItems adds
					// the original objects, never copies.
					if(befItem == aftItem){
						exist = true;
						break;
					}
				}
				// Only dropped items lose their files; kept items are left as they are.
				if(!exist){
					MutonSoundSettingUtils
					.deleteCustomRingtoneSoundFile(this, properties,
							befItem);
				}
			}
			// Replaces the stored list, so dropped items disappear from the saved settings too.
			properties.setCustomRingtoneItems(customRingtoneItems);
		}
		// Same check as the ringtone, against the device notification sound.
		if(notificationItem != null){
			Uri actualNotificatinUri = MutonSoundSettingUtils
			.getNotificationUri(MyPageSettingActivity.this);
			Log.i("notification uri", actualNotificatinUri.toString());
			// A mismatch deletes the file and clears the stored notification entry.
			if(!notificationItem.getUri().equals(actualNotificatinUri.toString())){
				/* 存在しない音楽はDB・ファイルともに削除 */
				MutonSoundSettingUtils
				.deleteNotificationSoundFile(this, properties,
						notificationItem);
				notificationItem = null;
				properties.setNotificationItem(notificationItem);
			}
		}
		
		// Saves even when nothing changed, so every load writes the properties once.
		PropertyUtils
		.saveProperties(MyPageSettingActivity.this,
				properties);
		
		// Returns the argument itself, which doInBackground assigns to the field.
		return properties;
	}
	
	/**
	 * Reads the custom_ringtone column of every contact and returns the stored items whose URI
	 * appears there. Each item is added once, in contact order. For example, contacts A and B both
	 * using X and C with no ringtone, against stored items for X and Y, give a result holding only
	 * the X item.
	 */
	private MutonSoundListItems getActualCustomRingtoneSoundItems(MutonSoundListItems items) {
		 ContentResolver resolver = this.getContentResolver();
		 // A null projection returns all columns, including custom_ringtone read below.
		 Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		 // One slot per contact row; contacts without a custom ringtone are expected to leave a
		 // null string in their slot.
		 String[] customRingtoneUriArray = new String[cursor.getCount()];
		 Log.i("cursor.getCount()", String.valueOf(cursor.getCount()));
		 // The cursor is walked by index from the first row, one moveToNext per slot.
		 cursor.moveToFirst();
		 for (int i = 0; i < customRingtoneUriArray.length; i++){
			 Log.i("cursor.index", String.valueOf(i));
			 // Looking the column up by name each time keeps this independent of column order.
			 customRingtoneUriArray[i] = cursor.getString(cursor.getColumnIndex("custom_ringtone"));
			 cursor.moveToNext();
		 }

		 // Closed before matching, since only the copied strings are needed after this.
		 cursor.close();

		// Starts empty; its list gives the output order.
		MutonSoundListItems actualItems = new MutonSoundListItems();
		for(String uri : customRingtoneUriArray){

			// Several contacts may share one ringtone URI, so a URI already matched is skipped to
			// avoid adding its item twice.
			boolean already = false;
			for (MutonSoundListItem inItem : actualItems.getList()) {
				if (inItem.getUri().equals(uri)) {
					already = true;
					break;
				}
			}
			// Duplicates are skipped before the stored list is scanned.
			if (already) {
				continue;
			}

			// Only the first stored item with this URI is taken; a null URI matches nothing,
			// because equals(null) is false.
			for (MutonSoundListItem inItem : items.getList()) {
				if (inItem.getUri().equals(uri)) {
					actualItems.add(inItem);
					break;
				}
			}
		}
		// May be empty when no stored item matches; a non-null, empty list makes createActivity
		// show the placeholder.
		return actualItems;
	}
}
