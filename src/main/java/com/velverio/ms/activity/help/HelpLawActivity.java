/*
 * Supplies the shared web view screen with a fixed remote legal notice page address and a fixed
 * title, both returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
 * help law screen
 *
 */
public class HelpLawActivity extends MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/law.html";
    }

    @Override
    protected String getPageTitle() {
        return "特定商取引法の表記";
    }
}
