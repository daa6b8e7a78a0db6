/*
 * Runs the sound features end to end from the list screens: downloading and previewing, setting
 * ringtone, notification, alarm and contact ringtones, favourites, and the My Page settings
 * screen. Each test starts the app's Top screen, follows the intent it starts to a list screen,
 * and taps rows and buttons as a user would. Requests go to a stub server whose recorded requests
 * the tests read back. The MediaStore and contacts providers are in-memory Table instances, so the
 * rows the app writes can be inspected. The server, the two tables and the Top activity are
 * per-test fields. myPage and the second visit in the pause test need top, which open sets.
 */
package com.velverio.ms.activity;

import static com.velverio.ms.start.MutonHost.IMSI;
import static com.velverio.ms.start.MutonHost.await;
import static com.velverio.ms.start.MutonHost.latestMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.ms.R;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.cache.MutonProperties;
import com.velverio.ms.cache.MutonSoundListItems;
import com.velverio.ms.media.MutonMediaPlayer;
import com.velverio.ms.media.MutonSimpleMediaPlayer;
import com.velverio.ms.start.MutonHost;
import com.velverio.ms.stub.MutonStubServer;
import com.velverio.ms.util.PropertyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J8-J12: preview, ringtone / notification / alarm, contact ringtone, favourites and My Page settings, from the list screens. */
@RunWith(RobolectricTestRunner.class)
public class SoundJobsTest {

	/**
	 * The stub server the app talks to; tests read its recorded requests by name and mark IMSI as
	 * a member with setMember.
	 */
	private MutonStubServer server;
	private Table media;
	/**
	 * Registered under ContactsContract.AUTHORITY, so the app's contacts queries and updates land
	 * in this table.
	 */
	private Table contacts;
	/**
	 * The Top screen from the last open; myPage and later visits to the list screens click its
	 * buttons.
	 */
	private TopActivity top;

	@Before
	public void setUp() {
		server = MutonHost.server();
		MutonHost.phone("44050");
		// Registered under the "media" authority, so the app's MediaStore inserts and updates
		// become rows here.
		media = Robolectric.setupContentProvider(Table.class, "media");
		contacts = Robolectric.setupContentProvider(Table.class, ContactsContract.AUTHORITY);
	}

	@After
	public void tearDown() {
		// Reset after each test, so requests and members recorded by one test are gone before the
		// next.
		server.reset();
		MutonHost.server();
	}

	@Test
	public void aTapDownloadsTheSoundIntoTheCacheAndPlaysIt() {
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		MutonSoundListItem item = tap(ranking, 0);

		// The first download_sound request carries the row's sound id and its file name on the
		// server.
		Map<String, String> request = server.requests("download_sound").get(0);
		assertEquals("S0001", request.get("soundid"));
		assertEquals("snd01/s0001.3gp", request.get("filename"));
		// The cached file name is the server name with its slash removed: "snd01/s0001.3gp"
		// becomes "snd01s0001.3gp" under the app's data path.
		assertTrue(new File(ranking.getDataPath() + "snd01s0001.3gp").length() > 0);
		assertEquals("snd01s0001.3gp", PropertyUtils.loadProperties(ranking).getCacheSizeList().get(0).getFilePath());
		assertTrue(item.isSelected());
		assertTrue(MutonMediaPlayer.isPlaying());
	}

	@Test
	public void setsTheRingtoneNotificationAndAlarm() {
		server.setMember(IMSI, "1");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 0);
		// The expected settings values, in the same order as the buttons below.
		String[] settings = { "着信音", "通知音", "アラーム音" };
		int[] buttons = { R.id.ib_arriv, R.id.ib_notif, R.id.ib_alarm };
		for (int i = 0; i < 3; i++) {
			ranking.findViewById(buttons[i]).performClick();
			// After the i-th button, i + 1 notices have been sent, and this button's notice is the
			// one at index i.
			Map<String, String> request = sent(i + 1).get(i);
			assertEquals("S0001", request.get("soundid"));
			assertEquals(settings[i], request.get("settings"));
			assertEquals("人気ランキング", request.get("display"));
		}
		assertEquals("アラーム音リストに追加しました", latestMessage());

