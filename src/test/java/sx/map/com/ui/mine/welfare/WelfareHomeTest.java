package sx.map.com.ui.mine.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.examCenter.activity.MyExamAdmissionCardActivity;

/** Welfare: my points, and claiming a task reward. */
@RunWith(RobolectricTestRunner.class)
public class WelfareHomeTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // the next test's taps come later
    }

    /**
     * From the Mine tab's 福利中心: the balance is shown and the birthday gift adds to it; each task, headed by its name, shows its goal, a count or minutes watched;
     * the exam-ticket goal is claimable only once my ticket is generated;
     * a task is gone to, done once its minutes are watched, and its reward and then its extra reward claimed.
     */
    @Test
    public void pointsAreShownAndRewardsAreClaimed() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject points = server.data.getJSONObject("welfarePoints").getJSONObject("100001");
        int before = points.getIntValue("memberScore");
        server.data.remove("welfareTaskReceived"); // the stand-in is shared by all tests: none done yet
        server.data.remove("welfareBehaviors");
        JSONObject member = MineTestSupport.member(server, "100001");
        member.put("brithDay", java.time.LocalDate.now().withYear(1992).toString()); // her birthday is today
        try {
            sx.map.com.ui.mainPage.MainActivity main = MineTestSupport.mineTab();
            sx.map.com.ui.login.Screens.waitFor(() -> main.findViewById(R.id.tv_welfare).isShown()); // the welfare club is open
            WelfareActivity welfare = StudyScreens.open(main, "福利中心", WelfareActivity.class);
            BackendServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(String.valueOf(before), welfare.tvValue.getText().toString());
            Touch.view(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)); // 领取
            BackendServer.waitUntil(() -> String.valueOf(before + 20).equals(welfare.tvValue.getText().toString()));

            assertTrue(StudyScreens.shows(welfare.findViewById(R.id.rl_task_head), "全部任务"));
            BackendServer.waitUntil(() -> welfare.taskList.getAdapter().getItemCount() == 2);
            View task = MineTestSupport.row(welfare.taskList, 1);
            assertTrue(task.findViewById(R.id.tv_title).getTop() < task.findViewById(R.id.recycler_view).getTop()); // 学习任务 heads its goals
            assertEquals("达到次数：1次", ((TextView) MineTestSupport.row(MineTestSupport.row(welfare.taskList, 0).findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_content)).getText().toString());
            assertEquals("达到时长：10分钟", ((TextView) MineTestSupport.row(MineTestSupport.row(welfare.taskList, 1).findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_content)).getText().toString());
            // thin lines between the tasks and between a task's goals; a goal has no number line
            ViewGroup first = (ViewGroup) MineTestSupport.row(welfare.taskList, 0);
            assertTrue(first.getChildAt(first.getChildCount() - 1).getHeight() <= 2); // the task's own line, its last view (its goals' come first)
            View goal = MineTestSupport.row(MineTestSupport.row(welfare.taskList, 1).findViewById(R.id.recycler_view), 0);
            assertTrue(goal.findViewById(R.id.driver).getHeight() <= 2);
            assertTrue(goal.findViewById(R.id.tv_title).getTop() < goal.findViewById(R.id.tv_receive).getTop()); // a goal's name above its button
            assertFalse(goal.findViewById(R.id.tv_index).isShown());
            assertEquals("去完成", ticketReceive(welfare).getText().toString()); // no exam ticket generated yet
            TextView todo = Touch.row(welfare.taskList, "达到时长").findViewById(R.id.tv_receive);
            assertEquals("去完成", todo.getText().toString());
            ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
            Touch.view(todo); // off to the lessons
            assertTrue(welfare.isFinishing());

            TaskPointReporter.reportBehavior(welfare, TaskPointReporter.BEHAVIOR_CODE_4, 540); // nine minutes of a lesson, in seconds as the player reports
            BackendServer.waitUntil(() -> server.data.getJSONObject("welfareBehaviors") != null
                    && server.data.getJSONObject("welfareBehaviors").containsKey("100001"));
            Robolectric.buildActivity(MyExamAdmissionCardActivity.class).setup(); // my exam ticket, generated, is listed
            BackendServer.waitUntil(() -> server.data.getJSONObject("welfareBehaviors").getJSONObject("100001").getIntValue("9") == 1);
            WelfareActivity early = Robolectric.buildActivity(WelfareActivity.class).setup().get();
            BackendServer.waitUntil(() -> early.taskList.getAdapter().getItemCount() == 2);
            assertEquals("去完成", ((TextView) MineTestSupport.row(early.taskList, 1).findViewById(R.id.tv_receive)).getText().toString());
            assertEquals("领取", ticketReceive(early).getText().toString());
            TaskPointReporter.reportBehavior(welfare, TaskPointReporter.BEHAVIOR_CODE_4, 60); // the tenth minute
            BackendServer.waitUntil(() -> server.data.getJSONObject("welfareBehaviors").getJSONObject("100001").getIntValue("4") == 600);
            WelfareActivity again = Robolectric.buildActivity(WelfareActivity.class).setup().get();
            BackendServer.waitUntil(() -> again.taskList.getAdapter().getItemCount() == 2 && "领取".equals(
                    ((TextView) MineTestSupport.row(again.taskList, 1).findViewById(R.id.tv_receive)).getText().toString()));
            ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
            settle(); // the reports' late answers change the row: it is touched once they are in
            Touch.view(Touch.row(again.taskList, "达到时长").findViewById(R.id.tv_receive));
            // the app has the answer (it changes the task's row, then the balance): the row is not changed under the next look-ups
            BackendServer.waitUntil(() -> String.valueOf(before + 30).equals(again.tvValue.getText().toString()));
            assertEquals(before + 30, points.getIntValue("memberScore"));

            // the task done, its extra reward (额外升学币+10) is taken once: the balance shows it and its 领取 goes
            TextView extra = extraReceive(again);
            assertEquals("领取", extra.getText().toString());
            ReflectionHelpers.setStaticField(DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
            Touch.view(extra);
            BackendServer.waitUntil(() -> String.valueOf(before + 40).equals(again.tvValue.getText().toString()));
            assertEquals(before + 40, points.getIntValue("memberScore"));
            assertFalse(extraReceive(again).isShown());
            WelfareActivity later = Robolectric.buildActivity(WelfareActivity.class).setup().get();
            BackendServer.waitUntil(() -> later.taskList.getAdapter().getItemCount() == 2);
            assertFalse(extraReceive(later).isShown());
        } finally {
            server.data.remove("welfareTaskReceived");
            server.data.remove("welfareBehaviors");
            points.put("memberScore", before);
            points.put("isReceived", false);
            member.remove("brithDay");
        }
    }

    /** When the all-tasks list can't bring its next page, the tasks already shown stay. */
    @Test
    public void aFailedNextPageKeepsTheTasksShown() {
        BackendServer server = MineTestSupport.signIn("100001");
        com.alibaba.fastjson.JSONArray all = server.list("welfareTasks");
        int seeded = all.size();
        for (int i = seeded; i < 12; i++) {
            JSONObject more = com.alibaba.fastjson.JSON.parseObject(all.getJSONObject(1).toJSONString());
            more.put("id", "t" + (100 + i));
            all.add(more);
        }
        String tasks = "services/sapp/app/task";
        try {
            TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.recycler_view);
            BackendServer.waitUntil(() -> rows.getAdapter().getItemCount() == 12);
            server.unreachable.add(tasks);
            MineTestSupport.pushPastEnd(rows);
            assertEquals(12, rows.getAdapter().getItemCount());
            assertTrue(rows.isShown());
        } finally {
            server.unreachable.remove(tasks);
            while (all.size() > seeded) all.remove(all.size() - 1);
        }
    }

    /** A member whose birthday is not today is offered no birthday gift. */
    @Test
    public void noBirthdayGiftOnAnotherDay() {
        MineTestSupport.signIn("100001"); // her birthday is not given
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        BackendServer.waitUntil(() -> welfare.tvValue.getText().length() > 0); // her points have come
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The button of the first task's 生成准考证 row. */
    private static TextView ticketReceive(WelfareActivity welfare) {
        RecyclerView behaviors = Touch.row(welfare.taskList, "生成准考证").findViewById(R.id.recycler_view);
        return Touch.row(behaviors, "生成准考证").findViewById(R.id.tv_receive);
    }

    /** The app's requests are answered and a changed row's animation has ended: its old copy has left the list. */
    private static void settle() {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        BackendServer.waitUntil(() -> !BackendServer.answering() && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The button of the second task's extra-reward row (额外升学币+10). */
    private static TextView extraReceive(WelfareActivity welfare) {
        settle();
        RecyclerView behaviors = Touch.row(welfare.taskList, "额外升学币+10").findViewById(R.id.recycler_view);
        return Touch.row(behaviors, "额外升学币+10").findViewById(R.id.tv_receive);
    }
}
