/*
 * Shows the four cache pages (video, question bank, study materials, courseware) in a ViewPager
 * that drives a TabLayout. The selected tab's title is bold, and switching tabs turns off edit
 * mode on both the page being left and the page being entered. initViews fills the fragment list
 * before it sets the adapter. The adapter, the tab listener, the click handler and the back key
 * all look up pages in that one list by pager position. A true "kejian" intent extra makes the
 * first onResume jump to the fourth tab.
 */
package sx.map.com.ui.mine.cache.activity;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.cache.fragment.ExerciseCacheFragment;
import sx.map.com.ui.mine.cache.fragment.MaterialsFragment;
import sx.map.com.ui.mine.cache.fragment.PPTCacheFragment;
import sx.map.com.ui.mine.cache.fragment.VideoCacheFragment;
import sx.map.com.ui.mine.cache.fragment.BaseCacheFragment;

/**
 * 我的缓存activity
 */
public class MyCacheActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp_cache)
    ViewPager viewPager;
    @BindView(R.id.tab_layout_cache)
    TabLayout mTabLayout;
    /**
     * Indexed by pager position, in the same order as tabTitles. getCount uses the titles' length
     * while getItem reads this list, so the two must always have the same size.
     */
    private final List<BaseCacheFragment> fragments = new ArrayList<>(4);
    private static final String[] tabTitles = {"视频", "题库", "学习资料", "课件"};
    /**
     * One-shot flag. It is read from the intent in initViews and cleared on the first onResume, so
     * later resumes keep whatever tab the user is on.
     */
    private boolean showLessonTab;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_cache;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * Valid only after initFragments has run; before that the list is empty and get throws.
     */
    private BaseCacheFragment getCurrentFragment() {
        return fragments.get(viewPager.getCurrentItem());
    }

    private BaseCacheFragment getFragment(final int position) {
        return fragments.get(position);
    }

    private void initFragments() {
        fragments.add(new VideoCacheFragment());
        fragments.add(new ExerciseCacheFragment());
        fragments.add(new MaterialsFragment());
        fragments.add(new PPTCacheFragment());
    }

    /**
     * 设置选中的tab的字体加粗
     *
     * @param tab  TabLayout.Tab
     * @param bold 是否加粗
     */
    private void setTabTextBold(TabLayout.Tab tab, boolean bold) {
        if (tab == null) {
            return;
        }
        // The cast works because the tab's view is a LinearLayout. Every TextView child gets the
        // typeface because the title view is not reached directly.
        final LinearLayout view = (LinearLayout) tab.view;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextView) {
                ((TextView) view.getChildAt(i)).setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public void cancelDownloads(List<FileInfo> files) {
        for (final FileInfo file : files) {
            // Each file is cancelled with the same mode argument 3 that the cache list pages pass
            // to the downloader.
            SxDownloader.instance().cancel(file, 3);
        }

    }

    @Override
    protected void initViews() {
        initFragments();
        final CachePagerAdapter pagerAdapter = new CachePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with 4 pages keeps every page alive once it has been created, so a page's
        // list and edit state survive tab switches.
        viewPager.setOffscreenPageLimit(3);

        showLessonTab = getIntent().getBooleanExtra("kejian", false);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        mTabLayout.setupWithViewPager(viewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextBold(tab, true);
                // Edit mode is reset on both the entered and the left page, so no page is ever
                // shown already in selection mode.
                getFragment(tab.getPosition()).setEditMode(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextBold(tab, false);
                getFragment(tab.getPosition()).setEditMode(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // selectController can be null on a page that has none; a click then does nothing.
        if (getCurrentFragment().selectController != null) {
            getCurrentFragment().selectController.toggleSelected();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves selection mode on the visible page, and only closes the activity
            // when nothing is in selection mode.
            if (getCurrentFragment().selectController != null && getCurrentFragment().selectController.isSelected()) {
                getCurrentFragment().setEditMode(false);
            } else {
                finish();
            }
            // super is skipped for the back key, so only this handling runs.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showLessonTab) {
            showLessonTab = false;
            // Position 3 is the fourth fragment, PPTCacheFragment, titled "课件".
            viewPager.setCurrentItem(3);
            // Bolds the tab's title directly, in addition to whatever the selection listener does.
            setTabTextBold(mTabLayout.getTabAt(3), true);
        }
    }

    class CachePagerAdapter extends FragmentPagerAdapter {
        public CachePagerAdapter(final FragmentManager fm) {
            // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode: only the
            // visible page reaches RESUMED and the others stay STARTED.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Hands back the instances already held in the list rather than creating new ones, so
            // getCurrentFragment and the adapter refer to the same objects.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
}