		MutonProperties properties = PropertyUtils.loadProperties(ranking);
		Uri entry = Uri.parse(properties.getRingtoneItem().getUri());
		assertEquals(entry, RingtoneManager.getActualDefaultRingtoneUri(ranking, RingtoneManager.TYPE_RINGTONE));
		assertEquals(entry, RingtoneManager.getActualDefaultRingtoneUri(ranking, RingtoneManager.TYPE_NOTIFICATION));
		assertEquals(entry, RingtoneManager.getActualDefaultRingtoneUri(ranking, RingtoneManager.TYPE_ALARM));
		assertEquals("S0001", properties.getNotificationItem().getId());
		assertEquals("S0001", properties.getAlarmItems().getList().get(0).getId());
		assertTrue(properties.getCacheSizeList().isEmpty()); // a set sound is no longer a cache file to evict
		// All three flags sit on the first row, so the second and third settings update the row
		// the first one inserted rather than adding new rows.
		ContentValues row = media.rows.get(0);
		assertEquals(ranking.getDataPath() + "snd01s0001.3gp", row.getAsString("_data"));
		assertEquals("1", row.getAsString("is_ringtone"));
		assertEquals("1", row.getAsString("is_notification"));
		assertEquals("1", row.getAsString("is_alarm"));
	}

	@Test
	public void aSecondTapPausesAndACachedSoundIsNotDownloadedAgain() {
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		MutonSoundListItem item = tap(ranking, 0);
		// A second tap on the playing row pauses it but leaves it selected.
		tap(ranking, 0);
		assertTrue(item.isSelected());
		assertFalse(MutonMediaPlayer.isPlaying());

		// Reopening the ranking from Top and tapping the row again plays the cached file, so the
		// server still has only one download request.
		top.findViewById(R.id.ib_ranking).performClick();
		RankingActivity again = follow(top, RankingActivity.class);
		await(() -> ((ListView) again.findViewById(R.id.sound_list)).getAdapter() != null);
		tap(again, 0);
		assertTrue(MutonMediaPlayer.isPlaying());
		assertEquals(1, server.requests("download_sound").size());
	}

	@Test
	public void aFailedDownloadShowsTheErrorAndLeavesNoFile() {
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		// Set after the list has loaded, so only the tapped download fails.
		System.setProperty("muton.port", "1");
		MutonSoundListItem item = tap(ranking, 0);

		assertTrue(latestMessage().startsWith("ダウンロードに失敗しました。"));
		assertFalse(item.isSelected());
		assertFalse(new File(ranking.getDataPath() + "snd01s0001.3gp").exists());
	}

	@Test
	public void aNonMemberIsSentToTheMemberEntry() {
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 0);
		// Without setMember, each of these four buttons sends the user to MemberEntryActivity, and
		// nothing is stored or reported.
		for (int button : new int[] { R.id.ib_arriv, R.id.ib_notif, R.id.ib_alarm, R.id.ib_sentry }) {
			ranking.findViewById(button).performClick();
			assertEquals(MemberEntryActivity.class.getName(),
					shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
		}
		await(() -> true);
		assertTrue(server.requests("setting_complete").isEmpty());
		assertNull(PropertyUtils.loadProperties(ranking).getRingtoneItem());
	}

	@Test
	public void aNonMemberSetsATrialSoundFromTheFreeTrialScreen() {
		TrialActivity trial = open(R.id.ib_trial, TrialActivity.class);
		tap(trial, 0);
		trial.findViewById(R.id.ib_arriv).performClick();
		// The trial screen's first row is S0003, and a non-member may set it as the ringtone.
		Map<String, String> request = sent(1).get(0);
		assertEquals("S0003", request.get("soundid"));
		assertEquals("無料お試し", request.get("display"));
		assertEquals("S0003", PropertyUtils.loadProperties(trial).getRingtoneItem().getId());
		assertEquals("着信音設定が完了しました", latestMessage());
	}

	@Test
	public void settingTheSameSoundAgainKeepsItsFile() {
		server.setMember(IMSI, "1");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 0);
		ranking.findViewById(R.id.ib_arriv).performClick();
		ranking.findViewById(R.id.ib_arriv).performClick();
		tap(ranking, 1);
		ranking.findViewById(R.id.ib_notif).performClick();
		ranking.findViewById(R.id.ib_notif).performClick();
		// Four clicks give exactly four notices, because sent fails if more arrive.
		sent(4);

		// Setting a sound twice leaves its file in place, and each sound keeps its own media row:
		// row 0 for the ringtone and row 1 for the notification.
		assertTrue(new File(ranking.getDataPath() + "snd01s0001.3gp").exists());
		assertTrue(new File(ranking.getDataPath() + "snd01s0002.3gp").exists());
		assertEquals("1", media.rows.get(0).getAsString("is_ringtone"));
		assertEquals("1", media.rows.get(1).getAsString("is_notification"));
	}

	@Test
	public void aRingtoneTheMediaStoreRefusesLeavesTheSettingAsItWas() {
		server.setMember(IMSI, "1");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		Uri before = Uri.parse("content://media/internal/audio/media/7");
		RingtoneManager.setActualDefaultRingtoneUri(ranking, RingtoneManager.TYPE_RINGTONE, before);
		tap(ranking, 0);
		// insert now returns null, so the app's MediaStore entry fails and neither the default
		// ringtone nor the stored ringtone item changes.
		media.refusing = true;
		ranking.findViewById(R.id.ib_arriv).performClick();

		assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(ranking, RingtoneManager.TYPE_RINGTONE));
		assertNull(PropertyUtils.loadProperties(ranking).getRingtoneItem());
	}

	@Test
	public void aCachedSoundWhoseFileIsGoneIsNotShownPlaying() {
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		MutonSoundListItem first = tap(ranking, 0);
		tap(ranking, 1);
		// Row 1's tap has moved the selection off row 0, and row 0's cached file is then deleted.
		ranking.deleteFile("snd01s0001.3gp");

		ListView list = (ListView) ranking.findViewById(R.id.sound_list);
		// The click is made on a freshly bound row view, and tap is not used here.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ib_sound_list_item).performClick();
		assertFalse(first.isSelected());
		assertFalse(MutonMediaPlayer.isPlaying());
	}

	@Test
	public void theAlarmListTakesASoundOnceAndTenAtMost() {
		server.setMember(IMSI, "1");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 0);
		ranking.findViewById(R.id.ib_alarm).performClick();
		ranking.findViewById(R.id.ib_alarm).performClick();
		assertEquals("既にマイページに登録があります", latestMessage());
		// Worked count: S0001 is on the list, rows 1 to 9 bring it to 10, and row 10 is refused.
		// Together with the duplicate click, that leaves ten notices.
		for (int i = 1; i < 11; i++) {
			tap(ranking, i);
			ranking.findViewById(R.id.ib_alarm).performClick();
		}

		assertEquals("マイページから不要なサウンドを削除してください", latestMessage());
		assertEquals(10, PropertyUtils.loadProperties(ranking).getAlarmItems().getList().size());
		sent(10);
	}

	@Test
	public void setsAContactsRingtoneFromThePeopleList() {
		server.setMember(IMSI, "1");
		// The contact must exist before the people list opens, since that screen queries the
		// contacts table.
		contact("Aoki");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 0);
		PeopleListActivity people = pickContact(ranking, 0);

		Map<String, String> request = sent(1).get(0);
		assertEquals("S0001", request.get("soundid"));
		assertEquals("個別着信音", request.get("settings"));
		assertEquals("人気ランキング", request.get("display"));
		assertEquals("Aokiさんの設定が完了しました", latestMessage());
		MutonSoundListItem stored = PropertyUtils.loadProperties(people).getCustomRingtoneItems().getList().get(0);
		assertEquals("S0001", stored.getId());
		assertEquals("Aoki", stored.getPeopleItems().getList().get(0).name);
		// The contact's custom_ringtone column gets the same URI that was stored for the sound.
		assertEquals(stored.getUri(), contacts.rows.get(0).getAsString("custom_ringtone"));
		assertEquals(people.getDataPath() + "snd01s0001.3gp", media.rows.get(0).getAsString("_data"));
		assertTrue(PropertyUtils.loadProperties(people).getCacheSizeList().isEmpty());
		// last holds the cursor of the people list's query, so this checks that the screen closed
		// it.
		assertTrue("the people list closes its contacts cursor", contacts.last.isClosed());
	}

	@Test
	public void addsAFavouriteThatMyPageListsAndDeletes() {
		server.setMember(IMSI, "1");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 1);
		// ib_sentry adds the selected row, S0002, to the favourites.
		ranking.findViewById(R.id.ib_sentry).performClick();
		assertEquals("マイページへの登録が完了しました", latestMessage());
		assertEquals("S0002", PropertyUtils.loadFavorites(ranking).getList().get(0).getId());

		MyPageFavoriteActivity favourites = myPage();
		assertEquals(1, ((ListView) favourites.findViewById(R.id.sound_list)).getAdapter().getCount());
		tap(favourites, 0);
		// Deleting the selected favourite empties both the stored list and the screen's adapter.
		favourites.findViewById(R.id.ib_sdelete).performClick();
		assertEquals("お気に入りリストから削除しました", latestMessage());
		assertTrue(PropertyUtils.loadFavorites(favourites).getList().isEmpty());
		assertEquals(0, ((ListView) favourites.findViewById(R.id.sound_list)).getAdapter().getCount());
	}

	@Test
	public void aFavouriteIsAddedOnceAndThirtyAtMost() {
		server.setMember(IMSI, "1");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		tap(ranking, 0);
		ranking.findViewById(R.id.ib_sentry).performClick();
		ranking.findViewById(R.id.ib_sentry).performClick();
		assertEquals("既にマイページに登録があります", latestMessage());

		MutonSoundListItems favourites = PropertyUtils.loadFavorites(ranking);
		// Favourite S0001 plus X1 to X29 makes 30, so adding row 1 is refused and the count stays
		// 30.
		for (int i = 1; i < 30; i++) {
			MutonSoundListItem other = new MutonSoundListItem();
			other.setId("X" + i);
			favourites.add(other);
		}
		PropertyUtils.saveFavorites(ranking, favourites);
		tap(ranking, 1);
		ranking.findViewById(R.id.ib_sentry).performClick();
		assertEquals("マイページから不要なサウンドを削除してください", latestMessage());
		assertEquals(30, PropertyUtils.loadFavorites(ranking).getList().size());
	}

	@Test
	public void myPageShowsTheSettingsPreviewsOneAndRemovesIt() {
		server.setMember(IMSI, "1");
		contact("Aoki");
		RankingActivity ranking = open(R.id.ib_ranking, RankingActivity.class);
		int[] buttons = { R.id.ib_arriv, R.id.ib_notif, R.id.ib_alarm };
		// Rows 0 to 2 become the ringtone, notification and alarm, and row 3 becomes a contact
		// ringtone, which makes four notices.
		for (int i = 0; i < 3; i++) {
			tap(ranking, i);
			ranking.findViewById(buttons[i]).performClick();
		}
		tap(ranking, 3);
		pickContact(ranking, 0);

		MyPageFavoriteActivity favourites = myPage();
		favourites.findViewById(R.id.ib_setting).performClick();
		MyPageSettingActivity settings = follow(favourites, MyPageSettingActivity.class);
		// The ringtone row's tag is set once the settings screen has loaded what is stored, so the
		// titles can be read after this.
		await(() -> settings.findViewById(R.id.rl_setting_ringtone).getTag() != null);
		String[] titles = { "恋のメロディ / さくらバンド", "Summer Breeze / Blue Ocean", "勇者のテーマ / ゲームサウンズ",
				"魔法のステッキ / マジカルガールズ" };
		// Each title is checked in its slot, in the order the sounds were set above.
		int[] slots = { R.id.tv_setting_ringtone, R.id.tv_setting_notification, R.id.tv_setting_alarm1,
				R.id.tv_setting_custom_ringtone1 };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) settings.findViewById(slots[i])).getText().toString());
		}

		settings.findViewById(R.id.ib_sound_list_item_setting_ringtone).performClick();
		assertTrue(MutonSimpleMediaPlayer.isPlaying());
		settings.findViewById(R.id.ib_sdelete).performClick();
		assertTrue(latestMessage().startsWith("このサウンドは現在端末に設定中です。"));
		// Confirming removes the ringtone sound: the stored item, the default ringtone (now
		// Uri.EMPTY) and the cached file. The notification sound stays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> true);
		assertEquals("サウンドを端末から削除しました", latestMessage());
		assertNull(PropertyUtils.loadProperties(settings).getRingtoneItem());
		assertEquals(Uri.EMPTY, RingtoneManager.getActualDefaultRingtoneUri(settings, RingtoneManager.TYPE_RINGTONE));
		assertFalse(new File(settings.getDataPath() + "snd01s0001.3gp").exists());
		assertEquals("S0002", PropertyUtils.loadProperties(settings).getNotificationItem().getId());
		sent(4);
	}

	// --- the user's steps ---

	/** Starts the app, taps the Top button and sets up the list screen it opens. */
	private <T extends Activity> T open(int button, Class<T> screen) {
		// Each call launches a new Top screen and replaces top, so later clicks on top go to this
		// one.
		top = MutonHost.launchTop().get();
		top.findViewById(button).performClick();
		T activity = follow(top, screen);
		// The list is filled asynchronously, so the screen is returned only once its adapter is
		// set.
		await(() -> ((ListView) activity.findViewById(R.id.sound_list)).getAdapter() != null);
		return activity;
	}

	/** The activity the screen started last, set up as Android would. */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each follow consumes one start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building from the captured intent passes its extras to the new screen as Android would.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Top's My Page button (members), opening the favourites screen. */
	private MyPageFavoriteActivity myPage() {
		// Needs top from an earlier open.
		top.findViewById(R.id.ib_mypage).performClick();
		MyPageFavoriteActivity favourites = follow(top, MyPageFavoriteActivity.class);
		await(() -> ((ListView) favourites.findViewById(R.id.sound_list)).getAdapter() != null);
		return favourites;
	}

	/** A contact with a phone number in the phone's address book. */
	private void contact(String name) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("has_phone_number", 1);
		// The query builds its columns from the keys of the stored rows, so the explicit null
		// makes custom_ringtone a column before any ringtone is set.
		values.putNull("custom_ringtone");
		contacts.insert(ContactsContract.Contacts.CONTENT_URI, values);
	}

	/** ib_indivi with the selected row, then a touch on the contact in the people list. */
	private PeopleListActivity pickContact(Activity screen, int position) {
		screen.findViewById(R.id.ib_indivi).performClick();
		PeopleListActivity people = follow(screen, PeopleListActivity.class);
		ListView list = (ListView) people.findViewById(R.id.people_list);
		View row = list.getAdapter().getView(position, null, list);
		// The row's button receives a raw ACTION_UP touch event rather than performClick.
		row.findViewById(R.id.ib_people_list_item).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return people;
	}

	/** Waits for the app's n setting_complete notices (sent on their own threads) and returns them. */
	private List<Map<String, String>> sent(int n) {
		// Waits until at least n notices have arrived, then asserts that there are exactly n, so
		// an extra notice also fails the test.
		await(() -> server.requests("setting_complete").size() >= n);
		List<Map<String, String>> requests = server.requests("setting_complete");
		assertEquals(n, requests.size());
		return requests;
	}

	/** Taps the row's button, as the adapter binds it, and waits for the download (if any) to end. */
	private static MutonSoundListItem tap(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.sound_list);
		// getView binds a fresh row for the position, the way the adapter would when the list
		// shows it.
		View row = list.getAdapter().getView(position, null, list);
		final View button = row.findViewById(R.id.ib_sound_list_item);
		final MutonSoundListItem item = (MutonSoundListItem) list.getAdapter().getItem(position);
		button.performClick();
		// The wait ends when playback has selected the item or the button is clickable again.
		// After a failed download, only the second happens.
		await(() -> item.isSelected() || button.isClickable());
		return item;
	}

	/** The phone's content provider for one authority (MediaStore, contacts): rows in memory, "column = ?" selections. */
	public static class Table extends ContentProvider {
		/**
		 * Index i holds the row whose _id is i + 1, because insert numbers rows by their count.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		/** The cursor of the last query; an insert answers null (the store refuses it) while refusing. */
		Cursor last;
		/**
		 * Set by a test to make later inserts fail.
		 */
		boolean refusing;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The columns are the union of all rows' keys in first-seen order, and a row missing a
			// column yields null in it.
			List<String> columns = new ArrayList<String>();
			for (ContentValues row : rows) {
				for (String key : row.keySet()) {
					if (!columns.contains(key)) {
						columns.add(key);
					}
				}
			}
			MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
			for (ContentValues row : select(uri, selection, args)) {
				Object[] values = new Object[columns.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = row.get(columns.get(i));
				}
				cursor.addRow(values);
			}
			// Kept so a test can check afterwards whether the caller closed this cursor.
			return last = cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (refusing) {
				return null;
			}
			// A copy is stored, so later changes to the caller's values do not reach the table.
			ContentValues row = new ContentValues(values);
			// The first row gets _id 1, and the returned URI ends in the same number.
			row.put("_id", rows.size() + 1L);
			rows.add(row);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			List<ContentValues> found = select(uri, selection, args);
			for (ContentValues row : found) {
				// Matched rows are merged with the new values in place, and their count is
				// returned.
				row.putAll(values);
			}
			return found.size();
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "audio/*";
		}

		private List<ContentValues> select(Uri uri, String selection, String[] args) {
			// For ".../media/2" the id is "2" and only the row with _id 2 matches. For a path
			// ending in a word, there is no id filter.
			String id = uri.getLastPathSegment();
			List<ContentValues> found = new ArrayList<ContentValues>();
			for (ContentValues row : rows) {
				// A row is skipped when a numeric id does not match it, or when args are given and
				// args[0] differs from the column named in selection. For example, "_data = ?"
				// compares the _data column.
				if (id.matches("\\d+") && !id.equals(row.getAsString("_id"))
						|| args != null && !args[0].equals(row.getAsString(selection.replace("= ?", "").trim()))) {
					continue;
				}
				found.add(row);
			}
			return found;
		}
	}
}
