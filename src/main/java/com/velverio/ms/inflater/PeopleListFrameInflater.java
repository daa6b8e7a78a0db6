/*
 * Inflates the peoplelist_frame layout and keeps its RelativeLayout root together with two
 * children found once in the constructor: the people_list ListView and the ib_top ImageButton.
 * Callers reach them through the getters and may append extra views to the root through
 * setControl.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

/**
 * 声優一覧フレーム
 *
 */
public class PeopleListFrameInflater extends XmlInflater {

    private RelativeLayout control;

    private ListView peopleList;

    private ImageButton ibTop;

    public PeopleListFrameInflater(Context context) {
        this.control = (RelativeLayout) super.inflate(context);

        // If people_list is missing, findViewById returns null and the cast passes it through.
        // getPeopleList then returns null later instead of the constructor failing here.
        this.peopleList = (ListView) this.control
                .findViewById(R.id.people_list);

        this.ibTop = (ImageButton) this.control
                .findViewById(R.id.ib_top);
    }

    /**
     * @see com.nortemex.android.framework.xml.XmlInflater#xmlLayout()
     */
    @Override
    protected int xmlLayout() {
        return R.layout.peoplelist_frame;
    }

    /**
     * @see com.nortemex.android.framework.xml.XmlInflater#getControl()
     */
    @Override
    public View getControl() {
        return this.control;
    }

    /**
     *
     * @return peopleList
     */
    public ListView getPeopleList() {
        return peopleList;
    }

    public ImageButton getIbTop() {
        return ibTop;
    }

    public void setControl(View control) {
        this.control.addView(control);
    }
}
