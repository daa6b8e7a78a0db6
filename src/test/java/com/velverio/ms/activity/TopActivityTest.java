/*
 * Each test starts TopActivity under Robolectric against the stub server. MutonHost prepares the
 * phone, launches Top as the launcher does, accepts the privacy prompt, and runs the main looper
 * until Top shows its list, finishes or opens another alert. A test first sets the server up
 * (membership, modified dates, notices, version or failure). It then checks which endpoints the
 * app called, what it stored, and the views or dialog messages it ends on. The server object is
 * kept in a static field and shared by every test, so it is reset after each one.
 */
package com.velverio.ms.activity;

import static com.velverio.ms.start.MutonHost.IMSI;
import static com.velverio.ms.start.MutonHost.latestMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velverio.ms.R;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.start.MutonHost;
import com.velverio.ms.stub.MutonStubServer;
import com.velverio.ms.util.PropertyUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J1: the app start, from the launcher through the privacy prompt to the Top screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

	private MutonStubServer server;

	@Before
	public void setUp() {
		// Starts the server on first use only, then sets the muton.host and muton.port system
		// properties to it.
		server = MutonHost.server();
		// Grants the permissions and gives the phone SIM operator 44050, with IMSI as its
		// subscriber id.
		MutonHost.phone("44050");
	}

	@After
	public void tearDown() {
		server.reset();
	}

	@Test
	public void startFetchesTheListsAndShowsTheTopOfTheRanking() {
		TopActivity top = MutonHost.launchTop().get();

		List<String> lists = server.endpoints();
		// Image downloads are dropped so that only the list fetches are compared; the list
		// equality also checks the order they were made in.
		lists.removeIf("download_category_image"::equals);
		assertEquals(Arrays.asList("start_settings", "new_arrival", "ranking_list", "free_trial_sounds"), lists);
		MutonProperties properties = PropertyUtils.loadProperties(top);
		assertNotNull(properties.getNewArrivalResult());
		assertNotNull(properties.getFreeTrialSoundsResult());
		assertEquals("20240110", properties.getRankingListResult().getRankingDate());

		ListView ranking = (ListView) top.findViewById(R.id.sound_list);
		assertEquals(10, ranking.getAdapter().getCount());
		assertEquals("S0001", ((MutonSoundListItem) ranking.getAdapter().getItem(0)).getId());
		assertEquals(View.VISIBLE, top.findViewById(R.id.ib_entry).getVisibility());
		assertEquals(View.VISIBLE, top.findViewById(R.id.ib_trial).getVisibility());
		// ib_mypage is not merely hidden: findViewById gives null, so a non-member's Top has no
		// such view at all.
		assertNull(top.findViewById(R.id.ib_mypage));
	}

	@Test
	public void aMemberGetsTheMemberButtonsAndNoFreeTrial() {
		// Marks the subscriber the phone reports (IMSI, set by phone) as a member before the
		// launch.
		server.setMember(IMSI, "1");
		TopActivity top = MutonHost.launchTop().get();

		assertNotNull(top.findViewById(R.id.ib_mypage));
		assertNull(top.findViewById(R.id.ib_entry));
		assertEquals(View.GONE, top.findViewById(R.id.ib_trial).getVisibility());
		// A member's start must skip the free trial fetch.
		assertTrue(!server.endpoints().contains("free_trial_sounds"));
	}

	@Test
	public void aStartWithoutNewArrivalDatesFetchesTheNewArrivalsAgain() {
		// The first launch stores the lists. The second launch comes after the server drops both
		// new arrival dates, and it must fetch new_arrival again, making two requests in all.
		MutonHost.launchTop();
		server.setModified("newArrivalFrom", null);
		server.setModified("newArrivalTo", null);
		TopActivity top = MutonHost.launchTop().get();

		assertNotNull(top.findViewById(R.id.sound_list));
		assertEquals(2, server.requests("new_arrival").size());
	}

	@Test
	public void topLeftBeforeItsListsArriveShowsThemOnComingBack() {
		// Built by hand rather than with launchTop, so the privacy prompt stays open until it is
		// clicked below.
		ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the agreement starts the fetch; its answer is not handled yet
		// The screen goes through a full stop and restart while the fetch answer is still queued;
		// the wait below then shows that the list appears after it comes back.
		controller.pause().stop().restart().start().resume();

		TopActivity top = controller.get();
		MutonHost.await(() -> top.findViewById(R.id.sound_list) != null);
	}

	@Test
	public void refusingThePrivacyPolicyCloses() {
		// The prompt is not accepted by launchTop here, so its negative button can be pressed.
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A condition that holds at once still idles the main looper one time, which runs what the
		// click posted.
		MutonHost.await(() -> true);

		assertTrue(top.isFinishing());
		// Refusing must finish the screen before any request is made.
		assertTrue(server.endpoints().isEmpty());
	}

	@Test
	public void newNoticesAreShownInAPopup() {
		server.setInfoModified(true);
		TopActivity top = MutonHost.launchTop().get();

		boolean shown = false;
		// Every shown dialog is scanned because the notice popup need not be the latest one.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown |= dialog.isShowing() && dialog.findViewById(R.id.info_list) != null;
		}
		assertTrue(shown);
	}

	@Test
	public void aNewerVersionOnTheServerAsksForTheUpdate() {
		server.setVersion("2");
		MutonHost.launchTop();

		assertEquals("新しいバージョンのアプリケーションがあります", latestMessage());
	}

	@Test
	public void aFailedStartWithNothingStoredAbortsTheApp() {
		server.setFailing(true);
		// launchTop returns once a new alert replaces the privacy prompt; here that alert is the
		// failure message.
		TopActivity top = MutonHost.launchTop().get();

		assertTrue(latestMessage().startsWith("サーバとの通信に失敗したため起動できません"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MutonHost.await(() -> true);
		assertTrue(top.isFinishing());
	}
}
