/*
 * Supplies the shared web view screen with a fixed remote FAQ page address and a fixed title, both
 * returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* helpetc screen
* 
*/
public class HelpFaqEtcActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/faq_etc.html";
    }
    @Override
    protected String getPageTitle() {
        return "その他";
    }
}
