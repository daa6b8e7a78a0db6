/*
 * On release of the d-pad center key, asks the activity for the person at this row, the clicked
 * sound's resource id and its name, and drops all three results. It returns false, so the key
 * event still goes on to the view's default handling.
 */
package com.velverio.ms.listener;

import android.view.KeyEvent;
import android.view.View;

import com.velverio.ms.activity.PeopleListActivity;

public class PeopleListKeyListener implements View.OnKeyListener {

    // アクティビティ
    private PeopleListActivity mActivity;
    // クリック位置
    private int mPosition;

    public PeopleListKeyListener(PeopleListActivity peopleListActivity, int position) {
        mActivity = peopleListActivity;
        mPosition = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

            if (event.getAction() == KeyEvent.ACTION_UP) {
                // クリック項目取得
                mActivity.getPeople(mPosition);
                // クリック時点の音声の取得
                mActivity.getClickMusicResourceID();
                // 再生音の名称
                mActivity.getClickMusicName();

            }
        }
        return false;
    }
}
