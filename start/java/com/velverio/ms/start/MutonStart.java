/*
 * The start: runs the app as its users start it, with Robolectric as the host (there is no phone here).
 * It starts the stub Mu-ton server, launches the manifest's launcher TopActivity, agrees to the privacy prompt,
 * and prints what the Top screen shows. An example of the host's part, not a test.
 *
 *     mvn -q -B process-test-classes exec:exec
 */
package com.velverio.ms.start;

import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.ms.R;
import com.velverio.ms.activity.TopActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

public class MutonStart {

	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(Host.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host {

		@Test
		public void start() {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launcher, 0)) {
				System.out.println("launcher: " + info.activityInfo.name);
			}
			MutonHost.phone("44050");
			TopActivity top = MutonHost.launchTop().get();

			System.out.println("== Mu-ton Top ==");
			ListAdapter ranking = ((ListView) top.findViewById(R.id.sound_list)).getAdapter();
			System.out.println("ranking:");
			for (int i = 0; ranking != null && i < ranking.getCount(); i++) {
				View row = ranking.getView(i, null, null);
				System.out.println("  " + ((TextView) row.findViewById(R.id.tv_sound_title)).getText());
			}
			System.out.println("focus keywords:");
			ViewGroup words = (ViewGroup) top.findViewById(R.id.focus_keywords);
			for (int i = 0; i < words.getChildCount(); i++) {
				if (words.getChildAt(i) instanceof TextView) {
					System.out.println("  " + ((TextView) words.getChildAt(i)).getText());
				}
			}
			System.out.println("buttons shown:");
			printButtons(top, top.findViewById(R.id.frame_body));
		}

		private void printButtons(TopActivity top, View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof android.widget.ImageButton && view.getId() != View.NO_ID) {
				System.out.println("  " + top.getResources().getResourceEntryName(view.getId()));
			}
			if (view instanceof ViewGroup && !(view instanceof ListView)) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printButtons(top, ((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
