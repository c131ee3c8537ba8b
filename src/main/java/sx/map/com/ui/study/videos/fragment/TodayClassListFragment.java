/*
 * Shows today's course plans in a pull-to-refresh list and opens the matching player when an item
 * is tapped. On start it formats today's date and asks the server whether the user has a study
 * plan and is enrolled. The first answer triggers one automatic load of today's plans. Later loads
 * come from pull-to-refresh or the empty view's button. The flags from that check decide which
 * empty-state image and text appear. After every load the plan count is posted on the "course_num"
 * event, and adapter callbacks handle clicks, downloads and the frozen-account notice.
 */
package sx.map.com.ui.study.videos.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sx.map.com.R;
import sx.map.com.fragment.course.CoursePlanAdapter;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.IndexCourseNum;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.listener.OnViewClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.DownloadPopupWindow;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.plan.PlanActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaLivePlayerActivity;
import sx.map.com.ui.study.videos.activity.player.baijiayun.BaijiaReplayPlayerActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SmallClassActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.utils.DateUtils;
import sx.map.com.utils.EventManager;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.LoadingDialog;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class TodayClassListFragment extends BaseFragment implements CoursePlanAdapter.OnCoursePlanListener {

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.pull_rc)
    PullableRecyclerView pull_rc;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    private String today;
    private CoursePlanAdapter adapter;
    /**
     * One map is shared by both requests, so each request clears it before filling it; otherwise
     * keys from the plan query would leak into the plan check.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Cleared and refilled in place rather than replaced, and the adapter is then notified, so the
     * adapter built from this list sees each load.
     */
    private List<CoursePlanBean> planList = new ArrayList<>();

    private boolean haveStudyCourse = false;
    /**
     * Copy of the server's "has plan" answer, passed into each plan load to choose the empty-state
     * message.
     */
    private boolean studyCourseFlag = false;
    /**
     * Makes the plan check start the list load only once; later checks, if any, only update the
     * flags.
     */
    private boolean firstLoad = true;
    private int position = -1;
    private LoadingDialog progressDialog;
    private LoadingDialog waitDialog;
    private DownloadPopupWindow downloadPopup;

    private CoursePlanBean currentPlan;
    /**
     * Decides what the empty view's button does: true opens PlanActivity, false retries with
     * autoRefresh; network failures set it to false.
     */
    private boolean showPlanEntry = true;
    private String courseTitle, playDate;

    private boolean enrolled;//是否报班
    /**
     * When true, the enrolled-but-no-plan failure path keeps its tip hidden and leaves
     * showPlanEntry unchanged.
     */
    boolean showCoursePlanTip;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_course_layout;
    }

    private void initTodayDate() {
        // Locale.US keeps ASCII digits in the yyyy-MM-dd string the server receives, whatever the
        // device language.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calc = Calendar.getInstance();
        today = df.format(calc.getTime());
        checkStudyCourse("", today);
    }
    private void initDialogs() {
        waitDialog = new LoadingDialog(getActivity());
        progressDialog = new LoadingDialog(getActivity());
    }
    private void initRecyclerView() {
        adapter = new CoursePlanAdapter(getActivity(), R.layout.new_live_rcv_item, planList);
        pull_rc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        pull_rc.setAdapter(adapter);
    }


    /**
     * Dismisses both loading dialogs whenever the fragment stops, so none stays on screen after
     * the fragment leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        closeLoadDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
    /**
     * The adapter must exist before the date check starts filling planList, and initListener needs
     * it too, so this must run before initListener.
     */
    @Override
    public void initView() {
        initRecyclerView();
        initDialogs();
        initTodayDate();
    }
    @Override
    public void initListener() {
        adapter.setOnCoursePlanListener(this);
        // Uses the showPlanEntry value set by the last load: it opens the plan screen after a
        // normal or enrolled empty result and retries after a network error.
        no_data_view.getCommon_do_tv().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (showPlanEntry) {
                    startActivity(new Intent(getActivity(), PlanActivity.class));
                } else {
                    pull_layout.autoRefresh();
                }
            }
        });
        //下拉刷新
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh always asks for today's date, the value captured when the view was
                // created, and uses the current flag fields; refreshFinish(0) is called only if
                // the layout is still bound.
                loadCoursePlans("", today, studyCourseFlag, enrolled, new LoadCallback() {
                    @Override
                    public void onLoaded() {
                        if (pull_layout != null) {
                            pull_layout.refreshFinish(0);
                        }
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    /**
     * 查询是否有课程计划及是否报班
     */
    private void checkStudyCourse(String startDate, final String endDate) {
        // Both startDate and endDate are unused in the request body; endDate only becomes the date
        // for the first plan load.
        params.clear();
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/title/haveStudyCourse", params, new RSPCallback(getActivity(), false, false) {
            @Override
            public void onSuccess(RSPBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    String bool = jsonObject.getString("bool");

                    //是否报班
                    int isEnroll = jsonObject.getInt("isEnroll");
                    // Any isEnroll value other than 1 counts as not enrolled.
                    if (1 == isEnroll) {//报班
                        enrolled = true;
                    } else {//未报班
                        enrolled = false;
                    }
                    haveStudyCourse = "true".equals(bool) ? true : false;//是否有计划
                    studyCourseFlag = haveStudyCourse;
                    if (firstLoad) {
                        firstLoad = false;
                        // With a null callback the load does not finish any refresh animation,
                        // since this load was not started by a pull.
                        loadCoursePlans("", endDate, studyCourseFlag, enrolled, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 加载课程计划列表
     */
    public void loadCoursePlans(String dateByDay, String studyplanid, final boolean studyCourseFlag, boolean enrolled, final LoadCallback callback) {
        // The argument named dateByDay is sent as "date" and studyplanid as "dateByDay"; callers
        // pass "" and today, so today's date goes in the "dateByDay" key.
        params.clear();
        params.put("date", dateByDay);
        params.put("dateByDay", studyplanid);
        params.put("playType", "0");
        PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/study/getAllCoursePlanDetailList", params, new RSPCallback(getActivity(), false, false) {
                    @Override
                    protected void onFail(RSPBean response) {
                        // A failed load empties the list, so stale plans are not shown under an
                        // error message.
                        planList.clear();
                        //判断是否是没有网导致连接失败
                        if (TextUtils.isEmpty(response.getCode())) {
                            no_data_view.setNoData(R.mipmap.img_no_net, getString(R.string.common_network_error));
                            no_data_view.showTip(getString(R.string.common_try_again));
                            showPlanEntry = false;
                        } else if (enrolled) {
                            if (studyCourseFlag) {
                                no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.solive_play_live_no_data));
                            } else {
                                no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.no_class));
                                if (!showCoursePlanTip) {
                                    no_data_view.showTip(getString(R.string.solive_index_course_plane));//去添加课程计划
                                    showPlanEntry = true;
                                }
                            }
                        } else {
                            no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.solive_play_course_not_member));
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (no_data_view != null) {
                            // Hides the empty view only when at least one plan is present, so the
                            // text chosen in onFail or onSuccess shows whenever the list is empty.
                            no_data_view.setVisibility(planList != null && planList.size() != 0 ? View.GONE : View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        //刷新今日课程安排数量
                        IndexCourseNum indexCourseNum = new IndexCourseNum();
                        // Type 1 with the plan count tells subscribers of "course_num" how many
                        // plans today has; zero is posted after a failed load.
                        indexCourseNum.setType(1);
                        indexCourseNum.setNum(planList.size());
                        EventManager.getInstance().post("course_num", indexCourseNum);
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }

                    @Override
                    public void onSuccess(RSPBean response) {
                        // The empty-state text is set ahead of parsing, because a successful
                        // response can still carry no plans.
                        if (enrolled) {
                            if (studyCourseFlag) {
                                no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.solive_play_live_no_data));
                            } else {
                                no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.no_class));
                            }
                        } else {
                            no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.solive_play_course_not_member));
                        }
                        showPlanEntry = true;
                        List<CoursePlanBean> list = JsonUtils.parseList(response.getData(), CoursePlanBean.class);
                        pull_rc.setVisibility(View.VISIBLE);
                        // If parsing returns null the previous list is kept, but if it returns an
                        // empty list the plans are cleared and the empty view shows.
                        if (list != null) {
                            planList.clear();
                            planList.addAll(list);
                        }
                    }
                }

        );
    }

    // 课程计划的回调事件
    @Override
    public void onItemClick(final CoursePlanBean plan) {
        // Frozen plans are ignored here without a message.
        if (plan.isFreeze()) {
            return;
        }
        // Statuses "4", "2" and "3" each show a toast and stop. Only other statuses reach the
        // player setup, for example "0" or "1".
        if ("4".equals(plan.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_un_play));
            return;
        }
        if ("2".equals(plan.getLiveStatus())
                || "3".equals(plan.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_not_start));
            return;
        }
        Bundle bundle = new Bundle();
        // Status "0" takes the student client token and live number; any other remaining status,
        // such as "1", takes the lookpsd value and the plain number.
        PlayParamsBean live = new PlayParamsBean(plan.getRecordId(),
                "0".equals(plan.getLiveStatus()) ? plan.getStudentClientToken() : plan.getLookpsd(), plan.getGenseeNickname(),
                "0".equals(plan.getLiveStatus()) ? plan.getLiveNumber() : plan.getNumber(), plan.getSdk_id()
                , plan.getGenseeDomain(), plan.getLectruerName(), plan.getCourseName(), plan.getDate() + "  " + plan.getTimeSlot());
        live.setDate(plan.getDate());
        live.setTimeSlot(plan.getTimeSlot());
        live.setWeek(plan.getWeek());
        live.setCourseTypeName(plan.getCourseTypeName());
        live.setCourseId(plan.getCourseId());
        live.setCourseName(plan.getCourseName());
        live.setProfessionName(plan.getProfessionName());
        live.setLectruerName(plan.getLectruerName());
        live.setCourseImg(plan.getCourseImg());
        live.setPlayTime(DateUtils.toPlayTime(plan.getDate(), plan.getTimeSlot()));

        // Unknown platform values only log and open nothing.
        switch (plan.getLivePlatform()) {
            default:
                LogUtils.log("ReplayFragment", "livePlatform ERROR !");
                break;
            // Gensee 平台
            case 1:
                // Replay is checked before scene, so a status "1" plan opens ReplayActivity even
                // when its scene is "1"; replay reads "replay_param", the live screens read
                // "live".
                if ("1".equals(plan.getLiveStatus())) {
                    Intent intent = new Intent(getActivity(), ReplayActivity.class);
                    bundle.putSerializable("replay_param", live);
                    intent.putExtra("newLiveBean", plan);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("1".equals(plan.getScene())) {
                    Intent intent = new Intent(getActivity(), SmallClassActivity.class);
                    bundle.putSerializable("live", live);
                    intent.putExtra("newLiveBean", plan);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SoliveActivity.class);
                    bundle.putSerializable("live", live);
                    intent.putExtra("newLiveBean", plan);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // 百家云平台
            case 2:
                // Only statuses "0" and "1" open a player on this platform; any other status does
                // nothing.
                if ("0".equals(plan.getLiveStatus())) {
                    BaijiaLivePlayerActivity.start(getActivity(), plan);
                } else if ("1".equals(plan.getLiveStatus())) {
                    BaijiaReplayPlayerActivity.startPlayback(getActivity(), plan);
                }
                break;
        }

    }

    public void setRefreshEnabled(boolean enabled) {
        // Guarded because the layout may not be bound yet or may already be unbound when the host
        // calls this.
        if (pull_layout != null) {
            pull_layout.setCanRefresh(enabled);
        }
    }

    public void setShowCoursePlanTip(boolean showCoursePlanTip) {
        // Only read on the next failed load; it does not redraw the current empty view.
        this.showCoursePlanTip = showCoursePlanTip;
    }

    //下载课程
    @Override
    public void onDownload(CoursePlanBean coursePlanBean) {
        // The popup is created once and reused for later downloads.
        if (null == downloadPopup) {
            downloadPopup = new DownloadPopupWindow(getActivity());
        }
        downloadPopup.showPop(coursePlanBean);
    }

    private CommonDialog freezeDialog;

    // 被冻结之后的处理
    @Override
    public void showFreezeDialog() {
        // The dialog is built once and reused, so repeated freeze callbacks show the same
        // instance.
        if (freezeDialog == null) {
            CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(getActivity());
            dialogBuilder.setMessage(getString(R.string.common_freeze_notice)).
                    setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();
                        }
                    }).setTextSize(16);
            freezeDialog = dialogBuilder.create();
        }
        freezeDialog.show();
    }
}
