/*
 * Lists practice papers for the course id passed in the intent. It loads them on create and again
 * on each pull-to-refresh. A successful response replaces both paperList and the adapter items,
 * which keeps click positions valid as indexes into paperList. Tapping a paper past its end time
 * shows a notice that this period's exam is over. Otherwise the tap builds an ExamStartBean and
 * opens either the score screen or the exam.
 */
package sx.map.com.ui.study.exercises.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.BrushPaperBean;
import sx.map.com.bean.request.BrushListReqBean;
import sx.map.com.exam.adapter2.BrushPaperAdapter2;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;
import sx.map.com.view.ToastUtils;

public class BrushExercisePushActivity extends BaseActivity {

    /**
     * Intent key read in initData; callers must put the course id under it.
     */
    public static final String COURSE_ID_EXTRA = "key_course_id";
    public static final String TAG = BrushExercisePushActivity.class.getSimpleName();
    Context context;
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.rv_shuati)
    PullableRecyclerView rvShuati;
    BrushPaperAdapter2 adapter = new BrushPaperAdapter2();
    /**
     * Kept in step with the adapter's items so that a click position indexes the same paper.
     */
    List<BrushPaperBean.BrushVoListBean> paperList = new ArrayList<>();
	private String courseId;

    private void loadBrushList() {
        BrushListReqBean bean = new BrushListReqBean();
        bean.setCourseId(courseId);
        HttpHelper.pullBrushList(context, bean, new RSPCallback<BrushPaperBean>(context) {
            @Override
            public void onSuccess(BrushPaperBean data) {
                super.onSuccess(data);
                // Clear then add, so a refresh replaces the list rather than appending duplicates.
                paperList.clear();
                paperList.addAll(data.getBrushVoList());
                adapter.setItems(data.getBrushVoList());
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The layout may already be unbound, and therefore null, when the response
                // arrives.
                if (pull_layout != null) pull_layout.refreshFinish(0);
            }
        });

    }

    private void initView() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadBrushList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        rvShuati.setLayoutManager(new LinearLayoutManager(context));
        adapter.setClickListener(position -> {
            // End time is compared as epoch milliseconds against the current time.
            if (System.currentTimeMillis() > paperList.get(position).getEndTime()) {
                ToastUtils.showToast(context, "本期考试结束，刷题功能已关闭");
                return;
            }
            BrushPaperBean.BrushVoListBean bean = paperList.get(position);
            String professionId = bean.getProfessionId();
            // The stored pre id is looked up by the SCANNING phase and the paper's chapter id.
            String preId = ExercisePrefs.getPreId(context, StudyPhase.SCANNING, bean.getChapterId());
            ExamStartBean startBean = new ExamStartBean(bean.getChapterName(), professionId, bean.getChapterId(), PracticeSource.BEFOR_BRUSH, bean.getCourseId(), bean.getCreateTime(), StudyPhase.SCANNING, "", 0);
            startBean.setPreId(preId, true);
            startBean.setQuestionCounts(bean.getSingleChoiceValue(), bean.getMultipleChoiceValue(), bean.getJudgeValue(), bean.getEssayValue(), bean.getGapFillingValue());
            // Status 2 switches the bean to the RESULT phase and opens the score screen; any other
            // status starts the exam.
            if (bean.getOperationStatus() == 2) {
                startBean.setPhase(StudyPhase.RESULT);
                ScoreActivity.start(context, startBean);
            } else {
                ExamActivity.startExam(context, startBean);
            }
        });
        rvShuati.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shuati_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra(COURSE_ID_EXTRA);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView and loadBrushList use the bound views and courseId, so they run only after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        context = this;
        initView();
        loadBrushList();
    }
}
