package sx.map.com.ui.mine.mineTeacher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.ui.mine.MineTestSupport;

/** Meeting my head teacher: the H5 page opens with the member's token. */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The head-teacher page is loaded for the signed-in member. */
    @Test
    public void theHeadTeacherPageOpensWithTheToken() {
        MineTestSupport.signIn("100001");
        TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        String url = shadowOf(teacher.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("myHeadmaster?token=test-token-100001"));
    }
}
