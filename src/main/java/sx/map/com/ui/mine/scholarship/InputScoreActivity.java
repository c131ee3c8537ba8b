/*
 * Lets the user enter one numeric score per course and hands the scores back to the screen that
 * opened it. start packs a profession id, level id, type and any earlier grades into the intent,
 * and initViews reads them back into fields. doBusiness then posts those fields to the course-list
 * service and builds one input row per returned course. Rows are prefilled from earlier grades
 * matched by course id. Confirming gathers every non-empty row into a list returned under "grades"
 * with RESULT_OK.
 */
package sx.map.com.ui.mine.scholarship;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.scholarship.CourseGradeBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DensityUtils;
import sx.map.com.view.toast.ToastUtils;

/**
 * @des 输入成绩Activity
 */
public class InputScoreActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.layout_input_score)
    LinearLayout layoutScores;

    /**
     * Profession id, type and level id are sent as request parameters in doBusiness, so they must
     * be read in initViews before the request is built.
     */
    private String proId;
    private int scholarshipType;
    private String levelId;
    /**
     * Earlier grades used for prefilling; null when the caller passed none.
     */
    private List<CourseGradeBean> courseGrades;

    public static void start(Activity activity, int requestCode, String proId, String levelId,
                             int type, ArrayList<CourseGradeBean> courseGrades) {
        Intent intent = new Intent(activity, InputScoreActivity.class);
        intent.putExtra("pro_id", proId);
        intent.putExtra("level_id", levelId);
        intent.putExtra("type", type);
        // A null or empty list is left out of the intent, so initViews reads null, and
        // fillScoreInputs treats null and empty the same way.
        if (courseGrades != null && !courseGrades.isEmpty()) {
            intent.putParcelableArrayListExtra("course_grade", courseGrades);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_score;
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        this.proId = getIntent().getStringExtra("pro_id");
        this.levelId = getIntent().getStringExtra("level_id");
        // Falls back to 1 when the caller gave no type.
        this.scholarshipType = getIntent().getIntExtra("type", 1);
        courseGrades = getIntent().getParcelableArrayListExtra("course_grade");
    }

    @Override
    public void doBusiness() {
        Map<String, String> param = new HashMap<>();
        param.put("professionId", proId);
        param.put("levelId", levelId);
        param.put("scholarshipType", String.valueOf(scholarshipType));
        // On failure the server's message is shown and the screen closes, so the user is never
        // left on an empty form.
        PackOkhttpUtils.postString(this, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/courseListForApply",
                param, new RSPCallback<CourseGradeBean>(this) {
                    @Override
                    public void onSuccess(List<CourseGradeBean> list) {
                        fillScoreInputs(list);
                    }

                    @Override
                    protected void onFail(RSPBean rspBean) {
                        ToastUtils.showToast(InputScoreActivity.this.mContext, rspBean.getText());
                        finish();
                    }
                });
    }

    private void fillScoreInputs(List<CourseGradeBean> list) {
        // An empty course list leaves the layout as it was.
        if (list.isEmpty()) {
            return;
        }
        // Clears old rows so a repeated success does not duplicate them.
        layoutScores.removeAllViews();
        for (CourseGradeBean grade : list) {
            EditableItemView child = new EditableItemView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(this, 50.0F));
            child.setLayoutParams(params);
            child.setEditable(true);
            if (courseGrades == null || courseGrades.isEmpty()) {
                child.setHint("请输入成绩");
            } else {
                // If earlier grades hold course A with 85, row A shows "85". Course B is absent,
                // so findExistingScore returns 0 and row B shows the hint. A stored 0 also shows
                // the hint.
                int score = findExistingScore(grade);
                if (score == 0) {
                    child.setHint("请输入成绩");
                } else {
                    child.setContent(String.valueOf(score));
                }
            }
            child.setContentGravity(Gravity.RIGHT);
            child.setTitle(grade.getCourseName());
            child.setNumericInput();
            // Three digits allow scores from 0 to 999.
            child.setMaxLength(3);
            // The tag links the row to its course bean, so collectScores can write the score back
            // onto it.
            child.setTag(grade);
            layoutScores.addView(child);
        }
    }

    /**
     * Linear search by course id; when ids repeat, the first match wins, and 0 means no match.
     */
    private int findExistingScore(CourseGradeBean grade) {
        for (CourseGradeBean gradeBean : courseGrades) {
            if (gradeBean.getCourseId().equals(grade.getCourseId())) {
                return gradeBean.getScore();
            }
        }
        return 0;
    }

    @OnClick(R.id.tv_confirm_btn)
    public void onClick(View view) {
        // Only rows the user filled in are returned; blank courses are omitted rather than sent as
        // 0.
        ArrayList<CourseGradeBean> grades = collectScores();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("grades", grades);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Casts every child, which relies on fillScoreInputs adding only EditableItemView rows. The
     * score is set on the tagged bean itself, so the returned objects are the same ones built from
     * the server list.
     */
    public ArrayList<CourseGradeBean> collectScores() {
        ArrayList<CourseGradeBean> grades = new ArrayList<>();
        for (int i = 0; i < layoutScores.getChildCount(); i++) {
            EditableItemView child = ((EditableItemView) layoutScores.getChildAt(i));
            String input = child.getInput();
            if (!TextUtils.isEmpty(input)) {
                CourseGradeBean bean = (CourseGradeBean) child.getTag();
                // Input is limited to three numeric characters, so "085" parses as 85.
                bean.setScore(Integer.parseInt(input));
                grades.add(bean);
            }
        }
        return grades;
    }
}
