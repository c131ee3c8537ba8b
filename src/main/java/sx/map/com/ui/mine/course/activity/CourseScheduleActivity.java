/*
 * Two-tab course schedule screen: a ViewPager holds a schedule fragment and a list fragment, and
 * two text tabs above it switch between them. Tapping a tab sets the pager page and restyles the
 * tabs, and swiping reaches the same restyle through onPageSelected, so updateTabStyle is the one
 * place that decides which tab looks selected. initViews builds both fragments once from the
 * pro_id, course_id and course_name extras that start puts on the intent.
 */
package sx.map.com.ui.mine.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.course.fragment.CourseScheduleFragment;
import sx.map.com.ui.mine.course.fragment.CourseScheduleListFragment;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.DrawableUtils;

public class CourseScheduleActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.viewpager_course_schedule)
    ViewPager vpCourseSchedule;
    /**
     * Created in initViews before the adapter is attached, so getItem finds both fragments already
     * set.
     */
    private CourseScheduleFragment scheduleFragment;
    private CourseScheduleListFragment courseListFragment;

    /**
     * The selected tab gets yellow text and a filled black background; the other tab gets black
     * text and a black outline one stroke width wide. The float arrays mirror each other: the left
     * tab's array has nonzero first and last entries, and the right tab's has nonzero middle
     * entries, each four stroke widths. For example, 1dp converting to 3px gives 12px.
     */
    private void updateTabStyle(int pos) {
        Context context = this;
        // Converted from 1dp so the outline and the array values scale with screen density.
        int strokeWidth = DensityUtils.dp2px(context, 1.0F);
        tvLeft.setTextColor(ContextCompat.getColor(context, pos == 0 ? R.color.yellow : R.color.black));
        tvRight.setTextColor(ContextCompat.getColor(context, pos == 1 ? R.color.yellow : R.color.black));
        // Any position other than 0 is styled as if the right tab were selected.
        if (pos == 0) {
            DrawableUtils.setFillBackground(tvLeft,
                    Color.BLACK,
                    new float[]{strokeWidth * 4, 0, 0, strokeWidth * 4});
            DrawableUtils.setStrokeBackground(tvRight,
                    Color.BLACK,
                    strokeWidth,
                    new float[]{0, strokeWidth * 4, strokeWidth * 4, 0});
        } else {
            DrawableUtils.setFillBackground(tvRight,
                    Color.BLACK,
                    new float[]{0, strokeWidth * 4, strokeWidth * 4, 0});
            DrawableUtils.setStrokeBackground(tvLeft,
                    Color.BLACK,
                    strokeWidth,
                    new float[]{strokeWidth * 4, 0, 0, strokeWidth * 4});
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_left, R.id.tv_right})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_left:
                // Changing the page also fires onPageSelected, which restyles the tabs; this
                // direct call still styles them when the page was already current and no change
                // event fires.
                vpCourseSchedule.setCurrentItem(0);
                updateTabStyle(0);
                break;
            case R.id.tv_right:
                vpCourseSchedule.setCurrentItem(1);
                updateTabStyle(1);
                break;
        }

    }

    /**
     * The extras use the literal keys that initViews reads back, so the names must match on both
     * sides.
     */
    public static void start(Activity activity, String proId, String courseId, String courseName) {
        Intent courseScheduleInt = new Intent(activity, CourseScheduleActivity.class);
        courseScheduleInt.putExtra("pro_id", proId);
        courseScheduleInt.putExtra("course_id", courseId);
        courseScheduleInt.putExtra("course_name", courseName);
        activity.startActivity(courseScheduleInt);
    }


    @Override
    protected void initViews() {
        super.initViews();
        String proId = getIntent().getStringExtra("pro_id");
        String courseId = getIntent().getStringExtra("course_id");
        String courseName = getIntent().getStringExtra("course_name");
        scheduleFragment = CourseScheduleFragment.newInstance(proId, courseId, courseName);
        courseListFragment = CourseScheduleListFragment.newInstance(proId, courseId, courseName);
        SchedulePagerAdapter adapter = new SchedulePagerAdapter(getSupportFragmentManager(), 1);
        vpCourseSchedule.setAdapter(adapter);
        vpCourseSchedule.addOnPageChangeListener(this);
        // Selecting page 0 and restyling explicitly give the first tab its selected look before
        // any page-change event arrives.
        vpCourseSchedule.setCurrentItem(0);
        updateTabStyle(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_schedule;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the two prebuilt fragments by position: position 0 gives the schedule fragment and
     * any other position the list fragment. The count is fixed at 2.
     */
    private class SchedulePagerAdapter extends FragmentPagerAdapter {

        SchedulePagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? scheduleFragment : courseListFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
