package sx.map.com.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sx.map.com.ui.home.HomeScreens.click;
import static sx.map.com.ui.home.HomeScreens.has;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.ImageSelectorActivity;
import sx.map.com.ui.community.activity.PreviewActivity;
import sx.map.com.ui.community.activity.PublishActivity;
import sx.map.com.ui.community.activity.TopicSquareActivity;
import sx.map.com.ui.community.fragment.DynamicListFragment;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.CommunityFragment;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.view.ShareUrlDialog;

/** The community tab: the three feeds and the topic strip, liking and sharing a post, publishing one with the buttons above its emoji panel. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String me;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        me = HomeScreens.signedIn(server, app).getString("uid");
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openCommunity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the start shows the home tab after 500 ms
        Touch.view(main.findViewById(R.id.layout_tab_community));
        Screens.waitFor(() -> community(main) != null && community(main).getView() != null);
        return main;
    }

    private static CommunityFragment community(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                return (CommunityFragment) f;
            }
        }
        return null;
    }

    /** Whether a fragment of that kind is shown by this manager or by one of its fragments' (a feed shows its dialogs). */
    private static boolean shows(androidx.fragment.app.FragmentManager manager, Class<?> kind) {
        for (Fragment f : manager.getFragments()) {
            if (kind.isInstance(f) || (f.isAdded() && shows(f.getChildFragmentManager(), kind))) {
                return true;
            }
        }
        return false;
    }

    /** The posts of the feed of that type (1 essence, 2 newest, 3 followed), once it is shown. */
    private static RecyclerView feed(MainActivity main, int type) {
        for (Fragment f : community(main).getChildFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment && f.getArguments() != null
                    && f.getArguments().getInt(DynamicListFragment.TYPE_KEY) == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_kind);
            }
        }
        return null;
    }

    private static int rows(MainActivity main, int type) {
        RecyclerView list = feed(main, type);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsTheFeedsAndTheTopics() {
        MainActivity main = openCommunity();
        Screens.waitFor(() -> rows(main, 2) >= 3); // the newest feed is the page shown first
        // its last post comes whole into sight under the folded bar
        RecyclerView newest = feed(main, 2);
        newest.scrollToPosition(newest.getAdapter().getItemCount() - 1);
        ((com.google.android.material.appbar.AppBarLayout) community(main).getView().findViewById(R.id.appbar_layout)).setExpanded(false, false);
        Screens.waitFor(() -> !newest.isLayoutRequested() && newest.getChildCount() > 0);
        View last = newest.getChildAt(newest.getChildCount() - 1);
        View page = community(main).getView();
        int[] row = new int[2], shown = new int[2];
        last.getLocationInWindow(row);
        page.getLocationInWindow(shown);
        assertTrue(row[1] + last.getHeight() <= shown[1] + page.getHeight());
        com.google.android.material.tabs.TabLayout tabs = community(main).getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select(); // a feed loads when its page is shown
        Screens.waitFor(() -> rows(main, 1) == 1);
        assertTrue(StudyScreens.rowTexts(feed(main, 1)).contains("精华")); // the essence post's badge has its word
        tabs.getTabAt(2).select();
        Screens.waitFor(() -> rows(main, 3) == 0);
        RecyclerView topics = community(main).getView().findViewById(R.id.rcv_topic_square);
        Screens.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 3);
        // the strip shows its topics side by side: the second starts inside the screen, beside the first
        Screens.waitFor(() -> topics.getChildCount() > 1);
        assertTrue(topics.getChildAt(1).getLeft() < topics.getWidth());
    }

    /** A failed 关注 page reads 加载失败 at its top, in the window under the unfolded header; 点击重试 loads it once the server answers. */
    @Test
    public void theFailedFollowedPageIsLoadedAgainOnRetry() {
        String followed = "community/community-api/dynamic/queryMyFollowedDynamic";
        server.list("follows").add(new com.alibaba.fastjson.JSONObject().fluentPut("memberId", me).fluentPut("followId", "100002"));
        server.unreachable.add(followed);
        try {
            MainActivity main = openCommunity();
            com.google.android.material.tabs.TabLayout tabs = community(main).getView().findViewById(R.id.tab_layout);
            Touch.view(tabs.getTabAt(2).view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            community(main).getView().findViewById(R.id.community_page).computeScroll(); // the frame drawn after the slide puts the 关注 page in sight
            Screens.waitFor(() -> feed(main, 3) != null && Screens.shows((View) feed(main, 3).getParent().getParent(), "加载失败"));
            server.unreachable.remove(followed);
            View retry = ((View) feed(main, 3).getParent().getParent()).findViewById(R.id.empty_button);
            View page = community(main).getView();
            int[] at = new int[2], shown = new int[2];
            retry.getLocationInWindow(at);
            page.getLocationInWindow(shown);
            assertTrue(at[1] + retry.getHeight() <= shown[1] + page.getHeight()); // in sight under the unfolded header
            Touch.text(feed(main, 3), "点击重试");
            Screens.waitFor(() -> rows(main, 3) > 0 && feed(main, 3).isShown());
        } finally {
            server.unreachable.remove(followed);
        }
    }

    /** A next page that fails to load leaves the posts shown, and the next push loads that page. */
    @Test
    public void aFailedNextPageKeepsThePostsShown() {
        String newest = "community/community-api/dynamic/queryDynamicList";
        java.util.List<com.alibaba.fastjson.JSONObject> added = new java.util.ArrayList<>();
        for (int i = 1; server.list("dynamics").size() < 12; i++) { // a full first page and a short second
            com.alibaba.fastjson.JSONObject post = new com.alibaba.fastjson.JSONObject().fluentPut("dynamicId", "n" + i)
                    .fluentPut("memberId", "100002").fluentPut("dynamicContent", "复习第" + i + "章")
                    .fluentPut("createDate", "2026-11-0" + i + " 08:00:00").fluentPut("essence", false)
                    .fluentPut("pictureList", new com.alibaba.fastjson.JSONArray());
            server.list("dynamics").add(post);
            added.add(post);
        }
        try {
            MainActivity main = openCommunity();
            Screens.waitFor(() -> rows(main, 2) == 10);
            RecyclerView list = feed(main, 2);
            com.scwang.smartrefresh.layout.SmartRefreshLayout pull = (com.scwang.smartrefresh.layout.SmartRefreshLayout) list.getParent();
            ((com.google.android.material.appbar.AppBarLayout) community(main).getView().findViewById(R.id.appbar_layout)).setExpanded(false, false);
            list.scrollToPosition(9);
            Screens.waitFor(() -> !list.isLayoutRequested() && !list.canScrollVertically(1));
            server.unreachable.add(newest);
            Touch.drag(list, list.getHeight() - 10f, 10f, 10, 16);
            assertTrue(pull.isLoading());
            Screens.waitFor(() -> !pull.isLoading());
            server.unreachable.remove(newest);
            assertEquals(10, rows(main, 2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the footer slides back
            Touch.drag(list, list.getHeight() - 10f, 10f, 10, 16);
            Screens.waitFor(() -> rows(main, 2) == Math.min(server.list("dynamics").size(), 20));
        } finally {
            server.unreachable.remove(newest);
            server.list("dynamics").removeAll(added);
        }
    }

    @Test
    public void likesAndSharesAPost() {
        MainActivity main = openCommunity();
        Screens.waitFor(() -> rows(main, 2) >= 3);
        View post = Touch.row(feed(main, 2), "错题本真的很有用");
        assertNotNull(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.follow_tv).getVisibility()); // a fellow student's post
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // seconds after the tab's tap
        Touch.view(post.findViewById(R.id.dian_zan_img)); // the heart
        Screens.waitFor(() -> has(server, "dynamicThumbs", "dynamicId", "d2", "memberId", me));

        // the answer redraws the row: touch the share of the row shown now
        Screens.waitFor(() -> !feed(main, 2).isAnimating());
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.view(Touch.row(feed(main, 2), "错题本真的很有用").findViewById(R.id.share_num)); // the share count beside its picture
        Screens.waitFor(() -> shows(main.getSupportFragmentManager(), ShareUrlDialog.class));
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(share.findViewById(R.id.ll_wechat));
        Screens.assertLabelled(share.getWindow().getDecorView()); // its close has its picture
    }

    /** A finger on a post's right side, level with its 关注, opens the post and follows no one. */
    @Test
    public void aTouchBesideTheFollowButtonOpensThePost() {
        MainActivity main = openCommunity();
        Screens.waitFor(() -> rows(main, 2) >= 3);
        View post = Touch.row(feed(main, 2), "错题本真的很有用");
        int[] row = new int[2], follow = new int[2];
        post.getLocationInWindow(row);
        post.findViewById(R.id.follow_tv).getLocationInWindow(follow);
        float x = row[0] + post.getWidth() - 10, y = follow[1] + post.findViewById(R.id.follow_tv).getHeight() / 2f;
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // seconds after the tab's tap
        long down = android.os.SystemClock.uptimeMillis();
        post.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        post.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screens.started(main, sx.map.com.ui.community.activity.CommunityDetailActivity.class));
        assertEquals(0, HomeScreens.count(server, "follows", "memberId", me));
    }

    @Test
    public void publishesAPostAndRefusesAnEmptyOne() throws Exception {
        MainActivity main = openCommunity();
        Screens.waitFor(SessionManager::canPublishDynamic);
        click(community(main).getView().findViewById(R.id.fl_publish));
        PublishActivity publish = Screens.follow(main, PublishActivity.class);
        Screens.waitFor(() -> publish.findViewById(R.id.tv_publish) != null);
        assertFalse(publish.findViewById(R.id.iv_topic_delete).isShown()); // no topic chosen: no topic bar, no delete
        int[] back = new int[2], text = new int[2];
        publish.findViewById(R.id.iv_back).getLocationInWindow(back);
        publish.findViewById(R.id.et_emotion).getLocationInWindow(text);
        assertTrue(back[1] + publish.findViewById(R.id.iv_back).getHeight() <= text[1]); // the back arrow tops the screen, above the text
        // the smiley opens the emoji panel below the buttons
        Touch.view(publish.findViewById(R.id.iv_emotion));
        assertTrue(publish.findViewById(R.id.vp_emotionview_layout).isShown());
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.text(publish.getWindow().getDecorView(), "#话题");
        assertNotNull(Screens.started(publish, TopicSquareActivity.class));
        // adding a photo offers the album, the camera and cancel
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(publish.findViewById(R.id.iv_photo));
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        for (String row : new String[]{"从相册选择", "拍照"}) {
            assertNotNull(HomeScreens.withText(popup.getContentView(), row, true));
        }
        Screens.assertLabelled(popup.getContentView());
        Screens.assertLabelled(publish.getWindow().getDecorView());
        click(HomeScreens.withText(popup.getContentView(), "取消", true));
        assertFalse(popup.isShowing());
        // the album labels a photo taken just now 今天
        takePhoto();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(publish.findViewById(R.id.iv_photo));
        Touch.text(popup.getContentView(), "从相册选择");
        ImageSelectorActivity album = Screens.follow(publish, ImageSelectorActivity.class);
        TextView date = album.findViewById(R.id.tv_time);
        Screens.waitFor(() -> "今天".contentEquals(date.getText()));
        // picking the photo (its ring) dims it under its mask
        RecyclerView photos = album.findViewById(R.id.rv_image);
        Touch.view(photos.getChildAt(0).findViewById(R.id.iv_select));
        View mask = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_masking);
        assertTrue(mask.isShown() && mask.getAlpha() == 0.5f);
        // a touch on the photo opens it large, its place among the album's photos above it
        Touch.view(((RecyclerView) album.findViewById(R.id.rv_image)).getChildAt(0));
        PreviewActivity large = Screens.follow(album, PreviewActivity.class);
        assertTrue(((TextView) large.findViewById(R.id.tv_indicator)).getText().toString().startsWith("1/"));

        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(publish.getWindow().getDecorView(), "发布");
        assertTrue(HomeScreens.toastShows("发布内容不能为空！"));
        assertEquals(0, HomeScreens.count(server, "dynamics", "memberId", me));

        EditText content = publish.findViewById(R.id.et_emotion);
        assertEquals("分享你的学习心得吧", content.getHint().toString());
        content.setText("今天背了50个单词");
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(publish.getWindow().getDecorView(), "发布");
        Screens.waitFor(() -> HomeScreens.count(server, "dynamics", "memberId", me) == 1);
        Screens.waitFor(publish::isFinishing);
        assertTrue(has(server, "dynamics", "memberId", me, "dynamicContent", "今天背了50个单词"));
    }

    /** A photo taken just now, as the album finds it. */
    private void takePhoto() throws Exception {
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        photo.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
        android.net.Uri taken = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (android.database.Cursor stored = app.getContentResolver().query(taken, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            stored.moveToFirst();
            java.io.File file = new java.io.File(stored.getString(0)); // the camera writes it where the media store says
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
    }

    /** 从相册选择 asks for the storage; once granted the album opens, and a photo shown large there outlives a turn of the phone. */
    @Test
    public void theAlbumOpensOnceStorageIsGrantedAndItsLargePhotoOutlivesATurn() throws Exception {
        takePhoto();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.view(publish.findViewById(R.id.iv_photo));
        Touch.text(shadowOf(app).getLatestPopupWindow().getContentView(), "从相册选择");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(publish).getLastRequestedPermission();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the person allows it
        publish.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        ImageSelectorActivity album = Screens.follow(publish, ImageSelectorActivity.class);
        RecyclerView photos = album.findViewById(R.id.rv_image);
        Screens.waitFor(() -> photos.getChildCount() > 0);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(photos.getChildAt(0));
        org.robolectric.android.controller.ActivityController<PreviewActivity> large =
                Robolectric.buildActivity(PreviewActivity.class, Screens.started(album, PreviewActivity.class)).setup();
        large.recreate(); // the phone turns
        assertEquals("1/1", ((TextView) large.get().findViewById(R.id.tv_indicator)).getText().toString());
        Touch.text(large.get().getWindow().getDecorView(), "完成");
        assertTrue(large.get().isFinishing());
    }

    /** A post being written with one photo picked from the album, once its photos are laid out. */
    private PublishActivity newPostWith(java.io.File photo) {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                new android.content.Intent(app, PublishActivity.class).putExtra("image_path", photo.getPath())).setup().get();
        RecyclerView photos = publish.findViewById(R.id.rv_photos);
        Screens.waitFor(() -> photos.getChildCount() > 0 && !photos.isLayoutRequested());
        return publish;
    }

    /** A photo of the post opens large, under it its 删除, which takes it out of the post. */
    @Test
    public void aPhotoOfThePostOpensLargeAndItsDeleteTakesItOut() throws Exception {
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        PublishActivity publish = newPostWith(photo);
        RecyclerView photos = publish.findViewById(R.id.rv_photos);
        Touch.view(photos.getChildAt(0).findViewById(R.id.iv_image));
        sx.map.com.ui.community.activity.BigPhotoActivity large = Screens.follow(publish, sx.map.com.ui.community.activity.BigPhotoActivity.class);
        Touch.text(large.getWindow().getDecorView(), "删除");
        assertTrue(large.isFinishing()); // its only photo gone
        assertEquals(java.util.Collections.singletonList(photo.getPath()),
                shadowOf(large).getResultIntent().getSerializableExtra(sx.map.com.ui.community.activity.BigPhotoActivity.KEY_DELETE_URL));
    }

    /** A PNG file of that size, padded after its end so that its upload takes longer. */
    private static java.io.File photo(int width, int height, int padding) throws Exception {
        java.io.File file = java.io.File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file, true)) {
            out.write(new byte[padding]);
        }
        return file;
    }

    /** A post with two photos goes out with each photo's size beside its own URL, though the second one's upload ends first. */
    @Test
    public void aPostsPhotosGoOutEachWithItsOwnSize() throws Exception {
        java.io.File big = photo(30, 20, 8 << 20), small = photo(20, 30, 0);
        long[] lengths = {big.length(), small.length()}; // the photo passed in is deleted once posted
        SharedPrefsUtils.savePublishUrls(app, java.util.Collections.singletonList(big.getPath())); // a draft's photo comes first
        PublishActivity publish = newPostWith(small);
        Screens.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(publish, "uploadAdmission") != null);
        ((EditText) publish.findViewById(R.id.et_emotion)).setText("两张照片");
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(publish.getWindow().getDecorView(), "发布");
        Screens.waitFor(() -> HomeScreens.count(server, "dynamics", "memberId", me) == 1);
        com.alibaba.fastjson.JSONArray pictures = server.list("dynamics").getJSONObject(0).getJSONArray("pictureList");
        assertEquals(2, pictures.size());
        for (int i = 0; i < 2; i++) {
            com.alibaba.fastjson.JSONObject picture = pictures.getJSONObject(i);
            assertEquals(i == 0 ? "30" : "20", picture.getString("width"));
            try (java.io.InputStream stored = new java.net.URL(picture.getString("url")).openStream()) {
                assertEquals(lengths[i], stored.readAllBytes().length); // the URL holds that photo
            }
        }
        Screens.waitFor(publish::isFinishing);
        assertTrue(HomeScreens.toastShows("发布成功"));
    }

    /** A post whose draft photo is gone from the phone says that its upload failed. */
    @Test
    public void aPhotoThatFailsToUploadIsSaid() throws Exception {
        java.io.File gone = photo(30, 20, 0), small = photo(20, 30, 0);
        SharedPrefsUtils.savePublishUrls(app, java.util.Collections.singletonList(gone.getPath()));
        assertTrue(gone.delete());
        PublishActivity publish = newPostWith(small);
        Screens.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(publish, "uploadAdmission") != null);
        ((EditText) publish.findViewById(R.id.et_emotion)).setText("一张照片");
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.text(publish.getWindow().getDecorView(), "发布");
        Screens.waitFor(() -> HomeScreens.toastShows("上传图片失败，请检查网络"));
        assertEquals(0, HomeScreens.count(server, "dynamics", "memberId", me));
    }

    /** A photo shown large outlives a turn of the phone, and its 删除 then still takes it out of the post. */
    @Test
    public void aPhotoShownLargeOutlivesATurnOfThePhone() throws Exception {
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        PublishActivity publish = newPostWith(photo);
        RecyclerView photos = publish.findViewById(R.id.rv_photos);
        int shown = photos.getAdapter().getItemCount();
        Touch.view(photos.getChildAt(0).findViewById(R.id.iv_image));
        org.robolectric.android.controller.ActivityController<sx.map.com.ui.community.activity.BigPhotoActivity> large =
                Robolectric.buildActivity(sx.map.com.ui.community.activity.BigPhotoActivity.class,
                        Screens.started(publish, sx.map.com.ui.community.activity.BigPhotoActivity.class)).setup();
        large.recreate(); // the phone turns
        Touch.text(large.get().getWindow().getDecorView(), "删除");
        assertTrue(large.get().isFinishing());
        assertTrue(photos.getAdapter().getItemCount() < shown); // the photo is gone from the post
    }
}
