package sx.map.com.ui.mine.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.message.MessageTestSupport.row;
import static sx.map.com.ui.message.MessageTestSupport.signIn;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.bean.MessageDataBean;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.view.TeacherEvaluateDialog;

/** Jobs of the message centre (MsgActivity): the notice kinds, the hotline, the class-teacher evaluation. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job: open my messages — each notice kind shows with its latest text and unread count. */
    @Test
    public void messageCentreShowsEachNoticeKindWithItsUnreadCount() {
        BackendServer server = signIn("100001");
        for (Object notice : server.list("msgClassTeacherNotices")) { // the newest not read yet, whatever earlier tests read
            ((JSONObject) notice).put("read", !"本周五前请完成第三章作业。".equals(((JSONObject) notice).getString("content")));
        }
        // as at a start: no notices an earlier test loaded (the presenter keeps them) stand in for this member's,
        // and the presenter of its screens listens no more
        MsgPresenter.getInstance().unregister();
        org.robolectric.util.ReflectionHelpers.setStaticField(MsgPresenter.class, "instance", null);
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notice);
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() >= 5);

        boolean found = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            if ("班主任通知".equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                assertEquals("本周五前请完成第三章作业。", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
                assertEquals("1", ((TextView) item.findViewById(R.id.tv_unread)).getText().toString());
                found = true;
            }
        }
        assertTrue(found);
    }

    /** A member with no messages reads 暂无数据 under the four message kinds, not a blank page. */
    @Test
    public void noMessagesSaySo() {
        HomeScreens.signedIn(BackendServer.pointAppAt(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
        MsgPresenter.getInstance().unregister(); // as at a start, with no notices of an earlier test's member
        org.robolectric.util.ReflectionHelpers.setStaticField(MsgPresenter.class, "instance", null);
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Screens.waitFor(() -> {
            View empty = HomeScreens.withText(activity.getWindow().getDecorView(), "暂无数据", true);
            return empty != null && empty.isShown() && empty.getHeight() > 0;
        });
    }

    /** Job: call the service hotline from the title bar (with the call permission granted). */
    @Test
    public void titleButtonCallsTheHotline() {
        signIn("100001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();

        sx.map.com.Touch.view(activity.findViewById(R.id.title_bar_right_text));

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.service_hotline), call.getDataString());
    }

    /** Job: evaluate the class teacher when prompted — stars and a label are sent, and the prompt is done. */
    @Test
    public void pendingEvaluationIsPromptedAndSubmitted() {
        BackendServer server = signIn("100001");
        Robolectric.buildActivity(MsgActivity.class).setup();
        BackendServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TeacherEvaluateDialog);
        TeacherEvaluateDialog dialog = (TeacherEvaluateDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = dialog.findViewById(R.id.evaluate_ratingbar);
        ViewGroup labels = dialog.findViewById(R.id.fl_content);
        BackendServer.waitUntil(() -> {
            stars.setRating(4);
            stars.setRating(5);
            return labels.getChildCount() > 0;
        });
        CheckBox first = firstCheckBox(labels);
        assertEquals("耐心细致", first.getText().toString());
        assertEquals(0xFF999999, first.getCurrentTextColor()); // untouched, a label is grey as an unmarked one
        first.setChecked(true);

        sx.map.com.Touch.text(dialog.getWindow().getDecorView(), "提交");

        BackendServer.waitUntil(() -> !dialog.isShowing());
        JSONObject evaluation = (JSONObject) server.list("msgEvaluations").get(0);
        assertTrue(evaluation.getBooleanValue("done"));
        assertEquals(5, evaluation.getIntValue("star"));
        assertEquals("耐心细致", evaluation.getString("labels"));
    }

    /**
     * Rules of the presenter: a member with no notices counts as not registered; a pushed class
     * notice adds one unread to its kind, another kind takes the pushed count.
     */
    @Test
    public void presenterStatesAndPushedNotices() {
        Application app = RuntimeEnvironment.getApplication();
        MsgPresenter presenter = MsgPresenter.getInstance();
        BackendServer.waitUntil(() -> presenter.getStatus() != MsgPresenter.STATE_LOADING);
        signIn("100002");
        presenter.loadMessages(app);
        BackendServer.waitUntil(() -> presenter.getStatus() != MsgPresenter.STATE_LOADING);
        assertEquals(MsgPresenter.STATE_UNREGISTERED, presenter.getStatus());
        assertTrue(presenter.getNotices().isEmpty());

        signIn("100001");
        // the main screens earlier tests left alive (their MineFragment) still hold the presenter's
        // receiver, and each registration would count a push once more
        presenter.unregister();
        presenter.register(app);
        BackendServer.waitUntil(() -> presenter.getStatus() == MsgPresenter.STATE_LOADED);
        int classNotices = unread(presenter, 1);
        push(app, "{\"type\":1,\"title\":\"期末考试安排\",\"content\":\"新通知\",\"unReadNumber\":0}");
        push(app, "{\"type\":1,\"title\":\"期末考试安排\",\"content\":\"又一条\",\"unReadNumber\":0}");
        push(app, "{\"type\":2,\"title\":\"学习周报\",\"content\":\"本周周报\",\"unReadNumber\":7}");
        presenter.unregister();

        assertEquals(classNotices + 2, unread(presenter, 1));
        assertEquals(7, unread(presenter, 2));
        assertTrue(presenter.hasUnreadNotice());
        assertFalse(presenter.getNotices().isEmpty());
    }

    private static CheckBox firstCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = firstCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void push(Application app, String json) {
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                new Intent("sx.maps.com.message").putExtra("messageContent", json));
    }

    private static int unread(MsgPresenter presenter, int type) {
        for (MessageDataBean.NoticesArrayBean notice : presenter.getNotices()) {
            if (notice.type == type) {
                return notice.unReadNumber;
            }
        }
        throw new AssertionError("no notice of type " + type);
    }
}
