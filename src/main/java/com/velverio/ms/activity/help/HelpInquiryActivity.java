/*
 * Supplies the shared web view screen with a fixed remote inquiry page address and a fixed title,
 * both returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
 * howtoinquiry screen
 *
 */
public class HelpInquiryActivity extends MutonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/inquiry.html";
    }

    @Override
    protected String getPageTitle() {
        return "お問い合わせ";
    }
}
