/*
 * Each test reaches one action screen the way a user does. select opens Top, taps a ranking row or
 * ib_trial, builds the list screen that the tap started and waits until the sound is selected.
 * tapAction then presses ib_action, checks the setting_complete request and returns the intent it
 * started. open builds the action screen from that intent, waits for its picture and checks its
 * help message. The test feeds a touch or accelerometer readings, and assertPlayed checks the
 * sound and image requests, the cached bytes and the path SoundPool played. Intents are taken with
 * getNextStartedActivity, which removes each one as it is read.
 */
package com.velverio.ms.activity.action;

import static com.velverio.ms.start.MutonHost.IMSI;
import static com.velverio.ms.start.MutonHost.await;
import static com.velverio.ms.start.MutonHost.latestMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velverio.ms.R;
import com.velverio.ms.activity.MemberEntryActivity;
import com.velverio.ms.activity.RankingActivity;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.activity.TrialActivity;
import com.velverio.ms.adapter.MutonSoundListItem;
import com.velverio.ms.start.MutonHost;
import com.velverio.ms.stub.MutonStubServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** J13: the action screens, opened from a list screen with ib_action, play the downloaded sound on their trigger. */
@RunWith(RobolectricTestRunner.class)
public class ActionScreensTest {

	private MutonStubServer server;

	@Before
	public void setUp() {
		server = MutonHost.server();
		MutonHost.phone("44050");
	}

	@After
	public void tearDown() {
		// Reset comes first and the properties are set again below, since one test points
		// muton.port elsewhere.
		server.reset();
		MutonHost.server(); // points the app back at the stub server
	}

	@Test
	public void beatPlaysOnATapOfThePicture() {
		// Without membership, ib_action on the ranking leads to member entry instead, as the last
		// test shows.
		server.setMember(IMSI, "1");
		Activity beat = open(ActionBeatActivity.class, fromRanking("S0001"), R.string.ad_beat_message1);

		View picture = beat.findViewById(R.id.iv_action);
		// A single ACTION_DOWN at (8, 8), with down and event times 0, must be enough for the beat
		// screen to play.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 8, 8, 0));

		assertPlayed(beat, "snd01s0001.ogg");
	}

