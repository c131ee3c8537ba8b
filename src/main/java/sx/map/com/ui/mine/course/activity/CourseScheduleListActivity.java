/*
 * Shows a list of course rounds passed in by the caller as parcelable beans, and hands them, with
 * pro_id and course_id, to the ExamTimesList view. The title comes from the first course's type:
 * 11 selects the quality_record_class string, and any other type selects history_live_round. An
 * absent or empty list returns before the title or the view is set.
 */
package sx.map.com.ui.mine.course.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.MyStudyCourseBean;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.view.ExamTimesList;

public class CourseScheduleListActivity extends BaseActivity {

    @BindView(R.id.container)
    ExamTimesList container;

    public static void start(Context context, String proId, String courseId, ArrayList<MyStudyCourseBean> data) {
        Intent intent = new Intent(context, CourseScheduleListActivity.class);
        intent.putParcelableArrayListExtra("course_data", data);
        intent.putExtra("pro_id", proId);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        List<MyStudyCourseBean> courses = getIntent().getParcelableArrayListExtra("course_data");
        String proId = getIntent().getStringExtra("pro_id");
        String courseId = getIntent().getStringExtra("course_id");
        if (courses == null || courses.isEmpty()) return;
        // Only the first course is checked, so a list with mixed types takes its title from that
        // entry.
        setTitle(courses.get(0).getType() == 11 ? getString(R.string.quality_record_class) : getString(R.string.history_live_round));
        container.updateCourses(mContext, false, courses, proId, courseId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_schedule_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
