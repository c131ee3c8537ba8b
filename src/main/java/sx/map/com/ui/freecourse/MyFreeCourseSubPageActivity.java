/*
 * Lists the lesson plans of one free course and routes each row action to playback, attachments,
 * practice or a score report. onCreate parses the request from the intent's JSON extra, builds the
 * adapter, requests the plans and sets the title from two other extras. Row actions arrive through
 * OnCourseActionListener. The task action checks the freeze flag and operation status, then either
 * fetches question stats for a confirm dialog that leads to startPractice, or opens the score
 * page. Both paths fetch pullHomeWork and build an ExamStartBean from its first entry.
 */
package sx.map.com.ui.freecourse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.HomeWorkBean;
import sx.map.com.bean.ShuatiQuestionsBean;
import sx.map.com.bean.request.FreeCourseListRequestBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.freecourse.adapter.CoursePlanAdapter;
import sx.map.com.ui.study.attachment.AttachmentDownloadActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;
import map.com.utils.JsonUtils;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.ToastUtils;

/**
 * 免费课程的课程计划列表
 */
public class MyFreeCourseSubPageActivity extends BaseActivity implements CoursePlanAdapter.OnCourseActionListener {

    /**
     * Intent extra carrying the JSON of a FreeCourseListRequestBean; EXTRA_NAME and EXTRA_TIME
     * supply the title and subtitle.
     */
    public static final String EXTRA_BEAN = "key_freecourse_list_bean";
    public static final String EXTRA_NAME = "key_name";
    public static final String EXTRA_TIME = "key_time";
    @BindView(R.id.rl_course)
    RecyclerView rlCourse;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    private CoursePlanAdapter adapter;
    private FreeCourseListRequestBean request;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dataJson = getIntent().getStringExtra(EXTRA_BEAN);
        // request must be parsed before loadCoursePlans, which sends it.
        request = JsonUtils.parseObject(dataJson, FreeCourseListRequestBean.class);
        context = this;
        // initView runs before loadCoursePlans so the adapter exists when the response arrives.
        initView();
        loadCoursePlans();
        initTitleBar2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_list_subpage;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onBackClick() {
        onBackPressed();
    }

