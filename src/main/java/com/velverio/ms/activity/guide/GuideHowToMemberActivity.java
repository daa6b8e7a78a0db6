/*
 * Picks the member guide page for the shared web view screen by checking isDocomo() first and then
 * isAu().
 */
package com.velverio.ms.activity.guide;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* howtomember screen
* 
*/
public class GuideHowToMemberActivity extends MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        // The error page is the default that either check can overwrite, and if both methods
        // returned true the isDocomo() page would win.
        String loadUrl = "https://secure.service.example/docs/4.0/how_to_member_error.html";
        if (isDocomo()) {
            loadUrl = "https://secure.service.example/docs/4.0/how_to_member_docomo.html";
        } else if (isAu()) {
            loadUrl = "https://secure.service.example/docs/4.0/how_to_member_au.html";
        }
        return loadUrl;
    }
    
    @Override
    protected String getPageTitle() {
        return "会員登録･解除方法";
    }
}
