package sx.map.com.ui.mine.welfare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.bean.welfare.Task;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Welfare (job 85): my points, and claiming a task reward. */
@RunWith(RobolectricTestRunner.class)
public class WelfareHomeTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 85: the points balance is shown, and a finished task's reward is claimed once. */
    @Test
    public void pointsAreShownAndATaskRewardIsClaimed() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject points = server.data.getJSONObject("welfarePoints").getJSONObject("100001");
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        String shown = String.valueOf(points.getIntValue("memberScore"));
        BackendServer.waitUntil(() -> shown.equals(welfare.tvValue.getText().toString()));

        int before = points.getIntValue("memberScore");
        Task task = JSON.parseObject(server.list("welfareTasks").getJSONObject(0).toJSONString(), Task.class);
        welfare.onReceiveBehavior(task, task.getBehaviorList().get(0));
        BackendServer.waitUntil(() -> points.getIntValue("memberScore") == before + 20);
        BackendServer.waitUntil(() -> task.getBehaviorList().get(0).getStatus() == 2);
        server.data.getJSONObject("welfareTaskReceived").remove("100001");
        points.put("memberScore", before);
    }
}
