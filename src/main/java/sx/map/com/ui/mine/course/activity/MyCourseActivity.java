/*
 * Shows one profession's courses as two swipeable tabs, live courses first and recorded courses
 * second. start puts the profession id and name into the intent extras, and onCreate reads them
 * back under the same keys. onCreate then puts the name in the title bar and builds the pager.
 * initViewPager gives both fragments the same argument bundle and passes the fragment list to the
 * tab strip and to a FragmentPagerAdapter, so tab position and page position come from the same
 * list order.
 */
package sx.map.com.ui.mine.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.course.fragment.RealLiveCourseFragment;
import sx.map.com.ui.mine.course.fragment.RecordCourseFragment;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

/**
 * 我的课程  我的直播课和我的录播课 Tab 页面
 *
 */
@Deprecated
public class MyCourseActivity extends BaseActivity
{
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Titles are matched to the fragments list by index: 0 is the live tab and 1 is the recorded
     * tab. Reordering one array means reordering the other.
     */
    private String[] tabTitles = {"我的直播课", "我的录播课"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String professionId;
    private String professionName;
    /**
     * Extra keys written by start and read in onCreate. Changing a key on one side only leaves the
     * field null.
     */
    public static final String PROFESSION_ID = "professionId";
    public static final String PROFESSION_NAME = "professionName";
    @BindView(R.id.tab_message)
    SlidingTabLayout tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;

    public static void start(Context context, String professionId,String professionName){
        Intent intent = new Intent();
        intent.setClass(context, MyCourseActivity.class);
        intent.putExtra(PROFESSION_ID,professionId);
        intent.putExtra(PROFESSION_NAME,professionName);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycourse;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are null when the activity is launched without these extras. The id still
        // goes into the fragment arguments unchecked.
        professionId = getIntent().getStringExtra(PROFESSION_ID);
        professionName = getIntent().getStringExtra(PROFESSION_NAME);
        getTitleBar().getCenterTextView().setText(professionName);
        initViewPager();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    private void initViewPager() {
        // One Bundle instance built from professionId is shared as the arguments of both
        // fragments.
        Bundle bundle = RealLiveCourseFragment.createArguments(professionId);
        Fragment fragment = new RealLiveCourseFragment();
        fragment.setArguments(bundle);
        Fragment recordFragment = new RecordCourseFragment();
        recordFragment.setArguments(bundle);
        fragments.add(fragment);
        fragments.add(recordFragment);
        // The tab strip is handed the pager, titles and fragment list before the pager adapter is
        // set a few lines below.
        tabIndicator.setViewPager(vpContent, tabTitles, this, fragments);
        FragmentManager manager = getSupportFragmentManager();
        // The adapter serves pages straight from the fragments list, so its page count is always
        // the list size, two here.
        pagerAdapter = new FragmentPagerAdapter(manager) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // With two pages and a limit of 2, neither fragment is torn down when the user switches
        // tabs.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(pagerAdapter);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
