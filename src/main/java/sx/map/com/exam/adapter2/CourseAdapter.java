/*
 * Shows courses with a name, an optional progress line and a freeze icon, and passes a tap on a
 * row to OnCourseClickListener with that row's bean. Two flags shape every row alike, not each
 * course on its own. frozen greys out the name and progress and shows the freeze icon.
 * hideProgress, refreshed from the recite-mode preference inside setFrozen, removes the progress
 * line.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.bean.CourseBrushBean;

/**
 * 课程列表
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private Context context;
    private List<CourseBrushBean> courses;
    private boolean frozen = false;
    private boolean hideProgress = false;
    private OnCourseClickListener listener;

    public CourseAdapter(Context context, List<CourseBrushBean> courses, OnCourseClickListener listener) {
        this.courses = courses;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        CourseBrushBean brushBean = courses.get(position);
        holder.courseNameView.setText(brushBean.getCourseName());
        if (hideProgress) {
            holder.percentView.setVisibility(View.GONE);

        } else {
            holder.percentView.setVisibility(View.VISIBLE);

            String process = "进度：" + brushBean.getCompleteTitleNum() + " / " + brushBean.getTotalTitleNum();
            // Frozen rows show the progress as one plain gray7 string with no spans.
            if (frozen) {
                holder.percentView.setText(process);
                holder.percentView.setTextColor(context.getResources().getColor(R.color.gray7));
            } else {
                // Colours three ranges: for "进度：3 / 10", "度" is at index 1 and "/" at 5, so 0–2
                // ("进度") is grey, 2–5 (the colon, the done count and a space) is black, and 5 to
                // the end ("/ 10") is grey again.
                SpannableString styledText = new SpannableString(process);
                int first = process.indexOf("度");
                int second = process.indexOf("/");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey));
                styledText.setSpan(foregroundColorSpan, 0, first + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan foregroundColorSubject = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
                styledText.setSpan(foregroundColorSubject, first + 1, second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan foregroundColorSpanCount = new ForegroundColorSpan(context.getResources().getColor(R.color.text_grey));
                styledText.setSpan(foregroundColorSpanCount, second, process.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.percentView.setText(styledText);
            }
        }

        // Both branches set the colour so a recycled row never keeps the previous course's style.
        if (frozen) {
            holder.courseNameView.setTextColor(context.getResources().getColor(R.color.gray7));
        } else {
            holder.courseNameView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.freezeIcon.setVisibility(frozen ? View.VISIBLE : View.GONE);

        // The lambda captures the bean bound at this position, so the listener receives that
        // course rather than one looked up at click time.
        holder.itemView.setOnClickListener(v -> listener.onCourseClick(brushBean));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new CourseViewHolder(view);
    }

    /**
     * Also re-reads recite mode into hideProgress; nothing is redrawn, so the caller refreshes the
     * list after changing either flag.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
        hideProgress = ExercisePrefs.isReciteMode(context);
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView percentView;
        TextView courseNameView;
        ImageView freezeIcon;

        public CourseViewHolder(View itemView) {
            super(itemView);
            percentView = itemView.findViewById(R.id.tv_percent);
            courseNameView = itemView.findViewById(R.id.tv_cousername);
            freezeIcon = itemView.findViewById(R.id.im_freeze_course);
        }
    }

    /**
     * Implemented by the host; called on every row tap, whether or not the course is frozen.
     */
    public interface OnCourseClickListener {
        void onCourseClick(CourseBrushBean course);
    }
}
