/*
 * Binds a list of MyStudyCourseBean entries to item_exam_times rows, each showing a course name
 * and its exam day. A row's month label is visible only when needSplitMonth is on and the row's
 * exam month differs from the previous row's month. The label therefore marks month starts only if
 * the list is already ordered by exam time. getItemCount caps the rows at showNumber when that is
 * positive. All dates go through the static format helper, which turns non-positive times into an
 * empty string.
 */
package sx.map.com.ui.mine.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.study.MyStudyCourseBean;

/**
 * Exam dates of the courses in a plan: one row per course with its exam day, a month label above
 * the first row of each month when the list is split by month, and at most showNumber rows when
 * showNumber is above 0.
 */
public class ExamTimesAdapter extends RecyclerView.Adapter<ExamTimesAdapter.Holder> {

    private final Context context;
    /**
     * When false, every month label is hidden, whatever the months are.
     */
    private final boolean needSplitMonth;
    private final List<MyStudyCourseBean> courses;
    /**
     * Fallback name shown for any course whose own name is null.
     */
    private final String courseName;
    /**
     * Not used when binding; only stored and handed back by getCourseIds.
     */
    private final String courseIds;
    /**
     * Row cap: a positive value limits the count, while 0 or a negative value shows every course.
     */
    private final int showNumber;

    public ExamTimesAdapter(Context context, boolean needSplitMonth, List<MyStudyCourseBean> courses, String courseName, String courseIds, int showNumber) {
        this.context = context;
        this.needSplitMonth = needSplitMonth;
        this.courses = courses;
        this.courseName = courseName;
        this.courseIds = courseIds;
        this.showNumber = showNumber;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_exam_times, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MyStudyCourseBean course = courses.get(position);
        String name = course.getCourseName() == null ? courseName : course.getCourseName();
        holder.nameView.setText(name);
        holder.dateView.setText(format("yyyy-MM-dd", course.getExamTime()));
        String month = format("yyyy年MM月", course.getExamTime());
        // Compares this row's formatted month with the previous row's. For exam days Jan 5, Jan 20
        // and Feb 3, the label shows above rows 0 and 2 only. Undated rows format to "", so in a
        // run of them only the first gets a label, and that label is blank.
        boolean newMonth = position == 0 || !month.equals(format("yyyy年MM月", courses.get(position - 1).getExamTime()));
        holder.monthView.setVisibility(needSplitMonth && newMonth ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden, so a recycled holder never keeps the
        // month of its earlier row.
        holder.monthView.setText(month);
    }

    @Override
    public int getItemCount() {
        // For example, showNumber 3 with 5 courses gives 3 rows, and showNumber 0 with 5 courses
        // gives 5.
        return showNumber > 0 ? Math.min(showNumber, courses.size()) : courses.size();
    }

    /** The course ids the list was opened for. */
    public String getCourseIds() {
        return courseIds;
    }

    private static String format(String pattern, long millis) {
        // Builds a new formatter on each call, in the device's default time zone. A time of 0 or
        // below yields "", so an unset exam time leaves both the date and the month blank.
        return millis <= 0 ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Caches the three text views of a row so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView monthView;
        final TextView nameView;
        final TextView dateView;

        Holder(@NonNull View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.tv_month);
            nameView = itemView.findViewById(R.id.tv_course_name);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}
