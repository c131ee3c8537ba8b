package sx.map.com.ui.helpCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The help centre: FAQ browse and search (job 101) and feedback (job 102). */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 101: the centre lists the hot questions under the search row and the type labels. */
    @Test
    public void theCentreListsHotQuestions() {
        MineTestSupport.signIn("100001");
        HelpCenterActivity centre = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // search row + type row + the two hot questions of the seed
        BackendServer.waitUntil(() -> centre.rvQuestion.getAdapter().getItemCount() == 4);
    }

    /** Job 101: a search lists the matching questions, and a tap opens the answer page. */
    @Test
    public void searchFindsAQuestionAndOpensItsAnswer() {
        MineTestSupport.signIn("100001");
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        search.etSearch.setText("密码");
        BackendServer.waitUntil(() -> search.rvQuestion.getAdapter() != null);
        assertEquals(1, search.rvQuestion.getAdapter().getItemCount());
        View row = MineTestSupport.row(search.rvQuestion, 0);
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().contains("如何修改密码"));
        row.findViewById(R.id.ll_item).performClick();
        Intent answer = MineTestSupport.started(search);
        assertEquals(HelpWebActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("https://h5.app.example/help/p1", answer.getStringExtra(HelpWebActivity.EXTRA_URL));
    }

    /** Rule: a search without a match shows the no-result view. */
    @Test
    public void aSearchWithoutMatchShowsNoResult() {
        MineTestSupport.signIn("100001");
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        search.etSearch.setText("火星");
        BackendServer.waitUntil(() -> search.llNoitem.getVisibility() == View.VISIBLE);
    }

    /** Job 102: the feedback screen offers the feedback types, and nothing is sent without text. */
    @Test
    public void feedbackNeedsATypeAndText() {
        BackendServer server = MineTestSupport.signIn("100001");
        int before = server.list("feedbacks").size();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        BackendServer.waitUntil(() -> feedback.lables.getChildCount() == 2);
        feedback.lables.getChildAt(0).performClick();
        feedback.findViewById(R.id.btn_opinion_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.list("feedbacks").size());
    }
}
