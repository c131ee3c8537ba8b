/*
 * Shows a course-schedule screen with two pages, watching videos first and the course arrangement
 * second, both driven by a Bundle that start forwards. initData reads the bundle and shows the
 * course name, or a fixed fallback, as a toast. It then builds the two fragments, attaches the
 * pager adapter, links the indicator and gives both fragments the same bundle as arguments. The
 * adapter is a field, so it is created with the activity object and reads the fragments list that
 * initData fills.
 */
package sx.map.com.ui.mine.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.network.NetworkMonitor;
import sx.map.com.network.callback.NetworkChangeListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.fragment.mine.MyCourseDetailLearnFragment;
import sx.map.com.fragment.mine.MyCourseDetailLookVideoFragment;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.toast.ToastUtils;

/**
 * 我的课堂旧页面
 *
 */
@Deprecated
public class MyCoursePlanDetailActivity extends BaseActivity{
    @BindView(R.id.course_detail_page)
    ViewPager course_detail_page;
    @BindView(R.id.my_course_detail_ic)
    SXViewPagerIndicator my_course_detail_ic;
    private String courseName;
    public static final int TAB_LOOK_VIDEO = 1;
    public static final int TAB_LEARN = 2;
    private List<Fragment> fragments;
    private MyCourseDetailLookVideoFragment lookVideoFragment;//观看视频
    private MyCourseDetailLearnFragment learnFragment;//课程安排
    private Bundle bundle;
    /**
     * The caller's bundle is nested under the extra key "bundle". initData requires that extra,
     * because it calls getString on the bundle without a null check.
     */
    public  static void start(Context context, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(context,MyCoursePlanDetailActivity.class);
        intent.putExtra("bundle",bundle);
          context.startActivity(intent);
    }
    @Override
    protected void initData() {
        bundle = getIntent().getBundleExtra("bundle");
        courseName = bundle.getString("courseName");
        // A missing "courseName" falls back to the fixed schedule label in the toast text.
        ToastUtils.show(this,courseName == null? "课程安排":courseName);
        fragments = new ArrayList<>();
        learnFragment = new MyCourseDetailLearnFragment();
        lookVideoFragment = new MyCourseDetailLookVideoFragment();
        // The order of adds fixes the page order: index 0 is video watching and index 1 is the
        // course arrangement.
        fragments.add(lookVideoFragment);
        fragments.add(learnFragment);
        course_detail_page.setAdapter(pagerAdapter);
        course_detail_page.setOffscreenPageLimit(2);
        my_course_detail_ic.setVp(course_detail_page);
        my_course_detail_ic.setWeight(2);
        course_detail_page.setCurrentItem(0);
        // Both fragments share the one Bundle taken from the intent.
        learnFragment.setArguments(bundle);
        lookVideoFragment.setArguments(bundle);
        NetworkMonitor.getInstance().register(this, 1, new NetworkChangeListener() {
            @Override
            public void onNetworkChanged(boolean hasNetwork, boolean isWifi) {

            }
        });

    }
    /**
     * This adapter is built during field initialization, before initData has created the fragments
     * list.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            // Reports zero pages while fragments is still null, so an early call does not fail.
            return fragments == null? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    };



    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_plan_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }
}
