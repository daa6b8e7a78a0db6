/*
 * Robolectric tests for the help, FAQ, guide, version-up and device-support screens: which URL
 * each web view is given for a SIM code, that top buttons return to Top, and how the web view
 * clients send links on to other apps. Screens are reached by tapping shown buttons and opening
 * the started intent, and each open checks that the manifest declares the screen and waits until
 * it has content. The stub server is reset after every test so endpoint records start empty.
 */
package com.velverio.ms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velverio.ms.R;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.activity.device.DeviceAllActivity;
import com.velverio.ms.activity.device.DeviceAuActivity;
import com.velverio.ms.activity.device.DeviceDocomoActivity;
import com.velverio.ms.activity.guide.GuideActivity;
import com.velverio.ms.activity.help.HelpActivity;
import com.velverio.ms.activity.help.HelpFaqActivity;
import com.velverio.ms.activity.help.HelpLawActivity;
import com.velverio.ms.start.MutonHost;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

/** J17-J18: the help, FAQ, guide and version-up web pages and the device-support screens, as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	/**
	 * SIM codes handed to MutonHost.phone; NEITHER is the code of a phone of neither carrier.
	 */
	private static final String AU = "44050", DOCOMO = "44010", NEITHER = "";
	/**
	 * Prefix of most page URLs; the app privacy and version-up pages lie outside it.
	 */
	private static final String DOCS = "https://secure.service.example/docs/4.0/";

	@Before
	public void setUp() {
		// Called only so the stub server is set up; the returned server is not kept.
		MutonHost.server();
	}

	@After
	public void tearDown() {
		MutonHost.server().reset();
	}

	/** Opens the screen of the intent, which the manifest must declare, and waits until it shows its frame. */
	private static Activity open(Intent intent) {
		assertNotNull(intent);
		// resolveActivity gives null for a screen the manifest lacks, and the message then names
		// the component.
		assertNotNull(intent.getComponent() + " undeclared",
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		try {
			// The class is taken from the intent by reflection, so one helper opens any screen a
			// tap starts.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// The content frame gets a child once the screen has set its layout.
			MutonHost.await(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
			return activity;
		} catch (ClassNotFoundException e) {
			// Rethrown as an assertion so the test fails without a throws clause.
			throw new AssertionError(e);
		}
	}

	private static Activity open(Class<? extends Activity> screen, String sim) {
		// The SIM code is set before the screen is created.
		MutonHost.phone(sim);
		return open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Taps a shown button and opens the screen it starts. */
	private static Activity tap(Activity from, int button) {
		View view = from.findViewById(button);
		// A hidden button fails with the screen and the button id in the message.
		assertTrue(from.getLocalClassName() + " hides " + button, view.isShown());
		view.performClick();
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** The screen's web view. */
	private static WebView web(Activity page) {
		// Different screens use these three ids; the first that is a WebView is taken.
		for (int id : new int[] {R.id.webview, R.id.webview_guide, R.id.device_list}) {
			if (page.findViewById(id) instanceof WebView) {
				return (WebView) page.findViewById(id);
			}
		}
		throw new AssertionError(page.getLocalClassName() + " has no web view");
	}

	/** The URL the screen's web view was asked for. */
	private static String url(Activity page) {
		// The URL last asked of the web view; nothing is rendered.
		return shadowOf(web(page)).getLastLoadedUrl();
	}

	private static String functions(Activity device) {
		return ((TextView) device.findViewById(R.id.functions)).getText().toString();
	}

	@Test
	public void helpMenuAndGuideOpenEachPage() {
		MutonHost.phone(AU);
		TopActivity top = MutonHost.launchTop().get();
		RoboMenu menu = new RoboMenu(top);
		top.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			// Help is found by title rather than position.
			if ("ヘルプ".equals(menu.getItem(i).getTitle())) {
				top.onOptionsItemSelected(menu.getItem(i));
			}
		}
		Activity help = open(shadowOf(top).getNextStartedActivity());
		assertTrue(help instanceof HelpActivity); // its ib_device: deviceScreenShowsTheStoredDeviceAndItsCarriersList
		// An au SIM gives the au agreement and the au member FAQ and guide further down.
		assertEquals(DOCS + "agreement_au.html", url(tap(help, R.id.ib_agreement)));
		assertEquals(DOCS + "law.html", url(tap(help, R.id.ib_law)));
		assertEquals(DOCS + "privacy.html", url(tap(help, R.id.ib_privacy)));
		// The app privacy page sits outside the versioned docs path.
		assertEquals("https://secure.service.example/docs/app_privacy.html", url(tap(help, R.id.ib_app_privacy)));
		assertEquals(DOCS + "inquiry.html", url(tap(help, R.id.ib_inquiry)));
		Activity faq = tap(help, R.id.ib_faq);
		assertEquals(DOCS + "faq_price.html", url(tap(faq, R.id.ib_faq_price)));
		assertEquals(DOCS + "faq_member_au.html", url(tap(faq, R.id.ib_faq_member)));
		assertEquals(DOCS + "faq_service.html", url(tap(faq, R.id.ib_faq_service)));
		assertEquals(DOCS + "faq_error.html", url(tap(faq, R.id.ib_faq_error)));
		assertEquals(DOCS + "faq_etc.html", url(tap(faq, R.id.ib_faq_etc)));

		// The guide is opened from Top's own button.
		Activity guide = tap(top, R.id.ib_guide);
		assertEquals(DOCS + "new_guide.html", url(guide));
		assertEquals(DOCS + "how_to_member_au.html", url(tap(guide, R.id.ib_howmember)));
		assertEquals(DOCS + "how_to_setting.html", url(tap(guide, R.id.ib_howsetting)));
		assertEquals(DOCS + "how_to_action.html", url(tap(guide, R.id.ib_howaction)));
		assertEquals(DOCS + "how_to_search.html", url(tap(guide, R.id.ib_howsearch)));
	}

	@Test
	public void carrierPagesFollowTheSim() {
		// A docomo SIM gets the docomo pages; a SIM of neither gets the shared agreement, and the
		// member FAQ and guide lead to the device screen instead of a page.
		assertEquals(DOCS + "agreement_docomo.html", url(tap(open(HelpActivity.class, DOCOMO), R.id.ib_agreement)));
		assertEquals(DOCS + "faq_member_docomo.html", url(tap(open(HelpFaqActivity.class, DOCOMO), R.id.ib_faq_member)));
		assertEquals(DOCS + "how_to_member_docomo.html", url(tap(open(GuideActivity.class, DOCOMO), R.id.ib_howmember)));
		assertEquals(DOCS + "agreement_all.html", url(tap(open(HelpActivity.class, NEITHER), R.id.ib_agreement)));
		assertTrue(tap(open(HelpFaqActivity.class, NEITHER), R.id.ib_faq_member) instanceof DeviceActivity);
		assertTrue(tap(open(GuideActivity.class, NEITHER), R.id.ib_howmember) instanceof DeviceActivity);
	}

	@Test
	public void theVersionUpPromptOpensTheDownloadPage() {
		// A newer version on the server makes Top prompt at launch, and OK on the prompt opens the
		// download page.
		MutonHost.server().setVersion("2");
		MutonHost.phone(AU);
		TopActivity top = MutonHost.launchTop().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MutonHost.await(() -> true);
		// The version-up page is on a different host from DOCS.
		assertEquals("https://secure.ringtone.example/docs/4.0/versionup.html",
				url(open(shadowOf(top).getNextStartedActivity())));
	}

	@Test
	public void topButtonsReturnToTop() {
		// Each screen is opened with an au SIM; a failure names the screen.
		for (Class<? extends Activity> screen : List.of(HelpLawActivity.class, HelpFaqActivity.class,
				DeviceActivity.class, DeviceAllActivity.class, DeviceAuActivity.class, DeviceDocomoActivity.class)) {
			Activity page = open(screen, AU);
			page.findViewById(R.id.ib_top).performClick();
			assertEquals(screen.getSimpleName(), TopActivity.class.getName(),
					shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void linksTheWebViewCannotShowGoOut() {
		for (Class<? extends Activity> screen : List.of(HelpLawActivity.class, GuideActivity.class,
				DeviceAllActivity.class, DeviceAuActivity.class, DeviceDocomoActivity.class)) {
			Activity page = open(screen, AU);
			WebView web = web(page);
			// false keeps a page of the site in the web view, while true with the mailto link
			// means the client started an ACTION_VIEW intent for it.
			assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, DOCS + "faq_etc.html"));
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@service.example"));
			Intent browser = shadowOf(page).getNextStartedActivity();
			assertEquals(screen.getSimpleName(), Intent.ACTION_VIEW, browser.getAction());
			assertEquals(Uri.parse("mailto:support@service.example"), browser.getData());
			if (page instanceof HelpLawActivity) {
				// Only HelpLawActivity sends YouTube links to the YouTube app.
				assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.youtube.com/watch?v=1"));
				assertEquals("com.google.android.youtube", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
			}
		}
	}

	@Test
	public void linksNoAppOnThePhoneOpensLeaveTheScreenAsItIs() {
		// With activity checking on, starting an intent that nothing resolves throws; the clients
		// must still report the link as handled and leave the screen as it is.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (Class<? extends Activity> screen : List.of(HelpLawActivity.class, GuideActivity.class,
				DeviceAllActivity.class, DeviceAuActivity.class, DeviceDocomoActivity.class)) {
			WebView web = web(open(screen, AU));
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x"));
			if (screen == HelpLawActivity.class) {
				assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.youtube.com/watch?v=1"));
			}
		}
	}

	@Test
	public void deviceScreenShowsTheStoredDeviceAndItsCarriersList() {
		MutonHost.phone(AU);
		TopActivity top = MutonHost.launchTop().get();
		// Cleared after Top's launch, so the empty check below proves the device screen asked the
		// server for nothing.
		MutonHost.server().reset();
		Activity device = tap(open(new Intent(top, HelpActivity.class)), R.id.ib_device);
		// The text names Robolectric's default model and lists each function as supported.
		assertEquals("お客様の端末\nrobolectric\nは以下の機能がご利用いただけます。\n\n着信音設定：○\n個別着信音設定：○\n"
				+ "通知音設定：○\nアラーム音設定：○\nアクション再生：○\n\n※対応OS：Android 2.1以上", functions(device));
		assertTrue(MutonHost.server().endpoints().isEmpty());

		Activity au = tap(device, R.id.ib_devices);
		assertEquals(DOCS + "device_au.html", url(au));
		Activity docomo = tap(au, R.id.ib_ddev);
		assertEquals(DOCS + "device_docomo.html", url(docomo));
		// Switching to the other carrier's list finishes the list screen it came from.
		assertTrue(au.isFinishing());
		assertEquals(DOCS + "device_au.html", url(tap(docomo, R.id.ib_adev)));
		assertTrue(docomo.isFinishing());
	}

	@Test
	public void withNoDeviceStoredTheDeviceScreenAsksTheServer() {
		// An unknown model gets the unsupported message, SH-01C a partial list, and each open
		// costs one start_settings call.
		ShadowBuild.setModel("XX-99Z");
		assertTrue(functions(open(DeviceActivity.class, AU)).startsWith("恐れ入りますが、お客様の端末は本サービスに対応しておりません。"));
		ShadowBuild.setModel("SH-01C");
		String sh01c = functions(open(DeviceActivity.class, AU));
		assertTrue(sh01c, sh01c.contains("着信音設定：○\n個別着信音設定：○\n通知音設定：○\nアラーム音設定：×\nアクション再生：×"));
		assertEquals(List.of("start_settings", "start_settings"), MutonHost.server().endpoints());
	}

	@Test
	public void deviceListsFollowTheSim() {
		assertEquals(DOCS + "device_docomo.html", url(tap(open(DeviceActivity.class, DOCOMO), R.id.ib_devices)));
		Activity all = tap(open(DeviceActivity.class, NEITHER), R.id.ib_devices);
		assertEquals(DOCS + "device_all.html", url(all));
		// A SIM of neither carrier hides both carrier switch buttons.
		assertFalse(all.findViewById(R.id.ib_adev).isShown() || all.findViewById(R.id.ib_ddev).isShown());
	}
}
