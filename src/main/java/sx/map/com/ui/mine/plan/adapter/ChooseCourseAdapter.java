/*
 * Flattens exam terms, their time points and their courses into one list of header strings and
 * course rows, built once in the constructor. Tapping a course row's button calls into that row's
 * course, rebinds the row and reports the course's isAdded to the listener. The freeze flag is
 * read at click time, so setFreeze also applies to rows already shown, without a rebind.
 */
package sx.map.com.ui.mine.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ExaminationCourse;
import sx.map.com.bean.PracticeSetBean;

/**
 * The plan editor's list: for each exam term a header, for each exam time a sub-header, then its
 * courses, each with a button that adds it to or removes it from the plan. A frozen major can't
 * change its plan.
 */
public class ChooseCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCourseChooseListener {
        void onCourseChoose(CourseItemHolder.CourseItem courseItem, boolean isChoose);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COURSE = 1;

    private final Context context;
    /** Strings are headers, CourseItems are course rows. */
    private final List<Object> rows = new ArrayList<>();
    private boolean freeze;
    private OnCourseChooseListener listener;

    public ChooseCourseAdapter(Context context, List<PracticeSetBean> practiceSets) {
        this.context = context;
        if (practiceSets == null) return;
        for (PracticeSetBean set : practiceSets) {
            // A term without a name still gets a header row, which shows blank.
            rows.add(set.getExamTerm() == null ? "" : set.getExamTerm());
            if (set.getExamTimePointVOList() == null) continue;
            for (PracticeSetBean.ExamTimePointVOListBean point : set.getExamTimePointVOList()) {
                // Date and time point are joined by a space and trimmed, so a missing part leaves
                // no stray space: a null date with time "9:00" gives "9:00".
                rows.add(String.format("%s %s", point.getDate() == null ? "" : point.getDate(),
                        point.getTimePoint() == null ? "" : point.getTimePoint()).trim());
                if (point.getChooseCourseVOList() == null) continue;
                for (ExaminationCourse course : point.getChooseCourseVOList()) {
                    // Courses reporting isEmpty are left out, but their time-point header stays
                    // even if no course remains under it.
                    if (!course.isEmpty()) rows.add(new CourseItemHolder.CourseItem(course));
                }
            }
        }
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void setOnCourseChooseListener(OnCourseChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a CourseItem, which means every String, is a header.
        return rows.get(position) instanceof CourseItemHolder.CourseItem ? TYPE_COURSE : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_COURSE) {
            return new CourseItemHolder(inflater.inflate(R.layout.item_mine_plan_course, parent, false));
        }
        // Headers need no fields of their own, so an anonymous holder just wraps the view.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_mine_plan_header, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (!(row instanceof CourseItemHolder.CourseItem)) {
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText((String) row);
            return;
        }
        final CourseItemHolder.CourseItem item = (CourseItemHolder.CourseItem) row;
        CourseItemHolder courseHolder = (CourseItemHolder) holder;
        courseHolder.bind(item);
        courseHolder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While frozen, a click only shows a notice; the course and the listener are
                // untouched.
                if (freeze) {
                    Toast.makeText(context, "专业已冻结，无法修改学习计划", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row holds this same course object, so whatever this call changes on it is
                // what the rebind and the isAdded passed to the listener then read.
                item.getCourse().isEditStatusChangeAfterReversed();
                // The position is read at click time rather than captured at bind time, so it
                // stays correct if rows have moved since binding.
                notifyItemChanged(courseHolder.getAdapterPosition());
                if (listener != null) listener.onCourseChoose(item, item.getCourse().isAdded());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
