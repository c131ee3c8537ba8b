/*
 * Robolectric tests of the collections screen, signed in as member 100001. One checks that the
 * article tab and the post tab each show their first collected item. The other grows the server's
 * article collections past one page and checks that pushing the list past its end loads more rows.
 * The private helpers find a tab's list by fragment class and read its row count, which the waits
 * poll.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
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
import sx.map.com.ui.mine.mineinfo.fragment.DynamicCollectionFragment;
import sx.map.com.ui.mine.mineinfo.fragment.EssaysCollectionFragment;

/** My collections: the articles and the posts I collected. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each tab lists what the member collected, from the collections the article and post screens keep. */
    @Test
    public void collectedArticlesAndPostsAreListed() {
        MineTestSupport.signIn("100001");
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Both tabs load on their own; the wait ends only when each adapter holds exactly one row,
        // since count gives -1 until a tab's view and adapter exist.
        BackendServer.waitUntil(() -> count(screen, EssaysCollectionFragment.class) == 1
                && count(screen, DynamicCollectionFragment.class) == 1);
        assertTrue(StudyScreens.shows(MineTestSupport.row(list(screen, EssaysCollectionFragment.class), 0), "如何高效背单词"));
        sx.map.com.ui.login.Screens.assertLabelled(screen.getWindow().getDecorView());
        assertTrue(StudyScreens.shows(MineTestSupport.row(list(screen, DynamicCollectionFragment.class), 0), "今天把会计基础第一章学完了"));
    }

    /** More collected articles come as the finger pushes the list past its end. */
    @Test
    public void moreCollectionsComeAtTheListsEnd() {
        BackendServer server = MineTestSupport.signIn("100001");
        com.alibaba.fastjson.JSONArray collects = server.list("articleCollects");
        int seeded = collects.size();
        // The loop also visits the copies it appends, so this member's entries can be copied more
        // than once; seeded plus ten passes leave more rows than the first page of 10 the test
        // waits for.
        for (int i = 0; i < seeded + 10; i++) { // each of my collections again, till more than a page
            if ("100001".equals(collects.getJSONObject(i).getString("memberId"))) collects.add(collects.get(i));
        }
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        BackendServer.waitUntil(() -> count(screen, EssaysCollectionFragment.class) == 10);
        MineTestSupport.pushPastEnd(list(screen, EssaysCollectionFragment.class));
        while (collects.size() > seeded) collects.remove(collects.size() - 1);
        assertTrue(count(screen, EssaysCollectionFragment.class) > 10);
    }

    /**
     * Returns the home_rcv list of the first fragment of the given class that has a view, or null
     * while none does.
     */
    private static RecyclerView list(CollectActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            View root = f.getView();
            if (tab.isInstance(f) && root != null) return root.findViewById(R.id.home_rcv);
        }
        return null;
    }

    /**
     * Gives -1 for a missing list or adapter, so a wait for a real count keeps polling.
     */
    private static int count(CollectActivity screen, Class<? extends Fragment> tab) {
        RecyclerView list = list(screen, tab);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
