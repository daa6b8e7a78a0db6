/*
 * Handles touches on one row of the people list, identified by its position. On press the row
 * turns pink, and release or cancel restores grey. On release, a member or a trial session gets
 * the activity's clicked sound set as that person's custom ringtone. The stored list of
 * custom-ringtone entries is then updated: the person leaves whatever entry held them, and an
 * entry left empty is deleted with its file unless it is the chosen sound. The person is then
 * filed under the chosen sound. The properties are saved and that sound is dropped from the cache.
 * Anyone else is sent to the member entry screen.
 */
package com.velverio.ms.listener;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.velverio.ms.R;
import com.velverio.ms.activity.MemberEntryActivity;
import com.velverio.ms.activity.PeopleListActivity;
import com.velverio.ms.adapter.MutonPeopleListItem;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonCacheController;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.util.MutonSoundSettingUtils;
import com.velverio.ms.util.PropertyUtils;

public class PeopleListItemTouchListener implements View.OnTouchListener {

    private PeopleListActivity mActivity;
    private int mPosition;

    public PeopleListItemTouchListener(PeopleListActivity activity, int position) {
        mActivity = activity;
        mPosition = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundResource(R.drawable.ib_bg_pink);
            break;
        case MotionEvent.ACTION_UP:
            setDefaultBackground(v);
            // Properties are loaded fresh on every release, so the changes below apply to this
            // copy and persist only through saveProperties.
            MutonProperties prop = PropertyUtils.loadProperties(mActivity);
            if (prop.isMember() || mActivity.isTrial()) {

                // 着信音を設定する
                MutonPeopleListItem people = mActivity.getPeople(mPosition);
                String uri = MutonSoundSettingUtils.setCustomRingtone(mActivity,
                        mActivity.getClickItem(), people);
                // A null uri means the ringtone was not set; the bookkeeping and the save are
                // skipped.
                if (uri == null) {
                    break;
                }

                // キャッシュからファイル参照IDを削除
                // カスタム設定一覧取得
                MutonSoundListItems customRingtoneItems = prop.getCustomRingtoneItems();
                MutonSoundListItem item = mActivity.getClickItem();

                // カスタム着信音設定一覧でループし、人間設定一覧に保存してある該当データを消す
                for (MutonSoundListItem mutonSoundListItem : customRingtoneItems.getList()) {
                    // remove returns true only if the person was in this entry. The loop stops at
                    // the first entry that held them, and that break also stops the for-each right
                    // after the list it walks may have been changed.
                    if (mutonSoundListItem.getPeopleItems().remove(people)) {
                        // もし、設定されていた一覧件数が０になったら
                        // 該当カスタム設定情報も消す(ただし、今回選択した分の設定の場合は、単純な音声の変更なのでキープ）
                        if (mutonSoundListItem.getPeopleItems().getList().size() == 0) {
                            // Example: the person moves from sound A to sound B, and A now has
                            // nobody, so A's file and entry are removed. If the person picks A
                            // again, A has the chosen id and is kept, since only the audio
                            // changes.
                            if (!mutonSoundListItem.getId()
                                    .equals(item.getId())) {
                                MutonSoundSettingUtils.deleteCustomRingtoneSoundFile(mActivity, prop,
                                        mutonSoundListItem);
                                customRingtoneItems.getList().remove(mutonSoundListItem);
                            }
                        }
                        break;
                    }
                }

                // 自身の選択したカスタム設定の保存先を探して、なければ追加してカスタム設定にデータを追加
                if (!customRingtoneItems.existsItem(item)) {
                    item.setUri(uri);
                    customRingtoneItems.add(item);
                }

                // もし、自分の選択したカスタム設定の中に、自分の選択した自分が存在しなければ
                if (!customRingtoneItems.getItemIdOf(item.getId()).getPeopleItems()
                        .existsItem(people)) {
                    // 自分の着信音設定として追加
                    customRingtoneItems.getItemIdOf(item.getId()).getPeopleItems().add(people);
                }

                PropertyUtils.saveProperties(mActivity, prop);
                // 着信音設定で音声を変えたので、該当キャッシュ音声を削除
                MutonCacheController.excludeCache(mActivity, mActivity.getClickItem());
            } else {
                // ユーザーをユーザー登録へと画面遷移させる
                mActivity.startActivity(new Intent(mActivity, MemberEntryActivity.class));
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            setDefaultBackground(v);
            break;
        }
        // Returning true consumes every touch event on the row, so later events in the gesture
        // keep coming here.
        return true;
    }

    private void setDefaultBackground(View v) {
        v.setBackgroundResource(R.drawable.ib_bg_grey);
    }
}
