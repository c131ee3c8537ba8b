/*
 * Builds the older practice screens under Robolectric against the stub backend and checks that
 * each shows its layout. It then drives some of their logic: the collection list's select-all, the
 * answer card handing a question back, the profession popup, and the course set's fallback when
 * the saved profession is gone. The adapters and the popup get beans built in the test, not server
 * data. The fallback test instead installs its own stub answer and removes it afterwards.
 */
package sx.map.com.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.mine.MineTestSupport.row;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.mine.StoreActivity;
import sx.map.com.bean.ChapterAnswerCardBeanNew;
import sx.map.com.bean.PracticeIndexBaseInfoBean;
import sx.map.com.bean.PracticeStorageBean;
import sx.map.com.fragment.exercise.PracticeFragment;
import sx.map.com.stub.BackendServer;
import sx.map.com.utils.SpUtils;

/** The older practice screens (collection, wrong questions, answer card, course set, practice home, profession popup) open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class OlderPracticeScreensTest {

    @Before
    public void setUp() {
        BackendServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each screen here reads professionId, and p1 is used throughout.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("professionId", "p1");
    }

    @Test
    public void screensOpenWithTheirLayouts() {
        assertNotNull(open(PracticeStorageActivity.class, intent(PracticeStorageActivity.class)).findViewById(R.id.storage_recycle));
        assertNotNull(open(PracticeErrorActivity.class, intent(PracticeErrorActivity.class)).findViewById(R.id.storage_recycle));
        assertNotNull(open(PracticeSetActivity.class, intent(PracticeSetActivity.class)).findViewById(R.id.practice_set_recycle));

        // The answer card reads its chapter, course and profession from a bundle under CARD_DATA,
        // plus a separate "p" extra.
        Bundle bundle = new Bundle();
        bundle.putString("type", "chapter");
        bundle.putString("chapterId", "ch1");
        bundle.putString("courseId", "c1");
        bundle.putString("professionID", "p1");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), PracticeCadrActivity.class)
                .putExtra(PracticeCadrActivity.CARD_DATA, bundle).putExtra("p", "s1");
        assertNotNull(open(PracticeCadrActivity.class, card).findViewById(R.id.practice_card_recycle));
    }

    @Test
    public void practiceHomeOpensInAHost() {
        FragmentActivity host = open(StoreActivity.class, null);
        PracticeFragment fragment = new PracticeFragment();
        // commitNow attaches the fragment at once, so its view exists when asserted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView().findViewById(R.id.practice_index_page));
    }

    @Test
    public void deselectingOneRowAfterSelectAllKeepsTheOthersPicked() {
        PracticeStorageActivity activity = open(PracticeStorageActivity.class, intent(PracticeStorageActivity.class));
        List<PracticeStorageBean> beans = new ArrayList<>();
        // Three rows a, b and c, each shown and selected, with their ids in the activity's full
        // list, as select-all leaves them.
        for (String id : new String[]{"a", "b", "c"}) {
            PracticeStorageBean bean = new PracticeStorageBean();
            bean.setCourseId(id);
            bean.setShow(true);
            bean.setSelect(true);
            beans.add(bean);
            activity.getAllList().add(id);
        }
        activity.setSelectAll(true);
        StorageAdapter adapter = new StorageAdapter(activity, beans, "p1");
        // A one-slot array lets the lambda record that the listener ran.
        final boolean[] toLast = {false};
        adapter.setAllToLastListener(() -> toLast[0] = true);
        // The list is built and given its adapter inside the test, with no server involved.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        // Trace: unticking row 1 (b) turns select-all off, fires the to-last listener and leaves a
        // and c, in that order, in the activity's picked list.
        row(list, 1).findViewById(R.id.fl_select).performClick();

        assertFalse(activity.isSelectAll());
        assertTrue(toLast[0]);
        assertEquals(Arrays.asList("a", "c"), activity.getLastList());
        assertFalse(beans.get(1).isSelect());
    }

    @Test
    public void tappingACardCellHandsItBackToThePractice() {
        Activity activity = open(StoreActivity.class, null);
        // Position 0 is a header row with only a type name and empty numbers; the cell at position
        // 1 is question 3.1 with seqNo s3.
        ChapterAnswerCardBeanNew header = new ChapterAnswerCardBeanNew();
        header.setTitleTypeName("单选题");
        header.setBigNo("");
        header.setSmallNo("");
        ChapterAnswerCardBeanNew cell = new ChapterAnswerCardBeanNew();
        cell.setBigNo("3");
        cell.setSmallNo("1");
        cell.setSeqNo("s3");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PracticeCardAdapter(activity, Arrays.asList(header, cell), "s1"));

        // Tapping the cell sets the result code GOTO_PRACTICE_CADR, puts the cell in as a
        // serializable extra and finishes the screen.
        row(list, 1).findViewById(R.id.card_state).performClick();

        assertEquals(PracticeSectionActivity.GOTO_PRACTICE_CADR, shadowOf(activity).getResultCode());
        ChapterAnswerCardBeanNew picked = (ChapterAnswerCardBeanNew) shadowOf(activity).getResultIntent()
                .getSerializableExtra("ChapterAnswerCardBeanNew");
        // A bigNo of "3" shows the handed-back bean is the tapped cell, not the header.
        assertEquals("3", picked.getBigNo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingAProfessionInThePopupShowsItOnTheCourseSet() {
        PracticeSetActivity activity = open(PracticeSetActivity.class, intent(PracticeSetActivity.class));
        List<PracticeIndexBaseInfoBean.ProfessionInfo> professions = new ArrayList<>();
        for (String id : new String[]{"p1", "p2"}) {
            PracticeIndexBaseInfoBean.ProfessionInfo profession = new PracticeIndexBaseInfoBean.ProfessionInfo();
            profession.setProfessionId(id);
            profession.setLevelName("本科");
            profession.setProfessionName("汉语言" + id);
            professions.add(profession);
        }
        ProfessionPopup popup = new ProfessionPopup(activity, professions);
        // The activity itself listens for the pick, so the choice lands on its profession label.
        popup.setOnProfessionSelectedListener(activity);
        popup.showAsDropDown(activity.findViewById(R.id.rl_select), 0, 0);
        LinearLayout rows = popup.getContentView().findViewById(R.id.ll_profession_list);
        assertEquals(2, rows.getChildCount());

        // Picking the second row closes the popup, and the label then reads the level name, " - ",
        // then the profession name: "本科 - 汉语言p2".
        rows.getChildAt(1).performClick();

        assertFalse(popup.isShowing());
        assertEquals("本科 - 汉语言p2", ((TextView) activity.findViewById(R.id.profession_name)).getText().toString());
    }

    /** A saved profession the server no longer lists: the course set falls back to the first one it lists. */
    @Test
    public void aSavedProfessionNoLongerListedFallsBackToTheFirst() {
        BackendServer server = BackendServer.get();
        String path = "sapp/sapp-api/center/getProfessionWithLevelByMember";
        // For this path, the stub now lists p1 and p2, in that order.
        server.handle(path, r -> JSON.parseArray("[{professionId:'p1',levelName:'本科',professionName:'汉语言p1'},"
                + "{professionId:'p2',levelName:'本科',professionName:'汉语言p2'}]"));
        try {
            // A saved id that matches neither entry forces the fallback.
            SpUtils.put(RuntimeEnvironment.getApplication(), "profession_id", "gone");
            PracticeSetActivity activity = open(PracticeSetActivity.class, intent(PracticeSetActivity.class));
            // Waits for rl_select to show before reading the label.
            BackendServer.waitUntil(() -> activity.findViewById(R.id.rl_select).isShown());
            assertEquals("本科 - 汉语言p1", ((TextView) activity.findViewById(R.id.profession_name)).getText().toString());
        } finally {
            // Clearing the handler in finally brings back the stub's default answer for later
            // tests, even if an assertion fails.
            server.handle(path, null);
        }
    }
}
