/*
 * Runs the exercise home screen: a two-page pager with the selected and the full course lists, a
 * three-way mode switch, and entries to the brush, error and collection screens. initData reads
 * the current profession, installs the mode listener, builds the pager and then restores the saved
 * mode. Checking a button at that point fires the listener, which restyles the buttons, stores the
 * mode and posts loadCourseList. The course response goes to every list fragment in fragments and
 * also decides whether the brush entry shows. A NamedCode event reloads the list, and while the
 * profession is frozen the three entries only show a toast.
 */
package sx.map.com.ui.study.exercises.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CourseBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.e.annotation.Registered;
import sx.map.com.e.event.NamedCode;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.brush.BrushCourseListActivity;
import sx.map.com.ui.study.exercises.activity.collection.ErrorOrCollectionActivity;
import sx.map.com.ui.study.exercises.fragment.exercieslistfragment.AllListFragment;
import sx.map.com.ui.study.exercises.fragment.exercieslistfragment.SelectedListFragment;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.SXViewPagerIndicator;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.toast.ToastUtils;

/**
 * 练习
 */
@Registered
@SuppressLint("NonConstantResourceId")
public class ExerciseMainActivity extends BaseActivity {

    @BindView(R.id.layout_brush)
    View layoutBrush;
    @BindView(R.id.practice_ic)
    SXViewPagerIndicator practiceIc;
    @BindView(R.id.vp_practice)
    ViewPager vp_practice;
    @BindView(R.id.radio_group)
    RadioGroup btnGroup;
    @BindView(R.id.btn_do_exercise)
    RadioButton btnDoExeMode;
    @BindView(R.id.btn_practice)
    RadioButton btnPracticeMode;
    @BindView(R.id.btn_recite)
    RadioButton btnReciteMode;

    /**
     * Holds the pager pages in order, selected first and then all. The adapter reads it by
     * position and updateFragments walks it, so it stays empty when the profession id is empty.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Set in initData and read by the network call, the pager setup, the frozen check and the
     * error list intent, so these all assume initData has run first.
     */
    private MineProfessionInfoBean professionInfo;

    /**
     * 加载课程列表
     */
    private void loadCourseList() {
        // Success feeds both the fragments and the brush entry. Failure refreshes only the
        // fragments, with a newly constructed CourseBean, and leaves the brush entry as it was.
        HttpHelper.pullExercisesCourseList(mContext, professionInfo.getProfessionId(), new RSPCallback<CourseBean>(mContext) {
            @Override
            public void onSuccess(CourseBean result) {
                updateFragments(result);
                updateBrushEntry(result);
            }

            @Override
            protected void onFail(RSPBean result) {
                updateFragments(new CourseBean());
            }
        });
    }

    /**
     * 根据按钮ID,获取对应的练习模式
     */
    private String modeFromButtonId(int buttonId) {
        // Maps a checked button id to the StudyPhase name stored in ExercisePrefs. Any id other
        // than the first two, including the recite button, yields RECITE.
        switch (buttonId) {
            case R.id.btn_do_exercise:
                return StudyPhase.SCANNING.name();
            case R.id.btn_practice:
                return StudyPhase.PRACTICE.name();
            default:
                return StudyPhase.RECITE.name();
        }
    }

    /**
     * 截取当前课程是否被冻结,冻结状态时,直接进行拦截
     */
    private boolean blockIfFrozen() {
        // Each caller returns right after a true result, so the toast is the only effect of
        // tapping an entry while frozen.
        if (professionInfo.isFreeze()) {
            ToastUtils.showToast(mContext, getString(R.string.course_frozen_tip));
            return true;
        }
        return false;
    }

    /**
     * 同时更新精选及全部列表片段的课程列表
     */
    private void updateFragments(CourseBean result) {
        // Both list fragments get the same course list and other fragment types are skipped. With
        // an empty list, nothing is updated.
        for (Fragment fragment : fragments) {
            if (fragment instanceof AllListFragment) {
                ((AllListFragment) fragment).updateExercises(result.getRespPullExercisesCourseVos());
            } else if (fragment instanceof SelectedListFragment) {
                ((SelectedListFragment) fragment).updateExercises(result.getRespPullExercisesCourseVos());
            }
        }
    }

    /**
     * 恢复记忆的练习模式
     */
    private void restoreSavedMode() {
        // Runs after initView, so when this changes the checked button the group's listener
        // restyles, saves the mode and schedules the first course load. A missing or unknown
        // stored mode falls back to practice.
        StudyPhase mode = ExercisePrefs.getExeMode(this);
        if (StudyPhase.RECITE == mode) {
            btnReciteMode.setChecked(true);
        } else if (StudyPhase.SCANNING == mode) {
            btnDoExeMode.setChecked(true);
        } else {
            btnPracticeMode.setChecked(true);
        }
    }

