/*
 * Robolectric tests that drive the message screens against the BackendServer, with no mocks of the
 * screens themselves. Each test signs a member in, either a seeded one through
 * MessageTestSupport.signIn or a fresh one from Screens.newMember. It then builds an activity and
 * waits for its list to fill. Finally it checks the rows, the read flags and counts in the
 * server's stored lists, and the intents the screen started. The server's lists are shared, so the
 * tests that seed rows first remove rows a previous run left for the same member. Tests that make
 * a link unreachable undo that in a finally block so later tests can use the link.
 */
package sx.map.com.ui.message;

import sx.map.com.Touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.message.MessageTestSupport.row;
import static sx.map.com.ui.message.MessageTestSupport.signIn;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qiyukf.unicorn.api.pop.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.bean.NoticeBean;
import sx.map.com.course.StudyScreens;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.stub.BackendServer;
import sx.map.com.thirdsdk.yiqu.ChatFileDownloadActivity;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.net.download.service.DownloadService;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.message.activity.FileDisplayActivity;
import sx.map.com.ui.message.activity.ClassTeacherNotiActivity;
import sx.map.com.ui.message.activity.MessageCommentsActivity;
import sx.map.com.ui.message.activity.MessageThumbUpActivity;
import sx.map.com.ui.message.activity.MsgChatListActivity;
import sx.map.com.ui.message.activity.NoticeActivity;
import sx.map.com.ui.message.activity.NoticeFileDownloadActivity;
import sx.map.com.ui.message.activity.NoticeWebViewActivity;
import sx.map.com.ui.message.activity.NoticeWeekReportActivity;
import sx.map.com.ui.message.activity.WeekReportActivity;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.refund.RefundActivity;

