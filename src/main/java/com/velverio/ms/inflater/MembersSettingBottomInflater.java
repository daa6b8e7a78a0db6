/*
 * Inflates the sound_setting layout and keeps its root, cast to LinearLayout, as the control. No
 * child views are looked up and there is no setControl, so callers work only with the view from
 * getControl.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class MembersSettingBottomInflater extends XmlInflater {

    private LinearLayout control;

    public MembersSettingBottomInflater(Context context) {
        this.control = (LinearLayout) super.inflate(context);

    }

    @Override
    protected int xmlLayout() {
        return R.layout.sound_setting;
    }

    @Override
    public View getControl() {
        return this.control;
    }

}
