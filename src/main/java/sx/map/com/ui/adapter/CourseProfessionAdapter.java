/*
 * Shows knowledge-slice courses one name per row and reports a row tap to a CourseClickListener.
 * onBindViewHolder hands each bean to CourseViewHolder.bind, which sets the name and installs a
 * click handler that captures that bean.
 */
package sx.map.com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.KnowledgeSliceCourseBean;

public class CourseProfessionAdapter extends RecyclerView.Adapter {

    private List<KnowledgeSliceCourseBean> courses;
    private Context context;
    /**
     * Must be set through setListener before any row is tapped, because bind's click handler calls
     * it without a null check.
     */
    CourseClickListener listener;

    public CourseProfessionAdapter(Context context, List<KnowledgeSliceCourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    public void setListener(CourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final KnowledgeSliceCourseBean bean = courses.get(position);
        // The cast holds because onCreateViewHolder creates only CourseViewHolder instances.
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        viewHolder.bind(bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.practice_index_profession_item, parent, false));
    }

    /**
     * Non-static so its click handler can reach the adapter's listener field.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        /**
         * 课程名称
         */
        TextView courseName;

        public CourseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            courseName = itemView.findViewById(R.id.course_name);
        }

        public void bind(final KnowledgeSliceCourseBean bean) {
            courseName.setText(bean.getCourseName());
            // The handler is replaced on every bind, so a recycled row reports the bean it
            // currently shows rather than an earlier one.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCourseClick(bean);
                }
            });
        }
    }

    public interface CourseClickListener {
        void onCourseClick(KnowledgeSliceCourseBean course);
    }
}
