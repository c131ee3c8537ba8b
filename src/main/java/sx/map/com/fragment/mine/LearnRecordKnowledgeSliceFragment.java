/*
 * Shows the learning record of knowledge slices in a pull-to-refresh list that reuses the video
 * course layout. initData builds an empty list and adapter that share one list object, loads the
 * records from the server, and subscribes to the "knowledge_slice_current" bus channel. The bus
 * delivers playback records that patch the matching slices in place and refresh only those rows. A
 * pull to refresh reloads from the server, and onDestroy unregisters from the channel.
 */
package sx.map.com.fragment.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.adapter.KnowledgeSliceAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 学习记录--知识切片，和视频课程是同一个布局文件
 */
public class LearnRecordKnowledgeSliceFragment extends BaseFragment {

    @BindView(R.id.video_course_recycle)
    PullableRecyclerView knowledge_slice_recycle;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;

    /**
     * The adapter holds this same list object, so every update clears and refills it rather than
     * replacing it.
     */
    private List<KnowledgeSliceBean> slices;
    private KnowledgeSliceAdapter adapter;
    /**
     * Sent empty with every record request.
     */
    private HashMap<String, String> params;
    private static final String TAG = LearnRecordKnowledgeSliceFragment.class.getSimpleName();
    private static final String VIDEO_PLAY_URL = "http://baobab.wandoujia.com/api/v1/playUrl?vid=2614&editionType=normal";
    private io.reactivex.processors.FlowableProcessor<SliceRecordBean> recordProcessor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course;
    }

    @Override
    public void initData() {
        slices = new ArrayList<>();
        params = new HashMap<>();
        //监听观看记录
        recordProcessor = RxBus.getInstance().register("knowledge_slice_current");
        knowledge_slice_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new KnowledgeSliceAdapter(getActivity(), slices);
        knowledge_slice_recycle.setAdapter(adapter);
        no_data_view.initData(R.mipmap.practice_no_config, getString(R.string.learn_record_no_data_tip));
        // The first load passes no callback because no refresh indicator is running yet.
        loadCourseRecords(null);
        subscribeRecordUpdates();
    }

    /**
     * 监听
     */
    private void subscribeRecordUpdates() {
        recordProcessor.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onRecordUpdated((SliceRecordBean) o);
            }

            public void onRecordUpdated(SliceRecordBean sliceBean) {
                // Nothing is done when the record has no id or no slices have loaded yet.
                if (TextUtils.isEmpty(sliceBean.getId()) || sliceBean == null || slices.size() == 0) {
                    return;
                }
                // Every slice with the same id is patched, not just the first. The record's
                // current position becomes the slice's length of time, and its state is copied
                // over.
                for (KnowledgeSliceBean slice : slices) {
                    if (sliceBean.getId().equals(slice.getId())) {
                        int position = slices.indexOf(slice);
                        slice.setLengthOfTime(sliceBean.getCurrentPosition());
                        slice.setState(sliceBean.getState());
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * 加载观看记录
     */
    private void loadCourseRecords(final LoadCallback callback) {
        ApiClient.request(getActivity(), "sapp/sapp-api/video/getCourseVideoRecord", params, new ApiCallback2(getActivity(), true, false) {
            @Override
            public void onSuccess(SxBean sxBean) {
                // Replaces all loaded slices with the parsed response and redraws the whole list.
                slices.clear();
                slices.addAll(JsonUtils.parseArray(sxBean.getData(), KnowledgeSliceBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinish() {
                // Finishes any pending refresh first, then shows the no-data view when the list is
                // empty. An empty response therefore makes it visible.
                if (callback != null) {
                    callback.onComplete();
                }
                no_data_view.setVisibility(slices.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFail(SxBean sxBean) {
                // A failure with an empty code is shown with the no-network image and the server's
                // text. Any other failure shows the standard no-record tip.
                if (TextUtils.isEmpty(sxBean.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, sxBean.getText());
                } else {
                    no_data_view.initData(R.mipmap.practice_no_config, getString(R.string.learn_record_no_data_tip));
                }
            }
        });
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadCourseRecords(new LoadCallback() {
                    @Override
                    public void onComplete() {
                        // Runs from the request's onFinish, so the refresh is closed after the
                        // load has ended.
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
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's processor from the channel so the bus stops delivering records
        // to it.
        RxBus.getInstance().unregister("knowledge_slice_current", recordProcessor);
    }
}
