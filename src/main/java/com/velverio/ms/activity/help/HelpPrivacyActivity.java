/*
 * Supplies the shared web view screen with a fixed remote privacy policy page address and a fixed
 * title, both returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
 * help privacy screen
 *
 */
public class HelpPrivacyActivity extends MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/4.0/privacy.html";
    }

    @Override
    protected String getPageTitle() {
        return "プライバシーポリシー";
    }
}
