/*
 * Lists the user's favorite sounds, loaded in a background task, under the shared sound-setting
 * panel, with that panel's entry button hidden and its delete button shown. The selected list item
 * is read from the root view's tag. Deleting removes the item from favorites and deletes its sound
 * file only when no ringtone, custom ringtone, notification or alarm setting still uses the same
 * id. It then reloads favorites and rebuilds the adapter. The items field and the inherited
 * adapter field are shared by onClick and the task and must stay in step.
 */
package com.velverio.ms.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.base.MutonSoundSettingActivity;
import com.velverio.ms.adapter.MutonSoundListAdapter;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.http.MutonRequestParamsBuilder;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.inflater.MyPageFavoriteFrameInflater;
import com.velverio.ms.media.MutonMediaPlayer;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonSoundSettingUtils;
import com.velverio.ms.util.PropertyUtils;

public class MyPageFavoriteActivity extends MutonSoundSettingActivity {
	private ProgressDialog progressDialog;

	MyPageFavoriteFrameInflater myPageFavoriteFrame = null;
	MutonSoundListItems items = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dismissed at the end of onPostExecute, once the list is ready.
		this.progressDialog = CommonActions.getProgress(this);
		// 共通フレームの設定
		this.basicFrame = new BaseFrameInflater(this);
		this.myPageFavoriteFrame = new MyPageFavoriteFrameInflater(this);

		this.basicFrame.getFrameBody().addView(myPageFavoriteFrame.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		this.createSoundSettingFrame();

		// The sound-setting panel is created by the superclass and placed inside this frame's own
		// slot.
		this.myPageFavoriteFrame.getSoundSetting().addView(this.soundSetting.getControl(), AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		this.soundSetting.getIbSentry().setVisibility(View.GONE);
		this.soundSetting.getIbSdelete().setVisibility(View.VISIBLE);

		// 画面の設定
		this.setContentView(this.basicFrame.getControl());

		// Favorites are loaded off the UI thread, and the remaining setup waits for onPostExecute.
		MyPageFavoriteAsycTask myPageFavoriteAsycTask = new MyPageFavoriteAsycTask();
		myPageFavoriteAsycTask.execute();
	}

	@Override
	public void onClick(View view) {
		// The superclass handles the shared panel buttons first, and this method adds only the
		// setting and delete cases.
		super.onClick(view);

		if (view.getId() == R.id.ib_setting) {
			Intent intent = new Intent(this, MyPageSettingActivity.class);
			this.startActivity(intent);

			// 選択情報の消去
			view.getRootView().setTag(null);
		}
		if (view.getId() == R.id.ib_sdelete) {
			// A null tag means no row is selected, which leads to the not-selected alert.
			MutonSoundListItem selectedItem = (MutonSoundListItem) view.getRootView().getTag();
			if (selectedItem != null) {
				MutonProperties properties = PropertyUtils.loadProperties(this);
				MutonSoundListItem ringtoneItem = properties.getRingtoneItem();
				MutonSoundListItems customRingtoneItems = properties.getCustomRingtoneItems();
				MutonSoundListItem notificationItem = properties.getNotificationItem();
				MutonSoundListItems alermItems = properties.getAlarmItems();

				// Every setting is checked. For example, if the notification item has the same id
				// as the selection, the file is kept and only the favorite entry is removed.
				boolean existsOtherSetting = false;
				String id = selectedItem.getId();

				// 設定済かチェック
				if (ringtoneItem != null && ringtoneItem.getId().equals(id)) {
					existsOtherSetting = true;
				}
				if (customRingtoneItems != null) {
                    for (MutonSoundListItem item : customRingtoneItems.getList()) {
                        if (item.getId().equals(id)) {
                            existsOtherSetting = true;
                        }
                    }
				}
				if (notificationItem != null && notificationItem.getId().equals(id)) {
					existsOtherSetting = true;
				}
				if (alermItems != null) {
                    for (MutonSoundListItem item : alermItems.getList()) {
                        if (item.getId().equals(id)) {
                            existsOtherSetting = true;
                        }
                    }
				}

				if (!existsOtherSetting) {
					// deleteFile works on the app's private files, using the name the item plays
					// from.
					deleteFile(selectedItem.getPlayingSoundFileName());
				}

				// お気に入りから削除
				MutonSoundSettingUtils.removeFavorite(this, this.items, selectedItem);
				MutonMediaPlayer.destroy();

				MutonAlertDialogBuilder.getRemoveFavoriteSuccess(this);

				// リストが更新されるので再度取得
				items = PropertyUtils.loadFavorites(this);

				// リストを構築し直し
				adapter = new MutonSoundListAdapter(this, items.getList());

				// The inherited adapter field is replaced too, keeping the superclass pointed at
				// the list being shown.
				myPageFavoriteFrame.getSoundList().setAdapter(adapter);

			} else {
				MutonAlertDialogBuilder.getFavoriteNoSelected(this);
			}
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Rows are redrawn on return from another activity, so changes made there show up. The
		// null check covers a restart before the task has set an adapter.
		if (this.myPageFavoriteFrame.getSoundList().getAdapter() != null) {
			((MutonSoundListAdapter) this.myPageFavoriteFrame.getSoundList().getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public RequestParamsBuilder getBuilder() {
		// Adds the MyPage display name as the display parameter on top of the parameters from the
		// superclass.
		return super.getBuilder().add("display", MutonRequestParamsBuilder.MutonDisplay.MyPage.getName());
	}

	@Override
	protected String getDisplayName() {
		return MutonRequestParamsBuilder.MutonDisplay.MyPage.getName();
	}

	/**
	 * doInBackground fills items and builds the adapter on a worker thread. onPostExecute then
	 * runs on the UI thread, where views may be touched.
	 */
	private class MyPageFavoriteAsycTask extends AsyncTask<Object, Object, MutonSoundListAdapter> {

		@Override
		protected MutonSoundListAdapter doInBackground(Object... params) {
			items = PropertyUtils.loadFavorites(MyPageFavoriteActivity.this);

			return new MutonSoundListAdapter(MyPageFavoriteActivity.this, items.getList());
		}

		@Override
		protected void onPostExecute(MutonSoundListAdapter result) {
			// Calls the superclass createActivity explicitly from the inner class, after the data
			// has loaded.
			MyPageFavoriteActivity.super.createActivity();

			myPageFavoriteFrame.getIbSetting().setOnClickListener(MyPageFavoriteActivity.this);

			// リスト生成
			myPageFavoriteFrame.getSoundList().setAdapter(result);
			// The field is set so onClick and the superclass use the same adapter as the list.
			adapter = result;

			startAdmaker();

			progressDialog.dismiss();
		}
	}
}
