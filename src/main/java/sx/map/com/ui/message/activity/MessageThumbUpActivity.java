/*
 * Shows a paged list of comment items fetched with messageType 4 from the community message list
 * endpoint, with pull-to-refresh and load-more handled by SmartRefreshLayout. setupList connects
 * the RecyclerView to the shared comments list through CommentTextAdapter and installs the refresh
 * header, footer and listener. initData triggers the first load. The listener sets refreshing and
 * page and then calls loadData, which sends them. The callback reads the same two fields to decide
 * whether to clear the list, roll back the page on failure, and which finish animations to end.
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

import sx.map.com.R;
import sx.map.com.bean.MessageCommentBean;
import sx.map.com.message.adapter.CommentTextAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

public class MessageThumbUpActivity extends BaseActivity {

    private CommentTextAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter; loadData appends to it or clears it, and the
     * adapter sees changes only after notifyDataSetChanged.
     */
    List<MessageCommentBean> comments = new ArrayList<>();
    @BindView(R.id.rcv_comment)
    RecyclerView rcvComment;
    @BindView(R.id.ptr_comment)
    SmartRefreshLayout ptrComment;
    @BindView(R.id.empty_view)
    EmptyView emptyView;


    private int page = 1;
    private final int pageSize = 10;
    /**
     * Set by the listener before each request: true for pull-to-refresh and false for load-more;
     * the first load from initData sees false.
     */
    private boolean refreshing = false;

    private void loadData() {
        HashMap<String,String> hashMap=new HashMap<>();
        // A refresh always restarts at page 1, so after loading pages 1 to 3 a pull-down requests
        // page 1 and the next load-more asks for page 2.
        if (refreshing){
            page=1;
        }
        hashMap.put("messageType","4");
        hashMap.put("pageNum",""+page);
        // Sent as a literal 10, the same value as pageSize, which the end-of-data check below
        // compares against.
        hashMap.put("pageSize","10");
        PackOkhttpUtils.postString(this, "community/community-api/message/getMessageList", hashMap, new RSPCallback(this,false,false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // Undoes the increment made in onLoadMore, so a failed load of page 3 leaves page
                // at 2 and the next load-more asks for page 3 again; page 1 is never decremented.
                if (!refreshing && page > 1){
                    page--;
                }
            }

            @Override
            protected void onFinish() {
                ptrComment.finishLoadMore(true);
                if (refreshing){
                    ptrComment.finishRefresh();
                }
            }

            @Override
            public void onSuccess(RSPBean data) {
                if (refreshing){
                    comments.clear();
                }
                Type type = new TypeToken<List<MessageCommentBean>>(){}.getType();
                List<MessageCommentBean> mVideoTypes = new Gson().fromJson(data.getData(), type);
                comments.addAll(mVideoTypes);
                // A short page means the server has nothing more, e.g. 7 items against a pageSize
                // of 10 switches the footer to its no-more-data state.
                if(mVideoTypes.size()<pageSize){ //数据不够，不再加载
                    ptrComment.finishLoadMoreWithNoMoreData();
                }
                // commentAdapter is created in setupList, and this line needs it to exist when the
                // response arrives.
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupList(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        rcvComment.setLayoutManager(layoutManager);
        commentAdapter = new CommentTextAdapter(this,R.layout.message_item_like_me,comments);
        rcvComment.setAdapter(commentAdapter);

        ptrComment.setRefreshHeader(new ClassicsHeaderNew(this));
        ClassicsFooter classicsFooter=new ClassicsFooter(this);
        // A zero finish duration removes the footer's delay after a load completes.
        classicsFooter.setFinishDuration(0);
        ptrComment.setRefreshFooter(classicsFooter);
        ptrComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshing = false;
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_comments;
    }

    @Override
    protected void initViews() {
        setTitle("收到的赞");
        setupList();
    }

    @Override
    protected void initListener() {
        super.initListener();

    }
}
