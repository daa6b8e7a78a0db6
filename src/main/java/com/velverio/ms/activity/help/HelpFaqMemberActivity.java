/*
 * Chooses the member FAQ page for the shared web view screen.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* helpmember screen
* 
*/
public class HelpFaqMemberActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        // When isDocomo() is false, the second page is returned whether or not isAu() is true.
        return isDocomo() ? "https://secure.service.example/docs/4.0/faq_member_docomo.html"
                : "https://secure.service.example/docs/4.0/faq_member_au.html";
    }

    @Override
    protected String getPageTitle() {
        return "会員登録･解除について";
    }
}
