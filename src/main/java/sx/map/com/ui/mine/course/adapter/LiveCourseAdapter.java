/*
 * Shows a fixed list of MyCourseBean entries as item_mine_live_course rows with the course name,
 * term and exam method. A tap opens CourseScheduleActivity for that course. The list and the
 * profession id are both set only in the constructor, and the adapter itself has no way to replace
 * them. A null list is treated as empty.
 */
package sx.map.com.ui.mine.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyCourseBean;
import sx.map.com.ui.mine.course.activity.CourseScheduleActivity;

/**
 * The live courses of a major ("my courses", live tab): name, term and exam way; a tap opens the
 * course's schedule (its classes, replays and recordings).
 */
public class LiveCourseAdapter extends RecyclerView.Adapter<LiveCourseAdapter.Holder> {
    private final Activity activity;
    private final List<MyCourseBean> courses;
    /**
     * The same profession id goes with every course to the schedule screen, since the rows do not
     * carry one of their own.
     */
    private final String professionId;

    public LiveCourseAdapter(Activity activity, List<MyCourseBean> courses, String professionId) {
        this.activity = activity;
        this.courses = courses;
        this.professionId = professionId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_live_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MyCourseBean course = courses.get(position);
        holder.name.setText(course.getCourseName());
        // A null term or exam method is shown as an empty string.
        holder.term.setText(course.getCourseTerm() == null ? "" : course.getCourseTerm());
        holder.exam.setText(course.getExamMethod() == null ? "" : course.getExamMethod());
        // A new listener is set on each bind and captures the bound course. A recycled row
        // therefore always opens the course it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseScheduleActivity.start(activity, professionId, course.getCourseId(), course.getCourseName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. Binding, which calls get on the list, is only asked for
        // positions below this count, so it never reaches a null list.
        return courses == null ? 0 : courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView term;
        final TextView exam;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_course_name);
            term = itemView.findViewById(R.id.tv_course_term);
            exam = itemView.findViewById(R.id.tv_exam_method);
        }
    }
}
