/*
 * Shows a finished exam's result and drives the score animation. initData reads the paper and a
 * completion flag from the intent and registers this activity with the shared ExamPresenter
 * singleton. When the presenter calls onSuccess, loadResults reads the statistics, attaches the
 * two-page result pager and posts the score animation. When that animation ends, onComplete may
 * show the pass dialog. Retake clears the presenter callback before opening the preparation
 * screen, and onDestroy clears it otherwise.
 */
package sx.map.com.ui.study.exam;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exam.adapter.ResultPagerAdapter;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.data.answer.ExamPaperStatistics;
import sx.map.com.ui.study.exam.callback.RequestCallback2;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.view.ExamResultDialog;
import sx.map.com.ui.study.exam.view.ScoreView;

public class ExamResultActivity extends BaseActivity implements ScoreView.AnimationListener, RequestCallback2 {

    @BindView(R.id.score_view)
    ScoreView scoreView;
    @BindView(R.id.view_pager2)
    ViewPager2 viewPager;
    @BindView(R.id.btn_again)
    View btnAgain;

    private ExamPaper paper;
    /**
     * True only when the screen was opened right after finishing the exam; it both shows the
     * retake button and allows the pass dialog.
     */
    private boolean toScoring;
    private ExamPaperStatistics statistics;
    /**
     * Set only by the retake branch of onClick and read by onDestroy.
     */
    private boolean callbackReleased;

    /**
     * Runs from onSuccess. It fills statistics before the animation is posted, so onComplete can
     * read it. Posting to scoreView runs the animation after the view is laid out. Use time is cut
     * down by integer division: 150000 ms gives 150 s, then 2 minutes, and 179999 ms also gives 2.
     */
    private void loadResults() {
        statistics = ExamPresenter.getInstance().getResult().getResults();
        ResultPagerAdapter adapter = new ResultPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // use time is in milliseconds, the score view shows minutes
        scoreView.post(() -> scoreView.playScoreAnimation(statistics.getUseTime() / 1000L / 60L, statistics.getScore(), statistics.getFullScore(), this));
    }

    /**
     * The exam flow passes isCompleted true, while the history list passes false, which hides
     * retake and suppresses the pass dialog.
     */
    public static void start6(Context context, ExamPaper paper, boolean isCompleted) {
        Intent intent = new Intent(context, ExamResultActivity.class);
        intent.putExtra("key_exam_page", paper);
        intent.putExtra("key_to_scoring", isCompleted);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        toScoring = getIntent().getBooleanExtra("key_to_scoring", false);
        paper = getIntent().getParcelableExtra("key_exam_page");
        // The presenter keeps this activity as its callback until retake or onDestroy clears it.
        ExamPresenter.getInstance().start(mContext, true, paper, this);
        // The retake button appears only for a just-completed exam.
        btnAgain.setVisibility(toScoring ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_next, R.id.btn_again})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // Taps on next are ignored until the presenter reports it is ready.
            if (ExamPresenter.getInstance().isReady()) {
                ExamPaperActivity.start5(mContext, true);
            }
        } else {
            // Order matters here. The callback is cleared and the flag is set before the
            // preparation screen starts, so this activity's later onDestroy leaves alone whatever
            // callback that screen registers.
            ExamPresenter.setCallback(null);
            callbackReleased = true;
            ExamPrepareActivity.start(mContext, paper);
            finish();
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onComplete() {
        // Shows the pass dialog only for a just-completed exam whose score reaches the pass mark.
        // For example, with a pass mark of 60, a score of 60 shows it and 59 does not.
        if (toScoring && statistics.getScore() >= paper.getPassScore()) {
            new ExamResultDialog(mContext).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (scoreView != null) {
            scoreView.cancelAnimation();
        }
        // Clears the presenter's reference so it cannot call back into a destroyed activity,
        // unless retake already cleared it and the next screen may now be registered.
        if (!callbackReleased) {
            ExamPresenter.setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public void onError(int code) {
        // The error code is ignored, and every failure gives the same short toast.
        showToastShortTime("获取试卷失败");
    }

    @Override
    public void onSuccess() {
        loadResults();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_result;
    }
}
