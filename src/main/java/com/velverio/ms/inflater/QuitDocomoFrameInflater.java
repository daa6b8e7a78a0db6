/*
 * Inflates the layout named by xmlLayout and keeps only its root, which must be a RelativeLayout.
 * No children are looked up, and setControl appends caller-supplied views to that root, one new
 * child per call.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * ドコモ退会フレーム
 *
 */
public class QuitDocomoFrameInflater extends XmlInflater {

    private RelativeLayout control;

    public QuitDocomoFrameInflater(Context context) {
        this.control = (RelativeLayout) super.inflate(context);

    }

    @Override
    protected int xmlLayout() {
        return R.layout.quitdocomo_frame;
    }

    @Override
    public View getControl() {
        return this.control;
    }

    public void setControl(View control) {
        this.control.addView(control);
    }
}
