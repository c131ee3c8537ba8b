/*
 * Exercises the graduation forecast, from the exam centre's entry to the result screen, against
 * the stub backend. It checks the passed-course count and credit sum shown for a major. Two tests
 * give member 100001 a second major through secondMajor. That helper adds the major to the
 * backend's graduationPredictions list and returns the list, and each test removes index 1 in
 * finally so the shared data is left as found. The last test calls the result screen's static
 * totalCredits and formatCredits on a parsed bean, with no screen built.
 */
package sx.map.com.ui.mine.forcecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.bean.ForcastBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.examCenter.activity.ExamCenterActivity;

/** Graduation forecast: the result of a profession. */
@RunWith(RobolectricTestRunner.class)
public class ForecastResultActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The forecast lists each passed course; its result counts them and adds up their credits, under its
     * title 毕业预测结果, and its back arrow closes it.
     */
    @Test
    public void theResultCountsPassedCoursesAndCredits() {
        MineTestSupport.signIn("100001");
        ExamCenterActivity centre = Robolectric.buildActivity(ExamCenterActivity.class).setup().get();
        Touch.text(centre.getWindow().getDecorView(), "毕业预测");
        // visible() attaches the window so layout runs and StudyScreens.shows can judge what is on
        // screen.
        ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class, MineTestSupport.started(centre)).setup().visible().get();
        BackendServer.waitUntil(() -> forecast.rcvForcast.getAdapter().getItemCount() > 0);
        // Four items are the header row plus the three passed courses of the seeded major.
        assertEquals(4, forecast.rcvForcast.getAdapter().getItemCount()); // the header and three courses
        assertTrue(StudyScreens.shows(forecast.rcvForcast, "美学")); // all on the screen, laid out in its window
        sx.map.com.ui.login.Screens.assertLabelled(forecast.getWindow().getDecorView());
        TextView start = forecast.findViewById(R.id.btn_start_forecast);
        assertEquals("开始预测", start.getText().toString());
        sx.map.com.Touch.view(start);
        ForecastResultActivity result = Robolectric.buildActivity(ForecastResultActivity.class, MineTestSupport.started(forecast)).setup().get();
        TextView credits = result.findViewById(R.id.tv_forecast_result_credits);
        // The result texts fill in after the backend answers, so an empty credits text means not
        // loaded yet.
        BackendServer.waitUntil(() -> credits.getText().length() > 0);
        assertEquals("已通过 3 门课程", ((TextView) result.findViewById(R.id.tv_forecast_result_courses)).getText().toString());
        // 24 is the sum of the three seeded courses' credits that the result screen adds up.
        assertEquals("已获得 24 学分", credits.getText().toString());
        sx.map.com.ui.login.Screens.assertLabelled(result.getWindow().getDecorView());
        assertTrue(StudyScreens.shows(result.findViewById(R.id.title_bar_center_text), "毕业预测结果")); // its title bar
        // The left title-bar button is the back arrow; tapping it must finish the screen.
        Touch.view(result.findViewById(R.id.title_bar_left_button));
        assertTrue(result.isFinishing());
    }

    /** With two majors: the one picked in the popup is forecast, and its arrow still offers the other. */
    @Test
    public void thePickedMajorIsForecast() {
        // secondMajor also signs the member in, so this test needs no separate sign-in.
        com.alibaba.fastjson.JSONArray mine = secondMajor();
        try {
            ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class).setup().visible().get();
            BackendServer.waitUntil(() -> forecast.rcvForcast.getAdapter().getItemCount() > 0);
            // Tapping the current major's name opens the popup listing the majors.
            Touch.text(forecast.rcvForcast, "汉语言文学");
            Touch.text(org.robolectric.Shadows.shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView(), "行政管理");
            // Idling lets the forecast for the newly picked major load into the list before it is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(StudyScreens.shows(forecast.rcvForcast, "管理学原理"));
            assertTrue(forecast.findViewById(R.id.iv_forecast_arrow).isShown()); // the other major still offered
            Touch.view(forecast.findViewById(R.id.btn_start_forecast));
            ForecastResultActivity result = Robolectric.buildActivity(ForecastResultActivity.class, MineTestSupport.started(forecast)).setup().get();
            TextView credits = result.findViewById(R.id.tv_forecast_result_credits);
            BackendServer.waitUntil(() -> credits.getText().length() > 0);
            // The added major has one course, 管理学原理, with credit "6", hence 1 course and 6
            // credits.
            assertEquals("已通过 1 门课程", ((TextView) result.findViewById(R.id.tv_forecast_result_courses)).getText().toString());
            assertEquals("已获得 6 学分", credits.getText().toString());
        } finally {
            // Index 1 is the major secondMajor appended; removing it restores the shared backend
            // data for later tests.
            mine.remove(1);
        }
    }

    /** The arrow beside the major, touched, opens the majors as the major's text does. */
    @Test
    public void theArrowOpensTheMajors() {
        com.alibaba.fastjson.JSONArray mine = secondMajor();
        try {
            ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class).setup().visible().get();
            BackendServer.waitUntil(() -> forecast.rcvForcast.getAdapter().getItemCount() > 0);
            Touch.view(forecast.findViewById(R.id.iv_forecast_arrow));
            android.widget.PopupWindow majors = shadowOf(MineTestSupport.app()).getLatestPopupWindow();
            // Checking for null first keeps a missing popup from failing with an exception instead
            // of the assertion.
            assertTrue(majors != null && majors.isShowing());
            assertTrue(StudyScreens.shows(majors.getContentView(), "行政管理"));
        } finally {
            mine.remove(1);
        }
    }

    /** Signs in 100001 and gives the member a second major (行政管理) beside 汉语言文学; returns the member's majors. */
    private static com.alibaba.fastjson.JSONArray secondMajor() {
        BackendServer server = MineTestSupport.signIn("100001");
        // The array is changed in place, which is how the backend comes to serve the added major.
        com.alibaba.fastjson.JSONArray mine = server.data.getJSONObject("graduationPredictions").getJSONArray("100001");
        mine.add(com.alibaba.fastjson.JSON.parseObject("{\"professionId\":\"12\","
                + "\"professionName\":\"行政管理\",\"levelName\":\"自考专科\",\"name\":\"王小明\",\"freezeState\":\"0\","
                + "\"passExamCourseList\":[{\"courseId\":\"c9\",\"courseName\":\"管理学原理\",\"credit\":\"6\","
                + "\"examTypeName\":\"必考\",\"examWayName\":\"笔试\",\"passDate\":\"2025-10\",\"score\":\"75\"}]}"));
        return mine;
    }

    /** Rule: credits that are not numbers add nothing, and halves are kept. */
    @Test
    public void creditsAreAddedUp() {
        ForcastBean bean = com.alibaba.fastjson.JSON.parseObject(
                "{\"passExamCourseList\":[{\"credit\":\"4\"},{\"credit\":\"2.5\"},{\"credit\":\"x\"},{}]}", ForcastBean.class);
        // Traced: "4" + "2.5" = 6.5; "x" is not a number and adds nothing, and the entry with no
        // credit adds nothing.
        assertEquals(6.5, ForecastResultActivity.totalCredits(bean), 0.001);
        assertEquals("6.5", ForecastResultActivity.formatCredits(6.5));
        // A whole total prints without a decimal part, while 6.5 above keeps its half.
        assertEquals("18", ForecastResultActivity.formatCredits(18));
    }
}
