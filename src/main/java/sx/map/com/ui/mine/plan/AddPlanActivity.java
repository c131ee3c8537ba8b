/*
 * Lets the user add or cancel courses of their current profession. onCreate sets up the list, then
 * reads the stored profession, shows it in the major selector and requests that profession's
 * course list. The reply builds a ChooseCourseAdapter with this activity as its choose listener.
 * Each toggle in the adapter reaches onCourseChoose, which sends a one-course submitAnswer request
 * and sets answerSubmitted. On back press that flag decides whether a PlanChangedEvent is posted
 * on the EventBus.
 */
package sx.map.com.ui.mine.plan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.app.AppInstance;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.PracticeSetBean;
import sx.map.com.event.plan.PlanChangedEvent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.plan.adapter.ChooseCourseAdapter;
import sx.map.com.ui.mine.plan.adapter.CourseItemHolder;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.view.MajorSelectView;

public class AddPlanActivity extends BaseActivity implements ChooseCourseAdapter.OnCourseChooseListener {
    /**
     * 是否提交过添加/取消课程操作，返回时据此发送刷新事件
     */
    private boolean answerSubmitted = false;
    @BindView(R.id.rv_classes)
    RecyclerView rvClasses;
    /**
     * 当前专业信息
     */
    @BindView(R.id.major_selector)
    MajorSelectView majorSelectView;
    /**
     * Replaced by a new adapter every time loadCourseList succeeds, carrying that load's freeze
     * flag.
     */
    private ChooseCourseAdapter courseAdapter;
    /**
     * 专业id
     */
    private String professionId;
    /**
     * 专业下所有练习课程
     */
    private List<PracticeSetBean> practiceSetList;


    /**
     * 加载该专业下课程列表
     *
     * @param professionId 专业id
     */
    private void loadCourseList(String professionId, boolean isFreeze) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("professionId", professionId);
        PackOkhttpUtils.postString(this, "/sapp/sapp-api/study/chooseCourseList", paramsMap, new RSPCallback(this, false) {
            @Override
            public void onSuccess(RSPBean t) {
                // The response data is parsed as a JSON array of PracticeSetBean and handed, with
                // the freeze flag captured from the caller, to a new adapter.
                practiceSetList = JSON.parseArray(t.getData(), PracticeSetBean.class);
                courseAdapter = new ChooseCourseAdapter(AddPlanActivity.this.mContext, practiceSetList);
                courseAdapter.setFreeze(isFreeze);
                courseAdapter.setOnCourseChooseListener(AddPlanActivity.this);
                rvClasses.setAdapter(courseAdapter);
                courseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载用户所在专业
     */
    private void loadUserProfession() {
        MineProfessionInfoBean userInfoBean = AppInstance.getInstance().getProfessionInfo(this);
        professionId = userInfoBean.getProfessionId();
        majorSelectView.setMajorInfo(userInfoBean);
        majorSelectView.refresh();
        loadCourseList(professionId, userInfoBean.isFreeze());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plan;
    }

    /**
     * 提交添加/取消课程操作
     *
     * @param professionId       专业id
     * @param courseId           课程id
     * @param operationCondition 操作类型，1 添加，2 取消
     */
    private void submitAnswer(@NonNull String professionId, @NonNull String courseId, int operationCondition) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("professionId", professionId);
        paramsMap.put("action", operationCondition);
        // The request takes a list of course ids, but each call sends exactly one, e.g.
        // courseIdList ["42"] for course 42.
        String[] courseIds = new String[1];
        courseIds[0] = courseId;
        paramsMap.put("courseIdList", courseIds);
        PackOkhttpUtils.postString(this, "/sapp/sapp-api/study/submitAnswer", paramsMap, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean t) {
                // Only a successful add (action 1) reports a task-point behavior; cancellations
                // report nothing.
                if (operationCondition == 1) {
                    TaskPointReporter.reportBehavior(AddPlanActivity.this.mContext, TaskPointReporter.BEHAVIOR_CODE_8, 1);
                }
            }
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }


    private void initView() {
        rvClasses.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 添加或取消课程
     *
     * @param courseItem 课程
     * @param isChoose   是否添加
     */
    @Override
    public void onCourseChoose(CourseItemHolder.CourseItem courseItem, boolean isChoose) {
        // The flag is set before the request is sent, so a back press after a failed request still
        // posts the event.
        answerSubmitted = true;
        int operationCondition;
        if (isChoose) {
            operationCondition = 1;
        } else {
            operationCondition = 2;
        }
        // Concatenating with "" turns the course id into a String whatever its declared type.
        submitAnswer(professionId, courseItem.getCourseId() + "", operationCondition);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the event is posted while the activity is already finishing;
        // nothing is posted if no course was toggled.
        super.onBackPressed();
        if (answerSubmitted) {
            EventBus.getDefault().post(new PlanChangedEvent("",0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first so the RecyclerView has a layout manager before an adapter is
        // set.
        initView();
        loadUserProfession();
    }
}
