/*
 * The host's part of a start under Robolectric (there is no phone here): the stub Mu-ton server on this machine,
 * the phone's SIM and permissions, the launcher activity, and waiting for what the app does on its threads.
 * Used by the start (MutonStart) and by the tests.
 */
package com.velverio.ms.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.velverio.ms.R;
import com.velverio.ms.activity.TopActivity;
import com.velverio.ms.stub.MutonStubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MutonHost {

	public static final String IMSI = "440501234567890";

	private static MutonStubServer server;

	/** The stub server, started once; the app is pointed at it. */
	public static MutonStubServer server() {
		if (server == null) {
			server = MutonStubServer.start(0);
		}
		System.setProperty("muton.host", "localhost");
		System.setProperty("muton.port", String.valueOf(server.getPort()));
		return server;
	}

	/** A phone with a SIM of the carrier given ("44050" au, "44010" docomo), the app's permissions and a media player. */
	public static void phone(String simOperator) {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
		TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(simOperator);
		shadowOf(tm).setSubscriberId(IMSI);
		shadowOf(tm).setDeviceId("354000000000001");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
	}

	/** Launches TopActivity as the launcher does, and agrees to the privacy prompt when it is asked. */
	public static ActivityController<TopActivity> launchTop() {
		server();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), TopActivity.class.getName());
		ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class, intent).setup();
		final Dialog privacy = ShadowDialog.getLatestDialog();
		if (privacy instanceof AlertDialog) {
			((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		final TopActivity top = controller.get();
		await(() -> top.findViewById(R.id.sound_list) != null || top.isFinishing()
				|| ShadowDialog.getLatestDialog() != privacy && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return controller;
	}

	/** The message of the dialog shown last (every dialog of the app is an AlertDialog with a message). */
	public static String latestMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Runs the main looper until the condition holds (the app's threads post their results to it). */
	public static void await(BooleanSupplier condition) {
		long end = System.nanoTime() + 30_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
