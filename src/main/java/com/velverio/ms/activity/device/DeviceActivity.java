/*
 * Shows which sound features the user's device supports, using the device record held in the
 * stored properties. When no device is stored, onCreate shows a progress dialog and runs the
 * StartSettingsResult request through asycTask. In that case the screen is built only inside the
 * handler, after the received device has been saved. Otherwise the screen is built at once.
 * Buttons lead to TopActivity or to one of three device-list screens, chosen by isDocomo and isAu.
 */
package com.velverio.ms.activity.device;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nortemex.android.framework.util.AndroidUtils;
import com.velverio.ms.R;
import com.velverio.ms.action.CommonActions;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.base.MutonBaseActivity;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.inflater.BaseDeviceFrameInflater;
import com.velverio.ms.inflater.DeviceFrameInflater;
import com.velverio.ms.util.MutonApi;
import com.velverio.ms.util.PropertyUtils;
import com.velverio.ms.xml.tag.Device;
import com.velverio.ms.xml.tag.Settings;
import com.velverio.ms.xml.tag.StartSettingsResult;

/**
 * サービス(デバイス)「TOP画面」のアクティビティ
 */
public class DeviceActivity extends MutonBaseActivity implements
		View.OnClickListener {

	/** プロパティ */
	private MutonProperties properties;
	
	/** 処理中ダイアログ */
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		properties = PropertyUtils.loadProperties(this);
		
		// デバイス取得
		if(properties.getDevice() == null) {
			progressDialog = CommonActions.getProgress(this);

			// 待機ハンドラの作成
			handler = new Handler() {
				public void handleMessage(Message msgset) {

					properties.setDevice(((StartSettingsResult) element).getDevice());
					// The device is put into properties and saved before createActivity runs,
					// because createActivity reads the device back from properties.
					PropertyUtils.saveProperties(
							DeviceActivity.this, properties);
					
					// createActivity calls setContentView itself, so on this path the frame
					// appears only after the response arrives.
					createActivity();
					
					// 進度画面のクローズ
					progressDialog.dismiss();
				}
			};
			
			// 非同期処理を実行
			super.asycTask(MutonApi.StartSettingsResult, progressDialog);
		}else{
			createActivity();
		}
	}

	/**
	 * 画面を構築する
	 */
	private final void createActivity() {
		// ベースのフレームビュー作成
		this.basicFrame = new BaseDeviceFrameInflater(this);
		//メイン部分のビューを作成。設定された端末情報により以下のように処理
		DeviceFrameInflater deviceFrame = new DeviceFrameInflater(this);

		// クリックハンドリング
		deviceFrame.getIbTop().setOnClickListener(this);
		deviceFrame.getIbDevices().setOnClickListener(this);

		// device can still be null here, for example when the response carried none. That case
		// shows the not-supported text instead of the feature list.
		Device device = properties
				.getDevice();
		StringBuilder functions = new StringBuilder();
		if (device != null) {
			String deviceName = device.getName();
			Settings settings = device
					.getSettings();

			functions.append("お客様の端末").append("\n");
			functions.append(deviceName).append("\n");
			functions.append("は以下の機能がご利用いただけます。").append("\n");
			functions.append("\n");
			// Each feature line pairs a label with combertSettingsMark applied to the Settings
			// value under a fixed key: ringtone, individualRingtone, notification, alarm and
			// action.
			functions.append("着信音設定：")
					.append(combertSettingsMark(settings
							.get("ringtone"))).append("\n");
			functions.append("個別着信音設定：")
					.append(combertSettingsMark(settings
							.get("individualRingtone")))
					.append("\n");
			functions.append("通知音設定：")
					.append(combertSettingsMark(settings
							.get("notification"))).append("\n");
			functions.append("アラーム音設定：")
					.append(combertSettingsMark(settings
							.get("alarm"))).append("\n");
			functions.append("アクション再生：")
					.append(combertSettingsMark(settings
							.get("action"))).append("\n");
			functions.append("\n").append("※対応OS：Android 2.1以上");

		} else {
			functions.append("恐れ入りますが、お客様の端末は本サービスに対応しておりません。").append("\n");
			functions.append("\n");
			functions.append("下記より対応端末をご確認下さい。");
		}
		deviceFrame.getFunctions().setText(functions.toString());

		// フレームの合成
		basicFrame.getFrameBody().addView(deviceFrame.getControl(),
				AndroidUtils.LAYOUT.LINEARLAYOUT_FW);

		// Setting the content view here, rather than in onCreate, lets both the immediate path and
		// the deferred path install the finished frame.
		this.setContentView(basicFrame.getControl());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View copmponent) {
		// REORDER_TO_FRONT brings an existing TopActivity to the front instead of stacking a new
		// one. This screen is not finished.
		if (copmponent.getId() == R.id.ib_top) {
			Intent intent = new Intent(this, TopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
		}
		
		if (copmponent.getId() == R.id.ib_devices) {
			// isDocomo and isAu select the matching list screen. When neither is true, the
			// combined DeviceAllActivity list opens.
			if (isDocomo()) {
				Intent intent = new Intent(this, DeviceDocomoActivity.class);
				this.startActivity(intent);
			} else if (isAu()) {
				this.startActivity(new Intent(this, DeviceAuActivity.class));
			}else{
				this.startActivity(new Intent(this, DeviceAllActivity.class));
			}
		}

	}
}
