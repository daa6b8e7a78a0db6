/*
 * Inflates the mypagefavorite_frame layout into a RelativeLayout root and caches three children
 * found by id in the constructor: the favorite_setting LinearLayout, the ib_setting ImageButton
 * and the sound_list ListView. The getters return those cached views, and setControl adds further
 * children to the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * お気に入りフレーム
 *
 */
public class MyPageFavoriteFrameInflater extends XmlInflater {

	private RelativeLayout control;

	private LinearLayout soundSetting;

	private ImageButton ibSetting;

	private ListView soundList;




	public MyPageFavoriteFrameInflater(Context context) {
		this.control = (RelativeLayout) super.inflate(context);

		// The soundSetting field is read from the favorite_setting id, so getSoundSetting returns
		// that layout even though the names differ.
		this.soundSetting = (LinearLayout) this.control
				.findViewById(R.id.favorite_setting);
		this.ibSetting = (ImageButton) this.control
				.findViewById(R.id.ib_setting);
        this.soundList = (ListView) this.control
                .findViewById(R.id.sound_list);
	}

	/**
	 * @see com.nortemex.android.framework.xml.XmlInflater#xmlLayout()
	 */
	@Override
	protected int xmlLayout() {
		return R.layout.mypagefavorite_frame;
	}

	/**
	 * @see com.nortemex.android.framework.xml.XmlInflater#getControl()
	 */
	@Override
	public View getControl() {
		return this.control;
	}

	public LinearLayout getSoundSetting() {
		return soundSetting;
	}

	public ImageButton getIbSetting() {
		return ibSetting;
	}

	public ListView getSoundList() {
		return this.soundList;
	}

	/**
	 * @param control
	 *            コントロール
	 */
	public void setControl(View control) {
		// Each call appends one more child. Passing a view that already has a parent makes addView
		// throw IllegalStateException.
		this.control.addView(control);
	}

}
