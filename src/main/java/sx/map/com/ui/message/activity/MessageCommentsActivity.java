/*
 * Lists messages of type 6 from getMessageList ten per page in a RecyclerView under a
 * SmartRefreshLayout, starting at page 1. initData loads the first page. Pull-up raises pageNum
 * and loads the next page, and pull-down sets pageNum back to 1 and sets refreshing. Old items
 * stay on screen until a page-1 response arrives, and onSuccess then clears the list before
 * appending. onFinish closes the load-more and refresh indicators.
 */
package sx.map.com.ui.message.activity;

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

import sx.map.com.R;
import sx.map.com.bean.MessageCommentBean;
import sx.map.com.message.adapter.CommentCardAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

public class MessageCommentsActivity extends BaseActivity {
    List<MessageCommentBean> messages = new ArrayList<>();
    @BindView(R.id.rcv_comment)
    RecyclerView rcvComment;
    @BindView(R.id.ptr_comment)
    SmartRefreshLayout ptrComment;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private CommentCardAdapter adapter;
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Set by onRefresh and cleared in onFinish. Here it only decides whether onFinish also closes
     * the refresh header.
     */
    private boolean refreshing = false;

    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("messageType", "6");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        PackOkhttpUtils.postString(this, "community/community-api/message/getMessageList", params, new RSPCallback(this, false, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // Rolls back the increment made in onLoadMore. At page 1, which covers the first
                // load and every refresh, nothing changes.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            protected void onFinish() {
                ptrComment.finishLoadMore(true);
                if (refreshing) {
                    refreshing = false;
                    ptrComment.finishRefresh();
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // A page-1 response replaces the list instead of extending it. Example: a refresh
                // after three loaded pages leaves only the ten newest first-page items.
                if (pageNum == 1) {
                    messages.clear();
                }
                Type type = new TypeToken<List<MessageCommentBean>>() {
                }.getType();
                ArrayList<MessageCommentBean> results = new Gson().fromJson(rspBean.getData(), type);
                messages.addAll(results);
                adapter.notifyDataSetChanged();
                // Fewer than ten results mark the footer as having no more data. Exactly ten leave
                // load-more open even if the next page is empty.
                if (results.size() < pageSize) {
                    ptrComment.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvComment.setLayoutManager(layoutManager);
        // messages is handed to the adapter. loadMessages changes it and then calls
        // notifyDataSetChanged.
        adapter = new CommentCardAdapter(this,R.layout.message_item_comment, messages);
        rcvComment.setAdapter(adapter);
        ptrComment.setRefreshHeader(new ClassicsHeaderNew(this));
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        // A zero finish duration ends the footer's loading state without a delay.
        classicsFooter.setFinishDuration(0);
        ptrComment.setRefreshFooter(classicsFooter);
        ptrComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request and is rolled back on failure.
                pageNum++;
                loadMessages();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                pageNum = 1;
                loadMessages();
            }
        });
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_comments;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitle("评论");
        setupList();
    }
}
