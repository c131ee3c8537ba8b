/*
 * Shows one course's schedule in three sections: record courses, the current live session and past
 * live sessions, all loaded by one request. initView reads the arguments stored by newInstance and
 * finds each section's title, arrow and list inside that section's item view, then calls
 * loadSchedule. A successful, non-empty response is kept in scheduleBean, and refreshSection fills
 * each section from it. refreshSection works as a toggle keyed on whether a section's list already
 * has rows, and section heads call it again on click only when foldable is true.
 */
package sx.map.com.ui.mine.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.CourseScheduleBean;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.MyStudyCourseBean;
import sx.map.com.listener.ClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exercises.view.ExamTimesList;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 课程表页面，列表展示分为三块：录播课、当前直播场次、历史直播场次
 */
public class CourseScheduleFragment extends BaseFragment {
    /**
     * These three values are read from the fragment arguments in initView; the two ids go into the
     * request and into every list update.
     */
    private String proId;
    private String courseId;
    private String courseName;
    /**
     * When true, section heads toggle their lists and the arrows show each section's state; when
     * false, initView hides the arrows and setArrowState changes nothing.
     */
    private boolean foldable = false;
    /**
     * Holds the last non-empty response and stays null until a load succeeds, so refreshSection
     * does nothing before then.
     */
    private CourseScheduleBean scheduleBean;
    private ExamTimesList firstList, middleList, bottomList;
    private ImageView firstArrow, middleArrow, bottomArrow;
    /**
     * Passes every head click to onHeadClick, which works out the section from the head's parent
     * view.
     */
    private class HeadClickListener extends ClickListener {
        @Override
        public void onViewClick(View v) { onHeadClick(v); }
    }

