/*
 * Supplies the shared web view screen with a fixed remote service FAQ page address and a fixed
 * title, both returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* helpservice screen
* 
*/
public class HelpFaqServiceActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/faq_service.html";
    }
    
    @Override
    protected String getPageTitle() {
        return "サービス内容について";
    }
}
