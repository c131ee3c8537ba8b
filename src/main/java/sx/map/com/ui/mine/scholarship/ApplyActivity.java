/*
 * Runs the first step of a scholarship application. The student picks a scholarship type and a
 * profession, enters course grades through InputScoreActivity, adds a remark, and then moves on to
 * BankCardInfoActivity with a SubmitApplyBean. The chosen type lives in scholarshipType, the
 * chosen profession in the tag of selectedProfessionView, and the grades in courseGrades. Changing
 * the type or the profession clears the grades. When the screen is started with an existing
 * RspApplyListBean for a reapply, fillFromExistingApply and addProfessionButtons preselect the old
 * type, profession and grades, and buildSubmitBean copies the old id and bank details.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.scholarship.AvailableProfessionBean;
import sx.map.com.bean.scholarship.CourseGradeBean;
import sx.map.com.bean.scholarship.RspApplyListBean;
import sx.map.com.bean.scholarship.SubmitApplyBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DensityUtils;
import sx.map.com.view.InputCountEditText;

public class ApplyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.apply_step_view)
    ApplyStepView applyStepView;
    @BindView(R.id.layout_professional)
    LinearLayout layoutProfession;
    @BindView(R.id.layout_input_score)
    LinearLayout layoutInputScore;
    @BindView(R.id.et_extra_msg)
    InputCountEditText etExtra;
    @BindView(R.id.rg_apply_type)
    RadioGroup rgTypeSelect;
    @BindView(R.id.rb_single_course_scholarship)
    RadioButton rbSingleCourse;
    @BindView(R.id.rb_ten_thousand_scholarship)
    RadioButton rbTenThousand;

    /**
     * Pixel size of 2dp, set in initViews. Margins and padding of the profession buttons are
     * multiples of it.
     */
    private int dpUnit;
    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    /**
     * 0 means no type is chosen, 1 means single-course and 2 means ten-thousand. It is set only by
     * onCheckedChanged and fillFromExistingApply.
     */
    private int scholarshipType = 0; // 奖学金申报类型
    /**
     * Null for a new application. For a reapply it holds the earlier application passed to start.
     */
    private RspApplyListBean applyBean;
    /**
     * The currently highlighted profession button. Its tag is the AvailableProfessionBean that
     * getSelectedProfession returns, and null means no profession is chosen.
     */
    private TextView selectedProfessionView;
    private List<CourseGradeBean> courseGrades = new ArrayList<>();

    public static void start(Context context, RspApplyListBean applyBean) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("apply_bean", applyBean);
        context.startActivity(intent);
    }

    @Override
    public void doBusiness() {
        // Loads the professions the student may apply for and builds one selectable button for
        // each.
        PackOkhttpUtils.postString(this,
                PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/professionForApply",
                new HashMap<>(),
                new RSPCallback<AvailableProfessionBean>(this) {
                    @Override
                    public void onSuccess(List<AvailableProfessionBean> availableProfessions) {
                        addProfessionButtons(availableProfessions);
                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        dpUnit = DensityUtils.dipToPx(this, 2.0F);
        // fillFromExistingApply and addProfessionButtons both branch on whether this is null.
        applyBean = (RspApplyListBean) getIntent().getParcelableExtra("apply_bean");
        applyStepView.setStepTitles(Arrays.asList("录入成绩", "填写银行卡", "提交"));
        applyStepView.setCurrentStep(0);
        normalBackgroundColor = ContextCompat.getColor(this, R.color.color_f2f2f2);
        selectedBackgroundColor = ContextCompat.getColor(this, R.color.color_f8d147);
        // Registered before fillFromExistingApply, so the setChecked calls there run
        // onCheckedChanged, which sets scholarshipType and clears the grades.
        rgTypeSelect.setOnCheckedChangeListener(this);
        etExtra.setMaxCount(200);
        etExtra.setEditTextSize(13);
        etExtra.setCountTextColor(ContextCompat.getColor(this, R.color.text_grey));
        etExtra.setHint("非必填，如有不完善的信息，请填写备注(200字以内）");
        fillFromExistingApply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the one passed to InputScoreActivity.start. A null grades extra
        // keeps the current list but still redraws it.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            ArrayList<CourseGradeBean> gradeBeans = data.getParcelableArrayListExtra("grades");
            if (gradeBeans != null) {
                courseGrades.clear();
                courseGrades.addAll(gradeBeans);
            }
            showCourseGrades(courseGrades);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An ID other than the two buttons leaves scholarshipType unchanged, but the grades are
        // still cleared below.
        switch (checkedId) {
            case R.id.rb_single_course_scholarship:
                scholarshipType = 1;
                break;
            case R.id.rb_ten_thousand_scholarship:
                scholarshipType = 2;
                break;
        }
        clearScoreInputs();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @OnClick({R.id.tv_input_score, R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_input_score:
                if (scholarshipType == 0) {
                    showToastShortTime("请先选择申报的奖学金类型");
                    return;
                }
                AvailableProfessionBean profession = getSelectedProfession();
                // 专业列表尚未加载或没有选中专业
                if (profession == null) {
                    return;
                }
                // Passes a new list holding the current grades along with the profession, level
                // and type. The edited grades come back through onActivityResult.
                InputScoreActivity.start(this, 11, profession.getProfessionId(), profession.getLevelId(),
                        scholarshipType, new ArrayList<>(courseGrades));
                break;
            case R.id.tv_next_step:
                if (checkApplyInput()) {
                    BankCardInfoActivity.start(this, buildSubmitBean());
                }
                break;
        }
    }

    /**
     * Shows a toast for the first rule that fails and returns false. For example, a ten-thousand
     * application with six grades where one is 79 passes the count check but fails the 80-point
     * check. A single-course application with grades 75 and 90 passes.
     */
    private boolean checkApplyInput() {
        if (scholarshipType == 0) {
            showToastShortTime("请选择申报的奖学金类型");
            return false;
        } else if (scholarshipType == 1) {
            // 至少录入一门成绩且每门分数不低于75分
            if (courseGrades.size() < 1) {
                showToastShortTime("请录入成绩");
                return false;
            }
            for (CourseGradeBean courseGrade : courseGrades) {
                if (courseGrade.getScore() < 75) {
                    showToastShortTime("单科成绩不能小于75分");
                    return false;
                }
            }
        } else if (scholarshipType == 2) {
            // 至少录入6门成绩且每门分数不低于80分
            if (courseGrades.size() < 6) {
                showToastShortTime("万元奖学金需录入至少6科成绩");
                return false;
            }
            for (CourseGradeBean courseGrade : courseGrades) {
                if (courseGrade.getScore() < 80) {
                    showToastShortTime("单科成绩不能小于80分");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called whenever the type or profession changes. It empties both the displayed rows and the
     * data, so the two stay in step.
     */
    private void clearScoreInputs() {
        layoutInputScore.removeAllViews();  // 选择的奖学金类型变化，数据源就要清空
        courseGrades.clear();
    }

    private SubmitApplyBean buildSubmitBean() {
        SubmitApplyBean submitApplyBean = new SubmitApplyBean();
        submitApplyBean.setScholarshipType(scholarshipType);
        // If no profession is selected, the level and profession ids are left unset on the bean.
        AvailableProfessionBean profession = getSelectedProfession();
        if (profession != null) {
            submitApplyBean.setLevelId(profession.getLevelId());
            // The profession id arrives as a string and is parsed to an int here; a non-numeric id
            // throws NumberFormatException.
            submitApplyBean.setProfessionId(Integer.parseInt(profession.getProfessionId()));
        }
        // For a reapply, the earlier id and bank details are carried over into the bean.
        if (applyBean != null) {
            submitApplyBean.setId(String.valueOf(applyBean.getId()));
            submitApplyBean.setIdCard(applyBean.getIdCard());
            submitApplyBean.setBranchBank(applyBean.getBranchBank());
            submitApplyBean.setBankName(applyBean.getBankName());
            submitApplyBean.setCardName(applyBean.getCardName());
            submitApplyBean.setPhone(applyBean.getPhone());
            submitApplyBean.setBankCardNumber(applyBean.getBankCardNumber());
        }
        submitApplyBean.setCourseGradeList(buildCourseGradeList());
        submitApplyBean.setStudentRemark(etExtra.getInputText());
        return submitApplyBean;
    }

    private void addProfessionButtons(List<AvailableProfessionBean> data) {
        for (int i = 0; i < data.size(); ++i) {
            TextView button = new TextView(this);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            button.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only buttons after the first get a top margin of three units, for example 18px if
            // dpUnit is 6.
            if (data.size() > 1 && i != 0) {
                buttonParams.setMargins(0, 3 * dpUnit, 0, 0);
            }
            button.setLayoutParams(buttonParams);
            // Horizontal padding is four units and vertical padding is 2.5 units truncated to an
            // int. With dpUnit at 6 that gives 24px and 15px.
            button.setPadding(dpUnit * 4, (int) (2 * dpUnit * 1.25), dpUnit * 4, (int) (2 * dpUnit * 1.25));
            button.setText(String.format("%s-%s", data.get(i).getLevelTypeName(), data.get(i).getProfessionName()));
            button.setTag(data.get(i));
            // Tapping the button that is already selected does nothing, so its grades survive.
            // Tapping another button moves the highlight and clears the grades.
            button.setOnClickListener(v -> {
                // Tags are compared with equals. If nothing is selected yet, the tapped one is selected.
                if (selectedProfessionView == null || !v.getTag().equals(selectedProfessionView.getTag())) {
                    button.setBackgroundColor(selectedBackgroundColor);
                    if (selectedProfessionView != null) {
                        selectedProfessionView.setBackgroundColor(normalBackgroundColor);
                    }
                    selectedProfessionView = (TextView) v;
                    clearScoreInputs();
                }
            });

            // For a reapply, only the button whose profession id equals the earlier one is
            // preselected. If none matches, nothing is selected and grade entry does nothing until
            // a button is tapped. Preselecting does not call clearScoreInputs, so the earlier
            // grades stay.
            if (applyBean != null) {
                if (applyBean.getProfessionId() == Integer.parseInt(data.get(i).getProfessionId())) {
                    button.setBackgroundColor(selectedBackgroundColor);
                    selectedProfessionView = button;
                } else {
                    button.setBackgroundColor(normalBackgroundColor);
                }
            } else {
                // For a new application the first profession is preselected.
                button.setBackgroundColor(i == 0 ? selectedBackgroundColor : normalBackgroundColor);
                if (i == 0) {
                    selectedProfessionView = button;
                }
            }
            layoutProfession.addView(button);
        }
    }

    private void showCourseGrades(List<CourseGradeBean> courseGrades) {
        // The rows already shown go first, so an empty list leaves none.
        layoutInputScore.removeAllViews();
        if (courseGrades.isEmpty()) {
            return;
        }
        for (CourseGradeBean grade : courseGrades) {
            EditableItemView view = new EditableItemView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(this, 50.0F));
            view.setLayoutParams(params);
            // Rows are read-only and show the score followed by the unit 分.
            view.setEditable(false);
            view.setContentGravity(Gravity.END);
            view.setTitle(grade.getCourseName());
            view.setContent(grade.getScore() + "分");
            layoutInputScore.addView(view);
        }
    }

    /**
     * Copies course id, name and score into the submit format, one entry per grade, keeping the
     * same order.
     */
    private List<SubmitApplyBean.CourseGrade> buildCourseGradeList() {
        List<SubmitApplyBean.CourseGrade> courseGradeList = new ArrayList<>();
        for (CourseGradeBean grade : courseGrades) {
            SubmitApplyBean.CourseGrade courseGrade = new SubmitApplyBean.CourseGrade();
            courseGrade.setCourseId(grade.getCourseId());
            courseGrade.setCourseName(grade.getCourseName());
            courseGrade.setScore(grade.getScore());
            courseGradeList.add(courseGrade);
        }
        return courseGradeList;
    }

    private AvailableProfessionBean getSelectedProfession() {
        if (selectedProfessionView == null) {
            return null;
        }
        return (AvailableProfessionBean) selectedProfessionView.getTag();
    }

    /**
     * For a new application, single-course is the default. For a reapply, the radio button is
     * checked first, which clears courseGrades through onCheckedChanged, and only then are the
     * earlier grades loaded. Doing these steps the other way round would wipe the grades.
     */
    private void fillFromExistingApply() {
        if (applyBean == null) {
            scholarshipType = 1;
            rbSingleCourse.setChecked(true);
            clearScoreInputs();
        } else {
            if (applyBean.getScholarshipType() == 1) {
                rbSingleCourse.setChecked(true);
            } else {
                rbTenThousand.setChecked(true);
            }
            courseGrades.clear();
            courseGrades.addAll(applyBean.getCourseGradeList());
            showCourseGrades(courseGrades);
            etExtra.setText(applyBean.getStudentRemark());
        }
    }
}
