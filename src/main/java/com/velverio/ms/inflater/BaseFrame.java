/*
 * A template frame as seen by screens: a root view plus a LinearLayout body where content is
 * placed.
 */
package com.velverio.ms.inflater;

import android.view.View;
import android.widget.LinearLayout;

public interface BaseFrame {

	/**
	 * ActionFrame
	 */
	public View getControl();


	/**
	 * FrameBody
	 */
	public LinearLayout getFrameBody();
}
