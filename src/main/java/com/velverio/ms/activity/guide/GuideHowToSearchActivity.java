/*
 * Supplies the shared web view screen with a fixed remote page address and a fixed title, both
 * returned unchanged on every call.
 */
package com.velverio.ms.activity.guide;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* howtosearch screen
* 
*/
public class GuideHowToSearchActivity extends MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/how_to_search.html";
    }
    @Override
    protected String getPageTitle() {
        return "便利な使い方";
    }
}
