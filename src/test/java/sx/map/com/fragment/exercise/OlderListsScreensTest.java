/*
 * Tests the older practice-list fragments and the course question screen they open. host attaches
 * a fragment to a StoreActivity and returns that activity so tests can read started intents from
 * its shadow. bank builds a QuestionBankBeanNew with fixed course and profession fields and a
 * chosen freeze state. The freeze test binds two PracticeAdapter holders by hand and taps each,
 * checking for a dialog on one and a started activity with the right bundle on the other.
 */
package sx.map.com.fragment.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sx.map.com.R;
import sx.map.com.activity.exercise.MyCourseQuestionActivity;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.bean.QuestionBankBeanNew;
import sx.map.com.stub.BackendServer;

/** The older practice lists (all / selected question banks) and the course screen they open. */
@RunWith(RobolectricTestRunner.class)
public class OlderListsScreensTest {

    @Before
    public void setUp() {
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Only the course id and freeze state vary; profession "p1" and the 3-of-10 counts are the
     * same for every bank.
     */
    private static QuestionBankBeanNew bank(String courseId, String freezeState) {
        QuestionBankBeanNew bean = new QuestionBankBeanNew();
        bean.setCourseId(courseId);
        bean.setCourseName("现代汉语");
        bean.setProfessionId("p1");
        bean.setProfessionName("汉语言文学");
        bean.setCompleteTitleNum("3");
        bean.setTotalTitleNum("10");
        bean.setFreezeState(freezeState);
        return bean;
    }

    @Test
    public void screensOpenWithTheirLayouts() {
        PracticeAllFragment all = new PracticeAllFragment();
        host(all);
        // Only checks that the list has an adapter attached once the fragment is created.
        assertNotNull(((RecyclerView) all.getView().findViewById(R.id.rec_myquestion)).getAdapter());

        Bundle bundle = new Bundle();
        bundle.putString("courseId", "c1");
        bundle.putString("courseName", "现代汉语");
        // The course and its name travel inside a nested bundle under the "bundle" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseQuestionActivity.class)
                .putExtra("bundle", bundle);
        MyCourseQuestionActivity course = Robolectric.buildActivity(MyCourseQuestionActivity.class, intent).setup().get();
        assertNotNull(course.findViewById(R.id.learn_tab));
        // After setup the activity's intent also carries the course id under COURSE_ID_EXTRA,
        // which this asserts.
        assertEquals("c1", course.getIntent().getStringExtra(MyCourseQuestionActivity.COURSE_ID_EXTRA));
    }

    /** Opens on its own layout: practice_select_fragment's pull_layout is the current screen's SmartRefreshLayout. */
    @Test
    public void selectedListOpens() {
        PracticeSelectedFragment selected = new PracticeSelectedFragment();
        host(selected);
        assertNotNull(selected.getView().findViewById(R.id.goto_set_practice));
    }

    @Test
    public void aFrozenBankIsMarkedAndShowsTheNoticeInsteadOfOpening() {
        PracticeAllFragment fragment = new PracticeAllFragment();
        FragmentActivity host = host(fragment);

        // Freeze states "1" and "2"; the visibility checks below show that "2" marks a frozen bank
        // and "1" does not.
        PracticeAdapter adapter = new PracticeAdapter(host, Arrays.asList(bank("c1", "1"), bank("c2", "2")), fragment);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Holders are created and bound directly with view type 0, so no layout pass is needed to
        // reach their views.
        PracticeAdapter.PracticeHolder open = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(open, 0);
        PracticeAdapter.PracticeHolder frozen = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(frozen, 1);
        assertEquals(View.GONE, open.frozen.getVisibility());
        assertEquals(View.VISIBLE, frozen.frozen.getVisibility());

        // Tapping the frozen row shows a dialog and starts nothing.
        frozen.itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        open.itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCourseQuestionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getBundleExtra("bundle").getString("courseId"));
        // The bundle key for the profession is "professionID", spelled differently from the bank's
        // setter.
        assertEquals("p1", started.getBundleExtra("bundle").getString("professionID"));
    }
}
