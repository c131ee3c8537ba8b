/*
 * Binds a list of live course entries into recycler rows. Each row shows a title, lecturer name
 * and avatar, an optional live status, a formatted time, watch progress and an attachment button.
 * onBindViewHolder maps each adapter position to a list entry, following the reversed flag that
 * toggleOrder sets, and hands each part of the row to a bind helper. Row taps and attachment taps
 * go back through ItemActionListener with the entry that row was bound to. The list is held by
 * reference, so the owner changes its contents and then calls a notify method.
 */
package sx.map.com.ui.study.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.download.DownloadUtil;
import sx.map.com.view.LiveStatusTextView;

public class LiveCourseAdapter extends RecyclerView.Adapter<LiveCourseAdapter.LiveCourseViewHolder> {

    /**
     * Callbacks for the two tappable areas of a row; each receives the entry that row was bound
     * to.
     */
    public interface ItemActionListener {
        void onAttachmentClick(final LiveCourseBean course);

        void onPlanClick(final LiveCourseBean course);
    }

    private final List<LiveCourseBean> courses;
    private final Context context;
    private final ItemActionListener listener;
    /**
     * When false, the status label is hidden on every row.
     */
    private final boolean showLiveStatus;

    /**
     * Flipped by toggleOrder; when true, the first row shows the last list entry.
     */
    private boolean reversed = false;

    public LiveCourseAdapter(final Context context, final List<LiveCourseBean> courses,
                             final ItemActionListener listener, final boolean showLiveStatus) {
        this.courses = courses;
        this.context = context;
        this.listener = listener;
        this.showLiveStatus = showLiveStatus;    // 是否展示直播状态
    }

    /**
     * Joins name and type name with no separator, treating empty or null parts as empty; a name of
     * "Math" and a type of "Live" give "MathLive".
     */
    private String buildTitle(final LiveCourseBean course) {
        return (TextUtils.isEmpty(course.getCourseName()) ? "" : course.getCourseName())
                + (TextUtils.isEmpty(course.getCourseTypeName()) ? "" : course.getCourseTypeName());
    }

    /**
     * 格式化直播时间
     */
    private String formatLiveTime(final LiveCourseBean course) {
        // With no start time the method returns null, and bindTime hides the row's time label.
        if (TextUtils.isEmpty(course.getLiveStartTime())) {
            return null;
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String date = "";
        String time = "";
        // If a string fails to parse, the result is null and the row is hidden.
        try {
            // Start and end are both read as epoch milliseconds; a missing or non-numeric end time
            // also ends in the catch, because Long.parseLong rejects null.
            date = dateFormat.format(new Date(Long.parseLong(course.getLiveStartTime())));
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

            time = timeFormat.format(new Date(Long.parseLong(course.getLiveStartTime()))) +
                    "-" + timeFormat.format(new Date(Long.parseLong(course.getLiveEndTime())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        // The result has the shape "yyyy/MM/dd  HH:mm-HH:mm", with two spaces between the date and
        // the times.
        return date + "  " + time;
    }

    private void bindDownloadButton(final LiveCourseViewHolder holder, final LiveCourseBean course) {
        // The button shows when the entry has any operation status or when downloadable material
        // exists for its plan form. Each branch sets visibility because rows are recycled.
        if (course.getOperationStatus() != null || DownloadUtil.hasDownloadMaterial(course.toCoursePlanBean())) {
            // 有下载任务，显示附件按钮，点击弹出下载弹框
            holder.operationView.setVisibility(View.VISIBLE);
            holder.operationView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (listener != null) {
                        listener.onAttachmentClick(course);
                    }
                }
            });
        } else {
            holder.operationView.setVisibility(View.GONE);
        }
    }

    private void bindWatchProgress(LiveCourseViewHolder holder, LiveCourseBean course) {
        // The last-watched marker takes precedence over the percentage and is drawn in red.
        if (course.isLastWatch()) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText("上次观看");
            holder.progressView.setTextColor(Color.RED);
            return;
        }
        float watchSchedule = course.getWatchSchedulePercentage();
        if (watchSchedule > 0) {
            holder.progressView.setVisibility(View.VISIBLE);
            //判断是否观看完
            String schedulePercentage;
            // Only an exact 1 counts as finished. Any other positive value shows a truncated
            // percent, so 0.999 shows 99 and 0.456 shows 45.
            if (watchSchedule == 1) {
                schedulePercentage = "已播完";
            } else {
                int percent = (int) (watchSchedule * 100);
                schedulePercentage = String.format("已播%s%%", percent);
            }
            holder.progressView.setText(schedulePercentage);
            holder.progressView.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            // Zero or negative progress hides the label, so a recycled row does not keep another
            // entry's text.
            holder.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns one position more than the list size, and the extra last position is bound as a
        // hidden row. A null list gives no rows, so onBindViewHolder never reads it.
        return courses == null ? 0 : (courses.size() + 1);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCourseViewHolder holder, int position) {
        // The trailing extra position, and any position past the list, is hidden and left unbound.
        if (position >= courses.size()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        if (reversed) {
            // Mirrors the index. With 5 entries and reversed set, position 0 reads entry 4, and
            // the count label shows "5." because it is built from the mirrored index.
            position = courses.size() - 1 - position;
        }


        holder.itemView.setVisibility(View.VISIBLE);
        final LiveCourseBean course = courses.get(position);
        holder.countView.setText(String.format("%s.", position + 1));
        holder.titleView.setText(buildTitle(course));

        // Falls back to a fixed lecturer label when the name is empty.
        final String teacher = TextUtils.isEmpty(course.getLectruerName()) ? "升学讲师" : course.getLectruerName();
        holder.teacherView.setText(teacher);

        // 加载老师头像
        Glide.with(holder.itemView)
                .load(course.getLecturerHeadPortrait())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(holder.avatarView);

        bindLiveStatus(holder, course);

        bindDownloadButton(holder, course);

        bindTime(holder, course);

        // 显示观看进度
        bindWatchProgress(holder, course);

        // The listener is set on every bind, so the captured entry matches the row's current
        // position.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (listener != null) {
                    listener.onPlanClick(course);
                }
            }
        });
    }

    private void bindTime(LiveCourseViewHolder holder, LiveCourseBean course) {
        final String time = formatLiveTime(course);
        if (time == null) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(time);
        }
    }

    private void bindLiveStatus(LiveCourseViewHolder holder, LiveCourseBean course) {
        if (showLiveStatus) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setLiveStatus(course.getLiveStatus());
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public LiveCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new LiveCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_layout, parent,
                false));
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    static class LiveCourseViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView countView;
        LiveStatusTextView statusView;
        TextView teacherView;
        TextView timeView;
        View operationView;

        ImageView avatarView;
        TextView progressView;

        public LiveCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
            statusView = itemView.findViewById(R.id.tv_status);
            teacherView = itemView.findViewById(R.id.tv_teacher_name);
            timeView = itemView.findViewById(R.id.tv_time);
            operationView = itemView.findViewById(R.id.tv_operation);
            avatarView = itemView.findViewById(R.id.iv_teacher_avatar);
            progressView = itemView.findViewById(R.id.tv_progress);
        }
    }

    /**
     * Flips the display order and redraws every row; the list itself is not reordered.
     */
    public void toggleOrder() {
        reversed = !reversed;
        notifyDataSetChanged();
    }
}
