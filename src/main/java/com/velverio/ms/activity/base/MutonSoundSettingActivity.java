/*
 * Base for screens that list sounds and apply a selected one as ringtone, per-contact ringtone,
 * notification, alarm, action sound or favourite. A subclass creates the frame with
 * createSoundSettingFrame and then calls createActivity, whose empty background task ends by
 * running resetSoundSettings on the UI thread. resetSoundSettings reads the saved device's feature
 * flags to choose each button's image and listener, and it rebuilds the unsupported-device dialog.
 * onClick branches on the view id and reads the selected MutonSoundListItem from the root view's
 * tag. Saved properties are loaded, changed and written back through PropertyUtils.
 */
package com.velverio.ms.activity.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.velverio.ms.R;
import com.velverio.ms.activity.MemberEntryActivity;
import com.velverio.ms.activity.MyPageFavoriteActivity;
import com.velverio.ms.activity.MyPageSettingActivity;
import com.velverio.ms.activity.PeopleListActivity;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.action.ActionBeatActivity;
import com.velverio.ms.activity.action.ActionInclineActivity;
import com.velverio.ms.activity.action.ActionRubActivity;
import com.velverio.ms.activity.action.ActionShakeActivity;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.activity.device.DeviceAllActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonCacheController;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.http.MutonHttpClient;
import com.velverio.ms.inflater.DevicePopupInflater;
import com.velverio.ms.inflater.SoundSettingInflater;
import com.velverio.ms.util.MutonAction;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.util.MutonSoundSettingUtils;
import com.velverio.ms.util.MutonUtils;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.Device;
import com.velverio.ms.xml.tag.Sound;
import com.velverio.ms.xml.tag.Sounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MutonSoundSettingActivity extends MutonBaseActivity implements View.OnClickListener {

	/**
	 * Must be created by createSoundSettingFrame before createActivity, which uses it without a
	 * null check.
	 */
	protected SoundSettingInflater soundSetting;

	/**
	 * Rebuilt by every resetSoundSettings call; onClick shows it for ib_sentry when no device is
	 * saved, so a reset must have run first.
	 */
	private Dialog deviceDialogForSetting;

	private boolean isTop = false;

	/**
	 * Stays -1 until setPosition is called.
	 */
	private int position = -1;

	/**
	 * Does no background work; its only effect is to run resetSoundSettings on the UI thread in a
	 * later turn than createActivity.
	 */
	private class SoundSettingAsycTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			resetSoundSettings();
		}
	}

	protected abstract String getDisplayName();

	protected MutonSoundListAdapter adapter;

	/**
	 * On return to this screen, re-reads the device settings, clears the adapter's focus, init and
	 * action flags, and refreshes its cache map, so changes made on other screens are picked up.
	 */
	@Override
	public void onRestart() {
		super.onRestart();

		resetSoundSettings();
		if (adapter != null) {
			adapter.resetFocus();
			adapter.setInit(false);
			adapter.setAlreadyAction(false);
			adapter.refleshCacheMap();
		}
	}

	protected void createSoundSettingFrame() {
		soundSetting = new SoundSettingInflater(this);
	}

	protected void createActivity() {
		soundSetting.getIbTop().setOnClickListener(this);
		soundSetting.getIbSentry().setOnClickListener(this);
		soundSetting.getIbSdelete().setOnClickListener(this);

		SoundSettingAsycTask task = new SoundSettingAsycTask();

		task.execute();
	}

	/**
	 * Does nothing until soundSetting exists. Clearing the root view's tag drops any earlier
	 * selection, so handlers that read the tag see null until something sets it again.
	 */
	protected void resetSoundSettings() {

		if (soundSetting != null) {
			Device device = PropertyUtils.loadProperties(this).getDevice();
			Map<String, String> settings = null;

			View root = soundSetting.getControl();

			soundSetting.getControl().getRootView().setTag(null);

			final ImageButton ibArriv = (ImageButton) root.findViewById(R.id.ib_arriv);
			final ImageButton ibIndivi = (ImageButton) root.findViewById(R.id.ib_indivi);
			final ImageButton ibNotif = (ImageButton) root.findViewById(R.id.ib_notif);
			final ImageButton ibAlarm = (ImageButton) root.findViewById(R.id.ib_alarm);
			final ImageButton ibAction = (ImageButton) root.findViewById(R.id.ib_action);

			// settings stays null when there is no device; each check below tests device != null
			// first, so settings.get is never reached with null settings.
			if (device != null) {
				settings = device.getSettings().get();
			}

			final View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View view) {
					MutonAlertDialogBuilder.getFavoriteNoSelected(MutonSoundSettingActivity.this);
				}
			};

			// A present device means a single feature is unsupported, and an absent one means the
			// handset itself is unsupported; the dialog text follows this.
			createDeviceForSetting(device != null);

			View.OnClickListener listenerNoUse;

			// With no device, the favourite button also gets its off image.
			if (device == null) {
				listenerNoUse = new View.OnClickListener() {
					public void onClick(View view) {
						deviceDialogForSetting.show();
					}
				};
				soundSetting.getIbSentry().setBackgroundResource(R.drawable.sentry0);
			} else {
				listenerNoUse = new View.OnClickListener() {
					public void onClick(View view) {
						deviceDialogForSetting.show();
					}
				};
			}

			// Example: a ringtone flag of "1" gives the arriv1 image and the no-selection
			// listener. A missing flag, any other value, or no device gives arriv4 and a listener
			// that opens the device dialog. The four blocks below follow the same rule.
			if (device != null && "1".equals(settings.get("ringtone"))) {
				ibArriv.setBackgroundResource(R.drawable.arriv1);
				ibArriv.setOnClickListener(listener);
			} else {
				ibArriv.setBackgroundResource(R.drawable.arriv4);
				ibArriv.setOnClickListener(listenerNoUse);
			}
			if (device != null && "1".equals(settings.get("individualRingtone"))) {
				ibIndivi.setBackgroundResource(R.drawable.indivi1);
				ibIndivi.setOnClickListener(listener);
			} else {
				ibIndivi.setBackgroundResource(R.drawable.indivi4);
				ibIndivi.setOnClickListener(listenerNoUse);
			}
			if (device != null && "1".equals(settings.get("notification"))) {
				ibNotif.setBackgroundResource(R.drawable.notif1);
				ibNotif.setOnClickListener(listener);
			} else {
				ibNotif.setBackgroundResource(R.drawable.notif4);
				ibNotif.setOnClickListener(listenerNoUse);
			}
			if (device != null && "1".equals(settings.get("alarm"))) {
				ibAlarm.setBackgroundResource(R.drawable.alarm1);
				ibAlarm.setOnClickListener(listener);
			} else {
				ibAlarm.setBackgroundResource(R.drawable.alarm4);
				ibAlarm.setOnClickListener(listenerNoUse);
			}
			if (device != null && "1".equals(settings.get("action"))) {
				ibAction.setBackgroundResource(R.drawable.action3);
				ibAction.setOnClickListener(listener);
			} else {
				ibAction.setBackgroundResource(R.drawable.action0);
				ibAction.setOnClickListener(listenerNoUse);
			}

		}

	}

	/**
	 * Unwraps the Sounds container; a null container is treated like an empty list.
	 */
	protected MutonSoundListAdapter createSoundListAdapter(Sounds sounds) {
		return createSoundListAdapter(sounds != null ? sounds.get() : null);
	}

	/**
	 * Returns null for null or empty input and leaves the adapter field unchanged. Otherwise it
	 * replaces the field that onRestart and the ringtone and notification branches use.
	 */
	protected MutonSoundListAdapter createSoundListAdapter(List<Sound> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}

		List<MutonSoundListItem> items = new ArrayList<MutonSoundListItem>();

		for (Sound sound : list) {
			MutonSoundListItem item = new MutonSoundListItem();
			item.setId(sound.getId());

			int rank = MutonUtils.getRankId(sound.getRank());
			int rankPink = MutonUtils.getRankIdPink(sound.getRank());
			// ランクの指定がない場合は何も表示しない
			if (rank > 0) {
				item.setRankImageId(rank);
				item.setRankImageIdPink(rankPink);
			}
			item.setFilePath(sound.getFilePath());
			item.setImageFilePath(sound.getImageFilePath());
			item.setFileName(sound.getFileName());
			item.setSoundTitle(sound.getName() + " / " + sound.getArtist());
			// A sound counts as having an action only when its type is non-null, non-empty and not
			// "0"; for example "2" gives true, while "" or "0" gives false.
			item
					.setAction(sound.getActionType() != null && sound.getActionType().length() > 0
							&& !"0".equals(sound.getActionType()));
			item.setActionType(sound.getActionType());
			items.add(item);
		}

		adapter = new MutonSoundListAdapter(this, items);

		return adapter;
	}

	/**
	 * The top button and ib_indivi are handled alone. Any other id first runs the ib_sentry branch
	 * if it matches. Then a non-member outside trial is sent to member entry; otherwise the
	 * ringtone, notification, alarm and action branches are checked in turn.
	 */
	public void onClick(View view) {

		if (view.getId() == R.id.ib_top) {
			startActivity(new Intent(this, TopActivity.class));
		} else if (view.getId() == R.id.ib_indivi) {

			MutonProperties properties = PropertyUtils.loadProperties(this);
			MutonSoundListItems items = properties.getCustomRingtoneItems();

			// Outside trial, 10 or more per-contact ringtones (size > 9) blocks the new entry and
			// offers a jump to settings; 9 is still allowed. In trial the count is not checked.
			if (!isTrial() && items.getList().size() > 9) {
				MutonAlertDialogBuilder.getAddFavoriteCountOver(this, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// マイページ設定へ遷移
						startActivity(new Intent(MutonSoundSettingActivity.this, MyPageSettingActivity.class));
						finish();
					}
				});
			} else {
				// タップした着メロ音源をPeople画面に
				Intent intent = new Intent(this, PeopleListActivity.class);

				// The selected item travels as the root view's tag and is passed both as its file
				// name and as the whole serialized item.
				intent.putExtra("fileName", ((MutonSoundListItem) view.getRootView().getTag())
						.getFileName());
				intent.putExtra("displayName", getDisplayName());

				intent.putExtra("clickItem", (Serializable) view.getRootView().getTag());

				startActivity(intent);

				// The favourite button is found three parents up from the clicked view, so this
				// relies on the row's layout nesting; clearing its tag removes the stale
				// selection.
				ImageButton ibSentry = (ImageButton) ((ViewGroup) view.getParent().getParent()
						.getParent()).findViewById(R.id.ib_sentry);

				if (ibSentry != null) {
					ibSentry.setTag(null);
				}
			}
		} else {
			if (view.getId() == R.id.ib_sentry) {

				// Checks run in order: no device shows the device dialog, then a non-member
				// outside trial goes to member entry; both return before any favourite is added.
				if (getProperties().getDevice() == null) {
					deviceDialogForSetting.show();
					return;
				}
				if (!getProperties().isMember() && !isTrial()) {
					startActivity(new Intent(this, MemberEntryActivity.class));
					return;
				}

				MutonSoundListItem item = (MutonSoundListItem) view.getRootView().getTag();

				if (item != null) {

					MutonSoundListItems items = PropertyUtils.loadFavorites(this);

					// Favourites are capped even in trial: 30 or more stored (size > 29) shows the
					// count-over dialog, while 29 still allows an add.
					if (items.getList().size() > 29) {

						MutonAlertDialogBuilder.getAddFavoriteCountOver(this,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// マイページお気に入りへ遷移
										startActivity(new Intent(MutonSoundSettingActivity.this,
												MyPageFavoriteActivity.class));
										finish();
									}
								});
					} else {
						// Only on success is the item excluded from the cache, before the success
						// dialog is shown.
						boolean ret = MutonSoundSettingUtils.addFavorite(this, item);

						if (ret) {
							MutonCacheController.excludeCache(this, item);
							MutonAlertDialogBuilder.getAddFavoriteSuccess(this);
						} else {
							MutonAlertDialogBuilder.getAddFavoriteFailure(this);
						}
					}
				} else {
					MutonAlertDialogBuilder.getFavoriteNoSelected(this);
				}
			}

			if (!getProperties().isMember() && !isTrial()) {
				startActivity(new Intent(this, MemberEntryActivity.class));
			} else {
				if (view.getId() == R.id.ib_arriv) {

					MutonSoundListItem item = (MutonSoundListItem) view.getRootView().getTag();

					if (item != null) {
						MutonProperties properties = PropertyUtils.loadProperties(this);
						MutonSoundListItem oldItem = properties.getRingtoneItem();

						// When a different sound held the ringtone, its file is deleted first; if
						// the delete succeeds, the adapter's cache entry for it is set false.
						// Picking the same id again skips this.
						if (oldItem != null && !oldItem.getId().equals(item.getId())) {
							if (MutonSoundSettingUtils.deleteRingtoneSoundFile(this, properties, oldItem)) {
								adapter.putCacheMap(oldItem.getId(), false);
							}
						}

						// A null URI returns before the properties are saved, so the stored
						// ringtone item is left as it was.
						String uri = MutonSoundSettingUtils.setRingtone(this, item);
						if (uri == null) {
							return;
						}

						item.setUri(uri);
						properties.setRingtoneItem(item);
						PropertyUtils.saveProperties(this, properties);

						MutonCacheController.excludeCache(this, item);
					}
				}
				// Follows the same replace-then-save sequence as the ringtone branch, using the
				// stored notification item.
				if (view.getId() == R.id.ib_notif) {

					MutonSoundListItem item = (MutonSoundListItem) view.getRootView().getTag();

					if (item != null) {
						MutonProperties properties = PropertyUtils.loadProperties(this);
						MutonSoundListItem oldItem = properties.getNotificationItem();

						if (oldItem != null && !oldItem.getId().equals(item.getId())) {
							if (MutonSoundSettingUtils.deleteNotificationSoundFile(this, properties, oldItem)) {
								adapter.putCacheMap(oldItem.getId(), false);
							}
						}

						String uri = MutonSoundSettingUtils.setNotification(this, item);
						if (uri == null) {
							return;
						}

						item.setUri(uri);
						properties.setNotificationItem(item);
						PropertyUtils.saveProperties(this, properties);

						MutonCacheController.excludeCache(this, item);
					}
				}
				if (view.getId() == R.id.ib_alarm) {

					// Outside trial, an item already in the alarm list reports failure and 10 or
					// more alarms shows the count-over dialog. In trial both checks are skipped.
					// The item is added to the list taken from properties before the properties
					// are saved.
					MutonProperties properties = PropertyUtils.loadProperties(this);
					MutonSoundListItems items = properties.getAlarmItems();
					MutonSoundListItem item = (MutonSoundListItem) view.getRootView().getTag();

					if (!isTrial() && items.existsItem(item)) {
						MutonAlertDialogBuilder.getAddFavoriteFailure(this);
					} else if (!isTrial() && items.getList().size() > 9) {
						MutonAlertDialogBuilder.getAddFavoriteCountOver(this, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// マイページ設定へ遷移
								startActivity(new Intent(MutonSoundSettingActivity.this, MyPageSettingActivity.class));
								finish();
							}
						});
					} else {
						if (item != null) {
							String uri = MutonSoundSettingUtils.setAlarm(this, item);
							if (uri == null) {
								return;
							}

							item.setUri(uri);
							items.add(item);
							PropertyUtils.saveProperties(this, properties);

							MutonCacheController.excludeCache(this, item);
						}
					}
				}

				if (view.getId() == R.id.ib_action) {

					Intent intent = null;
					// One of four action screens is chosen from the enum value of the item's
					// action type.
					String actionType = ((MutonSoundListItem) view.getRootView().getTag()).getActionType();

					switch (MutonAction.getEnum(actionType)) {
					case ActionBeat:
						intent = new Intent(this, ActionBeatActivity.class);
						break;
					case ActionRub:
						intent = new Intent(this, ActionRubActivity.class);
						break;
					case ActionShake:
						intent = new Intent(this, ActionShakeActivity.class);
						break;
					case ActionIncline:
						intent = new Intent(this, ActionInclineActivity.class);
						break;
					}

					intent.putExtra("fileName", ((MutonSoundListItem) view.getRootView().getTag())
							.getFileName());

					intent.putExtra("clickItem", (Serializable) view.getRootView().getTag());

					startActivity(intent);

					// アクション設定完了の通知
					MutonHttpClient.sendRequest(
							MutonApi.SettingComplete,
							getBuilder().add("soundid",
									((MutonSoundListItem) view.getRootView().getTag()).getId()).add(
									"settings", "アクション再生"));

					// 残留しているセントリーの状態をもとにもどす
					ImageButton ibSentry = (ImageButton) ((ViewGroup) view.getParent().getParent()
							.getParent()).findViewById(R.id.ib_sentry);
					if (ibSentry != null) {
						ibSentry.setTag(null);
					}
				}
			}
		}
	}

	/**
	 * Builds a new dialog on every call and replaces the earlier reference. With isDevice true,
	 * the text says this feature is unsupported and the button opens DeviceActivity. With false,
	 * it says the service is unsupported and the button opens DeviceAllActivity. The checkbox is
	 * hidden in both cases, and the close button only dismisses.
	 */
	protected void createDeviceForSetting(boolean isDevice) {

		deviceDialogForSetting = new Dialog(this);
		deviceDialogForSetting.setCancelable(true);
		deviceDialogForSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);

		DevicePopupInflater devicePopup = new DevicePopupInflater(this);

		StringBuilder builder = new StringBuilder();

		CheckBox checkBox = devicePopup.getfunctionsCheck();
		if (isDevice) {
			builder.append("恐れ入りますが、お客様の端末は本機能に対応しておりません。").append("\n");
			builder.append("\n");
			builder.append("下記より対応機能をご確認下さい。");

			ImageButton ibDevices = devicePopup.getIbDeviceSupport();

			ibDevices.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deviceDialogForSetting.dismiss();
					startActivity(new Intent(
							MutonSoundSettingActivity.this, DeviceActivity.class));
				}
			});
			ibDevices.setVisibility(View.VISIBLE);

			devicePopup.getControl().findViewWithTag("blank").setVisibility(View.VISIBLE);

		} else {
			builder.append("恐れ入りますが、お客様の端末は本サービスに対応しておりません。").append("\n");
			builder.append("\n");
			builder.append("下記より対応端末をご確認下さい。");

			ImageButton ibDevices = devicePopup.getIbDevices();

			ibDevices.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deviceDialogForSetting.dismiss();
					startActivity(new Intent(
							MutonSoundSettingActivity.this, DeviceAllActivity.class));
				}
			});
			ibDevices.setVisibility(View.VISIBLE);

			devicePopup.getControl().findViewWithTag("blank").setVisibility(View.VISIBLE);

			checkBox.setVisibility(View.INVISIBLE);
		}

		checkBox.setVisibility(View.INVISIBLE);
		devicePopup.getFunctions().setText(builder.toString());

		deviceDialogForSetting.setContentView(devicePopup.getControl());

		// The close button's label comes from the string resources, not from the popup layout.
		Button button = devicePopup.getButtonClose();
		button.setText(getString(R.string.btn_close));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deviceDialogForSetting.dismiss();
			}
		});
	}

	public boolean isTop() {
		return this.isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
