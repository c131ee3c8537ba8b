/*
 * Shows an exam paper's rules before it starts, and gates the start button. initData reads the
 * ExamPaper extra "key_exam_page", asks ExamPresenter to start loading it with this activity as
 * its RequestCallback2, fills in the paper details, and begins a countdown from the paper's rule
 * reading time. The countdown runs on a Handler and turns the button on only once the time is up
 * and the presenter reports isReady; until then it keeps polling. A click resets the result
 * statistics and opens ExamPaperActivity in answering mode. A load error shows a toast and leaves
 * the screen.
 */
package sx.map.com.ui.study.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.data.answer.ExamPaperStatistics;
import sx.map.com.ui.study.exam.callback.RequestCallback2;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;

public class ExamPrepareActivity extends BaseActivity implements RequestCallback2 {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * Passes the paper as a Parcelable extra under the key that initData reads.
     */
    public static void start(Context context, ExamPaper examPaper) {
        Intent intent = new Intent(context, ExamPrepareActivity.class);
        intent.putExtra("key_exam_page", examPaper);
        context.startActivity(intent);
    }

    /**
     * Button text with the seconds left; %s receives the count.
     */
    private final String examTitleFormat = "开始考试（%ss）";
    private final Handler handler = new Handler();
    /**
     * Overwritten with the paper's read time in initData before the first tick.
     */
    private int countdownSeconds = 1;
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before it checks. With a read time of 3, the ticks show 2, then 1, and
            // the third tick reaches 0 and enables the button if the presenter is ready.
            countdownSeconds--;
            if (countdownSeconds < 1 && ExamPresenter.getInstance().isReady()) {
                btnNext.setEnabled(true);
                btnNext.setText("开始考试");
            } else {
                if (countdownSeconds > 0) {
                    btnNext.setEnabled(false);
                    btnNext.setText(String.format(examTitleFormat, countdownSeconds));
                    handler.postDelayed(countdownTask, 1010L);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setText("获取考题中...");
                    handler.postDelayed(countdownTask, 1010L);
                }
            }
        }
    };

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        ExamPaper examPaper = getIntent().getParcelableExtra("key_exam_page");
        if (examPaper != null) {
            ExamPresenter.getInstance().start(mContext, false, examPaper, this);
            bindPaper(examPaper);
            countdownSeconds = examPaper.getExamRuleReadTime();
            // The first tick comes 1100 ms after setup, and the label set in bindPaper shows the
            // full read time until then.
            handler.postDelayed(countdownTask, 1100L);
        }
    }

    private void bindPaper(ExamPaper examPaper) {
        tvTitle.setText(examPaper.getExamPaperName());
        tvProfession.setText(examPaper.getCourseName());
        tvCode.setText(String.format("（课程代码 %s）", examPaper.getCourseCode()));
        tvNotice.setText(examPaper.getExamRule());
        // Starts with the full read time; countdownTask replaces this text from the first tick on.
        btnNext.setText(String.format(examTitleFormat, examPaper.getExamRuleReadTime()));
        btnNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checks readiness again on click, so a click goes nowhere until the presenter has
                // the questions.
                if (ExamPresenter.getInstance().isReady()) {
                    // The callback is cleared before finishing, so a later onError cannot reach
                    // this activity. The statistics are reset before ExamPaperActivity starts.
                    ExamPresenter.setCallback(null);
                    ExamPresenter.getInstance().getResult().setResults(new ExamPaperStatistics());
                    ExamPaperActivity.start5(mContext, false);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops pending ticks so the task cannot touch views after leaving; onError reaches here
        // as well.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Clears the presenter's static callback so it no longer holds this destroyed activity.
        ExamPresenter.setCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_before_the_exam;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onError(int code) {
        showToastShortTime("获取考题失败");
        // Going back after the toast also removes any queued countdown ticks.
        onBackPressed();
    }

    /**
     * Nothing is done on success; countdownTask reads readiness by polling isReady.
     */
    @Override
    public void onSuccess() {
        // ignore
    }
}
