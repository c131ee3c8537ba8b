/*
 * Shows a list of exercise courses with a name, a progress line and a frozen marker, and passes
 * row taps to the OnCourseClickListener given at construction. setCourses stores the list as given
 * together with the frozen flag. It also reads the recite and exercise-mode preferences once, so
 * these settings apply to every row until the next setCourses call. In recite mode the progress
 * line is hidden; otherwise it shows the practice or regular completed count against the total,
 * drawn grey when frozen.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CourseBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.exercise.mode.StudyPhase;

public class  CourseAdapter2 extends RecyclerView.Adapter<CourseAdapter2.CourseViewHolder> {

    private List<CourseBean.RespPullExercisesCourseVosBean> courses = new ArrayList<>();
    private OnCourseClickListener listener;
    private Context context;

    private boolean reciteMode = false;

    public void setCourses(List<CourseBean.RespPullExercisesCourseVosBean> courses,boolean freezeCourse) {
        // The list reference is kept rather than copied, so later edits by the caller appear only
        // after another notify call.
        this.courses = courses;
        this.freezeMode = freezeCourse;
        reciteMode = ExercisePrefs.isReciteMode(context);
        // Practice mode makes the progress line use getPracticeCompleteTitleNum; any other
        // exercise mode uses getCompleteTitleNum.
        practiceMode = ExercisePrefs.getExeMode(context)==StudyPhase.PRACTICE;
        notifyDataSetChanged();
    }

    private boolean freezeMode = false;

    public interface OnCourseClickListener {
        void onCourseClick(CourseBean.RespPullExercisesCourseVosBean course);
    }
    private boolean practiceMode =  false;
    public CourseAdapter2(Context context, OnCourseClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        final CourseBean.RespPullExercisesCourseVosBean course = courses.get(position);
        holder.nameView.setText(course.getCourseName());

        if(reciteMode){
            holder.percentView.setVisibility(View.GONE);
        }else{
            holder.percentView.setVisibility(View.VISIBLE);
            String schedule =  "进度：" + (practiceMode ? course.getPracticeCompleteTitleNum() : course.getCompleteTitleNum()) + " / " + course.getTotalTitleNum();
            if (freezeMode) {
                holder.percentView.setText(schedule);
                holder.percentView.setTextColor(context.getResources().getColor(R.color.gray7));
            }else {
                // label and total in grey, completed count in black
                SpannableString ss = new SpannableString(schedule);
                // Span bounds come from the first 度 and the first slash. For "进度：3 / 10", index1
                // is 1 and index2 is 5, so characters 0 to 1 are grey, characters 2 to 4 (colon,
                // count and space) are black, and characters 5 to 8 are grey.
                int index1 = schedule.indexOf("度");
                int index2 = schedule.indexOf("/");
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey)), 0, index1+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), index1+1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey)), index2, schedule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.percentView.setText(ss);
            }
        }

        // Frozen courses get grey names and the freeze icon. The colour is set in both branches
        // because a recycled holder keeps the previous row's colour.
        if (freezeMode){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray7));
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.freezeView.setVisibility(freezeMode?View.VISIBLE:View.GONE);

        // The lambda captures this row's course object, so the listener receives the bean itself
        // rather than a position.
        holder.itemView.setOnClickListener(v -> listener.onCourseClick(course));

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView percentView, nameView;
        ImageView freezeView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            percentView = itemView.findViewById(R.id.tv_percent);
            nameView = itemView.findViewById(R.id.tv_cousername);
            freezeView = itemView.findViewById(R.id.im_freeze_course);
        }
    }
}
