/*
 * Picks the terms page for the shared web view screen by checking isDocomo() first and then
 * isAu().
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
 * howto memberagreement screen
 *
 */
public class HelpAgreementActivity extends MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        // The general terms page is the default, and the carrier checks replace it only when one
        // of them is true.
        String loadUrl = "https://secure.service.example/docs/4.0/agreement_all.html";
        if (isDocomo()) {
            loadUrl = "https://secure.service.example/docs/4.0/agreement_docomo.html";
        } else if (isAu()) {
            loadUrl = "https://secure.service.example/docs/4.0/agreement_au.html";
        }
        return loadUrl;
    }
    
    @Override
    protected String getPageTitle() {
        return "利用規約";
    }
}
