/*
 * RecyclerView adapter that shows one item_live_course_layout row per LiveCourseBean. Each bind
 * fills the title, time span, teacher, cover image and status tag, then sets two debounced clicks.
 * The operation view opens a CourseAttachmentDialog through the supplied FragmentManager, and the
 * whole row launches the course through CourseLauncher. Both clicks convert the bean with
 * toCoursePlanBean at click time.
 */
package sx.map.com.exercise.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.utils.DateUtil;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.ICourse;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.ui.study.attachment.CourseAttachmentDialog;
import map.com.utils.ImageLoader;

public class LiveCourseAdapter extends RecyclerView.Adapter<LiveCourseAdapter.LiveCourseHolder> {

    private final FragmentManager fragmentManager;
    private final List<LiveCourseBean> courses;
    private final Context context;

    public LiveCourseAdapter(Context context, FragmentManager fragmentManager, List<LiveCourseBean> courses) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return null == courses ? 0 : courses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCourseHolder holder, int position) {
        LiveCourseBean course = courses.get(position);
        // The type name is appended to the course name with no separator; nothing is appended when
        // it is empty.
        holder.titleView.setText(String.format("%s%s", course.getCourseName(),
                TextUtils.isEmpty(course.getCourseTypeName()) ? "" : course.getCourseTypeName()
        ));
        // Start and end strings are parsed as longs and divided by 1000 before
        // DateUtil.getTimeShort. A null or non-numeric value throws, and the catch clears the text
        // so a recycled holder does not keep an earlier row's times.
        try {
            holder.timeView.setText(DateUtil.getTimeShort(Long.parseLong(course.getLiveStartTime()) / 1000)
                    + " - "
                    + DateUtil.getTimeShort(Long.parseLong(course.getLiveEndTime()) / 1000));
        } catch (Exception e) {
            holder.timeView.setText("");
        }
        String teacherName = TextUtils.isEmpty(course.getLectruerName()) ? "升学讲师" : course.getLectruerName();
        holder.teacherView.setText(teacherName);

        ImageLoader.loadDefault(context, course.getCourseImg(), holder.iconView);

        holder.statusView.setImageResource(getStatusIcon(course.getWatchType(), course.getLiveStatus()));

        holder.operationView.setFocusable(true);
        // Listeners are replaced on every bind, so each click acts on the course captured for the
        // current position.
        holder.operationView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseAttachmentDialog.newInstance(course.toCoursePlanBean())
                        .show(fragmentManager, "attachment");
            }
        });


        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseLauncher.launchCourse(context, course.toCoursePlanBean());
            }
        });
    }

    /**
     * A watchType of 1 always wins with the go-to-class tag. Otherwise liveStatus 0, 1 and 2
     * select the on-live, finished and not-started tags, and any other value, such as 3, selects
     * the about-to-start tag.
     */
    private int getStatusIcon(@ICourse.WATCH_TYPE int watchType, @ICourse.LIVE_STATUS int liveStatus) {
        if (1 == watchType) return R.mipmap.ic_tag_gotoclass;
        switch (liveStatus) {
            case 0:
                return R.mipmap.ic_tag_on_live;
            case 1:
                return R.mipmap.ic_tag_finish;
            case 2:
                return R.mipmap.ic_tag_unstart;
            default:
                return R.mipmap.ic_tag_about_start;
        }
    }

    @NonNull
    @Override
    public LiveCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        return new LiveCourseHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_live_course_layout, parent, false)
        );
    }

    /**
     * Looks up the six row views once per inflated row, so later binds reuse them.
     */
    static class LiveCourseHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView teacherView;
        TextView timeView;
        View operationView;
        ImageView statusView;
        ImageView iconView;

        LiveCourseHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            teacherView = itemView.findViewById(R.id.tv_teacher_name);
            timeView = itemView.findViewById(R.id.tv_time);
            operationView = itemView.findViewById(R.id.tv_operation);
            statusView = itemView.findViewById(R.id.iv_status);
            iconView = itemView.findViewById(R.id.iv_icon);

        }
    }
}
