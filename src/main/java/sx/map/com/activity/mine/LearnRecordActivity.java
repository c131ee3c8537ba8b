/*
 * Hosts a three-page learning-record screen: a ViewPager over video course, practice question and
 * knowledge slice fragments, with an SXViewPagerIndicator attached to it. initData creates the
 * fragments once, and the pager adapter serves them by position from the fragments list.
 */
package sx.map.com.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.fragment.mine.LearnRecordKnowledgeSliceFragment;
import sx.map.com.fragment.mine.PracticeQuestionFragment;
import sx.map.com.fragment.mine.VideoCourseFragment;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.TitleBarHelper;

public class LearnRecordActivity extends BaseActivity {

    private List<Fragment> fragments;
    @BindView(R.id.learn_record_page)
    ViewPager learn_record_page;
    @BindView(R.id.my_course_detail_ic)
    SXViewPagerIndicator my_course_detail_ic;
    private VideoCourseFragment videoCourseFragment;
    private PracticeQuestionFragment practiceQuestionFragment;
    private LearnRecordKnowledgeSliceFragment knowledgeSliceFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_record_layout;
    }

    @Override
    protected void initData() {
        // The title comes from TitleBarHelper because isShowTitleBar returns false.
        TitleBarHelper.setup(this, getResources().getString(R.string.learn_record_title));
        fragments = new ArrayList<>();
        videoCourseFragment = new VideoCourseFragment();
        practiceQuestionFragment = new PracticeQuestionFragment();
        knowledgeSliceFragment = new LearnRecordKnowledgeSliceFragment();
        fragments.add(videoCourseFragment);
        fragments.add(practiceQuestionFragment);
        fragments.add(knowledgeSliceFragment);
        learn_record_page.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position once it has been
        // created.
        learn_record_page.setOffscreenPageLimit(2);
        my_course_detail_ic.setVp(learn_record_page);
        // Passes 3, equal to the number of fragments added above.
        my_course_detail_ic.setWeight(3);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Launches this screen from any Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LearnRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created during field initialization, before initData. getCount returns 0 while fragments is
     * still null, and positions 0 to 2 follow the order in which initData added the fragments.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    };


}
