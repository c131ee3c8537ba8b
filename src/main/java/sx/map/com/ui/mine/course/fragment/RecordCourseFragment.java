/*
 * Shows recorded courses for one profession in a pull-to-refresh list, with an empty-state view.
 * setupViews configures the empty view and the refresh listener before initCourseView reads the
 * arguments, wires the adapter and starts the first load. Every load ends in onFinish, which runs
 * the optional callback and then shows or hides the empty view from the size of the last
 * successful response. Because a failed request leaves that response unchanged, a failure keeps
 * whatever empty state was shown before.
 */
package sx.map.com.ui.mine.course.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.request.CourseRecordBean;
import sx.map.com.callback.FinishCallback;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.course.adapter.RecordCourseAdapter;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 功能:录播课程fragment
 */

public class RecordCourseFragment extends BaseFragment {

    public static final String PROFESSION_ID_KEY = "professionId";

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.my_course_recycle)
    PullableRecyclerView my_course_recycle;
    @BindView(R.id.no_data_view)
    CommonNoDataView noDataView;
    /**
     * 专业ID
     */
    private String professionId;

    /**
     * 专业名称
     */
    private String professionName;

    //课程集合
    private List<CourseRecordBean> courseRecords;
    private RecordCourseAdapter adapter;
    /**
     * The last successful response. It starts empty, so a first load that fails leaves the no-data
     * view visible. After a success it refers to the response list itself.
     */
    private List<CourseRecordBean> receivedRecords = new ArrayList<>();


    /**
     * 加载课程数据
     */
    private void loadRecords(String professionId, final FinishCallback callback) {

        HttpHelper.courseRecord(getActivity(), 1, professionId, new RSPCallback<CourseRecordBean>(getActivity()) {

            @Override
            protected void onFinish() {
                // The callback runs before the view check, so a refresh finishes even when the
                // empty view is gone.
                if (callback != null) callback.onFinish();
                if (noDataView == null)
                    return;
                // For example, a response of 0 records shows the no-data view and 4 records hide
                // it.
                if (receivedRecords.size() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<CourseRecordBean> beans) {
                super.onSuccess(beans);
                // The response is also copied into courseRecords, because the adapter holds that
                // list and needs it changed in place.
                RecordCourseFragment.this.receivedRecords = beans;
                courseRecords.clear();
                courseRecords.addAll(beans);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 初始化View
     */
    private void initCourseView() {
        // Without arguments both fields stay null, and the load is sent with a null profession ID.
        if (getArguments() != null) {
            professionId = (String) getArguments().getSerializable(PROFESSION_ID_KEY);
            professionName = (String) getArguments().getSerializable("professionName");
        }

        courseRecords = new ArrayList<>();
        my_course_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecordCourseAdapter(getActivity(), courseRecords, professionId);
        my_course_recycle.setAdapter(adapter);
        my_course_recycle.setAdapter(adapter);
        loadRecords(professionId, null);
    }

    /**
     * If binding left noDataView unset, it falls back to looking the view up in the activity.
     */
    private void setupViews() {
        if (noDataView == null)
            noDataView = (CommonNoDataView) getActivity().findViewById(R.id.no_data_view);
        // Sets the empty-state image and the text "暂无录播课程~" once, before any load can toggle
        // visibility.
        noDataView.setNoData(R.mipmap.no_record_course, "暂无录播课程~");
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadRecords(professionId, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        if (pull_layout != null)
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initCourseView, so that the empty view is configured before the first
        // load's onFinish changes its visibility.
        setupViews();
        initCourseView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course_normal;
    }


}