	@Test
	public void rubPlaysWhenAFingerRubsAcrossThePicture() {
		server.setMember(IMSI, "1");
		Activity rub = open(ActionRubActivity.class, fromRanking("S0002"), R.string.ad_rub_message2);

		View picture = rub.findViewById(R.id.iv_action);
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 8, 0));
		// The touch down alone must not play yet.
		assertFalse(shadowOf(soundPool(rub)).wasPathPlayed(rub.getFilesDir() + "/snd01s0002.ogg"));
		// A move of 12 pixels across, from x 2 to x 14, 20 ms after the down, is the rub that must
		// play the sound.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 14, 8, 0));

		assertPlayed(rub, "snd01s0002.ogg");
	}

	/** A non-member's free trial sound S0003; the phone held upright, then shaken from side to side. */
	@Test
	public void shakePlaysWhenThePhoneIsShaken() throws Exception {
		// The accelerometer is added before the screen is built, so it is already there when the
		// screen sets itself up.
		SensorManager sensors = accelerometer();
		// No membership here: the sound is reached through the free trial list.
		Activity shake = open(ActionShakeActivity.class, fromTrial("S0003"), R.string.ad_shake_message3);

		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Gravity stays on y at 9.8, upright, while x swings 0, 15, -15, 15, which is three
		// changes of side.
		for (float x : new float[] { 0f, 15f, -15f, 15f }) {
			// the listener times readings with System.currentTimeMillis, which is the real clock in app code here
			Thread.sleep(150);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { x, 9.8f, 0f })
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		}

		assertPlayed(shake, "snd01s0003.ogg");
	}

	/** The phone raised upright, then tipped over onto its side. */
	@Test
	public void inclinePlaysWhenThePhoneIsRaisedThenTipped() {
		server.setMember(IMSI, "1");
		SensorManager sensors = accelerometer();
		Activity incline = open(ActionInclineActivity.class, fromRanking("S0004"), R.string.ad_incline_message4);

		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// There are 25 readings upright (gravity on y), followed by 15 on its side (gravity on x),
		// with z at 0.5 throughout.
		for (int i = 0; i < 40; i++) {
			float[] gravity = i < 25 ? new float[] { 0f, 9.8f, 0.5f } : new float[] { 9.8f, 0f, 0.5f };
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(gravity)
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		}

		assertPlayed(incline, "snd01s0004.ogg");
	}

	/** Left while its files download: the tilt sensor waits for the screen to come back. */
	@Test
	public void inclineLeftBeforeItsDownloadEndsListensOnlyOnceBack() {
		server.setMember(IMSI, "1");
		SensorManager sensors = accelerometer();
		// Paused right after resume, so the downloads finish while the screen is in the
		// background.
		ActivityController<ActionInclineActivity> incline = Robolectric.buildActivity(ActionInclineActivity.class,
				fromRanking("S0004")).create().start().resume().pause();
		ImageView picture = (ImageView) incline.get().findViewById(R.id.iv_action);
		await(() -> picture.getDrawable() != null);

		// No sensor listener may be registered while paused; resume must register one.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		incline.resume();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void aFailedDownloadShowsTheNetworkErrorAndCloses() throws Exception {
		server.setMember(IMSI, "1");
		Intent intent = fromRanking("S0005");
		// Port 0 takes a free port. Closing the socket at the end of the try leaves that port with
		// nothing listening, so the app's requests fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("muton.port", String.valueOf(closed.getLocalPort()));
		}
		// The host stays localhost, as MutonHost.server set it; only the port is changed.
		Activity beat = Robolectric.buildActivity(ActionBeatActivity.class, intent).setup().get();
		await(() -> latestMessage().startsWith("ダウンロードに失敗しました"));

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> true);
		assertTrue(beat.isFinishing());
		// The failed download must leave no image file behind.
		assertFalse(beat.getFileStreamPath("img01s0005.jpg").exists());
	}

	@Test
	public void aNonMemberWithoutATrialSoundIsSentToMemberEntry() {
		// No member is set, and S0001 is reached through the ranking, not the trial list.
		RankingActivity ranking = select(top -> row(top, "S0001"), RankingActivity.class, "S0001");

		ranking.findViewById(R.id.ib_action).performClick();

		Intent next = shadowOf(ranking).getNextStartedActivity();
		assertEquals(MemberEntryActivity.class.getName(), next.getComponent().getClassName());
		// The setting is not reported when the user is sent to member entry.
		assertTrue(server.requests("setting_complete").isEmpty());
	}

	/** Top: taps the sound's ranking row; the ranking screen opens with it selected. Then taps ib_action. */
	private Intent fromRanking(String soundId) {
		return tapAction(select(top -> row(top, soundId), RankingActivity.class, soundId), soundId);
	}

	/** Top: taps ib_trial; on the free trial screen taps the sound's row. Then taps ib_action. */
	private Intent fromTrial(String soundId) {
		// A null sound id skips the selection wait, because the trial screen opens with no sound
		// chosen; its rows are waited for on the next line instead.
		TrialActivity trial = select(top -> top.findViewById(R.id.ib_trial), TrialActivity.class, null);
		await(() -> row(trial, soundId) != null);
		row(trial, soundId).performClick();
		return tapAction(trial, soundId);
	}

	/**
	 * Returns the view to tap on Top, so select can look it up again on each poll while Top's
	 * lists are still arriving.
	 */
	private interface Tap {
		View on(TopActivity top);
	}

	/** Opens Top, taps a view there and builds the screen it starts; waits for the sound's row to be selected. */
	private <T extends Activity> T select(Tap tap, Class<T> cls, String soundId) {
		TopActivity top = MutonHost.launchTop().get();
		await(() -> tap.on(top) != null);
		tap.on(top).performClick();
		// The intent Top started is used to build the next screen, since Robolectric does not
		// start it on its own.
		T screen = Robolectric.buildActivity(cls, shadowOf(top).getNextStartedActivity()).setup().get();
		if (soundId != null) {
			await(() -> isSelected(screen, soundId));
		}
		return screen;
	}

	private Intent tapAction(Activity list, String soundId) {
		await(() -> isSelected(list, soundId));
		list.findViewById(R.id.ib_action).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The report comes from the app's threads, so its request is waited for. get(0) is this
		// test's first request, since the server is reset after each test.
		await(() -> !server.requests("setting_complete").isEmpty());
		Map<String, String> complete = server.requests("setting_complete").get(0);
		assertEquals(soundId, complete.get("soundid"));
		assertEquals("アクション再生", complete.get("settings"));
		return intent;
	}

	private static boolean isSelected(Activity list, String soundId) {
		// The selected item is read from the decor view's tag, where the list screen keeps it.
		Object tag = list.getWindow().getDecorView().getTag();
		return tag != null && soundId.equals(((MutonSoundListItem) tag).getId());
	}

	/** The row button of the sound in the list shown (null while it is not shown). */
	private static View row(Activity list, String soundId) {
		ListView sounds = (ListView) list.findViewById(R.id.sound_list);
		// Only the child views the ListView has laid out are searched. A row not laid out gives
		// null, and so does a missing list.
		for (int i = 0; sounds != null && i < sounds.getChildCount(); i++) {
			View button = sounds.getChildAt(i).findViewById(R.id.ib_sound_list_item);
			// Each row button's tag is its sound id.
			if (soundId.equals(button.getTag())) {
				return button;
			}
		}
		return null;
	}

	/** Builds the screen ib_action started, waits for the downloads and checks its help dialog and picture. */
	private <T extends Activity> T open(Class<T> cls, Intent intent, int help) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		ImageView picture = (ImageView) screen.findViewById(R.id.iv_action);
		await(() -> picture.getDrawable() != null);

		boolean helped = false;
		// The help need not be the latest dialog, so every shown dialog is checked for an
		// AlertDialog whose message is the given string resource.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			helped |= dialog instanceof AlertDialog
					&& screen.getString(help).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
		}
		assertTrue(helped);
		return screen;
	}

	/** The sound played is the file downloaded into the cache from filePath/fileName.ogg. */
	private void assertPlayed(Activity screen, String file) {
		// Drops the first five characters: snd01s0001.ogg gives s0001.ogg, which is requested as
		// snd01/s0001.ogg along with the image img01/s0001.jpg.
		String name = file.substring(5);
		assertTrue(requested("download_sound", "snd01/" + name));
		assertTrue(requested("download_image", "img01/" + name.replace(".ogg", ".jpg")));
		try {
			// The cached bytes must match the server's file under stubs/data/files/snd01, read
			// relative to the working directory.
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/snd01", name)),
					Files.readAllBytes(screen.getFileStreamPath(file).toPath()));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// wasPathPlayed compares the full path under the files directory, the same place
		// getFileStreamPath reads from.
		assertTrue(shadowOf(soundPool(screen)).wasPathPlayed(screen.getFilesDir() + "/" + file));
	}

	private boolean requested(String endpoint, String filename) {
		// True if any recorded request to the endpoint carries this filename parameter.
		return server.requests(endpoint).stream().anyMatch(p -> filename.equals(p.get("filename")));
	}

	/** The phone's accelerometer. */
	private static SensorManager accelerometer() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager has no accelerometer until one is added.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return sensors;
	}

	private static SoundPool soundPool(Activity screen) {
		try {
			// soundPool may be declared in a superclass of the screen, so the search walks up the
			// hierarchy and moves on past each class that lacks it.
			for (Class<?> c = screen.getClass(); ; c = c.getSuperclass()) {
				try {
					Field field = c.getDeclaredField("soundPool");
					// Access checks are turned off so the field can be read from outside the
					// class.
					field.setAccessible(true);
					return (SoundPool) field.get(screen);
				} catch (NoSuchFieldException e) {
					continue;
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
