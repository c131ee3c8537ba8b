package sx.map.com.ui.mine.plan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

/** Setting up the study plan: a course of the major is added to the plan. */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so the plan's list lays out all its rows
public class PlanActivityTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
        seededPlan(BackendServer.get()); // the Study tab's plan page of later tests reads it
    }

    private static void seededPlan(BackendServer server) {
        server.data.getJSONObject("studyPlans").put("100001", new com.alibaba.fastjson.JSONArray(java.util.Collections.singletonList("201")));
    }

    /**
     * From the Study tab's 学习计划, the plan shows the major's next exam and lists its course
     * with its tags; in edit mode another course is picked and saved into the plan.
     */
    @Test
    public void aCourseIsAddedToThePlan() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        seededPlan(server); // her plan as seeded
        PlanActivity plan = StudyScreens.open(StudyScreens.studyTab(), "学习计划", PlanActivity.class);
        RecyclerView list = plan.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> shows(list, "古代汉语"));
        assertFalse(shows(list, "现代文学史")); // not in the plan yet
        // the exam of the seed's term, and the course's tags from its data
        com.alibaba.fastjson.JSONObject first = server.list("examTerms").getJSONObject(0).getJSONArray("timePoints").getJSONObject(0);
        assertTrue(shows(list, "考试时间：" + day(first.getIntValue("dayOffset"), "MM月dd日") + " " + first.getString("timePoint")));
        View row = row(list, "古代汉语");
        java.util.List<String> tags = StudyScreens.texts(row);
        assertTrue(tags.toString(), tags.containsAll(java.util.Arrays.asList("独立考试", "考试", "4分")));
        assertFalse(tags.toString(), tags.contains("赠送"));
        assertTrue(row.findViewById(R.id.tv_time_point).isShown() && row.findViewById(R.id.tv_time_point).getTop() < row.findViewById(R.id.tag_text_list).getTop()); // the exam time heads the course and its tags

        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        sx.map.com.Touch.text(list, "编辑"); // edit mode: every course of the major
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        layOut(list);
        sx.map.com.Touch.view(row(list, "现代文学史").findViewById(R.id.iv_add));
        View save = plan.findViewById(R.id.save_container);
        android.widget.TextView count = plan.findViewById(R.id.tv_count);
        assertTrue(save.isShown() && StudyScreens.shows(save, "保存") && count.isShown() && "1".contentEquals(count.getText()));
        sx.map.com.Touch.text(save, "保存");
        BackendServer.waitUntil(() -> server.data.getJSONObject("studyPlans").getJSONArray("100001").contains("202"));
        BackendServer.waitUntil(() -> !save.isShown()); // the saved answer ends edit mode
        BackendServer.waitUntil(() -> shows(list, "现代文学史") && shows(list, "古代汉语"));
        assertFalse("the count leaves with 保存", count.isShown());
    }

    /**
     * A course added in 学习计划 is listed under the exercises' 精选 (its question bank, 中国古代文学史),
     * and taken out of the plan it leaves 精选.
     */
    @Test
    public void theChosenExercisesFollowThePlan() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        seededPlan(server);
        turn(server, "现代文学史");
        BackendServer.waitUntil(() -> server.data.getJSONObject("studyPlans").getJSONArray("100001").contains("202"));
        BackendServer.waitUntil(() -> shows(chosenExercises(server), "中国古代文学史"));
        turn(server, "现代文学史");
        BackendServer.waitUntil(() -> !server.data.getJSONObject("studyPlans").getJSONArray("100001").contains("202"));
        RecyclerView chosen = chosenExercises(server);
        BackendServer.waitUntil(() -> shows(chosen, "现代汉语"));
        assertFalse(shows(chosen, "中国古代文学史"));
    }

    /** A course picked in edit mode, then 编辑 again: the pick is dropped with its 保存 and count, and picked anew it saves. */
    @Test
    public void leavingEditModeDropsThePick() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        seededPlan(server);
        PlanActivity plan = StudyScreens.open(StudyScreens.studyTab(), "学习计划", PlanActivity.class);
        RecyclerView list = plan.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> shows(list, "古代汉语"));
        View save = plan.findViewById(R.id.save_container);
        android.widget.TextView count = plan.findViewById(R.id.tv_count);
        for (int round = 0; round < 2; round++) {
            org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
            sx.map.com.Touch.text(list, "编辑");
            org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
            layOut(list);
            sx.map.com.Touch.view(row(list, "现代文学史").findViewById(R.id.iv_add));
            assertTrue(save.isShown() && "1".contentEquals(count.getText()));
            if (round == 0) {
                org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
                sx.map.com.Touch.text(list, "编辑"); // leaves edit mode without saving
                assertFalse("保存 leaves with the dropped pick", save.isShown());
            }
        }
        sx.map.com.Touch.text(save, "保存");
        BackendServer.waitUntil(() -> server.data.getJSONObject("studyPlans").getJSONArray("100001").contains("202"));
    }

    /** With a second major picked on the Study tab, 学习计划 lists that major's course, not the first major's plan. */
    @Test
    public void aSecondMajorsPlanListsItsOwnCourses() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        com.alibaba.fastjson.JSONObject second = StudyScreens.secondMajor(server); // for this test only
        try {
            StudyScreens.signIn(server, MineTestSupport.app());
            seededPlan(server);
            sx.map.com.ui.mainPage.MainActivity main = StudyScreens.studyTab();
            View tab = main.getWindow().getDecorView();
            View selector = StudyScreens.touchMajorSelector(tab);
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "会计学");
            sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(tab, "会计学"));
            PlanActivity plan = StudyScreens.open(main, "学习计划", PlanActivity.class);
            RecyclerView list = plan.findViewById(R.id.recycler_view);
            BackendServer.waitUntil(() -> shows(list, "基础会计")); // it listed 古代汉语, the first major's plan
            assertFalse(shows(list, "古代汉语"));
            // back on the Study tab, the first major is picked again
            sx.map.com.Touch.view(selector);
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "汉语言文学");
            sx.map.com.ui.login.Screens.waitFor(() -> StudyScreens.shows(tab, "汉语言文学"));
        } finally {
            server.data.getJSONObject("mineProfessions").getJSONArray("100001").remove(second);
        }
    }

    /** A visitor (not yet enrolled) sees the plan's empty page without its 编辑, which could edit nothing. */
    @Test
    public void aVisitorSeesNoEditWord() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        com.alibaba.fastjson.JSONObject member = StudyScreens.signIn(server, MineTestSupport.app());
        member.put("status", 0);
        try {
            PlanActivity plan = StudyScreens.open(StudyScreens.studyTab(), "学习计划", PlanActivity.class);
            View edit = plan.getTitleBar().getRightTextView();
            // its empty page comes once the app knows she is a visitor; 编辑 goes with it (else this times out)
            BackendServer.waitUntil(() -> plan.findViewById(R.id.empty_view).isShown() && !edit.isShown());
        } finally {
            member.put("status", 1);
        }
    }

    /** From the Study tab's 学习计划, in edit mode, a finger on the course's add/remove mark, then 保存. */
    private static void turn(BackendServer server, String course) {
        PlanActivity plan = StudyScreens.open(StudyScreens.studyTab(), "学习计划", PlanActivity.class);
        RecyclerView list = plan.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> shows(list, "古代汉语"));
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        sx.map.com.Touch.text(list, "编辑");
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        layOut(list);
        sx.map.com.Touch.view(row(list, course).findViewById(R.id.iv_add));
        View save = plan.findViewById(R.id.save_container);
        sx.map.com.Touch.text(save, "保存");
        BackendServer.waitUntil(() -> !save.isShown());
    }

    /** The 精选 list of the exercises (题库), opened again from the Study tab. */
    private static RecyclerView chosenExercises(BackendServer server) {
        sx.map.com.ui.study.exercises.activity.ExerciseMainActivity home = sx.map.com.ui.study.exercises.ExamsSession.exerciseHome(server, MineTestSupport.app());
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof sx.map.com.ui.study.exercises.fragment.exercieslistfragment.SelectedListFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no 精选 list");
    }

    private static String day(int offset, String pattern) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(c.getTime());
    }

    private static boolean shows(RecyclerView list, String text) {
        layOut(list);
        return StudyScreens.shows(list, text);
    }

    private static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (StudyScreens.texts(row).stream().anyMatch(t -> t.contains(text))) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** The list as the screen lays it out on its next frame. */
    private static void layOut(RecyclerView list) {
        list.requestLayout();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