    /**
     * 更新用户选中并更改样式
     */
    private void updateModeButtons() {
        // Restyles all three buttons from the group's checked id: the chosen one gets a black
        // solid background and yellow text, and the other two get a black stroke and black text.
        // With nothing checked (-1) no case matches and the styles stay as they were.
        int currentChecked = btnGroup.getCheckedRadioButtonId();
        // The corner radius is 4 dp in pixels and the stroke width is a quarter of it by integer
        // division; at density 3 that gives 12 px and 3 px.
        int cornerRadius = DensityUtils.dp2px(this, 4.0F);
        int colorActivated = ContextCompat.getColor(this, R.color.yellow);
        switch (currentChecked) {
            case R.id.btn_do_exercise:
                // The radius arrays round only the outer corners: practice takes the radius in its
                // first and fourth entries, recite in its second and third, and the middle
                // exercise button gets none.
                ShapeBackgroundUtils.setStrokeSolidRadiiBackground(btnPracticeMode, 0, Color.BLACK, cornerRadius / 4, new float[]{cornerRadius, 0F, 0F, cornerRadius});
                btnPracticeMode.setTextColor(Color.BLACK);
                ShapeBackgroundUtils.setSolidRoundedBackground(btnDoExeMode, Color.BLACK, 0);
                btnDoExeMode.setTextColor(colorActivated);
                ShapeBackgroundUtils.setStrokeSolidRadiiBackground(btnReciteMode, 0, Color.BLACK, cornerRadius / 4, new float[]{0F, cornerRadius, cornerRadius, 0F});
                btnReciteMode.setTextColor(Color.BLACK);
                break;
            case R.id.btn_practice:
                ShapeBackgroundUtils.setSolidRadiiBackground(btnPracticeMode, Color.BLACK, new float[]{cornerRadius, 0F, 0F, cornerRadius});
                btnPracticeMode.setTextColor(colorActivated);
                ShapeBackgroundUtils.setStrokeSolidBackground(btnDoExeMode, 0, Color.BLACK, cornerRadius / 4);
                btnDoExeMode.setTextColor(Color.BLACK);
                ShapeBackgroundUtils.setStrokeSolidRadiiBackground(btnReciteMode, 0, Color.BLACK, cornerRadius / 4, new float[]{0F, cornerRadius, cornerRadius, 0F});
                btnReciteMode.setTextColor(Color.BLACK);
                break;
            case R.id.btn_recite:
                ShapeBackgroundUtils.setSolidRadiiBackground(btnReciteMode, Color.BLACK, new float[]{0F, cornerRadius, cornerRadius, 0F});
                btnReciteMode.setTextColor(colorActivated);
                ShapeBackgroundUtils.setStrokeSolidBackground(btnDoExeMode, 0, Color.BLACK, cornerRadius / 4);
                btnDoExeMode.setTextColor(Color.BLACK);
                ShapeBackgroundUtils.setStrokeSolidRadiiBackground(btnPracticeMode, 0, Color.BLACK, cornerRadius / 4, new float[]{cornerRadius, 0F, 0F, cornerRadius});
                btnPracticeMode.setTextColor(Color.BLACK);
                break;
        }
    }

    /**
     * 打开【错题库】/【收藏库】
     */
    private void openErrorList(boolean isErrorList) {
        // Forwards the profession id and the given flag under the key key_is_collection; the
        // storage entry passes false and the error entry passes true.
        Intent intent = new Intent();
        intent.setClass(this, ErrorOrCollectionActivity.class);
        intent.putExtra("professionId", professionInfo.getProfessionId());
        intent.putExtra("key_is_collection", isErrorList);
        startActivity(intent);
    }

    /**
     * 初始化点击事件
     */
    private void initView() {
        // Fires on every change of the checked button, including the programmatic one in
        // restoreSavedMode.
        btnGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            updateModeButtons();
            //记录此次选择，下次进来使用记忆的练习方式
            ExercisePrefs.setExeMode(mContext, modeFromButtonId(checkedId));
            // The reload runs 240 ms later on the group's handler rather than inside the listener,
            // so each switch, even in a quick run of them, schedules its own request.
            group.postDelayed(this::loadCourseList, 240);
        });
    }

    /**
     * 初始化精选及全部列表的分页
     */
    public void setupViewPager() {
        // With no profession id the empty view is shown and no pages are created, so
        // updateFragments later has nothing to update.
        if (TextUtils.isEmpty(professionInfo.getProfessionId())) {
            showEmptyView(EmptyView.STATE_EMPTY);
            return;
        }
        fragments.add(new SelectedListFragment());
        fragments.add(new AllListFragment());
        // Behavior flag 1 is the AndroidX resume-only-current-fragment mode. getItem hands back
        // the instances already held in fragments instead of creating new ones.
        FragmentStatePagerAdapter practicePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vp_practice.setAdapter(practicePagerAdapter);
        // A limit of 2 covers both pages, so both fragments stay attached and can take course
        // updates while off screen.
        vp_practice.setOffscreenPageLimit(2);
        practiceIc.setWeight(1.0f);
        practiceIc.setVp(vp_practice);
    }

    /**
     * 是否显示独立进入的在线练习入口
     */
    public void updateBrushEntry(CourseBean result) {
        // INVISIBLE keeps the entry's space in the layout. A count of zero or less hides it.
        if (result.getBrushCourseAmount() <= 0) {
            layoutBrush.setVisibility(View.INVISIBLE);
        } else {
            layoutBrush.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The order matters: the profession must be set before the pager and the checks use it,
        // and the listener must exist before restoreSavedMode checks a button.
        professionInfo = ProfessionManager.getInstance().getCurrentProfession(this);
        initView();
        setupViewPager();
        restoreSavedMode();
    }


    /**
     * Every entry except back checks the frozen state before opening anything.
     */
    @OnClick({R.id.iv_back, R.id.layout_brush, R.id.layout_error, R.id.layout_storage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_storage:
                if (blockIfFrozen()) return;
                openErrorList(false);
                break;
            case R.id.layout_brush:
                if (blockIfFrozen()) return;
                startActivity(new Intent(mContext, BrushCourseListActivity.class));
                break;
            case R.id.layout_error:
                if (blockIfFrozen()) return;
                openErrorList(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void refreshData(NamedCode eventCode) {
        loadCourseList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercisemain;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(findViewById(R.id.ll_content));
    }
}
