/*
 * Robolectric tests for BaseActivity, BaseFragment and the H5 host. WebviewActivity.start is
 * checked by catching the intent it starts and building the activity from that intent. A fixed
 * list of screens is built one by one to check that each shows a non-blank title. Two nested test
 * subclasses cover the rest. RightActionActivity reads a "bar" extra to decide whether a title bar
 * is shown and counts onRightClick calls. OtherNamesFragment records its hook calls in order, and
 * RightActionActivity also serves as its host.
 */
package sx.map.com.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.helpCenter.activity.HelpCenterActivity;
import sx.map.com.ui.login.unregister.UnregisterWarningActivity;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.cache.activity.MyCacheActivity;
import sx.map.com.ui.mine.examCenter.activity.ExamCenterActivity;
import sx.map.com.ui.mine.learnRecord.activity.LearnRecordActivity;
import sx.map.com.ui.mine.plan.PlanActivity;
import sx.map.com.ui.mine.welfare.WelfareActivity;
import sx.map.com.ui.study.exam.ExamPaperListActivity;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

/** The base screens: title bar wiring of BaseActivity, the H5 host, and BaseFragment's hook names. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @After
    public void idle() {
        // Drains the main looper so work posted by a test runs before the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An H5 page opens in WebviewActivity with its title in the bar; the bar's back button closes it. */
    @Test
    public void webPageOpensUnderTheTitleAndBackCloses() {
        // Called with the application context; the activity is not launched here, only its intent
        // is recorded.
        WebviewActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example/lecturer", "讲师");
        // Reads back the intent start() issued, so the URL and title travel only through its
        // extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());

        // setup() drives the activity to resumed, after which the title and the loaded URL come
        // from the intent above.
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        CommonLinearTitleBar bar = activity.getTitleBar();
        assertEquals("讲师", bar.getCenterTextView().getText().toString());
        WebView web = activity.findViewById(R.id.base_web_view);
        assertEquals("https://h5.example/lecturer", shadowOf(web).getLastLoadedUrl());

        // The title bar's left button is wired to finish the screen.
        activity.findViewById(R.id.title_bar_left_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Screens whose code sets no title show the one of their layout, not a blank bar. */
    @Test
    public void screensWithoutTitleCodeShowTheirLayoutsTitle() {
        // One sign-in covers the whole loop; each screen below is built, checked and finished in
        // turn.
        MineTestSupport.signIn("100001");
        for (Class<? extends BaseActivity> screen : List.of(HelpCenterActivity.class, MyCacheActivity.class,
                LearnRecordActivity.class, PlanActivity.class, ExamPaperListActivity.class, ExamCenterActivity.class,
                WelfareActivity.class, UnregisterWarningActivity.class)) {
            BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
            TextView title = activity.findViewById(R.id.title_bar_center_text);
            // The simple name is the assertion message, so a failure names the screen; a title of
            // only spaces counts as blank.
            assertTrue(screen.getSimpleName(), title.isShown());
            assertFalse(screen.getSimpleName(), title.getText().toString().trim().isEmpty());
            // Finished before the next screen is built, so only one of them is alive at a time.
            activity.finish();
        }
    }

    /**
     * Minimal BaseActivity that reuses the web view layout; the "bar" extra defaults to true, so a
     * plain launch gets a title bar.
     */
    public static class RightActionActivity extends BaseActivity {
        int rightClicks;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_base_webview;
        }

        @Override
        public boolean isShowTitleBar() {
            return getIntent().getBooleanExtra("bar", true);
        }

        @Override
        protected void onRightClick() {
            // Incremented once per onRightClick call that reaches the screen through the base
            // class's title bar wiring.
            rightClicks++;
        }
    }

    @Test
    public void titleBarActionsReachTheScreenOnlyWhenItShowsTheBar() {
        RightActionActivity activity = Robolectric.buildActivity(RightActionActivity.class).setup().get();
        CommonLinearTitleBar bar = activity.getTitleBar();
        bar.getRightTextView().setText("编辑");
        // Both the right text and the right image button route to onRightClick, so two clicks give
        // a count of 2.
        bar.getRightTextView().performClick();
        bar.getRightImageButton().performClick();
        assertEquals(2, activity.rightClicks);
        // An empty title replaces the centre text rather than leaving the previous one.
        activity.setTitle("");
        assertEquals("", bar.getCenterTextView().getText().toString());

        // With "bar" false, getTitleBar is null and setTitle does not throw.
        Intent noBar = new Intent(RuntimeEnvironment.getApplication(), RightActionActivity.class).putExtra("bar", false);
        RightActionActivity plain = Robolectric.buildActivity(RightActionActivity.class, noBar).setup().get();
        assertNull(plain.getTitleBar());
        plain.setTitle("ignored");
        // The right text view can still be found and clicked, but the click does not reach
        // onRightClick, so the count stays 0.
        plain.findViewById(R.id.title_bar_right_text).performClick();
        assertEquals(0, plain.rightClicks);
    }

    /** A fragment written against the other hook names (getLayoutId/initView/initListener/initData). */
    public static class OtherNamesFragment extends BaseFragment {
        /**
         * Hook names in call order, asserted after the fragment is attached.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            // This layout's root is a TextView, which the test checks through getView().
            return R.layout.item_text;
        }

        @Override
        public void initView() {
            calls.add("view");
        }

        @Override
        public void initListener() {
            calls.add("listener");
        }

        @Override
        public void initData() {
            calls.add("data");
        }
    }

    @Test
    public void fragmentHooksUnderOtherNamesRunInOrder() {
        RightActionActivity host = Robolectric.buildActivity(RightActionActivity.class).setup().get();
        // The fragment needs a container with an id inside the host's content view; a generated id
        // avoids clashing with the layout's own ids.
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(container);
        OtherNamesFragment fragment = new OtherNamesFragment();
        // commitNow runs the transaction and the fragment's lifecycle synchronously, so all three
        // hooks have run before the assertions.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        assertEquals(List.of("view", "listener", "data"), fragment.calls);
        assertTrue(fragment.getView() instanceof android.widget.TextView);
        // The fragment's titleBar field holds the same bar as its host activity.
        assertEquals(host.getTitleBar(), fragment.titleBar);
    }
}
