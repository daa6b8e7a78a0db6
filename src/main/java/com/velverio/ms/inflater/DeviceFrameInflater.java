/*
 * Inflates the device screen layout and keeps its RelativeLayout root, a functions TextView and
 * two ImageButtons for top and device list. The screen can then show text, bind the buttons and
 * add an extra control panel.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 端末画面のレイアウト
 */
public class DeviceFrameInflater extends XmlInflater{

	private RelativeLayout control;
	private TextView functions;
	private ImageButton ibTop;
	private ImageButton ibDevices;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public DeviceFrameInflater(Context context){

		// All three lookups below depend on control being set first; running them earlier would
		// throw NullPointerException.
		control = (RelativeLayout)super.inflate(context);

		functions = (TextView) control.findViewById(R.id.functions);
		ibTop = (ImageButton)control.findViewById(R.id.ib_top);
		ibDevices = (ImageButton)control.findViewById(R.id.ib_devices);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.device_frame;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		// The added view becomes the last child of the root, after the views defined in the
		// layout.
		control.addView(view);
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * 機能表示
	 * @return
	 */
	public TextView getFunctions() {
		return functions;
	}

	/**
	 * TOP表示
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * 端末一覧
	 * @return
	 */
	public ImageButton getIbDevices() {
		return ibDevices;
	}
}
