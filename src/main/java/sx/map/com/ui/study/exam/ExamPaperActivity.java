/*
 * Shows an exam paper's questions one per page in a ViewPager2, in either timed answering mode or
 * analysis mode, as chosen by the boolean "key_is_analyze" extra set by start5. In answering mode
 * a countdown built from the presenter's limit time ends the exam when it runs out, and the
 * activity registers itself as the presenter's submit callback so that onConfirm and onCancel
 * decide where to go next. The right title button opens an answer sheet, whose picks come back
 * through onReceive to move the pager. In analysis mode the button opens a filter dialog instead,
 * and onFilterSelected swaps in a new adapter for that paper type. Pages, the current question and
 * the exam paper all come from the shared ExamPresenter instance. onDestroy clears the static
 * callback and stops the timer.
 */
package sx.map.com.ui.study.exam;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.scilab.forge.jlatexmath.core.AjLatexMath;

import sx.map.com.R;
import map.com.utils.DateUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exam.adapter.QuestionPagerAdapter;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.callback.ConfirmCallback;
import sx.map.com.ui.study.exam.callback.ValueCallback2;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.view.AnswerSheetDialog;
import sx.map.com.ui.study.exam.view.ExamMaskPopup;
import sx.map.com.ui.study.exam.view.QuestionFilterDialog;
import sx.map.com.view.ConfirmDialog;
import sx.map.com.view.toast.ToastUtils;

// 0 为全部解析
// 1 错题解析
// 2 对题解析
public class ExamPaperActivity extends BaseActivity implements ValueCallback2<Question>, ConfirmCallback, QuestionFilterDialog.OnFilterListener {
    /**
     * Filled in by ExamPaperActivity_ViewBinding from R.id.view_pager, and set back to null by its
     * unbind.
     */
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    private QuestionPagerAdapter pagerAdapter;
    private CountDownTimer countDownTimer;
    /**
     * Cleared when a drag starts and set again on settling or idle, so the last-page toast shows
     * at most once per drag.
     */
    private boolean lastPageTipShown;

    /**
     * Filter index passed both to getPagesByType and to the adapter; it starts at 0 and changes
     * only in onFilterSelected.
     */
    private int paperType = 0;
    /**
     * Milliseconds left in the exam; it stays 0 in analysis mode, which is why onBackPressed then
     * exits without asking.
     */
    private int remainingTime;
    private boolean isAnalyze;

    private AnswerSheetDialog answerSheetDialog;
    private ConfirmDialog finishDialog;
    private QuestionFilterDialog moreDialog;

