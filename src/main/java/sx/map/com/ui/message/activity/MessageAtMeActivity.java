/*
 * Lists messages of type 5 from getMessageList in a RecyclerView inside a SmartRefreshLayout, ten
 * per page starting at page 1. initData loads the first page. Pull-up raises pageNum before
 * loading. Pull-down sets refreshing, which makes loadMessages go back to page 1 and empty the
 * list first. The response callback appends the parsed results to messages, reports no more data
 * on a short page and closes the load-more and refresh indicators.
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
import sx.map.com.message.adapter.CommentNoticeAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.DividerItemDecoration;
import sx.map.com.view.emptyview.EmptyView;

public class MessageAtMeActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter in setupList. It is changed only in loadMessages and its
     * callback, and each change is followed by notifyDataSetChanged.
     */
    List<MessageCommentBean> messages = new ArrayList<>();
    @BindView(R.id.rcv_comment)
    RecyclerView rcvComment;
    @BindView(R.id.ptr_comment)
    SmartRefreshLayout ptrComment;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private CommentNoticeAdapter adapter;
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Set by onRefresh and cleared in onFinish. While it is true, loadMessages starts over at page
     * 1 and onFail leaves pageNum as it is.
     */
    private boolean refreshing = false;

    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        // The list is cleared before the request is sent, so it stays empty while page 1 is being
        // fetched.
        if (refreshing) {
            pageNum = 1;
            messages.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("messageType", "5");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        PackOkhttpUtils.postString(this, "community/community-api/message/getMessageList", params, new RSPCallback(this, false, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // Undoes the increment made in onLoadMore, so the next pull-up asks for the same
                // page. Page 1 and refreshes keep their page number.
                if (!refreshing && pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            protected void onFinish() {
                // The load-more footer is closed on every finish, and the refresh header only when
                // this request was a refresh.
                ptrComment.finishLoadMore(true);
                if (refreshing) {
                    refreshing = false;
                    ptrComment.finishRefresh();
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                Type type = new TypeToken<List<MessageCommentBean>>() {
                }.getType();
                // data is parsed as a JSON array of MessageCommentBean and appended after the
                // items already held.
                ArrayList<MessageCommentBean> results = new Gson().fromJson(rspBean.getData(), type);
                messages.addAll(results);
                adapter.notifyDataSetChanged();
                // A page shorter than pageSize counts as the last one. Example: 7 results on page
                // 3 mark the footer as having no more data. Exactly 10 results leave load-more
                // open even if the next page turns out empty.
                if (results.size() < pageSize) {
                    ptrComment.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvComment.setLayoutManager(layoutManager);
        rcvComment.addItemDecoration(new DividerItemDecoration(this, "1"));
        adapter = new CommentNoticeAdapter(this,R.layout.message_item_at_me, messages);
        rcvComment.setAdapter(adapter);
        ptrComment.setRefreshHeader(new ClassicsHeaderNew(this));
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        // A zero finish duration lets the footer leave its loading state without a delay.
        classicsFooter.setFinishDuration(0);
        ptrComment.setRefreshFooter(classicsFooter);
        ptrComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum advances before the request. onFail steps it back, so after a failure the
                // same page is requested again.
                pageNum++;
                loadMessages();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                loadMessages();
            }
        });
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    @Override
    protected void initListener() {
        super.initListener();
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
        setTitle("@我的");
        setupList();
    }
}
