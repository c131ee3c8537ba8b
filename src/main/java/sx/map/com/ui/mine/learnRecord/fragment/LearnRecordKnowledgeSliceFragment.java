/*
 * Shows the learner's knowledge-slice records in a pull-to-refresh list and keeps each row's
 * playback progress in step with later playback. initData builds the shared sliceList and its
 * adapter, posts the record request, then subscribes to the handle registered under
 * "knowledge_slice_current"; each pushed record updates the matching bean and redraws that row.
 * Pull-down and the base fragment's onRefresh both reload through loadSliceRecords, which refills
 * the same list object in place so the adapter never needs a new list. onDestroy hands the
 * registered handle back to CacheManager under the same key.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import i.b.d1.c;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.callback.FinishCallback;
import sx.map.com.module.learn.slice.adapter.KnowledgeSliceAdapter;
import sx.map.com.utils.CacheManager;
import sx.map.com.utils.JsonUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 学习记录-知识切片的fragment
 */
public class LearnRecordKnowledgeSliceFragment extends BaseFragment {

    private static final String TAG = LearnRecordKnowledgeSliceFragment.class.getSimpleName();

    private static final String PLAY_URL = "http://baobab.wandoujia.com/api/v1/playUrl?vid=2614&editionType=normal";
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;  //下拉刷新的layout
    @BindView(R.id.video_course_recycle)
    PullableRecyclerView knowledge_slice_recycle;   //知识切片列表

    /**
     * Built over sliceList in initData; the adapter is only notified of changes, so sliceList must
     * stay the same list object for the fragment's whole life.
     */
    private KnowledgeSliceAdapter sliceAdapter;
    private List<KnowledgeSliceBean> sliceList;
    /**
     * Sent as the request body; nothing in this fragment adds entries, so each reload posts the
     * same empty map.
     */
    private HashMap<String, String> requestParams;
    /**
     * Handle returned by CacheManager.register for "knowledge_slice_current"; the same handle must
     * be passed back to unregister with that key in onDestroy.
     */
    private c<SliceRecordBean> sliceRecordCache;

    /**
     * 监听知识切片播放记录的变化，更新UI
     */
    private void subscribeSliceRecord() {
        // Each pushed record is matched to rows by id; a record with an empty id, or one arriving
        // while the list is still empty, is dropped, and the rows keep what the server returned.
        sliceRecordCache.subscribe(new Consumer<SliceRecordBean>() {
            @Override
            public void accept(SliceRecordBean sliceRecordBean) {
                if (TextUtils.isEmpty(sliceRecordBean.getId()) || sliceRecordBean == null
                        || sliceList.size() == 0)
                    return;
                // Every row whose id matches is updated, not just the first: it takes the record's
                // current position as its length of time and the record's state.
                for (KnowledgeSliceBean sliceBean : sliceList) {
                    if (sliceRecordBean.getId().equals(sliceBean.getId())) {
                        // indexOf gives the adapter position of this bean, so only that row is
                        // redrawn instead of the whole list.
                        int index = sliceList.indexOf(sliceBean);
                        sliceBean.setLengthOfTime(sliceRecordBean.getCurrentPosition());
                        sliceBean.setState(sliceRecordBean.getState());
                        sliceAdapter.notifyItemChanged(index);
                    }
                }
            }
        });
    }

    /**
     * 获取知识切片列表
     */
    private void loadSliceRecords(final FinishCallback finishCallback) {
        // finishCallback is run from onFinish, so the caller is told after both success and
        // failure; null is allowed when nothing needs closing.
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/video/getCourseVideoRecord",
                requestParams, new RSPCallback(getActivity(), true, false) {
                    @Override
                    protected void onFail(RSPBean bean) {
                        // Both checks run in turn, so a failure whose message contains both "失败"
                        // and "无知识切片" ends on the empty state rather than the error state.
                        if ("404".equals(bean.getCode()) || bean.getText().contains("失败")) {
                            showStatusView(EmptyView.STATE_ERROR);
                        }
                        if (bean.getText().contains("无知识切片")) {
                            showStatusView(EmptyView.STATE_EMPTY);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (finishCallback != null)
                            finishCallback.onFinish();
                    }

                    @Override
                    public void onSuccess(RSPBean response) {
                        // Clearing and refilling in place keeps the adapter's list reference
                        // valid; an empty parsed array shows the empty state instead of a blank
                        // list.
                        sliceList.clear();
                        sliceList.addAll(JsonUtils.parseArray(response.getData(),
                                KnowledgeSliceBean.class));
                        sliceAdapter.notifyDataSetChanged();
                        if (sliceList.isEmpty())
                            showStatusView(EmptyView.STATE_EMPTY);
                        else
                            showContentView();
                    }
                });
    }

    @Override
    public void initData() {
        sliceList = new ArrayList<>();
        requestParams = new HashMap<>();
        // Registered before the load and the subscription so the handle exists for
        // subscribeSliceRecord and for onDestroy.
        sliceRecordCache = CacheManager.getInstance().register("knowledge_slice_current");
        knowledge_slice_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        sliceAdapter = new KnowledgeSliceAdapter(getActivity(), sliceList);
        knowledge_slice_recycle.setAdapter(sliceAdapter);
        // The request is started before subscribing; a record pushed before the response arrives
        // finds an empty list and is ignored.
        loadSliceRecords(null);
        subscribeSliceRecord();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_recode_knowledge;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The finish callback closes the pull spinner; the null check covers the view
                // binding having been cleared before the response came back.
                loadSliceRecords(new FinishCallback() {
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
    public void onRefresh() {
        loadSliceRecords(null);
    }

    @Override
    public List<View> getRefreshViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(pull_layout);
        return viewList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key as register in initData so this fragment's own handle is the one
        // removed.
        CacheManager.getInstance().unregister("knowledge_slice_current", sliceRecordCache);
    }
}//end LearnRecordKnowledgeSliceFragment
