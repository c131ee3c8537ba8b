package sx.map.com.ui.study.videos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.study.videos.activity.StudyScheduleActivity;
import sx.map.com.view.schedule.ScheduleLayout;

/** Job 39: the live-class calendar opens on today and lists today's live classes of the major. */
@RunWith(RobolectricTestRunner.class)
public class StudyScheduleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendServer server = BackendServer.pointAppAt(app);
        com.alibaba.fastjson.JSONObject member = StudyScreens.signIn(server, app);
        // her plan as seeded, 古代汉语 only (the plan test adds a course to it for the whole run)
        server.data.getJSONObject("studyPlans").put(member.getString("uid"), new com.alibaba.fastjson.JSONArray(java.util.Collections.singletonList("201")));
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calendarListsTodaysClasses() {
        StudyScheduleActivity calendar = Robolectric.buildActivity(StudyScheduleActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        // today, of her plan: the Gensee class of 古代汉语 (the list's header row and that class)
        ScheduleLayout schedule = root.findViewById(R.id.slSchedule);
        Screens.waitFor(() -> schedule.getSchedulerRecyclerView().getAdapter() != null
                && schedule.getSchedulerRecyclerView().getAdapter().getItemCount() == 2);
        // the rows are bound: the class with its day and time slot
        String day = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.CHINA).format(new java.util.Date());
        java.util.List<String> rows = StudyScreens.rowTexts(schedule.getSchedulerRecyclerView());
        org.junit.Assert.assertTrue(rows.toString(), rows.contains(day + " 19:00-21:00"));
        org.junit.Assert.assertTrue(rows.contains("古代汉语（直播课）"));
    }
}
