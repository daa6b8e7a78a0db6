/*
 * Inflates the member_force_cancel_frame layout, whose root must be a RelativeLayout, and finds
 * its ib_top ImageButton once in the constructor. getIbTop returns that cached button, and
 * setControl appends caller views to the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 会員強制通知
 *
 */
public class MemberForceCancelFrameInflater extends XmlInflater {

    private RelativeLayout control;

    private ImageButton ibTop;

	public MemberForceCancelFrameInflater(Context context) {
        this.control = (RelativeLayout) super.inflate(context);

		this.ibTop = (ImageButton) this.control.findViewById(R.id.ib_top);
	}

    @Override
    protected int xmlLayout() {
        return R.layout.member_force_cancel_frame;
    }

    public ImageButton getIbTop() {
        return ibTop;
    }

    @Override
    public View getControl() {
        return this.control;
    }

    /**
     * Adds the view as another child of the root and removes nothing that is already there, so
     * each call adds one more child.
     */
    public void setControl(View control) {
        this.control.addView(control);
    }
}
