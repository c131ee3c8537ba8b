/*
 * Shows a course's video list and picks one of two loading paths from the launch intent. start
 * sets the query-all flag, which leads initData to loadReplayCourses; that method fetches recorded
 * and replay lessons in one request. startWithExamTime leaves the flag out, so initData reads the
 * exam time and round and calls requestCourseList instead. Both paths choose record or live
 * rendering by whether courseType is 11, and both show the empty view when the chosen list is null
 * or empty. initData sets courseId, proId and courseType before any request, and the callbacks
 * read them again.
 */
package sx.map.com.ui.mine.course.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.RecordCourseBean;
import sx.map.com.bean.study.RecordReplayBean;
import sx.map.com.bean.study.ReplayCourseBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.view.VideoCourseList;
import sx.map.com.view.emptyview.EmptyView;

public class CourseDetailActivity extends BaseActivity {

    /**
     * Looked up in initData; every success callback writes its list into it, so it must exist
     * before any request completes.
     */
    private VideoCourseList videoCourseList;
    /**
     * Passed directly to videoCourseList.setShowLiveStatus; initData defaults it to false when the
     * extra is absent.
     */
    public static final String EXTRA_SHOW_LIVE_STATUS = "show_live_status";
    /**
     * 课程id
     */
    public static final String EXTRA_COURSE_ID = "course_id";
    /**
     * 课程名
     */
    public static final String EXTRA_COURSE_NAME = "course_name";
    /**
     * 专业id
     */
    public static final String EXTRA_PRO_ID = "pro_id";
    /**
     * 考试时间
     */
    public static final String EXTRA_EXAM_TIME = "exam_time";
    /**
     * 第几轮次
     */
    public static final String EXTRA_COURSE_ROUND = "course_round";
    /**
     * 课程类型
     */
    public static final String EXTRA_COURSE_TYPE = "course_type";
    /**
     * 是否查找全部课程，而不是明确某一轮次下的课程
     */
    public static final String EXTRA_QUERY_ALL = "query_all";

    private String courseId;
    private String proId;
    private String examTime;
    /**
     * Sent as carouselCount, so round 2 becomes "2". It is only set on the exam-time path and
     * stays 0 otherwise.
     */
    private int courseRound;
    /**
     * Read from the intent with a default of 0. The value 11 sends both loaders down the record
     * branch, and any other value sends them down the live branch.
     */
    private int courseType;


    /**
     * 请求课程列表
     * 按照考试时间和轮次查询
     */
    private void requestCourseList() {
        // The same four parameters go to either endpoint; on this path examTime and courseRound
        // come from the extras set by startWithExamTime.
        HashMap<String, String> params = new HashMap<>();
        params.put("professionId", proId);
        params.put("courseId", courseId);
        params.put("examTime", examTime);
        params.put("carouselCount", String.valueOf(courseRound));
        if (11 == courseType) {
            requestRecordCourseList(params);
        } else {
            requestLiveCourseList(params);
        }
    }

    private void requestLiveCourseList(HashMap<String, String> params) {
        PackOkhttpUtils.postString(this, "sapp/myStudy/getAppCourseDutyRespVOList", params, new RSPCallback<LiveCourseBean>(this) {
            @Override
            public void onSuccess(List<LiveCourseBean> data) {
                // A null list and an empty list both end in the empty state and leave
                // videoCourseList untouched.
                if (data == null || data.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    return;
                }
                videoCourseList.setLiveCourses(CourseDetailActivity.this, data);
            }
        });
    }

    private void requestRecordCourseList(HashMap<String, String> params) {
        PackOkhttpUtils.postString(this, "sapp/myStudy/getRecordCourseList", params, new RSPCallback<RecordCourseBean>(this) {
            @Override
            public void onSuccess(List<RecordCourseBean> data) {
                if (data == null || data.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    return;
                }

                // Record rendering also needs proId, which it reads from the field set in
                // initData.
                videoCourseList.setRecordCourses(CourseDetailActivity.this, proId, data);
            }
        });
    }

