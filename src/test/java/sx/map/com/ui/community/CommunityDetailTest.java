/*
 * Robolectric tests for the single-post screen, backed by a shared stub BackendServer. setUp signs
 * in and keeps the member's uid in me. Each test opens CommunityDetailActivity through open() with
 * a dynamic id and drives it with the Touch and click helpers. Screens.waitFor then polls until
 * either the UI or one of the server's JSON lists ("dynamicComments", "dynamicCommentThumbs",
 * "dynamics", "dynamicCollects", "complaints") shows the expected change. Rows a test adds, or
 * leaves behind by tapping, are removed under synchronized(server), several of them in finally
 * blocks, so counts in later steps and tests start from the seeded data. DebouncedClickListener's
 * static lastClickTime is reset to 0 between taps to stand for taps seconds apart.
 */
package sx.map.com.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;
import static sx.map.com.ui.home.HomeScreens.has;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.CommentDetailActivity;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.community.activity.DianZanActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;

/** One post: reading, liking a comment, the likers, commenting and liking one's reply, collecting and deleting one's own, reporting another's. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * The signed-in member's uid, used to pick out the records this test's taps create on the
     * server.
     */
    private String me;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        me = HomeScreens.signedIn(server, app).getString("uid");
    }

    @After
    public void idle() {
        // Drains the main looper after each test so posted UI work does not run in the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen for one post through resume; its post and comments then arrive
     * asynchronously, so callers wait before reading lists.
     */
    private static CommunityDetailActivity open(String dynamicId) {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class)
                .putExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID, dynamicId);
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
    }

    @Test
    public void readsThePostAndComments() {
        // The two comment texts sent at the end; they also select stale copies to delete before
        // the test starts.
        java.util.List<String> texts = java.util.Arrays.asList("我也在学会计", "第二条评论");
        JSONObject reply = new JSONObject(); // a second reply to 厉害，一起加油
        reply.put("commentId", "k-second");
        reply.put("dynamicId", "d1");
        reply.put("parentId", "k1");
        reply.put("memberId", "100002");
        reply.put("content", "明天一起复习");
        reply.put("createDate", "2026-12-10 23:00:00");
        synchronized (server) { // none left by an earlier run of this test above the post's own
            // Deletes any copy of the two texts and of reply k-second, then adds k-second fresh,
            // so k1 has a known number of replies.
            server.list("dynamicComments").removeIf(c -> texts.contains(((JSONObject) c).getString("content"))
                    || "k-second".equals(((JSONObject) c).getString("commentId")));
            server.list("dynamicComments").add(reply);
        }
        CommunityDetailActivity screen = open("d1");
        RecyclerView comments = screen.findViewById(R.id.comment_rc);
        Screens.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() >= 1);
        // Count before any comment is sent; the end expects exactly before + 2.
        int before = comments.getAdapter().getItemCount();
        View comment = Touch.row(comments, "厉害，一起加油");
        assertNotNull(HomeScreens.withText(comment, "小红: 谢谢")); // its replies show under it, one under another
        ViewGroup shownReplies = comment.findViewById(R.id.ll_comment);
        // Comment k1 shows two replies, the seeded one and k-second, stacked vertically: the
        // second has the container's full width and starts at or below the first's bottom.
        assertEquals(2, shownReplies.getChildCount());
        assertEquals(shownReplies.getWidth(), shownReplies.getChildAt(1).getWidth());
        assertTrue(shownReplies.getChildAt(1).getTop() >= shownReplies.getChildAt(0).getBottom());

        // the likers line opens the likers screen: each liker with their name and a follow button
        Screens.waitFor(() -> "1人点赞".contentEquals(((TextView) screen.findViewById(R.id.dianzan_num)).getText()));
        // The likers line opens DianZanActivity, which Screens.follow builds from the started
        // intent.
        Touch.text(screen.getWindow().getDecorView(), "1人点赞");
        DianZanActivity likers = Screens.follow(screen, DianZanActivity.class);
        RecyclerView likerRows = likers.findViewById(R.id.dian_zan_rc);
        // Post d1 has exactly one liker, whose row shows the follow button's not-yet-following
        // text.
        Screens.waitFor(() -> likerRows.getAdapter().getItemCount() == 1);
        View liker = Touch.row(likerRows, "小明");
        assertNotNull(liker);
        assertEquals("+ 关注", ((TextView) liker.findViewById(R.id.follow_tv)).getText().toString());

        // a comment's heart likes it
        try {
            // Tapping k1's heart must create a thumb for k1 by me on the server.
            Touch.view(comment.findViewById(R.id.img_dianzan));
            Screens.waitFor(() -> has(server, "dynamicCommentThumbs", "commentId", "k1", "memberId", me));
        } finally {
            synchronized (server) {
                // Removes every comment thumb by me; the later check that my thumbs total exactly
                // 1 depends on this.
                server.list("dynamicCommentThumbs").removeIf(t -> me.equals(((JSONObject) t).getString("memberId")));
            }
        }

        // a touch on the comment's row (its author's name) opens its thread
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        // Taps on the row's author name must open the comment's thread; lastClickTime was reset
        // first so the tap is not dropped.
        Touch.text(comment, "小明");
        CommentDetailActivity detail = Screens.follow(screen, CommentDetailActivity.class);
        RecyclerView replies = detail.findViewById(R.id.comment_rc);
        // The thread lists k1's two replies before anything is sent.
        Screens.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        // the thread's bar (back arrow, 评论详情) stands above its replies, its reply box below them
        int[] back = new int[2], list = new int[2], box = new int[2];
        detail.findViewById(R.id.iv_toolbar_back).getLocationInWindow(back);
        replies.getLocationInWindow(list);
        detail.findViewById(R.id.et_reply_comment).getLocationInWindow(box);
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "评论详情"));
        // The back arrow's top is above the list's top, and the reply box starts at or below the
        // list's bottom.
        assertTrue(back[1] < list[1] && box[1] >= list[1] + replies.getHeight());
        assertNotNull(HomeScreens.rowWithText(replies, "谢谢"));
        // a reply sent in the thread: its heart likes that reply, not the comment it answers
        ((EditText) detail.findViewById(R.id.et_reply_comment)).setText("明天见");
        // Reset again before each tap below so none of them falls inside the debounce window of
        // the one before.
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(detail.getWindow().getDecorView(), "发送");
        // Sending adds one reply, so the thread goes from 2 to 3 rows.
        Screens.waitFor(() -> replies.getAdapter().getItemCount() == 3);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(Touch.row(replies, "明天见").findViewById(R.id.dian_zan_img));
        // With k1's thumb removed earlier, one thumb by me and none on k1 means the heart liked
        // the new reply itself.
        Screens.waitFor(() -> HomeScreens.count(server, "dynamicCommentThumbs", "memberId", me) == 1);
        assertFalse(has(server, "dynamicCommentThumbs", "commentId", "k1", "memberId", me));
        synchronized (server) {
            // Removes the seeded reply, the reply sent above, my thumbs and the messages my reply
            // caused, leaving the lists as before this test.
            server.list("dynamicComments").remove(reply);
            server.list("dynamicComments").removeIf(c -> "明天见".equals(((JSONObject) c).getString("content")));
            server.list("dynamicCommentThumbs").removeIf(t -> me.equals(((JSONObject) t).getString("memberId")));
            server.list("msgCommunityMessages").removeIf(m -> me.equals(((JSONObject) m).getString("memberId"))); // its author's 回复了你的评论
        }
        // Both thread controls must pass the shared labelling check.
        Screens.assertLabelled(detail.findViewById(R.id.iv_toolbar_back));
        Screens.assertLabelled(detail.findViewById(R.id.et_reply_comment));

        // two comments in a row through the same dialog each keep their own text
        for (String text : texts) {
            // Each loop opens the comment dialog again; getLatestDialog then returns the one just
            // shown.
            click(screen.findViewById(R.id.do_comment_tv));
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText input = dialog.findViewById(R.id.publish_et);
            assertEquals("写下你的评论", input.getHint().toString());
            Screens.assertLabelled(dialog.getWindow().getDecorView());
            input.setText(text);
            // Target computed before sending: with before = 3, the first send waits for 4 rows and
            // the second for 5.
            int shown = comments.getAdapter().getItemCount() + 1; // its answer clears the input: wait for it
            click(HomeScreens.withText(dialog.getWindow().getDecorView(), "发布", true));
            // Waits for both the server row and the list row, so the next loop does not start
            // before the dialog's input is cleared.
            Screens.waitFor(() -> has(server, "dynamicComments", "content", text, "memberId", me)
                    && comments.getAdapter().getItemCount() == shown);
        }
        assertEquals(before + 2, comments.getAdapter().getItemCount());
        assertNotNull(HomeScreens.rowWithText(comments, "第二条评论")); // newest first, each its own text
        // Newest first: child 0 holds the second text sent and child 1 the first.
        assertNotNull(HomeScreens.withText(comments.getChildAt(0), "第二条评论"));
        assertNotNull(HomeScreens.withText(comments.getChildAt(1), "我也在学会计"));
    }

    /** The comment dialog brings the keyboard up, and 取消 takes it away with the dialog. */
    @Test
    public void theKeyboardGoesWithTheCommentDialog() {
        CommunityDetailActivity screen = open("d1");
        RecyclerView comments = screen.findViewById(R.id.comment_rc);
        // The dialog is opened only after the post has loaded.
        Screens.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() >= 1); // the post came
        click(screen.findViewById(R.id.do_comment_tv));
        org.robolectric.shadows.ShadowInputMethodManager keyboard = shadowOf((android.view.inputmethod.InputMethodManager)
                screen.getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        // Opening the dialog brings up the soft keyboard.
        assertTrue(keyboard.isSoftInputVisible());
        // 取消 must both close the dialog and hide the keyboard.
        Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(keyboard.isSoftInputVisible());
    }

    @Test
    public void shortensALongComment() {
        // "长评论" plus 60 × "学习" gives a 123-character comment.
        StringBuilder text = new StringBuilder("长评论");
        for (int i = 0; i < 60; i++) text.append("学习");
        JSONObject comment = new JSONObject();
        comment.put("commentId", "k-long");
        comment.put("dynamicId", "d2");
        comment.put("memberId", "100002");
        comment.put("content", text.toString());
        comment.put("createDate", "2026-12-11 09:00:00");
        // The long comment is added to post d2 under the lock and removed in the finally block
        // below.
        synchronized (server) {
            server.list("dynamicComments").add(comment);
        }
        try {
            RecyclerView comments = open("d2").findViewById(R.id.comment_rc);
            Screens.waitFor(() -> comments.getAdapter() != null && Touch.row(comments, "长评论") != null);
            TextView shown = (TextView) HomeScreens.withText(Touch.row(comments, "长评论"), "长评论");
            // The 123 characters are shown as their first 85 followed by "..全文".
            assertEquals(text.substring(0, 85) + "..全文", shown.getText().toString()); // 85 chars and a 全文 marker
        } finally {
            synchronized (server) {
                server.list("dynamicComments").remove(comment);
            }
        }
    }

    @Test
    public void collectsThenDeletesOnesOwnPost() {
        JSONObject mine = new JSONObject();
        // The post id embeds the uid, so it cannot match a seeded post and the delete check counts
        // only this post.
        mine.put("dynamicId", "d-" + me);
        mine.put("memberId", me);
        mine.put("dynamicContent", "要删的动态");
        mine.put("createDate", "2026-12-12 08:00:00");
        mine.put("pictureList", new JSONArray());
        synchronized (server) {
            server.list("dynamics").add(mine);
        }
        // The post is the member's own, so the screen shows 删除 in its title bar.
        CommunityDetailActivity screen = open("d-" + me);
        // the title bar's 删除 and more are both shown until the post comes: then the more goes
        Screens.waitFor(() -> screen.getTitleBar().getRightCustomView().findViewById(R.id.iv_icon).getVisibility() == View.GONE);
        // Tapping img_storage must add a collect row for this post and member.
        Touch.view(screen.findViewById(R.id.img_storage));
        Screens.waitFor(() -> has(server, "dynamicCollects", "dynamicId", "d-" + me, "memberId", me));

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a tap after the last one
        // The first 删除 is the title bar's; the second, in the confirm dialog, sends the delete.
        Touch.text(screen.getWindow().getDecorView(), "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        Touch.text(confirm.getWindow().getDecorView(), "删除");
        // Passes once the server's dynamics list no longer holds the post.
        Screens.waitFor(() -> HomeScreens.count(server, "dynamics", "dynamicId", "d-" + me) == 0);

        // opened again (as from a message about it): its page says 暂无数据, not 加载失败, and offers no 删除
        CommunityDetailActivity gone = open("d-" + me);
        // Reopening the deleted post must show the empty state: isEmptyViewShow with 暂无数据 visible,
        // while 加载失败 and 删除 are not shown.
        View root = gone.getWindow().getDecorView();
        Screens.waitFor(() -> gone.isEmptyViewShow && shown(root, "暂无数据"));
        assertFalse(shown(root, "加载失败"));
        assertFalse(shown(root, "删除"));
    }

    @Test
    public void reportsAnothersPost() {
        CommunityDetailActivity screen = open("d2");
        View titleRight = screen.getTitleBar().getRightCustomView();
        // On another member's post, tv_txt is the title-bar view that goes once the post loads,
        // leaving the more icon to tap.
        Screens.waitFor(() -> titleRight.findViewById(R.id.tv_txt).getVisibility() == View.GONE);
        Touch.view(titleRight.findViewById(R.id.iv_icon));
        // The more sheet is a DialogFragment tagged "black_list", and its dialog exists only after
        // it has been shown.
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("black_list") != null);
        DialogFragment more = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("black_list");
        Screens.waitFor(() -> more.getDialog() != null);
        View first = more.getDialog().getWindow().getDecorView();
        int[] at = new int[2];
        View cancel = HomeScreens.withText(first, "取消", true);
        cancel.getLocationInWindow(at);
        // The sheet sits at the screen's foot: 取消's bottom edge equals the window height.
        assertEquals("the sheet ends with 取消 at the screen's foot", first.getHeight(), at[1] + cancel.getHeight());
        assertFalse(HomeScreens.withText(first, "诈骗信息", true).isShown()); // the reasons are the next sheet's
        // 举报 replaces the first sheet with the one tagged "complaint", which holds the reasons.
        Touch.text(first, "举报");
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("complaint") != null);
        DialogFragment complaint = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("complaint");
        Screens.waitFor(() -> complaint.getDialog() != null);
        View reasons = complaint.getDialog().getWindow().getDecorView();
        assertFalse(HomeScreens.withText(reasons, "拉黑", true).isShown()); // the first sheet's
        Touch.text(reasons, "诈骗信息");
        // Choosing a reason files a complaint on d2 by me, and none on d1.
        Screens.waitFor(() -> has(server, "complaints", "dynamicId", "d2", "reporter", me));
        assertFalse(has(server, "complaints", "dynamicId", "d1", "reporter", me));
    }

    /**
     * Visible text only: a view that is missing or not shown counts as absent.
     */
    private static boolean shown(View root, String text) {
        View found = HomeScreens.withText(root, text, true);
        return found != null && found.isShown();
    }
}
