/*
 * Shows one topic's header and a paged list of its dynamics. initData wires the shared dynamicList
 * into the adapter and presenter and then calls loadTopic. Only when the topic arrives and is not
 * offline does loadTopic fill the header, reset to page 1, fetch the first page and post a watch
 * record. Load more then asks for one page at a time, while showEmptyState and hideEmptyView
 * toggle the header and list around the base class's empty view. Retry and a flagged resume both
 * restart through loadTopic.
 */
package sx.map.com.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.TopicBean;
import sx.map.com.adapter.DynamicAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.JsonUtils;
import map.com.utils.DateUtils;

public class TopicSquareDetailActivity extends BaseActivity implements CommunityDynamicPresenter.OnEmptyListener {
    public static final String EXTRA_TOPIC_ID = "topicId";
    /**
     * A page shorter than this marks the end of the data: 7 rows on a page stop load more, while a
     * full 10 leave it on.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_articles)
    TextView articles;
    @BindView(R.id.tv_page_views)
    TextView pageViews;
    @BindView(R.id.tv_introduction)
    TextView introduction;

    @BindView(R.id.rl_topic)
    View container;
    /**
     * Set by onListEmpty and consumed by the next onResume, which reloads the topic.
     */
    private boolean needsReload = false;

    private int topicId;
    /**
     * One-based page index; load more raises it before the request, and a failed later page lowers
     * it again.
     */
    private int pageNum = 1;

    private List<CommunityKindItemBean> dynamicList = new ArrayList<>();
    private DynamicAdapter dynamicAdapter;

    private CommunityDynamicPresenter listHelper;

    private TopicBean topic;

    private void recordTopicWatch() {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        PackOkhttpUtils.postString(App.getInstance(), "community/app/topic/insertWatchRecord", params, new RSPCallback(App.getInstance()) {
            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    private void loadDynamicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("topicId", String.valueOf(topicId));
        PackOkhttpUtils.postString(mContext, "community/community-api/dynamic/queryDynamicList", params, new RSPCallback(mContext, false) {
            @Override
            protected void onFail(RSPBean bean) {
                // A failed later page keeps the loaded rows and is asked for again on the next
                // load more. A failed first page clears the list; the header stays visible.
                if (pageNum > 1) {
                    pageNum--;
                    return;
                }
                dynamicList.clear();
                showEmptyState(false, EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // Ends the footer's loading state and redraws from dynamicList; with no rows left,
                // load more is turned off so the footer cannot request further pages.
                refreshLayout.finishLoadMore();
                dynamicAdapter.notifyDataSetChanged();
                if (dynamicList.isEmpty()) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // The first page, whether from a new topic or a retry, resets the footer and
                // replaces the rows instead of appending.
                if (pageNum == 1) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    dynamicList.clear();
                }
                // Both an empty body and the text "null" count as no rows.
                if (!TextUtils.isEmpty(bean.getData()) && !"null".equals(bean.getData())) {
                    List<CommunityKindItemBean> list = JsonUtils.parseArray(bean.getData(), CommunityKindItemBean.class);
                    if (!list.isEmpty()) {
                        for (CommunityKindItemBean item : list) {
                            try {
                                // A creation date that fails to parse is shown as it came instead
                                // of as relative time.
                                item.setTimeShow(DateUtils.formatRelativeDate(item.getCurrentDate(), item.getCreateDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                item.setTimeShow(item.getCreateDate());
                            }
                        }
                        if (list.size() < PAGE_SIZE) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        dynamicList.addAll(list);
                    }
                }
                // An empty list hides only the list, keeping the topic header visible above the
                // custom empty state.
                if (dynamicList.isEmpty()) {
                    showEmptyState(false, EmptyView.STATE_CUSTOM);
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    private void loadTopic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        PackOkhttpUtils.postString(mContext, "community/app/topic/get", params, new RSPCallback(mContext, false) {
            @Override
            protected void onFail(RSPBean bean) {
                topic = null;
                showEmptyState(true, EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFinish() {
                // Reads the topic left by onSuccess or onFail; a null topic already has its empty
                // or error state shown, so nothing more is done.
                if (topic != null) {
                    if (topic.isOffline()) {
                        showEmptyState(true, EmptyView.STATE_EMPTY);
                    } else {
                        hideEmptyView();
                        // The id is taken from the server's topic, so later page and watch
                        // requests use it rather than the one passed in.
                        topicId = topic.getTopicId();
                        showTopicInfo();
                        // Paging restarts here, so every successful reload replaces the list from
                        // the first page and records another watch.
                        pageNum = 1;
                        loadDynamicList();
                        recordTopicWatch();
                    }
                }
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // Cleared before parsing so a response without data leaves no topic from an
                // earlier load.
                topic = null;
                if (!TextUtils.isEmpty(bean.getData()) && !"null".equals(bean.getData())) {
                    topic = JsonUtils.parseObject(bean.getData(), TopicBean.class);
                }
                if (topic == null) {
                    showEmptyState(true, EmptyView.STATE_EMPTY);
                }
            }
        });
    }

    private void showTopicInfo() {
        if (topic != null) {
            container.setVisibility(View.VISIBLE);
            // For a title "Travel" the header reads "#Travel#".
            title.setText(String.format("#%s#", topic.getTitle()));
            articles.setText(String.format("%s条讨论", topic.getDynamicCount()));
            pageViews.setText(String.format("%s浏览", topic.getWatchCount()));
            introduction.setText(topic.getContent());
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public static void start(Context context, int topicId) {
        Intent starter = new Intent(context, TopicSquareDetailActivity.class);
        starter.putExtra(EXTRA_TOPIC_ID, topicId);
        context.startActivity(starter);
    }

    @Override
    public void onListEmpty() {
        needsReload = true;
    }

    /**
     * Opens the publish screen for this topic from the empty view's second action; before a topic
     * has loaded it does nothing.
     */
    @Override
    protected void actionForEmpty2() {
        if (topic != null) {
            PublishActivity.startWithTopic(this, topic, true);
        }
    }

    /**
     * Re-shows the header and list that showEmptyState may have hidden, then lets the base class
     * hide its empty view.
     */
    @Override
    public void hideEmptyView() {
        container.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        super.hideEmptyView();
    }

    /**
     * The list is always hidden; a true flag also hides the topic header, as for topic load
     * errors, while false keeps the header for an empty or failed dynamic list.
     */
    public void showEmptyState(boolean dynamic, int emptyType) {
        if (dynamic) {
            container.setVisibility(View.GONE);
        }
        refreshLayout.setVisibility(View.GONE);
        super.showEmptyView(emptyType);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing.
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        dynamicAdapter = new DynamicAdapter(dynamicList, this, true);
        // The adapter and presenter share dynamicList with this activity, so all of them see the
        // same rows; the presenter is also set as the adapter's listener.
        listHelper = new CommunityDynamicPresenter(dynamicList, dynamicAdapter, this, 6);
        listHelper.setEmptyListener(this);
        dynamicAdapter.setListener(listHelper);
        dynamicAdapter.setExpandMode(true);
        recyclerView.setAdapter(dynamicAdapter);

        // Pull to refresh is off, so onRefresh stays empty and the footer's load more is the only
        // paging trigger.
        refreshLayout.setEnableRefresh(false);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                ++pageNum;
                loadDynamicList();
            }
        });

        loadTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listHelper.registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one flag causes one reload.
        if (needsReload) {
            needsReload = false;
            retryToLoadData();
        }
    }

    /**
     * Retry goes through loadTopic so the header is fetched again before the list.
     */
    @Override
    public void retryToLoadData() {
        loadTopic();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_square_detail;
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
