/*
 * Supplies the shared web view screen with a fixed remote price FAQ page address and a fixed
 * title, both returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
* helpprice screen
* 
*/
public class HelpFaqPriceActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/faq_price.html";
    }
    @Override
    protected String getPageTitle() {
        return "ご利用料金について";
    }
}
