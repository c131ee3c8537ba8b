/*
 * Runs one timed exercise paper in a ViewPager, one page per top-level question. A presenter taken
 * from a per-paper cache drives the screen: this activity attaches itself as the view, and the
 * presenter calls back to fill the pager, show the answer card, update the collection icon and
 * report the outcome of save, reset and submit actions. The shared `statBean` carries the paper
 * id, source and study phase. That phase decides whether the submit button and the stopwatch
 * appear and what the back key does. The elapsed seconds are restored per paper at creation and
 * sent with every record submission.
 */
package sx.map.com.ui.study.exercises.activity.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.event.EventMessage;
import sx.map.com.e.event.NamedCode;
import sx.map.com.exam.adapter2.ExamPagerAdapter;
import sx.map.com.practice.errorrecovery.ErrorRecoveryDialog;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.presenter2.ExercisePresenterCache;
import sx.map.com.exercise.presenter2.ExercisePresenterImpl;
import sx.map.com.exercise.progress.SelectionCounts;
import sx.map.com.exercise.ui.ExerciseView2;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DateUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.FileLogger;
import sx.map.com.view.dialog.CardDialog;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.ToastUtils;

@SuppressLint("NonConstantResourceId")
public class ExamActivity extends BaseActivity implements ExerciseView2 {

