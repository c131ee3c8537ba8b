/*
 * Checks the first-run intro guide: its pager holds five pages, the next label is hidden on the
 * last page, and a tap on that page records that the app was entered, starts the login screen and
 * finishes the guide.
 */
package sx.map.com.ui.login.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.ui.login.LoginActivity;

/** The intro guide, shown once, leads to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGuidePagesThroughAndThenLeadsToLoginForGood() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(5, guide.mVp.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.mNextTv.getVisibility());
        // Index 4 is the last of the five pages.
        guide.mVp.setCurrentItem(4, false); // no smooth scroll: the host never draws it on
        assertEquals(View.GONE, guide.mNextTv.getVisibility());

        sx.map.com.Touch.view(guide.mVp); // the last page's picture
        // The default true makes a missing key fail the assertion, so the flag must have been
        // written as false.
        assertFalse((Boolean) SharedPrefsUtils.getShareValue(RuntimeEnvironment.getApplication(), "first_enter_app", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
