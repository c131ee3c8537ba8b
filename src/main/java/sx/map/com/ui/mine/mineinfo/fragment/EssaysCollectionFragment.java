/*
 * Lists the user's collected articles in a MultiTypeAdapter and lets each row toggle collect or
 * thumbs-up, or open the article page. onResume resets to page one and calls loadData6; onLoadMore
 * advances pageNum first. Two lists are kept in step: essays holds the EssayBean rows from the
 * server and items is what the adapter draws, so every change is applied to both. Row callbacks
 * change the bean in place, redraw, and post the action without waiting for the reply.
 */
package sx.map.com.ui.mine.mineinfo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import sx.map.com.R;
import sx.map.com.bean.EssayBean;
import sx.map.com.callback.EssayActionListener;
import sx.map.com.essay.adapter.EssayAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.home.article.activity.EssaysWebViewActivity;
import sx.map.com.view.DividerItemDecoration;
import sx.map.com.view.emptyview.EmptyView;

public class EssaysCollectionFragment extends BaseFragment implements EssayActionListener {
    /**
     * 1-based page sent as pageNum; onResume resets it to 1, onLoadMore raises it, and onFail
     * lowers it for pages above one.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    private MultiTypeAdapter adapter;
    /**
     * Adapter's backing list, null until initRecycler creates it; loadData6 writes into it
     * directly.
     */
    private Items items;
    /**
     * Copy of the essay rows held in items, used to judge emptiness and to remove the old first
     * page from items.
     */
    private List<EssayBean> essays = new ArrayList<>();

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        homeRcv.setLayoutManager(linearLayoutManager);
        homeRcv.addItemDecoration(new DividerItemDecoration(getActivity(),"10"));

        adapter = new MultiTypeAdapter();
        // Only EssayBean is registered, and only EssayBean rows are ever added to items.
        adapter.register(EssayBean.class, new EssayAdapter(getActivity(), "详情"));
        items = new Items();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        homeRcv.setAdapter(adapter);
    }

    private void loadData6() {
        Map<String, String> params = new HashMap<>(10);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The callbacks read the pageNum field when the reply arrives, not the value that was
        // sent.
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/article/queryMyCollectArticle", params, new RSPCallback(getActivity(),false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // The footer is stopped and marked failed before deciding what to show.
                homePtr.finishLoadMore(false);
                // A failed later page is asked for again on the next load more.
                if (pageNum > 1) {
                    pageNum--;
                }
                // A 404 code shows the error view; the matching server text shows the empty view
                // only when nothing is loaded, so a failed later page keeps the rows already
                // shown.
                if ("404".equals(rspBean.getCode())) {
                    showEmptyView(EmptyView.STATE_ERROR);
                } else if (rspBean.getText().contains("没有文章") && essays.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                }
            }

            @Override
            public void onSuccess(RSPBean response) {
                // Page one starts from empty lists in both holders.
                if (pageNum == 1) {
                    essays.clear();
                    items.clear();
                }
                Type type = new TypeToken<List<EssayBean>>() {
                }.getType();
                // Gson yields null for a null data body, which the next check handles.
                List<EssayBean> data = new Gson().fromJson(response.getData(), type);
                // Because && binds tighter than ||, the empty view shows when data is null, or
                // when an empty first page arrives with nothing loaded; an empty later page goes
                // to the else branch, where size 0 ends paging.
                if (data == null || data.isEmpty() && essays.isEmpty() && pageNum == 1) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                    // Page one replaces the essay rows in items; later pages append the same rows
                    // to both lists.
                    if (1 == pageNum) {
                        if (!essays.isEmpty()) {
                            items.removeAll(essays);
                        }
                        essays.clear();
                        essays.addAll(data);
                        items.addAll(essays);
                    } else {
                        essays.addAll(data);
                        items.addAll(data);
                    }
                    // With pageSize 10, a page of 6 rows finishes with no more data, while a full
                    // page of 10 leaves load more open.
                    if (data.size() < pageSize) {//没有更多数据
                        homePtr.finishLoadMoreWithNoMoreData();
                    } else {
                        homePtr.finishLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Posts one article action by id and type code. onSuccess ignores the reply, so the bean keeps
     * whatever state the caller set before the call.
     */
    private void sendArticleAction(EssayBean item, String actionName) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", item.id);
        params.put("type", actionName);

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/article/newVersionThumbsUp", params, new RSPCallback(getActivity(),false) {
            @Override
            public void onSuccess(RSPBean response) {

            }
        });
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_collection_essays;
    }

    @Override
    public void initViews2() {
        // Refresh is off, and pageNum is advanced before each load-more request and rolled back
        // on failure.
        homePtr.setEnableRefresh(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        classicsFooter.setFinishDuration(0);
        homePtr.setRefreshFooter(classicsFooter);
        homePtr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadData6();
            }
        });

        // The recycler is built after the footer is set up, so adapter and items exist once
        // initViews2 returns.
        initRecycler();
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        // Requests the current pageNum again without resetting it.
        loadData6();
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> visibleView = new ArrayList<>();
        visibleView.add(homePtr);
        return visibleView;
    }

    @Override
    public void onLike(EssayBean item) {
        // Rows with an empty id are ignored. haveCollect flips between 0 and 1, sending type 1
        // when it becomes 1 and type 5 when it becomes 0.
        if (!TextUtils.isEmpty(item.id)) {
            if (item.haveCollect.equals("0")) {
                item.haveCollect = "1";
                sendArticleAction(item, "1");
            } else {
                item.haveCollect = "0";
                sendArticleAction(item, "5");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComment(EssayBean item) {
        if (!TextUtils.isEmpty(item.id)) {
            // thumbsupNum is stored as text, so it is parsed, adjusted and written back as text.
            int num = Integer.parseInt(item.thumbsupNum);
            if (item.haveThumbsup.equals("0")) { //未点赞
                num++;
                // Liking raises the count with a floor of 1, and unliking lowers it with a floor
                // of 0; a count of 0 marked as liked becomes -1 and is written as 0.
                item.thumbsupNum = "" + (num > 0 ? num : 1);
                item.haveThumbsup = "1";
                sendArticleAction(item, "0");
            } else {//已点赞
                num--;
                item.thumbsupNum = "" + (num < 0 ? 0 : num);
                item.haveThumbsup = "0";
                sendArticleAction(item, "4");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShare(EssayBean item) {
        // Opens the article page for this id with request code 10010; onCollect does the same.
        Intent intent = new Intent(getActivity(), EssaysWebViewActivity.class);
        intent.putExtra("articleId", item.id);
        startActivityForResult(intent, 10010);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one, replacing the contents of both lists.
        pageNum = 1;
        loadData6();
    }

    @Override
    public void onCollect(EssayBean item) {
        Intent intent = new Intent(getActivity(), EssaysWebViewActivity.class);
        intent.putExtra("articleId", item.id);
        startActivityForResult(intent, 10010);
    }

    @BindView(R.id.home_rcv)
    RecyclerView homeRcv;

    @BindView(R.id.home_ptr)
    SmartRefreshLayout homePtr;

}
