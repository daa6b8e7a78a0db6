/*
 * Supplies the shared web view screen with a fixed remote page address and a fixed title, both
 * returned unchanged on every call.
 */
package com.velverio.ms.activity.guide;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* howtosetting screen
* 
*/
public class GuideHowToSettingActivity extends  MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/how_to_setting.html";
    }
    @Override
    protected String getPageTitle() {
        return "端末へのサウンド設定方法";
    }
}
