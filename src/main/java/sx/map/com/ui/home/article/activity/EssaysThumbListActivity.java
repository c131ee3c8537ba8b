/*
 * Shows a paged list of the members who liked an article, keyed by the "articleId" intent extra.
 * initData reads that id and requests the current page, and initViews shows listItems through
 * FollowListAdapter and has the footer's load-more request further pages. Each successful response
 * clears the list when it is page 1, appends the page, sets the title from the total once, and
 * stops further loading when a page comes back shorter than pageSize. Adapter callbacks either
 * open a member's page or post a follow or unfollow request, then update that item's followState
 * in place.
 */
package sx.map.com.ui.home.article.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.EssaysThumbListBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.home.article.adapter.FollowListAdapter;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import map.com.utils.DensityUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.LineItemDecoration;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.toast.ToastUtils;

/**
 * Title: 点赞列表
 * <p>
 * Description: 来自文章 点赞列表
 */
public class EssaysThumbListActivity extends BaseActivity implements FollowListAdapter.OnFollowListener {

    @BindView(R.id.rec_fans)
    RecyclerView recFans;
    @BindView(R.id.srl_fans)
    SmartRefreshLayout srlFans;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;

    /**
     * One-based number of the page to request; onLoadMore advances it only when pageLoaded is
     * true.
     */
    private int pageNum = 1;
    private final int pageSize = 15;
    private String articleId;
    /**
     * The adapter is built on this same list, so every change to it is followed by a notify call
     * on adapter.
     */
    private List<EssaysThumbListBean.ListBean> listItems = new ArrayList<>();
    private FollowListAdapter adapter;
    /**
     * Set after the first successful non-empty response, so the title shows that response's total
     * and later pages do not change it.
     */
    private boolean titleSet = false;
    /**
     * True once the request for the current pageNum has succeeded.
     */
    private boolean pageLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.essays_thumb_up_list_activity;
    }

    @Override
    protected void initData() {
        articleId = getIntent().getStringExtra("articleId");
        loadThumbsUpList();
    }

    @Override
    protected void initViews() {
        recFans.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false));
        adapter = new FollowListAdapter(this, R.layout.item_essays_thumb_up, listItems, this);
        recFans.addItemDecoration(new LineItemDecoration(this,
                1, DensityUtils.dp2px(this, 1.0F),
                ContextCompat.getColor(this, R.color.color_line)));
        recFans.setAdapter(adapter);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setFinishDuration(0);
        srlFans.setRefreshFooter(classicsFooter);
        // With pull-down refresh turned off here, requests after the first come from the footer's
        // onLoadMore.
        srlFans.setEnableRefresh(false);
        srlFans.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadThumbsUpList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented only after the current page loaded, so a failed page is asked for
                // again.
                if (pageLoaded) {
                    pageNum++;
                }
                // Example: page 2 fails, so pageLoaded stays false and the next load-more asks for
                // page 2 again; if it succeeds, the next one asks for page 3.
                pageLoaded = false;
                loadThumbsUpList();
            }
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> visibleViews = new ArrayList<>();
        visibleViews.add(srlFans);
        return visibleViews;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }


    private void loadThumbsUpList() {
        HashMap<String, String> params = new HashMap<>();
        // Page values are sent as strings, for example pageNum "3" and pageSize "15".
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("articleId", articleId);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/getThumbsUpList", params, new RSPCallback(this) {
            @Override
            protected void onFinish() {
                // Ends the footer's load-more state for this request.
                srlFans.finishLoadMore(true);
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Set before parsing, so the next load-more moves on even if this page turns out
                // empty.
                pageLoaded = true;
                if (pageNum == 1) {
                    // Page 1 replaces whatever rows were shown.
                    listItems.clear();
                }
                EssaysThumbListBean thumbList = new Gson().fromJson(rspBean.getData(), EssaysThumbListBean.class);
                // The empty view is shown only for a missing body or an empty first page; an empty
                // later page falls through, adds nothing, and since 0 is less than 15 it ends
                // loading.
                if (thumbList == null || (thumbList.list.isEmpty() && pageNum == 1)) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    return;
                }
                if (!titleSet) {
                    EssaysThumbListActivity.this.setTitle("赞 (" + thumbList.total + ")");
                    titleSet = true;
                }
                int start = listItems.size();
                listItems.addAll(thumbList.list);
                // Example: 40 likes at 15 per page arrive as 15, 15 and 10; the 10-row page is the
                // one that stops further loading.
                if (thumbList.list.size() < pageSize) {
                    srlFans.finishLoadMoreWithNoMoreData();
                }
                // start is taken before addAll so the range covers just the new rows, e.g. 10 rows
                // inserted at position 30.
                adapter.notifyItemRangeInserted(start, thumbList.list.size());
            }
        });
    }

    @Override
    public void onFollow(EssaysThumbListBean.ListBean item) {
        // "1" is the follow type passed to followMember.
        followMember("1", item);
    }

    @Override
    public void onUnfollow(EssaysThumbListBean.ListBean item) {
        // "2" is the unfollow type passed to followMember.
        followMember("2", item);
    }

    @Override
    public void onItemClick(EssaysThumbListBean.ListBean item) {
        if (TextUtils.isEmpty(item.memberId)) {
            showToastShortTime("数据异常");
            return;
        }
        // Tapping one's own entry opens one's own page instead of a member page.
        if (item.memberId.equals(SessionManager.getUserId(this))) {
            MyPageActivity.launch(this);
            return;
        }
        PersonalHomePageActivity.start(this, item.memberId);
    }

    /**
     * 关注会员
     *
     * @param type1 1-关注 2-取消
     * @param item
     */
    private void followMember(String type1, EssaysThumbListBean.ListBean item) {
        // A blank member id sends no request and only shows a toast.
        if (TextUtils.isEmpty(item.memberId)) {
            showToastShortTime("数据异常");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type1);
        params.put("memberId", item.memberId);
        PackOkhttpUtils.postString(this, "community/community-api/follow/followMember", params, new RSPCallback(this, true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                if ("1".equals(type1)) {
                    // After a follow succeeds, a followState of "0" becomes "1" and any other
                    // prior value becomes "2".
                    if ("0".equals(item.followState)) {
                        item.followState = "1";
                    } else {
                        item.followState = "2";
                    }
                    ToastUtils.showToast(EssaysThumbListActivity.this, getString(R.string.community_follow_success));
                } else {
                    // Unfollow always resets the state to "0".
                    item.followState = "0";
                    ToastUtils.showToast(EssaysThumbListActivity.this, getString(R.string.community_follow_cancel));
                }
                // The whole list is redrawn because the item's position is not tracked here.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