    /**
     * 加载全部课表
     */
    public static void start(Context context, String courseId, String courseName, String professionId, int courseType, boolean showLiveStatus) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_NAME, courseName);
        intent.putExtra(EXTRA_PRO_ID, professionId);
        intent.putExtra(EXTRA_COURSE_TYPE, courseType);
        intent.putExtra(EXTRA_SHOW_LIVE_STATUS, showLiveStatus);
        // This flag sends initData down the loadReplayCourses path; exam time and round are not
        // sent on that path.
        intent.putExtra(EXTRA_QUERY_ALL, true);
        context.startActivity(intent);
    }

    /**
     * 通过课程考试时间和轮次找课程
     */
    public static void startWithExamTime(Context context, String courseId, String courseName,
                                         String proId, String examTime, int courseRound, int courseType,
                                         boolean isLiveType) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_NAME, courseName);
        intent.putExtra(EXTRA_PRO_ID, proId);
        intent.putExtra(EXTRA_EXAM_TIME, examTime);
        intent.putExtra(EXTRA_COURSE_ROUND, courseRound);
        intent.putExtra(EXTRA_COURSE_TYPE, courseType);
        intent.putExtra(EXTRA_SHOW_LIVE_STATUS, isLiveType);
        context.startActivity(intent);
    }

    public void loadReplayCourses(String courseId, String proId) {
        // The dialog is closed in the callback's onFinish, not in onSuccess, so the early empty
        // returns do not skip it.
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("professionId", proId);
        params.put("courseId", courseId);
        PackOkhttpUtils.postString(mContext, "sapp/study/getRecordCourseAndBackPlay", params, new RSPCallback<RecordReplayBean>(mContext) {
            @Override
            public void onSuccess(RecordReplayBean data) {
                // isTotallyEmpty is checked first. Even when it is false, the sublist for the
                // current courseType can still be empty, so it is checked again below.
                if (data == null || data.isTotallyEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    return;
                }
                if (11 == courseType) {
                    if (data.getRecordCourses() == null || data.getRecordCourses().isEmpty()) {
                        showEmptyView(EmptyView.STATE_EMPTY);
                        return;
                    }
                    // Uses the activity's proId field, not the parameter; both hold the same value
                    // when the call comes from initData.
                    videoCourseList.setRecordCourses(CourseDetailActivity.this, CourseDetailActivity.this.proId, data.getRecordCourses());
                } else {
                    // 转换为直播样式
                    if (data.getReplayCourses() == null || data.getReplayCourses().isEmpty()) {
                        showEmptyView(EmptyView.STATE_EMPTY);
                        return;
                    }

                    // Each replay item is converted with toLiveCourseBean so the live renderer can
                    // show it. blockingGet returns at once because fromIterable emits
                    // synchronously on the calling thread.
                    List<LiveCourseBean> liveCourseBeans = Observable.fromIterable(data.getReplayCourses())
                            .map(ReplayCourseBean::toLiveCourseBean)
                            .toList()
                            .blockingGet();
                    videoCourseList.setLiveCourses(CourseDetailActivity.this, liveCourseBeans);
                }
            }

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }
        });
    }

    @Override
    protected void initData() {
        videoCourseList = findViewById(R.id.course_detail_video_list);
        // Adds the over-scroll effect to the inner course list view rather than to the wrapper
        // view.
        OverScrollDecoratorHelper.setUpOverScroll(videoCourseList.getRvCourseList(), 0);
        videoCourseList.getRvCourseList().setVerticalScrollBarEnabled(true);

        Intent intent = getIntent();
        // With no intent, nothing is requested and the list stays empty.
        if (intent != null) {
            setTitle(intent.getStringExtra(EXTRA_COURSE_NAME));
            videoCourseList.setShowLiveStatus(intent.getBooleanExtra(EXTRA_SHOW_LIVE_STATUS, false));
            courseId = intent.getStringExtra(EXTRA_COURSE_ID);
            proId = intent.getStringExtra(EXTRA_PRO_ID);
            courseType = intent.getIntExtra(EXTRA_COURSE_TYPE, 0);

            // Query-all takes precedence. examTime and courseRound are read only on the other
            // branch, so on this branch they stay null and 0.
            if (intent.getBooleanExtra(EXTRA_QUERY_ALL, false)) {
                loadReplayCourses(courseId, proId);
            } else {
                examTime = intent.getStringExtra(EXTRA_EXAM_TIME);
                courseRound = intent.getIntExtra(EXTRA_COURSE_ROUND, 0);
                requestCourseList();
            }
        }
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> visibleViews = new ArrayList<>();
        visibleViews.add(videoCourseList);
        return visibleViews;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