    @BindView(R.id.tv_live_num)
    TextView tvLiveNum;
    @BindView(R.id.rl_live_num)
    View rlLiveNum;
    @BindView(R.id.sv_container)
    View rlContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.first_divider)
    View firstDivider;

    @BindView(R.id.middle_divider)
    View middleDivider;

    @BindView(R.id.rl_first_item)
    View rlFirstItem;

    @BindView(R.id.rl_middle_item)
    View rlMiddleItem;

    @BindView(R.id.rl_bottom_item)
    View rlBottomItem;

    /**
     * Stores the values under the keys that initView reads back, so the keys must match on both
     * sides.
     */
    public static CourseScheduleFragment newInstance(String proId, String courseId, String courseName) {
        Bundle args = new Bundle();
        args.putString("pro_id", proId);
        args.putString("course_id", courseId);
        args.putString("course_name", courseName);

        CourseScheduleFragment fragment = new CourseScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The schedule counts as empty only when all three parts are missing: each list when it is
     * null or empty, and the current live session, a single object, when it is null. A response
     * holding only a current session is therefore not empty.
     */
    private boolean isScheduleEmpty(CourseScheduleBean scheduleBean) {
        if (scheduleBean == null)
            return true;

        boolean isRecordCourseEmpty = scheduleBean.getRecordCourse() == null || scheduleBean.getRecordCourse().isEmpty();
        boolean isHistoryLiveCourseEmpty = scheduleBean.getHistoryLiveCourse() == null || scheduleBean.getHistoryLiveCourse().isEmpty();
        boolean isCurrentLiveCourseEmpty = scheduleBean.getCurrentLiveCourse() == null;
        return isRecordCourseEmpty && isHistoryLiveCourseEmpty && isCurrentLiveCourseEmpty;
    }

    /**
     * Only a view with id rl_head counts as a head, and it must be a direct child of its section
     * item; the item's id picks index 0, 1 or 2.
     */
    private void onHeadClick(View head) {
        if (head.getId() == R.id.rl_head) {
            ViewGroup item = (ViewGroup) head.getParent();
            switch (item.getId()) {
                case R.id.rl_first_item:
                    refreshSection(0);
                    break;
                case R.id.rl_middle_item:
                    refreshSection(1);
                    break;
                case R.id.rl_bottom_item:
                    refreshSection(2);
                    break;
            }
        }
    }

    /**
     * Each section follows one rule. If its list already shows child rows, it is handed null;
     * otherwise it is handed the data. Two calls in a row therefore alternate between the two.
     * visible is true only when this call hands over non-empty data, and it drives the arrow and
     * the divider.
     */
    private void refreshSection(int sectionIndex) {
        if (scheduleBean == null) return;

        int listCount = 0;
        boolean visible;
        switch (sectionIndex) {
            // 录播课
            case 0:
                listCount = firstList.getRvCourseList().getChildCount();
                firstList.updateCourses(context, false, listCount > 0 ? null : scheduleBean.getRecordCourse(), proId, courseId);
                int recordCourseSize = scheduleBean.getRecordCourse() == null ? 0 : scheduleBean.getRecordCourse().size();
                visible = (listCount == 0 && recordCourseSize > 0);
                setArrowState(firstArrow, visible);
                // The divider stays when the section is not being filled or when it holds at least
                // 4 record courses, the count also passed to setShowNumber. With 3 courses on the
                // first fill, visible is true and 3 < 4, so the divider is hidden; with 5 courses
                // it stays.
                firstDivider.setVisibility((!visible || recordCourseSize >= 4) ? View.VISIBLE : View.GONE);
                break;
            // 当前直播场次
            case 1:
                listCount = middleList.getRvCourseList().getChildCount();
                // The current live session is a single object, so it is wrapped in a one-element
                // list and goes through toMyStudyCourses like the history list.
                List<LiveCourseBean> currentLiveCourse = scheduleBean.getCurrentLiveCourse() == null ? null : Collections.singletonList(scheduleBean.getCurrentLiveCourse());
                middleList.updateCourses(context, true, listCount > 0 ? null : toMyStudyCourses(currentLiveCourse), proId, courseId);
                visible = (listCount == 0 && scheduleBean.getCurrentLiveCourse() != null);
                setArrowState(middleArrow, visible);
                // The middle divider is hidden while the current session is being filled and shown
                // otherwise.
                middleDivider.setVisibility(visible ? View.GONE : View.VISIBLE);
                break;
            // 历史直播场次
            case 2:
                listCount = bottomList.getRvCourseList().getChildCount();
                bottomList.updateCourses(context, false, listCount > 0 ? null : toMyStudyCourses(scheduleBean.getHistoryLiveCourse()), proId, courseId);
                visible = (listCount == 0 && !(scheduleBean.getHistoryLiveCourse() == null || scheduleBean.getHistoryLiveCourse().isEmpty()));
                setArrowState(bottomArrow, visible);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_schedule;
    }

    /**
     * Shows the loading view until either callback runs; a failure only hides it and leaves the
     * views unchanged.
     */
    private void loadSchedule() {
        HashMap params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("professionId", proId);
        showLoading();
        PackOkhttpUtils.postString(getContext(), "sapp/myStudy/getRecordCourseAndBackPlay", params,
                new RSPCallback<CourseScheduleBean>(getContext(), true) {
                    @Override
                    public void onSuccess(CourseScheduleBean courseScheduleBean) {
                        hideLoading();
                        if (isScheduleEmpty(courseScheduleBean))
                            setEmptyState(true);
                        else {
                            scheduleBean = courseScheduleBean;
                            // Record courses get type 11 here, and converted live sessions get
                            // type 12 in toMyStudyCourses, so items from the two sources carry
                            // different type values in the shared bean.
                            if (scheduleBean.getRecordCourse() != null && !scheduleBean.getRecordCourse().isEmpty())
                                for (MyStudyCourseBean bean : scheduleBean.getRecordCourse()) {
                                    bean.setType(11);
                                }

                            setEmptyState(false);
                            // All three lists start with no rows at this point, so each call fills
                            // its section.
                            refreshSection(0);
                            refreshSection(1);
                            refreshSection(2);
                        }
                    }

                    @Override
                    protected void onFail(RSPBean rspBean) {
                        hideLoading();
                    }
                });
    }

    /**
     * The arrow points up for a section that is being filled and down otherwise; nothing changes
     * unless foldable is set.
     */
    private void setArrowState(ImageView arrow, boolean visible) {
        if (foldable) {
            arrow.setImageResource(visible? R.mipmap.arrow_up : R.mipmap.arrow_down);
        }
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            rlContainer.setVisibility(View.GONE);
            showStatusView(EmptyView.STATE_EMPTY);
        } else {
            rlContainer.setVisibility(View.VISIBLE);
            hideStatusView();
        }
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Each exam time and live
     * start time string must parse as a long; a null or non-numeric value makes Long.parseLong
     * throw NumberFormatException.
     */
    private List<MyStudyCourseBean> toMyStudyCourses(List<LiveCourseBean> liveCourseBeans) {
        List<MyStudyCourseBean> studyCourseBeans;
        if (liveCourseBeans != null && liveCourseBeans.size() > 0) {
            studyCourseBeans = new ArrayList<>();
            for (LiveCourseBean bean : liveCourseBeans) {
                MyStudyCourseBean myStudyCourseBean = new MyStudyCourseBean();
                myStudyCourseBean.setType(12);
                myStudyCourseBean.setCourseName(bean.getCourseName());
                myStudyCourseBean.setCarouselCount(bean.getCarouselCount());
                myStudyCourseBean.setExamTime(Long.parseLong(bean.getExamTime()));
                myStudyCourseBean.setLiveStartTime(Long.parseLong(bean.getLiveStartTime()));
                myStudyCourseBean.setLectruerName(bean.getLectruerName());
                studyCourseBeans.add(myStudyCourseBean);
            }
        } else {
            studyCourseBeans = null;
        }
        return studyCourseBeans;
    }

    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            proId = args.getString("pro_id");
            courseId = args.getString("course_id");
            courseName = args.getString("course_name");
        }

        tvTitle.setText(courseName);
        // Every section item contains the same child ids, so each lookup is made on its own item
        // view to get that section's title, arrow and list.
        TextView firstTitle = rlFirstItem.findViewById(R.id.tv_title);
        TextView middleTitle = rlMiddleItem.findViewById(R.id.tv_title);
        TextView bottomTitle = rlBottomItem.findViewById(R.id.tv_title);
        firstTitle.setText(R.string.quality_record_class);
        middleTitle.setText(R.string.cur_live_round);
        bottomTitle.setText(R.string.history_live_round);

        firstArrow = rlFirstItem.findViewById(R.id.iv_down);
        middleArrow = rlMiddleItem.findViewById(R.id.iv_down);
        bottomArrow = rlBottomItem.findViewById(R.id.iv_down);

        firstList = rlFirstItem.findViewById(R.id.vcl_course);
        middleList = rlMiddleItem.findViewById(R.id.vcl_course);
        bottomList = rlBottomItem.findViewById(R.id.vcl_course);

        // With nested scrolling off, the inner lists move with the outer container instead of
        // scrolling on their own.
        firstList.getRvCourseList().setNestedScrollingEnabled(false);
        middleList.getRvCourseList().setNestedScrollingEnabled(false);
        bottomList.getRvCourseList().setNestedScrollingEnabled(false);
        firstList.setShowNumber(4);
        middleList.setShowNumber(4);
        bottomList.setShowNumber(4);

        if (foldable) {
            View firstHead = rlFirstItem.findViewById(R.id.rl_head);
            View middleHead = rlMiddleItem.findViewById(R.id.rl_head);
            View bottomHead = rlBottomItem.findViewById(R.id.rl_head);
            HeadClickListener listener = new HeadClickListener();
            firstHead.setOnClickListener(listener);
            middleHead.setOnClickListener(listener);
            bottomHead.setOnClickListener(listener);
        } else {
            firstArrow.setVisibility(View.GONE);
            middleArrow.setVisibility(View.GONE);
            bottomArrow.setVisibility(View.GONE);
        }

        // Called last, because the success callback uses the lists, arrows and dividers found
        // above.
        loadSchedule();
    }
}
