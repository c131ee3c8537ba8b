/*
 * Robolectric test of the member's own page, signed in as 100001. It waits until the post list
 * holds one row and the collect count has text, then checks that row, the title bar's edit entry
 * and the screen's labels, and that tapping the entry starts the profile editor.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** My page: the member's own posts. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My page lists the posts I published, and only those; its edit entry opens the editor. */
    @Test
    public void myPostsAreListed() {
        MineTestSupport.signIn("100001");
        MyPageActivity page = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        // Polls for exactly one row, so a post by any other member would keep the wait from
        // ending.
        BackendServer.waitUntil(() -> {
            RecyclerView list = page.findViewById(R.id.home_rcv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                    && ((android.widget.TextView) page.findViewById(R.id.tv_collect)).length() > 0; // the counts come in their own answer
        });
        RecyclerView list = page.findViewById(R.id.home_rcv);
        assertTrue(StudyScreens.shows(MineTestSupport.row(list, 0), "第一次发动态，大家好"));
        assertTrue(page.getTitleBar().getRightTextView().isShown()); // 编辑
        sx.map.com.ui.login.Screens.assertLabelled(page.getWindow().getDecorView());
        sx.map.com.Touch.view(page.getTitleBar().getRightTextView());
        // The intent the page last started must name the profile editor class.
        assertEquals(MineEditActivity.class.getName(), MineTestSupport.started(page).getComponent().getClassName());
    }
}
