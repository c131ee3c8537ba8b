package sx.map.com.ui.mine.learnRecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Job 47: the watch history, newest first, with its attendance time. */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHistoryListsTheMembersRecordsNewestFirst() {
        MineTestSupport.signIn("100001");
        LearnRecordActivity screen = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        BackendServer.waitUntil(() -> screen.video_course_recycle.getAdapter().getItemCount() == 2);
        View newest = MineTestSupport.row(screen.video_course_recycle, 0);
        assertEquals("高等数学", ((TextView) newest.findViewById(R.id.subject_tv)).getText().toString());
        assertEquals("出勤时长 :少于5分钟", ((TextView) newest.findViewById(R.id.look_time)).getText().toString());
        View older = MineTestSupport.row(screen.video_course_recycle, 1);
        assertEquals("马克思主义基本原理精讲", ((TextView) older.findViewById(R.id.subject_tv)).getText().toString());
        assertEquals("出勤时长 : 1小时25分钟", ((TextView) older.findViewById(R.id.look_time)).getText().toString());
    }

    /** Rule: a member without records sees the empty view. */
    @Test
    public void noRecordsShowTheEmptyView() {
        MineTestSupport.signIn("100002");
        LearnRecordActivity screen = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        BackendServer.waitUntil(() -> screen.isEmptyViewShow);
        assertEquals(0, screen.video_course_recycle.getAdapter().getItemCount());
        assertTrue(screen.isEmptyViewShow);
        assertTrue(screen.findViewById(R.id.empty_layout).isShown()); // the empty state is on the screen
    }
}
