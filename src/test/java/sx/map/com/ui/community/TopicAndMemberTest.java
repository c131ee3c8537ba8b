/*
 * Robolectric tests of the community screens, run against a stub BackendServer. Before each test,
 * the app is pointed at the server and signed in, and the member's uid is kept for checking follow
 * records. Each test seeds or alters the server's lists (topics, follows, unreachable paths),
 * opens screens, and waits for their asynchronous loads through Screens.waitFor before asserting.
 * Changes to shared server data are undone in finally blocks, so they are reverted even when an
 * assertion fails.
 */
package sx.map.com.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;
import static sx.map.com.ui.home.HomeScreens.has;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import map.com.utils.SharedPrefsUtils;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.community.activity.TopicSquareActivity;
import sx.map.com.ui.community.activity.TopicSquareDetailActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.mineinfo.activity.FansActivity;
import sx.map.com.ui.mine.mineinfo.activity.FollowsActivity;

/** Topics and their posts, a member's page and following, one's follows. */
@RunWith(RobolectricTestRunner.class)
public class TopicAndMemberTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * The signed-in member's uid; the follows checks expect it as "memberId".
     */
    private String me;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        me = HomeScreens.signedIn(server, app).getString("uid");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The community tab's 话题广场 opens the square, whose topic opens its posts. */
    @Test
    public void opensATopicAndItsPosts() {
        // Stored before MainActivity is built, so that its start reads this value.
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the start shows the home tab after 500 ms
        Touch.view(main.findViewById(R.id.layout_tab_community));
        // Waits until the community tab's topic list holds all three stub topics before tapping
        // its entry to the square.
        Screens.waitFor(() -> main.findViewById(R.id.rcv_topic_square) != null
                && ((RecyclerView) main.findViewById(R.id.rcv_topic_square)).getAdapter().getItemCount() == 3);
        Touch.text(main.getWindow().getDecorView(), "话题广场");
        TopicSquareActivity square = Screens.follow(main, TopicSquareActivity.class);
        RecyclerView topics = square.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> topics.getAdapter().getItemCount() == 3);
        // the stuck-up topic wears a short coloured 推荐 label
        TextView label = Touch.row(topics, "#备考打卡#").findViewById(R.id.tv_recommend);
        assertEquals("推荐", label.getText().toString());
        // The label must be narrower than the list and carry a GradientDrawable with a set colour;
        // any other background type makes the cast throw.
        assertTrue(label.getWidth() < topics.getWidth()
                && ((android.graphics.drawable.GradientDrawable) label.getBackground()).getColor() != null);
        Touch.text(square.getWindow().getDecorView(), "#学习方法分享#");
        TopicSquareDetailActivity detail = Screens.follow(square, TopicSquareDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        RecyclerView posts = detail.findViewById(R.id.recyclerView);
        // The detail screen loads asynchronously, so the title and the known post are awaited
        // together rather than asserted at once.
        Screens.waitFor(() -> title.getText().toString().contains("学习方法分享")
                && posts.getAdapter() != null && HomeScreens.rowWithText(posts, "错题本真的很有用") != null);
    }

    /** An offline topic opens on the empty state's words and picture, with no blank square; online with no posts, its button publishes. */
    @Test
    public void anOfflineTopicSaysSoAndAnEmptyOneOffersToPublish() {
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's start reads the member's rights
        // Waits until the session reports the publishing right, which the later 发布动态 tap depends
        // on.
        Screens.waitFor(map.com.utils.SessionManager::canPublishDynamic);
        TopicSquareActivity square = Robolectric.buildActivity(TopicSquareActivity.class).setup().get();
        RecyclerView topics = square.findViewById(R.id.recycler_view);
        // The square lists all three topics here, the offline one included.
        Screens.waitFor(() -> topics.getAdapter().getItemCount() == 3);
        Touch.text(square.getWindow().getDecorView(), "#已下线的话题#");
        TopicSquareDetailActivity detail = Screens.follow(square, TopicSquareDetailActivity.class);
        TextView words = detail.findViewById(R.id.empty_title);
        // An offline topic shows 暂无数据 together with a visible picture of real height, and no
        // button.
        Screens.waitFor(() -> words.isShown() && "暂无数据".contentEquals(words.getText()));
        ImageView picture = detail.findViewById(R.id.empty_icon);
        assertTrue(picture.isShown() && picture.getHeight() > 0 && picture.getDrawable() != null);
        assertFalse(detail.findViewById(R.id.empty_img_button).isShown());
        // The third topic is the offline one; status 1 makes it online for the rest of the try
        // block.
        server.list("topics").getJSONObject(2).put("status", 1); // the topic is put online again
        try {
            // The square still shown is tapped again, opening a fresh detail screen that loads
            // after the status change.
            Touch.text(square.getWindow().getDecorView(), "#已下线的话题#");
            TopicSquareDetailActivity online = Screens.follow(square, TopicSquareDetailActivity.class);
            TextView none = online.findViewById(R.id.empty_title);
            Screens.waitFor(() -> none.isShown() && "暂无动态".contentEquals(none.getText())); // it has no posts
            Touch.text(online.getWindow().getDecorView(), "发布动态");
            assertNotNull(Screens.started(online, sx.map.com.ui.community.activity.PublishActivity.class));
        } finally {
            // Status 2 restores the offline state, whether or not the assertions above passed.
            server.list("topics").getJSONObject(2).put("status", 2);
        }
    }

    /** On a failed network the topic square and a member's posts read 加载失败; 点击重试 lists them once the server answers. */
    @Test
    public void failedTopicsAndPostsAreLoadedAgainOnRetry() {
        // The request paths for the topic list and for a member's post list; both are made
        // unreachable so that both screens fail their first load.
        java.util.List<String> lists = java.util.Arrays.asList("community/app/topic/list", "community/community-api/dynamic/queryMyDynamicList");
        server.unreachable.addAll(lists);
        try {
            TopicSquareActivity square = Robolectric.buildActivity(TopicSquareActivity.class).setup().get();
            Intent intent = new Intent(app, PersonalHomePageActivity.class).putExtra(PersonalHomePageActivity.EXTRA_MEMBER_ID, "100002");
            PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
            Screens.waitFor(() -> Screens.shows(square.getWindow().getDecorView(), "加载失败")
                    && Screens.shows(page.getWindow().getDecorView(), "加载失败"));
            // The paths are made reachable before the retries, so 点击重试 gets an answer; the finally
            // block removes them again in case an assertion fails first, which is harmless when
            // they are already gone.
            server.unreachable.removeAll(lists);
            Touch.text(square.getWindow().getDecorView(), "点击重试");
            RecyclerView topics = square.findViewById(R.id.recycler_view);
            // Success means the full three-topic list and the list being shown in place of the
            // failure view.
            Screens.waitFor(() -> topics.getAdapter().getItemCount() == 3 && topics.isShown());
            Touch.text(page.getWindow().getDecorView(), "点击重试");
            RecyclerView posts = page.findViewById(R.id.home_rcv);
            Screens.waitFor(() -> posts.getAdapter().getItemCount() > 0 && posts.isShown());
        } finally {
            server.unreachable.removeAll(lists);
        }
    }

    @Test
    public void choosingATopicForAPostLeavesOutOfflineOnes() {
        // In selection mode the square serves as a topic picker for a new post.
        Intent intent = new Intent(app, TopicSquareActivity.class).putExtra(TopicSquareActivity.EXTRA_SELECT_TOPIC, true);
        TopicSquareActivity square = Robolectric.buildActivity(TopicSquareActivity.class, intent).setup().get();
        RecyclerView topics = square.findViewById(R.id.recycler_view);
        // Two topics instead of the three listed elsewhere: the offline topic is left out.
        Screens.waitFor(() -> topics.getAdapter().getItemCount() == 2);
        Touch.text(square.getWindow().getDecorView(), "#备考打卡#");
        // Tapping a topic ends the picker with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(square).getResultCode());
    }

    @Test
    public void followsAMemberFromTheirPageAndSeesThemInFollows() {
        // Post d2 is the one written by member 100002 with the text 错题本真的很有用.
        Intent intent = new Intent(app, CommunityDetailActivity.class).putExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID, "d2");
        CommunityDetailActivity post = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> Screens.shows(post.getWindow().getDecorView(), "错题本真的很有用"));
        Touch.view(post.findViewById(R.id.photo_ico)); // the author's picture opens her page
        PersonalHomePageActivity page = Screens.follow(post, PersonalHomePageActivity.class);
        TextView name = page.findViewById(R.id.tv_nickname);
        Screens.waitFor(() -> "小红".contentEquals(name.getText()));
        // a fellow student, not a teacher: her counts and the follow button show
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_follows).getVisibility());
        // Her follows count reads 1 before the tap, as seeded on the stub server.
        assertEquals("1关注", ((TextView) page.findViewById(R.id.tv_follows)).getText().toString());
        click(page.findViewById(R.id.btn_follows));
        // The follow is checked on the server's data: a record with memberId = me and followId =
        // 100002.
        Screens.waitFor(() -> has(server, "follows", "memberId", me, "followId", "100002"));
        // the ⋯ picture opens the sheet of 举报 and 拉黑; 取消 closes it
        Touch.view(page.getTitleBar().getRightImageButton());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(sheet.getWindow().getDecorView(), "举报"));
        Touch.text(sheet.getWindow().getDecorView(), "取消");
        // 取消 must dismiss the sheet, not just leave it behind another view.
        assertFalse(sheet.isShowing());

        Intent mine = new Intent(app, FollowsActivity.class).putExtra(FollowsActivity.EXTRA_USER_ID, me);
        FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class, mine).setup().get();
        RecyclerView list = follows.findViewById(R.id.rec_fans);
        // Exactly one row: the member followed a moment ago is the only one this user follows.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TextView unfollow = HomeScreens.rowWithText(list, "小红").findViewById(R.id.btn_follows);
        assertEquals("取消关注", unfollow.getText().toString());
        click(unfollow);
        // Unfollowing must delete the server record, not only change the button's text.
        Screens.waitFor(() -> !has(server, "follows", "memberId", me, "followId", "100002"));
    }

    /** More fans, and more follows, come as the finger pushes the list past its end. */
    @Test
    public void moreFansAndFollowsComeAtTheListsEnd() {
        // A second member, whose uid is used on both sides of the seeded follow records.
        String fan = Screens.newMember(server, "13888006300", "home12345").getString("uid");
        for (int i = 0; i < 12; i++) { // she follows me, and I her, twelve times: more than a page of 10
            server.list("follows").add(new com.alibaba.fastjson.JSONObject().fluentPut("memberId", fan).fluentPut("followId", me));
            server.list("follows").add(new com.alibaba.fastjson.JSONObject().fluentPut("memberId", me).fluentPut("followId", fan));
        }
        Intent fans = new Intent(app, FansActivity.class).putExtra(FansActivity.EXTRA_USER_ID, me);
        Intent follows = new Intent(app, FollowsActivity.class).putExtra(FollowsActivity.EXTRA_USER_ID, me);
        for (Activity screen : new Activity[] {Robolectric.buildActivity(FansActivity.class, fans).setup().get(),
                Robolectric.buildActivity(FollowsActivity.class, follows).setup().get()}) {
            RecyclerView list = screen.findViewById(R.id.rec_fans);
            // Twelve records, but the first load stops at a page of 10.
            Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            // Pushing past the list's end must request the next page, so the count grows above 10.
            MineTestSupport.pushPastEnd(list);
            // The screen's class name is the failure message, showing whether fans or follows
            // failed to page.
            assertTrue(screen.getClass().getSimpleName(), list.getAdapter().getItemCount() > 10);
        }
    }
}
