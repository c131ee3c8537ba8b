/*
 * Shows the day's chosen course plans in a pull-to-refresh list and opens the matching player when
 * an item is tapped. initView builds the adapter and dialogs, then asks the server whether the
 * user is enrolled and has studied before. The first successful answer starts the course-plan
 * request for today's date. That request fills the shared coursePlans list and sets the
 * empty-state text and button action. Its onFinish then refreshes the adapter and posts the list
 * size as a course_num event. Pull-to-refresh reruns the plan request with the flags saved from
 * that first check, and item taps are filtered by freeze and live status before being routed by
 * live platform.
 */
package sx.map.com.ui.study.videos.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;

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

/**
 * Receives the item, download and freeze callbacks from CoursePlanAdapter once initListener
 * registers this fragment.
 */
public class SelectClassListFragment extends BaseFragment implements CoursePlanAdapter.OnCoursePlanListener {
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.pull_rc)
    PullableRecyclerView pull_rc;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    private LoadingDialog loadingDialog;
    
    private LoadingDialog waitDialog;
    private CommonDialog freezeDialog;
    private DownloadPopupWindow downloadPopup;
    
    /**
     * Request parameters shared by both requests; each request clears the map first and then adds
     * only its own keys.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Backing list given to the adapter; it is changed in place with clear and addAll and never
     * reassigned, and its size is what onFinish reports.
     */
    private List<CoursePlanBean> coursePlans = new ArrayList<>();
    private CoursePlanAdapter adapter;
    /**
     * 有否学过课程
     */
    private boolean hasStudyCourse = false;
    /**
     * 选课开关
     */
    private boolean studyCourseFlag = false;

    /**
     * Makes only the first successful study check start a plan load; any later successful check
     * only updates the flags.
     */
    private boolean firstLoad = true;
    private String lastDate;
    /**
     * Set by loadToday during initView and reused by pull-to-refresh, so every refresh asks for
     * the date of the first load.
     */
    private String today;

    private int selectedIndex = -1;
    private CoursePlanBean selectedPlan;

    /**
     * Set from outside through setPlanAvailable; when false, a failed load for an enrolled user
     * with no study history also shows the plan tip.
     */
    boolean planAvailable;
    /**
     * Decides what the no-data button does: true opens PlanActivity, false retries through
     * autoRefresh.
     */
    private boolean noDataActionPlan = true;
    /**
     * True only when the study check returned isEnroll 1; passed into each plan load.
     */
    private boolean enrolled;
    private String pageTitle;

    public void setRefreshEnabled(boolean refreshEnabled) {
        // pull_layout is bound only after the view is created, so calls made before that are
        // ignored.
        if (pull_layout != null) {
            pull_layout.setCanRefresh(refreshEnabled);
        }
    }

    public void resetState() {

    }

    public void setPlanAvailable(boolean planAvailable) {
        this.planAvailable = planAvailable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_course_layout;
    }

    private void loadToday() {
        // The date is formatted as zero-padded year-month-day with ASCII digits.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        // Starts the chain: the study check must answer before plans load, because the load needs
        // its enrolled and study flags.
        checkStudyCourse("",today);
    }

    private void initDialogs() {
        waitDialog = new LoadingDialog(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
    }

    private void initRecyclerView() {
        adapter =new CoursePlanAdapter(getActivity(),R.layout.new_live_rcv_item,coursePlans);
        pull_rc.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        pull_rc.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels OkHttp requests tagged with the host activity, the same object passed to each
        // PackOkhttpUtils call here, and then closes both loading dialogs.
        OkHttpUtils.getInstance().cancelTag(getActivity());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        // The adapter must exist before loadToday runs, because the load's onFinish calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        initDialogs();
        loadToday();
    }

    @Override
    public void initListener() {
        adapter.setOnCoursePlanListener(this);
        no_data_view.getCommon_do_tv().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view) {
                if (noDataActionPlan) {
                    startActivity(new Intent(getActivity(), PlanActivity.class));
                } else {
                    pull_layout.autoRefresh();
                }
            }
        });
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh reuses the saved flags instead of checking again, and stops the pull
                // animation with refreshFinish(0) when onFinish runs the callback.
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
     * 检测是否有过观课
     *
     * @param dateNew   传入为空  接口上不会查询该参数
     * @param dateByDay 当前日期
     */
    private void checkStudyCourse(String dateNew, String dateByDay) {
        // The check sends an empty map; dateByDay is only forwarded to the plan load.
        params.clear();
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/title/haveStudyCourse", params, new RSPCallback(getActivity(), false, false) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                try {
                    // A missing bool or isEnroll key throws JSONException, which is only printed,
                    // so all flags keep their old values and no plan load starts.
                    JSONObject object = new JSONObject(rspBean.getData());
                    String bool = object.getString("bool");
                    int isEnroll = object.getInt("isEnroll");
                    // Only 1 counts as enrolled; 0 or any other number gives false.
                    if (1 == isEnroll) {
                        enrolled = true;
                    } else {
                        enrolled = false;
                    }
                    // Only the exact string "true" marks prior study; values such as "True" or "1"
                    // give false.
                    hasStudyCourse = "true".equals(bool);
                    studyCourseFlag = hasStudyCourse;
                    if (firstLoad) {
                        firstLoad = false;
                        loadCoursePlans("", dateByDay, studyCourseFlag, enrolled, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载 课程
     *
     * @param dateNew         日期
     * @param dateByDay       加载的哪天数据
     * @param studyedCourse   是否有过观课
     * @param enrolled        是否报名了课程
     * @param loadingCallback 加载回调
     */
    public void loadCoursePlans(String dateNew, String dateByDay, boolean studyedCourse, boolean enrolled, final LoadCallback loadingCallback) {
        // The date key, empty in both callers here, is sent together with dateByDay and a fixed
        // playType of 0.
        params.clear();
        params.put("date", dateNew);
        params.put("dateByDay", dateByDay);
        params.put("playType", "0");
            PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/study/getChoosedCoursePlanDetailList", params, new RSPCallback(getActivity(), false, false) {
                @Override
                protected void onFinish() {
                    if (no_data_view != null) {
                        // The empty view is shown when coursePlans has no items and hidden
                        // otherwise.
                        no_data_view.setVisibility(coursePlans == null || coursePlans.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    IndexCourseNum courseNum=new IndexCourseNum();
                    courseNum.setType(0);
                    // The count is the current list size; for example, three plans post num 3 with
                    // type 0.
                    courseNum.setNum(coursePlans.size());
                        EventManager.getInstance().post("course_num",courseNum);
                    if (loadingCallback != null) {
                        loadingCallback.onLoaded();
                    }
                }

                @Override
                protected void onFail(RSPBean rspBean) {
                    // A failed load empties the list, so old items are never shown together with
                    // the error view.
                    coursePlans.clear();
                    // getString needs the fragment to be attached, so the empty-state update is
                    // skipped while the fragment is detached or being removed.
                    if (!isDetached() && !isRemoving()) {
                        // An empty response code is treated as a network error: the button becomes
                        // a retry and noDataActionPlan is set to false. Any other code keeps the
                        // action set by the last load, unless the plan button is shown.
                        if (TextUtils.isEmpty(rspBean.getCode())) {
                            no_data_view.setNoData(R.mipmap.img_no_net, getString(R.string.common_network_error));
                            no_data_view.showTip(getString(R.string.common_try_again));
                            noDataActionPlan = false;
                        } else {
                            // enrolled and studyedCourse here are the method parameters captured
                            // at call time, which shadow the fields of the same names.
                            if (enrolled) {
                                if (studyedCourse) {
                                    no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.solive_play_live_no_data));
                                } else {
                                    no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.no_class));
                                    if (!planAvailable){
                                        no_data_view.showTip(getString(R.string.solive_index_course_plane));
                                        noDataActionPlan = true;
                                    }
                                }
                            } else {
                                no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.solive_play_course_not_member));
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(RSPBean rspBean) {
                    // The empty-state text is set before parsing, so it is already correct if the
                    // list turns out empty; the same three cases as in onFail apply, but without
                    // the plan tip.
                    if (enrolled) {
                        if (studyedCourse) {
                            no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.solive_play_live_no_data));
                        } else {
                            no_data_view.setNoData(R.mipmap.live_no_data, getString(R.string.no_class));
                        }
                    } else {
                        no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.solive_play_course_not_member));
                    }
                    // Success restores the plan action, undoing the retry action set by an earlier
                    // network failure.
                    noDataActionPlan = true;
                    List<CoursePlanBean> list = JsonUtils.parseList(rspBean.getData(), CoursePlanBean.class);
                    pull_rc.setVisibility(View.VISIBLE);
                    // A null parse result keeps the previous items; a non-null result, even an
                    // empty one, replaces them.
                    if (list != null) {
                        coursePlans.clear();
                        coursePlans.addAll(list);
                    }
                }
            });
    }

    @Override
    public void onItemClick(CoursePlanBean newLiveBean) {
        // Frozen items are ignored here without any message.
        if (newLiveBean.isFreeze()) {
            return;
        }

        // Status 4, and statuses 2 or 3, stop with different toasts; the switch below tests only
        // statuses 0 and 1, but any other status still reaches it.
        if ("4".equals(newLiveBean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_un_play));
            return;
        }
        if ("2".equals(newLiveBean.getLiveStatus()) || "3".equals(newLiveBean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_not_start));
            return;
        }
        Bundle bundle = new Bundle();
        // Status 0 takes the student token and live number, and any other status takes the look
        // password and the plain number; the title joins date and time slot with two spaces, so
        // date D and slot T give "D  T".
        PlayParamsBean replayParam = new PlayParamsBean(newLiveBean.getRecordId(), "0".equals(newLiveBean.getLiveStatus()) ? newLiveBean.getStudentClientToken() : newLiveBean.getLookpsd()
                , newLiveBean.getGenseeNickname(), "0".equals(newLiveBean.getLiveStatus()) ? newLiveBean.getLiveNumber() : newLiveBean.getNumber(), newLiveBean.getSdk_id(), newLiveBean.getGenseeDomain(), newLiveBean.getLectruerName(), newLiveBean.getCourseName(), newLiveBean.getDate() + "  " + newLiveBean.getTimeSlot());
        replayParam.setDate(newLiveBean.getDate());
        replayParam.setTimeSlot(newLiveBean.getTimeSlot());
        replayParam.setWeek(newLiveBean.getWeek());
        replayParam.setCourseTypeName(newLiveBean.getCourseTypeName());
        replayParam.setCourseId(newLiveBean.getCourseId());
        replayParam.setCourseName(newLiveBean.getCourseName());
        replayParam.setProfessionName(newLiveBean.getProfessionName());
        replayParam.setLectruerName(newLiveBean.getLectruerName());
        replayParam.setCourseImg(newLiveBean.getCourseImg());
        replayParam.setPlayTime(DateUtils.getPlayTime(newLiveBean.getDate(), newLiveBean.getTimeSlot()));
        // Platform 1: status 1 opens ReplayActivity with the parameters under replay_param;
        // otherwise scene 1 opens SmallClassActivity and any other scene opens SoliveActivity,
        // both under live. For example, status 0 with scene 0 goes to SoliveActivity.
        switch (newLiveBean.getLivePlatform()) {
            case 1:
                if ("1".equals(newLiveBean.getLiveStatus())) {
                    Intent gen_intent = new Intent(getActivity(), ReplayActivity.class);
                    bundle.putSerializable("replay_param", replayParam);
                    gen_intent.putExtra("newLiveBean", newLiveBean);
                    gen_intent.putExtras(bundle);
                    startActivity(gen_intent);
                } else if ("1".equals(newLiveBean.getScene())) {
                    Intent intent = new Intent(getActivity(), SmallClassActivity.class);
                    bundle.putSerializable("live", replayParam);
                    intent.putExtra("newLiveBean", newLiveBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SoliveActivity.class);
                    bundle.putSerializable("live", replayParam);
                    intent.putExtra("newLiveBean", newLiveBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 2:
                // Platform 2 passes the bean straight to the player's static starter; statuses
                // other than 0 and 1 open nothing.
                if ("0".equals(newLiveBean.getLiveStatus())) {
                    BaijiaLivePlayerActivity.start(getActivity(), newLiveBean);
                } else if ("1".equals(newLiveBean.getLiveStatus())) {
                    BaijiaReplayPlayerActivity.startPlayback(getActivity(), newLiveBean);
                }
                break;
            // Any other platform only logs an error; nothing opens and the user sees no message.
            default:
                LogUtils.e("ReplayFragment", "livePlatform ERROR !");
                break;
        }
    }

    @Override
    public void onDownload(CoursePlanBean bean) {

        // One popup is created on the first download tap and reused for later taps; showPop
        // receives the tapped bean.
        if (downloadPopup == null) {
            downloadPopup = new DownloadPopupWindow(getActivity());
        }
        downloadPopup.showPop(bean);

    }

    @Override
    public void showFreezeDialog() {
        // The dialog is built once on first use and reused; its only button just dismisses it.
        if (freezeDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setTextSize(16);
            freezeDialog = builder.build();
        }
        freezeDialog.show();
    }
}
