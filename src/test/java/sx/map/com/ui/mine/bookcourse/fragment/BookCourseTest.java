/*
 * Robolectric tests of class reservation. The first test drives BookCourseActivity's two
 * fragments, the list of all classes and the reserved list, and checks row labels, remaining-count
 * text and the seat count stored on the server. The second test posts straight to the reserve
 * endpoint over HTTP to check that the server refuses a full class. The ProfessionManager
 * singleton is filled from the server's data before the activity is built and cleared in @After,
 * so no majors carry over into the next test.
 */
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
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.bookcourse.activity.BookCourseActivity;

/** Reserving classes. */
@RunWith(RobolectricTestRunner.class)
public class BookCourseTest {

    @After
    public void idle() {
        // Clears the singleton's majors before idling, so no later screen reads this test's
        // majors.
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reserving a class of my major takes a seat and turns its row; the reserved tab counts what I have left, and cancelling empties it. */
    @Test
    public void aClassIsReservedAndCancelled() {
        // MineTestSupport.signIn gives the member the token "test-token-100001", which the second
        // test sends by hand.
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray professions = server.data.getJSONObject("mineProfessions").getJSONArray("100001");
        // Copies the member's majors from the server data into the singleton through a JSON round
        // trip into beans. This happens before the activity is built.
        ProfessionManager.getInstance().setProfessions(JSON.parseArray(professions.toJSONString(), MineProfessionInfoBean.class));
        BookCourseActivity book = Robolectric.buildActivity(BookCourseActivity.class).setup().get();
        // Idles the looper so the fragments attach and start their loads.
        shadowOf(Looper.getMainLooper()).idle();
        BookCourseListAllFragment all = (BookCourseListAllFragment) book.getSupportFragmentManager().getFragments().get(0);
        // The adapter may still be null before the first answer, so it is checked before its
        // count.
        BackendServer.waitUntil(() -> all.my_course_recycle.getAdapter() != null && all.my_course_recycle.getAdapter().getItemCount() == 2);

        View row = MineTestSupport.row(all.my_course_recycle, 0);
        TextView action = row.findViewById(R.id.iv_course_status);
        assertEquals("预约", action.getText().toString());
        HomeScreens.click(action);
        BackendServer.waitUntil(() -> "取消预约".equals(action.getText().toString()));
        assertEquals("已预约", ((TextView) row.findViewById(R.id.iv_reserve_status)).getText().toString());
        assertEquals(19, ((com.alibaba.fastjson.JSONObject) server.list("subscribeCourses").get(0)).getIntValue("num"));

        BookCourseReservedFragment reserved = (BookCourseReservedFragment) book.getSupportFragmentManager().getFragments().get(1);
        // The reserved list shows the one class, with 2 reservations left.
        BackendServer.waitUntil(() -> reserved.my_course_recycle.getAdapter().getItemCount() == 1
                && "2次".equals(((TextView) MineTestSupport.row(reserved.my_course_recycle, 0).findViewById(R.id.tv_left_reserve_num)).getText().toString()));
        sx.map.com.Touch.text(book.getWindow().getDecorView(), "我的预约课");
        // Advances the clock one second so the pager's slide to the reserved tab can finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the pager slides over as it is drawn
        // Draws the window once onto a 360×640 bitmap, because the pager's slide only moves as it
        // is drawn.
        book.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888)));
        HomeScreens.click(MineTestSupport.row(reserved.my_course_recycle, 0).findViewById(R.id.iv_course_status));
        // After the cancel, the reservations left go up from 2 to 3.
        BackendServer.waitUntil(() -> "3次".equals(((TextView) MineTestSupport.row(reserved.my_course_recycle, 0).findViewById(R.id.tv_left_reserve_num)).getText().toString()));
        View booked = MineTestSupport.row(reserved.my_course_recycle, 0);
        boolean hidden = false;
        // Walks from the course name up to the row, flagging any view along the way that is not
        // visible, so hiding at any level counts.
        for (View v = booked.findViewById(R.id.iv_course_name); v != booked; v = (View) v.getParent()) hidden |= v.getVisibility() != View.VISIBLE;
        assertTrue(hidden);
        assertEquals(20, ((com.alibaba.fastjson.JSONObject) server.list("subscribeCourses").get(0)).getIntValue("num"));
    }

    /** Rule: a full class can't be reserved. */
    @Test
    public void aFullClassIsRefused() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        // Bypasses the screens and posts to the reserve endpoint with the signed-in token.
        // subscribeUid "s2" is the seeded class that is already full.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "sapp/sapp-api/subscribe/subscribeCourse").header("token", "test-token-100001")
                .post(new okhttp3.FormBody.Builder().add("subscribeUid", "s2").build()).build()).execute();
        // The refusal arrives as the full-class message in the reply body.
        assertTrue(response.body().string().contains("预约名额已满"));
    }
}
