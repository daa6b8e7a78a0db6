/*
 * Inflates the top_buttons_nonmember layout and caches its five image buttons for callers to wire
 * up. Four ids (guide, new, information, cancel) match the member layout, and ib_entry takes the
 * place of ib_mypage, so code that handles both bars can treat the shared buttons alike.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class TopButtonsNonmemberInflater extends XmlInflater {

    private LinearLayout control;
    private ImageButton ibGuide;
    private ImageButton ibEntry;
    private ImageButton ibNew;
    private ImageButton ibInformation;
    private ImageButton ibCancel;

    public TopButtonsNonmemberInflater(Context context) {
        // The root must be a LinearLayout or this cast throws; a missing id leaves the matching
        // field null.
        control = (LinearLayout) super.inflate(context);
        ibGuide = (ImageButton)control.findViewById(R.id.ib_guide);
        ibEntry = (ImageButton)control.findViewById(R.id.ib_entry);
        ibNew = (ImageButton)control.findViewById(R.id.ib_new);
        ibInformation = (ImageButton)control.findViewById(R.id.ib_information);
        ibCancel = (ImageButton)control.findViewById(R.id.ib_cancel);

    }

    @Override
    protected int xmlLayout() {
        return R.layout.top_buttons_nonmember;
    }

    public ImageButton getIbGuide() {
        return ibGuide;
    }

    public ImageButton getIbEntry() {
        return ibEntry;
    }

    public ImageButton getIbNew() {
        return ibNew;
    }

    public ImageButton getIbInformation() {
        return ibInformation;
    }

    public ImageButton getIbCancel() {
        return ibCancel;
    }

    @Override
    public View getControl() {
        return control;
    }
}
