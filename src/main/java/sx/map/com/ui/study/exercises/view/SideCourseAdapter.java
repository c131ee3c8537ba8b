/*
 * Lists the courses of a SideCourseListLayout with one name row each, inflated from
 * item_side_course. Tapping a row first hands its course to the host's notifyCourseSelected and
 * then calls close on the host, in that order.
 */
package sx.map.com.ui.study.exercises.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;

/**
 * The courses of the slide-in course list; a tap reports the course to the layout and closes it.
 */
public class SideCourseAdapter extends RecyclerView.Adapter<SideCourseAdapter.Holder> {

    private final SideCourseListLayout host;
    /**
     * The list passed in is kept, not copied, so later changes by the caller show only once the
     * adapter is notified.
     */
    private final List<BaseCourseBean> courses;

    public SideCourseAdapter(SideCourseListLayout host, List<BaseCourseBean> courses) {
        this.host = host;
        this.courses = courses;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_side_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BaseCourseBean course = courses.get(position);
        holder.nameView.setText(course.getCourseName());
        // The lambda captures this position's course, so a recycled holder gets a new listener for
        // its new course on each bind.
        holder.itemView.setOnClickListener(v -> {
            host.notifyCourseSelected(course);
            host.close();
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;

        Holder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_course_name);
        }
    }
}
