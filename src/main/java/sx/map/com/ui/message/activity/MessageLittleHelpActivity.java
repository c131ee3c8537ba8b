/*
 * Lists messages of type 7 from getMessageList in a RecyclerView inside a SmartRefreshLayout, ten
 * per page, beginning at page 1. initData fetches the first page. Pull-up increments pageNum and
 * fetches. Pull-down sets refreshing, so loadMessages resets to page 1 and empties the list before
 * requesting. The callback parses the results, appends them to messages, marks the footer done on
 * a short page and closes the load-more and refresh indicators.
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
import sx.map.com.message.adapter.ReplyNoticeAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

public class MessageLittleHelpActivity extends BaseActivity {
    /**
     * The same list object goes to ReplyNoticeAdapter in setupList. loadMessages and its callback
     * mutate it and then call notifyDataSetChanged.
     */
    List<MessageCommentBean> messages = new ArrayList<>();
    @BindView(R.id.rcv_comment)
    RecyclerView rcvComment;
    @BindView(R.id.ptr_comment)
    SmartRefreshLayout ptrComment;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private ReplyNoticeAdapter adapter;
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * True from onRefresh until onFinish. It makes loadMessages restart at page 1 and stops onFail
     * from lowering pageNum.
     */
    private boolean refreshing = false;

    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        // On a refresh the items are dropped before the request goes out, so the list is empty
        // until page 1 comes back.
        if (refreshing) {
            pageNum = 1;
            messages.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("messageType", "7");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        PackOkhttpUtils.postString(this, "community/community-api/message/getMessageList", params, new RSPCallback(this, false, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // Steps back the page that onLoadMore added, so a failed pull-up retries the same
                // page next time. Page 1 and refreshes are not changed.
                if (!refreshing && pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            protected void onFinish() {
                // The load-more footer is finished every time, and the refresh header only when
                // refreshing is set.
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
                // data is read as a JSON array of MessageCommentBean, and the results are appended
                // to the items already shown.
                ArrayList<MessageCommentBean> results = new Gson().fromJson(rspBean.getData(), type);
                messages.addAll(results);
                adapter.notifyDataSetChanged();
                // A short page ends paging. Example: 4 results on page 2 set the footer to no more
                // data, while a full page of 10 keeps load-more active.
                if (results.size() < pageSize) {
                    ptrComment.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvComment.setLayoutManager(layoutManager);
        adapter = new ReplyNoticeAdapter(this,R.layout.message_item_little_help, messages);
        rcvComment.setAdapter(adapter);
        ptrComment.setRefreshHeader(new ClassicsHeaderNew(this));
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        // A zero finish duration removes the footer's delay when loading ends.
        classicsFooter.setFinishDuration(0);
        ptrComment.setRefreshFooter(classicsFooter);
        ptrComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment happens before loading. A failed request steps pageNum back in
                // onFail.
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
        setTitle("小助手");
        setupList();
    }
}
