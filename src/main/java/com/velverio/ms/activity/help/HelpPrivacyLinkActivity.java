/*
 * Supplies the shared web view screen with the application privacy policy page address and its
 * title, both fixed and returned unchanged on every call.
 */
package com.velverio.ms.activity.help;

import com.velverio.ms.activity.base.MutonWebViewActivity;

/**
 * help privacy link screen
 * 
 */
public class HelpPrivacyLinkActivity extends MutonWebViewActivity {
    @Override
    protected String getLoadUrl() {
        return "https://secure.service.example/docs/app_privacy.html";
    }

    @Override
    protected String getPageTitle() {
        return "アプリケーション・プライバシーポリシー";
    }
}
