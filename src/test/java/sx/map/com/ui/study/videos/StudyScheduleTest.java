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

/** The live-class calendar opens on today and lists today's live classes of the major. */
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
        // the back arrow tops the screen, above 全部课程 (it sat below 计划课程), and closes the calendar
        int[] back = new int[2], all = new int[2];
        calendar.findViewById(R.id.iv_back).getLocationInWindow(back);
        calendar.findViewById(R.id.all_course_tv).getLocationInWindow(all);
        org.junit.Assert.assertTrue(back[1] + calendar.findViewById(R.id.iv_back).getHeight() <= all[1]);
        sx.map.com.Touch.view(calendar.findViewById(R.id.iv_back));
        org.junit.Assert.assertTrue(calendar.isFinishing());
    }

    /** For a major without live classes: the month calendar sets the class dot on no day, not on the 1st either. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aMonthWithoutClassesDotsNoDay() {
        com.alibaba.fastjson.JSONArray duties = BackendServer.get().list("courseDuties");
        java.util.List<Object> seeded = new java.util.ArrayList<>(duties);
        duties.clear(); // for this test only: her major holds no class
        try {
            StudyScheduleActivity calendar = Robolectric.buildActivity(StudyScheduleActivity.class).setup().get();
            ScheduleLayout schedule = calendar.findViewById(R.id.slSchedule);
            Screens.waitFor(() -> schedule.getMonthCalendar().getCurrentMonthView() != null);
            sx.map.com.view.month.MonthView month = schedule.getMonthCalendar().getCurrentMonthView();
            shadowOf(Looper.getMainLooper()).idle();
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(month.getWidth(), month.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            month.draw(new android.graphics.Canvas(drawn));
            // the cell of the 1st, in the first row; the dot is the only yellow there unless the 1st is picked
            int column = map.com.utils.CalendarUtils.getFirstWeekday(month.getYear(), month.getMonth()) - 1;
            int width = month.getWidth() / 7, height = month.getHeight() / 6;
            int yellow = androidx.core.content.ContextCompat.getColor(calendar, R.color.yellow);
            int dotted = 0;
            for (int x = column * width; x < (column + 1) * width; x++) {
                for (int y = 0; y < height; y++) {
                    dotted += drawn.getPixel(x, y) == yellow ? 1 : 0;
                }
            }
            org.junit.Assert.assertEquals(0, dotted);
        } finally {
            duties.addAll(seeded);
        }
    }

    /** On a failed network: the calendar's list reads 加载失败, and 点击重试 lists today's classes once the server answers. */
    @Test
    public void aFailedListOfTodayIsLoadedAgainOnRetry() {
        BackendServer server = BackendServer.get();
        String list = "sapp/study/getCalendarCourseDutyRespVOList";
        server.unreachable.add(list);
        try {
            StudyScheduleActivity calendar = Robolectric.buildActivity(StudyScheduleActivity.class).setup().get();
            View root = calendar.getWindow().getDecorView();
            Screens.waitFor(() -> StudyScreens.shows(root, "加载失败"));
            server.unreachable.remove(list);
            sx.map.com.Touch.text(root, "点击重试");
            ScheduleLayout schedule = root.findViewById(R.id.slSchedule);
            Screens.waitFor(() -> StudyScreens.rowTexts(schedule.getSchedulerRecyclerView()).contains("古代汉语（直播课）"));
        } finally {
            server.unreachable.remove(list);
        }
    }

    /** On a second major, chosen on the Study tab: the calendar lists that major's class of today (none in her plan). */
    @Test
    public void theCalendarOfASecondMajorListsItsClassOfToday() {
        BackendServer server = BackendServer.get();
        com.alibaba.fastjson.JSONObject second = StudyScreens.secondMajor(server); // for this test only
        second.put("levelName", "专科");
        try {
            StudyScreens.signIn(server, app);
            sx.map.com.ui.mainPage.MainActivity main = StudyScreens.studyTab();
            View tab = main.getWindow().getDecorView();
            View selector = StudyScreens.touchMajorSelector(tab);
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
            org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            sx.map.com.Touch.view(selector);
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "会计学");
            Screens.waitFor(() -> StudyScreens.shows(tab, "会计学"));
            org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
            sx.map.com.Touch.view(tab.findViewById(R.id.iv_calendar));
            android.content.Intent next = shadowOf(main).getNextStartedActivity();
            org.junit.Assert.assertEquals(StudyScheduleActivity.class.getName(), next.getComponent().getClassName());
            StudyScheduleActivity calendar = Robolectric.buildActivity(StudyScheduleActivity.class, next).setup().get();
            ScheduleLayout schedule = calendar.findViewById(R.id.slSchedule);
            Screens.waitFor(() -> StudyScreens.rowTexts(schedule.getSchedulerRecyclerView()).contains("基础会计（直播课）"));
            // back on the Study tab, the first major is picked again
            sx.map.com.Touch.view(selector);
            sx.map.com.Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "汉语言文学");
            Screens.waitFor(() -> StudyScreens.shows(tab, "汉语言文学"));
        } finally {
            server.data.getJSONObject("mineProfessions").getJSONArray("100001").remove(second);
        }
    }
}
