/*
 * Checks two things about the application class. ActivityStackManager tracks the activities that
 * are running, with the newest on top. The downloader's context is held at start only once the
 * protocol agreement is stored.
 */
package sx.map.com.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sx.map.com.agreement.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appTracksTheRunningActivities() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        ActivityStackManager stack = ActivityStackManager.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The activity set up last is on top.
        assertSame(second.get(), stack.getTopActivity());

        second.pause().stop().destroy();
        // After the top activity is destroyed, the one before it becomes top again.
        assertSame(first.get(), stack.getTopActivity());

        stack.finishAllActivities();
        assertTrue(first.get().isFinishing());
        // After finishing all activities, the stack has no top activity.
        assertFalse(stack.getTopActivity() != null);
    }

    /** The SDKs that wait for consent are set up at every start once the agreement is stored. */
    @Test
    public void aStoredAgreementSetsTheDownloaderUpAtStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Clearing the held context first makes the effect of each onCreate observable.
        FileDownloadHelper.holdContext(null);
        app.onCreate(); // a start before agreeing
        assertNull(FileDownloadHelper.getAppContext());
        AppPrefs.setProtocolAgreed(app);
        app.onCreate(); // a later start
        // The same app, after agreeing, holds its context in the downloader on a later onCreate.
        assertSame(app, FileDownloadHelper.getAppContext());
    }
}
