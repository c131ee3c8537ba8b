/*
 * Binds ChapterBean rows for one paper in one of two modes. In normal mode a tap opens the exam or
 * score screen; in selection mode a tap toggles the bean's isSelect flag. The study phase is read
 * once from ExercisePrefs in the constructor and drives the progress source, the report marker and
 * the phase passed to the launched screen. selectedPosition remembers the row last opened, and
 * updateChapterProgress later writes returned progress into the matching bean and redraws that
 * row. The selection setters only change state, so the caller must refresh the list.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.content.res.Resources;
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
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.ChapterBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    private Context context;
    /**
     * When true, rows show only the question count, and the cache key comes from getCachedExercise
     * instead of getPreId.
     */
    private boolean showTotalOnly;
    private String paperId;
    private List<ChapterBean> chapters;
    private StudyPhase mode;
    private OnSelectionChangeListener listener;
    /**
     * Adapter position of the chapter last opened in normal mode; updateChapterProgress redraws
     * this row.
     */
    private int selectedPosition = 0;

    private boolean selectionMode = false;

    public ChapterAdapter(Context context, boolean showTotalOnly, String paperId, List<ChapterBean> chapters, OnSelectionChangeListener listener) {
        this.context = context;
        this.showTotalOnly = showTotalOnly;
        this.paperId = paperId;
        this.chapters = chapters;
        this.listener = listener;
        this.mode = ExercisePrefs.getExeMode(context);
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    /**
     * Returns a new list holding the same bean objects whose isSelect is true, in list order, or
     * an empty list when none are selected.
     */
    public List<ChapterBean> getSelectedChapters() {
        List<ChapterBean> selectedPapers = new ArrayList<>();
        for (ChapterBean chapterBean : chapters) {
            if (chapterBean.isSelect) {
                selectedPapers.add(chapterBean);
            }
        }
        return selectedPapers;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        ChapterBean bean = chapters.get(position);

        holder.nameView.setText(bean.getChapterName());
        int total = bean.getChapterTotalNum();
        if (showTotalOnly) {
            holder.progressView.setText(String.format("%s道题目", total));
        } else {
            int process;
            if (StudyPhase.RECITE == mode) {
                process = ExercisePrefs.getPreFixView(context, bean.getChapterId());
            } else {
                process = bean.getChapterCompleteNum();
            }
            Resources res = context.getResources();
            // Gray when the chapter is untouched or finished, yellow when it is partly done: 0/10
            // and 10/10 are gray, 3/10 is yellow.
            holder.progressView.setTextColor(process == total || process == 0 ? res.getColor(R.color.gray) : res.getColor(R.color.yellow));
            holder.progressView.setText(String.format("进度：%s / %s", process, total));
        }

        holder.reportView.setVisibility(bean.getOperationStatus() == 2 && mode == StudyPhase.SCANNING ? View.VISIBLE : View.GONE);

        int visibility = selectionMode ? View.VISIBLE : View.GONE;
        holder.selectIcon.setVisibility(visibility);

        if (selectionMode) {
            holder.selectIcon.setImageResource(bean.isSelect ? R.mipmap.icon_selected_yellow :
                    R.mipmap.icon_confirm_unselected);
        }
        holder.contentView.setOnClickListener(v -> {
            if (selectionMode) {
                // Toggles the bean in place, tells the listener so it can recount, then redraws
                // every row so the icons match.
                bean.isSelect = !bean.isSelect;
                listener.onSelectionChanged();
                notifyDataSetChanged();
            } else {
                String professionId = ProfessionManager.getInstance().getCurrentProfession(context).getProfessionId();
                ExamStartBean examStartBean = null;
                String cacheKey = showTotalOnly ? ExercisePrefs.getCachedExercise(context, bean.getChapterId()) : ExercisePrefs.getPreId(context, mode, bean.getChapterId());
                // A scanned chapter with operationStatus 2 opens in RESULT phase, which routes to
                // ScoreActivity below; every other case keeps the adapter's phase and opens
                // ExamActivity.
                if (bean.getOperationStatus() == 2 && mode == StudyPhase.SCANNING) {
                    examStartBean = new ExamStartBean(bean, professionId, paperId, StudyPhase.RESULT);
                } else {
                    examStartBean = new ExamStartBean(bean, professionId, paperId, mode);
                }
                examStartBean.setChapter(bean);
                examStartBean.setCacheKey(cacheKey, true);
                examStartBean.setShowTotalOnly(showTotalOnly);
                selectedPosition = position;
                if (examStartBean.getPhase() == StudyPhase.RESULT) {
                    ScoreActivity.start(context, examStartBean);
                } else {
                    ExamActivity.startExam(context, examStartBean);
                }
            }

        });
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brushpaper, parent, false);
        return new ChapterViewHolder(view);
    }

    /**
     * Neither this nor setEditable redraws the rows; both set the same flag.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Sets isSelect on every bean without notifying the adapter or the selection listener.
     */
    public void selectAll(boolean selected) {
        for (ChapterBean bean : chapters) {
            bean.isSelect = selected;
        }
    }

    public void setEditable(boolean edit) {
        this.selectionMode = edit;
    }

    /**
     * 更新进度
     */
    public void updateChapterProgress(String chapterId, int process) {
        // chapterId must be non-null because equals is called on it, and only the first bean with
        // a matching id is updated. A process of 0 resets the count and sets operationStatus 1. A
        // positive value sets only the count. A negative value sets operationStatus 2 and leaves
        // the count unchanged.
        for (ChapterBean bean : chapters) {
            if (!chapterId.equals(bean.getChapterId())) {
                continue;
            }
            if (process == 0) {
                bean.setChapterCompleteNum(process);
                bean.setOperationStatus(1);
            } else if (process > 0) {
                bean.setChapterCompleteNum(process);
            } else {
                bean.setOperationStatus(2);
            }
            break;
        }
        // Redraws the row recorded in selectedPosition when the exam was launched from it.
        notifyItemChanged(selectedPosition);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView progressView;
        TextView reportView;
        ImageView selectIcon;

        View contentView;

        ChapterViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.rl_content);
            nameView = itemView.findViewById(R.id.tv_name);
            progressView = itemView.findViewById(R.id.tv_progress);
            reportView = itemView.findViewById(R.id.tv_report);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
}
