/*
 * Inflates the questionnaire_frame layout into a RelativeLayout root and caches its ib_top
 * ImageButton and its ib_member_cancel view, exposing both through getters. setControl appends
 * extra children to the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * アンケートフレーム
 *
 */
public class QuestionnaireFrameInflater extends XmlInflater {

    private RelativeLayout control;

    private ImageButton ibTop;

    private Button ibMemberCancel;



    public QuestionnaireFrameInflater(Context context) {
        this.control = (RelativeLayout) super.inflate(context);

        this.ibTop = (ImageButton) this.control
                .findViewById(R.id.ib_top);

        // The ib_member_cancel view is cast to Button, not ImageButton. The layout must therefore
        // declare a Button or a subclass at that id, or the constructor throws ClassCastException.
        this.ibMemberCancel = (Button) this.control
                .findViewById(R.id.ib_member_cancel);
    }

    @Override
    protected int xmlLayout() {
        return R.layout.questionnaire_frame;
    }

    public ImageButton getIbTop() {
        return ibTop;
    }

    public Button getIbMemberCancel() {
        return ibMemberCancel;
    }

    @Override
    public View getControl() {
        return this.control;
    }

    public void setControl(View control) {
        this.control.addView(control);
    }
}
