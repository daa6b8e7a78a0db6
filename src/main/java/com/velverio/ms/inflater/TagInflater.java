/*
 * Inflates the tag layout, whose root must be a TextView, and hands that view back from
 * getControl; there are no children to look up.
 */
package com.velverio.ms.inflater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortemex.android.framework.xml.XmlInflater;
import com.velverio.ms.R;

public class TagInflater extends XmlInflater {

    private TextView control;

    public TagInflater(Context context) {
        control = (TextView) super.inflate(context);
    }

    @Override
    protected int xmlLayout() {
        return R.layout.tag;
    }

    @Override
    public View getControl() {
        return control;
    }
}
