/*
 * Shows every live class of one course in an ExamTimesList. newInstance stores the profession id,
 * course id and course name in the fragment's arguments, and initView reads them back. initView
 * then sets the list's show number to 0 and starts a single request for the course's classes. On
 * success, each LiveCourseBean is converted into a MyStudyCourseBean, with its times parsed from
 * strings, and the converted list goes to the container. A null or empty answer shows the empty
 * state instead, and the list is left untouched.
 */
package sx.map.com.ui.mine.course.fragment;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.MyStudyCourseBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exercises.view.ExamTimesList;
import sx.map.com.view.emptyview.EmptyView;

/**
 * The schedule's second page: every live class of the course, month by month, in one list.
 */
public class CourseScheduleListFragment extends BaseFragment {
    /**
     * These three fields are filled from the arguments in initView and stay null if the fragment
     * has no arguments.
     */
    private String proId;
    private String courseId;
    private String courseName;
    private ExamTimesList container;

    public static CourseScheduleListFragment newInstance(String proId, String courseId, String courseName) {
        Bundle args = new Bundle();
        // These keys must match the ones initView reads back.
        args.putString("pro_id", proId);
        args.putString("course_id", courseId);
        args.putString("course_name", courseName);
        CourseScheduleListFragment fragment = new CourseScheduleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_schedule_list;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            proId = args.getString("pro_id");
            courseId = args.getString("course_id");
            courseName = args.getString("course_name");
        }
        container = rootView.findViewById(R.id.container);
        // The show number is set before the request starts, so it is already in place when the
        // success callback fills the list.
        container.setShowNumber(0);
        loadCourses();
    }

    private void loadCourses() {
        HashMap<String, String> params = new HashMap<>();
        // The request sends the profession id and course id from the arguments, even if they are
        // null.
        params.put("professionId", proId);
        params.put("courseId", courseId);
        PackOkhttpUtils.postString(getContext(), "sapp/myStudy/getAppCourseDutyRespVOList", params,
                new RSPCallback<LiveCourseBean>(getContext()) {
                    @Override
                    public void onSuccess(List<LiveCourseBean> data) {
                        // Nothing is done if the container view was not found.
                        if (container == null) return;
                        // For a null or empty answer, the empty state is shown and the list is not
                        // updated.
                        if (data == null || data.isEmpty()) {
                            showEmptyView(EmptyView.STATE_EMPTY);
                            return;
                        }
                        List<MyStudyCourseBean> courses = new ArrayList<>();
                        for (LiveCourseBean bean : data) {
                            MyStudyCourseBean course = new MyStudyCourseBean();
                            course.setType(12);
                            // If the class has no name of its own, the course name from the
                            // arguments is used.
                            course.setCourseName(bean.getCourseName() == null ? courseName : bean.getCourseName());
                            course.setCarouselCount(bean.getCarouselCount());
                            course.setLectruerName(bean.getLectruerName());
                            try {
                                // Long.parseLong throws NumberFormatException on both null and
                                // non-numeric text. Either way the exam time keeps the bean's
                                // default and the class is still added.
                                course.setExamTime(Long.parseLong(bean.getExamTime()));
                            } catch (NumberFormatException e) {
                                // a class without an exam time still shows
                            }
                            try {
                                // The same applies to the live start time: if it cannot be parsed,
                                // it is left unset and the class is still added.
                                course.setLiveStartTime(Long.parseLong(bean.getLiveStartTime()));
                            } catch (NumberFormatException e) {
                                // a class without times still shows, undated
                            }
                            courses.add(course);
                        }
                        // The whole converted list is handed over in one call, together with the
                        // ids from the arguments.
                        container.updateCourses(getContext(), true, courses, proId, courseId);
                    }
                });
    }
}
