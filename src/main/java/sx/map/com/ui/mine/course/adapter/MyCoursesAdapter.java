/*
 * Lists the BaseCourseBean courses of one profession and opens CourseActivity for the tapped
 * course. The list starts empty and setData swaps it out as a whole, then redraws every row. A
 * null argument becomes an empty list, so getItemCount and binding never meet null. Before a
 * tapped course is handed on, it receives the adapter's profession id if it has none.
 */
package sx.map.com.ui.mine.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.ui.study.course.CourseActivity;

/**
 * All courses of one major: name and level; a tap opens the course (its classes and slices).
 */
public class MyCoursesAdapter extends RecyclerView.Adapter<MyCoursesAdapter.Holder> {
    private final Context context;
    private final String professionId;
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<BaseCourseBean> courses = new ArrayList<>();

    public MyCoursesAdapter(Context context, String professionId) {
        this.context = context;
        this.professionId = professionId;
    }

    public void setData(List<BaseCourseBean> courses) {
        // Null becomes a new empty list. Any other list is kept as the same object, not copied.
        this.courses = courses == null ? new ArrayList<BaseCourseBean>() : courses;
        // The whole list may have changed, so every row is redrawn rather than a range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_my_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final BaseCourseBean course = courses.get(position);
        holder.name.setText(course.getCourseName());
        holder.level.setText(course.getLevelTypeName() == null ? "" : course.getLevelTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the course belongs to the major this list was opened for
                if (TextUtils.isEmpty(course.getProfessionId())) course.setProfessionId(professionId);
                // The id was written onto the shared bean above, so it stays there for later taps
                // and for any other holder of the same bean.
                CourseActivity.start(context, course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView level;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_course_name);
            level = itemView.findViewById(R.id.tv_course_level);
        }
    }
}
