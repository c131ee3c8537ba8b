/*
 * Fills a RecyclerView with course plan rows from a list of CoursePlanBean. Each row shows the
 * live time split into a date and a time, the attendance duration, the watch position and the
 * subject name. A row whose leave time falls on the same day, as judged by DateUtils.isSameDay, is
 * styled yellow, and every other row is styled gray. Tapping a row hands its bean to
 * CourseLauncher. The list is held by reference and never copied, so getItemCount and binding
 * always reflect whatever the caller's list holds.
 */
package sx.map.com.course.plan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.course.launch.CourseLauncher;
import map.com.utils.DateUtils;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.CoursePlanViewHolder> {

    private final List<? extends CoursePlanBean> courses;
    private final Context context;

    public CoursePlanAdapter(List<? extends CoursePlanBean> objects, Context context) {
        this.courses = objects;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CoursePlanViewHolder holder, int position) {
        final CoursePlanBean planBean = courses.get(position);

        String time = planBean.getLiveTime();
        // The date is taken as the first 10 characters and the time as the rest. A 16-character
        // value splits into characters 0–9 and 10–15, so any separator at index 10 stays in the
        // time part. Shorter values go entirely into the date field, and empty ones clear both
        // fields.
        if (!TextUtils.isEmpty(time)) {
            if (time.length() >= 10) {
                holder.dateText.setText(time.substring(0, 10));
                holder.timeText.setText(time.substring(10));
            } else {
                holder.dateText.setText(time);
                holder.timeText.setText("");
            }
        } else {
            holder.dateText.setText("");
            holder.timeText.setText("");
        }

        int watchMin = planBean.getDuration();
        String watchTime;
        // Anything below 5, including 0 or negative values, gets the fixed "less than 5 minutes"
        // text. Otherwise 125 becomes 2 hours 5 minutes via 125/60 and 125%60, and 45 stays as 45
        // minutes because its hour part is 0.
        if (watchMin < 5) {
            watchTime = "出勤时长 :少于5分钟";
        } else {
            int watchHour = watchMin / 60;
            if (watchHour != 0) {
                watchTime = String.format("出勤时长 : %s小时%s分钟", watchHour, watchMin % 60);
            } else {
                watchTime = String.format("出勤时长 : %s分钟", watchMin);
            }
        }
        holder.durationText.setText(watchTime);
        // An empty value or the literal text "null" counts as 0. Any other value goes through
        // Integer.parseInt, which throws NumberFormatException if it is not a plain integer.
        int pointTime = !TextUtils.isEmpty(planBean.getStudySchedule()) && !"null".equals(planBean.getStudySchedule()) ? Integer.parseInt(planBean.getStudySchedule()) : 0;
        holder.studyText.setText(String.format("观看至 : %s", DateUtils.formatDurationCn(pointTime)));

        // A course type name that is empty or exactly "||" is dropped. Otherwise it is appended
        // straight after the course name with no separator.
        boolean packUp = TextUtils.isEmpty(planBean.getCourseTypeName()) || "||".equals(planBean.getCourseTypeName());
        holder.subjectText.setText(String.format("%s%s", planBean.getCourseName(), packUp ? "" : planBean.getCourseTypeName()));

        boolean today = DateUtils.isSameDay(planBean.getLeaveTimes());
        // Both branches set the same four properties, so a recycled holder never keeps the colors
        // or background of a previous row.
        if (today) {
            holder.subjectText.setTextColor(Color.BLACK);
            holder.durationText.setBackgroundResource(R.drawable.shape_btn_yellow_hollow_r5);
            holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            holder.studyText.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.subjectText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.durationText.setBackgroundResource(R.drawable.shape_btn_gray_hollow_r5);
            holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.studyText.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }

        // The lambda captures this position's bean, so a tap launches the course that was bound
        // here.
        holder.root.setOnClickListener(v -> {
            CourseLauncher.launchCourse(context, planBean);
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @NonNull
    @Override
    public CoursePlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the view takes its layout params from the parent, and
        // RecyclerView does the attaching itself.
        return new CoursePlanViewHolder(LayoutInflater.from(context).inflate(R.layout.video_course_rcv_item, parent, false));
    }

    /**
     * Caches the row's child views once per holder, so binding does no repeated findViewById
     * lookups.
     */
    static
    public class CoursePlanViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView dateText;
        TextView timeText;
        TextView durationText;
        TextView studyText;
        TextView subjectText;

        public CoursePlanViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            dateText = itemView.findViewById(R.id.date_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            durationText = itemView.findViewById(R.id.look_time);
            studyText = itemView.findViewById(R.id.look_time_point);
            subjectText = itemView.findViewById(R.id.subject_tv);

        }
    }
}
