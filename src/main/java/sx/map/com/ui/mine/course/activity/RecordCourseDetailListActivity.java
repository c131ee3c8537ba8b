/*
 * Lists the recorded lessons of one course and opens playback or attachment download for a chosen
 * lesson. onCreate reads the course uid, profession id and name, and a carousel count from the
 * intent. It then sets up the RecyclerView with its action listener and calls loadData. A negative
 * carousel count loads study records and toggles the no-data view. Any other count loads course
 * records and leaves the no-data view untouched. Play clicks branch on video type: 1 opens the
 * Qiniu player with a URL-only bean, 2 builds replay parameters for the Gensee player, and any
 * other type does nothing.
 */
package sx.map.com.ui.mine.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PlayParamsBean;
import sx.map.com.bean.RecordCourseDetailBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.course.adapter.RecordCourseDetailAdapter;
import sx.map.com.ui.study.attachment.AttachmentDownloadActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.RecordGenseeReplayActivity;
import sx.map.com.ui.study.videos.activity.player.qiniu.RecordCoursePlayerActivity;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.toast.ToastUtils;

/**
 * 录播课 课程详情页面
 * 根据轮播参数请求不同的录播课列表
 *
 */
@Deprecated
public class RecordCourseDetailListActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private static final String TAG = RecordCourseDetailListActivity.class.getSimpleName();

    @BindView(R.id.detail_list)
    RecyclerView detailList;
    private RecordCourseDetailAdapter adapter;
    private int courseUid;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    @BindView(R.id.no_data_view)
    CommonNoDataView noDataView;


    public static final String KEY_COURSE_UID = "key_course_uid";
    public static final String KEY_PROFESSION_ID = "key_profession_id";
    public static final String KEY_PROFESSION_NAME = "key_pname";
    /**
     * At -100 this value is negative, so passing it as the carousel count makes loadData pick the
     * study-record request.
     */
    public static final int INVALID_COUNT=-100;
    public static final String KEY_CAROUSEL_COUNT="key_carousel_count";

    private String professionId;
    private String professionName;
    /**
     * 轮播参数，小于0时请求学习录播课列表
     */
    private int carouselCount;

    private int pageIndex;

    /**
     * Holds only the study-record results. onFinish checks this list to decide whether the no-data
     * view is shown.
     */
    List<RecordCourseDetailBean> records = new ArrayList<>();

    /**
     * Uses the app-specific external "video" directory when external storage is mounted. Otherwise
     * it uses a "video" folder under internal files. For example, "a.mp4" resolves under one of
     * these two roots.
     */
    private File getVideoFile(String fileName) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(getExternalFilesDir("video"), fileName);
        } else {
            file = new File(getFilesDir() + "/video", fileName);
        }
        return file;
    }


    /**
     * The sign picks the request: -100 goes to loadStudyRecords, while 0 or 5 go to
     * loadCourseRecords.
     */
    private void loadData(int count) {
        if (count < 0) {
            loadStudyRecords();
        } else {
            loadCourseRecords();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        detailList.setLayoutManager(mLinearLayoutManager);
        adapter = new RecordCourseDetailAdapter(mContext, new RecordCourseDetailAdapter.OnDetailActionListener() {
            @Override
            public void onTeacherClick(final RecordCourseDetailBean coursePlanBean) {
            }

            @Override
            public void onDownloadClick(final RecordCourseDetailBean coursePlanBean) {
                // 课件下载
                AttachmentDownloadActivity.start(RecordCourseDetailListActivity.this,coursePlanBean.toCoursePlanBean(), false);
            }

            @Override
            public void onPlayClick(final RecordCourseDetailBean coursePlanBean) {
                // Rows without record data are logged and ignored, so tapping play on them opens
                // nothing.
                if (coursePlanBean.getLmsCourseRecord() == null) {
                    LogUtils.log(TAG, "LmsCourseRecord is NULL!!!");
                    return;
                }
                if (coursePlanBean.getLmsCourseRecord().getVideoType() == 1)//七牛视频
                {
                    // 七牛
                    RecordCourseDetailBean bean = new RecordCourseDetailBean();
                    RecordCourseDetailBean.LmsCourseRecordBean lmsCourseRecordBean = new RecordCourseDetailBean.LmsCourseRecordBean();
                    lmsCourseRecordBean.setVideoUrl(coursePlanBean.getLmsCourseRecord().getVideoUrl());
                    bean.setLmsCourseRecord(lmsCourseRecordBean);
                    bean.setUid(coursePlanBean.getUid());
                    RecordCoursePlayerActivity.openWithAuthorizedUrl(mContext, bean);
                } else if (coursePlanBean.getLmsCourseRecord().getVideoType() == 2)//gensee 视频
                {
                    PlayParamsBean bean = new PlayParamsBean();
                    // Concatenating with an empty string turns the numeric course uid into a
                    // String for the bean.
                    bean.setCourseId("" + coursePlanBean.getCourseUid());
                    bean.setProfessionName(coursePlanBean.getDepartmentName());
                    bean.setCourseName(coursePlanBean.getCourseName());
                    bean.setCourseTypeName(coursePlanBean.getCourseTypeName());
                    bean.setLectruerName(coursePlanBean.getLectruerName());
                    bean.setTeacher(coursePlanBean.getLectruerName());
                    bean.set_sdk_id(coursePlanBean.getLmsCourseRecord().getVideoId());
                    bean.setNumber(coursePlanBean.getLmsCourseRecord().getVideoNumber());
                    bean.set_lookpsd(coursePlanBean.getLmsCourseRecord().getVideoToken());
                    bean.set_nickname(coursePlanBean.getLmsCourseRecord().getNikename());
                    bean.set_source(coursePlanBean.getLmsCourseRecord().getDomain());
                    bean.setUid(String.valueOf(coursePlanBean.getUid()));
                    Bundle mBundle = new Bundle();
                    Intent intent = new Intent(mContext, RecordGenseeReplayActivity.class);
                    // The replay parameters travel as a Serializable under "replay_param", next to
                    // a boolean "WEEK_KEY" extra set to true.
                    intent.putExtra("WEEK_KEY", Boolean.TRUE);
                    mBundle.putSerializable("replay_param", bean);

                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

            }
        });
        detailList.setAdapter(adapter);
    }

    private void loadCourseRecords() {
        // The carousel count, course uid and profession id all go into the request. The response
        // only replaces the adapter data, and records and the no-data view stay unchanged.
        HttpHelper.courseRecordDetail(mContext, carouselCount, courseUid, professionId, new RSPCallback<RecordCourseDetailBean>(mContext) {
            @Override
            public void onSuccess(List<RecordCourseDetailBean> data) {
                super.onSuccess(data);
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The message is emitted on the caller's thread and handled with observeOn the main thread, so
     * the toast is shown from the UI thread even when called off it.
     */
    private void showToast(final String msg) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(msg);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ToastUtils.show(RecordCourseDetailListActivity.this, s);
            }
        });
    }



    private void loadStudyRecords() {
        HttpHelper.studyCourseRecordDetail(mContext, courseUid, new RSPCallback<RecordCourseDetailBean>(mContext) {
            @Override
            protected void onFinish() {
                super.onFinish();

                // Visibility follows the records list that onSuccess refills. Null or empty data
                // leaves the list empty and shows the no-data view.
                if (records.size() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<RecordCourseDetailBean> data) {
                super.onSuccess(data);
                // Clearing first keeps repeated loads from stacking results. Null data leaves
                // records empty, although the adapter still receives the null list.
                records.clear();
                if (data != null) {
                    records.addAll(data);
                }
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the launching intent carries extras. Missing int keys read as 0 and missing
        // strings as null.
        courseUid = getIntent().getExtras().getInt(KEY_COURSE_UID);
        professionId = getIntent().getExtras().getString(KEY_PROFESSION_ID);
        professionName = getIntent().getExtras().getString(KEY_PROFESSION_NAME);
        setBlackTitle(professionName, true);
        carouselCount=getIntent().getExtras().getInt(KEY_CAROUSEL_COUNT);
        // The adapter must exist before loadData, because both request callbacks call
        // adapter.setData.
        initRecyclerView();
        loadData(carouselCount);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDismiss() {
        // Puts the window alpha back to 1.0, fully opaque, when a PopupWindow that has this
        // activity as its dismiss listener closes.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
        protected int getLayoutId() {
        return R.layout.activity_recordcourse_detaillist;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

}