    private void loadCoursePlans() {
        HttpHelper.getCoursePlanDetailList(context, request, new RSPCallback<CoursePlanBean>(context) {
            @Override
            public void onSuccess(List<CoursePlanBean> dataList) {
                // Replaces the adapter's rows and redraws the whole list.
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        // The activity serves as both the context and the action listener for every row.
        adapter = new CoursePlanAdapter(this, this);
        rlCourse.setLayoutManager(new LinearLayoutManager(context));
        rlCourse.setAdapter(adapter);
    }


    @Override
    public void onStart(CoursePlanBean bean) {
        CourseLauncher.launchCourse(context, bean);
    }

    @Override
    public void onDownload(CoursePlanBean bean) {
        openAttachment(bean);
    }

    @Override
    public void onDoTask(CoursePlanBean bean) {
        handleCourseStatus(bean);
    }

    /**
     * 处理课程状态
     */
    private void handleCourseStatus(final CoursePlanBean bean) {
        if(null == bean){
            return;
        }
        // A frozen course only shows a toast and starts nothing.
        if(bean.isFreeze()){
            ToastUtils.showToast(context,"课程已冻结");
            return;
        }
        String status = bean.getOperationStatus();
        // Status "0" and "1" lead to the practice dialog, "2" leads to the score report, and any
        // other value does nothing.
        switch(status) {
            case "0":
            case "1":
                loadShuatiQuestions(bean.getCourseId(),
                        bean.getCoursedutyUid(), bean);
                break;
            case "2":
                showScoreReport(bean);
                break;
            default:
                break;
        }
    }

    private void showScoreReport(CoursePlanBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", bean.getCourseId());
        params.put("courseDutyId", bean.getCoursedutyUid());
        // The lesson's homework gives the question values, which the report's 重新做题 keeps.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exercises/pullHomeWork", params,
                new RSPCallback<HomeWorkBean>(this, true) {

                    @Override
                    public void onSuccess(HomeWorkBean homeWorkBean) {
                        // The stored preId for the scanning phase of this course is set on the
                        // bean with the flag true.
                        String preId = ExercisePrefs.getPreId(context, StudyPhase.SCANNING, bean.getCourseId());
                        // Unlike startPractice, the course id fills the slot that startPractice
                        // gives the chapter id, the create time is 0L and the source is CLASSWORK.
                        ExamStartBean beanNew = new ExamStartBean(bean.getCourseName(), bean.getProfessionId(),
                                bean.getCourseId(), PracticeSource.CLASSWORK, bean.getCourseId(), 0L,
                                StudyPhase.SCANNING, bean.getCoursedutyUid(), 0);
                        beanNew.setPreId(preId, true);
                        // Only the first homework entry supplies the per-type question values.
                        HomeWorkBean.BrushVoListBean homework = homeWorkBean.getBrushVoList().get(0);
                        beanNew.setAnswers(homework.getSingleChoiceValue(), homework.getMultipleChoiceValue(), homework.getJudgeValue(), homework.getEssayValue(), homework.getGapFillingValue());
                        ScoreActivity.start(context, beanNew);
                    }
                });
    }

    public void openAttachment(CoursePlanBean bean) {
        AttachmentDownloadActivity.start(this, bean, false);
    }

    /**
     * 显示包含试题的dialog
     */
    private void showPracticeDialog(final CoursePlanBean bean,ShuatiQuestionsBean shuatiQuestionsBean) {
        StringBuilder message = new StringBuilder();
        // With 10 questions, a full score of 100 and 20 minutes, the title reads 习题数量：10道，满分：100,
        // then a line break and 建议20分钟内完成.
        message.append(String.format("习题数量：%s道，满分：%s\r\n建议%s分钟内完成", shuatiQuestionsBean.getExerciseCount(),
                shuatiQuestionsBean.getExerciseValue(), shuatiQuestionsBean.getAdviseTime()));
        // The cancel handler does nothing; only the confirm button starts the practice fetch.
        CommonDialog.Builder dialogBuild = new CommonDialog.Builder(context);
        dialogBuild.setTitle(message.toString())
                .setNegativeButton("取消", (dialog, which) -> {})
                .setPositiveButton("进入做题", (dialog, which) -> {
                    startPractice(bean);
                });
        CommonDialog dialog = dialogBuild.create();
        dialog.show();
    }

    /**
     * 刷题
     */
    private void startPractice(final CoursePlanBean coursePlan) {
        HashMap<String, Object> params1 = new HashMap<>();
        // context is reassigned to this, the same value onCreate already set.
        context = this;
        params1.put("courseId", coursePlan.getCourseId());
        params1.put("courseDutyId", coursePlan.getCoursedutyUid());
        // Sends courseId and courseDutyId. Only the first entry of brushVoList supplies the
        // chapter id, create time and question values for the exam.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exercises/pullHomeWork", params1,
                new RSPCallback<HomeWorkBean>(this, true) {

                    @Override
                    public void onSuccess(HomeWorkBean homeWorkBean) {
                        // When the first entry is null, a toast is shown instead of opening the
                        // exam.
                        if (homeWorkBean.getBrushVoList().get(0) != null) {
                            // The source is BEFOR_BRUSH, and the chapter id and create time come
                            // from that entry.
                            ExamStartBean bean = new ExamStartBean(coursePlan.getCourseName(), coursePlan.getProfessionId(), homeWorkBean.getBrushVoList().get(0).getChapterId(),
                                    PracticeSource.BEFOR_BRUSH, coursePlan.getCourseId(), homeWorkBean.getBrushVoList().get(0).getCreateTime(),
                                    StudyPhase.SCANNING, coursePlan.getCoursedutyUid(), 0);
                            bean.setAnswers(homeWorkBean.getBrushVoList().get(0).getSingleChoiceValue(), homeWorkBean.getBrushVoList().get(0).getMultipleChoiceValue(), homeWorkBean.getBrushVoList().get(0).getJudgeValue(), homeWorkBean.getBrushVoList().get(0).getEssayValue(), homeWorkBean.getBrushVoList().get(0).getGapFillingValue());
                            ExamActivity.startExam(context, bean);
                        }else{
                            showToastShortTime("数据异常，获取刷题信息失败");
                        }
                    }
                });
    }

    /**
     * 加载刷题数据
     */
    private void loadShuatiQuestions(String courseId, String coursedutyUid,final CoursePlanBean bean) {
        // Passes null as the second argument and uses a raw RSPCallback, so the payload arrives as
        // an RSPBean and is parsed here.
        HttpHelper.getShuatiData(context, null, courseId, coursedutyUid, new RSPCallback(context, true) {

            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // The server's message text is shown as a toast on failure.
                showToastShortTime(rspBean.getText());
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // fastjson turns the data string into the question count, full score and advised
                // time that the dialog shows.
                ShuatiQuestionsBean shuatiBean = JSON.parseObject(rspBean.getData(),
                        ShuatiQuestionsBean.class);
                showPracticeDialog(bean, shuatiBean);
            }
        });
    }


    private void initTitleBar2() {
        String name = getIntent().getStringExtra(EXTRA_NAME);
        String time = getIntent().getStringExtra(EXTRA_TIME);
        // The literal comes first so a missing time extra takes the else branch. For that label
        // the subtitle is hidden; otherwise the name and time become the title and subtitle.
        if ("更早回放".equals(time)){
            getTitleBar().getCenterTextView().setText("更早回放");
            getTitleBar().getCenterSubTextView().setVisibility(View.GONE);
        }else{
            getTitleBar().getCenterTextView().setText(name);
            getTitleBar().getCenterSubTextView().setText(time);
        }
    }
}
