package sx.map.com.ui.mine.statistical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mine.MineTestSupport;

/** Learning statistics of a major (job 97). */
@RunWith(RobolectricTestRunner.class)
public class StatisticalActivityTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 97: the major's overview and its courses are shown, counted from the start of the major's service, and a course's classes in those dates. */
    @Test
    public void theMajorsStatisticsAreShown() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray professions = server.data.getJSONObject("mineProfessions").getJSONArray("100001");
        ProfessionManager.getInstance().setProfessions(JSON.parseArray(professions.toJSONString(), MineProfessionInfoBean.class));
        Intent intent = new Intent(MineTestSupport.app(), StatisticalActivity.class).putExtra(StatisticalActivity.DATA_EXTRA, "11");
        StatisticalActivity statistics = Robolectric.buildActivity(StatisticalActivity.class, intent).setup().get();
        BackendServer.waitUntil(() -> statistics.topRecyclerView.getAdapter() != null
                && statistics.topRecyclerView.getAdapter().getItemCount() == 4);
        BackendServer.waitUntil(() -> statistics.bottomRecyclerView.getAdapter() != null
                && statistics.bottomRecyclerView.getAdapter().getItemCount() >= 1);
        // the study plan's lessons since 2025-09-01, not the tutoring before it
        View planned = MineTestSupport.row(statistics.topRecyclerView, 0);
        assertEquals("应观课", ((TextView) planned.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4时0分", ((TextView) planned.findViewById(R.id.tv_value)).getText().toString());

        // 查看更多 of a course lists its classes held in the same dates: the 精讲 period, not the tutoring
        View course = Touch.row(statistics.bottomRecyclerView, "大学语文");
        Touch.view(course.findViewById(R.id.fl_more));
        ClassActivity classes = Screens.follow(statistics, ClassActivity.class);
        BackendServer.waitUntil(() -> classes.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("精讲", "已开课2次", "已观看2小时30分钟", "2课节"), StudyScreens.rowTexts(classes.recyclerView));
    }
}
