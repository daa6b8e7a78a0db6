/*
 * Renders sound rows for a sound-setting activity and, when a row is tapped, makes sure its
 * playback file is cached before playing it and enabling the activity's setting buttons. The
 * constructor fills a synchronized id-to-boolean cache map from file existence. A tap either plays
 * at once when the map says cached, or shows dialog 0, downloads on a worker thread and posts End
 * or Error to a main-thread Handler that finishes the work. getView also starts the same
 * download-and-play path for the row matching the activity's stored position, then sets that
 * position to -1.
 */
package com.velverio.ms.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.velverio.ms.R;
import com.velverio.ms.activity.RankingActivity;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.cache.MutonCacheController;
import com.velverio.ms.media.MutonMediaPlayer;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.Device;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutonSoundListAdapter extends ArrayAdapter<MutonSoundListItem> {
	private MutonSoundSettingActivity context;
	private LayoutInflater inflater;
	/**
	 * -1 means no row holds focus; a tap or the automatic start sets it to that row's position,
	 * and getView then requests focus on that row's title.
	 */
	private int focusPosition = -1;
	private Device device;
	/**
	 * Starts false; setupSoundSetting sets it true after its first run, and from then on the four
	 * setting buttons are not wired again.
	 */
	private boolean init;
	/**
	 * True while the action button is wired to the activity for an item that has an action.
	 */
	private boolean alreadyAction;
	private List<MutonSoundListItem> items;
	/**
	 * Written by download threads and read on the main thread, hence the synchronized wrapper.
	 */
	private Map<String, Boolean> cacheMap;

	public void putCacheMap(String id, Boolean isCache) {
		this.cacheMap.put(id, isCache);
	}

	public MutonSoundListAdapter(MutonSoundSettingActivity context,
			List<MutonSoundListItem> items) {
		super(context, R.layout.sound_list_row, items);
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read once here; setupSoundSetting checks it for null before using any setting.
		device = PropertyUtils.loadProperties(context).getDevice();
		cacheMap = Collections
				.synchronizedMap(new HashMap<String, Boolean>());
		// Must run after items is assigned, since it walks that list.
		refleshCacheMap();
	}

	/**
	 * フォーカス位置を取得します。
	 *
	 * @return focusPosition フォーカス位置
	 */
	public int getFocusPosition() {
		return focusPosition;
	}

	/**
	 * フォーカス位置をリセットします。
	 */
	public void resetFocus() {
		focusPosition = -1;
	}

	/**
	 * 初期化フラグを取得します。
	 *
	 * @return init 初期化
	 */
	public boolean isInit() {
		return init;
	}

	/**
	 * 初期化フラグを設定します。
	 *
	 * @param init
	 *            初期化フラグ
	 */
	public void setInit(boolean init) {
		this.init = init;
	}

	public boolean isAlreadyAction() {
		return alreadyAction;
	}

	public void setAlreadyAction(boolean alreadyAction) {
		this.alreadyAction = alreadyAction;
	}

	/**
	 * For each item, checks whether the data path joined with its playing file name exists and
	 * overwrites that item's entry; data path P and file name F check P+F.
	 */
	public void refleshCacheMap() {
		for (final MutonSoundListItem item : items) {
			cacheMap.put(item.getId(), MutonCacheController.existsCache(context
					.getDataPath() + item.getPlayingSoundFileName()));
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.sound_list_row, null);
		}
		final MutonSoundListItem item = getItem(position);
		if (item != null) {
			TextView soundTitle = (TextView) view.findViewById(R.id.tv_sound_title);
			soundTitle.setText(item.getSoundTitle());
			// Only the row whose position matches focusPosition asks for focus; every other row
			// gives it up, so a recycled view keeps no stale focus.
			if (focusPosition == position) {
				soundTitle.requestFocus();
			} else {
				soundTitle.clearFocus();
			}
			ImageView actionIcon = (ImageView) view.findViewById(R.id.iv_action_icon);
			if (item.isAction()) {
				actionIcon.setVisibility(View.VISIBLE);
			} else {
				actionIcon.setVisibility(View.INVISIBLE);
			}
			final ImageView playIcon = (ImageView) view.findViewById(R.id.iv_play_icon);
			final ImageButton soundListItem = (ImageButton) view.findViewById(R.id.ib_sound_list_item);
			// A selected row is pink and its icon follows the player: playing shows the play icon,
			// finished shows the pink rank image or the pink note, and anything else shows pause.
			if (item.isSelected()) {
				soundListItem.setBackgroundResource(R.drawable.ib_bg_pink);
				if (MutonMediaPlayer.isPlaying()) {
					playIcon.setBackgroundResource(R.drawable.iv_bg_play);
				} else if (MutonMediaPlayer.isComplete()) {
					if (item.isRanking()) {
						playIcon.setBackgroundResource(item.getRankImageIdPink());
					} else {
						playIcon.setBackgroundResource(R.drawable.iv_onpu_pink);
					}
				} else {
					playIcon.setBackgroundResource(R.drawable.iv_bg_pause);
				}
			} else {
				// An unselected row is grey and shows its rank image when it has one, otherwise
				// the grey note.
				soundListItem.setBackgroundResource(R.drawable.ib_bg_grey);
				if (item.isRanking()) {
					playIcon.setBackgroundResource(item.getRankImageId());
				} else {
					playIcon.setBackgroundResource(R.drawable.iv_onpu_grey);
				}
			}

			soundListItem.setTag(item.getId());
			soundListItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blocks repeat taps while the tap is handled; in this adapter only the error
					// branch below turns clicking back on.
					soundListItem.setClickable(false);
					// On the top screen the tap opens the ranking detail, passing the tapped
					// position, the top list's first visible position and its first child's top
					// offset.
					if (context.isTop()) {
						// TOP画面の場合はランキング詳細へ挙動を変更する
						final ListView lvTop = (ListView) v.getRootView().findViewWithTag("top");

						final Intent intent = new Intent(context, RankingActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("topPosition", lvTop.getFirstVisiblePosition());
						intent.putExtra("topPositionY", lvTop.getChildAt(0).getTop());
						context.startActivity(intent);
					} else {
						focusPosition = position;
						final View targetView = v;
						// Unboxes the map entry, so this id needs an entry from refleshCacheMap or
						// putCacheMap.
						final boolean existsCache = cacheMap.get(item.getId());
						if (!existsCache) {
							context.showDialog(0);
							// Created during getView on the main thread, so handleMessage runs
							// there and may touch views and dialogs.
							final Handler handler = new Handler(){
					            @Override
					            public void handleMessage(Message message) {
					            	// Any value other than Error under the key fd is treated as a
					            	// finished download.
					            	if("Error".equals(message.getData().getCharSequence("fd"))){
					            		if(!existsCache){
					            			context.dismissDialog(0);
					            		}
					            		MutonAlertDialogBuilder.getNetworkErrorDownload(context, null);
					            		soundListItem.setClickable(true);
					            	}else{
										// Setup, refresh and playback run in that order, so the
										// setting buttons are live and the row icons are redrawn
										// when play begins.
										setupSoundSetting(parent, item);
										notifyDataSetChanged();
										MutonMediaPlayer.play(targetView, item, MutonSoundListAdapter.this);
										if(!existsCache){
											context.dismissDialog(0);
										}
					            	}
					            }
							};
							Thread t = new Thread(new Runnable(){
								@Override
								public void run() {
									// The request carries the sound id and the download form of
									// the file name, which places a slash between path and name.
									RequestParamsBuilder builder = context.getBuilder();
									builder.add("soundid", item.getId());
									builder.add("filename", item.getDownloadPlayingSoundFileName());
									try{
										MutonCacheController.getFile(context, builder, item.getPlayingSoundFileName());
										// Marks the id cached only after getFile returns, so a
										// failed download leaves the entry false.
										cacheMap.put(item.getId(), true);
							            Message message = new Message();
							            Bundle bundle = new Bundle();
							            bundle.putString("fd", "End");
							            message.setData(bundle);
							            handler.sendMessage(message);
									}catch(Throwable e){
										// Removes whatever was written under the playing name
										// before reporting Error, so no partial file is left
										// behind.
										context.deleteFile(item.getPlayingSoundFileName());
							            Message message = new Message();
							            Bundle bundle = new Bundle();
							            bundle.putString("fd", "Error");
							            message.setData(bundle);
							            handler.sendMessage(message);
									}
								}
							});
							t.start();
						} else {
							// Already cached: plays at once on the main thread without the dialog
							// or a download.
							setupSoundSetting(parent, item);
							notifyDataSetChanged();
							MutonMediaPlayer.play(targetView, item, MutonSoundListAdapter.this);
						}
					}
				}
			});

			// Starts the row the activity asked for; resetting its position to -1 keeps later
			// getView calls for this row from starting it again.
			if(position == context.getPosition()) {
				focusPosition = position;
				context.setPosition(-1);
				final View targetView = view.findViewById(R.id.ib_sound_list_item);
				String cacheFileName = context.getDataPath() + item.getPlayingSoundFileName();
				// Checks the file itself here rather than the cache map.
				final boolean existsCache = MutonCacheController.existsCache(cacheFileName);
				final Handler handler = new Handler(){
		            @Override
		            public void handleMessage(Message message) {
		            	if("Error".equals(message.getData().getCharSequence("fd"))){
		            		if(!existsCache){
		            			context.dismissDialog(0);
		            		}
		            		MutonAlertDialogBuilder.getNetworkErrorDownload(context, null);
		            	}else{
		            		setupSoundSetting(parent, item);
		            		notifyDataSetChanged();
		            		MutonMediaPlayer.play(targetView, item, MutonSoundListAdapter.this);
							if(!existsCache){
								context.dismissDialog(0);
							}
		            	}
		            }
				};
				// Only the dialog depends on the cache check; the download thread below runs in
				// both cases.
				if(!existsCache){
		        	context.showDialog(0);
				}
				Thread t = new Thread(new Runnable(){
					@Override
					public void run() {
						RequestParamsBuilder builder = context.getBuilder();
						builder.add("soundid", item.getId());
						builder.add("filename", item.getDownloadPlayingSoundFileName());
						try{
							MutonCacheController.getFile(context, builder, item.getPlayingSoundFileName());
							cacheMap.put(item.getId(), true);
				            Message message = new Message();
				            Bundle bundle = new Bundle();
				            bundle.putString("fd", "End");
				            message.setData(bundle);
				            handler.sendMessage(message);
						}catch(Throwable e){
							context.deleteFile(item.getPlayingSoundFileName());
				            Message message = new Message();
				            Bundle bundle = new Bundle();
				            bundle.putString("fd", "Error");
				            message.setData(bundle);
				            handler.sendMessage(message);
						}
					}
				});
				t.start();
			}
		}
		return view;
	}

	/**
	 * サウンド設定を行います。
	 *
	 * @param parent
	 *            親Viewクラス
	 * @param data
	 *            リストアイテム
	 */
	private void setupSoundSetting(final View parent, MutonSoundListItem data) {
		// Stays null when device is null; every read below tests device first, so the
		// short-circuit keeps it from being dereferenced.
		Map<String, String> soundSettingMap = null;
		if (device != null) {
			soundSettingMap = device.getSettings().get();
		}

		View rootView = parent.getRootView();
		// Tags the root view with the chosen item, replacing any earlier one.
		rootView.setTag(data);

		// Only the first call wires the four setting buttons, and each one only when its setting
		// equals "1" and the button exists in the layout.
		if (!isInit()) {
			ImageButton ibArriv = (ImageButton) rootView
					.findViewById(R.id.ib_arriv);
			ImageButton ibIndivi = (ImageButton) rootView
					.findViewById(R.id.ib_indivi);
			ImageButton ibNotif = (ImageButton) rootView
					.findViewById(R.id.ib_notif);
			ImageButton ibAlarm = (ImageButton) rootView
					.findViewById(R.id.ib_alarm);

			// With ringtone "1" and alarm "0", the incoming-call button gets its image and the
			// activity as listener, while the alarm button is left untouched.
			if (ibArriv != null && device != null
					&& "1".equals(soundSettingMap.get("ringtone"))) {
				ibArriv.setBackgroundResource(R.drawable.ib_arriv);
				ibArriv.setOnClickListener(context);
			}
			if (ibIndivi != null && device != null
					&& "1".equals(soundSettingMap.get("individualRingtone"))) {
				ibIndivi.setBackgroundResource(R.drawable.ib_indivi);
				ibIndivi.setOnClickListener(context);
			}
			if (ibNotif != null && device != null
					&& "1".equals(soundSettingMap.get("notification"))) {
				ibNotif.setBackgroundResource(R.drawable.ib_notif);
				ibNotif.setOnClickListener(context);
			}
			if (ibAlarm != null && device != null
					&& "1".equals(soundSettingMap.get("alarm"))) {
				ibAlarm.setBackgroundResource(R.drawable.ib_alarm);
				ibAlarm.setOnClickListener(context);
			}
		}

		// This reduces to not alreadyAction or not data.isAction(): the block is skipped only when
		// the action button is already wired and the new item also has an action.
		if (!alreadyAction || (!data.isAction() && alreadyAction)) {
			ImageButton ibAction = (ImageButton) rootView
					.findViewById(R.id.ib_action);
			if (ibAction != null && device != null
					&& "1".equals(soundSettingMap.get("action"))) {
				if (data.isAction()) {
					// Wires the button once per run of action items, then sets the flag so later
					// action items skip it.
					if (!alreadyAction) {
						alreadyAction = true;
						ibAction.setBackgroundResource(R.drawable.ib_action);
						ibAction.setOnClickListener(context);
					}
				} else {
					// For an item without an action the flag is cleared, and the button shows
					// action0 and opens the "no action selected" dialog instead of calling the
					// activity.
					alreadyAction = false;
					ibAction.setBackgroundResource(R.drawable.action0);
					ibAction.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MutonAlertDialogBuilder
									.getActionNoSelected(context);
						}
					});
				}
			}
		}
		// Set even when device is null, so a later device value cannot wire the four setting
		// buttons.
		setInit(true);
	}
}
