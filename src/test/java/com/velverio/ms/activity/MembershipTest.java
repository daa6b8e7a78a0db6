/*
 * Robolectric tests that walk joining, cancelling, force-cancelling and handset change from Top.
 * The stub server stands for who has paid, and a shadow WebView records posts and can report a
 * page title. Tests tap buttons, open every started intent as a new activity, and call the app's
 * own WebViewClient with the URLs and page-finished events a carrier page would send.
 * TopActivity's static refresh and regComp flags, which outlive activities, are cleared before and
 * after each test, and the app's preferences and files are checked for tracking, conversion and
 * wipe state.
 */
package com.velverio.ms.activity;

import static com.velverio.ms.start.MutonHost.IMSI;
import static com.velverio.ms.start.MutonHost.latestMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.velverio.ms.R;
import com.velverio.ms.activity.base.MutonDeviceChangedActivity;
import com.velverio.ms.activity.base.MutonDeviceChangedDocomoActivity;
import com.velverio.ms.activity.base.MutonPostWebViewActivity;
import com.velverio.ms.activity.base.MutonPostWebViewDocomoActivity;
import com.velverio.ms.activity.base.MutonPostWebViewMemberCancelActivity;
import com.velverio.ms.activity.device.DeviceActivity;
import com.velverio.ms.activity.help.HelpAgreementActivity;
import com.velverio.ms.activity.help.HelpLawActivity;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.start.MutonHost;
import com.velverio.ms.stub.MutonStubServer;
import com.velverio.ms.util.PropertyUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

