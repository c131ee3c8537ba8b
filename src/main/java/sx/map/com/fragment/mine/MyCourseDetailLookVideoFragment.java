/*
 * Shows the course plan list for one course in a pull-to-refresh RecyclerView and lets the user
 * play a session or download its replay video and courseware. initData reads the fragment
 * arguments, binds DownloadPPtService and DownloadVodService, registers two broadcast receivers,
 * then calls loadCourseList to fill planList, which CoursePlanAdapter renders and reports back
 * through onItemClick and onDownload. onDownload builds downloadList, the shared model behind the
 * download popup; when a replay row exists it is always at index 0, and the binders and receivers
 * update that list's state and progress as transfers run. Courseware goes through an optional
 * URL-signing request, a storage permission and the PPT service, while a replay goes through a
 * Gensee VodSite lookup and then the VOD service.
 */
package sx.map.com.fragment.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sx.map.com.R;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayDownloadActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.DownloadVod;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.NewDownloadBean;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.db.bean.Vod;
import sx.map.com.fragment.course.CoursePlanAdapter;
import sx.map.com.fragment.course.DownloadAdapter;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.service.DownloadPPtService;
import sx.map.com.service.DownloadVodService;
import sx.map.com.utils.DateUtils;
import sx.map.com.utils.DownloadChecker;
import sx.map.com.utils.ErrorMessages;
import sx.map.com.utils.FileUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.NoticeDialog;
import sx.map.com.view.pullableview.PullableRecyclerView;
import sx.map.com.view.SLoadDialog;
import sx.map.com.view.ToastUtils;

/**
 * Implements the click, popup-dismiss, download-row and plan-row callbacks itself, so the adapters
 * and popup call straight back into this fragment.
 */
public class MyCourseDetailLookVideoFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, DownloadAdapter.OnDownloadListener, CoursePlanAdapter.OnPlanListener {

