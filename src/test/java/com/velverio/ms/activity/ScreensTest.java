/*
 * Checks, under Robolectric, that screens needing no server each open from the manifest and show
 * their expected views for the SIM operator set on the telephony shadow. The helper open confirms
 * the activity is declared, sets the operator, builds the activity through its full setup and
 * drains the main looper. The helper shown then asserts that a view exists and is on screen. The
 * web view shadow turns POSTs into recorded loads, so the force-cancel page's target URL can be
 * read back.
 */
package com.velverio.ms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

/** The screens that need no server open from the manifest and show their own frame (the help, FAQ, guide
 * and device pages are opened through the app in HelpPagesTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PostAsLoadWebView.class)
public class ScreensTest {

    /** Robolectric's WebView records loadUrl only; a POST counts here as asking for its URL. */
    @Implements(WebView.class)
    public static class PostAsLoadWebView extends ShadowWebView {
        /**
         * postData is dropped, so a test can check only which URL was posted to, never the body.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // The shadow's loadUrl stores the URL as the last loaded one, which getLastLoadedUrl
            // returns.
            loadUrl(url);
        }
    }

    /**
     * The DOCOMO and AU operator strings go to setSimOperator in open, and each one picks which
     * carrier's buttons a member screen shows.
     */
    private static final String DOCOMO = "44010";
    private static final String AU = "44050";
    /**
     * Used where a screen's carrier does not matter to the test.
     */
    private static final String OTHER = "";

    /**
     * Runs before each test, so every screen opens with this permission already granted.
     */
    @Before
    public void grantPhoneState() {
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens a declared activity with the given SIM operator (docomo, au or none). */
    private Activity open(Class<? extends Activity> screen, String simOperator) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException for an undeclared component, so a screen
        // missing from the manifest fails here, before it is built.
        context.getPackageManager().getActivityInfo(new ComponentName(context, screen), 0);
        // The operator is set before the activity is built, so it is already in place when the
        // screen's creation code runs.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimOperator(simOperator);
        // The explicit intent names the screen, and setup drives it through create, start and
        // resume.
        Activity activity = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
        // Runs the tasks the screen posted to the main looper, so visibility changes they make are
        // applied before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The class name and id in each message tell which screen and view failed.
        assertNotNull(activity.getLocalClassName() + " lacks its view " + id, view);
        // isShown is true only when the view and every ancestor are visible and the view is
        // attached to a window.
        assertTrue(activity.getLocalClassName() + " hides its view " + id, view.isShown());
        return view;
    }

    @Test
    public void questionnaireShowsItsButton() throws Exception {
        shown(open(QuestionnaireActivity.class, OTHER), R.id.ib_member_cancel);
    }

    @Test
    public void memberScreensShowTheCarriersButton() throws Exception {
        // Each row holds the screen, the SIM operator, the view that must be shown and the view
        // that must be GONE, so every member screen is checked once per carrier.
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
            // The message starts with the operator and the screen name, so a failing row can be
            // told apart from the other five.
            assertEquals(c[1] + " " + screen.getSimpleName(), View.GONE,
                    activity.findViewById((Integer) c[3]).getVisibility());
        }
    }

    @Test
    public void forceCancelPagePostsToItsUrl() throws Exception {
        // Opened with the AU operator, so the page posts to its AU URL.
        WebView page = (WebView) shown(open(MutonPostWebViewMemberForceCancelActivity.class, AU), R.id.webview);
        // Because of the shadow, the last loaded URL is the POST target rather than a GET.
        assertEquals("https://secure.app-service.example/app/api/android/au/force_cancel_payment",
                shadowOf(page).getLastLoadedUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The web view client is called directly with the page's own URL, as the WebView would
        // call it when that page starts loading.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        // getNextStartedActivity removes the intent it returns, so the next check sees only what
        // the second call starts.
        assertNull("the cancel page itself loads in the app", shadowOf(app).getNextStartedActivity());
        String guide = "https://connect.auone.jp/net/id/sp/guide/kessai_guide/kessai_service.html";
        // A page on another host makes the client start an activity whose data is that URL, so the
        // page opens outside the app.
        shadowOf(page).getWebViewClient().onPageStarted(page, guide, null);
        assertEquals(guide, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void quitDocomoShowsItsFrame() throws Exception {
        Activity activity = open(QuitDocomoActivity.class, DOCOMO);
        ViewGroup body = (ViewGroup) shown(activity, R.id.frame_body);
        // The body holds exactly one child, and it must be a RelativeLayout.
        assertEquals(1, body.getChildCount());
        assertTrue(body.getChildAt(0) instanceof RelativeLayout);
    }
}
