/*
 * Inflates the sound_list_frame layout into a RelativeLayout root and caches four children found
 * by id: the soundlist_setting LinearLayout, the category_name and list_count TextViews, and the
 * sound_list ListView. The getters return these cached references, and setControl appends more
 * views to the root.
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
 * 音源一覧フレーム
 *
 */
public class SoundListFrameInflater extends XmlInflater {

    private RelativeLayout control;

    private LinearLayout soundSetting;

    private TextView categoryName;

    private TextView listCount;

    private ListView soundList;




    public SoundListFrameInflater(Context context) {
        this.control = (RelativeLayout) super.inflate(context);

        // All four lookups depend on control having been assigned just above. Any id missing from
        // the layout leaves its field null, and the matching getter then returns null.
        this.soundSetting = (LinearLayout) this.control
                .findViewById(R.id.soundlist_setting);
        this.categoryName = (TextView) this.control
                .findViewById(R.id.category_name);
        this.listCount = (TextView) this.control
                .findViewById(R.id.list_count);
        this.soundList = (ListView) this.control
                .findViewById(R.id.sound_list);
    }

    /**
     * @see com.nortemex.android.framework.xml.XmlInflater#xmlLayout()
     */
    @Override
    protected int xmlLayout() {
        return R.layout.sound_list_frame;
    }

    /**
     * Returns the ListView cached in the constructor; no lookup happens on this call.
     */
    public ListView getSoundList() {
        return this.soundList;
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

    public TextView getCategoryName() {
        return categoryName;
    }

    public TextView getListCount() {
        return listCount;
    }


    /**
     * @param control
     *            コントロール
     */
    public void setControl(View control) {
        // Adds the view as one more child of the root. A view that already has a parent makes
        // addView throw IllegalStateException.
        this.control.addView(control);
    }
}
