/*
 * Inflates the top_buttons_member layout and caches its five image buttons so the caller can wire
 * each one through its getter. All lookups happen in the constructor, so the getters only return
 * stored references. The ids shared with the non-member button bar let both layouts be handled the
 * same way.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class TopButtonsMemberInflater extends XmlInflater {

    private LinearLayout control;
    private ImageButton ibInformation;
    private ImageButton ibNew;
    private ImageButton ibMypage;
    private ImageButton ibGuide;
    private ImageButton ibCancel;

    public TopButtonsMemberInflater(Context context) {
        // The root must be a LinearLayout or this cast throws; a missing id leaves the matching
        // field null rather than failing here.
        control = (LinearLayout) super.inflate(context);
        ibInformation = (ImageButton)control.findViewById(R.id.ib_information);
        ibNew = (ImageButton)control.findViewById(R.id.ib_new);
        ibMypage = (ImageButton)control.findViewById(R.id.ib_mypage);
        ibGuide = (ImageButton)control.findViewById(R.id.ib_guide);
        ibCancel = (ImageButton)control.findViewById(R.id.ib_cancel);

    }

    @Override
    protected int xmlLayout() {
        return R.layout.top_buttons_member;
    }

    public ImageButton getIbInformation() {
        return ibInformation;
    }

    public ImageButton getIbNew() {
        return ibNew;
    }

    public ImageButton getIbMypage() {
        return ibMypage;
    }

    public ImageButton getIbGuide() {
        return ibGuide;
    }

    public ImageButton getIbCancel() {
        return ibCancel;
    }

    @Override
    public View getControl() {
        return control;
    }
}
