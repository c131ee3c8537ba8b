/*
 * Shows one exercise of a paper. onCreateView reads the paper type, count, paper id, mode and the
 * exercise JSON from the arguments, gets a presenter from ExercisePresenterCache by paper id, and
 * asks it for the answer record of the exercise. onViewCreated then runs initContent. initContent
 * adds a pager of child questions when the exercise qualifies, and always builds an ExerciseView
 * whose answers go to the presenter. Event bus messages whose parent id matches this exercise move
 * that pager to a child position.
 */
package sx.map.com.ui.study.exercises.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.e.annotation.Registered;
import sx.map.com.event.EventMessage;
import sx.map.com.exam.adapter2.ExamPagerAdapter;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.presenter2.ExercisePresenterCache;
import sx.map.com.exercise.presenter2.ExercisePresenterImpl;
import sx.map.com.ui.base.BaseFragment;
import map.com.utils.DensityUtils;
import map.com.utils.JsonUtils;
import sx.map.com.view.HoverView.HoverView;
import sx.map.com.view.exercise.ExerciseView;
import sx.map.com.view.exercise.ExerciseViewFactory;
import sx.map.com.view.toast.ToastUtils;

@Registered
public class ExamFragment extends BaseFragment {
    public static final String TAG = ExamFragment.class.getSimpleName();
    private static final String PAPER_TYPE_KEY = "key_paper_type";
    private static final String COUNT_KEY = "key_count";
    private static final String PAPER_ID_KEY = "key_paperid";
    private static final String EXERCISE_MODE_KEY = "key_exercise_mode";
    private static final String EXERCISE_BEAN_KEY = "key_exercise_bean";
    private static final String RECORD_BEAN_KEY = "key_record_bean";
    @BindView(R.id.fl_contentView)
    FrameLayout contentView;
    @BindView(R.id.hover_view)
    HoverView hoverView;
    @BindView(R.id.rl_pull)
    RelativeLayout rl_pull;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_child_position)
    TextView tv_child_position;
    private ExercisesBean.ExercisesListBean exercise;
    private AnswerRecordBean.ExercisesRecordListBean record;
    private PracticeSource paperType;
    private StudyPhase exerciseMode;
    private int count;
    private String paperId;
    private ExercisePresenterImpl presenter;

    /**
     * Enums are stored as Serializable and beans as JSON strings. onCreateView reads the JSON with
     * getSerializable and casts it to String, which works because String is Serializable.
     */
    public static Bundle createArguments(ExercisesBean.ExercisesListBean exercise, AnswerRecordBean.ExercisesRecordListBean exercisesRecord, PracticeSource paperType, int count, StudyPhase exerciseMode, String paperId) {
        Bundle args = new Bundle();
        args.putSerializable(PAPER_TYPE_KEY, paperType);
        args.putInt(COUNT_KEY, count);
        args.putString(PAPER_ID_KEY, paperId);
        args.putSerializable(EXERCISE_MODE_KEY, exerciseMode);
        args.putString(EXERCISE_BEAN_KEY, JsonUtils.toJson(exercise));
        args.putString(RECORD_BEAN_KEY, JsonUtils.toJson(exercisesRecord));
        return args;
    }

    private void initContent() {
        // The child pager is set up only for exercise type id 6 with at least one child. With 3
        // children the label starts as "1/3".
        if (exercise.getExercisesTypeId() == 6 && exercise.getChildList().size() > 0) {
            hoverView.setVisibility(View.VISIBLE);
            tv_child_position.setText(String.format("%s/%s", 1, exercise.getChildList().size()));
            ExamPagerAdapter adapter = new ExamPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            // Keeps up to two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is zero-based and the label one-based, so position 2 of 5
                    // children shows "3/5". The presenter's current exercise then switches to that
                    // child's id.
                    tv_child_position.setText(String.format("%s/%s", position + 1, exercise.getChildList().size()));
                    presenter.changeCurrentExercise2(exercise.getChildList().get(position).getExercisesId());
                }
            });
            // Child pages get null for the record argument, with the same paper type, mode, count
            // and paper id as the parent.
            adapter.setData(this.exercise.getChildList(), null, paperType, exerciseMode, count, paperId);
        }

        // Clears earlier content so that a repeated call does not stack exercise views.
        contentView.removeAllViews();
        ExerciseView exerciseView = ExerciseViewFactory.createView(mContext, paperType, exercise, record);
        // When the factory returns null, a toast is shown and the content area stays empty.
        if (exerciseView == null) {
            ToastUtils.showToast(mContext, "题目数据错误，请联系老师并反馈");
        } else {
            exerciseView.bind(count, exerciseMode);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Adds 150dp of bottom padding, converted to pixels for the device density.
            exerciseView.setPadding(0, 0, 0, DensityUtils.dpToPx(mContext, 150.0F));
            exerciseView.setLayoutParams(params);
            // Each answer is forwarded with its persist flag to the presenter's recordAnswer.
            exerciseView.setDownListener((bean, persist) -> presenter.recordAnswer(bean, persist));
            contentView.addView(exerciseView);


        }
    }

    /**
     * 切换到响应的小题
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void changePage(EventMessage<ExercisesBean.ExercisesListBean> event) {
        ExercisesBean.ExercisesListBean exercisesListBean = event.getData();
        // Acts only when the code is 600002 and the parent id is non-empty, not "0", and equal to
        // this exercise's id. As a result, only the fragment that holds the parent moves its
        // pager, to the index given by getSmallPosition.
        if (event.getCode() == 600002 && !TextUtils.isEmpty(exercisesListBean.getParentId()) && !"0".equals(exercisesListBean.getParentId()) && exercise.getExercisesId().equals(exercisesListBean.getParentId())) {
            viewPager.setCurrentItem(event.getData().getSmallPosition());
        }
    }

    /**
     * Fields are filled before the view exists, so initContent can use them when onViewCreated
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        String exerciseBean = (String) getArguments().getSerializable(EXERCISE_BEAN_KEY);
        String recordBean = (String) getArguments().getSerializable(RECORD_BEAN_KEY);
        paperType = (PracticeSource) getArguments().getSerializable(PAPER_TYPE_KEY);
        count = getArguments().getInt(COUNT_KEY);
        paperId = getArguments().getString(PAPER_ID_KEY);
        exerciseMode = (StudyPhase) getArguments().getSerializable(EXERCISE_MODE_KEY);

        presenter = ExercisePresenterCache.getInstance().getOrCreateSession(paperId);
        exercise = JsonUtils.parseObject(exerciseBean, ExercisesBean.ExercisesListBean.class);

        // The record comes from the presenter, not from the RECORD_BEAN_KEY argument.
        record = presenter.getOrCreateAnswerRecord(exercise);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * initContent needs the bound views, so it runs after super.onViewCreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_exercise_layout;
    }

}
