/*
 * Tests the ad SDK classes under Robolectric against an AdStubServer that is started once for the
 * class. Before each test, the host property is pointed at that server and AsyncTask work is made
 * to run inline. The main looper is then idled so that posted callbacks arrive. The tests check
 * that the two ad lists reach the start callback, that the popup dialog is titled with the first
 * ad, and the reward intent's extras along with the text its screen shows.
 */
package jp.ne.telrabex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velverio.ms.stub.AdStubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ISAdTest {
    // ISAdManager is a singleton that reads the host once, so one stand-in serves every job.
    private static AdStubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Static because @BeforeClass and @AfterClass run once for the whole class.
        server = AdStubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Set again before each test, with the port the server chose when it started.
        System.setProperty("isad.host", "127.0.0.1:" + server.getPort());
        // Runs each AsyncTask's work on the thread that executes it, so its request has finished
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private List<String> titles(boolean application) {
        List<String> titles = new ArrayList<>();
        // A fresh callback is passed on each call, and it appends the titles of the result it
        // receives.
        ISAdManager.getInstance().start(app, result -> result.forEach(ad -> titles.add(ad.getTitle())));
        if (application) {
            ISAdManager.getInstance().actionApplicationAdList();
        } else {
            ISAdManager.getInstance().actionInternetAdList();
        }
        // Delivers what the task posted to the main looper; without this the titles list would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    @Test
    public void adListReachesCallback() {
        assertEquals(List.of("お天気ナビ", "クーポン広場"), titles(false));
        // The second call must give only the application list's two titles, not the earlier ones
        // as well.
        assertEquals(List.of("パズルの森", "家計簿ノート"), titles(true));
    }

    @Test
    public void popupShowsFirstRewardAd() {
        // A plain Activity is enough to host the popup dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ISAdPopup().popup(activity, "u1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("リズムタップ", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void rewardStartsRewardScreen() {
        ISAdReward reward = ISAdReward.getInstance();
        reward.start(app);
        reward.setUserId("u1");
        reward.setAge(20);
        reward.setGender(1);
        reward.actionReward();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ISAdRewardActivity.class.getName(), intent.getComponent().getClassName());
        // The tuid extra must be the tracking uid that ISAdUtility holds after the reward starts.
        String tuid = ISAdUtility.getInstance().getTrackingUid();
        assertNotNull(tuid);
        assertEquals("1001", intent.getStringExtra("spAppId"));
        assertEquals(tuid, intent.getStringExtra("tuid"));
        assertEquals("u1", intent.getStringExtra("uid"));

        Activity screen = Robolectric.buildActivity(ISAdRewardActivity.class, intent).setup().get();
        // The reward screen's first content child is a TextView with one line per value passed.
        String shown = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
        assertEquals("spAppId: 1001\ntuid: " + tuid + "\nuid: u1\nage: 20\ngender: 1\n", shown);
    }
}
