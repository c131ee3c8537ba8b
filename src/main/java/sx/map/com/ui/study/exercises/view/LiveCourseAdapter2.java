package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.net.download.DownloadUtil;

/**
 * Live (and replay) rows of VideoCourseList: title, lecturer, date and time, optional live status,
 * watch progress and, when there is something to download, the attachment button.
 */
public class LiveCourseAdapter2 extends CourseListAdapter<LiveCourseBean> {

    public LiveCourseAdapter2(Context context, ArrayList<LiveCourseBean> courses, int showCount) {
        super(context, courses, showCount);
    }

    @Override
    protected void bindCourse(CourseHolder holder, LiveCourseBean course) {
        holder.titleView.setText(joinTitle(course.getCourseName(), course.getCourseTypeName()));
        bindTeacher(holder, course.getLectruerName(), course.getLecturerHeadPortrait());
        if (showLiveStatus) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setLiveStatus(course.getLiveStatus());
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        String time = formatLiveTime(course);
        if (time == null) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(time);
        }
        bindProgress(holder, course.isLastWatch(), course.getWatchSchedulePercentage());
    }

    @Override
    protected boolean hasAttachment(LiveCourseBean course) {
        // Homework (an operation status) or downloadable material both open the attachment dialog.
        return course.getOperationStatus() != null || DownloadUtil.hasDownloadMaterial(course.toCoursePlanBean());
    }

    /**
     * Start and end are epoch milliseconds as strings: "yyyy/MM/dd  HH:mm-HH:mm"; no start time
     * hides the row.
     */
    private String formatLiveTime(LiveCourseBean course) {
        if (TextUtils.isEmpty(course.getLiveStartTime())) {
            return null;
        }
        String date = "";
        String time = "";
        try {
            long start = Long.parseLong(course.getLiveStartTime());
            date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(start));
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            time = timeFormat.format(new Date(start)) + "-" + timeFormat.format(new Date(Long.parseLong(course.getLiveEndTime())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return date + "  " + time;
    }
}