    @Override
    protected void initData() {
        // Initialised with the application context before the adapter builds any question page.
        AjLatexMath.init(mContext.getApplicationContext());

        isAnalyze = getIntent().getBooleanExtra("key_is_analyze", false);
        if (!isAnalyze) {
            getTitleBar().getRightImageButton().setImageResource(R.mipmap.icon_sheet);
            startCountDown();

            // The presenter's submit outcome then lands in onConfirm or onCancel; onDestroy sets
            // this back to null.
            ExamPresenter.setSubmitCallback(this);
            // Posted on the pager with a 300 ms delay, so the popup is anchored to the decor view
            // only after layout has been queued.
            viewPager.postDelayed(() -> {
                ExamMaskPopup mask = new ExamMaskPopup(mContext);
                mask.setupMask();
                mask.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }, 300L);
        } else {
            getTitleBar().getRightImageButton().setImageResource(R.mipmap.more);
            setTitle(getTypeTitle(paperType));
        }

        pagerAdapter = new QuestionPagerAdapter(this);
        // Both modes load the pages for paperType, which is still 0 at this point.
        pagerAdapter.setPapers(ExamPresenter.getInstance().getPagesByType(paperType), paperType);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A normal swipe goes DRAGGING, SETTLING, IDLE, so the flag is true again by IDLE
                // and no toast appears. Only a drag that ends without settling (DRAGGING then
                // IDLE) reaches IDLE with the flag false, and that toasts when the current item is
                // the last page.
                switch (state) {
                    case ViewPager2.SCROLL_STATE_IDLE:
                        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() == pagerAdapter.getItemCount() - 1 && !lastPageTipShown) {
                            ToastUtils.showToast(mContext, getString(R.string.exercise_practise_is_last_tips));
                        }
                        lastPageTipShown = true;
                        break;
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        lastPageTipShown = false;
                        break;
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        lastPageTipShown = true;
                        break;
                }
            }
        });
    }

    private void startCountDown() {
        TextView titleView = getTitleBar().getCenterTextView();
        remainingTime = ExamPresenter.getInstance().getLimitTime(this);
        // Runs for the presenter's limit in milliseconds, ticking every second.
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts its own field down rather than using millisUntilFinished. For example, a
                // 600000 ms limit becomes 599000 after the first tick and is shown as
                // formatTimeOfDay(599) in seconds.
                remainingTime -= 1000;
                titleView.setText(String.format("倒计时：%s", DateUtils.formatTimeOfDay(remainingTime / 1000)));
            }

            @Override
            public void onFinish() {
                // Time ran out, so the presenter is asked to finish the exam, passing true.
                ExamPresenter.getInstance().finishExam(mContext, true);
            }
        };
        countDownTimer.start();
    }

    private void showAnswerSheet() {
        // The dialog is created once and reused. Picks arrive in onReceive.
        if (answerSheetDialog == null) {
            answerSheetDialog = new AnswerSheetDialog(mContext);
            answerSheetDialog.setListener(this);
        }
        answerSheetDialog.show();
    }

    /**
     * Analysis-mode counterpart of showAnswerSheet: the filter dialog is created once, and its
     * choice arrives in onFilterSelected.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new QuestionFilterDialog(mContext);
            moreDialog.setListener(this);
        }
        // Not shown again while it is already visible.
        if (!moreDialog.isShowing()) moreDialog.show();
    }

    /**
     * 退出确认
     */
    private void showQuitDialog() {
        // Built once and reused; confirming only finishes this activity and submits nothing.
        if (finishDialog == null) {
            finishDialog = new ConfirmDialog(mContext)
                    .setTitle("半路退出，将不记录考试")
                    .setMessage("请确认后操作")
                    .setCancelText("取消").setConfirmListener(view -> {
                        finish();
                    });
        }
        finishDialog.show();
    }

    /**
     * False opens the timed answering mode, true opens the analysis view.
     */
    public static void start5(Context context, boolean isAnalyze) {
        Intent intent = new Intent(context, ExamPaperActivity.class);
        intent.putExtra("key_is_analyze", isAnalyze);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_pager;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onRightClick() {
        // The same button serves both modes, because its icon was set in initData according to
        // isAnalyze.
        if (isAnalyze) showMoreDialog();
        else showAnswerSheet();
    }

    @Override
    public void onFilterSelected(int index) {
        // Choosing the type already shown does nothing, and so does any call made before initData
        // has created the first adapter.
        if (paperType == index) {
            return;
        }
        if (pagerAdapter == null) {
            return;
        }
        paperType = index;
        setTitle(getTypeTitle(paperType));
        // A new adapter is set instead of refreshing the old one, so the pager is rebuilt from the
        // filtered page list.
        pagerAdapter = new QuestionPagerAdapter(this);
        List<Paper> paperList = ExamPresenter.getInstance().getPagesByType(paperType);
        pagerAdapter.setPapers(paperList, paperType);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onReceive(Question question) {
        // The sheet is closed on every pick, even a null one or the question already current.
        if (answerSheetDialog != null) {
            answerSheetDialog.dismiss();
        }

        if (question == null) return;
        // Compares by reference: picking the current question object leaves the pager where it is.
        if (ExamPresenter.getInstance().getCurrentQuestion() == question) {
            return;
        }

        if (viewPager != null) {
            // Jumps to the question's page without animation. For a child question it also records
            // it as current and posts it on the default EventBus so that subscribers can show that
            // sub-question.
            viewPager.setCurrentItem(question.getPosition(), false);
            if (question.isChildQuestion()) {
                ExamPresenter.getInstance().setCurrentQuestion(question);
                EventBus.getDefault().post(question);
            }
        }
    }
    /**
     * Called through the submit callback; it leaves the exam screen.
     */
    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onConfirm(boolean success) {
        // Only a successful submit opens the result screen with the presenter's paper; on failure
        // the exam stays open.
        if (success) {
            ExamResultActivity.start6(mContext, ExamPresenter.getInstance().getExamPaper(), true);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Clears the static registration so the presenter no longer points at this destroyed
        // activity.
        ExamPresenter.setSubmitCallback(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        answerSheetDialog = null;
        finishDialog = null;
        moreDialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Analysis mode, or time already at zero or below, leaves at once; a running exam asks for
        // confirmation first.
        if (isAnalyze || remainingTime <= 0) {
            super.onBackPressed();
        } else {
            showQuitDialog();
        }
    }

    private final Handler handler = new Handler();

    /**
     * Any index other than 1 or 2 gets the same title as 0.
     */
    private String getTypeTitle(int type) {
        switch (type) {
            case 1:
                return "错题解析";
            case 2:
                return "对题解析";
            case 0:
            default:
                return "全部解析";
        }
    }
}
