package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import sx.map.com.bean.study.RecordCourseBean;

/**
 * Recorded-lesson rows of VideoCourseList: title, lecturer and watch progress. Records have no
 * live time or live status; the attachment button shows when the record carries courseware.
 */
public class RecordCourseAdapter extends CourseListAdapter<RecordCourseBean> {

    public RecordCourseAdapter(Context context, ArrayList<RecordCourseBean> courses, int showCount) {
        super(context, courses, showCount);
    }

    @Override
    protected void bindCourse(CourseHolder holder, RecordCourseBean course) {
        holder.titleView.setText(joinTitle(course.getCourseName(), course.getCourseTypeName()));
        bindTeacher(holder, course.getLectruerName(), course.getLecturerHeadPortrait());
        holder.statusView.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        bindProgress(holder, course.isLastWatch(), course.getWatchSchedulePercentage());
    }

    @Override
    protected boolean hasAttachment(RecordCourseBean course) {
        return course.getCoursewareVoList() != null && !course.getCoursewareVoList().isEmpty();
    }
}
