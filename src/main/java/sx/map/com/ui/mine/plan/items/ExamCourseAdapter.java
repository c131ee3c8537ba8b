/*
 * Binds ExaminationCourse items as course rows with an optional time label, a cover image, the
 * course name, a horizontal tag list and an add/remove button. Each bind builds a new tag list
 * adapter from course.getTagList(). It also installs a debounced click handler that passes the
 * bound course to the CourseClickListener given at construction. Whether the button shows is one
 * flag shared by every row, changed through setShowAddButton, which refreshes the whole hosting
 * list when the value changes.
 */
package sx.map.com.ui.mine.plan.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.ExaminationCourse;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import map.com.utils.ImageLoader;
import map.com.utils.LinearLayoutManager;

/**
 * Description: 课程适配器
 */
public class ExamCourseAdapter extends ItemViewBinder<ExaminationCourse, ExamCourseAdapter.ExamCourseViewHolder> {
    private final Context context;
    private final CourseClickListener listener;
    /**
     * Shared by every row and starts false, so buttons stay hidden until setShowAddButton(true) is
     * called.
     */
    private boolean showAddButton = false;

    public ExamCourseAdapter(Context context, CourseClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ExamCourseAdapter.ExamCourseViewHolder holder, @NonNull ExaminationCourse course) {
        // Empty courses are hidden and nothing else is bound; the next line restores visibility
        // because a recycled holder may have been hidden by an earlier empty course.
        if (course.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(course.title)) {
            holder.timePoint.setVisibility(View.GONE);
        } else {
            holder.timePoint.setVisibility(View.VISIBLE);
            holder.timePoint.setText(course.title);
        }
        // Without an image URL the placeholder is set directly, which also replaces any image left
        // on a recycled holder.
        if (TextUtils.isEmpty(course.courseImg)) {
            holder.courseImage.setImageResource(R.mipmap.sx_default_img);
        } else {
            ImageLoader.loadDefault(context, course.courseImg, holder.courseImage);
        }
        holder.courseName.setText(course.courseName);
        holder.addButton.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        // Added courses get the subtract icon on a gray background, others the add icon on a
        // yellow background; this binder changes no course state on click, it only reports the
        // course.
        holder.addButton.setImageResource(course.isAdded() ? R.mipmap.icon_small_subtract : R.mipmap.icon_small_add);
        holder.addButton.setBackgroundResource(course.isAdded() ? R.drawable.bg_btn_gray_radius2 : R.drawable.bg_btn_yellow_radius2);
        List<String> tagList = course.getTagList();
        // horizontal tag list
        holder.tagList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // A new adapter is created on every bind, so a recycled row never shows the tags of the
        // course it held before.
        holder.tagList.setAdapter(new BaseListAdapter<String>(context, R.layout.item_course_tag_layout, tagList) {
            @Override
            public void convert(CommonViewHolder holder, String s) {
                TextView content = holder.findView(R.id.tv_content);
                content.setText(s);
            }
        });
        // The listener is checked when the click happens; with a null listener the button does
        // nothing.
        holder.addButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ExamCourseAdapter.this.listener != null) {
                    ExamCourseAdapter.this.listener.onCourseClick(course);
                }
            }
        });
    }

    @NonNull
    @Override
    protected ExamCourseAdapter.ExamCourseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_study_course_layout, parent, false);
        return new ExamCourseAdapter.ExamCourseViewHolder(itemView);
    }

    public void setShowAddButton(boolean showAddButton) {
        // XOR is true only when the new value differs from the current one: false then true stores
        // the value and calls notifyDataSetChanged on the hosting adapter, while calling true
        // again skips the full refresh.
        if (this.showAddButton ^ showAddButton) {
            this.showAddButton = showAddButton;
            this.getAdapter().notifyDataSetChanged();
        }
    }

    static class ExamCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView courseImage;
        TextView courseName;
        TextView timePoint;
        ImageView addButton;
        RecyclerView tagList;

        public ExamCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            courseImage = itemView.findViewById(R.id.iv_icon);
            courseName = itemView.findViewById(R.id.tv_title);
            timePoint = itemView.findViewById(R.id.tv_time_point);
            tagList = itemView.findViewById(R.id.tag_text_list);
            addButton = itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * Receives the bound course when its add button is clicked, whether that course is already
     * added or not.
     */
    public interface CourseClickListener {
        void onCourseClick(ExaminationCourse course);
    }
}
