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

/** Setting up the study plan (job 45): a course of the major is added to the plan. */
@RunWith(RobolectricTestRunner.class)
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

    /** Job 45: the plan lists its course; in edit mode another course is picked and saved into the plan. */
    @Test
    public void aCourseIsAddedToThePlan() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        StudyScreens.signIn(server, MineTestSupport.app());
        seededPlan(server); // her plan as seeded
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class).setup().get();
        RecyclerView list = plan.findViewById(R.id.recycler_view);
        BackendServer.waitUntil(() -> shows(list, "古代汉语"));
        assertFalse(shows(list, "现代文学史")); // not in the plan yet

        android.widget.TextView edit = plan.findViewById(R.id.title_bar_right_text);
        assertTrue(edit.isShown() && "编辑".contentEquals(edit.getText()));
        edit.performClick(); // edit mode: every course of the major
        View row = row(list, "现代文学史");
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        row.findViewById(R.id.iv_add).performClick();
        View save = plan.findViewById(R.id.save_container);
        assertTrue(save.isShown() && StudyScreens.shows(save, "保存"));
        save.performClick();
        BackendServer.waitUntil(() -> server.data.getJSONObject("studyPlans").getJSONArray("100001").contains("202"));
        BackendServer.waitUntil(() -> shows(list, "现代文学史") && shows(list, "古代汉语"));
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

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
    }
}
