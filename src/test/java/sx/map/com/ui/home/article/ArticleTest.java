/*
 * Exercises an article screen under Robolectric against the stub backend: likes, collections,
 * comments, shares, comment replies, the likers list, a rotation with the share sheet open, and an
 * article the server does not have. Each test signs in a fresh member whose uid is kept in me,
 * then checks the server's data lists for rows carrying that uid. The comment ListView holds the
 * article page as its header, so the page's views are reached through the header adapter. After
 * each test the main looper is drained and the WeChat stub removed.
 */
package sx.map.com.ui.home.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;
import static sx.map.com.ui.home.HomeScreens.has;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.home.article.activity.EssaysCommentDetailActivity;
import sx.map.com.ui.home.article.activity.EssaysThumbListActivity;
import sx.map.com.ui.home.article.activity.EssaysWebViewActivity;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.view.ShareUrlDialog;

/** Reading an article with its likes, collections and comments, its replies and likers. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * The signed-in member's uid, matched against memberId in the server's rows.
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
        HomeScreens.noWechat();
    }

    /**
     * Opens the article directly with its id and a classify name, without going through the Main
     * screen.
     */
    private EssaysWebViewActivity open(String articleId) {
        Intent intent = new Intent(app, EssaysWebViewActivity.class)
                .putExtra(EssaysWebViewActivity.EXTRA_ARTICLE_ID, articleId)
                .putExtra(EssaysWebViewActivity.EXTRA_CLASSY_NAME, "升学资讯");
        return Robolectric.buildActivity(EssaysWebViewActivity.class, intent).setup().get();
    }

    /** The article as the user opens it: a finger on its row on the Main screen's Home tab. */
    private static EssaysWebViewActivity fromHome(String title) {
        // Builds the Main screen, waits until the title shows anywhere in its window, then touches
        // that text.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        View home = shell.get().getWindow().getDecorView();
        Screens.waitFor(() -> StudyScreens.shows(home, title));
        Touch.text(home, title);
        EssaysWebViewActivity screen = Screens.follow(shell.get(), EssaysWebViewActivity.class);
        shell.destroy(); // its Home tab would reload on every later sign-in
        return screen;
    }

    /** The article's comment rows (the list's header is the page itself). */
    private static HeaderViewListAdapter rows(ListView list) {
        // The adapter is cast because the list wraps its rows with the page header and any
        // footers.
        return (HeaderViewListAdapter) list.getAdapter();
    }

    /** The list's shown row that reads the text, or null. */
    private static View shownRow(ListView list, String text) {
        // Only the children the list currently has attached are checked, and the text must match
        // exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeScreens.withText(list.getChildAt(i), text, true) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String shareNum(String articleId) {
        // Reads under the server's monitor; returns null when no article has the id.
        synchronized (server) {
            for (Object article : server.list("articles")) {
                if (articleId.equals(((JSONObject) article).getString("id"))) {
                    return ((JSONObject) article).getString("shareNum");
                }
            }
        }
        return null;
    }

    @Test
    public void readsTheArticleLikesCollectsAndComments() {
        EssaysWebViewActivity screen = open("102");
        ListView list = screen.findViewById(R.id.lv_comment);
        Screens.waitFor(() -> list.getAdapter() != null);
        // Position 0 of the header adapter is the page header, which holds the bridge web view.
        View page = rows(list).getView(0, null, list);
        WebView web = page.findViewById(R.id.bridge_web_view);
        // The article's detail URL is loaded with isAndroid=true appended.
        assertEquals("https://h5.app.example/article/detail?articleId=102&isAndroid=true", shadowOf(web).getLastLoadedUrl());
        // no comments yet: the comments' heading still reads 全部评论 (it stood blank) above 暂无评论
        Screens.waitFor(() -> rows(list).getFootersCount() == 1);
        assertEquals("全部评论", ((TextView) page.findViewById(R.id.tv_all_comment)).getText().toString());

        // click() waits past the app's 500 ms drop, so the collection tap is not discarded after
        // the like.
        click(screen.findViewById(R.id.iv_thumb));
        click(screen.findViewById(R.id.iv_collection));
        Screens.waitFor(() -> has(server, "articleThumbs", "articleId", "102", "memberId", me)
                && has(server, "articleCollects", "articleId", "102", "memberId", me));
        // the likers line above the comments counts the like (it stayed as it was)
        String likers = HomeScreens.count(server, "articleThumbs", "articleId", "102") + "人点赞";
        Screens.waitFor(() -> page.findViewById(R.id.rl_dianzan).isShown()
                && likers.contentEquals(((TextView) page.findViewById(R.id.dianzan_num)).getText()));

        click(screen.findViewById(R.id.tv_comment_hint));
        // The comment box opens as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.publish_et)).setText("写得很清楚");
        click(dialog.findViewById(R.id.publish_tv));
        // Comment rows are the total minus headers and footers; for example, a count of 2 with 1
        // header and 0 footers gives 1.
        Screens.waitFor(() -> rows(list).getCount() - rows(list).getHeadersCount() - rows(list).getFootersCount() == 1);
        // Position 1 is the first comment, right after the page header.
        View row = rows(list).getView(1, null, list);
        assertEquals("写得很清楚", ((TextView) row.findViewById(R.id.topic_tv)).getText().toString());
        // The heading carries the count after two spaces.
        assertEquals("全部评论  1", ((TextView) page.findViewById(R.id.tv_all_comment)).getText().toString()); // it stayed 全部评论
        assertTrue(has(server, "articleComments", "articleId", "102", "memberId", me));

        // The stub goes in before the share tap so the request lands in sent.
        List<SendMessageToWX.Req> sent = HomeScreens.wechat();
        // The expected count is one above the server's current value; for example, "5" becomes
        // "6".
        String shares = String.valueOf(Integer.parseInt(shareNum("102")) + 1);
        click(screen.findViewById(R.id.iv_share));
        // Idling commits the fragment transaction, so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareUrlDialog share = (ShareUrlDialog) screen.getSupportFragmentManager().findFragmentByTag("ShareUrlDialog");
        click(share.getView().findViewById(R.id.ll_wechat));
        Screens.waitFor(() -> sent.size() == 1 && has(server, "articles", "id", "102", "shareNum", shares));
        // The shared message carries the article's title, and its media is a web page pointing at
        // the article's detail URL.
        assertEquals("专升本考试科目说明", sent.get(0).message.title);
        assertEquals("https://h5.app.example/article/detail?articleId=102",
                ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
    }

    @Test
    public void opensACommentsRepliesAndTheLikers() {
        EssaysWebViewActivity screen = fromHome("2027年成人高考报名时间公布");
        ListView list = screen.findViewById(R.id.lv_comment);
        // A count above 1 means at least one row beyond the page header.
        Screens.waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 1);
        // scrolled down to the comments, a finger on the heart of the first one likes it
        list.setSelection(rows(list).getHeadersCount());
        Screens.waitFor(() -> shownRow(list, "终于公布了，准备报名") != null);
        // its replies stand under it, across the comment's width
        ViewGroup shownReplies = shownRow(list, "终于公布了，准备报名").findViewById(R.id.ll_comment);
        // The first reply's width equals its container's width.
        assertEquals(shownReplies.getWidth(), shownReplies.getChildAt(0).getWidth());
        Touch.view(shownRow(list, "终于公布了，准备报名").findViewById(R.id.img_dianzan));
        Screens.waitFor(() -> has(server, "commentThumbs", "commentId", "c1", "memberId", me));
        synchronized (server) {
            // Removes this member's comment likes, because the server's data persist across tests.
            server.list("commentThumbs").removeIf(t -> me.equals(((JSONObject) t).getString("memberId")));
        }
        // a touch on its replies opens the thread
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.text(shownRow(list, "终于公布了，准备报名"), "一起加油");
        EssaysCommentDetailActivity detail = Screens.follow(screen, EssaysCommentDetailActivity.class);
        RecyclerView replies = detail.findViewById(R.id.comment_rc);
        // The comment starts with one reply, and the submitted reply makes two.
        Screens.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);

        ((EditText) detail.findViewById(R.id.et_reply_comment)).setText("同去同去");
        click(detail.findViewById(R.id.tv_comment_submit));
        Screens.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertTrue(has(server, "articleComments", "parentId", "c1", "memberId", me));

        // back up at the page, a finger on its likers line
        list.setSelection(0);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(screen.getWindow().getDecorView(), "人点赞");
        EssaysThumbListActivity likers = Screens.follow(screen, EssaysThumbListActivity.class);
        RecyclerView people = likers.findViewById(R.id.rec_fans);
        // the first liker's row once the list has laid it out
        Screens.waitFor(() -> people.getAdapter() != null && people.findViewHolderForAdapterPosition(0) != null);
        View liker = people.findViewHolderForAdapterPosition(0).itemView;
        click(liker.findViewById(R.id.btn_follows));
        // A follow row is expected from this member to the first liker, whose id in the stub data
        // is 100002.
        Screens.waitFor(() -> has(server, "follows", "memberId", me, "followId", "100002"));
    }

    @Test
    public void theShareSheetOutlivesARotation() {
        Intent intent = new Intent(app, EssaysWebViewActivity.class).putExtra(EssaysWebViewActivity.EXTRA_ARTICLE_ID, "102");
        // The controller is kept so the activity can be recreated below.
        ActivityController<EssaysWebViewActivity> screen = Robolectric.buildActivity(EssaysWebViewActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.lv_comment);
        Screens.waitFor(() -> list.getAdapter() != null);
        Touch.view(screen.get().findViewById(R.id.iv_share));
        // Idling adds the sheet fragment before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // the sheet is rebuilt after the turn (it crashed the app: no public constructor)
        screen.recreate();
        ShareUrlDialog share = (ShareUrlDialog) screen.get().getSupportFragmentManager().findFragmentByTag("ShareUrlDialog");
        assertTrue(share.getDialog().isShowing());
    }

    @Test
    public void aWithdrawnArticleShowsTheEmptyView() {
        // No article has id 999 in the stub data, so the screen sets isEmptyViewShow and hides its
        // content.
        EssaysWebViewActivity screen = open("999");
        Screens.waitFor(() -> screen.isEmptyViewShow);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_content).getVisibility());
    }
}
