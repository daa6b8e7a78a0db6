/*
 * Shows a downloaded action image and plays its sound whenever the image is touched.
 * createActivity reads the selected list item from the launching intent and builds both file paths
 * under getDataPath(). It shows progress dialog 0 only when either file is missing from the cache,
 * then starts a worker thread that fetches the image and then the sound and posts "End" or "Error"
 * to a main-thread Handler. The Handler either shows an error dialog that closes the screen, or
 * sets the image, attaches the touch trigger and reloads the sound if the screen is running.
 * onResume creates the SoundPool and onPause releases it, and paused records which of the two ran
 * last.
 */
package com.velverio.ms.activity.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.nortemex.android.framework.http.RequestParamsBuilder;
import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.activity.MyPageFavoriteActivity;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonCacheController;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.inflater.ActionFrameInflater;
import com.velverio.ms.inflater.BaseFrameInflater;
import com.velverio.ms.util.MutonAlertDialogBuilder;
import com.velverio.ms.util.MutonSoundSettingUtils;
import com.velverio.ms.util.PropertyUtils;

public class ActionBeatActivity extends MutonBaseActivity implements
		View.OnClickListener {

	/**
	 * Built anew in each onResume and released in each onPause, so it is usable only between the
	 * two.
	 */
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Stream ID returned by the last play call; -1 means nothing has played yet, so soundPoolStop
	 * skips the stop.
	 */
	private int stream_id = -1;
	/** 画面が止まっている間(onPause～onResume)はtrue */
	protected boolean paused = true;

	/**
	 * Item passed under the "clickItem" extra; it supplies the local and download file names for
	 * both the image and the sound.
	 */
	private MutonSoundListItem clickItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAction(true);
		createActivity();
		// basicFrame is assigned inside createActivity, so this call must come after it.
		setContentView(basicFrame.getControl());
		startAdmaker();
	}

	/**
	 * Activity生成.
	 */
	private final void createActivity() {
		//フレーム
		basicFrame = new BaseFrameInflater(this);
		final ActionFrameInflater actionFrame = new ActionFrameInflater(this);
		// ボタン押下イベントを登録
		actionFrame.getIbTop().setOnClickListener(this);
		// Only members get a working favorite button; for others INVISIBLE hides it but keeps its
		// space in the layout.
		if (isMember()) {
			actionFrame.getIbSentry().setOnClickListener(this);
		} else {
			actionFrame.getIbSentry().setVisibility(View.INVISIBLE);
		}

		// Listから押下された項目の情報を取得
		Intent intent = getIntent();
		// The launching intent must carry extras holding a serializable "clickItem", because every
		// later path reads from it.
		clickItem = (MutonSoundListItem) intent.getExtras().getSerializable(
				"clickItem");

		// 身体部分にボタンフレームを追加
		basicFrame.getFrameBody().addView(actionFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);
		// 音声ファイルのパスを生成
		final String filePath = getDataPath()
				+ clickItem.getActionSoundFileName();
		// 画像ファイルのパスを生成
		final String imageFilePath = getDataPath()
				+ clickItem.getActionImageFileName();
		// キャッシュ情報を取得
		final boolean existsCache = MutonCacheController.existsCache(filePath)
				&& MutonCacheController.existsCache(imageFilePath);

		// Created without a Looper argument on the thread running onCreate, so handleMessage runs
		// on the main thread and may touch views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only the exact string "Error" counts as failure; "End" or any other value takes
				// the success branch.
				if ("Error".equals(msg.getData().getCharSequence("fd"))) {
					// Dialog 0 was shown only when the cache was incomplete, so it is dismissed
					// under the same condition.
					if (!existsCache) {
						// ダイアログを消す
						dismissDialog(0);
					}
					// エラーダイアログを表示
					MutonAlertDialogBuilder.getNetworkErrorDownload(
							ActionBeatActivity.this,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// 画面を閉じる
									finish();
								}
							});
				} else {
					actionFrame.getIvAction().setImageDrawable(
							Drawable.createFromPath(imageFilePath));
					// 画面が止まっている間は再開時(onResume)に準備する
					if (!paused) {
						// If onResume ran before the download finished, its pool loaded the sound
						// path before the file arrived; reloading here picks up the new file.
						// While paused, the next onResume does the load instead.
						soundPool.release();
						soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
						soundId = soundPool.load(filePath, 1);
					}
					// The trigger is attached only after the download ends, so touches made before
					// then play nothing.
					setTrigger(actionFrame.getIvAction());
					if (!existsCache) {
						// ダイアログを消す
						dismissDialog(0);
					}
				}
			}
		};

		// タイトルダイアログ
		settAlertDialog();
		// キャッシュがない場合
		if (!existsCache) {
			// ダイアログを表示
			showDialog(0);
		}

		// ファイルキャッシュ処理(ダウンロード)
		Thread th = new Thread(new Runnable() {
			// Runs off the main thread and fetches the image before the sound. Both fetches are
			// requested whether or not existsCache was true.
			public void run() {
				try {
					// アクション画像キャッシュ
					RequestParamsBuilder params = getBuilder();
					params.add("filename",
							clickItem.getDownloadActionImageFileName());
					MutonCacheController.getImageFile(ActionBeatActivity.this,
							params, clickItem.getActionImageFileName());

					// アクション音声キャッシュ
					params = getBuilder();
					params.add("filename",
							clickItem.getDownloadActionSoundFileName());
					MutonCacheController.getFile(ActionBeatActivity.this,
							params, clickItem.getActionSoundFileName());

					// 終了を通知
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("fd", "End");
					message.setData(data);
					handler.sendMessage(message);
				} catch (Throwable e) {
					// Any Throwable, errors included, deletes both files by name through
					// Context.deleteFile before the failure is reported.
					deleteFile(clickItem.getActionImageFileName());
					deleteFile(clickItem.getActionSoundFileName());

					// エラー発生を通知
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("fd", "Error");
					message.setData(data);
					handler.sendMessage(message);
				}
			}
		});
		th.start();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// トップボタン押下
		if (view.getId() == R.id.ib_top) {
			Intent intent = new Intent(this, TopActivity.class);
			// REORDER_TO_FRONT brings an existing TopActivity forward instead of stacking a new
			// one, and this screen then finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			this.finish();
		}
		if (view.getId() == R.id.ib_sentry) {
			// リスト選択済みかチェック
			if (this.clickItem != null) {

				// ローカルにセーブされているプロパティを読み込み
				MutonSoundListItems items = PropertyUtils.loadFavorites(this);
				// 最大件数を超過してるかチェック
				if (items.getList().size() > 29) {
					// Reached when 30 or more favorites are saved. With 29 saved, the else branch
					// still adds a 30th. The dialog's button opens the favorites page and closes
					// this screen.
					MutonAlertDialogBuilder.getAddFavoriteCountOver(this,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											ActionBeatActivity.this,
											MyPageFavoriteActivity.class));
									finish();

								}
							});
				} else {
					// プロパティを更新
					boolean ret = MutonSoundSettingUtils.addFavorite(this,
							clickItem);

					// addFavorite's boolean result picks the success or the failure dialog.
					if (ret) {
						MutonAlertDialogBuilder.getAddFavoriteSuccess(this);
					} else {
						MutonAlertDialogBuilder.getAddFavoriteFailure(this);
					}
				}
			} else {
				// 選択してない場合は、選択エラーを表示
				MutonAlertDialogBuilder.getFavoriteNoSelected(this);
				return;
			}
		}

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 音声ファイルのパスを生成
		String filePath = getDataPath() + clickItem.getActionSoundFileName();
		// Up to 5 simultaneous streams on the music stream. load is asynchronous, so a play before
		// loading completes is silent.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(filePath, 1);
		// Cleared only after the pool exists, so the Handler rebuilds a pool only when there is
		// one to release.
		paused = false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// 既に音を鳴らしている場合停止
		soundPoolStop();
		soundPool.release();
	}

	/**
	 * 音を鳴らすきっかけを設定する(画像をタップ)
	 */
	protected void setTrigger(View view) {
		// Every MotionEvent (down, each move, up) calls playSound, so a single tap can restart the
		// sound several times. Returning false leaves the event unconsumed.
		view.setOnTouchListener(
				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						playSound();
						return false;
					}
				});
	}

	/**
	 * Stops the previous stream so that only one copy sounds, then plays once at full volume on
	 * both channels, priority 0, no loop, normal rate.
	 */
	protected void playSound() {
		// 既に音を鳴らしている場合停止
		soundPoolStop();
		// 音を鳴らす
		stream_id = soundPool.play(soundId,
				1.0F, 1.0F, 0, 0, 1.0F);
	}

	private void soundPoolStop() {
		if (stream_id != -1)
			soundPool.stop(stream_id);
	}

	/**
	 * アラートダイアログを設定する
	 */
	protected void settAlertDialog() {
		// Shown on every createActivity, together with any download dialog. The OK button has no
		// listener, so it only closes the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.ad_beat_title1)
				.setMessage(R.string.ad_beat_message1)
				.setPositiveButton(android.R.string.ok, null).show();
	}

}
