/*
 * Shows the result of a finished paper. The score, time used and rank come from a server report,
 * while the answer grid and the right and wrong totals come from the exercise presenter. initData
 * reads the ExamStartBean passed by start, opens a presenter session keyed by its paper id, builds
 * the grid and sends the report request. The presenter later fills the grid through
 * showRecordList. The bean is shared state: card taps and the show button set it to RESULT and
 * reopen ExamActivity, while the reset button sends RESET through the presenter, whose
 * notifyAction reply reopens the exam in SCANNING mode and closes this screen.
 */
package sx.map.com.ui.study.exercises.activity.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.bean.ScoreBean;
import sx.map.com.bean.request.ScoreReportReqBean;
import sx.map.com.exam.adapter2.PracticeCardAdapter;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.presenter2.ExercisePresenterCache;
import sx.map.com.exercise.presenter2.ExercisePresenterImpl;
import sx.map.com.exercise.progress.SelectionCounts;
import sx.map.com.exercise.ui.ExerciseView2;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DateUtils;
import sx.map.com.view.CircleBarView;

@SuppressLint("NonConstantResourceId")
public class ScoreActivity extends BaseActivity implements ExerciseView2 {
    public static final String KEY_STAT_BEAN = "key_stat_bean";
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.pb_progress)
    CircleBarView pbProgress;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    /**
     * Read from the intent extra in initData, then changed in place before each ExamActivity
     * launch.
     */
    private ExamStartBean statBean;
    private ExercisePresenterImpl presenter;
    /**
     * Created with the activity, so initView can wire it before any data arrives; showRecordList
     * supplies the questions and records later.
     */
    private final PracticeCardAdapter adapter = new PracticeCardAdapter();

    ///      UI             ///

    private void updateStatistics(List<ExercisesBean.ExercisesListBean> questions,
                                  Map<String, AnswerRecordBean.ExercisesRecordListBean> records,
                                  SelectionCounts result) {
        tv_count.setText(String.valueOf(result.getAnswerCount()));
        tvRight.setText(String.format("答对%s", result.getRightCount()));
        // The wrong count is derived rather than reported: for 20 answered and 15 right, this
        // shows 5.
        tvError.setText(String.format("答错%s", result.getAnswerCount() - result.getRightCount()));
        adapter.setData(mContext, questions, records, "", statBean);
        // Called after setData so the grid redraws with the new lists.
        adapter.notifyDataSetChanged();
    }


    private void showScore(ScoreBean bean) {
        tvTime.setText(DateUtils.formatTimeOfDay(bean.getUseTime()));
        tvRank.setText(String.valueOf(bean.getRanking()));
        pbProgress.setProgressNum(bean.getObtainScore(), 2000);
        pbProgress.setMaxNum(bean.getTotalScore());
        SpannableString spannableString = new SpannableString(bean.getObtainScore() + "分");
        // first is the digit count of the score. For a score of 85 the text is "85分": characters 0
        // to 2 are drawn at triple size, and the single unit character from 2 to 3 is coloured
        // white.
        int first = ("" + bean.getObtainScore()).length();
        spannableString.setSpan(new RelativeSizeSpan(3), 0, first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), first, first + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScore.setText(spannableString);
        tvTotalScore.setText(String.format("总分%s分", bean.getTotalScore()));
        // The pass line is 60% of the total. With a total of 100, a score of 60 takes the good
        // branch and 59 takes the other. A total of 0 or less always takes the second branch.
        if (bean.getTotalScore() > 0 && bean.getObtainScore() >= bean.getTotalScore() * 0.6) {
            tvDes.setText("不错哟，恭喜你离拿证又近了一步~");
            getTitleBar().setBackgroundResource(R.drawable.bg_good_score);
        } else {
            tvDes.setText("还差一点点，继续加油~");
            getTitleBar().setBackgroundResource(R.drawable.bg_bad_score);
        }
    }


    /**
     * Sets the caller's bean to RESULT before serializing it, so the caller's own object is
     * changed too, and the copy this activity receives already carries RESULT.
     */
    public static void start(Context context, ExamStartBean bean) {
        Intent intent = new Intent(context, ScoreActivity.class);
        Bundle bundle = new Bundle();
        bean.setMode(StudyPhase.RESULT);
        bundle.putSerializable(KEY_STAT_BEAN, bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initView() {
        adapter.setOnCardClickListener(question -> {
            // The tapped question becomes the resume point, with tips off, and the exam reopens in
            // RESULT mode.
            statBean.setLastDoneId(question.getExercisesId(), false);
            statBean.setMode(StudyPhase.RESULT);
            ExamActivity.startExam(mContext, statBean);
        });
        adapter.notifyDataSetChanged();
        // Six columns, so ordinary cards, taking one span each, sit six to a row.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 2 take the whole row
                if (adapter.getItemViewType(position) != 2) {
                    return 1;
                }
                return 6;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    /**
     * Request the report of score
     *
     * @param paperId      试卷Id
     * @param paperType    试卷类型
     * @param paperVersion 试卷创建时间
     */
    public void requestScoreReport(String paperId, PracticeSource paperType, long paperVersion) {
        ScoreReportReqBean bean = new ScoreReportReqBean();
        bean.setPaperId(paperId);
        // Sent as the enum ordinal, so reordering PracticeSource constants changes the value the
        // server receives.
        bean.setPaperType(paperType.ordinal());
        bean.setPaperCreateTime(paperVersion);
        HttpHelper.pullScoreReport(mContext, bean, new RSPCallback<ScoreBean>(mContext) {
            @Override
            public void onSuccess(ScoreBean scoreBean) {
                // A null body leaves the score views as they were.
                if (scoreBean != null) {
                    showScore(scoreBean);
                }
            }
        });
    }

    ///     ExerciseView2     ///

    @Override
    public void showExercises(List<ExercisesBean.ExercisesListBean> exercises, Map<String, AnswerRecordBean.ExercisesRecordListBean> records, ExercisesBean.ExercisesListBean exercisesEntity, SelectionCounts resume) {

    }

    @Override
    public void updateCollectState(ExercisesBean.ExercisesListBean exercisesEntity, boolean state) {

    }


    @Override
    public void showExercisesByUid(List<ExercisesBean.ExercisesListBean> exercises, Map<String, AnswerRecordBean.ExercisesRecordListBean> records, String uid, SelectionCounts resume) {

    }

    @Override
    public void handleAction(ExerciseAction action) {
        // Closes the loading dialog and otherwise ignores the action.
        closeLoadDialog();
    }

    ///     override         ///

    @Override
    protected void initData() {
        // Assumes the activity was opened through start; a missing extra leaves statBean null, and
        // the next line then fails.
        statBean = (ExamStartBean) getIntent().getSerializableExtra(KEY_STAT_BEAN);
        // The session is keyed by paper id and is ended in onDestroy.
        presenter = ExercisePresenterCache.getInstance().createSession(statBean.getPaperId());
        // Registers this activity as the view that receives showRecordList and notifyAction.
        presenter.attach(mContext, this, statBean);
        initView();
        // createTime serves as the paper version in the report request.
        requestScoreReport(statBean.getPaperId(), statBean.getPaperType(), statBean.getCreateTime());
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter session opened in initData.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }


    @OnClick({R.id.tv_show, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show:
                statBean.setMode(StudyPhase.RESULT);
                // With an empty id and tips off, the whole paper reopens in RESULT mode instead of
                // opening at a tapped question.
                statBean.setLastDoneId("", false);
                ExamActivity.startExam(mContext, statBean);
                break;
            case R.id.tv_reset:
                // This only starts the reset; the screen changes once the presenter replies
                // through notifyAction.
                presenter.submitRecord2(ExerciseAction.RESET, 0, statBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(SelectionCounts resume) {

    }


    @Override
    public void showRecord(ExercisesBean.ExercisesListBean exercisesEntity, AnswerRecordBean.ExercisesRecordListBean answerEntity) {

    }


    @Override
    public void showRecordList(List<ExercisesBean.ExercisesListBean> exercises, Map<String, AnswerRecordBean.ExercisesRecordListBean> records, SelectionCounts resume) {
        // Presenter callback that fills the answer grid and the answered, right and wrong
        // counters.
        updateStatistics(exercises, records, resume);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void notifyAction(ExerciseAction action) {
        closeLoadDialog();
        // Only a RESET reply navigates away; every other action just closes the dialog.
        if (ExerciseAction.RESET == action) {
            // Puts the bean back into a fresh-attempt state (SCANNING, no resume id, action RESET)
            // before reopening the exam. finish then removes the now outdated report from the back
            // stack.
            statBean.setMode(StudyPhase.SCANNING);
            statBean.setLastDoneId("", false);
            statBean.setAction(ExerciseAction.RESET);
            ExamActivity.startExam(mContext, statBean);
            finish();
        }
    }


    @Override
    public void dismissLoadDialog() {

    }

}
