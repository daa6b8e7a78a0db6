/*
 * Robolectric tests that browse from the Top screen into menu, search, ranking, new arrivals, free
 * trial and category screens against the stub server held by MutonHost. Each test launches Top
 * with the SIM code set in setUp and moves on by building the next activity from the intent its
 * predecessor started. Lists that fill in later are waited for with MutonHost.await. Assertions
 * check started intents and their extras, list contents, shown text and the endpoints and
 * parameters the server recorded, and tearDown resets the server so none of this carries into the
 * next test.
 */
package com.velverio.ms.activity;

import static com.velverio.ms.start.MutonHost.latestMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.ms.R;
import com.velverio.ms.activity.help.HelpActivity;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.media.MutonMediaPlayer;
import com.velverio.ms.start.MutonHost;
import com.velverio.ms.stub.MutonStubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** J2-J7: browsing from the Top screen (menu, search, ranking, new arrivals, free trial, categories) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	/**
	 * Records each endpoint call and its parameters; the tests read these to check what the
	 * screens asked for.
	 */
	private MutonStubServer server;
	/**
	 * Set by launchTop; tests read it only after calling that.
	 */
	private TopActivity top;

	@Before
	public void setUp() {
		server = MutonHost.server();
		// The SIM code has to be in place before any test launches Top.
		MutonHost.phone("44050");
	}

	@After
	public void tearDown() {
		// Clears recorded requests and any modified dates a test set, such as those in the refresh
		// test.
		server.reset();
	}

	private TopActivity launchTop() {
		top = MutonHost.launchTop().get();
		return top;
	}

	/** Starts the activity the given one started last, as the system would, and checks its class. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Takes the intent off Robolectric's record of started activities, so each follow consumes
		// one start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup drives the new activity through create, start and resume, as the system would
		// after the start.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The sound list of the screen once its adapter is set. */
	private static ListView soundList(Activity activity) {
		// The || binds looser than &&: the wait ends when the screen finishes, so a screen that
		// closes itself does not hang the test, or when the list has its adapter.
		MutonHost.await(() -> activity.isFinishing() || activity.findViewById(R.id.sound_list) != null
				&& ((ListView) activity.findViewById(R.id.sound_list)).getAdapter() != null);
		return (ListView) activity.findViewById(R.id.sound_list);
	}

	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every item must be a MutonSoundListItem; any other item type fails the cast and the
			// test.
			ids.add(((MutonSoundListItem) adapter.getItem(i)).getId());
		}
		return ids;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> menuTitles(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// Fills a fresh menu as the screen prepares it right now, so the titles reflect its
		// current state.
		activity.onPrepareOptionsMenu(menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	private static void enter(View view) {
		// A full press, so a handler watching either the down or the up event sees it.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** The category button of the grid at the index (rows of five). */
	private static View categoryButton(Activity activity, int index) {
		// Waits until the row holding the index is laid out: index 7 is in row 7 / 5 = 1, so the
		// wait needs at least two rows.
		MutonHost.await(() -> activity.findViewById(R.id.category_list) != null
				&& ((ListView) activity.findViewById(R.id.category_list)).getChildCount() > index / 5);
		ListView grid = (ListView) activity.findViewById(R.id.category_list);
		int[] items = { R.id.ib_category_list_row_item1, R.id.ib_category_list_row_item2, R.id.ib_category_list_row_item3,
				R.id.ib_category_list_row_item4, R.id.ib_category_list_row_item5 };
		// For index 7, row 1 and slot 7 % 5 = 2, that is ib_category_list_row_item3; the button
		// inside the slot carries the tag ib_category.
		return grid.getChildAt(index / 5).findViewById(items[index % 5]).findViewWithTag("ib_category");
	}

	// J2

	@Test
	public void theMenuLeadsToTopAndHelp() {
		launchTop();
		// Top offers refresh between TOP and help; the ranking screen further down has no refresh.
		assertEquals(Arrays.asList("TOP", "更新", "ヘルプ"), menuTitles(top));
		// Menu item ids 1 and 3 are the ones whose starts are checked here: Top and Help.
		shadowOf(top).clickMenuItem(1);
		assertEquals(TopActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		shadowOf(top).clickMenuItem(3);
		assertEquals(HelpActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

		top.findViewById(R.id.ib_ranking).performClick();
		RankingActivity ranking = follow(top, RankingActivity.class);
		assertEquals(Arrays.asList("TOP", "ヘルプ"), menuTitles(ranking));
		shadowOf(ranking).clickMenuItem(1);
		Intent intent = shadowOf(ranking).getNextStartedActivity();
		assertEquals(TopActivity.class.getName(), intent.getComponent().getClassName());
		// Masking isolates this one flag, so Top comes forward from the ranking screen whatever
		// other flags the intent has.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}

	@Test
	public void refreshRestartsTopAndFetchesOnlyTheListsWhoseDatesChanged() {
		launchTop();
		// Only these two dates change, so the refresh should refetch only the ranking and free
		// trial lists.
		server.setModified("rankingDate", "20240117");
		server.setModified("freeTrialTo", "20240229");
		// The count before the refresh marks where the calls to compare begin.
		int before = server.endpoints().size();

		shadowOf(top).clickMenuItem(2);
		// Refresh finishes this Top and starts a new one with CLEAR_TOP, which is built below from
		// that intent.
		assertTrue(top.isFinishing());
		Intent intent = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TopActivity again = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
		soundList(again); // Top shows its screen once the lists are in

		List<String> lists = server.endpoints().subList(before, server.endpoints().size());
		// Category image downloads are dropped so only the list fetches are compared, starting
		// with start_settings.
		lists.removeIf("download_category_image"::equals);
		assertEquals(Arrays.asList("start_settings", "ranking_list", "free_trial_sounds"), lists);
	}

	// J3

	@Test
	public void aWordSearchListsTheHitsAndSearchesAgainFromTheResult() {
		launchTop();
		((EditText) top.findViewById(R.id.freeword)).setText("さくら");
		enter(top.findViewById(R.id.freeword));
		// Enter in the field starts a search with the word; that start is consumed here, and the
		// button's start is the one followed next.
		assertEquals("さくら", shadowOf(top).getNextStartedActivity().getStringExtra("freeword"));
		top.findViewById(R.id.ib_search).performClick();
		SearchResultActivity result = follow(top, SearchResultActivity.class);

		assertEquals(Arrays.asList("S0001", "S0010"), ids(soundList(result)));
		assertEquals("2件", text(result, R.id.search_count));
		Map<String, String> request = server.requests("sound_search").get(0);
		assertEquals("さくら", request.get("freeword"));
		// The server sees the word together with the display value 検索.
		assertEquals("検索", request.get("display"));

		((EditText) result.findViewById(R.id.freeword)).setText("ボイス");
		result.findViewById(R.id.ib_search).performClick();
		assertEquals("ボイス", shadowOf(result).getNextStartedActivity().getStringExtra("freeword"));
		// From the result screen, the button and Enter both start a search with the new word.
		enter(result.findViewById(R.id.freeword));
		assertEquals("ボイス", shadowOf(result).getNextStartedActivity().getStringExtra("freeword"));
	}

	@Test
	public void aFocusKeywordSearchesByItsTag() {
		launchTop();
		ViewGroup words = (ViewGroup) top.findViewById(R.id.focus_keywords);
		View word = null;
		for (int i = 0; i < words.getChildCount(); i++) {
			// Finds the keyword by its shown text; there is no break, so the last match wins, and
			// a missing word leaves null and fails the touch below.
			if ("アニソン・ゲーム".equals(((TextView) words.getChildAt(i)).getText().toString())) {
				word = words.getChildAt(i);
			}
		}
		long now = SystemClock.uptimeMillis();
		// A raw touch down and up on the word, not a click.
		word.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		word.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		SearchResultActivity result = follow(top, SearchResultActivity.class);

		assertEquals(Arrays.asList("S0003", "S0004", "S0008", "S0011"), ids(soundList(result)));
		// The search goes by the word's tag, not its text.
		assertEquals("T02", server.requests("sound_search").get(0).get("tag"));
	}

	@Test
	public void anEmptyOrBlankWordAsksForInput() {
		launchTop();
		EditText freeword = (EditText) top.findViewById(R.id.freeword);
		top.findViewById(R.id.ib_search).performClick();
		assertEquals("検索ワードが入力されていません", latestMessage());
		// A half-width and a full-width space: blank input counts as empty.
		freeword.setText(" 　");
		enter(freeword);
		assertEquals("検索ワードが入力されていません", latestMessage());
		// Neither attempt started a screen.
		assertNull(shadowOf(top).getNextStartedActivity());
	}

	@Test
	public void aWordWithoutHitsComesBackAsNoResult() {
		launchTop();
		((EditText) top.findViewById(R.id.freeword)).setText("zzz");
		top.findViewById(R.id.ib_search).performClick();
		// peek leaves the intent in place for follow to consume, and keeps it to hand back as the
		// request in receiveResult.
		Intent intent = shadowOf(top).peekNextStartedActivityForResult().intent;
		SearchResultActivity result = follow(top, SearchResultActivity.class);
		MutonHost.await(result::isFinishing);

		// The result screen closes itself with -9; passing that code back to Top makes Top show
		// the no-hit message.
		assertEquals(-9, shadowOf(result).getResultCode());
		shadowOf(top).receiveResult(intent, -9, null);
		assertEquals("お探しの検索条件に一致するサウンドは見つかりませんでした", latestMessage());
	}

	// J4

	@Test
	public void theRankingListsTheStoredRankingWithItsPeriod() {
		launchTop();
		top.findViewById(R.id.ib_ranking).performClick();
		RankingActivity ranking = follow(top, RankingActivity.class);

		// Twelve rows and a period text built from the ranking's start and end dates.
		assertEquals(12, soundList(ranking).getAdapter().getCount());
		assertEquals("2024/01/01～2024/01/07 集計", text(ranking, R.id.ranking_date));
		// A single ranking_list request over the whole test.
		assertEquals(1, server.requests("ranking_list").size());
	}

	@Test
	public void theRankingLeftBeforeItsListIsShownShowsItOnComingBack() {
		launchTop();
		top.findViewById(R.id.ib_ranking).performClick();
		ActivityController<RankingActivity> ranking = Robolectric.buildActivity(RankingActivity.class,
				shadowOf(top).getNextStartedActivity()).create().start().resume();
		// Leaves and returns before the list was waited for; the list still has to show once the
		// screen is back.
		ranking.pause().stop().restart().start().resume();

		assertEquals(12, soundList(ranking.get()).getAdapter().getCount());
	}

	@Test
	public void aRowTappedOnTopOpensTheRankingAndPlaysThatRow() {
		launchTop();
		ListView list = (ListView) top.findViewById(R.id.sound_list);
		// Row 2 needs at least three rows on screen.
		MutonHost.await(() -> list.getChildCount() > 2);
		list.getChildAt(2).findViewById(R.id.ib_sound_list_item).performClick();
		RankingActivity ranking = follow(top, RankingActivity.class);
		// The tapped row's index travels as the position extra; -1 marks a missing extra.
		assertEquals(2, ranking.getIntent().getIntExtra("position", -1));

		ListView rows = soundList(ranking);
		// The ranking selects row 2, downloads its sound S0003 and starts playing it.
		MutonHost.await(() -> ((MutonSoundListItem) rows.getAdapter().getItem(2)).isSelected());
		assertEquals("S0003", server.requests("download_sound").get(0).get("soundid"));
		assertTrue(MutonMediaPlayer.isPlaying());
	}

	// J5

	@Test
	public void newArrivalsListTheStoredSoundsAndTheirDate() {
		launchTop();
		top.findViewById(R.id.ib_new).performClick();
		NewArrivalActivity news = follow(top, NewArrivalActivity.class);

		assertEquals(Arrays.asList("S0001", "S0002", "S0003", "S0004", "S0006", "S0010"), ids(soundList(news)));
		// The update date is shown in the form yyyy/MM/dd followed by 更新.
		assertEquals("2024/01/10更新", text(news, R.id.new_date));
	}

	// J6

	@Test
	public void theFreeTrialListsTheTrialSounds() {
		launchTop();
		top.findViewById(R.id.ib_trial).performClick();
		TrialActivity trial = follow(top, TrialActivity.class);

		assertEquals(Arrays.asList("S0003", "S0007", "S0010"), ids(soundList(trial)));
	}

	// J7

	@Test
	public void aRootWithItsTreeIsBrowsedOnTheDeviceDownToALeafsSounds() {
		launchTop();
		// Launching Top alone downloads the images of these two categories, in this order.
		assertEquals(Arrays.asList("cat_111000.png", "cat_110002.png"), fileNames());
		top.findViewById(R.id.ib_category1).performClick();
		CategoryActivity jpop = follow(top, CategoryActivity.class);

		View idol = categoryButton(jpop, 0);
		assertEquals("J-POP", text(jpop, R.id.parent_name));
		assertEquals("人気のJ-POP", text(jpop, R.id.category_detail));
		// The frames of categories 0 and 2 carry a foreground drawable; a reused row below must
		// lose it.
		assertNotNull(((FrameLayout) idol.getParent()).getForeground());
		assertNotNull(((FrameLayout) categoryButton(jpop, 2).getParent()).getForeground());
		// J-POP's subtree is shown without asking the server.
		assertTrue(server.requests("category_search").isEmpty());

		idol.performClick();
		CategoryActivity idols = follow(jpop, CategoryActivity.class);
		assertEquals("アイドル", text(idols, R.id.parent_name));
		assertNotNull(categoryButton(idols, 0));
		assertTrue(server.requests("category_search").isEmpty());

		// J-POP's screen is still alive and is used again to open its second category, a leaf.
		categoryButton(jpop, 1).performClick();
		CategoryActivity love = follow(jpop, CategoryActivity.class);
		assertEquals(Arrays.asList("S0001", "S0010"), ids(soundList(love)));
		assertEquals("ラブソング", text(love, R.id.category_name));
		assertEquals("2件", text(love, R.id.list_count));
		// The leaf's sounds come from the server, searched by its category id.
		assertEquals("110001", server.requests("category_search").get(0).get("categoryid"));

		// the row of J-POP's three categories, scrolled away and reused for the one of アイドル
		ListView grid = (ListView) idols.findViewById(R.id.category_list);
		// Passing J-POP's first row as the convert view makes the adapter reuse a row that held
		// three categories for アイドル's row of one.
		View recycled = grid.getAdapter().getView(0, ((ListView) jpop.findViewById(R.id.category_list)).getChildAt(0), grid);
		FrameLayout second = (FrameLayout) recycled.findViewById(R.id.ib_category_list_row_item2);
		assertEquals("a row of one shows no second category", View.INVISIBLE,
				second.findViewWithTag("ib_category").getVisibility());
		assertNull(second.getForeground());
	}

	@Test
	public void aRootWithoutItsTreeAsksTheServerAndDownloadsTheImages() {
		launchTop();
		top.findViewById(R.id.ib_category2).performClick();
		CategoryActivity anime = follow(top, CategoryActivity.class);
		View robots = categoryButton(anime, 0);

		// アニメ's tree is not shipped, so the root's id is searched on the server and the child
		// images are downloaded.
		assertEquals("100001", server.requests("category_search").get(0).get("categoryid"));
		assertEquals("アニメ", text(anime, R.id.parent_name));
		assertNotNull(((FrameLayout) robots.getParent()).getForeground());
		assertTrue(fileNames().containsAll(Arrays.asList("cat_120000.png", "cat_120001.png")));

		robots.performClick();
		CategoryActivity leaf = follow(anime, CategoryActivity.class);
		assertEquals(Arrays.asList("S0008"), ids(soundList(leaf)));
		// The second category_search is the leaf under アニメ.
		assertEquals("120000", server.requests("category_search").get(1).get("categoryid"));
	}

	private List<String> fileNames() {
		List<String> names = new ArrayList<String>();
		// File names in the order the downloads were requested.
		for (Map<String, String> request : server.requests("download_category_image")) {
			names.add(request.get("fileName"));
		}
		return names;
	}
}
