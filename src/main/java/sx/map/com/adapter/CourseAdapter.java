/*
 * Lists courses by name in a RecyclerView and reports a tapped row's BaseCourseBean to an optional
 * OnCourseClickListener.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private List<BaseCourseBean> courses;

    private Context context;

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnCourseClickListener listener;




    public CourseAdapter(List<BaseCourseBean> courses, Context context) {
        this.courses = courses;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        BaseCourseBean course =  courses.get(position);
        holder.titleView.setText(course.getCourseName());
        // The listener is read at tap time, so one set after binding still receives the clicks.
        holder.itemView.setOnClickListener(v -> {
            if(listener != null){
                listener.onCourseClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return courses == null ? 0 : courses.size();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, attached later by
        // RecyclerView.
        View view =  LayoutInflater.from(context).inflate(R.layout.item_course_layout,parent,false);
        return new CourseViewHolder(view);
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    public interface OnCourseClickListener{
        void onCourseClick(BaseCourseBean courseBean);
    }
}
