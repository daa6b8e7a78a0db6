/*
 * Inflates a popup whose root is a LinearLayout and keeps its functions text, a checkbox, a close
 * button and two ImageButtons for device list and device support. The popup owner can then read
 * the checkbox, wire the buttons and append views.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 機能各項ポップアップ
 */
public class DevicePopupInflater extends XmlInflater {

	private LinearLayout control;
	private TextView functions;
	private CheckBox functionsCheck;
	private Button buttonClose;
	private ImageButton ibDevices;
	private ImageButton ibDeviceSupport;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public DevicePopupInflater(Context context){

		// Because this root is a LinearLayout, setControl stacks added views after the existing
		// children, in the layout's orientation.
		control = (LinearLayout)super.inflate(context);

		functions = (TextView) control.findViewById(R.id.functions);
		functionsCheck = (CheckBox)control.findViewById(R.id.functions_check);
		buttonClose = (Button)control.findViewById(R.id.button_close);
		ibDevices = (ImageButton)control.findViewById(R.id.ib_devices);
		ibDeviceSupport = (ImageButton)control.findViewById(R.id.ib_device_support);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.device_popup;
	}


	/**
	 * 機能表示
	 * @return
	 */
	public TextView getFunctions() {
		return functions;
	}

	/**
	 * 機能チェック
	 * @return
	 */
	public CheckBox getfunctionsCheck() {
		// Returns the same CheckBox instance on every call, so the checked state read through it
		// reflects the user's current choice.
		return functionsCheck;
	}

	/**
	 * 閉じるボタン
	 * @return
	 */
	public Button getButtonClose() {
		return buttonClose;
	}

	/**
	 * 端末一覧
	 * @return
	 */
	public ImageButton getIbDevices() {
		return ibDevices;
	}

	/**
	 * 機種サポート
	 * @return
	 */
	public ImageButton getIbDeviceSupport() {
		return ibDeviceSupport;
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}


	/**
	 * 配置を行う
	 * @param view
	 */
	public void setControl(View view){
		// Adding a view that already has a parent throws IllegalStateException, so each view can
		// be placed only once.
		control.addView(view);
	}
}
