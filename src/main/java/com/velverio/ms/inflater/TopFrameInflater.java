/*
 * Inflates the top_frame layout, a RelativeLayout, and caches the parts callers need. These are
 * the header and keyword containers, the free-word EditText, the sound ListView and eight image
 * buttons: ranking, five categories, search and trial. Every lookup runs once in the constructor,
 * and the getters return those references. setControl lets a caller lay another view over the
 * frame by adding it as a child of the root.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class TopFrameInflater extends XmlInflater {

    private RelativeLayout control;
    private LinearLayout head;
    private LinearLayout focusKeywords;
    private EditText freeword;
    private ListView soundList;
    private ImageButton ibRanking;
    private ImageButton ibCategory1;
    private ImageButton ibCategory2;
    private ImageButton ibCategory3;
    private ImageButton ibCategory4;
    private ImageButton ibCategory5;
    private ImageButton ibSearch;
    private ImageButton ibTrial;

    public TopFrameInflater(Context context) {
        // The root must be a RelativeLayout, both for this cast and for setControl, which relies
        // on its addView.
        control = (RelativeLayout) super.inflate(context);
        head = (LinearLayout)control.findViewById(R.id.top_head);
        focusKeywords = (LinearLayout)control.findViewById(R.id.focus_keywords);
        freeword = (EditText)control.findViewById(R.id.freeword);
        soundList = (ListView)control.findViewById(R.id.sound_list);
        ibRanking = (ImageButton)control.findViewById(R.id.ib_ranking);
        ibCategory1 = (ImageButton)control.findViewById(R.id.ib_category1);
        ibCategory2 = (ImageButton)control.findViewById(R.id.ib_category2);
        ibCategory3 = (ImageButton)control.findViewById(R.id.ib_category3);
        ibCategory4 = (ImageButton)control.findViewById(R.id.ib_category4);
        ibCategory5 = (ImageButton)control.findViewById(R.id.ib_category5);
        ibSearch = (ImageButton)control.findViewById(R.id.ib_search);
        ibTrial = (ImageButton)control.findViewById(R.id.ib_trial);
    }

    @Override
    protected int xmlLayout() {
        return R.layout.top_frame;
    }

    @Override
    public View getControl() {
        return control;
    }

    /**
     * Returns the view found under the top_head id; the field is simply called head.
     */
    public LinearLayout getTopHead() {
        return head;
    }

    public LinearLayout getFocusKeywords() {
        return focusKeywords;
    }

    public EditText getFreeword() {
        return freeword;
    }

    public ListView getSoundList() {
        return soundList;
    }

    public ImageButton getIbRanking() {
        return ibRanking;
    }

    public ImageButton getIbCategory1() {
        return ibCategory1;
    }

    public ImageButton getIbCategory2() {
        return ibCategory2;
    }

    public ImageButton getIbCategory3() {
        return ibCategory3;
    }

    public ImageButton getIbCategory4() {
        return ibCategory4;
    }

    public ImageButton getIbCategory5() {
        return ibCategory5;
    }

    public ImageButton getIbSearch() {
        return ibSearch;
    }

    public ImageButton getIbTrial() {
        return ibTrial;
    }

    /**
     * Appends the given view as a child of the root instead of replacing the root, so getControl
     * still returns the frame. Each call adds one more child, and adding a view that already has a
     * parent throws an IllegalStateException.
     */
    public void setControl(View control) {
        this.control.addView(control);
    }
}
