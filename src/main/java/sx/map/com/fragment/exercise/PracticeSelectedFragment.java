/*
 * Shows the user's selected question banks in a pull-to-refresh list, or an empty placeholder when
 * there are none. A resume, a pull-to-refresh and a true value on the RxBus key
 * "practice_index_refresh" all call loadCourseList. On success it replaces courseList with the
 * server's professions, and buildQuestionBanks refills questionBanks in place. The adapter holds
 * that same list, so notifyDataSetChanged in onFinish shows the new rows; initRecyclerView must
 * therefore have run before any load finishes. The build also fills practiceInfo with the current
 * profession and a summary of every profession. Tapping a bank shows a freeze dialog for a frozen
 * bank, or otherwise opens MyCourseQuestionActivity.
 */
package sx.map.com.fragment.exercise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.MyCourseQuestionActivity;
import sx.map.com.activity.exercise.PracticeSetActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.AllCourseListBean;
import sx.map.com.bean.PracticeIndexBaseInfoBean;
import sx.map.com.bean.QuestionBankBeanNew;
import sx.map.com.bean.SxBean;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.callback.LoadCallback;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonSingleDialog;
import sx.map.com.view.PullableRecyclerView;

/**
 * 已选练习题库界面
 */
public class PracticeSelectedFragment extends BaseFragment implements View.OnClickListener, PracticeAdapter.OnPracticeItemClickListener {
    @BindView(R.id.rec_myquestion)
    PullableRecyclerView mRcvMyquestion;//题库题量列表
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    /**
     * Placeholder that onFinish shows instead of pull_layout whenever questionBanks is empty.
     */
    @BindView(R.id.practice_empty)
    ScrollView practice_empty;

    @BindView(R.id.goto_set_practice)
    TextView goto_set_practice;// 去设置职业 按钮

    /**
     * The same instance is handed to the adapter, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<QuestionBankBeanNew> questionBanks;//根据我的职业生成的所有 题库
    private PracticeAdapter adapter;

    /**
     * Cleared and refilled from each successful response; buildQuestionBanks reads only this list.
     */
    private List<AllCourseListBean> courseList = new ArrayList<>(); //通过接口下载下来的原始数据

    /**
     * Created lazily and never filled, so every request is sent with no parameters.
     */
    private HashMap<String, String > requestParams; // 请求参数
    /**
     * Registered in initData and unregistered in onDestroy under the same key.
     */
    private io.reactivex.processors.FlowableProcessor<Boolean> refreshSubject; // 当设置界面刷新题库界面时
    /**
     * Set only in initData when the stored "major" is empty; nothing here sets it back to false.
     */
    private boolean majorMissing; // 是否需要提醒选择报考职业