    /**
     * Injected by ButterKnife from the layout returned by getLayoutId.
     */
    @BindView(R.id.my_course_detail_rc)
    PullableRecyclerView mRcv;
    @BindView(R.id.img_to_top)
    ImageView img_to_top;
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    private CoursePlanAdapter planAdapter;
    /**
     * Backing list shared with planAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<CoursePlanBean> planList = new ArrayList<>();
    /**
     * Assigned in an instance initializer block, which runs during construction, so it already
     * exists when initViews attaches it.
     */
    RecyclerView.OnScrollListener scrollListener;
    /**
     * Display height in pixels, used as the scroll threshold for showing the back-to-top button.
     */
    private int screenHeight;
    private WindowManager wm;
    private String broadcastNo;
    /**
     * Created once in initData and reused for every list request, so keys put by one call stay in
     * the map for the next.
     */
    private HashMap<String, String> requestParams;
    private String courseId;
    private String courseTerm;
    private String courseTypeId;
    private SLoadDialog loadDialog;
    private NoticeDialog noticeDialog;
    private CommonDialog freezeDialog;
    /**
     * Rows of the download popup, shared by reference with downloadAdapter and cleared on dismiss;
     * index 0 is the replay row only when the clicked plan was a replay.
     */
    private List<NewDownloadBean> downloadList = new ArrayList<>();
    private PopupWindow downloadPopup;
    private DownloadAdapter downloadAdapter;
    private RecyclerView downloadRcv;
    private ServiceConnection vodServiceConnection;
    /**
     * Null until the VOD service connection delivers it.
     */
    private DownloadVodService.VodBinder downloadVodBinder;
    private BroadcastReceiver vodReceiver;
    private DownloadPPtService.PPtBinder downloadPptBinder;
    private ServiceConnection pptServiceConnection;
    private BroadcastReceiver pptReceiver;
    /**
     * Plan whose download was last started; read later by startDownload, saveVodRecord and both
     * receivers after asynchronous steps.
     */
    private CoursePlanBean selectedPlan;
    private String pdfName; //获取课件名字
    private String downloadUrl;
    /**
     * Set from the signing response in fetchDecodeUrl, or equal to downloadUrl for links on the
     * courseware host.
     */
    private String decodeUrl; //oss私有空间文件解密
    /**
     * Query mode from the arguments; 0 selects the broadcast-number query.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course_detail_kind;
    }

    @Override
    public void initListener() {
        // planAdapter must already exist here, so initViews has to run before initListener.
        planAdapter.setOnPlanListener(this);
        img_to_top.setOnClickListener(this);
        //注册下拉刷新的监听
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                //加载数据
                loadCourseList(new LoadCallback() {
                    @Override
                    public void onLoadFinished() {
                        //刷新完成
                        pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    @Override
    public void initData() {
        // Measured once here and reused by every scroll event.
        wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;

        requestParams = new HashMap<>();
        // The fragment must be created with arguments; these keys are read without defaults other
        // than null and 0.
        broadcastNo = getArguments().getString("broadcastNo");
        courseId = getArguments().getString("courseId");
        courseTerm = getArguments().getString("courseTerm");
        courseTypeId = getArguments().getString("courseTypeId");
        type = getArguments().getInt("type");

        //初始化
        initDialogs();
        // The service connections and receivers were created by the instance initializer blocks at
        // construction, so binding and registering here never pass null.
        bindDownloadServices();
        registerReceivers();

        // Default empty-state text shown before any response arrives.
        no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.my_course_detail_look_video_no_data_tip));
        //加载数据
        loadCourseList(null);
    }

    /**
     * 加载播放列表数据
     *
     * @param loadCallback
     */
    private void loadCourseList(final LoadCallback loadCallback) {
        String method;
        // Example: type 1 with an empty courseTypeId still takes this branch and queries by
        // broadcast number.
        if (type == 0 || TextUtils.isEmpty(courseTypeId)) { //类型为0或没有课程类型id时按直播编号查询
            requestParams.put("broadcastNo", broadcastNo);
            requestParams.put("courseId", courseId);
            requestParams.put("courseTerm", courseTerm);
            method = "/sapp/sapp-api/study/getCoursePlanDetailList";
        } else {
            requestParams.put("courseId", courseId);
            requestParams.put("courseTypeId", courseTypeId);
            method = "sapp/sapp-api/search/searchCourseResult";
        }
        ApiClient.request(getActivity(), method, requestParams, new ApiCallback2(getActivity(), false) {
            @Override
            protected void onError(SxBean behavior) {
                // Clearing makes onFinish show the empty view after any failure.
                planList.clear();
                // 刷新失败、没有数据提示
                if (TextUtils.isEmpty(behavior.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, behavior.getText());
                } else {
                    no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.my_course_detail_look_video_no_data_tip));
                }
            }

            @Override
            public void onSuccess(SxBean behavior) {
                // A null parse result keeps the previous list instead of clearing it.
                List<CoursePlanBean> jhBeanList = JsonUtils.parseList(behavior.getData(), CoursePlanBean.class);
                mRcv.setVisibility(View.VISIBLE);

                if (jhBeanList != null) {
                    planList.clear();
                    planList.addAll(jhBeanList);
                }
            }

            @Override
            protected void onFinish() {
                // Runs after both the success and error paths, so the adapter refresh and
                // empty-view toggle happen once per request.
                if (loadCallback != null) {
                    loadCallback.onLoadFinished();
                }
                planAdapter.notifyDataSetChanged();
                // The view may already be gone when a late response arrives.
                if (no_data_view != null) {
                    no_data_view.setVisibility(planList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void registerReceivers() {
        // Action names must match what the download services broadcast; the receivers themselves
        // are defined in the initializer blocks at the end of the class.
        IntentFilter pptFilter = new IntentFilter();
        pptFilter.addAction("downloadPPt");
        getActivity().registerReceiver(pptReceiver, pptFilter);
        IntentFilter vodFilter = new IntentFilter();
        vodFilter.addAction("downloadVod");
        getActivity().registerReceiver(vodReceiver, vodFilter);
    }

    private void bindDownloadServices() {
        // BIND_AUTO_CREATE starts each service if needed; the binders arrive asynchronously in the
        // ServiceConnection callbacks, so they can still be null right after this returns.
        Intent intent = new Intent(getActivity(), DownloadPPtService.class);
        getActivity().bindService(intent, pptServiceConnection, Context.BIND_AUTO_CREATE);
        Intent vodIntent = new Intent(getActivity(), DownloadVodService.class);
        getActivity().bindService(vodIntent, vodServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showMessageOnMain(final String message) {
        // Emits the message once and delivers it on the main thread, so the toast is shown
        // correctly whatever thread the caller is on.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(message);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String message) throws Exception {
                        ToastUtils.show(getActivity(), message);
                    }
                });
    }

    @Override
    public void initViews() {
        // The adapter holds planList itself, so later in-place changes only need
        // notifyDataSetChanged.
        planAdapter = new CoursePlanAdapter(getActivity(), R.layout.new_live_rcv_item, planList);
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRcv.setAdapter(planAdapter);
        mRcv.addOnScrollListener(scrollListener);
    }

    //到顶部的距离
    private int getScrollOffset() {
        // Estimates pixels scrolled from the top by assuming every row has the height of the first
        // visible child. Example: first visible position 3, row height 200 and decorated bottom
        // 120 give (3+1)*200-120 = 680.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRcv.getLayoutManager(); // 得到当前显示的第一个的Item的顶部距RecyclerView顶部的距离
        View viewItem = mRcv.getChildAt(0);
        // No child, as with an empty list, counts as being at the top.
        if (viewItem == null) {
            return 0;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        int itemSize = viewItem.getHeight();
        int bottom = layoutManager.getDecoratedBottom(viewItem);
        int finalDistance = (position + 1) * itemSize - bottom;
        return finalDistance;
    }

    {
        // Shows the back-to-top button only after the estimated offset exceeds one screen height,
        // and hides it again below that.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getScrollOffset() > screenHeight) {
                    img_to_top.setVisibility(View.VISIBLE);
                } else {
                    img_to_top.setVisibility(View.GONE);
                }
            }
        };
    }

    private void initDialogs() {
        loadDialog = new SLoadDialog(getActivity());
        noticeDialog = new NoticeDialog(getActivity());
    }

    //播放
    @Override
    public void onItemClick(CoursePlanBean newLiveBean) {
        // Status "4" and statuses "2" or "3" each show a toast and stop; every other status opens
        // a player.
        if ("4".equals(newLiveBean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_un_play));
        } else if ("2".equals(newLiveBean.getLiveStatus()) || "3".equals(newLiveBean.getLiveStatus())) {
            ToastUtils.show(getActivity(), getString(R.string.live_future_not_start));
        } else {
            Bundle bundle = new Bundle();
            // Status "0" uses the student client token and the live number; any other status uses
            // the look password and the room number.
            PlayParamsBean playParamsBean = new PlayParamsBean(newLiveBean.getRecordId(),
                    "0".equals(newLiveBean.getLiveStatus()) ? newLiveBean.getStudentClientToken() : newLiveBean.getLookpsd(),
                    LoginUtils.getNickName(getActivity()),
                    "0".equals(newLiveBean.getLiveStatus()) ? newLiveBean.getLiveNumber() : newLiveBean.getNumber(),
                    newLiveBean.getSdk_id(),
                    newLiveBean.getGenseeDomain(),
                    newLiveBean.getLectruerName(),
                    newLiveBean.getCourseName(),
                    newLiveBean.getDate() + "  " + newLiveBean.getTimeSlot());
            playParamsBean.setDate(newLiveBean.getDate());
            playParamsBean.setTimeSlot(newLiveBean.getTimeSlot());
            playParamsBean.setWeek(newLiveBean.getWeek());
            playParamsBean.setCourseTypeName(newLiveBean.getCourseTypeName());
            playParamsBean.setCourseId(newLiveBean.getCourseId());
            playParamsBean.setCourseName(newLiveBean.getCourseName());
            playParamsBean.setProfessionName(newLiveBean.getProfessionName());
            playParamsBean.setLectruerName(newLiveBean.getLectruerName());
            playParamsBean.setCourseImg(newLiveBean.getCourseImg());
            // DateUtils derives the play time from the date and time slot.
            playParamsBean.setPlayTime(DateUtils.getPlayTime(newLiveBean.getDate(), newLiveBean.getTimeSlot()));

            // Status "1" opens ReplayActivity; anything else that reaches here opens
            // SoliveActivity.
            Intent intent = new Intent(getActivity(), "1".equals(newLiveBean.getLiveStatus()) ? ReplayActivity.class : SoliveActivity.class);
            bundle.putSerializable("1".equals(newLiveBean.getLiveStatus()) ? "replay_param" : "live", playParamsBean);

            // The same bean is stored under replay_param for every status, so a live bundle
            // carries it under both keys.
            bundle.putSerializable("replay_param", playParamsBean);
            intent.putExtra("newLiveBean", newLiveBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showFreezeDialog() {
        // Built lazily on the first call and reused afterwards.
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setTextSize(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    //显示下载弹窗
    @Override
    public void onDownload(CoursePlanBean newLiveBean) {
        // Starts from an empty list so rows from a previous popup do not carry over.
        downloadList.clear();
        if ("1".equals(newLiveBean.getLiveStatus())) { //回放才添加回放视频项
            // SpUtils maps a plan's sdk id to the id VodSite returned when the two differ; the
            // mapped id wins when present. The replay row stores this id in its download url
            // field.
            String sdk_id = TextUtils.isEmpty((String) SpUtils.get(getActivity(), newLiveBean.getSdk_id(), "")) ?
                    newLiveBean.getSdk_id() : (String) SpUtils.get(getActivity(), newLiveBean.getSdk_id(), "");
            downloadList.add(new NewDownloadBean(sdk_id, newLiveBean.getCourseName(), 0));
        }
        String newDownloadUrl = newLiveBean.getCoursewareUrl();
        if (!TextUtils.isEmpty(newDownloadUrl)) {
            // Links on the courseware host are used as they are; one such link may hold several
            // urls joined by '@'.
            if (newDownloadUrl.contains("files.courseware.example")) {
                if (!newDownloadUrl.contains("@")) {
                    String courseware = newLiveBean.getCourseware();
                    downloadList.add(new NewDownloadBean(newDownloadUrl, courseware, 1));
                } else {
                    String[] split = newDownloadUrl.split("@");
                    for (String url : split) {
                        // Only pieces that start with http and end with .pdf are kept; other
                        // pieces are dropped silently.
                        if (!TextUtils.isEmpty(url) && url.endsWith(".pdf") && url.startsWith("http")) {
                            // Takes the file name without its four-character .pdf suffix and keeps
                            // only its runs of CJK characters as the title. Example: a/abc第一讲.pdf
                            // gives abc第一讲 and the title 第一讲; a name without such characters
                            // yields an empty title.
                            int start = url.lastIndexOf("/") + 1;
                            int end = url.length() - 4;
                            String substring = url.substring(start, end);
                            String chinese = "";
                            String regex = "([\u4e00-\u9fa5]+)";
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(substring);
                            while (matcher.find()) {
                                chinese += matcher.group(0);
                            }
                            downloadList.add(new NewDownloadBean(url, chinese, 1));
                        }
                    }
                }
            } else {
                // Other hosts prefer the per-file courseware list; without one, the single url is
                // used with the plan's courseware name.
                List<CoursePlanBean.CoursewareVoListBean> coursewareVoListBeans = newLiveBean.getCoursewareVoList();
                if (coursewareVoListBeans != null && coursewareVoListBeans.size() > 0) {
                    for (CoursePlanBean.CoursewareVoListBean coursewareVoListBean : coursewareVoListBeans) {
                        downloadList.add(new NewDownloadBean(coursewareVoListBean.getCoursewareUrl(), coursewareVoListBean.getCourseware(), 1));
                    }
                } else {
                    String courseware = newLiveBean.getCourseware();
                    downloadList.add(new NewDownloadBean(newDownloadUrl, courseware, 1));
                }
            }
        }

        // With no replay and no courseware, no popup is shown.
        if (downloadList.size() > 0) {
            showDownloadPopup(newLiveBean);
        }
    }

    private void showDownloadPopup(CoursePlanBean bean) {
        // Both state passes run before the adapter is built or refreshed, so the first draw
        // already shows saved progress.
        syncVodState();
        fillDownloadState();
        // The popup and adapter are built once; later calls only refresh them, because the adapter
        // holds the same downloadList instance.
        if (downloadPopup == null && downloadAdapter == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_download, null);
            view.findViewById(R.id.pop_download_close_tv).setOnClickListener(this);
            downloadRcv = (RecyclerView) view.findViewById(R.id.pop_download_rcv);
            downloadRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            downloadAdapter = new DownloadAdapter(getActivity(), R.layout.pop_download_rcv_item, downloadList);
            downloadAdapter.setOnDownloadListener(this);
            downloadRcv.setAdapter(downloadAdapter);
            // Being focusable and outside-touchable with a background drawable lets an outside tap
            // or back dismiss the popup, which then calls onDismiss.
            downloadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            downloadPopup.setFocusable(true);
            downloadPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            downloadPopup.setBackgroundDrawable(dw);
            downloadPopup.setAnimationStyle(R.style.pop_avator_animation);
            downloadPopup.setOnDismissListener(this);
        } else {
            downloadAdapter.notifyDataSetChanged();
            downloadRcv.scrollToPosition(0);
        }
        // Hands the plan to the adapter so its download callback can pass it back to download.
        downloadAdapter.setCoursePlan(bean);
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is shown; onDismiss restores alpha 1.
        attributes.alpha = 0.7f;
        getActivity().getWindow().setAttributes(attributes);
        downloadPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 填充课件的下载状态
     */
    private void fillDownloadState() {
        // Looks up each row's url in the FileInfo table and copies the first match's state,
        // percentage and local path; rows with no url or no record keep their defaults.
        try {
            Dao<FileInfo, Integer> dao = DatabaseHelper.getHelper(getActivity()).getFileInfoDao();
            for (NewDownloadBean downloadBean : downloadList) {
                if (TextUtils.isEmpty(downloadBean.getDownloadUrl())) {
                    continue;
                }
                List<FileInfo> fileInfos = dao.queryBuilder().where().eq("downloadUrl", downloadBean.getDownloadUrl()).query();
                if (fileInfos == null || fileInfos.isEmpty()) {
                    continue;
                }
                int state = fileInfos.get(0).getState();
                int progress = fileInfos.get(0).getDownloadProgress();
                int fileSize = fileInfos.get(0).getFileSize();
                downloadBean.setState(state);
                // Uses long arithmetic for the percentage. Example: 512 of 2048 bytes gives
                // 512*100/2048 = 25; a zero size gives 0.
                downloadBean.setProgress((int) (fileSize == 0 ? 0 : (progress * 100L / fileSize)));
                downloadBean.setLocalPath(fileInfos.get(0).getFilePath());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动填充回放下载状态
     */
    private void syncVodState() {
            // Treats row 0 as the replay row and copies state and percent from the first VOD
            // service entity, unfinished ones first, whose download id equals that row's url; it
            // needs a connected downloadVodBinder and at least one row.
            NewDownloadBean downloadBean = downloadList.get(0);
            List<VodDownLoadEntity> downLoadingSet = new ArrayList<>();
            downloadVodBinder.listUnfinished(downLoadingSet);
            downloadVodBinder.listFinished(downLoadingSet);
            for (VodDownLoadEntity entity : downLoadingSet) {
                if (entity.getDownLoadId().equals(downloadBean.getDownloadUrl())) {
                    downloadBean.setState(entity.getnStatus());
                    downloadBean.setProgress(entity.getnPercent());
                    break;
                }
            }
    }


    /**
     * Returns the first Vod row stored for the sdk id, or null when none exists or the query
     * fails.
     */
    private Vod findVodBySdkId(String sdkId) {
        try {
            List<Vod> vods = DatabaseHelper.getHelper(getActivity()).getVodDao().queryBuilder().where().eq("sdk_id", sdkId).query();
            if (vods != null && !vods.isEmpty()) {
                return vods.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        // The back-to-top button scrolls to the top; every click, including the popup close text,
        // also dismisses the popup if it exists.
        switch (v.getId()) {
            case R.id.img_to_top:
                mRcv.smoothScrollToPosition(0);
                break;
        }
        if (downloadPopup != null) {
            downloadPopup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Because the list is cleared here, row indexes are valid only while the popup is open,
        // and late broadcasts find an empty list and change nothing.
        downloadList.clear();
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 1f;
        getActivity().getWindow().setAttributes(attributes);
    }

    //开始下载回放或课件
    @Override
    public void download(CoursePlanBean bean, int type, String downLoadUrl, String spdfName) {
        // Saved first because startDownload, saveVodRecord and the receivers read it after
        // asynchronous steps.
        selectedPlan = bean;
        if (type == 0) {
            // Type 0 is the replay row.
            playVod(bean);  //Vod方式下载
        } else { //课件
            PermissionUtils.storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // startDownload reads pdfName, downloadUrl and decodeUrl from fields, so it sees
            // whatever values they hold when onGranted fires.
            PermissionUtils.requestPermission(PermissionUtils.storagePermission, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startDownload();
                }
            });

            this.pdfName =spdfName;
            this.downloadUrl =downLoadUrl;

            if (!TextUtils.isEmpty(downloadUrl)) {
                // Courseware-host links skip the signing request; below API 21 they open in an
                // external viewer instead of downloading.
                if (downloadUrl.contains("files.courseware.example")) {
                    this.decodeUrl = downloadUrl; //此类链接不用访问oss私有空间文件解密接口，直接下载
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Uri url = Uri.parse(downloadUrl);
                        Intent load = new Intent(Intent.ACTION_VIEW, url);
                        startActivity(load);
                    } else {
                        showPermissionTip();
                    }
                } else {
                    fetchDecodeUrl();
                }
            }else{
                Toast.makeText(getContext(),"下载链接异常",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //oss私有空间文件解密
    private void fetchDecodeUrl() {
        // Without a stored token no request is made, and decodeUrl keeps its previous value.
        String token = (String) SpUtils.get(getActivity(), "new_token", "");
        if (!TextUtils.isEmpty(token)) {
            List<String> llist = new ArrayList<>();
            llist.add(downloadUrl);
            String[] arrayUrl = llist.toArray(new String[0]);
            HashMap<String, Object> requestMap = new HashMap<>();
            // The endpoint takes an array of paths; here the array always holds the single
            // downloadUrl.
            requestMap.put("filePaths", arrayUrl);
            ApiClient.requestJh(getActivity(), "file/feign/file/getOssPrivateBucketFilesUrl", requestMap, new ApiCallback(getActivity()) {
                @Override
                protected void onError(JhBean baseBean) {
                }

                @Override
                public void onSuccess(JhBean jhBean) {
                    //获取到url后开始下载
                    Map<String, String> map = JsonUtils.parseMap(jhBean.getData());
                    decodeUrl = map.get(downloadUrl);
                    showPermissionTip();
                }
            });
        }
    }



    private void showPermissionTip() {
        PermissionUtils.showTip(getActivity(), "需要写入权限");
    }

    private void startDownload() {
        // Urls that FileUtils reports as not downloadable open in an external viewer; others are
        // queued with the PPT service.
        if (downloadUrl != null) {
            if (!FileUtils.isDownloadable(downloadUrl)) {
                Uri uri = Uri.parse(downloadUrl);
                Intent loadIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(loadIntent);
            } else {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileName(pdfName);
                // The last path segment becomes the local file name under the app's files dir in a
                // pdf folder. Example: a/b/notes.pdf is stored as files/pdf/notes.pdf.
                int i = downloadUrl.split("/").length;
                String name = downloadUrl.split("/")[i - 1];
                fileInfo.setFilePath(getActivity().getFilesDir() + "/pdf/" + name);
                fileInfo.setShortPath(name);
                fileInfo.setDownloadUrl(downloadUrl);
                fileInfo.setState(1);
                fileInfo.setClassy("kejian");
                fileInfo.setSubject(selectedPlan.getCourseName());
                fileInfo.setTeacher(selectedPlan.getLectruerName());
                String courseTypeName = selectedPlan.getCourseTypeName();
                // The course type, when present, is appended to the title in full-width brackets.
                String type = TextUtils.isEmpty(courseTypeName) ? "" : "（" + courseTypeName + "）";
                fileInfo.setTitle(selectedPlan.getCourseName() + type);
                fileInfo.setWeek(selectedPlan.getWeek());
                fileInfo.setMajor(selectedPlan.getProfessionName());
                fileInfo.setDate(selectedPlan.getDate());
                fileInfo.setEnd_time(selectedPlan.getTimeSlot());
                fileInfo.setSubjectImageUrl(selectedPlan.getCourseImg());
                fileInfo.setDownloadDecodeUrl(decodeUrl);
                // When DownloadChecker reports the file as already known, restartPPt is used;
                // otherwise progress is reset to 0 and startPPt2 begins a new transfer.
                if (DownloadChecker.isDownloaded(fileInfo, getActivity(), downloadPptBinder)) {
                    downloadPptBinder.restartPPt(fileInfo);
                } else {
                    fileInfo.setDownloadProgress(0);
                    downloadPptBinder.startPPt2(fileInfo);
                }
            }
        }
    }

    //调用sdk的Voc方法下载回放
    private void playVod(CoursePlanBean bean) {
        // Asks VodSite for the vod object of this plan; the result arrives in
        // vodListener.onVodObject, which saves the record and starts the download.
        if (bean != null) {
            InitParam initParam = new InitParam();
            initParam.setDomain(bean.getGenseeDomain());
            initParam.setNumber(bean.getNumber());
            initParam.setVodPwd(bean.getLookpsd());
            // Falls back to a fixed nickname when the login has none.
            if (!TextUtils.isEmpty(LoginUtils.getNickName(getActivity()))) {
                initParam.setNickName(LoginUtils.getNickName(getActivity()));
            } else {
                initParam.setNickName("学员");
            }
            initParam.setK(bean.getSdk_id());
            initParam.setServiceType(ServiceType.TRAINING);
            VodSite vodSite = new VodSite(getActivity());
            vodSite.setVodListener(vodListener);
            vodSite.getVodObject(initParam);
        }
    }

    //0、保存数据库
    private void saveVodRecord(String sdkId) {
        // Inserts a Vod row only when none exists for the sdk id, so repeated downloads of the
        // same replay do not duplicate it.
        Vod vod = findVodBySdkId(sdkId);
        try {
            Dao<Vod, Integer> vodDao = DatabaseHelper.getHelper(getActivity()).getVodDao();
            if (vod == null) {
                vod = new Vod();
                vod.setNick_name(LoginUtils.getNickName(getActivity()));
                vod.setLook_pw(selectedPlan.getLookpsd());
                vod.setRoom_number(selectedPlan.getNumber());
                vod.setDomain(selectedPlan.getStudentJoinUrl());
                vod.setLive_date(selectedPlan.getDate());
                vod.setSdk_id(sdkId);
                vod.setVid(selectedPlan.getRecordId());
                vod.setTeacher(selectedPlan.getLectruerName());
                String courseTypeName = selectedPlan.getCourseTypeName();
                String type = TextUtils.isEmpty(courseTypeName) ? "" : "（" + courseTypeName + "）";
                vod.setSubject(selectedPlan.getCourseName() + type);
                vod.setWeek(selectedPlan.getWeek());
                vod.setMajor(selectedPlan.getProfessionName());
                vod.setEnd_time(selectedPlan.getTimeSlot());
                vod.setClassy(selectedPlan.getCourseName());
                vod.setCourse_img(selectedPlan.getCourseImg());
                vod.setPhone(LoginUtils.getPhone(getActivity()));
                vodDao.create(vod);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * A field initializer, so the listener exists before playVod can hand it to VodSite.
     */
    VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {
        @Override
        public void onVodObject(String sdkId) {
            // The record is saved before the service starts, and when VodSite returns an id
            // different from the plan's sdk id the mapping is stored so onDownload, onOpen and
            // vodReceiver can find the download under the new id.
            saveVodRecord(sdkId);
            downloadVodBinder.download(sdkId);
            if (!sdkId.equals(selectedPlan.getSdk_id())) {
                SpUtils.put(getActivity(), selectedPlan.getSdk_id(), sdkId);
            }
        }

        @Override
        public void onVodDetail(VodObject vodObject) {

        }

        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {

        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {

        }

        @Override
        public void onVodErr(int error) {
            // ErrorMessages turns the error code into text, which is then shown on the main
            // thread.
            showMessageOnMain(ErrorMessages.getErrorMessage(error));
        }
    };

    @Override
    public void onPause(int position, int vodDownloadState) {
        // State 0 is the replay row, stopped by the id at index 0; any other row is courseware,
        // stopped through the PPT service by a FileInfo carrying only the url.
        if (vodDownloadState == 0) {
            if (!downloadList.isEmpty() && downloadVodBinder != null) {
                downloadVodBinder.stop(downloadList.get(0).getDownloadUrl());
            }
        } else {
            NewDownloadBean downloadBean = downloadList.get(position);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setDownloadUrl(downloadBean.getDownloadUrl());
            downloadPptBinder.stopPPt2(fileInfo);
        }
    }

    //打开文件
    @Override
    public void onOpen(int position, int vodDownloadState) {
        if (vodDownloadState == 0) { //回放
            if (!downloadList.isEmpty()) {
                // Resolves the stored id mapping for the row as in onDownload, then needs a Vod
                // row with a non-empty file path to open the offline player.
                Vod vod = findVodBySdkId(TextUtils.isEmpty((String) SpUtils.get(getActivity(), downloadList.get(position).getDownloadUrl(), "")) ?
                        downloadList.get(position).getDownloadUrl() : (String) SpUtils.get(getActivity(), downloadList.get(position).getDownloadUrl(), ""));
                if (vod != null && vod.getFile_path() != null && !TextUtils.isEmpty(vod.getFile_path())) {
                    if (downloadPopup != null && downloadPopup.isShowing()) {
                        downloadPopup.dismiss();
                    }
                    Intent intent = new Intent(getActivity(), ReplayDownloadActivity.class);
                    intent.putExtra("vod", vod);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "文件路径丢失，请删除后重新下载");
                }
            }
        } else { //课件
            NewDownloadBean downloadBean = downloadList.get(position);
            // Links that FileUtils reports as not downloadable open in an external viewer instead
            // of a local file.
            if (!FileUtils.isDownloadable(downloadBean.getDownloadUrl())) {
                Uri uri = Uri.parse(downloadBean.getDownloadUrl());
                Intent loadIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(loadIntent);
            } else {
                File file = new File(downloadBean.getLocalPath());
                // A file whose name does not end in pdf goes to another app chosen by MIME type;
                // pdf files open in PdfActivity.
                if ("".equals(file.getName()) || !file.getName().endsWith("pdf")) { //非pdf文件用外部应用打开
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From M upward a FileProvider content uri with a read grant is passed;
                        // older versions pass the file uri directly.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            Uri uri = FileProvider.getUriForFile(getActivity(), "sx.map.com.fileProvider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, FileUtils.getMimeType(file.getName()));
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file.getName()));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        noticeDialog.showMsg("程序未检测到可以打开此文件的" + FileUtils.getFileTypeName(file.getName()) + "应用");
                    }
                } else {
                    Intent i = new Intent(getActivity(), PdfActivity.class);
                    i.putExtra("name", downloadBean.getPdfName());
                    i.putExtra("path", downloadBean.getLocalPath());
                    i.putExtra("orientation", 0);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Matches only row 0, the replay row; copies progress, state and path and returns 0 when the
     * broadcast sdk id equals its url, and returns -1 otherwise.
     */
    private int updateDownloadItem(DownloadVod downloadVod) {
        int position = -1;
        if (downloadList != null && !downloadList.isEmpty()) {
            NewDownloadBean downloadBean = downloadList.get(0);
            if (downloadVod.getSdkId().equals(downloadBean.getDownloadUrl())) {
                position = 0;
                downloadBean.setProgress(downloadVod.getProgress());
                downloadBean.setState(downloadVod.getState());
                downloadBean.setLocalPath(downloadVod.getPath());
            }
        }
        return position;
    }


    @Override
    public void onStop() {
        super.onStop();
        closeLoadDialog();
        // Dialogs are dismissed when the fragment stops, so they do not outlive the visible
        // screen.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers and connections are released here, mirroring the registration and binding done
        // in initData.
        if (pptReceiver != null) {
            getActivity().unregisterReceiver(pptReceiver);
        }
        if (vodReceiver != null) {
            getActivity().unregisterReceiver(vodReceiver);
        }
        if (pptServiceConnection != null) {
            getActivity().unbindService(pptServiceConnection);
        }
        if (vodServiceConnection != null) {
            getActivity().unbindService(vodServiceConnection);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    {
        // The ServiceConnection objects are created in initializer blocks at construction, so
        // initData can bind with them.
        vodServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadVodBinder = (DownloadVodService.VodBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    {
        vodReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadVod downloadVod = (DownloadVod) intent.getSerializableExtra("downloadVod");
                // Updates happen only after a download has been started from this fragment.
                if (selectedPlan != null && !TextUtils.isEmpty(selectedPlan.getSdk_id())) {
                    // Before matching, row 0's url is replaced by the mapped id when one is
                    // stored, so broadcasts carrying the VodSite id still match.
                    if (!TextUtils.isEmpty((String) SpUtils.get(getActivity(), selectedPlan.getSdk_id(), ""))
                            && !downloadList.isEmpty()) {
                        downloadList.get(0).setDownloadUrl((String) SpUtils.get(getActivity(), selectedPlan.getSdk_id(), ""));
                    }
                    int position = updateDownloadItem(downloadVod);
                    if (position != -1) {
                        downloadAdapter.notifyItemChanged(position, 1);
                    }
                }
            }
        };
    }

    {
        pptServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadPptBinder = (DownloadPPtService.PPtBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    {
        pptReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finds the first row whose url equals the broadcast file's url, updates its
                // state, percentage and path, and refreshes only that row.
                FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
                if (!downloadList.isEmpty()) {
                    for (int i = 0; i < downloadList.size(); i++) {
                        NewDownloadBean downloadBean = downloadList.get(i);
                        if (fileInfo.getDownloadUrl().equals(downloadBean.getDownloadUrl())) {
                            downloadBean.setState(fileInfo.getState());
                            long fileSize = fileInfo.getFileSize();
                            // Multiplies progress by 100 as a long before dividing. Example: 300
                            // of 1200 bytes gives 25, and a zero size gives 0.
                            long downloadProgress = fileInfo.getDownloadProgress() * 100L;
                            downloadBean.setProgress((int) ((fileSize == 0) ? 0 : (downloadProgress / fileSize)));
                            downloadBean.setLocalPath(fileInfo.getFilePath());
                            downloadAdapter.notifyItemChanged(i, 1);
                            break;
                        }
                    }
                }
            }
        };
    }
}
