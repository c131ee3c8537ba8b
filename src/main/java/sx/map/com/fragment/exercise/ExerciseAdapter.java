/*
 * Binds each chapter bean to a row and routes taps on it. The whole row and its do button share
 * one handler, which checks the freeze flag at tap time through isFreeze and then either defers to
 * ExerciseAdapterListener or starts PracticeSectionActivity in chapter mode with this adapter's
 * courseId and professionId. The chapter list is held by reference and may be null, in which case
 * the count is zero.
 */
package sx.map.com.fragment.exercise;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeSectionActivity;
import sx.map.com.bean.ChapterListBean;

/**
 * 课程章节练习列表: one row per chapter with its done and wrong counts. Tapping a row opens the
 * chapter's practice; a frozen chapter (freezeState "2") asks the listener for the freeze notice
 * instead.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ChapterHolder> {

    private Activity activity;
    private List<ChapterListBean> chapters;
    private String courseId;
    private String professionId;
    /**
     * May be null; a tap on a frozen chapter then does nothing at all.
     */
    private ExerciseAdapterListener listener;

    public ExerciseAdapter(Activity activity, List<ChapterListBean> chapters, String courseId,
                           String professionId, ExerciseAdapterListener listener) {
        this.activity = activity;
        this.chapters = chapters;
        this.courseId = courseId;
        this.professionId = professionId;
        this.listener = listener;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_exercise_chapter, parent, false);
        return new ChapterHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        // The bean is captured when the row is bound, so a tap uses this bean until the row is
        // bound again.
        final ChapterListBean bean = chapters.get(position);
        holder.tv_chapter_name.setText(bean.getChapterName());
        // The complete and total counts fill the progress string resource; for example, 3 and 10
        // fill its two placeholders in that order.
        holder.tv_chapter_progress.setText(activity.getString(R.string.older_record_chapter_progress,
                bean.getChapterCompleteNum(), bean.getChapterTotalNum()));
        holder.tv_chapter_error.setText(activity.getString(R.string.older_record_chapter_error,
                bean.getChapterErrorNum()));
        // The label is hidden when null or empty, and its text is still set, so a reused row never
        // keeps an older label.
        holder.tv_chapter_label.setVisibility(TextUtils.isEmpty(bean.getLabelName()) ? View.GONE : View.VISIBLE);
        holder.tv_chapter_label.setText(bean.getLabelName());

        // One handler instance serves both the row and the do button, so both act the same.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The early return means a frozen chapter never opens the practice screen, whether
                // or not a listener is set.
                if (isFreeze(bean)) {
                    if (listener != null) {
                        listener.showFreezeDialog();
                    }
                    return;
                }
                // CHAPTER selects the chapter practice mode; the chapter name is passed along for
                // the screen to show.
                PracticeSectionActivity.startActivity(activity, PracticeSectionActivity.CHAPTER,
                        bean.getChapterId(), courseId, professionId, bean.getChapterName());
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.tv_chapter_do.setOnClickListener(open);
    }

    /**
     * Frozen only when freezeState is exactly "2", as for the other course beans.
     */
    static boolean isFreeze(ChapterListBean bean) {
        // A null freezeState gives false, and only the exact text "2" counts, so "02" or " 2" are
        // not frozen.
        return "2".equals(bean.getFreezeState());
    }

    @Override
    public int getItemCount() {
        // A null chapter list counts as empty.
        return chapters == null ? 0 : chapters.size();
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        TextView tv_chapter_name;
        TextView tv_chapter_progress;
        TextView tv_chapter_error;
        TextView tv_chapter_label;
        TextView tv_chapter_do;

        ChapterHolder(View itemView) {
            super(itemView);
            tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
            tv_chapter_progress = itemView.findViewById(R.id.tv_chapter_progress);
            tv_chapter_error = itemView.findViewById(R.id.tv_chapter_error);
            tv_chapter_label = itemView.findViewById(R.id.tv_chapter_label);
            tv_chapter_do = itemView.findViewById(R.id.tv_chapter_do);
        }
    }

    /**
     * Implemented by the host, which shows the freeze notice; only frozen chapters call it.
     */
    public interface ExerciseAdapterListener {
        void showFreezeDialog();
    }
}
