/*
 * Inflates the newarrival_frame layout into a RelativeLayout root and caches three children found
 * by id: the new_setting LinearLayout, the new_date TextView and the sound_list ListView. The
 * getters hand those cached views to callers, and setControl appends further views to the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 新着フレーム
 *
 */
public class NewArrivalFrameInflater extends XmlInflater {

    private RelativeLayout control;

    private LinearLayout soundSetting;

    private TextView newDate;

    private ListView soundList;




    public NewArrivalFrameInflater(Context context) {
        // control must be set before the lookups below, because each one searches only the tree
        // under it. A missing id leaves its field null rather than throwing.
        this.control = (RelativeLayout) super.inflate(context);

        this.soundSetting = (LinearLayout) this.control
                .findViewById(R.id.new_setting);
        this.newDate = (TextView) this.control
                .findViewById(R.id.new_date);
        this.soundList = (ListView) this.control
                .findViewById(R.id.sound_list);
    }

    /**
     * @see com.nortemex.android.framework.xml.XmlInflater#xmlLayout()
     */
    @Override
    protected int xmlLayout() {
        return R.layout.newarrival_frame;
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

    public TextView getNewDate() {
        return newDate;
    }

    public ListView getSoundList() {
        return this.soundList;
    }

    /**
     * @param control
     *            コントロール
     */
    public void setControl(View control) {
        // Adds and never replaces: each call appends one more child, and a view that already has a
        // parent makes addView throw.
        this.control.addView(control);
    }
}
