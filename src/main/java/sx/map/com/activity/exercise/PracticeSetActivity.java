/*
 * Lets the user pick a profession, loads that profession's courses grouped by exam term and exam
 * time point, shows them in a three-column grid, and posts the chosen course ids to the server.
 * initData builds the grid and adapter over the shared practiceSets list, then calls
 * loadProfessions. Its success picks the cached or first profession and calls loadCourseList,
 * which refills practiceSets in place and then notifies the adapter. Selection lives on each
 * course's isChoice flag, and submitSelected reads it back. The current profession's freeze flag
 * decides whether confirming submits or only shows a notice.
 */
package sx.map.com.activity.exercise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.ExaminationCourse;
import sx.map.com.bean.PracticeIndexBaseInfoBean;
import sx.map.com.bean.PracticeSetBean;
import sx.map.com.bean.ProfessionInfoBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

/**
 * 练习选课活动
 */
public class PracticeSetActivity extends BaseActivity implements View.OnClickListener,
        ProfessionPopup.OnProfessionSelectedListener, PracticeSetAdapter.ExamTermListener {
    @BindView(R.id.pull_layout) PullToRefreshLayout pull_layout;
    @BindView(R.id.practice_set_recycle) PullableRecyclerView practice_set_recycle;

    @BindView(R.id.sure_tv) TextView sure_tv;
    @BindView(R.id.select_do) TextView select_do;
    @BindView(R.id.fl_back) FrameLayout fl_back;

    @BindView(R.id.rl_select) RelativeLayout rl_select;
    @BindView(R.id.profession_name) TextView profession_name;
    @BindView(R.id.no_data_view) CommonNoDataView no_data_view;// 无数据提示view.

    private PracticeSetAdapter practiceSetAdapter;// 选择课程的适配器

    /**
     * Term → time point → course tree behind the grid; the adapter is constructed with this list,
     * and the list is only cleared and refilled here, never reassigned.
     */
    private List<PracticeSetBean> practiceSets;
    /**
     * Professions as parsed from the server response; index 0 is the fallback choice when no
     * cached id matches.
     */
    private List<ProfessionInfoBean> professions;
    /**
     * The same professions converted to the type the popup takes, built in the same order as
     * professions.
     */
    private List<PracticeIndexBaseInfoBean.ProfessionInfo> professionInfos;

    /**
     * Rebuilt from the isChoice flags on every submit; deselectAll also empties it.
     */
    private List<String> selectedCourseIds;// 选择的课程id
    /**
     * Empty until loadProfessions picks a profession; sent as the professionId request parameter.
     */
    private String professionId = "";// 专业ID
    /**
     * Reused for several requests, so each request method clears it before filling it.
     */
    private HashMap<String, String> params;// 参数集合
    /**
     * Each term's original time-point list, kept so restoreExamTerm can put it back after
     * clearExamTerm swapped in an empty list; entries are only put, never removed, so terms from
     * an earlier load stay here.
     */
    private HashMap<String, List<PracticeSetBean.ExamTimePointVOListBean>> examTimePointsByTerm;// 按学期分类的数据

    private ProfessionPopup professionPopup;// 专业包弹窗

    private GridLayoutManager layoutManager;// gridLayoutManager.
    /**
     * Freeze state of the current profession; it routes the confirm button to the notice and is
     * passed to the adapter after each course load.
     */
    private boolean freeze;// 冻结标志位
    private CommonDialog freezeDialog;// 冻结提示弹窗
    // gridLayoutManager的 spanSizeLookup: 学期和考试时间点占整行, 课程占一格.
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (practiceSets == null || practiceSets.size() == 0) {
                return 0;
            }
            int sectionOrItem = 0;
            for (int i = 0; i < practiceSets.size(); i++) {
                if (position == sectionOrItem) {
                    return 3;
                }
                sectionOrItem++;
                PracticeSetBean item = practiceSets.get(i);
                List<PracticeSetBean.ExamTimePointVOListBean> examTimePointVOList = item.getExamTimePointVOList();
                for (int j = 0; j < examTimePointVOList.size(); j++) {
                    if (position == sectionOrItem) {
                        return 3;
                    }
                    sectionOrItem++;
                    PracticeSetBean.ExamTimePointVOListBean childItem = examTimePointVOList.get(j);
                    List<ExaminationCourse> chooseCourseVOList = childItem.getChooseCourseVOList();
                    for (int k = 0; k < chooseCourseVOList.size(); k++) {
                        if (position == sectionOrItem) {
                            return 1;
                        }
                        sectionOrItem++;
                    }
                }
            }
            return 0;
        }
    };

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exercise_activity_practice_set;
    }

    @Override
    public void initListener() {
        fl_back.setOnClickListener(this);
        rl_select.setOnClickListener(this);
        select_do.setOnClickListener(this);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeze) {
                    showFreezeNotice();
                } else {
                    submitSelected();
                }
            }
        });

        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // Reloads the current profession with its current freeze flag; the callback ends
                // the refresh animation from loadCourseList's onFinish.
                loadCourseList(professionId, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        pull_layout.refreshFinish(0);
                    }
                }, freeze);
            }
        });
    }

    @Override
    public void initData() {
        params = new HashMap<>();

        practiceSets = new ArrayList<>();
        professionInfos = new ArrayList<>();
        professions = new ArrayList<>();
        selectedCourseIds = new ArrayList<>();

        examTimePointsByTerm = new HashMap<>(4);

        // Three columns, so the span of 3 given to headers fills a whole row and courses sit three
        // to a row.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        practice_set_recycle.setLayoutManager(layoutManager);
        // freeze is still false here; the real value reaches the adapter through setFreeze in
        // loadCourseList's onFinish.
        practiceSetAdapter = new PracticeSetAdapter(this, practiceSets, freeze);
        practiceSetAdapter.setExamTermListener(this);
        practice_set_recycle.setAdapter(practiceSetAdapter);

        no_data_view.initData(R.mipmap.course_no_plan, getString(R.string.practice_set_select_no_data_tips));
        // Course loading waits for this request, because it needs the professionId chosen in its
        // success handler.
        loadProfessions();
    }

    @Override
    public void doBusiness() {

    }

    // 全选
    private void selectAll() {
        // Marks every course in every term; selectedCourseIds is not touched here because
        // submitSelected rebuilds it from these flags.
        int termCount = practiceSets.size();
        for (int i = 0; i < termCount; i++) {
            PracticeSetBean tp = practiceSets.get(i);
            int timePointCount = tp.getExamTimePointVOList().size();
            for (int j = 0; j < timePointCount; j++) {
                PracticeSetBean.ExamTimePointVOListBean tpv = tp.getExamTimePointVOList().get(j);
                int courseCount = tpv.getChooseCourseVOList().size();
                for (int k = 0; k < courseCount; k++) {
                    ExaminationCourse cc =
                            tpv.getChooseCourseVOList().get(k);
                    cc.isChoice = 1;
                }
            }
        }
        practiceSetAdapter.notifyDataSetChanged();
    }

    // 全部取消
    private void deselectAll() {
        int termCount = practiceSets.size();
        for (int i = 0; i < termCount; i++) {
            PracticeSetBean tp = practiceSets.get(i);
            int timePointCount = tp.getExamTimePointVOList().size();
            for (int j = 0; j < timePointCount; j++) {
                PracticeSetBean.ExamTimePointVOListBean tpv = tp.getExamTimePointVOList().get(j);
                int courseCount = tpv.getChooseCourseVOList().size();
                for (int k = 0; k < courseCount; k++) {
                    ExaminationCourse cc =
                            tpv.getChooseCourseVOList().get(k);
                    cc.isChoice = 0;
                }
            }
        }
        // Unlike selectAll, this also empties the id list, although submitSelected rebuilds it
        // anyway.
        selectedCourseIds.clear();
        practiceSetAdapter.notifyDataSetChanged();
    }

    // 冻结状态提示
    private void showFreezeNotice() {
        // The dialog is built on first use and then reused for every later notice.
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setGravity(Gravity.CENTER_VERTICAL);
            freezeDialog = builder.create();
        }

        freezeDialog.show();
    }

    // 提交选择的课程id
    private void submitSelected() {
        // Collects the ids of courses whose isChoice reports chosen. A term collapsed through
        // clearExamTerm has an empty time-point list at this moment, so its courses are not sent.
        int termCount = practiceSets.size();
        selectedCourseIds.clear();
        for (int i = 0; i < termCount; i++) {
            PracticeSetBean termPractice = practiceSets.get(i);
            int timePointCount = termPractice.getExamTimePointVOList().size();
            for (int j = 0; j < timePointCount; j++) {
                PracticeSetBean.ExamTimePointVOListBean tp = termPractice.getExamTimePointVOList().get(j);
                int courseCount = tp.getChooseCourseVOList().size();
                for (int k = 0; k < courseCount; k++) {
                    ExaminationCourse courseBean =
                            tp.getChooseCourseVOList().get(k);
                    if (courseBean.isChoice()) {
                        selectedCourseIds.add(courseBean.courseId + "");
                    }
                }
            }
        }
        params.clear();

        String[] arr = selectedCourseIds.toArray(new String[0]);

        // This local map, not the params field, is what gets posted; course ids go as a String
        // array under courseIdList.
        HashMap params = new HashMap<>();
        params.put("professionId", professionId);
        params.put("courseIdList", arr);
        ApiClient.post(this, "/sapp/sapp-api/study/submitAnswer", params, new ApiCallback2(this, false) {
            @Override
            public void onSuccess(SxBean sxBean) {
                // The first event carries whether any course was chosen; the second always carries
                // true.
                PracticeSetActivity.this.finish();

                RxBus.getInstance().post("newlive_index_refresh", Boolean.valueOf(selectedCourseIds.size() != 0));
                RxBus.getInstance().post("practice_index_refresh", Boolean.valueOf(true));
            }
        });
    }

    // 获取专业包数据
    private void loadProfessions() {
        params.clear();
        ApiClient.post(this, "/sapp/sapp-api/center/getProfessionWithLevelByMember", params, new ApiCallback2(this,
                false) {
            @Override
            public void onSuccess(SxBean sxBean) {
                professionInfos.clear();
                professions.clear();

                professions.addAll(JsonUtils.parseList(sxBean.getData(), ProfessionInfoBean.class));
                if (professions.size() > 0) {
                    rl_select.setVisibility(View.VISIBLE);

                    // Holds the id that click() stores when the user picks a profession in the
                    // popup.
                    String cacheProfessionId = (String) SpUtils.get(PracticeSetActivity.this, "profession_id", "");
                    // The first profession is used unless a cached id matches another below.
                    profession_name.setText(professions.get(0).getLevelName() + " - " + professions.get(0).getProfessionName());
                    professionId = professions.get(0).getProfessionId() + "";
                    freeze = professions.get(0).isFreeze();
                    for (int i = 0; i < professions.size(); i++) {
                        ProfessionInfoBean professionInfo = professions.get(i);
                        // A cached id wins when it matches a returned profession; if it matches
                        // none, the first profession set above stays.
                        if (!TextUtils.isEmpty(cacheProfessionId)) {
                            if (cacheProfessionId.equals(professionInfo.getProfessionId() + "")) {
                                profession_name.setText(professionInfo.getLevelName() + " - " + professionInfo.getProfessionName());
                                professionId = professionInfo.getProfessionId() + "";
                                freeze = professionInfo.isFreeze();
                            }
                        }

                        // Copies name, id, level and freeze state into the popup's profession
                        // type, one entry per returned profession.
                        PracticeIndexBaseInfoBean.ProfessionInfo pi = new PracticeIndexBaseInfoBean.ProfessionInfo();
                        pi.setProfessionName(professionInfo.getProfessionName());
                        pi.setProfessionId(professionInfo.getProfessionId() + "");
                        pi.setLevelName(professionInfo.getLevelName());
                        pi.setFreezeState(professionInfo.getFreezeState());

                        professionInfos.add(pi);
                    }
                    // The popup exists only after this point, so tapping the selector earlier hits
                    // the null check in onClick and does nothing.
                    professionPopup = new ProfessionPopup(PracticeSetActivity.this, professionInfos);
                    professionPopup.setOnProfessionSelectedListener(PracticeSetActivity.this);
                    loadCourseList(professionId, null, freeze);
                } else {
                    rl_select.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(SxBean sxBean) {
                // An empty result code shows the no-network image with the response text; any
                // other code shows the no-plan message.
                if (TextUtils.isEmpty(sxBean.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, sxBean.getText());
                } else {
                    no_data_view.initData(R.mipmap.course_no_plan, "暂无课程安排~");
                }
            }

            @Override
            protected void onFinish() {
                // Runs after success or failure and keys both views on the profession count, so an
                // empty list or a failed request hides confirm and shows the no-data view.
                sure_tv.setVisibility(professions.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                no_data_view.setVisibility(professions.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Stores each term's time-point list under its exam term; a term that appears twice keeps the
     * later list, and an empty input returns without changes.
     */
    private void cacheExamTerms(List<PracticeSetBean> varies) {
        int count = varies.size();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            PracticeSetBean tp = varies.get(i);
            examTimePointsByTerm.put(tp.getExamTerm(), tp.getExamTimePointVOList());
        }
    }

    private void loadCourseList(String professionId, final LoadCallback callback, final boolean isFreeze) {
        params.clear();
        params.put("professionId", professionId);
        ApiClient.post(this, "/sapp/sapp-api/study/chooseCourseList", params, new ApiCallback2(this, true) {
            @Override
            public void onSuccess(SxBean sxBean) {
                practiceSets.clear();
                practiceSets.addAll(JsonUtils.parseList(sxBean.getData(), PracticeSetBean.class));

                // The map keeps references to the beans' own lists. clearExamTerm swaps in a new
                // list rather than emptying this one, so the cached copy stays complete.
                cacheExamTerms(practiceSets);
            }

            @Override
            protected void onFail(SxBean sxBean) {
                // On failure the list is emptied, so onFinish shows the no-data view and hides the
                // confirm button.
                super.onFail(sxBean);
                practiceSets.clear();
            }

            @Override
            protected void onFinish() {
                // The callback runs first; the confirm button and no-data view then follow the
                // course count, and the adapter gets the freeze value captured when the request
                // was made.
                if (callback != null) {
                    callback.onComplete();
                }
                sure_tv.setVisibility(practiceSets.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                no_data_view.setVisibility(practiceSets.size() == 0 ? View.VISIBLE : View.GONE);
                practiceSetAdapter.setFreeze(isFreeze);
                practiceSetAdapter.notifyDataSetChanged();
            }
        });
    }

    // 跳转到选课界面
    public static void startAtivity(Context ctx) {
        Intent itt = new Intent();
        itt.setClass(ctx, PracticeSetActivity.class);
        ctx.startActivity(itt);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, the selector toggles the profession popup, and
        // select_do toggles between selecting and clearing all courses.
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.rl_select:
                if (professionPopup != null) {
                    if (professionPopup.isShowing()) {
                        professionPopup.dismiss();
                    } else {
                        professionPopup.showAsDropDown(rl_select, 0, 0);
                    }
                }
                break;
            case R.id.select_do:
                if (practiceSets == null || practiceSets.size() == 0 || practiceSetAdapter == null) {
                    return;
                }
                // The button's current text is the toggle state: while it reads the select-all
                // string, a tap selects everything and switches the text to cancel; otherwise it
                // clears everything and switches back.
                if (getResources().getString(R.string.practice_set_select_all).equals(select_do.getText().toString())) {
                    select_do.setText(getResources().getString(R.string.common_dialog_cancel));
                    selectAll();
                } else {
                    select_do.setText(getResources().getString(R.string.practice_set_select_all));
                    deselectAll();
                }
                break;
        }
    }

    @Override
    public void click(PracticeIndexBaseInfoBean.ProfessionInfo pi) {
        profession_name.setText(pi.getLevelName() + " - " + pi.getProfessionName());
        professionId = pi.getProfessionId();
        freeze = pi.isFreeze();
        SpUtils.put(this, "profession_id", professionId);
        loadCourseList(professionId, null, freeze);
    }

    @Override
    public void add(String examTerm) {
        restoreExamTerm(practiceSets, examTerm);
    }

    @Override
    public void remove(String examTerm) {
        clearExamTerm(practiceSets, examTerm);
    }

    /**
     * Only terms whose exam term equals the given one change, and each gets a fresh empty list so
     * the cached list stays intact; an empty practiceSets returns without notifying.
     */
    private void clearExamTerm(List<PracticeSetBean> varies, String examTerm) {
        if (varies.size() == 0) {
            return;
        }
        for (PracticeSetBean varie : varies) {
            if (examTerm.equals(varie.getExamTerm())) {
                varie.setExamTimePointVOList(new ArrayList<PracticeSetBean.ExamTimePointVOListBean>());
            }
        }
        practiceSetAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the cached list back on every term with a matching exam term, then redraws the grid.
     */
    private void restoreExamTerm(List<PracticeSetBean> varies, String examTerm) {
        if (varies.size() == 0) {
            return;
        }
        for (PracticeSetBean varie : varies) {
            if (examTerm.equals(varie.getExamTerm())) {
                varie.setExamTimePointVOList(examTimePointsByTerm.get(examTerm));
            }
        }
        practiceSetAdapter.notifyDataSetChanged();
    }
}
