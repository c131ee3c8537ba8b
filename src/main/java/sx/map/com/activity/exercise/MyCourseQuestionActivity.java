/*
 * Copies the course id and name out of the old "bundle" extra into ChapterListActivity's extras,
 * then runs as that screen unchanged.
 */
package sx.map.com.activity.exercise;

import android.os.Bundle;

import androidx.annotation.Nullable;

import sx.map.com.ui.study.exercises.activity.normal.ChapterListActivity;

/**
 * 课程题库（章节列表）的旧入口：练习列表把课程放在 "bundle" 里传来（courseId、courseName、
 * professionName、professionID）。章节列表就是现在的 {@link ChapterListActivity}（同一个布局
 * activity_my_course_question），这里只把课程 id 和名称转成它读取的参数；专业取当前专业。
 */
public class MyCourseQuestionActivity extends ChapterListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Written to the intent before super.onCreate, so the extras are already there when
            // the parent starts. Without a bundle the intent is untouched, and a missing key puts
            // null.
            getIntent().putExtra(COURSE_ID_EXTRA, bundle.getString("courseId"));
            getIntent().putExtra(COURSE_NAME_EXTRA, bundle.getString("courseName"));
        }
        super.onCreate(savedInstanceState);
    }
}
