/*
 * Opens the older learn-record fragments and checks their layouts, then tests the tap rules of
 * material and chapter rows. open gives every fragment the same course and profession arguments
 * before attaching it to a StoreActivity. list lays out a RecyclerView by hand so that rows are
 * bound and reachable by position. The material test taps six LearnMaterialAdapter rows in
 * different states and records listener calls. The chapter test taps an open and a frozen
 * ExerciseAdapter row.
 */
package sx.map.com.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeSectionActivity;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.adapter.LearnMaterialAdapter;
import sx.map.com.bean.ChapterListBean;
import sx.map.com.bean.MaterialBean;
import sx.map.com.fragment.exercise.ExerciseAdapter;
import sx.map.com.stub.BackendServer;

/** The older learn-record pages open with their layouts; the material and chapter row rules. */
@RunWith(RobolectricTestRunner.class)
public class OlderRecordScreensTest {

    @Before
    public void setUp() {
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(StoreActivity.class).setup().get();
    }

    /**
     * Arguments are set before the commit so the fragment can read them as soon as it is created.
     */
    private static View open(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("courseId", "c1");
        args.putString("professionId", "p1");
        fragment.setArguments(args);
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Without the manual measure and layout no rows are bound and findViewByPosition returns null;
     * 4000 px of height fits all six material rows.
     */
    private static RecyclerView list(FragmentActivity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void pagesOpenWithTheirLayouts() {
        View learn = open(new MyCourseDetailLearnFragment());
        RecyclerView materials = learn.findViewById(R.id.rcv_learn_materials_detail);
        TextView tip = learn.findViewById(R.id.text_tip);
        String emptyTip = learn.getContext().getString(R.string.my_course_detail_learn_no_data_tip);
        // the materials answer arrives: a list on success, the failure text otherwise
        BackendServer.waitUntil(() -> materials.getAdapter() != null || !emptyTip.equals(tip.getText().toString()));
        // The practice page is only checked for its list view.
        assertNotNull(open(new MyCourseDetailPracticeFragment()).findViewById(R.id.my_course_detail_rc));
        View slices = open(new LearnRecordKnowledgeSliceFragment());
        assertNotNull(slices.findViewById(R.id.video_course_recycle));
        assertNotNull(slices.findViewById(R.id.pull_layout));
    }

    /**
     * Progress is always 40 and the name is "m" plus the state, so names read m-1, m0, m2, m3 and
     * m4; the frozen row is also named m4, but its tap is recorded as "freeze".
     */
    private static MaterialBean material(int type, int state, boolean freeze) {
        MaterialBean bean = new MaterialBean();
        bean.type = type;
        bean.state = state;
        bean.isFreeze = freeze;
        bean.progress = 40;
        bean.Name = "m" + state;
        return bean;
    }

    @Test
    public void materialRowDownloadsPausesOpensOrShowsTheFreezeNotice() {
        FragmentActivity host = host();
        final List<String> calls = new ArrayList<>();
        // none, downloading, paused, failed, finished, and a frozen finished one
        List<MaterialBean> items = Arrays.asList(material(1, -1, false), material(2, 0, false),
                material(2, 2, false), material(2, 3, false), material(2, 4, false), material(2, 4, true));
        // Each callback records its kind and the row's name, keeping the order of the taps.
        LearnMaterialAdapter adapter = new LearnMaterialAdapter(host, items, new LearnMaterialAdapter.OnMaterialActionListener() {
            public void download(MaterialBean m) { calls.add("download " + m.Name); }
            public void onPause(MaterialBean m) { calls.add("pause " + m.Name); }
            public void onOpen(MaterialBean m) { calls.add("open " + m.Name); }
            public void showFreezeDialog() { calls.add("freeze"); }
        }, new MyCourseDetailLearnFragment()); // its row layouts and types
        RecyclerView list = list(host, adapter);
        for (int i = 0; i < items.size(); i++) {
            list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_material_state).performClick();
        }
        // Trace by state: -1 downloads, 0 pauses, 2 (paused) and 3 (failed) download again, 4
        // opens, and a frozen finished row only shows the freeze notice.
        assertEquals(Arrays.asList("download m-1", "pause m0", "download m2", "download m3", "open m4", "freeze"), calls);
        TextView downloading = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_material_state);
        // A downloading row shows its progress in the state view, here 40 rendered as "40%".
        assertEquals("40%", downloading.getText().toString());
        // Row 0 has type 1, the layout that carries a cover image.
        assertNotNull(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_material_cover));
    }

    @Test
    public void chapterRowOpensItsPracticeUnlessFrozen() {
        FragmentActivity host = host();
        ChapterListBean open = new ChapterListBean();
        open.setChapterId("ch1");
        open.setChapterName("第一章");
        ChapterListBean frozen = new ChapterListBean();
        frozen.setChapterId("ch2");
        // Only the second chapter has a freeze state set; the first has none and must open
        // normally.
        frozen.setFreezeState("2");
        // One-element array so the lambda can increment a count it cannot reassign.
        final int[] notices = {0};
        RecyclerView list = list(host, new ExerciseAdapter(host, Arrays.asList(open, frozen), "c1", "p1",
                () -> notices[0]++));

        // Tapping anywhere on the frozen row must raise the notice once and start nothing.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(1, notices[0]);
        assertNull(shadowOf(host).getNextStartedActivity());

        // The open chapter starts its practice only through its tv_chapter_do view, not the whole
        // row.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_chapter_do).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PracticeSectionActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("bundle");
        assertEquals("ch1", bundle.getString("chapterId"));
        // The bundle marks this as a chapter practice with PracticeSectionActivity.CHAPTER.
        assertEquals(PracticeSectionActivity.CHAPTER, bundle.getString("type"));
    }
}
