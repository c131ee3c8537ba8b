package sx.map.com.ui.mainPage.study;

import sx.map.com.Touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sx.map.com.R;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.study.course.CourseActivity;

/** The study tab shows the plan and all courses of the current major, and a course opens its page. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StudyScreens.signIn(BackendServer.pointAppAt(app), app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studyTabListsTheCoursesOfTheMajor() {
        MainActivity main = StudyScreens.studyTab();
        StudyFragment study = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                study = (StudyFragment) f;
            }
        }
        assertNotNull(study);
        View root = study.requireView();
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        // the student has a study plan, so: plan courses, all courses, extra classes
        Screens.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("计划课程", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("全部课程", String.valueOf(tabs.getTabAt(1).getText()));
        // the plan tab: the major's next exam days as the server has them, today's class of the plan
        // with its time, the plan's course (further down the list)
        com.alibaba.fastjson.JSONArray days = BackendServer.get().list("examTerms").getJSONObject(0).getJSONArray("timePoints");
        String exam = day(days.getJSONObject(0).getIntValue("dayOffset"), "yyyy/MM/dd") + "-" + day(days.getJSONObject(days.size() - 1).getIntValue("dayOffset"), "dd");
        Screens.waitFor(() -> StudyScreens.shows(root, "最近考期：" + exam)
                && StudyScreens.shows(root, "19:00:00 - 21:00:00") && shownList(root).getAdapter().getItemCount() > 4);
        assertNotNull(courseRow(shownList(root), "古代汉语"));
        org.junit.Assert.assertFalse(StudyScreens.shows(root, "还剩：0天"));
        sx.map.com.ui.study.exercises.ExamsSession.assertLabelled(root);
        // the tabs are rebuilt each time the major's plan arrives, which shows the first tab again
        Screens.waitFor(() -> {
            TabLayout.Tab all = tabs.getTabAt(1);
            if (all != null && !all.isSelected()) all.select();
            androidx.viewpager.widget.ViewPager pages = root.findViewById(R.id.view_pager);
            pages.computeScroll(); // the frames drawn while the pages slide to the tab
            return all != null && all.isSelected() && pages.getScrollX() == pages.getWidth()
                    && shownList(root).getAdapter().getItemCount() > 5;
        });
        RecyclerView all = shownList(root);
        assertNotNull(courseRow(all, "写作"));
        View ancient = courseRow(all, "古代汉语");
        assertNotNull(ancient);
        // the course's card: its picture, tags and name, with no blank line or empty box among them
        org.junit.Assert.assertFalse(StudyScreens.texts(ancient).toString(), StudyScreens.texts(ancient).contains(""));
        org.junit.Assert.assertFalse(ancient.findViewById(R.id.iv_add).isShown());
        assertTrue(ancient.findViewById(R.id.tv_title).getTop() < ancient.findViewById(R.id.tag_text_list).getTop()); // the name heads its tags

        View course = courseRow(all, "现代文学史");
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        sx.map.com.Touch.view(course.findViewById(R.id.tv_title)); // a finger on the course's name
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A major picked on the study tab is the one the mine tab's major card shows. */
    @Test
    public void aMajorPickedOnTheStudyTabShowsOnTheMineTab() {
        BackendServer server = BackendServer.pointAppAt(app);
        com.alibaba.fastjson.JSONObject second = StudyScreens.secondMajor(server); // for this test only
        try {
            StudyScreens.signIn(server, app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Touch.view(main.findViewById(R.id.layout_tab_mine));
            sx.map.com.ui.mainPage.MineFragment mine = fragment(main, sx.map.com.ui.mainPage.MineFragment.class);
            android.widget.TextView card = mine.requireView().findViewById(R.id.tv_major_name);
            Screens.waitFor(() -> card.getText().toString().contains("汉语言文学"));

            Touch.view(main.findViewById(R.id.layout_tab_study));
            StudyFragment study = fragment(main, StudyFragment.class);
            View selector = study.requireView().findViewById(R.id.major_selector);
            Screens.waitFor(selector::hasOnClickListeners);
            Touch.view(selector);
            View picked = null;
            for (android.widget.TextView name : textViews(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
                if (name.getText().toString().contains("会计学")) picked = name;
            }
            Touch.view(picked);

            Touch.view(main.findViewById(R.id.layout_tab_mine));
            Screens.waitFor(() -> card.getText().toString().contains("会计学"));
        } finally {
            server.data.getJSONObject("mineProfessions").getJSONArray("100001").remove(second);
        }
    }

    /** A pull-down whose majors fail to come stops its spinner; the next pull-down, answered, loads the tab again. */
    @Test
    public void aFailedPullDownStopsItsSpinner() {
        BackendServer server = BackendServer.get();
        MainActivity main = StudyScreens.studyTab();
        View root = fragment(main, StudyFragment.class).requireView();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = root.findViewById(R.id.swipe_refresh_layout);
        Screens.waitFor(() -> !refresh.isRefreshing() && StudyScreens.shows(root, "今日直播课"));
        String majors = "sapp/sapp-api/center/getProfessionWithStudyByMemberNew";
        server.unreachable.add(majors);
        try {
            Touch.pullDown(root.findViewById(R.id.top_list_view));
            assertTrue(refresh.isRefreshing());
            spinnerInPlace(refresh);
            Screens.waitFor(() -> !refresh.isRefreshing());
            server.unreachable.remove(majors);
            androidx.viewpager.widget.ViewPager pages = root.findViewById(R.id.view_pager);
            Object tabsBefore = pages.getAdapter();
            Touch.pullDown(root.findViewById(R.id.top_list_view));
            assertTrue(refresh.isRefreshing());
            spinnerInPlace(refresh);
            // the majors come: the tabs are built anew and load
            Screens.waitFor(() -> pages.getAdapter() != tabsBefore && !refresh.isRefreshing() && StudyScreens.shows(root, "今日直播课"));
        } finally {
            server.unreachable.remove(majors);
        }
    }

    /** The pulled spinner slides into place; the end of its slide, told as its last frame is drawn (no frame is drawn here), starts the reload. */
    private static void spinnerInPlace(androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(refresh.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    private static String day(int offset, String pattern) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(c.getTime());
    }

    /** A member just registered, with no major, finds the study tab's empty view, not a blank page. */
    @Test
    public void aNewMemberSeesTheEmptyView() {
        BackendServer server = BackendServer.get();
        Screens.signIn(server, app, Screens.newMember(server, "13955550002", "new123456"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Touch.text(main.getWindow().getDecorView(), "学习");
            View root = fragment(main, StudyFragment.class).requireView();
            Screens.waitFor(() -> root.findViewById(R.id.empty_view).isShown() && StudyScreens.shows(root, "暂无数据"));
        } finally {
            sx.map.com.app.ProfessionManager.getInstance().clear(); // her empty list of majors is no other test's
        }
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static java.util.List<android.widget.TextView> textViews(View root) {
        java.util.List<android.widget.TextView> out = new java.util.ArrayList<>();
        if (root instanceof android.widget.TextView) out.add((android.widget.TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(textViews(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The list of the tab shown. */
    private static RecyclerView shownList(View root) {
        androidx.viewpager.widget.ViewPager pages = root.findViewById(R.id.view_pager);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        return page.requireView().findViewById(R.id.recycler_view);
    }

    /**
     * The row of a course list with exactly the text (a row of today's classes names the course too),
     * scrolled to the list's top as the user scrolls to it; null if none.
     */
    private static View courseRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            BackendServer.waitUntil(() -> !list.isLayoutRequested() && list.getLayoutManager().findViewByPosition(position) != null);
            View row = list.getLayoutManager().findViewByPosition(position);
            if (StudyScreens.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }
}
