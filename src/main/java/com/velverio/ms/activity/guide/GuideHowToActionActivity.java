/*
 * Supplies the shared web view screen with a fixed remote page address and a fixed title, both
 * returned unchanged on every call.
 */
package com.velverio.ms.activity.guide;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* howtoaction screen
* 
*/
public class GuideHowToActionActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/how_to_action.html";
    }

    @Override
    protected String getPageTitle() {
        return "アクション再生方法";
    }
}
