package sx.map.com.ui.mine.bookcourse.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.bookcourse.activity.BookCourseActivity;

/** Reserving classes (job 89). */
@RunWith(RobolectricTestRunner.class)
public class BookCourseTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 89: the classes of my major are listed, and reserving one takes a seat for me. */
    @Test
    public void aClassIsReserved() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray professions = server.data.getJSONObject("mineProfessions").getJSONArray("100001");
        ProfessionManager.getInstance().setProfessions(JSON.parseArray(professions.toJSONString(), MineProfessionInfoBean.class));
        BookCourseActivity book = Robolectric.buildActivity(BookCourseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BookCourseListAllFragment all = (BookCourseListAllFragment) book.getSupportFragmentManager().getFragments().get(0);
        BackendServer.waitUntil(() -> all.my_course_recycle.getAdapter() != null && all.my_course_recycle.getAdapter().getItemCount() == 2);

        View row = MineTestSupport.row(all.my_course_recycle, 0);
        TextView action = row.findViewById(R.id.iv_course_status);
        assertEquals("预约", action.getText().toString());
        action.performClick();
        BackendServer.waitUntil(() -> {
            JSONArray mine = server.data.getJSONObject("subscriptions").getJSONArray("100001");
            return mine != null && mine.contains("s1");
        });
        assertEquals(19, ((com.alibaba.fastjson.JSONObject) server.list("subscribeCourses").get(0)).getIntValue("num"));
        server.data.getJSONObject("subscriptions").getJSONArray("100001").remove("s1");
        ((com.alibaba.fastjson.JSONObject) server.list("subscribeCourses").get(0)).put("num", 20);
    }

    /** Rule: a full class can't be reserved. */
    @Test
    public void aFullClassIsRefused() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "sapp/sapp-api/subscribe/subscribeCourse").header("token", "test-token-100001")
                .post(new okhttp3.FormBody.Builder().add("subscribeUid", "s2").build()).build()).execute();
        assertTrue(response.body().string().contains("预约名额已满"));
    }
}
