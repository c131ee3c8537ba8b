/*
 * Checks that FeedbackDetailActivity, given a feedback id in the feedBackId extra, fetches that
 * feedback from the BackendServer stub and shows its text, reply and name. The feedback is put
 * straight into the stub's feedbacks list after sign-in, so the screen's request finds it.
 */
package sx.map.com.ui.helpCenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Seeing one's past feedback and its reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDetailTest {

    @After
    public void idle() {
        // Runs what the screen still has queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The feedback sent and the service's reply are shown. */
    @Test
    public void aFeedbackIsShownWithItsReply() {
        BackendServer server = MineTestSupport.signIn("100001");
        // One past the list's current size, e.g. "3" when the list already holds two entries.
        String id = String.valueOf(server.list("feedbacks").size() + 1);
        // true makes the fastjson object keep its keys in the order they are put.
        JSONObject feedback = new JSONObject(true); // a feedback of the member, answered by the service
        feedback.put("id", id);
        feedback.put("memberUid", "100001");
        feedback.put("memberName", "客服小李");
        feedback.put("classifyId", 1);
        feedback.put("backContent", "视频缓存后无法播放");
        feedback.put("replyContent", "已修复，请更新到最新版本");
        feedback.put("createDate", 1796000000000L);
        feedback.put("updateDate", 1796100000000L);
        server.list("feedbacks").add(feedback);

        Intent intent = new Intent(MineTestSupport.app(), FeedbackDetailActivity.class).putExtra("feedBackId", id);
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        // Waits because the fetch is asynchronous: backContent lands in tvFeedbackContent,
        // replyContent in tvContent, and memberName in tvName.
        BackendServer.waitUntil(() -> detail.tvContent.getText().length() > 0);
        assertEquals("已修复，请更新到最新版本", detail.tvContent.getText().toString());
        assertEquals("视频缓存后无法播放", detail.tvFeedbackContent.getText().toString());
        assertEquals("客服小李", detail.tvName.getText().toString());
    }
}
