/*
 * Inflates the trial_frame layout, a RelativeLayout, and caches its settings container and sound
 * ListView. setControl adds an extra child view to that root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class TrialFrameInflater extends XmlInflater {

    private RelativeLayout control;
    private LinearLayout soundSetting;
    private ListView soundList;

    public TrialFrameInflater(Context context) {
        control = (RelativeLayout) super.inflate(context);
        // The settings container is looked up by the trial_setting id.
        soundSetting = (LinearLayout)control.findViewById(R.id.trial_setting);
        soundList = (ListView)control.findViewById(R.id.sound_list);
    }

    @Override
    protected int xmlLayout() {
        return R.layout.trial_frame;
    }

    @Override
    public View getControl() {
        return control;
    }

    public ListView getSoundList() {
        return soundList;
    }

    public LinearLayout getSoundSetting() {
        return soundSetting;
    }

    /**
     * Adds the view as a new child of the root, so repeated calls stack several views; a view that
     * already has a parent is rejected by addView.
     */
    public void setControl(View control) {
        this.control.addView(control);
    }
}