/**
 * J14-J16: join, cancel, force cancel and handset change, each from TopActivity against the stub server.
 * The carrier's billing pages are not here: a test plays their part by handing the app's own WebViewClient
 * the URLs and page-finished events the page would send, and says through the stub server who has paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MembershipTest.CarrierPage.class)
public class MembershipTest {

	/** Robolectric's WebView loads nothing: this one keeps what was posted and the title the carrier's page has. */
	@Implements(WebView.class)
	public static class CarrierPage extends ShadowWebView {
		/**
		 * Set by postUrl; read by the cancel tests.
		 */
		String postedUrl;
		String postData;
		/**
		 * Set by a test to stand for the carrier page's title; null falls back to Robolectric's
		 * title.
		 */
		String title;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			// Decoded as UTF-8 so it compares directly with the expected form string.
			postData = new String(data, StandardCharsets.UTF_8);
		}

		@Implementation
		@Override
		protected String getTitle() {
			return title != null ? title : super.getTitle();
		}
	}

	private static final String AU = "44050";
	private static final String DOCOMO = "44010";
	/**
	 * Appears in the app's URLs and posts next to MutonHost's IMSI.
	 */
	private static final String IMEI = "354000000000001";
	/**
	 * Base of the app's API URLs that the join and cancel pages point at.
	 */
	private static final String API = "https://secure.app.example/app/api/android/";
	/**
	 * The URL a carrier page sends when it is done; the app's clients react to it.
	 */
	private static final String DONE = "msmuton://top";

	private MutonStubServer server;
	private Context app;

	@Before
	public void setUp() {
		server = MutonHost.server();
		app = RuntimeEnvironment.getApplication();
		// Static flags survive from one test to the next in the same process, so each test starts
		// with both false.
		TopActivity.refresh = false;
		TopActivity.regComp = false;
	}

	@After
	public void tearDown() {
		server.reset();
		TopActivity.refresh = false;
		TopActivity.regComp = false;
	}

	// ---- J14 join ----

	@Test
	public void joinConvertsReportsTheJoinAndTopReloadsTheMembership() {
		MutonHost.phone(AU);
		ActivityController<TopActivity> top = MutonHost.launchTop();
		Activity entry = tap(top, R.id.ib_entry, MemberEntryActivity.class);
		// The au entry page is loaded into the web view tagged entry_bottom.
		assertEquals("https://secure.ringtones.example/docs/4.0/member_entry_au.html", loaded(entry, "entry_bottom"));

		Activity join = tap(entry, R.id.ib_member_entry_au, MutonPostWebViewActivity.class);
		WebView page = join.findViewById(R.id.webview);
		// The join page's HTML links to au pre_accept_member with the imsi, imei and device model.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("href=\"" + API
				+ "au/pre_accept_member?imsi=" + IMSI + "&imei=" + IMEI + "&device=robolectric\""));

		// The server already reports a member when Top reloads after the join.
		server.setMember(IMSI, "1"); // the carrier's billing page took the payment
		complete(join);
		assertTrue(TopActivity.refresh && TopActivity.regComp);
		assertTrue(app.getSharedPreferences("eeafRequestPreference", 0).getBoolean("request_send", false));
		// Completion sets both flags and the conversion preference and starts nothing; Top acts
		// when it is resumed.
		assertNull("the web view leaves Top to come back by itself", nextStarted());

		top.restart().resume();
		assertTrue(top.get().isFinishing());
		assertFalse(TopActivity.refresh || TopActivity.regComp);
		assertEquals(1L, app.getSharedPreferences("ISTrackingPrefrences", 0).getLong("ISActionTrackingFlag_14", 0L));
		Intent back = nextStarted();
		assertEquals(DONE, back.getDataString());
		assertEquals(TopActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);

		TopActivity reloaded = open(TopActivity.class, back).get();
		MutonHost.await(() -> reloaded.findViewById(R.id.sound_list) != null);
		// The reloaded Top asks start_settings again, two calls in all, and now shows the member
		// page button instead of entry.
		assertEquals(2, server.requests("start_settings").size());
		assertNotNull(reloaded.findViewById(R.id.ib_mypage));
		assertNull(reloaded.findViewById(R.id.ib_entry));
	}

	@Test
	public void aRejoinIsNotReportedAgainAndTheConversionIsSentOnce() {
		// joined and reported once before; the cancel since then withdrew the conversion
		app.getSharedPreferences("ISTrackingPrefrences", 0).edit().putLong("ISActionTrackingFlag_14", 1L).commit();
		MutonHost.phone(AU);
		ActivityController<TopActivity> top = MutonHost.launchTop();
		Activity entry = tap(top, R.id.ib_entry, MemberEntryActivity.class);
		complete(tap(entry, R.id.ib_member_entry_au, MutonPostWebViewActivity.class));
		assertTrue(app.getSharedPreferences("eeafRequestPreference", 0).getBoolean("request_send", false));
		assertNull(nextStarted());

		top.restart().resume();
		Intent reload = nextStarted();
		// With the flag already set, Top restarts itself with a plain CLEAR_TOP intent and no data
		// URI.
		assertNull("no second report through the tracking", reload.getData());
		assertEquals(TopActivity.class.getName(), reload.getComponent().getClassName());
		assertTrue((reload.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(top.get().isFinishing());

		// the conversion is sent: a further completion goes back to Top by itself
		complete(tap(entry, R.id.ib_member_entry_au, MutonPostWebViewActivity.class));
		Intent toTop = nextStarted();
		assertEquals(TopActivity.class.getName(), toTop.getComponent().getClassName());
		assertTrue((toTop.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void docomoEntryOffersItsGuidesAndTheDocomoPage() {
		MutonHost.phone(DOCOMO);
		ActivityController<TopActivity> top = MutonHost.launchTop();
		Activity entry = tap(top, R.id.ib_entry, MemberEntryActivity.class);
		assertEquals("https://secure.ringtones.example/docs/4.0/entry_head_guide.html", loaded(entry, "entry_head"));
		assertEquals("https://secure.ringtones.example/docs/4.0/member_entry_docomo.html", loaded(entry, "entry_bottom"));
		entry.findViewById(R.id.ib_agree2).performClick();
		assertEquals(HelpAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
		entry.findViewById(R.id.ib_attention).performClick();
		assertEquals(DeviceActivity.class.getName(), nextStarted().getComponent().getClassName());
		entry.findViewById(R.id.ib_device2).performClick();
		assertEquals(HelpLawActivity.class.getName(), nextStarted().getComponent().getClassName());

		Activity join = tap(entry, R.id.ib_member_entry_docomo, MutonPostWebViewDocomoActivity.class);
		WebView page = join.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("href=\"" + API
				+ "docomo/pre_accept_member?imsi=" + IMSI + "&imei=" + IMEI + "&device=robolectric\""));
		complete(join);
		assertTrue(TopActivity.refresh && TopActivity.regComp);
	}

	@Test
	public void aHandsetTheServerDoesNotKnowIsSentToTheDeviceListFirst() {
		// A model the server does not know leaves no device in the properties, and joining then
		// opens the device screen.
		ShadowBuild.setModel("IS03");
		MutonHost.phone(AU);
		ActivityController<TopActivity> top = MutonHost.launchTop();
		assertNull(PropertyUtils.loadProperties(top.get()).getDevice());

		tap(tap(top, R.id.ib_entry, MemberEntryActivity.class), R.id.ib_member_entry_au, DeviceActivity.class);
	}

	// ---- J15 cancel ----

	@Test
	public void cancelPostsThePhoneWipesTheAppsFilesAndReturnsToTop() throws Exception {
		// Pre-set so the test can see the cancel clear it.
		app.getSharedPreferences("eeafRequestPreference", 0).edit().putBoolean("request_send", true).commit();
		server.setMember(IMSI, "1");
		MutonHost.phone(AU);
		ActivityController<TopActivity> top = MutonHost.launchTop();
		File favourites = new File(app.getFilesDir(), "Favorites.dat");
		// An extra file that the cancel has to delete.
		assertTrue(favourites.createNewFile());

		Activity cancel = tap(top, R.id.ib_cancel, MemberCancelActivity.class);
		Activity questionnaire = tap(cancel, R.id.ib_member_cancel_au, QuestionnaireActivity.class);
		Activity leave = tap(questionnaire, R.id.ib_member_cancel, MutonPostWebViewMemberCancelActivity.class);
		WebView view = leave.findViewById(R.id.webview);
		CarrierPage page = Shadow.extract(view);
		// The cancel posts the imsi and imei as a form to au's cancel_payment.
		assertEquals(API + "au/cancel_payment", page.postedUrl);
		assertEquals("imsi=" + IMSI + "&imei=" + IMEI, page.postData);

		server.setMember(IMSI, "0"); // the carrier ended the payment
		// The completeCancelOrder title together with the au completion URL is what the test
		// presents as completion; afterwards only Properties.dat is left and membership is
		// cleared.
		page.title = "completeCancelOrder";
		page.getWebViewClient().onPageFinished(view, API + "au/cancel_payment_complete");
		assertEquals(Arrays.asList("Properties.dat"), Arrays.asList(app.getFilesDir().list()));
		MutonProperties properties = PropertyUtils.loadProperties(leave);
		assertNull(properties.getStartSettingsResult());
		assertFalse(properties.isMember());
		assertFalse(properties.isNeedAppPrivacy());
		assertFalse("the withdrawal opens the way for the next conversion",
				app.getSharedPreferences("eeafRequestPreference", 0).getBoolean("request_send", true));

		// The done URL finishes the screen and starts Top, which then offers entry again.
		page.getWebViewClient().shouldOverrideUrlLoading(view, DONE);
		assertTrue(leave.isFinishing());
		Intent toTop = nextStarted();
		assertEquals(TopActivity.class.getName(), toTop.getComponent().getClassName());
		TopActivity after = open(TopActivity.class, toTop).get();
		MutonHost.await(() -> after.findViewById(R.id.sound_list) != null);
		assertNotNull(after.findViewById(R.id.ib_entry));
	}

	@Test
	public void docomoCancelPostsToDocomoAndItsCompletionPageWipesToo() {
		server.setMember(IMSI, "1");
		MutonHost.phone(DOCOMO);
		ActivityController<TopActivity> top = MutonHost.launchTop();
		Activity questionnaire = tap(tap(top, R.id.ib_cancel, MemberCancelActivity.class), R.id.ib_member_cancel_docomo,
				QuestionnaireActivity.class);
		Activity leave = tap(questionnaire, R.id.ib_member_cancel, MutonPostWebViewMemberCancelActivity.class);
		WebView view = leave.findViewById(R.id.webview);
		CarrierPage page = Shadow.extract(view);
		assertEquals(API + "docomo/cancel_payment", page.postedUrl);

		// The docomo completion URL is handled without a title being set, and still clears the
		// start settings.
		page.getWebViewClient().onPageFinished(view, API + "docomo/order_complete");
		assertNull(PropertyUtils.loadProperties(leave).getStartSettingsResult());
	}

	@Test
	public void docomoForceCancelNeedsThePaymentNumberAndOpensTheBrowserWithIt() {
		MutonHost.phone(DOCOMO);
		Activity force = forceCancel();
		force.findViewById(R.id.force_cancel_docomo).performClick();
		// An empty payment number gives a message and starts nothing.
		assertEquals("決済番号が入力されていません", latestMessage());
		assertNull(nextStarted());

		EditText number = force.findViewById(R.id.force_cancel_docomo_edit);
		number.setText("A123456789");
		force.findViewById(R.id.force_cancel_docomo).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The number is appended as account_id.
		assertEquals("https://secure.ringtones.example/app/api/android/docomo/force_cancel_payment?account_id=A123456789",
				browser.getDataString());

		// Only the key-up of Enter is sent, and it starts the same browser intent.
		number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("Enter in the field does the same", browser.getDataString(), nextStarted().getDataString());
	}

	@Test
	public void auForceCancelOpensTheAuPage() {
		MutonHost.phone(AU);
		forceCancel().findViewById(R.id.force_cancel_au).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://secure.ringtones.example/app/api/android/au/force_cancel_payment", browser.getDataString());
	}

	// ---- J16 handset change ----

	@Test
	public void aChangedHandsetLogsInAgainWithItsMemberIdAndReturnsToTop() {
		// Member status 5 makes Top finish at launch and open the handset-change screen.
		server.setMember(IMSI, "5");
		MutonHost.phone(AU);
		assertTrue(MutonHost.launchTop().get().isFinishing());
		Activity changed = follow(MutonDeviceChangedActivity.class);
		WebView page = changed.findViewById(R.id.webview);
		// The member id is M followed by the hexadecimal form of the IMSI string's hashCode.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("https://secure.ringtone-service.example"
				+ "/app/api/android/au/accept_member?member_id=M" + Integer.toHexString(IMSI.hashCode()) + "&imei=" + IMEI));

		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, DONE);
		assertTrue(changed.isFinishing());
		// The refresh flag makes Top reload when it comes back.
		assertTrue(TopActivity.refresh);
		assertEquals(TopActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aChangedDocomoHandsetGetsTheDocomoLogin() {
		server.setMember(IMSI, "5");
		MutonHost.phone(DOCOMO);
		MutonHost.launchTop();
		WebView page = follow(MutonDeviceChangedDocomoActivity.class).findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(
				"/app/api/android/docomo/accept_member?member_id=M" + Integer.toHexString(IMSI.hashCode())));
	}

	// ---- helpers ----

	/** The carrier's page sends the app's completion URL. */
	private static void complete(Activity join) {
		WebView page = join.findViewById(R.id.webview);
		// Sends the done URL through the app's client; the join screen must finish.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, DONE);
		assertTrue(join.isFinishing());
	}

	/** Non-member Top ib_cancel, OK on the confirmation: the force cancel screen. */
	private Activity forceCancel() {
		ActivityController<TopActivity> top = MutonHost.launchTop();
		top.get().findViewById(R.id.ib_cancel).performClick();
		// For a non-member, the cancel button asks for confirmation first; OK leads on.
		assertEquals("登録状況を確認できませんでした\nこのまま続けますか？", latestMessage());
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the OK click posted to the main thread, so the start exists before follow
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return follow(MemberForceCancelActivity.class);
	}

	/** Taps the view on Top (which then goes to the background) and opens the screen it starts. */
	private static Activity tap(ActivityController<TopActivity> top, int id, Class<? extends Activity> screen) {
		top.get().findViewById(id).performClick();
		// Pauses and stops Top as the system would when a new screen covers it, so a later restart
		// and resume replays the return.
		top.pause().stop();
		return follow(screen);
	}

	private static Activity tap(Activity from, int id, Class<? extends Activity> screen) {
		from.findViewById(id).performClick();
		return follow(screen);
	}

	/** Opens the screen the app started last, as Android would; it must be of the class given. */
	private static Activity follow(Class<? extends Activity> screen) {
		// Read from the application, so starts by any activity, including Top, are seen.
		Intent intent = nextStarted();
		assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent).get();
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// Runs main-thread work the new screen posted while being created.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String loaded(Activity activity, String tag) {
		// Searches the whole window by tag, because the entry screen has more than one web view.
		return shadowOf((WebView) activity.getWindow().getDecorView().findViewWithTag(tag)).getLastLoadedUrl();
	}
}
