/*
 * Shows the details of one open-course live session and lets the user reserve it or start watching
 * it. launch puts an int course id in the Intent, and initData reads it and posts the detail
 * request when it is positive. The success callback stores courseDetail, fills the views and picks
 * the status text, countdown and action button from the course type and live status. Clicks on the
 * button then branch on the button's current text to reserve or enter study. courseDetail and
 * countDownTimer are shared between the callbacks, the click handler and onDestroy.
 */
package sx.map.com.ui.home.openCourse.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.ImageLoader;
import sx.map.com.view.countdown.CountDownView;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.toast.ToastUtils;

//公开课直播预约详情
@SuppressLint("NonConstantResourceId")
public class OpenCourseDailyLiveDetailActivity extends BaseActivity {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.id_layout_open_course_live_detail_container)
    RelativeLayout idLayoutOpenCourseLiveDetailContainer;
    @BindView(R.id.id_tv_live_detail_course_img)
    ImageView idTvLiveDetailCourseImg;
    @BindView(R.id.id_tv_live_detail_status)
    TextView idTvLiveDetailStatus;
    @BindView(R.id.id_tv_live_detail_course_name)
    TextView idTvLiveDetailCourseName;
    @BindView(R.id.id_tv_live_detail_start_time)
    TextView idTvLiveDetailStartTime;
    @BindView(R.id.id_tv_live_detail_introduce_img)
    ImageView idTvLiveDetailIntroduceImg;
    @BindView(R.id.id_layout_live_detail_counttime)
    View idLayoutLiveDetailCounttime;
    @BindView(R.id.id_tv_hour)
    TextView idTvHour;
    @BindView(R.id.id_tv_minute)
    TextView idTvMinute;
    @BindView(R.id.id_tv_second)
    TextView idTvSecond;
    @BindView(R.id.id_tv_live_detail_reserve_course)
    TextView idTvLiveDetailReserveCourse;
    /**
     * Stays null until a detail response arrives, and a null response sets it back to null; both
     * the click handler and enterStudy check for this.
     */
    private PublicDetailBean courseDetail;
    /**
     * Assigned only for course type "0" with live status "2"; onDestroy cancels it if it was ever
     * created.
     */
    private CountDownTimer countDownTimer;

    /**
     * Intent extra key written by launch and read by initData.
     */
    public static final String COURSE_ID = "course_id";
    private int courseId;
    /**
     * These three texts also act as the button's state: onViewClicked compares the visible text
     * with RESERVE_NOW_LABEL and ENTER_STUDY_LABEL, so every place that sets the button must use
     * these constants.
     */
    private static final String RESERVED_LABEL = "已预约";
    private static final String RESERVE_NOW_LABEL = "立即预约";
    private static final String ENTER_STUDY_LABEL = "进入学习";
    /**
     * Reused by every detail load and cleared first, so a retry sends exactly one "id" entry.
     */
    private final HashMap<String, String> requestParams = new HashMap<>();

    //加载直播互动详情数据
    private void loadCourseDetail(String courseId) {
        // The dialog opened here is closed in onFinish.
        showLoadDialog();
        requestParams.clear();
        requestParams.put("id", courseId);
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/open/getOpenCourseDetail", requestParams,
                new RSPCallback<PublicDetailBean>(mContext) {
                    @Override
                    public void onSuccess(PublicDetailBean result) {
                        // Stored before the null check, so an empty response also clears any
                        // detail loaded earlier.
                        courseDetail = result;
                        if (courseDetail == null) {
                            showEmptyView(EmptyView.STATE_EMPTY);
                            return;
                        }
                        // Runs once for each successful non-null load, before any view is filled,
                        // using the id from the response rather than the requested one.
                        WatchLogReporter.reportPlayPoint(mContext, courseDetail.getId(), 1, 0L);

                        hideEmptyView();//隐藏缺省页面
                        // Course name is set unconditionally; the start time line below only when
                        // a time exists, otherwise the layout's text remains.
                        ImageLoader.loadPlainImage(mContext, courseDetail.getCourseImg(), idTvLiveDetailCourseImg);
                        idTvLiveDetailCourseName.setText(courseDetail.getCourseName());
                        if (courseDetail.getLiveStartTime() != null) {
                            idTvLiveDetailStartTime.setText(String.format("直播时间: %s", courseDetail.getLiveStartTime()));
                        }
                        // The introduce value is passed as an image source and shown in an
                        // ImageView, not as text.
                        ImageLoader.loadPlainImage(mContext, courseDetail.getIntroduce(), idTvLiveDetailIntroduceImg);
                        String liveStatus = courseDetail.getLiveStatus();
                        int reserveStatus = courseDetail.getReservationStatus();
                        // Type "0" gets the countdown or reserve flow, types "1" and "2" go
                        // straight to the enter-study button with the status label hidden, and any
                        // other type leaves the layout's default views.
                        switch (courseDetail.getCourseType()) {
                            case "0":
                                // Timestamp.valueOf expects "yyyy-mm-dd hh:mm:ss[.f...]" and reads
                                // it in the device's default time zone. Any other format throws. A
                                // missing start time counts as 0, so no countdown runs.
                                long timeStamp = courseDetail.getLiveStartTime() == null ? 0
                                        : Timestamp.valueOf(courseDetail.getLiveStartTime()).getTime();
                                // Milliseconds until the start. This is negative if the start time
                                // has already passed or is missing.
                                long residueTime = timeStamp - System.currentTimeMillis();
                                // Only status "2" runs the countdown; for example, a start of
                                // 10:00:00 with the clock at 09:30:00 hands 1,800,000 ms to
                                // CountDownView.
                                if (liveStatus.equals("2")) {
                                    countDownTimer = new CountDownView(residueTime, idTvHour, idTvMinute, idTvSecond);
                                    countDownTimer.start();
                                    // A reservation status of 0 offers reserving; any other value
                                    // shows the course as already reserved.
                                    if (reserveStatus == 0) {
                                        idTvLiveDetailReserveCourse.setText(RESERVE_NOW_LABEL);
                                        idTvLiveDetailReserveCourse.setTextColor(Color.BLACK);
                                        idTvLiveDetailReserveCourse.setBackgroundColor(Color.parseColor("#FDE916"));
                                    } else {
                                        idTvLiveDetailReserveCourse.setText(RESERVED_LABEL);
                                        idTvLiveDetailReserveCourse.setTextColor(Color.WHITE);
                                        idTvLiveDetailReserveCourse.setBackgroundColor(Color.parseColor("#E41515"));
                                    }
                                } else {
                                    // Every status other than "2" hides the countdown and offers
                                    // entering study; only "0" and "1" also change the status
                                    // label.
                                    idLayoutLiveDetailCounttime.setVisibility(View.GONE);
                                    idTvLiveDetailReserveCourse.setText(ENTER_STUDY_LABEL);
                                    idTvLiveDetailReserveCourse.setTextColor(Color.BLACK);
                                    idTvLiveDetailReserveCourse.setBackgroundColor(Color.parseColor("#FDE916"));
                                    if (liveStatus.equals("0")) {
                                        idTvLiveDetailStatus.setText("正在直播");
                                        // The colour strings are ARGB: the text is fully opaque
                                        // red, while the background is the same red at alpha 0x10
                                        // (16/255).
                                        idTvLiveDetailStatus.setTextColor(Color.parseColor("#FFE41515"));
                                        idTvLiveDetailStatus.setBackgroundColor(Color.parseColor("#10E41515"));
                                    } else if (liveStatus.equals("1")) {
                                        idTvLiveDetailStatus.setText("直播结束");
                                    }
                                }
                                break;
                            case "1":
                            case "2":
                                idLayoutLiveDetailCounttime.setVisibility(View.GONE);
                                idTvLiveDetailReserveCourse.setText(ENTER_STUDY_LABEL);
                                idTvLiveDetailReserveCourse.setTextColor(Color.BLACK);
                                idTvLiveDetailReserveCourse.setBackgroundColor(Color.parseColor("#FDE916"));

                                idTvLiveDetailStatus.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    protected void onFail(RSPBean rspBean) {
                        // The error page appears only for codes beginning with "4" or texts
                        // containing the network-request phrase; other failures show no error view
                        // here.
                        if (rspBean.getCode().startsWith("4") || rspBean.getText().contains("网络请求")) {
                            showEmptyView(EmptyView.STATE_ERROR);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        closeLoadDialog();
                    }
                });
    }

    //预约课程
    private void reserveCourse(String courseId) {
        showLoadDialog();
        // A local map that shadows the field, so a reservation does not clear the parameters used
        // by detail loads.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("id", courseId);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/open/reserveOpenCourse", requestParams, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                String data = rspBean.getData();
                // Tests the raw data string for two substrings instead of parsing it; for example,
                // data of {"isSuccess":true} passes and switches the button.
                if (data != null && (data.contains("isSuccess")) && (data.contains("true"))) {
                    // After this label change, later clicks match neither action label in
                    // onViewClicked and do nothing.
                    idTvLiveDetailReserveCourse.setText(RESERVED_LABEL);
                    idTvLiveDetailReserveCourse.setTextColor(Color.WHITE);
                    idTvLiveDetailReserveCourse.setBackgroundColor(Color.parseColor("#E41515"));
                    ToastUtils.showToast(mContext, "预约成功");
                }
            }

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // The server's message is toasted after the base handling runs.
                super.onFail(rspBean);
                ToastUtils.showToast(mContext, rspBean.getText());
            }
        });
    }

    /**
     * The id must be positive, or initData will not request the details.
     */
    public static void launch(Context context, int courseId) {
        Intent intent = new Intent();
        intent.setClass(context, OpenCourseDailyLiveDetailActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    @OnClick({R.id.id_tv_live_detail_reserve_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_live_detail_reserve_course:
                if (courseDetail == null) {
                    ToastUtils.showToast(mContext, "数据为空! 请退出重试...");
                    return;
                }
                // The action is chosen from the button's visible text, so it always follows the
                // last label set by loadCourseDetail or reserveCourse.
                String label = idTvLiveDetailReserveCourse.getText().toString();
                if (label.equals(RESERVE_NOW_LABEL)) {
                    reserveCourse(courseDetail.getId());
                } else if (label.equals(ENTER_STUDY_LABEL)) {
                    enterStudy();
                }
                break;
        }
    }

    private void enterStudy() {
        //进入观看
        if(courseDetail ==null){
            ToastUtils.showToast(mContext,"页面数据丢失,请退出重试!");
            return;
        }
        CourseLauncher.startPublicCourse(this,courseDetail);
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // A missing extra yields -100, and zero or negative ids load nothing, so the page keeps
        // its layout defaults.
        courseId = getIntent().getIntExtra(COURSE_ID, -100);
        if (courseId > 0) {
            loadCourseDetail(String.valueOf(courseId));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.open_course_activity_daily_live_detail;
    }

    @Override
    public void retryToLoadData() {
        // Reloads with the stored id, turned into text the same way initData does.
        loadCourseDetail(String.valueOf(courseId));
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> list = new ArrayList<>();
        list.add(idLayoutOpenCourseLiveDetailContainer);
        return list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it stops updating the hour, minute and second views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
