package sx.map.com.ui.mine.learnMaterials.activity;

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
import sx.map.com.app.ProfessionManager;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Learning materials (job 46): the current major's courses that have materials. */
@RunWith(RobolectricTestRunner.class)
public class LearnMaterialsTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 46: the list shows the major's course with files and its count; a course without files is left out. */
    @Test
    public void theMajorsMaterialsAreListed() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        LearnMaterialsActivity screen = Robolectric.buildActivity(LearnMaterialsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount()); // 英语(二) has no files, 基础会计 is another major's
        assertTrue(StudyScreens.shows(MineTestSupport.row(list, 0), "大学语文"));
        assertTrue(StudyScreens.shows(MineTestSupport.row(list, 0), "2份学习资料"));
    }
}
