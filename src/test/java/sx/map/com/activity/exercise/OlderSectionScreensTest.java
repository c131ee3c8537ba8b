/*
 * Builds the older chapter practice screens under Robolectric against the stub backend: the
 * practice pager, the group-question pager, the single question pages, and the multi-choice and
 * fill-in views. Screens and fragments get their input as bundles of beans built in the test. Each
 * test ends by draining the main looper.
 */
package sx.map.com.activity.exercise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import sx.map.com.R;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.bean.BigPracticeBean;
import sx.map.com.bean.ChapterAllQuestionNaviationBean;
import sx.map.com.bean.LookQuestionBean;
import sx.map.com.bean.SmallDetailPracticeBean;
import sx.map.com.bean.SmallPracticeBean;
import sx.map.com.fragment.exercise.ExerciseFragment;
import sx.map.com.fragment.exercise.ExerciseTiMaoTiFragment;
import sx.map.com.fragment.exercise.FillView;
import sx.map.com.fragment.exercise.MultiChoiceView;
import sx.map.com.stub.BackendServer;

/** The older chapter practice screens: the practice pager, the group-question window, their pages. */
@RunWith(RobolectricTestRunner.class)
public class OlderSectionScreensTest {

    @Before
    public void setUp() {
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void host(Fragment fragment) {
        // Every call builds a new host activity, so each fragment gets its own.
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * A small question of big question 1 whose small number and seqNo are no and whose titleId is
     * "t" plus no; every one has type "2" and parent p1.
     */
    private static ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean small(String no) {
        ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean bean = new ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean();
        bean.setBigNo("1");
        bean.setSmallNo(no);
        bean.setSeqNo(no);
        bean.setTitleId("t" + no);
        bean.setParentId("p1");
        bean.setType("2");
        return bean;
    }

    @Test
    public void practiceScreenOpensAndShowsNoDataWithoutNavigation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeSectionActivity.class);
        Bundle bundle = new Bundle();
        // A chapter practice: the screen reads its type, ids and chapter name from the "bundle"
        // extra.
        bundle.putString(PracticeSectionActivity.TYPE, PracticeSectionActivity.CHAPTER);
        bundle.putString("chapterId", "ch1");
        bundle.putString("courseId", "c1");
        bundle.putString("professionID", "p1");
        bundle.putString("chapterName", "第一章 绪论");
        intent.putExtra("bundle", bundle);
        PracticeSectionActivity activity = Robolectric.buildActivity(PracticeSectionActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.practice_page));
        // On a chapter practice the storage control must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_storage).getVisibility());
        View noData = activity.findViewById(R.id.no_data_view);
        // Idles the looper inside the condition, because the empty view shows only after queued
        // main-thread work has run.
        BackendServer.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return noData.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void groupWindowOpensOnTheGivenSmallQuestion() {
        ArrayList<ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean> list =
                new ArrayList<>(Arrays.asList(small("1"), small("2"), small("3")));
        SmallPracticeBean smallBean = new SmallPracticeBean();
        smallBean.setChapterId("ch1");
        smallBean.setCourseId("c1");
        smallBean.setProfessionID("p1");
        Bundle bundle = new Bundle();
        // smallCurrentPage counts from 1, so "2" opens the pager at index 1.
        bundle.putString("smallCurrentPage", "2");
        bundle.putSerializable("smallbean", smallBean);
        bundle.putSerializable("smallTitleList", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeTiMaoTiActivity.class)
                .putExtra(PracticeTiMaoTiActivity.TIMAOTI_DATA, bundle);
        PracticeTiMaoTiActivity activity = Robolectric.buildActivity(PracticeTiMaoTiActivity.class, intent).setup().get();
        // The pager holds one page for each small question in smallTitleList.
        ViewPager pager = activity.findViewById(R.id.timaoti_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter reads current/total and then a fixed suffix: 2 of 3 gives "2/3共小题".
        assertEquals("2/3共小题", ((TextView) activity.findViewById(R.id.maoti_num)).getText().toString());
        // The type label shown for these questions, all of type "2".
        assertEquals("多选题", ((TextView) activity.findViewById(R.id.practice_type_tv)).getText().toString());
    }

    @Test
    public void questionPagesOpenWithTheirLayout() {
        BigPracticeBean big = new BigPracticeBean();
        // A big question of type "1" on page 1, passed under the key BigPracticeBean.
        big.setTitleId("t1");
        big.setType("1");
        big.setmPage("1");
        ExerciseFragment page = new ExerciseFragment();
        Bundle args = new Bundle();
        args.putSerializable("BigPracticeBean", big);
        page.setArguments(args);
        host(page);
        assertNotNull(page.getView().findViewById(R.id.load_different_fragment));

        SmallDetailPracticeBean detail = new SmallDetailPracticeBean();
        detail.setTitleId("t2");
        // A small question of type "3", passed under SmallDetailPracticeBean; the page must show
        // its load_different_fragment container.
        detail.setType("3");
        detail.setSmallNo("1");
        ExerciseTiMaoTiFragment small = new ExerciseTiMaoTiFragment();
        Bundle smallArgs = new Bundle();
        smallArgs.putSerializable("SmallDetailPracticeBean", detail);
        small.setArguments(smallArgs);
        host(small);
        assertEquals(View.VISIBLE, small.getView().findViewById(R.id.load_different_fragment).getVisibility());
    }

    @Test
    public void questionViewsHandBackTheEarlierAnswerAndOneEntryPerBlank() {
        LookQuestionBean choice = new LookQuestionBean();
        choice.setTitleId(7);
        choice.setStem("哪些是元音？");
        choice.setCorrectAnswerArr(Arrays.asList("11", "13"));
        // The earlier answer holds only "11" of the two correct options, so getAnswer must return
        // that, not the correct set.
        choice.setDoneContentArr(new ArrayList<>(Arrays.asList("11")));
        // The third argument is the position label shown in tv_position.
        MultiChoiceView multi = new MultiChoiceView(RuntimeEnvironment.getApplication(), choice, "3");
        assertArrayEquals(new String[]{"11"}, multi.getAnswer());
        assertEquals("3", ((TextView) multi.findViewById(R.id.tv_position)).getText().toString());

        LookQuestionBean fill = new LookQuestionBean();
        fill.setTitleId(8);
        // The stem has two blanks and there are two correct answers; getAnswer must hand back two
        // entries.
        fill.setStem("___和___");
        fill.setCorrectAnswerArr(Arrays.asList("甲", "乙"));
        FillView fillView = new FillView(RuntimeEnvironment.getApplication(), fill, "4");
        assertEquals(2, fillView.getAnswer().length);
    }
}