    public static final String LOG_TAG = "Exercises-a";
    @BindView(R.id.practice_page)
    ViewPager viewPager;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_collection)
    View rlCollection;
    @BindView(R.id.space_collection)
    View spaceCollection;
    @BindView(R.id.rl_submit)
    View rl_submit;
    @BindView(R.id.space_submit)
    View spaceSubmit;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    private ExercisePresenterImpl presenter;
    private ExamPagerAdapter pagerAdapter;
    /**
     * A single dialog instance is reused for every showing of the answer card, so its listener and
     * data are replaced each time.
     */
    private final CardDialog cardDialog = new CardDialog();
    private final Handler handler = new Handler();
    private Runnable timerRunnable;
    /**
     * Seconds counted by the stopwatch. The value is restored from preferences at creation, zeroed
     * on reset, and passed to the presenter on save, reset and submit.
     */
    private int elapsedSeconds;

    public static final String KEY_STAT_BEAN = "key_stat_bean";
    private ExamStartBean statBean;
    private List<ExercisesBean.ExercisesListBean> exercises;
    /**
     * Tracks whether the last drag made the pager settle, so the idle callback can tell a swipe
     * that moved from a swipe blocked at the last page.
     */
    private boolean pageIdle;
    /**
     * Starts as an empty bean rather than null, so the collection button and `onDestroy` have an
     * object before the first `showRecord` call.
     */
    private ExercisesBean.ExercisesListBean currentExercise = new ExercisesBean.ExercisesListBean();

    /**
     * The start bean travels as a Serializable extra under `KEY_STAT_BEAN`, and `onCreate` reads
     * it back with the same key.
     */
    public static void startExam(Context cx, ExamStartBean statBean) {
        Intent intent = new Intent(cx, ExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_STAT_BEAN, statBean);
        intent.putExtras(bundle);
        cx.startActivity(intent);
    }

    private void initView() {
        final String titleName = statBean.getTitle();
        if (!TextUtils.isEmpty(titleName)) {
            getTitleBar().getCenterTextView().setText(titleName);
        }
        if (!(Boolean) SharedPrefsUtils.getShareValue(mContext, "is_exam_show", false)) {
            SharedPrefsUtils.putShareValue(mContext, "is_exam_show", true);
        }

        // Only the SCANNING phase keeps the submit button and its spacer; every other phase hides
        // them here. `showRecordList` applies the same rule again each time data arrives.
        if (statBean.getStudyPhase() == StudyPhase.SCANNING) {
            // do nothing
        } else {
            rl_submit.setVisibility(View.GONE);
            spaceSubmit.setVisibility(View.GONE);
        }
        pagerAdapter = new ExamPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side alive, so neighbouring question fragments are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For a question of type id 6 that has children, the presenter is pointed at the
                // first child's id instead of the parent's. An empty child list falls back to the
                // parent id.
                if (exercises.get(position).getExercisesTypeId() == 6 && exercises.get(position).getChildList().size() > 0) {
                    presenter.changeCurrentExercise2(exercises.get(position).getChildList().get(0).getExercisesId());
                } else {
                    presenter.changeCurrentExercise2(exercises.get(position).getExercisesId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //用户正在滚动
                        pageIdle = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //finger is released, but pager is still scrolling
                        pageIdle = true;
                        break;
                    // Worked case: on the last page, a drag produces DRAGGING (false) and then
                    // IDLE with no SETTLING, so the flag is still false and the last-page toast
                    // appears. A swipe that reaches the last page passes through SETTLING (true),
                    // so no toast is shown.
                    case ViewPager.SCROLL_STATE_IDLE:
                        //滚动完成，不管是用户手动拖动，还是程序自动滚动
                        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                            //滑动到最后一页了
                            if (!pageIdle) {
                                ToastUtils.showToast(mContext, getString(R.string.exercise_practise_is_last_tips));
                            }
                        }
                        pageIdle = true;
                        break;
                }
            }
        });
    }

    private void scrollToExercise(ExercisesBean.ExercisesListBean exerciseBean) {
        // The jump is not animated and goes to the top-level page index. The event with code
        // 600002 carries the bean so listeners can react to the chosen question, including its
        // inner position.
        viewPager.setCurrentItem(exerciseBean.getBigPosition(), false);
        EventBus.getDefault().post(new EventMessage<>(600002, exerciseBean));
    }

    private void showErrorDialog() {
        // The report dialog uses the id and title of the question last passed to `showRecord`.
        if (currentExercise != null) {
            ErrorRecoveryDialog errorDialog = new ErrorRecoveryDialog(mContext, currentExercise.getExercisesId(), currentExercise.getTitle());
            errorDialog.show();
        }
    }

    @Override
    public void dismissLoadDialog() {
        ToastUtils.showToast(mContext, "没有找到试题");
    }

    @Override
    public void showExercises(List<ExercisesBean.ExercisesListBean> exercisesList, Map<String, AnswerRecordBean.ExercisesRecordListBean> exercisesRecordMap, ExercisesBean.ExercisesListBean currentExercise, SelectionCounts progress) {
        // The dialog receives the full list, the record map, the current question and the progress
        // each time, so it always reflects the presenter's latest state.
        this.cardDialog.setData(mContext, exercisesList, exercisesRecordMap, currentExercise, statBean, progress);
        cardDialog.setListener(new CardDialog.OnCardListener() {
            @Override
            public void onExerciseSelected(ExercisesBean.ExercisesListBean exercisesBean) {
                FileLogger.error(LOG_TAG, "onSelectItem(): " + exercisesBean.getExercisesId() + " " + exercisesBean.getBigPosition() + "  " + exercisesBean.getSmallPosition());
                scrollToExercise(exercisesBean);
            }

            @Override
            public void onReset() {
                // Resetting from the RESULT phase puts the paper back into SCANNING before the
                // record is cleared and the reset is sent. The card closes right after the request
                // is issued.
                if (statBean.getStudyPhase() == StudyPhase.RESULT) {
                    statBean.setStudyPhase(StudyPhase.SCANNING);
                }
                statBean.setRecord("", false);
                presenter.submitRecord2(ExerciseAction.RESET, elapsedSeconds, statBean);
                cardDialog.dismiss();
            }

        });
        // Calling show on a fragment that is already added would fail, so a repeated request while
        // the card is open is ignored.
        if (!cardDialog.isAdded() && !cardDialog.isVisible()) {
            cardDialog.show(getSupportFragmentManager(), "ExerciseActivity");
        }
    }

    @Override
    public void showExercisesByUid(List<ExercisesBean.ExercisesListBean> exercisesList, Map<String, AnswerRecordBean.ExercisesRecordListBean> exercisesRecordMap, String uid, SelectionCounts progress) {
        // Here `getAnswerCount` is the total number of questions. For example, 20 total with 3
        // wrong and 12 right gives 5 unanswered; at 0 the prompt and the cancel label change.
        int unanswered = progress.getAnswerCount() - progress.getWrongCount() - progress.getRightCount();
        String content = String.format("您还有%s道题目没有做\r\n确定提交试卷吗？", unanswered);
        String negativeText = "继续做题";
        if (unanswered == 0) {
            content = "您已做完所有题目\r\n确定提交试卷吗？";
            negativeText = "取消";
        }
        new CommonDialog.Builder(mContext)
                .setTitle(content)
                .setPositiveButton("提交作业", (dialog, id) -> presenter.submitRecord2(ExerciseAction.SUBMIT, elapsedSeconds, statBean))
                .setNegativeButton(negativeText, (dialog, id) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void handleAction(ExerciseAction action) {
        // Reached when an action fails. Every failure except RESET shows a failure toast.
        closeLoadDialog();
        if (action != ExerciseAction.RESET) {
            showToastShortTime("提交失败");
        }
    }

    @Override
    public void updateCollectState(ExercisesBean.ExercisesListBean exercisesBean, boolean show) {
        if (exercisesBean == null) {
            FileLogger.error(LOG_TAG, "ScrollAndShowTips() error: exerciseBean is NULL");
            return;
        }
        // A negative big position means there is no page to move to, so only the tip is shown.
        if (exercisesBean.getBigPosition() >= 0) {
            scrollToExercise(exercisesBean);
        }

        if (show) {

            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
            // The tip is hidden again after 1.5 s through the shared handler, whose pending
            // messages `onDestroy` clears.
            handler.postDelayed(() -> tv_tips.setVisibility(View.GONE), 1500);
        }
    }

    public void resetTimer() {
        // Removing the callback before dropping the runnable stops the old tick chain. Otherwise
        // it would keep running alongside the one `startTimer` builds next.
        handler.removeCallbacks(timerRunnable);
        getTitleBar().getRightTextView().setText("");
        timerRunnable = null;
        elapsedSeconds = 0;
        getTitleBar().getRightTextView().setTextColor(mContext.getResources().getColor(R.color.black));
    }

    public void startTimer(final int minutes) {
        // The stopwatch runs only in the SCANNING phase; other phases leave the right title text
        // hidden and `elapsedSeconds` unchanged.
        if (statBean.getStudyPhase() != StudyPhase.SCANNING) return;
        getTitleBar().showRightTextView(true);

        if (timerRunnable == null) {
            // The runnable is built once and reused across pause and resume, and it keeps the
            // `minutes` of the call that created it. Each tick adds one second and re-posts
            // itself. Worked case: with 30 minutes, tick 1801 is the first above 1800, and from
            // then on the time is shown in red.
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    //考试秒表计时
                    if (elapsedSeconds > minutes * 60) {
                        getTitleBar().getRightTextView().setTextColor(mContext.getResources().getColor(R.color.red_my_select));
                    }
                    getTitleBar().getRightTextView().setText(DateUtils.formatSeconds(elapsedSeconds));
                    handler.postDelayed(this, 1000);
                }
            };
        }
        // Removing before posting keeps exactly one tick chain, even if `onResume` calls this
        // while a tick is still queued.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(timerRunnable);
    }

    @OnClick({R.id.rl_card, R.id.rl_submit, R.id.rl_collection, R.id.rl_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Despite the id, this asks the presenter for the current exercise, which is expected
            // to lead to `showExercises` opening the answer card.
            case R.id.rl_card://调出答题卡
                presenter.showCurrentExercise();
                break;
            // Asks the presenter for the sheet data, which is expected to come back through
            // `showExercisesByUid` as the submit confirmation.
            case R.id.rl_submit:
                presenter.showExerciseSheet();
                break;
            case R.id.rl_collection:
                presenter.toggleCollection(currentExercise);
                break;
            case R.id.rl_error:
                showErrorDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_section;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        statBean = (ExamStartBean) intent.getSerializableExtra(KEY_STAT_BEAN);
        // Without a start bean there is no paper to load, so setup stops here.
        if (statBean == null) return;

        boolean isReciteMode = false;
        // When collection is hidden, the phase is forced to PRACTICE and the recite preference is
        // never read.
        if (statBean.isCollectionHidden()) {
            rlCollection.setVisibility(View.GONE);
            spaceCollection.setVisibility(View.GONE);
            statBean.setStudyPhase(StudyPhase.PRACTICE);
        } else {
            rlCollection.setVisibility(View.VISIBLE);
            spaceCollection.setVisibility(View.VISIBLE);
            isReciteMode = ExercisePrefs.isReciteMode(this);
        }

        // Recite mode only replaces SCANNING, and never for CLASSWORK or PUSH sources.
        if (isReciteMode && statBean.getStudyPhase() == StudyPhase.SCANNING) {
            if (statBean.getPracticeSource() != PracticeSource.CLASSWORK && statBean.getPracticeSource() != PracticeSource.PUSH) {
                statBean.setStudyPhase(StudyPhase.RECITE);
            }
        }

        // Restores the seconds already spent on this paper, so the stopwatch continues instead of
        // starting from zero.
        elapsedSeconds = ExercisePrefs.getPreUsetime(mContext, statBean.getPaperId());

        // `renewSession` returns the cached presenter for this paper id. `initView` runs before
        // `attach` so that `pagerAdapter` exists when list callbacks such as `showRecordList`
        // write into it.
        presenter = ExercisePresenterCache.getInstance().renewSession(statBean.getPaperId());
        presenter.startTimer();
        initView();
        presenter.attach(mContext, this, statBean);
    }

    @Override
    protected void onDestroy() {
        if (currentExercise != null) {
            if (StudyPhase.RECITE == statBean.getStudyPhase()) {
                // In recite mode, the stored resume position is the question's overall position
                // plus one.
                ExercisePrefs.saveRecitePosition(mContext, statBean.getPaperId(), currentExercise.getAllPosition() + 1);
            }
            // The last question seen is stored per phase and per paper.
            ExercisePrefs.saveLastExerciseId(mContext, statBean.getStudyPhase(), statBean.getPaperId(), currentExercise.getExercisesId());
        }
        presenter.release();
        // Clearing every pending message stops both the stopwatch ticks and any delayed tip-hiding
        // runnable from touching views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the ticks but keeps `elapsedSeconds`, so time is not counted while the
        // screen is in the background.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer(statBean.getExamMinutes());
    }

    @Override
    public void showResult(SelectionCounts progress) {
        // Worked case: 8 wrong plus 2 right out of an answer count of 20 reads as progress 10/20,
        // followed by the formatted elapsed time.
        int done = progress.getWrongCount() + progress.getRightCount();
        String time = DateUtils.formatSeconds(elapsedSeconds);
        new CommonDialog.Builder(mContext).setTitle("做题记录已保存").setTitleSize(18)
                .setMessage(String.format("做题进度%s/%s，用时%s\r\n确定要退出做题？", done, progress.getAnswerCount(), time))
                .setPositiveButton("继续做题", (dialog, i) -> dialog.dismiss())
                .setNegativeButton("退出做题", (dialog, i) -> {
                    dialog.dismiss();
                    presenter.submitRecord2(ExerciseAction.SAVE, elapsedSeconds, statBean);
                })
                .create().show();
    }

    @Override
    public void notifyAction(ExerciseAction action) {
        FileLogger.error(LOG_TAG, "onSubmitSucc()   " + action);
        closeLoadDialog();
        switch (action) {
            case SAVE:
                finish();
                break;
            case RESET:
                // The record uid is cleared and RESET is set on the bean before re-attaching, so
                // the presenter reloads the paper as a fresh attempt. The stopwatch is then zeroed
                // and restarted.
                statBean.setRecordUid("");
                statBean.setAction(ExerciseAction.RESET);
                presenter.attach(mContext, this, statBean);
                scrollToExercise(presenter.getFirstExercise());
                resetTimer();
                startTimer(statBean.getExamMinutes());
                break;
            case SUBMIT:
                // After a successful submit, an event with the paper id and -1 is posted, then the
                // score screen opens and this screen closes.
                EventBus.getDefault().post(new NamedCode(statBean.getPaperId(), -1));
                ScoreActivity.start(mContext, statBean);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        StudyPhase phase = statBean.getStudyPhase();
        // In SCANNING, back refreshes the progress, which is expected to come back through
        // `showResult` with a save-and-exit prompt. PRACTICE and COLLECTION save with zero
        // seconds. Any other phase just closes.
        if (StudyPhase.SCANNING == phase) {
            presenter.refreshProgress();
        } else if (StudyPhase.PRACTICE == phase || StudyPhase.COLLECTION == phase) {
            presenter.submitRecord2(ExerciseAction.SAVE, 0, statBean);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showRecord(ExercisesBean.ExercisesListBean exercisesListBean, AnswerRecordBean.ExercisesRecordListBean exercisesRecordListBean) {
        currentExercise = exercisesListBean;
        //collect
        if (exercisesRecordListBean == null || exercisesRecordListBean.getIsCollection() == 0) {
            iv_collection.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_notcllection));
        } else {
            iv_collection.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_cllection));
        }
    }

    @Override
    public void showRecordList(List<ExercisesBean.ExercisesListBean> exercises, Map<String, AnswerRecordBean.ExercisesRecordListBean> recording, SelectionCounts progress) {
        if (statBean.getStudyPhase() != StudyPhase.SCANNING) {
            rl_submit.setVisibility(View.GONE);
            spaceSubmit.setVisibility(View.GONE);
        } else {
            rl_submit.setVisibility(View.VISIBLE);
            spaceSubmit.setVisibility(View.VISIBLE);
        }
        // The list is kept because `onPageSelected` maps page positions back to exercise ids
        // through it.
        this.exercises = exercises;
        // The phase, source, total count and paper id are passed along with the data, so the pages
        // can render for the current mode.
        pagerAdapter.setData(exercises, recording, statBean.getPracticeSource(), statBean.getStudyPhase(), progress.getAnswerCount(), statBean.getPaperId());
    }
}
