/*
 * Holds the views of one course row and fills them from a CourseItem, a thin wrapper around an
 * ExaminationCourse that ChooseCourseAdapter keeps as its row data.
 */
package sx.map.com.ui.mine.plan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sx.map.com.R;
import sx.map.com.bean.ExaminationCourse;

/**
 * A course row of the plan editor: name, tags and the add / remove button.
 */
public class CourseItemHolder extends RecyclerView.ViewHolder {

    /** A course as the plan editor lists it. */
    public static class CourseItem {
        private final ExaminationCourse course;

        public CourseItem(ExaminationCourse course) {
            this.course = course;
        }

        public ExaminationCourse getCourse() {
            return course;
        }

        public String getCourseId() {
            return course.courseId;
        }
    }

    final TextView name;
    final TextView tags;
    final TextView choose;

    public CourseItemHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_course_name);
        tags = itemView.findViewById(R.id.tv_course_tags);
        choose = itemView.findViewById(R.id.tv_choose);
    }

    void bind(CourseItem item) {
        ExaminationCourse course = item.getCourse();
        name.setText(course.courseName);
        StringBuilder text = new StringBuilder();
        for (String tag : course.getTagList()) {
            // Null tags and tags beginning with "null" are dropped, and the rest are joined with "
            // | ": "本科", null, "必修" gives "本科 | 必修".
            if (tag == null || tag.startsWith("null")) continue;
            if (text.length() > 0) text.append(" | ");
            text.append(tag);
        }
        tags.setText(text);
        // The button offers the opposite of the current state: cancel when the course is added,
        // add otherwise.
        choose.setText(course.isAdded() ? "取消" : "添加");
    }
}
