/*
 * Base adapter for a numbered list of course rows; subclasses supply how a course fills a row and
 * whether it has an attachment. The list is held by reference, so the owner refills it and
 * notifies. hasMore decides from showCount whether the list is cut and a "more" row appended.
 * onBindViewHolder numbers the rows, delegates to bindCourse, and wires row, attachment and "more"
 * clicks to the listener. joinTitle, bindTeacher and bindProgress are helpers for subclasses'
 * bindCourse.
 */
package sx.map.com.ui.study.exercises.view;

import android.content.Context;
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

import java.util.List;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.view.LiveStatusTextView;

/**
 * Vertical course list used by VideoCourseList. The list it is given is kept by reference: the
 * owner refills it and calls notifyDataSetChanged. With a show count above 0 and more items than
 * that, only showCount rows are shown followed by a "more" row; the first hidden item is handed
 * to onDetailClick, so the detail screen knows which course to list.
 */
public abstract class CourseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for a row tap, its attachment button and the "more" row, each given the course at
     * that position.
     */
    public interface CourseItemListener<T> {
        void onCourseClick(T course);

        void onAttachmentClick(T course);

        void onDetailClick(T course);
    }

    private static final int TYPE_COURSE = 0;
    private static final int TYPE_MORE = 1;

    protected final Context context;
    protected final List<T> courses;
    /**
     * A value of 0 or less shows every course.
     */
    private int showCount;
    protected boolean showLiveStatus = false;
    protected CourseItemListener<T> listener;

    protected CourseListAdapter(Context context, List<T> courses, int showCount) {
        this.context = context;
        this.courses = courses;
        this.showCount = showCount;
    }

    public void setCourseItemListener(CourseItemListener<T> listener) {
        this.listener = listener;
    }

    public void setShowLiveStatus(boolean showLiveStatus) {
        this.showLiveStatus = showLiveStatus;
    }

    /**
     * Changing the cut redraws the whole list, since both the row count and the position of the
     * "more" row depend on it.
     */
    public void setShowNumber(int showCount) {
        this.showCount = showCount;
        notifyDataSetChanged();
    }

    private boolean hasMore() {
        // The list is cut only when showCount is positive and strictly smaller than the list:
        // showCount 3 with 3 courses shows all 3 and no "more" row.
        return showCount > 0 && courses != null && courses.size() > showCount;
    }

    @Override
    public int getItemCount() {
        if (courses == null) {
            return 0;
        }
        // The extra item beyond showCount becomes the "more" row.
        return hasMore() ? showCount + 1 : courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With showCount 3 and 5 courses, rows 0 to 2 are courses and row 3 is "more".
        return hasMore() && position == showCount ? TYPE_MORE : TYPE_COURSE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MORE) {
            return new MoreHolder(inflater.inflate(R.layout.item_course_list_more, parent, false));
        }
        return new CourseHolder(inflater.inflate(R.layout.item_class_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The "more" row's index, showCount, is always a valid course index because hasMore
        // requires a longer list. That course, the first one hidden, is what onDetailClick
        // receives.
        final T course = courses.get(position);
        if (holder instanceof MoreHolder) {
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(course);
                    }
                }
            });
            return;
        }
        CourseHolder courseHolder = (CourseHolder) holder;
        // Numbering starts at 1: position 0 shows "1.".
        courseHolder.countView.setText(String.format("%s.", position + 1));
        bindCourse(courseHolder, course);
        // Visibility is set in both branches because a recycled row may come from a course in the
        // opposite state.
        if (hasAttachment(course)) {
            courseHolder.operationView.setVisibility(View.VISIBLE);
            courseHolder.operationView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onAttachmentClick(course);
                    }
                }
            });
        } else {
            courseHolder.operationView.setVisibility(View.GONE);
        }
        // Listeners are reattached on each bind, so a recycled row reports its current course;
        // with no listener set, taps do nothing.
        courseHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onCourseClick(course);
                }
            }
        });
    }

    /**
     * Fills title, teacher, time, live status and progress of one row.
     */
    protected abstract void bindCourse(CourseHolder holder, T course);

    /**
     * True when the row offers the attachment button.
     */
    protected abstract boolean hasAttachment(T course);

    /**
     * Name and type name are joined with no separator, and a null or empty part adds nothing.
     */
    protected String joinTitle(String courseName, String courseTypeName) {
        return (TextUtils.isEmpty(courseName) ? "" : courseName)
                + (TextUtils.isEmpty(courseTypeName) ? "" : courseTypeName);
    }

    protected void bindTeacher(CourseHolder holder, String lecturerName, String headPortrait) {
        // An empty lecturer name falls back to a generic lecturer label.
        holder.teacherView.setText(TextUtils.isEmpty(lecturerName) ? "升学讲师" : lecturerName);
        // The default avatar shows while loading and on failure. A new Glide request into the same
        // ImageView replaces the earlier one, so a recycled row does not show the old avatar.
        Glide.with(holder.itemView)
                .load(headPortrait)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(holder.avatarView);
    }

    /**
     * "上次观看" wins over a percentage; exactly 1 reads as finished, other values are truncated.
     */
    protected void bindProgress(CourseHolder holder, boolean lastWatch, float watchSchedule) {
        if (lastWatch) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText("上次观看");
            holder.progressView.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (watchSchedule > 0) {
            holder.progressView.setVisibility(View.VISIBLE);
            // The percentage is truncated, not rounded: 0.456 shows "已播45%". Only exactly 1 reads
            // as finished, so 0.999 shows "已播99%".
            holder.progressView.setText(watchSchedule == 1 ? "已播完" : String.format("已播%s%%", (int) (watchSchedule * 100)));
            holder.progressView.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            // Zero or negative progress without the last-watch flag hides the label, so a recycled
            // row does not keep its old text.
            holder.progressView.setVisibility(View.GONE);
        }
    }

    protected static class CourseHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView countView;
        LiveStatusTextView statusView;
        TextView teacherView;
        TextView timeView;
        View operationView;
        ImageView avatarView;
        TextView progressView;

        CourseHolder(@NonNull View itemView) {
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
     * The "more" row has no fields; its click is attached in onBindViewHolder.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
