/*
 * Inflates the device list layout, whose list is a WebView rather than a ListView. It keeps that
 * WebView with a top button and the ib_adev and ib_ddev ImageButtons under a RelativeLayout root
 * that can take an extra control panel.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 端末一覧のレイアウト
 */
public class DeviceListFrameInflater extends XmlInflater{

	private RelativeLayout control;
	private WebView deviceList;
	private ImageButton ibTop;
	private ImageButton ibAdev;
	private ImageButton ibDdev;

	/**
	 * コンストラクタ
	 * @param context
	 */
	public DeviceListFrameInflater(Context context){

		control = (RelativeLayout)super.inflate(context);

		// No page is loaded here; getDeviceList hands the WebView to callers as is.
		deviceList = (WebView) control.findViewById(R.id.device_list);
		ibTop = (ImageButton)control.findViewById(R.id.ib_top);
		ibAdev = (ImageButton)control.findViewById(R.id.ib_adev);
		ibDdev = (ImageButton)control.findViewById(R.id.ib_ddev);
	}

	/**
	 * 対応レイアウト
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.device_list_frame;
	}

	/**
	 * ActionFrameに配置する操作パネル
	 * @param view
	 */
	public void setControl(View view){
		control.addView(view);
	}

	/**
	 * ActionFrame
	 */
	public View getControl() {
		return control;
	}

	/**
	 * 端末一覧表示
	 * @return
	 */
	public WebView getDeviceList() {
		return deviceList;
	}

	/**
	 * TOP表示
	 * @return
	 */
	public ImageButton getIbTop() {
		return ibTop;
	}

	/**
	 * Returns the ib_adev button found in the constructor, the same instance on every call.
	 */
	public ImageButton getIbAdev() {
		return ibAdev;
	}

	/**
	 * Returns the ib_ddev button found in the constructor, the same instance on every call.
	 */
	public ImageButton getIbDdev() {
		return ibDdev;
	}

}
