/*
 * Marks focus on any view it is attached to by switching its background to the pink drawable when
 * focused and to the grey one otherwise.
 */
package com.velverio.ms.listener;

import android.view.View;

import com.velverio.ms.R;

public class PeopleListItemFocusChangeListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.setBackgroundResource(hasFocus ? R.drawable.ib_bg_pink : R.drawable.ib_bg_grey);
    }
}
