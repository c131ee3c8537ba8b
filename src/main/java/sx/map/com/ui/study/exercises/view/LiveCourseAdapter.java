/*
 * Shows a horizontal list of live-course cards from the adapter's own copy of the data, forwarding
 * card, attachment and homework taps to one listener. setData replaces the copy and redraws
 * everything. Each bind rewrites every text, visibility and click listener of the card, so a
 * recycled card carries nothing over from a previous course.
 */
package sx.map.com.ui.study.exercises.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import map.com.utils.ImageLoader;
import sx.map.com.R;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.download.DownloadUtil;

/**
 * Cards of LiveCourseBoard's horizontal list. A card opens the course; its buttons open the
 * attachments (shown when there is material to download) and the homework (shown when the course
 * carries an operation status).
 */
public class LiveCourseAdapter extends RecyclerView.Adapter<LiveCourseAdapter.Holder> {

    public interface LiveCourseListener {
        void onCourseClick(LiveCourseBean courseBean);

        void onAttachmentClick(LiveCourseBean courseBean);

        void onHomeworkClick(LiveCourseBean courseBean);
    }

    /**
     * setData copies into this list, so later changes to the caller's list do not reach the cards
     * until setData is called again.
     */
    private final List<LiveCourseBean> courses = new ArrayList<>();
    private LiveCourseListener listener;

    public void setListener(LiveCourseListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given courses; null clears the list.
     */
    public void setData(List<LiveCourseBean> data) {
        courses.clear();
        if (data != null) {
            courses.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_course_board, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final LiveCourseBean course = courses.get(position);
        // The type name is appended directly after the course name, and only when it is not empty.
        holder.titleView.setText(String.format("%s%s", course.getCourseName(),
                TextUtils.isEmpty(course.getCourseTypeName()) ? "" : course.getCourseTypeName()));
        // An empty lecturer name falls back to a generic lecturer label.
        holder.teacherView.setText(TextUtils.isEmpty(course.getLectruerName()) ? "升学讲师" : course.getLectruerName());
        try {
            // Start and end are read as millisecond timestamps held in strings and shown as hours
            // and minutes in the device's time zone, for example "19:00 - 20:30".
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // Any parse failure, such as a null or non-numeric value, drops into the catch, which
            // blanks both times together.
            holder.timeView.setText(timeFormat.format(new Date(Long.parseLong(course.getLiveStartTime())))
                    + " - " + timeFormat.format(new Date(Long.parseLong(course.getLiveEndTime()))));
        } catch (Exception e) {
            // A recycled card must not keep the previous course's time.
            holder.timeView.setText("");
        }
        ImageLoader.loadDefault(holder.itemView.getContext(), course.getCourseImg(), holder.iconView);

        // The attachment button appears only when the course, converted to a plan bean, has
        // material to download.
        holder.attachmentView.setVisibility(DownloadUtil.hasDownloadMaterial(course.toCoursePlanBean()) ? View.VISIBLE : View.GONE);
        // Homework is offered for any non-empty operation status, whatever its value.
        holder.homeworkView.setVisibility(TextUtils.isEmpty(course.getOperationStatus()) ? View.GONE : View.VISIBLE);

        // Listeners are attached on each bind, so every click reports the card's current course;
        // with a null listener, taps do nothing.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onCourseClick(course);
                }
            }
        });
        holder.attachmentView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onAttachmentClick(course);
                }
            }
        });
        holder.homeworkView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onHomeworkClick(course);
                }
            }
        });
    }

    /**
     * The card's views are looked up once, when the holder is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView teacherView;
        TextView timeView;
        TextView attachmentView;
        TextView homeworkView;

        Holder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            teacherView = itemView.findViewById(R.id.tv_teacher_name);
            timeView = itemView.findViewById(R.id.tv_time);
            attachmentView = itemView.findViewById(R.id.tv_attachment);
            homeworkView = itemView.findViewById(R.id.tv_homework);
        }
    }
}
