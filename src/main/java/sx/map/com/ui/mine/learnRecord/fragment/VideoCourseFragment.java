/*
 * Shows the user's video course study records and keeps their progress up to date while videos
 * play. initView creates the list and adapter, subscribes to the RxBus key "update_replay_time"
 * and starts the first load; pull to refresh and refreshData reload the same list. Each
 * SliceRecordBean that arrives on the bus goes to updateStudySchedule, which writes the new
 * position into the matching course plan. onDestroy unregisters from the bus and disposes of the
 * subscription.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import h.a.d1.c;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.callback.FinishCallback;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class VideoCourseFragment extends BaseFragment {
    private List<CoursePlanBean> coursePlans;
    /**
     * Cleared before each request, so the POST always carries an empty body.
     */
    private HashMap<String, String> params;
    private CoursePlanAdapter adapter;
    /**
     * Returned by RxBus register for "update_replay_time"; onDestroy hands it back to unregister.
     */
    private c<SliceRecordBean> progressSubject;
    /**
     * Disposed in onDestroy, so bus events stop calling updateStudySchedule.
     */
    private Disposable subscription;

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.video_course_recycle)
    PullableRecyclerView video_course_recycle;


    private void loadCourseRecords(final FinishCallback finishCallBack) {
        params.clear();
        PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/study/getCourseVideoStudyRecord", params, new RSPCallback(getActivity(), false) {
            @Override
            protected void onFail(RSPBean jsonBean) {
                coursePlans.clear();
                // A 404 code or a text containing 失败 ("failed") gives showStateView(4), and a text
                // containing 无 ("none") gives showStateView(3); other failures change no view.
                if ("404".equals(jsonBean.getCode()) || jsonBean.getText().contains("失败")) {
                    showStateView(4);
                } else if (jsonBean.getText().contains("无")) {
                    showStateView(3);
                }
            }

            @Override
            protected void onFinish() {
                if (finishCallBack != null) {
                    finishCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RSPBean jsonBean) {
                coursePlans.clear();
                coursePlans.addAll(JsonUtils.parseList(jsonBean.getData(), CoursePlanBean.class));
                adapter.notifyDataSetChanged();
                // An empty data array gives showStateView(3); otherwise the content view is shown.
                if (coursePlans.isEmpty()) {
                    showStateView(3);
                } else {
                    showContentView();
                }
            }
        });
    }

    /**
     * Example: a bean with id "A" and position "300" sets studySchedule "300" on the first plan
     * numbered "A", redraws the list and stops. A matching plan whose bean position is empty is
     * skipped, and the search goes on.
     */
    private void updateStudySchedule(SliceRecordBean sliceRecordBean) {  //更新进度条
        // Events that arrive before the first load, or when there are no records, are dropped and
        // not queued.
        if (coursePlans == null || coursePlans.size() == 0) return;
        if (sliceRecordBean == null) return;
        String numberId = sliceRecordBean.getId();
        for (CoursePlanBean coursePlanBean : coursePlans) {
            // equals is called on the record id, so the bean must carry a non-null id.
            if (!numberId.equals(coursePlanBean.getNumber())) continue;
            if (!TextUtils.isEmpty(sliceRecordBean.getCurrentPosition())) {
                coursePlanBean.setStudySchedule(sliceRecordBean.getCurrentPosition());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initView() {
        params = new HashMap<>();
        coursePlans = new ArrayList<>();
        adapter = new CoursePlanAdapter(coursePlans, getActivity());
        video_course_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        video_course_recycle.setAdapter(adapter);

        progressSubject = RxBus.getInstance().register("update_replay_time");
        // Each event is applied to coursePlans, which the adapter shows.
        subscription = progressSubject.subscribe(bean -> {
            updateStudySchedule(bean);
        });

        // The first load starts here without a callback, separately from refreshData.
        loadCourseRecords(null);
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadCourseRecords(() -> {
                    if (pull_layout != null) {
                        pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    @Override
    public void refreshData() {
        loadCourseRecords(null);
    }

    @Override
    public List<View> getRefreshViews() {
        List<View> list = new ArrayList<>();
        list.add(pull_layout);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the key and disposing of the subscription both run after the base
        // onDestroy.
        RxBus.getInstance().unregister("update_replay_time", progressSubject);
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