    private CommonDialog freezeDialog;
    private CommonSingleDialog emptyTipsDialog;
    /**
     * Created on the first onResume and kept after that; buildQuestionBanks and
     * addCourseQuestionBanks write into it, so it must exist before a load succeeds.
     */
    private PracticeIndexBaseInfoBean practiceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.older_practice_select_fragment;
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout layout) {
                // The callback passed here lets onFinish stop the refresh indicator once the
                // request ends; loading more is a no-op.
                loadCourseList(new LoadCallback() {
                    @Override
                    public void onLoaded() {
                        layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        goto_set_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击前检查是否选择了报考职业
                if(!ensureMajorSelected()) {
                    PracticeSetActivity.startAtivity(getActivity());
                }
            }
        });
    }

    @Override
    public void initData() {
        questionBanks = new ArrayList<>();

        // The default "" makes a missing key count as no major selected.
        if(TextUtils.isEmpty((String) SpUtils.get(getActivity(), "major", ""))) {
            majorMissing = true;
        }

        refreshSubject = RxBus.getDefault().register("practice_index_refresh");
        refreshSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Only true triggers a reload; false is ignored.
                if(aBoolean) {
                    loadCourseList(null);
                }
            }
        });

        initRecyclerView(questionBanks);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Kept across resumes so that only the first resume creates it.
        if(practiceInfo == null) {
            practiceInfo = new PracticeIndexBaseInfoBean();
        }

        // Reloads on every resume, so changes made on the settings screen show when the user
        // returns.
        loadCourseList(null);
    }

    /**
     * 进入设置前确认是否选择了报考职业
     * @return 未选择报考职业时返回 true
     */
    private boolean ensureMajorSelected() {
        if(majorMissing) {
            // The dialog is built once and reused on later clicks.
            if(emptyTipsDialog == null) {
                CommonSingleDialog.Builder builder = new CommonSingleDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.exercise_pracitse_select_empty_tips))
                        .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setTitle(getString(R.string.common_tips));
                emptyTipsDialog = builder.create();
            }
            emptyTipsDialog.show();

            return true;
        }
        return false;
    }

    /**
     * 获取题库数据
     * @param callback 下载完成后回调
     */
    private void loadCourseList(final LoadCallback callback){
        if(requestParams == null) {
            requestParams = new HashMap<>();
        }

        // On success the raw list is replaced and the banks are rebuilt; the UI itself is updated
        // in onFinish.
        ApiClient.request(getActivity(), "/sapp/sapp-api/title/allCourseList", requestParams, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean sxBean) {
                courseList.clear();
                courseList.addAll(JsonUtils.parseList(sxBean.getData(), AllCourseListBean.class));
                buildQuestionBanks();
            }

            @Override
            protected void onFinish() {
                // Runs first, so the pull indicator stops before the list is redrawn.
                if(callback != null) {
                    callback.onLoaded();
                }

                // The binding sets views to null on unbind, so a reply that arrives after that
                // skips the visibility changes.
                if(practice_empty != null) {
                    if(questionBanks == null || questionBanks.size() == 0) {
                        pull_layout.setVisibility(View.GONE);
                        practice_empty.setVisibility(View.VISIBLE);
                    } else {
                        pull_layout.setVisibility(View.VISIBLE);
                        practice_empty.setVisibility(View.GONE);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 解析所有题库
     * @return 返回解析后的题库信息
     */
    private List<QuestionBankBeanNew> buildQuestionBanks() {
        // Cleared first, so an empty response leaves an empty list and the placeholder is shown.
        questionBanks.clear();

        if(courseList.size() == 0) {
            return questionBanks;
        }

        // With no stored profession, only index 0 is used and its id is saved. With a stored id
        // such as "p2" and professions [p1, p2, p3], every index is tried, but only p2's banks are
        // added. If no id matches, no banks are added and practiceInfo's current fields stay as
        // they were.
        boolean requestAllCourses = TextUtils.isEmpty((String) SpUtils.get(getActivity(), "profession_id", ""));

        if(requestAllCourses) {
            addCourseQuestionBanks(0, requestAllCourses);
        } else {
            for(int i = 0; i < courseList.size(); i++) {
                addCourseQuestionBanks(i, requestAllCourses);
            }
        }

        // The summary covers every profession in the response, not only the selected one.
        List<PracticeIndexBaseInfoBean.ProfessionInfo> infoList = new ArrayList<>();
        for(int i = 0; i < courseList.size(); i++) {
            AllCourseListBean item = courseList.get(i);
            PracticeIndexBaseInfoBean.ProfessionInfo professionInfo = new PracticeIndexBaseInfoBean.ProfessionInfo();
            professionInfo.setProfessionId(item.getProfessionId());
            professionInfo.setFreezeState(item.getFreezeState());
            professionInfo.setProfessionName(item.getProfessionName());
            professionInfo.setLevelName(item.getLevelName());
            infoList.add(professionInfo);
        }

        practiceInfo.setInfoListBean(infoList);

        return questionBanks;
    }

    /**
     * 解析题库列表
     * @param index courseList索引
     */
    private void addCourseQuestionBanks(int index, boolean requestAllCourses) {
        AllCourseListBean courseInfo = courseList.get(index);

        String professionId = (String) SpUtils.get(getActivity(), "profession_id", "");
        // In filter mode, professions whose id differs from the stored one are skipped.
        if(!requestAllCourses && !courseInfo.getProfessionId().equals(professionId)) {
            return;
        }

        if(requestAllCourses) {
            // Saving the id sends later builds through the filter branch, so this profession stays
            // selected.
            SpUtils.put(getActivity(), "profession_id", courseInfo.getProfessionId());
        }

        // The current-profession fields are overwritten by each matching profession, so when an id
        // repeats the last match wins.
        practiceInfo.setCurrentProfessionId(courseInfo.getProfessionId());
        practiceInfo.setFreeze(courseInfo.isFreeze());
        practiceInfo.setCurrentProfessionName(courseInfo.getProfessionName());
        practiceInfo.setLevelName(courseInfo.getLevelName());
        practiceInfo.setCollectionNumber(courseInfo.getCollectionNumber());
        practiceInfo.setWrongNumber(courseInfo.getWrongNumber());

        for (int i = 0; i < courseInfo.getCourseList().size(); i++) {
            AllCourseListBean.CourseListBean courseBankInfo = courseInfo.getCourseList().get(i);
            // Only banks whose isChoice is the string "1" are listed; the literal goes first, so a
            // null value is simply skipped.
            if("1".equals(courseBankInfo.getIsChoice())) {
                QuestionBankBeanNew questionBankNew = new QuestionBankBeanNew();

                questionBankNew.setProfessionId(courseInfo.getProfessionId());
                questionBankNew.setFreezeState(courseInfo.getFreezeState());
                questionBankNew.setProfessionName(courseInfo.getProfessionName());

                questionBankNew.setCompleteTitleNum(courseBankInfo.getCompleteTitleNum());
                questionBankNew.setCourseId(courseBankInfo.getCourseId());
                questionBankNew.setCourseImg(courseBankInfo.getCourseImg());
                questionBankNew.setCourseName(courseBankInfo.getCourseName());
                questionBankNew.setTotalTitleNum(courseBankInfo.getTotalTitleNum());

                questionBanks.add(questionBankNew);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initRecyclerView(List<QuestionBankBeanNew> list) {
        mRcvMyquestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 7dp value is negated, so each item gets negative left and right offsets and spreads
        // outward by 7dp on each side.
        mRcvMyquestion.addItemDecoration(new HorizontalSpacingDecoration(-DensityUtils.dp2px(getActivity(), 7.0F)));
        adapter = new PracticeAdapter(getActivity(), list, this);
        mRcvMyquestion.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPracticeItemClick(QuestionBankBeanNew questionBankNew) {
        // A frozen bank only shows the notice; its course screen is not opened.
        if(questionBankNew.isFreeze()) {
            showFreezeNotice();
        } else {
            Intent intent = new Intent(getActivity(), MyCourseQuestionActivity.class);
            Bundle bundle = new Bundle();
            // Concatenating with "" turns the courseId into a String, whatever its type.
            bundle.putString("courseId", questionBankNew.getCourseId() + "");
            bundle.putString("courseName", questionBankNew.getCourseName());
            bundle.putString("professionName", questionBankNew.getProfessionName());
            bundle.putString("professionID", questionBankNew.getProfessionId());
            // The values are nested in a Bundle under "bundle", so the receiving activity must
            // read them from there.
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    /**
     * 显示冻结弹窗
     */
    private void showFreezeNotice() {
        // Built once and reused for later taps.
        if(freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setGravity(Gravity.CENTER_VERTICAL);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    /**
     * Sets equal left and right offsets from a single value; top and bottom stay 0.
     */
    public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public HorizontalSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            outRect.left = spacing;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key and subject used in initData, so refresh events stop
        // reaching this fragment.
        RxBus.getDefault().unregister("practice_index_refresh", refreshSubject);
    }
}
