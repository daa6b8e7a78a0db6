/*
 * Inflates the sound_setting layout through the XmlInflater base and looks up its five image
 * buttons once, in the constructor, so callers can attach handlers through the getters without
 * searching the view tree again.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class SoundSettingInflater extends XmlInflater {

    private LinearLayout control;
    private ImageButton ibTop;
    private ImageButton ibIndivi;
    private ImageButton ibAction;
    private ImageButton ibSentry;
    private ImageButton ibSdelete;

    public SoundSettingInflater(Context context) {
        // The cast fails with a ClassCastException if the layout's root is not a LinearLayout;
        // each findViewById below returns null when that id is absent from the layout.
        control = (LinearLayout) super.inflate(context);
        ibTop = (ImageButton)control.findViewById(R.id.ib_top);
        ibIndivi = (ImageButton)control.findViewById(R.id.ib_indivi);
        ibAction = (ImageButton)control.findViewById(R.id.ib_action);
        ibSentry = (ImageButton)control.findViewById(R.id.ib_sentry);
        ibSdelete = (ImageButton)control.findViewById(R.id.ib_sdelete);

    }

    /**
     * Names the layout resource this inflater stands for.
     */
    @Override
    protected int xmlLayout() {
        return R.layout.sound_setting;
    }

    public ImageButton getIbTop() {
        return ibTop;
    }

    public ImageButton getIbIndivi() {
        return ibIndivi;
    }

    public ImageButton getIbAction() {
        return ibAction;
    }

    public ImageButton getIbSentry() {
        return ibSentry;
    }

    public ImageButton getIbSdelete() {
        return ibSdelete;
    }

    @Override
    public View getControl() {
        return control;
    }
}
