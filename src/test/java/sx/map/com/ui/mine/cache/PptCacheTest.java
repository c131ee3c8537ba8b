package sx.map.com.ui.mine.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mine.cache.activity.MyPPTCacheActivity;

/** The courseware cached for a course is listed, and deleting it removes the row and the file. */
@RunWith(RobolectricTestRunner.class)
public class PptCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StudyScreens.signIn(BackendServer.pointAppAt(app), app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FileInfo cached(String name) throws IOException {
        return cached("kejian", "古代汉语", name);
    }

    private FileInfo cached(String classy, String subject, String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        FileInfo info = new FileInfo();
        info.setClassy(classy);
        info.setSubject(subject);
        info.setFileName(name);
        info.setFilePath(file.getAbsolutePath());
        info.setDownloadUrl("courseware/201/" + name);
        info.setState(4);
        new FileInfoDao(app).addOrUpdate(info);
        return info;
    }

    /** Each tab of 我的缓存, picked above its page, lists all its courses, down the tab's height (each list was 120 px high: one course showed). */
    @Test
    public void eachCacheTabListsAllItsCourses() throws IOException {
        new FileInfoDao(app).clearTable(); // the app's database outlives a test: earlier tests' downloads are not this one's
        String[][] tabs = {{"视频", "record_course"}, {"学习资料", "materials"}, {"课件", "kejian"}};
        for (String[] tab : tabs) {
            cached(tab[1], "古代汉语", tab[1] + "-1.pdf");
            cached(tab[1], "现代文学史", tab[1] + "-2.pdf");
        }
        sx.map.com.ui.mine.cache.activity.MyCacheActivity cache = StudyScreens.open(StudyScreens.studyTab(), "我的缓存", sx.map.com.ui.mine.cache.activity.MyCacheActivity.class);
        androidx.viewpager.widget.ViewPager pages = cache.findViewById(R.id.vp_cache);
        assertTrue(cache.findViewById(R.id.tab_layout_cache).getBottom() <= pages.getTop()); // the tabs above their pages
        for (String[] tab : tabs) {
            sx.map.com.Touch.text(cache.getWindow().getDecorView(), tab[0]);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            pages.computeScroll(); // the frame drawn after the slide puts the page in sight
            View page = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).requireView();
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rcv_my_cache);
            Screens.waitFor(() -> StudyScreens.shows(page, "古代汉语") && StudyScreens.shows(page, "现代文学史"));
            // both rows are whole in sight at once, not the second under the first one's lower edge
            assertTrue(tab[0], list.getChildCount() == 2 && list.getChildAt(1).getBottom() <= list.getHeight());
        }
    }

    @Test
    public void cachedCoursewareIsListedAndDeleted() throws IOException {
        new FileInfoDao(app).clearTable(); // the app's database outlives a test: earlier tests' downloads are not this one's
        FileInfo lesson = cached("第一讲讲义.pdf");
        Intent intent = new Intent(app, MyPPTCacheActivity.class).putExtra("subject", "古代汉语");
        MyPPTCacheActivity page = Robolectric.buildActivity(MyPPTCacheActivity.class, intent).setup().get();
        View root = page.findViewById(R.id.rcv_ppt_cache);
        Screens.waitFor(() -> StudyScreens.shows(root, "第一讲讲义.pdf"));
        Screens.assertNoPlaceholder(root);

        // 编辑, 全选, 删除 as the user taps them
        sx.map.com.Touch.view(page.getTitleBar().getRightCustomView());
        sx.map.com.Touch.view(page.findViewById(R.id.cb_select_all));
        Screens.waitFor(() -> "1".contentEquals(((android.widget.TextView) page.findViewById(R.id.tv_select_count)).getText()));
        // a tap on the row takes it out of the selection and another puts it back
        sx.map.com.Touch.text(root, "第一讲讲义.pdf");
        Screens.waitFor(() -> page.findViewById(R.id.tv_select_count).getVisibility() == View.GONE);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // taps a second apart
        sx.map.com.Touch.text(root, "第一讲讲义.pdf");
        Screens.waitFor(() -> page.findViewById(R.id.tv_select_count).isShown());
        sx.map.com.Touch.text(root, "删除");
        sx.map.com.Touch.view(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_right));
        Screens.waitFor(() -> !StudyScreens.shows(root, "第一讲讲义.pdf"));
        assertTrue(new FileInfoDao(app).getSpecificSubjectPPT("古代汉语").isEmpty());
        assertFalse(new File(lesson.getFilePath()).exists());
    }

    /** A cached material's row reads its name over its state, with no blank line between (the row held a text nothing fills). */
    @Test
    public void aCachedMaterialRowHasNoBlankLine() throws IOException {
        new FileInfoDao(app).clearTable(); // the app's database outlives a test: earlier tests' downloads are not this one's
        cached("materials", "古代汉语", "古代汉语讲义.pdf");
        Intent intent = new Intent(app, sx.map.com.ui.mine.cache.activity.MyMaterialsCacheActivity.class).putExtra("subject", "古代汉语");
        android.app.Activity page = Robolectric.buildActivity(sx.map.com.ui.mine.cache.activity.MyMaterialsCacheActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.rcv_learn_materials_detail);
        Screens.waitFor(() -> StudyScreens.shows(list, "古代汉语讲义.pdf"));
        java.util.List<View> texts = new java.util.ArrayList<>();
        collectShownTexts(list.getChildAt(0), texts);
        for (View text : texts) {
            assertFalse(text.getResources().getResourceEntryName(text.getId()) + " is blank", ((android.widget.TextView) text).getText().toString().trim().isEmpty());
        }
    }

    private static void collectShownTexts(View view, java.util.List<View> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) texts.add(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collectShownTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** From the Study tab's 我的缓存 → 课件, a cached handout opens in the PDF viewer once the user allows reading the storage. */
    @Test
    public void aCachedHandoutOpensOnceStorageIsAllowed() throws IOException {
        new FileInfoDao(app).clearTable(); // the app's database outlives a test: earlier tests' downloads are not this one's
        cached("第一讲讲义.pdf");
        sx.map.com.ui.mine.cache.activity.MyCacheActivity cache = StudyScreens.open(StudyScreens.studyTab(), "我的缓存", sx.map.com.ui.mine.cache.activity.MyCacheActivity.class);
        View root = cache.getWindow().getDecorView();
        sx.map.com.Touch.text(root, "课件");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        cache.findViewById(R.id.vp_cache).computeScroll(); // the frame drawn after the slide puts the 课件 page in sight
        Screens.waitFor(() -> StudyScreens.shows(root, "古代汉语"));
        sx.map.com.Touch.text(root, "古代汉语");
        Intent next = shadowOf(cache).getNextStartedActivity();
        MyPPTCacheActivity page = Robolectric.buildActivity(MyPPTCacheActivity.class, next).setup().get();
        View list = page.getWindow().getDecorView();
        Screens.waitFor(() -> StudyScreens.shows(list, "第一讲讲义.pdf"));
        sx.map.com.Touch.text(list, "第一讲讲义.pdf");
        // the screen asks to read the storage, and the user allows it
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        org.junit.Assert.assertNotNull(asked);
        org.junit.Assert.assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent pdf = shadowOf(page).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing opened", pdf);
        org.junit.Assert.assertEquals(sx.map.com.ui.study.exercises.activity.PdfActivity.class.getName(), pdf.getComponent().getClassName());
    }
}
