/*
 * Lists community topics from the server in one of two modes: browse mode opens a topic's detail
 * screen on tap, and select mode returns the tapped topic to the caller as a result. The mode
 * comes from an intent extra that initData reads before the first load. The adapter shares the
 * topics list, which each load refills in place, and retry reloads through the same request.
 */
package sx.map.com.ui.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.TopicBean;
import sx.map.com.adapter.TopicSquareAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.emptyview.EmptyView;

public class TopicSquareActivity extends BaseActivity implements TopicSquareAdapter.OnTopicClickListener {
    public static final int SELECT_REQUEST_CODE = 4112;
    public static final String EXTRA_SELECT_TOPIC = "select_topic";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<TopicBean> topics = new ArrayList<>();
    private boolean selectMode = false;

    private TopicSquareAdapter adapter;

    /**
     * A request code of 0 opens the screen for browsing with no result; any other value, such as
     * SELECT_REQUEST_CODE 4112, sets the select flag and starts the screen for a result with that
     * code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, TopicSquareActivity.class);
        if (requestCode != 0) {
            starter.putExtra(EXTRA_SELECT_TOPIC, true);
            activity.startActivityForResult(starter, requestCode);
        } else {
            activity.startActivity(starter);
        }
    }

    private void loadTopicList() {
        HashMap<String, String> params = new HashMap<>();
        PackOkhttpUtils.postString(mContext, "community/app/topic/list", params, new RSPCallback<TopicBean>(mContext) {
            @Override
            protected void onFail(RSPBean bean) {
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<TopicBean> list) {
                // Cleared first so a retry replaces the rows rather than appending; in select mode
                // offline topics are dropped, so a response of only offline topics shows the empty
                // state.
                topics.clear();
                if (list != null && !list.isEmpty()) {
                    if (selectMode) {
                        for (TopicBean topicBean : list) {
                            if (topicBean.isOnline()) {
                                topics.add(topicBean);
                            }
                        }
                    } else {
                        topics.addAll(list);
                    }
                }
                if (topics.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
                // The adapter holds this same list object, so the list must be changed in place,
                // never reassigned, for this notify to show it.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTopicClick(TopicBean topic) {
        if (selectMode) {
            Intent result = new Intent();
            // The topic goes back under the same key that flagged select mode, so the caller reads
            // it with EXTRA_SELECT_TOPIC.
            result.putExtra(EXTRA_SELECT_TOPIC, topic);
            setResult(RESULT_OK, result);
            finish();
        } else {
            TopicSquareDetailActivity.start(this, topic.getTopicId());
        }
    }

    @Override
    protected void initData() {
        selectMode = getIntent().getBooleanExtra(EXTRA_SELECT_TOPIC, false);
        String title = getString(selectMode ? R.string.select_topic : R.string.topic_square);
        setTitle(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // Created before loadTopicList runs, so the callback has an adapter to notify.
        adapter = new TopicSquareAdapter(topics, this, this);
        recyclerView.setAdapter(adapter);
        loadTopicList();
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_square;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        loadTopicList();
    }
}
