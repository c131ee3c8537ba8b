/*
 * Lists course statistics as titled cards, each holding a nested three-column grid of figures, and
 * folds the leading additional courses into one extra card. setCourses is the only way data enters
 * the adapter: it rebuilds the internal list, notifies the RecyclerView and reports whether
 * anything is left to show. Binding builds a fresh, non-clickable StatisticalGridAdapter for each
 * card from course.toList(). Taps on a card's more area go to the OnCourseClickListener together
 * with that card's course.
 */
package sx.map.com.ui.mine.statistical.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.statistical.CourseStatistical;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {

    private final Context context;
    private final OnCourseClickListener listener;
    private final List<CourseStatistical> courses = new ArrayList<>();
    /**
     * Holds the leading additional courses found by the last setCourses call. This same list
     * instance becomes the attachCourses of the synthetic card.
     */
    private final List<CourseStatistical> additionalCourses = new ArrayList<>();//附加课

    public CourseListAdapter(Context context, OnCourseClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistical_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        final CourseStatistical course = courses.get(position);
        // A course whose isEmpty() returns true gets the fixed additional-course title and only
        // the more button, with the grid and divider hidden.
        if (course.isEmpty()) {//附加课，显示“更多”按钮
            holder.titleView.setText("附加课");
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.GONE);
            holder.titleLine.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(course.courseName);
            holder.gridView.setVisibility(View.VISIBLE);
            holder.titleLine.setVisibility(View.VISIBLE);

            // A new layout manager and grid adapter are set on every bind, so the nested grid
            // never shows figures left over from a recycled card.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            holder.gridView.setLayoutManager(layoutManager);
            holder.gridView.setNestedScrollingEnabled(false);
            holder.gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            StatisticalGridAdapter gridAdapter = new StatisticalGridAdapter(context, false);
            holder.gridView.setAdapter(gridAdapter);
            gridAdapter.setItems(course.toList());

            // The more button is only offered when the course has an id.
            if (TextUtils.isEmpty(course.courseId)) {
                holder.moreLayout.setVisibility(View.GONE);
            } else {
                holder.moreLayout.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set for every row, so a recycled holder always reports the course bound
        // now. If no listener was given, taps do nothing.
        holder.moreLayout.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onCourseClick(course);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView gridView;

        View moreLayout;
        TextView moreView;
        View titleLine;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            gridView = itemView.findViewById(R.id.grid_view);
            moreLayout = itemView.findViewById(R.id.fl_more);
            moreView = itemView.findViewById(R.id.tv_more);
            titleLine = itemView.findViewById(R.id.title_line);
        }
    }

    /**
     * Only the run of additional courses at the head of the list is moved out, and those entries
     * are removed from the caller's list itself. Scanning stops at the first regular course. For
     * example, [A1, A2, F1, A3] becomes [card holding A1 and A2, F1, A3]. Returns true when the
     * adapter ends up with no rows, which includes null input.
     */
    public boolean setCourses(List<CourseStatistical> courses) {
        this.courses.clear();
        additionalCourses.clear();
        if (courses != null) {
            Iterator<CourseStatistical> iterator = courses.iterator();
            while (iterator.hasNext()) {
                CourseStatistical next = iterator.next();
                if (next.isAdditionalCourse()) {
                    additionalCourses.add(next);
                    iterator.remove();
                } else {//以下为正式课，无需继续遍历
                    break;
                }
            }
            // The synthetic card has no name or id of its own; it only carries the gathered
            // additional courses.
            if (!additionalCourses.isEmpty()) {
                CourseStatistical additionalCourse = new CourseStatistical();
                additionalCourse.attachCourses = additionalCourses;
                this.courses.add(additionalCourse);
            }

            this.courses.addAll(courses);
        }
        notifyDataSetChanged();
        return this.courses.isEmpty();
    }

    public interface OnCourseClickListener {
        void onCourseClick(CourseStatistical course);
    }
}
