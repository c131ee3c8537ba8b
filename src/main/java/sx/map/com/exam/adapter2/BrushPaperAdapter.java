/*
 * Lists brush-paper chapters with each one's name, a progress line and a report marker, and a tap
 * opens either the exam screen or the score screen. Recite mode is a flag read from ExercisePrefs
 * only when setSubjectId runs, so that call should come before rows are bound. The flag decides
 * where progress comes from, which screen a tap opens and in which phase. Each row's cache key is
 * looked up at bind time and handed to the ExamStartBean built on click.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.BrushPaperBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;

/**
 * 刷卷
 */
public class BrushPaperAdapter extends RecyclerView.Adapter<BrushPaperAdapter.BrushPaperViewHolder> {

    private Context context;
    /**
     * Backing list stored by reference; getItemCount reads its size on every layout pass.
     */
    private List<BrushPaperBean.BrushVoListBean> chapters;
    /**
     * False until setSubjectId reads it from ExercisePrefs.
     */
    private boolean reciteMode;
    /**
     * Stays null until setSubjectId is called; passed unchanged into every ExamStartBean.
     */
    private String subjectId;

    public BrushPaperAdapter(Context context, List<BrushPaperBean.BrushVoListBean> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public void onBindViewHolder(BrushPaperViewHolder holder, int position) {
        BrushPaperBean.BrushVoListBean bean = chapters.get(position);
        holder.nameView.setText(bean.getChapterName());

        String cacheId = "";
        String process = "";
        // In recite mode the done count comes from locally stored preferences (getPreFixView);
        // otherwise it comes from the bean's chapterCompleteNum, giving for example "进度：4 / 20".
        if (reciteMode) {
            cacheId = ExercisePrefs.getPreId(context, StudyPhase.RECITE, bean.getChapterId());
            process = "进度：" + ExercisePrefs.getPreFixView(context, bean.getChapterId()) + " / " + bean.getChapterTotalNum();

        } else {
            cacheId = ExercisePrefs.getPreId(context, StudyPhase.SCANNING, bean.getChapterId());
            process = "进度：" + bean.getChapterCompleteNum() + " / " + bean.getChapterTotalNum();
        }
        holder.progressView.setText(process);
        // The marker shows only outside recite mode with operationStatus 2, the same case in which
        // a tap opens ScoreActivity.
        holder.reportView.setVisibility(!reciteMode && bean.getOperationStatus() == 2 ? View.VISIBLE : View.GONE);

        // Copied into an effectively final local so the click lambda can capture it.
        String finalCacheId = cacheId;
        holder.contentView.setOnClickListener(v -> {
            String professionId = ProfessionManager.getInstance().getCurrentProfession(context).getProfessionId();
            // The bean always starts in SCANNING; the branches below switch it to RECITE or RESULT
            // before launching.
            ExamStartBean examStartBean = new ExamStartBean(bean.getChapterName(), professionId,
                    bean.getChapterId(), PracticeSource.BEFOR_BRUSH, subjectId, bean.getCreateTime(), StudyPhase.SCANNING, "", bean.getAdviseTime());
            examStartBean.setAnswerValues(bean.getSingleChoiceValue(), bean.getMultipleChoiceValue(),
                    bean.getJudgeValue(), bean.getEssayValue(), bean.getGapFillingValue());
            examStartBean.setCacheKey(finalCacheId, true);
            if (reciteMode) {
                examStartBean.setPhase(StudyPhase.RECITE);
                ExamActivity.startExam(context, examStartBean);
            } else {
                if (bean.getOperationStatus() == 2) {
                    examStartBean.setPhase(StudyPhase.RESULT);
                    ScoreActivity.start(context, examStartBean);
                } else {
                    ExamActivity.startExam(context, examStartBean);
                }
            }


        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @NonNull
    @Override
    public BrushPaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brushpaper, parent, false);
        return new BrushPaperViewHolder(view);
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        reciteMode = ExercisePrefs.isReciteMode(context);
    }

    public static class BrushPaperViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView progressView;
        TextView reportView;

        View contentView;

        public BrushPaperViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.rl_content);
            nameView = itemView.findViewById(R.id.tv_name);
            progressView = itemView.findViewById(R.id.tv_progress);
            reportView = itemView.findViewById(R.id.tv_report);
        }
    }
}
