package com.velverio.ms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonPostWebViewMemberForceCancelActivity;
import com.velverio.ms.activity.device.DeviceAllActivity;
import com.velverio.ms.activity.device.DeviceAuActivity;
import com.velverio.ms.activity.device.DeviceDocomoActivity;
import com.velverio.ms.activity.guide.GuideActivity;
import com.velverio.ms.activity.guide.GuideHowToActionActivity;
import com.velverio.ms.activity.guide.GuideHowToMemberActivity;
import com.velverio.ms.activity.guide.GuideHowToSearchActivity;
import com.velverio.ms.activity.guide.GuideHowToSettingActivity;
import com.velverio.ms.activity.help.HelpActivity;
import com.velverio.ms.activity.help.HelpAgreementActivity;
import com.velverio.ms.activity.help.HelpFaqActivity;
import com.velverio.ms.activity.help.HelpFaqErrorActivity;
import com.velverio.ms.activity.help.HelpFaqEtcActivity;
import com.velverio.ms.activity.help.HelpFaqMemberActivity;
import com.velverio.ms.activity.help.HelpFaqPriceActivity;
import com.velverio.ms.activity.help.HelpFaqServiceActivity;
import com.velverio.ms.activity.help.HelpInquiryActivity;
import com.velverio.ms.activity.help.HelpLawActivity;
import com.velverio.ms.activity.help.HelpPrivacyActivity;
import com.velverio.ms.activity.help.HelpPrivacyLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The screens that need no server open from the manifest and show their own frame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PostAsLoadWebView.class)
public class ScreensTest {

    /** Robolectric's WebView records loadUrl only; a POST counts here as asking for its URL. */
    @Implements(WebView.class)
    public static class PostAsLoadWebView extends ShadowWebView {
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    private static final String DOCOMO = "44010";
    private static final String AU = "44050";
    private static final String OTHER = "";
    private static final String DOCS = "https://secure.service.example/docs/4.0/";

    @Before
    public void grantPhoneState() {
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens a declared activity with the given SIM operator (docomo, au or none). */
    private Activity open(Class<? extends Activity> screen, String simOperator) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getPackageManager().getActivityInfo(new ComponentName(context, screen), 0);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimOperator(simOperator);
        Activity activity = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getLocalClassName() + " lacks its view " + id, view);
        assertTrue(activity.getLocalClassName() + " hides its view " + id, view.isShown());
        return view;
    }

    @Test
    public void menuScreensShowTheirButtons() throws Exception {
        Object[][] cases = {
            {HelpActivity.class, R.id.ib_inquiry},
            {HelpFaqActivity.class, R.id.ib_faq_etc},
            {GuideActivity.class, R.id.ib_howsetting},
            {QuestionnaireActivity.class, R.id.ib_member_cancel},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            shown(open(screen, OTHER), (Integer) c[1]);
        }
    }

    @Test
    public void memberScreensShowTheCarriersButton() throws Exception {
        Object[][] cases = {
            {MemberEntryActivity.class, DOCOMO, R.id.ib_member_entry_docomo, R.id.ib_member_entry_au},
            {MemberEntryActivity.class, AU, R.id.ib_member_entry_au, R.id.ib_member_entry_docomo},
            {MemberCancelActivity.class, DOCOMO, R.id.ib_member_cancel_docomo, R.id.ib_member_cancel_au},
            {MemberCancelActivity.class, AU, R.id.ib_member_cancel_au, R.id.ib_member_cancel_docomo},
            {MemberForceCancelActivity.class, DOCOMO, R.id.force_cancel_docomo, R.id.force_cancel_au},
            {MemberForceCancelActivity.class, AU, R.id.force_cancel_au, R.id.force_cancel_docomo_edit},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            Activity activity = open(screen, (String) c[1]);
            shown(activity, (Integer) c[2]);
            assertEquals(c[1] + " " + screen.getSimpleName(), View.GONE,
                    activity.findViewById((Integer) c[3]).getVisibility());
        }
    }

    @Test
    public void webPagesAskForTheirUrl() throws Exception {
        Object[][] cases = {
            {HelpAgreementActivity.class, OTHER, R.id.webview, DOCS + "agreement_all.html"},
            {HelpAgreementActivity.class, DOCOMO, R.id.webview, DOCS + "agreement_docomo.html"},
            {HelpAgreementActivity.class, AU, R.id.webview, DOCS + "agreement_au.html"},
            {HelpLawActivity.class, OTHER, R.id.webview, DOCS + "law.html"},
            {HelpPrivacyActivity.class, OTHER, R.id.webview, DOCS + "privacy.html"},
            {HelpPrivacyLinkActivity.class, OTHER, R.id.webview, "https://secure.service.example/docs/app_privacy.html"},
            {HelpInquiryActivity.class, OTHER, R.id.webview, DOCS + "inquiry.html"},
            {HelpFaqPriceActivity.class, OTHER, R.id.webview, DOCS + "faq_price.html"},
            {HelpFaqMemberActivity.class, DOCOMO, R.id.webview, DOCS + "faq_member_docomo.html"},
            {HelpFaqMemberActivity.class, AU, R.id.webview, DOCS + "faq_member_au.html"},
            {HelpFaqServiceActivity.class, OTHER, R.id.webview, DOCS + "faq_service.html"},
            {HelpFaqErrorActivity.class, OTHER, R.id.webview, DOCS + "faq_error.html"},
            {HelpFaqEtcActivity.class, OTHER, R.id.webview, DOCS + "faq_etc.html"},
            {GuideActivity.class, OTHER, R.id.webview_guide, DOCS + "new_guide.html"},
            {GuideHowToSearchActivity.class, OTHER, R.id.webview, DOCS + "how_to_search.html"},
            {GuideHowToActionActivity.class, OTHER, R.id.webview, DOCS + "how_to_action.html"},
            {GuideHowToSettingActivity.class, OTHER, R.id.webview, DOCS + "how_to_setting.html"},
            {GuideHowToMemberActivity.class, OTHER, R.id.webview, DOCS + "how_to_member_error.html"},
            {GuideHowToMemberActivity.class, DOCOMO, R.id.webview, DOCS + "how_to_member_docomo.html"},
            {GuideHowToMemberActivity.class, AU, R.id.webview, DOCS + "how_to_member_au.html"},
            {DeviceAllActivity.class, OTHER, R.id.device_list, DOCS + "device_all.html"},
            {DeviceAuActivity.class, AU, R.id.device_list, DOCS + "device_au.html"},
            {DeviceDocomoActivity.class, DOCOMO, R.id.device_list, DOCS + "device_docomo.html"},
            {MutonPostWebViewMemberForceCancelActivity.class, AU, R.id.webview,
                "https://secure.app-service.example/app/api/android/au/force_cancel_payment"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            WebView page = (WebView) shown(open(screen, (String) c[1]), (Integer) c[2]);
            assertEquals(screen.getSimpleName() + " " + c[1], c[3], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void deviceListsOfferTheOtherCarrier() throws Exception {
        shown(open(DeviceAuActivity.class, AU), R.id.ib_ddev);
        shown(open(DeviceDocomoActivity.class, DOCOMO), R.id.ib_adev);
    }

    @Test
    public void quitDocomoShowsItsFrame() throws Exception {
        Activity activity = open(QuitDocomoActivity.class, DOCOMO);
        ViewGroup body = (ViewGroup) shown(activity, R.id.frame_body);
        assertEquals(1, body.getChildCount());
        assertTrue(body.getChildAt(0) instanceof RelativeLayout);
    }
}