/** The message screens: notices with attachments, chats with teachers, community messages and weekly reports. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /**
     * The Robolectric application, used to build the intents and to read the services started
     * through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Runs the tasks the test's screens left queued on the main looper, so they run now and
        // not while the next test is running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Read the announcements (reading marks them read), open the refund one, and download and open an attachment. */
    @Test
    public void announcementsOpenAndTheirAttachmentIsReadyToDownload() {
        // Signs in the seeded member 100001 and keeps the returned server so its stored lists can
        // be inspected.
        BackendServer server = signIn("100001");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(app, NoticeActivity.class).putExtra("noticeType", "1")).setup().get();
        RecyclerView list = notices.findViewById(R.id.notice_sx_rcv);
        // The member has two seeded announcements; waitUntil returns once the adapter holds both.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("期末考试安排", ((TextView) first.findViewById(R.id.notice_title)).getText().toString());
        // Index 2 is a position in the server's own list. The check proves that loading the screen
        // set that stored notice's read flag on the server side.
        assertTrue(((JSONObject) server.list("msgNotices").get(2)).getBooleanValue("read"));

        Touch.view(Touch.row(list, "期末考试安排").findViewById(R.id.notice_title));
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once.
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The parcelled bean carries readUrl and the files list, and the download part below
        // reuses that files list.
        NoticeBean bean = web.getParcelableExtra("noticeBean");
        assertEquals("https://h5.app.example/notice/n3", bean.readUrl);
        // the refund notice opens the page of the member's refund
        HomeScreens.click(row(list, 1).findViewById(R.id.notice));
        // Uses peek, which leaves the intent in place for the get in the next assertion.
        Screens.waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null);
        assertEquals(RefundActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());

        StudyScreens.downloads(app);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Builds the download screen's intent from the bean's first attachment, so the bean must
        // carry at least one file.
        Intent file = new Intent(app, NoticeFileDownloadActivity.class)
                .putExtra("path", bean.files.get(0).fileUrl).putExtra("name", bean.files.get(0).fileName);
        NoticeFileDownloadActivity download = Robolectric.buildActivity(NoticeFileDownloadActivity.class, file).setup().get();
        TextView name = download.findViewById(R.id.tv_file_name);
        TextView size = download.findViewById(R.id.tv_file_size);
        BackendServer.waitUntil(() -> "考试安排.txt".equals(name.getText().toString()));
        // The size must be a positive whole number followed by B, such as "12B". "0B" and an empty
        // text both fail. The text itself is the failure message.
        assertTrue(size.getText().toString(), size.getText().toString().matches("[1-9]\\d*B"));
        TextView button = download.findViewById(R.id.btn_download);
        assertEquals("开始下载", button.getText().toString());

        // 开始下载 starts the download service, which fetches the file and reports it kept
        HomeScreens.click(button);
        Intent service = shadowOf(app).getNextStartedService();
        // The service is created, then given one start command with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // the downloader hands its reports to the main thread a few ms later, so the clock must move (waitFor, not waitUntil)
        Screens.waitFor(() -> "打开文件".equals(button.getText().toString()));
        // Reads the kept record back from the database by the attachment's url; the first match is
        // taken.
        FileInfo kept = new FileInfoDao(app).getInfoListByUrl(bean.files.get(0).fileUrl).get(0);
        // The test expects state 4 once the button reads 打开文件.
        assertEquals(4, kept.getState());
        // The kept file must exist with content. Its path is the failure message.
        assertTrue(kept.getFilePath(), new java.io.File(kept.getFilePath()).length() > 0);
        // The same button now opens the file instead of downloading it.
        HomeScreens.click(button);
        assertEquals(FileDisplayActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the attachment's link cannot be fetched, a tap on 开始下载 is ignored rather than closing the app. */
    @Test
    public void anAttachmentWhoseLinkFailedIgnoresTheDownloadTap() {
        // Seeded member 100001 signs in; this test needs only a signed-in session, not the
        // member's notices.
        BackendServer server = signIn("100001");
        String link = "file/feign/file/getOssPrivateBucketFilesUrl";
        // Adding the path to unreachable makes the server fail requests for the attachment's link.
        server.unreachable.add(link);
        try {
            NoticeFileDownloadActivity download = Robolectric.buildActivity(NoticeFileDownloadActivity.class,
                    new Intent(app, NoticeFileDownloadActivity.class).putExtra("path", "notice/考试安排.txt").putExtra("name", "考试安排.txt")).setup().get();
            // The latest dialog is the loading dialog shown while the link request runs. The wait
            // below ends once that request has failed and the dialog is gone.
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            Screens.waitFor(() -> !loading.isShowing()); // the link's request has failed
            HomeScreens.click(download.findViewById(R.id.btn_download));
            // No service intent was recorded, so the tap started no download.
            assertEquals(null, shadowOf(app).getNextStartedService());
        } finally {
            // The link is restored even when an assertion fails, so later tests on the same server
            // can fetch it.
            server.unreachable.remove(link);
        }
    }

    /** Chat with teachers — the teachers with a service desk are listed, and a tap opens the chat. */
    @Test
    public void teachersAreListedAndATapOpensTheChat() {
        signIn("100001");
        MsgChatListActivity activity = Robolectric.buildActivity(MsgChatListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_chat_list);
        // Only teachers with a service desk are listed; member 100001 has two of them.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("张老师", ((TextView) first.findViewById(R.id.tv_teacher_name)).getText().toString());

        // Taps the view showing 张老师 anywhere in the window.
        Touch.text(activity.getWindow().getDecorView(), "张老师");

        boolean opened = false;
        // ORs over every open session, so opened is true if any one of them has contact id
        // "shop-zhang", which the tap on 张老师 should have opened.
        for (Session session : QiyuManager.instance().getAllSession()) {
            opened |= "shop-zhang".equals(session.getContactId());
        }
        assertTrue(opened);
    }

    /** A chat's file that is on the phone already goes to another app as a content URI: a file URI crashes from Android 7. */
    @Test
    public void aChatFileOpensInAnotherAppByAContentUri() throws Exception {
        signIn("100001");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // as on a phone, the public folders are in the external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // Writes a file into Downloads/sxmaps before the screen starts, so the screen finds the
        // chat file already on the phone instead of downloading it.
        java.io.File kept = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "sxmaps/升学_讲义.doc");
        kept.getParentFile().mkdirs();
        // Writes content into the file so it is not empty.
        java.nio.file.Files.write(kept.toPath(), "讲义".getBytes("UTF-8"));
        ChatFileDownloadActivity screen = Robolectric.buildActivity(ChatFileDownloadActivity.class, new Intent(app, ChatFileDownloadActivity.class)
                .putExtra("url", "https://files.app.example/讲义.doc").putExtra("name", "讲义").putExtra("ext", "doc")).setup().get();
        // The viewer intent is read right after setup. No tap is involved, because the screen
        // starts the viewer on its own when the file exists.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data uri's scheme must be content, not file.
        assertEquals("content", view.getData().getScheme());
    }

    /** Rule: the class teacher's notices read oldest first, and the first notice of a year shows the year. */
    @Test
    public void classTeacherNoticesMarkTheYearTheyStart() {
        BackendServer server = signIn("100001");
        ClassTeacherNotiActivity activity = Robolectric.buildActivity(ClassTeacherNotiActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_teacher_noti);
        // Member 100001 has two seeded class-teacher notices.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        View oldest = row(list, 0);
        // Row 0 is the oldest notice, so it is the first of its year and shows the header.
        assertEquals("2025年", ((TextView) oldest.findViewById(R.id.tv_year)).getText().toString());
        assertEquals(View.VISIBLE, oldest.findViewById(R.id.tv_year).getVisibility());
        // The second row is in the same year, so its header is gone rather than merely invisible.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_year).getVisibility());
        assertEquals("本周五前请完成第三章作业。", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());
        // Checks every entry in the server's list, not only the two rows on screen.
        for (Object notice : server.list("msgClassTeacherNotices")) {
            assertTrue(((JSONObject) notice).getBooleanValue("read")); // read now, no longer counted unread
        }
    }

    /** A new member with 25 comments on her post opens 评论: the list's first page of 10. */
    private RecyclerView twentyFiveComments(BackendServer server, String phone) {
        // A fresh member is registered by phone and password, and the uid the server gave is kept.
        String uid = Screens.newMember(server, phone, "home12345").getString("uid");
        // Removes comment messages an earlier run left for this uid, so the list holds exactly the
        // 25 added below.
        server.list("msgCommunityMessages").removeIf(m -> uid.equals(((JSONObject) m).getString("memberUid"))); // a run before
        // Adds 25 messages, each one minute apart. i = 0 gives "10:10:00" and i = 24 gives
        // "10:34:00", so their times stay distinct and ordered.
        for (int i = 0; i < 25; i++) {
            server.list("msgCommunityMessages").add(new JSONObject().fluentPut("memberUid", uid).fluentPut("messageType", "6")
                    .fluentPut("dynamicId", "d102").fluentPut("genseeNickname", "学友小王").fluentPut("message", "评论了你的动态")
                    .fluentPut("discussContent", "第" + i + "条").fluentPut("createDate", "2026-12-01 10:" + (10 + i) + ":00"));
        }
        // MessageTestSupport.signIn finds the new member in the server's members list and gives it
        // a session token.
        signIn(uid);
        MessageCommentsActivity comments = Robolectric.buildActivity(MessageCommentsActivity.class).setup().get();
        RecyclerView list = comments.findViewById(R.id.rcv_comment);
        // The first page holds 10 of the 25 messages.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** The 评论 list pages 10, 20, 25; after a pull-down it shows 10 and pages again. */
    @Test
    public void commentsPageAgainAfterAPullDown() {
        RecyclerView list = twentyFiveComments(BackendServer.pointAppAt(app), "13888007000");
        // Each push drags the list up, up to six times, until the count grows. The two pushes take
        // the count from 10 to 20, then from 20 to the last 5, making 25.
        MineTestSupport.pushPastEnd(list);
        MineTestSupport.pushPastEnd(list);
        assertEquals(25, list.getAdapter().getItemCount());

        list.scrollToPosition(0); // back at the top, where a pull-down reloads
        // Lets the scroll take effect before the pull-down gesture.
        shadowOf(Looper.getMainLooper()).idle();
        Touch.pullDown(list);
        // The pull-down replaces the list with the first page again, so the count drops back from
        // 25 to 10.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        MineTestSupport.pushPastEnd(list);
        // The count is 20 rather than 25, so paging restarted at page 2 after the reload.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** A 评论 page that failed to load comes on the next pull-up, not the page after it. */
    @Test
    public void aFailedPageOfCommentsComesAgain() {
        BackendServer server = BackendServer.pointAppAt(app);
        RecyclerView list = twentyFiveComments(server, "13888007002");
        String messages = "community/community-api/message/getMessageList";
        // From here on, requests for the message list fail.
        server.unreachable.add(messages);
        try {
            // Row 9 is the last row of the 10-row first page.
            list.scrollToPosition(9); // at the end of the first page
            shadowOf(Looper.getMainLooper()).idle();
            Touch.drag(list, list.getHeight() - 10f, 10f, 10, 16); // pulled up while the network is down
            // The loop spends two real seconds advancing the main looper in 100 ms steps, giving
            // the footer, the request and its failure time to finish.
            long end = System.currentTimeMillis() + 2000; // the footer's slide, the request and its failure
            while (System.currentTimeMillis() < end) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } finally {
            // The list request works again for the retry below, even if the body above threw.
            server.unreachable.remove(messages);
        }
        // The failed load added no rows.
        assertEquals(10, list.getAdapter().getItemCount());
        MineTestSupport.pushPastEnd(list);
        // 20 proves page 2 was asked for again. Had the failed page been skipped, page 3 would
        // hold only rows 21 to 25, giving 15.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** Pulling the class teacher's notices down near their top loads the older page once. */
    @Test
    public void olderClassTeacherNoticesLoadOnce() {
        BackendServer server = BackendServer.pointAppAt(app);
        String uid = Screens.newMember(server, "13888007003", "home12345").getString("uid");
        // Removes class-teacher notices an earlier run left for this uid, so exactly 30 are seeded
        // below.
        server.list("msgClassTeacherNotices").removeIf(n -> uid.equals(((JSONObject) n).getString("memberUid"))); // a run before
        // Seeds 30 unread notices one minute apart, from "09:10:00" at i = 0 to "09:39:00" at i =
        // 29.
        for (int i = 0; i < 30; i++) {
            server.list("msgClassTeacherNotices").add(new JSONObject().fluentPut("memberUid", uid).fluentPut("teacherId", "t2001")
                    .fluentPut("nickName", "张老师").fluentPut("headPortrait", "").fluentPut("content", "第" + i + "条通知")
                    .fluentPut("verifyTime", "2026-11-01 09:" + (10 + i) + ":00").fluentPut("read", false));
        }
        signIn(uid);
        ClassTeacherNotiActivity activity = Robolectric.buildActivity(ClassTeacherNotiActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_teacher_noti);
        // The first load holds 20 of the 30 notices.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0); // near the top
        // Waits for the layout the scroll requested to finish before the drag.
        Screens.waitFor(() -> !list.isLayoutRequested());
        // The drag moves from near the top to near the bottom, pulling the list down.
        Touch.drag(list, 20, list.getHeight() - 20f, 20, 16); // a finger pulls the list down, toward the older notices
        // Waits until the older 10 notices have arrived, giving 30.
        Screens.waitFor(() -> list.getAdapter().getItemCount() >= 30);
        // Keeps the looper running for another real second, so a repeated load would have time to
        // arrive before the count is checked.
        long end = System.currentTimeMillis() + 1000; // time for any further answer to arrive
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Exactly 30 shows the older page was added once. Another copy of it would have pushed the
        // count past 30.
        assertEquals(30, list.getAdapter().getItemCount());
    }

    /** 小红 (100002) likes and comments on a member's post; the member reads her under 收到的赞 and 评论. */
    @Test
    public void anothersLikeAndCommentReachThePostsAuthor() {
        BackendServer server = BackendServer.pointAppAt(app);
        String author = Screens.newMember(server, "13888007001", "home12345").getString("uid");
        // The server's monitor is held while the leftovers are removed and the post is added.
        synchronized (server) { // a run before
            server.list("msgCommunityMessages").removeIf(m -> author.equals(((JSONObject) m).getString("memberUid")));
            for (String list : new String[]{"dynamics", "dynamicThumbs", "dynamicComments"}) {
                // Removes the post, its likes and its comments left by an earlier run, all matched
                // by the id "d-" + uid.
                server.list(list).removeIf(o -> ("d-" + author).equals(((JSONObject) o).getString("dynamicId")));
            }
            // Seeds one post owned by the new member, with a known text to wait for.
            server.list("dynamics").add(new JSONObject().fluentPut("dynamicId", "d-" + author).fluentPut("memberId", author)
                    .fluentPut("dynamicContent", "背完了一百个单词").fluentPut("createDate", "2026-12-12 08:00:00"));
        }
        // Switches to member 100002, who likes and comments on the author's post.
        signIn("100002");
        CommunityDetailActivity post = Robolectric.buildActivity(CommunityDetailActivity.class, new Intent(app,
                CommunityDetailActivity.class).putExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID, "d-" + author)).setup().get();
        Screens.waitFor(() -> shown(post.getWindow().getDecorView(), "背完了一百个单词"));
        Touch.view(post.findViewById(R.id.img_dianzan));
        // Waits until the server has stored exactly one like for the post.
        Screens.waitFor(() -> HomeScreens.count(server, "dynamicThumbs", "dynamicId", "d-" + author) == 1);
        // Advances the clock 600 ms so the comment tap below comes well after the like tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // a tap after the last one
        Touch.view(post.findViewById(R.id.do_comment_tv));
        // The comment tap opened an input dialog; the latest dialog is that one.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.publish_et)).setText("一起加油");
        Touch.text(dialog.getWindow().getDecorView(), "发布");
        // Waits until the server has stored exactly one comment for the post.
        Screens.waitFor(() -> HomeScreens.count(server, "dynamicComments", "dynamicId", "d-" + author) == 1);

        // Signs the author back in, to read what 100002 did.
        signIn(author);
        MessageThumbUpActivity likes = Robolectric.buildActivity(MessageThumbUpActivity.class).setup().get();
        RecyclerView likeList = likes.findViewById(R.id.rcv_comment);
        BackendServer.waitUntil(() -> likeList.getAdapter().getItemCount() == 1);
        // Touch.row finds the row that shows this text.
        View like = Touch.row(likeList, "赞了你的动态");
        assertEquals("小红", ((TextView) like.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("背完了一百个单词", ((TextView) like.findViewById(R.id.tv_dynamic_content)).getText().toString());
        MessageCommentsActivity comments = Robolectric.buildActivity(MessageCommentsActivity.class).setup().get();
        RecyclerView commentList = comments.findViewById(R.id.rcv_comment);
        BackendServer.waitUntil(() -> commentList.getAdapter().getItemCount() == 1);
        Touch.view(Touch.row(commentList, "一起加油").findViewById(R.id.tv_message));
        // Tapping the comment's text opens the author's post, passing its id as the extra.
        assertEquals("d-" + author, shadowOf(comments).getNextStartedActivity().getStringExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID));
    }

    /** Community messages open their post, and a weekly report opens as a card to share. */
    @Test
    public void commentsOpenTheirPostAndWeeklyReportsOpenToShare() {
        BackendServer server = signIn("100001");
        MessageCommentsActivity comments = Robolectric.buildActivity(MessageCommentsActivity.class).setup().get();
        RecyclerView list = comments.findViewById(R.id.rcv_comment);
        // Member 100001 has one seeded community comment.
        BackendServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View comment = row(list, 0);
        assertEquals("谢谢", ((TextView) comment.findViewById(R.id.tv_message)).getText().toString());
        Touch.view(Touch.row(list, "谢谢").findViewById(R.id.tv_message));
        Intent post = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
        // The intent carries the commented post's id, d1.
        assertEquals("d1", post.getStringExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID));
        // the post the reply is on opens with its text
        CommunityDetailActivity page = Robolectric.buildActivity(CommunityDetailActivity.class, post).setup().get();
        View root = page.getWindow().getDecorView();
        // withText is checked for null before isShown, since the text exists only once the post
        // has loaded.
        Screens.waitFor(() -> HomeScreens.withText(root, "今天把会计基础第一章学完了") != null
                && HomeScreens.withText(root, "今天把会计基础第一章学完了").isShown());
        // The post loaded, so the screen is not showing its empty view.
        assertFalse(page.isEmptyViewShow);

        NoticeWeekReportActivity reports = Robolectric.buildActivity(NoticeWeekReportActivity.class).setup().get();
        RecyclerView reportList = reports.findViewById(R.id.notice_sx_rcv);
        BackendServer.waitUntil(() -> reportList.getAdapter().getItemCount() == 2);
        // Opening the reports list marked the first stored report read on the server.
        assertTrue(((JSONObject) server.list("msgWeekReports").get(0)).getBooleanValue("read")); // read now
        // Taps the share icon on the report row that contains this text.
        Touch.view(Touch.row(reportList, "最晚奋战到").findViewById(R.id.iv_share));
        Intent share = shadowOf(reports).getNextStartedActivity();
        assertEquals(WeekReportActivity.class.getName(), share.getComponent().getClassName());

        WeekReportActivity card = Robolectric.buildActivity(WeekReportActivity.class, share).setup().get();
        // The card's figures come from the report passed in the share intent.
        assertEquals("40道", ((TextView) card.findViewById(R.id.tv_exercise_sum)).getText().toString());
        assertEquals("85%", ((TextView) card.findViewById(R.id.tv_correct_rate)).getText().toString());
        assertEquals("2科", ((TextView) card.findViewById(R.id.tv_subject_sum)).getText().toString());
    }

    /** A member with no notices, or no weekly reports, reads 暂无数据 under the title, not a blank page. */
    @Test
    public void noNoticesAndNoReportsSaySo() {
        // Signs in a member with no seeded notices and no weekly reports.
        HomeScreens.signedIn(BackendServer.pointAppAt(app), app);
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(app, NoticeActivity.class).putExtra("noticeType", "1")).setup().get();
        NoticeWeekReportActivity reports = Robolectric.buildActivity(NoticeWeekReportActivity.class).setup().get();
        // Both screens are BaseActivity, so one loop checks the empty view of each.
        for (sx.map.com.ui.base.BaseActivity screen : new sx.map.com.ui.base.BaseActivity[]{notices, reports}) {
            // Waits for the empty flag and for layout to settle, so the empty view has a measured
            // height.
            Screens.waitFor(() -> screen.isEmptyViewShow && !screen.getWindow().getDecorView().isLayoutRequested());
            View empty = HomeScreens.withText(screen.getWindow().getDecorView(), "暂无数据", true);
            // The screen's class name is the failure message, naming the screen that failed. The
            // height check rules out an empty view that is shown but has zero height.
            assertTrue(screen.getClass().getSimpleName(), empty != null && empty.isShown() && empty.getHeight() > 0);
        }
    }

    /**
     * Returns true only when a view with this text exists and isShown holds, meaning it and all of
     * its parents are visible.
     */
    private static boolean shown(View root, String text) {
        View found = HomeScreens.withText(root, text, true);
        return found != null && found.isShown();
    }
}
