/*
 * Supplies the shared web view screen with a fixed remote error FAQ page address and a fixed
 * title, both returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* helperror screen
* 
*/
public class HelpFaqErrorActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/faq_error.html";
    }
    
    @Override
    protected String getPageTitle() {
        return "こんな表示が出たら";
    }
}
