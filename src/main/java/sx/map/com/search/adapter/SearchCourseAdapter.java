/*
 * Lists course search results, with an optional header row above them. setCourses splits the
 * input: a course whose type is 0 becomes topCourse, every other course goes into courses, and
 * then the list is refreshed. When topCourse is set, getItemCount adds one, position 0 reports
 * TYPE_HEADER, and every later position reads courses at position minus one. Tapping either kind
 * of row records the course name through saveSearchHistory before opening CourseActivity.
 */
package sx.map.com.search.adapter;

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
import sx.map.com.app.App;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.bean.study.CourseTag;
import sx.map.com.ui.study.course.CourseActivity;
import map.com.utils.SharedPrefsUtils;

public class SearchCourseAdapter extends RecyclerView.Adapter<SearchCourseAdapter.SearchCourseViewHolder> {
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_HEADER = 2;
    private final Context context;
    private final List<BaseCourseBean> courses = new ArrayList<>();
    /**
     * Null when the last setCourses call held no type-0 course. If several courses had type 0, the
     * last one in the input wins.
     */
    private BaseCourseBean topCourse = null;

    public SearchCourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (null != topCourse) {
            return courses.size() + 1;
        }
        return courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (null != topCourse && position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCourseViewHolder holder, int position) {
        // The header shows only the course name. All six tag views are hidden because both row
        // types share one layout, and the holder may have shown tags before.
        if (getItemViewType(position) == TYPE_HEADER && null != topCourse) {
            holder.itemView.setOnClickListener(v -> {
                saveSearchHistory(topCourse.getCourseName());
                CourseActivity.start(context, topCourse);
            });
            holder.courseNameView.setText(topCourse.getCourseName());
            holder.examMethodView.setVisibility(View.GONE);
            holder.examTypeView.setVisibility(View.GONE);
            holder.giftView.setVisibility(View.GONE);
            holder.scheduleView.setVisibility(View.GONE);
            holder.scoreView.setVisibility(View.GONE);
            holder.passView.setVisibility(View.GONE);
        } else {
            // Example: with a header present, position 3 maps to courses.get(2).
            int index = position;
            if (null != topCourse) {
                index = position - 1;
            }
            BaseCourseBean course = courses.get(index);
            holder.courseNameView.setText(course.getCourseName());

            // course.getTag() must be non-null, since its fields are read without a check below.
            CourseTag tag = course.getTag();

            // Each tag view is set to VISIBLE or GONE on every path, so a recycled holder keeps no
            // state from another course.
            if (TextUtils.isEmpty(tag.getExamType())) {
                holder.examTypeView.setVisibility(View.GONE);
            } else {
                holder.examTypeView.setVisibility(View.VISIBLE);
                holder.examTypeView.setText(tag.getExamType());
            }

            if (TextUtils.isEmpty(tag.getExamMethod())) {
                holder.examMethodView.setVisibility(View.GONE);
            } else {
                holder.examMethodView.setVisibility(View.VISIBLE);
                holder.examMethodView.setText(tag.getExamMethod());
            }

            if (tag.getIsExamSuccess() == 1) {
                holder.passView.setVisibility(View.VISIBLE);
                holder.passView.setText("已考过");
            } else {
                holder.passView.setVisibility(View.GONE);
            }

            if (course.getTag().getCredit() == 0) {
                holder.scoreView.setVisibility(View.GONE);
            } else {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setText(String.format("%s分", course.getTag().getCredit()));
            }

            if (tag.getChooseCourse() == 1) {
                holder.scheduleView.setVisibility(View.VISIBLE);
                holder.scheduleView.setText("学习中");
            } else {
                holder.scheduleView.setVisibility(View.GONE);
            }
            // Only type 1 shows the gift label. Type 0 never reaches here because setCourses moves
            // it to the header.
            if (course.getType() == 1) {
                holder.giftView.setVisibility(View.VISIBLE);
            } else {
                holder.giftView.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> {
                saveSearchHistory(course.getCourseName());
                CourseActivity.start(context, course);
            });
        }

    }

    @NonNull
    @Override
    public SearchCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate item_search_course. The header differs only in what
        // onBindViewHolder hides.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_course, parent, false);
        return new SearchCourseViewHolder(view);
    }

    /**
     * The passed list must be non-null, and an empty list clears both topCourse and courses. Items
     * are added to the adapter's own list, so later changes to the argument list are not seen.
     */
    public void setCourses(List<BaseCourseBean> courses) {
        topCourse = null;
        this.courses.clear();
        if (!courses.isEmpty()) {
            for (BaseCourseBean course : courses) {
                if (course.getType() == 0) {
                    topCourse = course;
                } else {
                    this.courses.add(course);
                }
            }
        }

        notifyDataSetChanged();
    }

    static class SearchCourseViewHolder extends RecyclerView.ViewHolder {
        TextView examTypeView;
        TextView examMethodView;/*考查*/
        TextView scoreView;/*4分*/
        TextView scheduleView;/*学习中*/
        TextView passView;/*考试通过用户*/
        TextView courseNameView;/*课程名*/
        TextView giftView;/*领赠书*/

        SearchCourseViewHolder(View itemView) {
            super(itemView);
            courseNameView = itemView.findViewById(R.id.tv_course_name);
            examTypeView = itemView.findViewById(R.id.tv_tag_exam_type);
            examMethodView = itemView.findViewById(R.id.tv_tag_exam_method);
            scoreView = itemView.findViewById(R.id.tv_tag_score);
            scheduleView = itemView.findViewById(R.id.tv_tag_schedule);
            passView = itemView.findViewById(R.id.tv_tag_has_pass);
            giftView = itemView.findViewById(R.id.tv_label_gift);
        }
    }

    /**
     * History is one comma-separated string stored under "search_history", with each entry
     * preceded by a comma and the newest first. Appending "," to a copy lets a search for ",text,"
     * match the last entry as well as the middle ones. Example: with ",a" stored, saving "b" finds
     * no ",b," in ",a," and stores ",b,a".
     */
    public void saveSearchHistory(String saveText) {
        String history = (String) SharedPrefsUtils.getShareValue(App.getInstance(), "search_history", "");
        StringBuilder stringBuilder = new StringBuilder(history);
        String padded = history + ",";
        if (!padded.contains("," + saveText + ",")) {
            stringBuilder.insert(0, "," + saveText);
            String newHistory = stringBuilder.toString();
            SharedPrefsUtils.putShareValue(App.getInstance(), "search_history", newHistory);
        } else {
            // Every ",text" entry is removed and one is put back at the front, so saving "b"
            // in ",a,b" gives ",b,a".
            String rest = padded.replace("," + saveText + ",", ",");
            // rest still ends with the comma added to padded, so its last character is dropped
            // before the saved text is put in front.
            String sb = "," + saveText + rest.substring(0, rest.length() - 1);
            SharedPrefsUtils.putShareValue(App.getInstance(), "search_history", sb);
        }
    }
}
