/*
 * Shows a paged list of the members a given user follows, with follow and unfollow actions on each
 * row. The user id arrives in the launching Intent; initData reads it and sets the title count,
 * initViews wires the adapter and the load-more footer, and each onResume reloads from page one.
 * Every list request adds its results to fansList, which the adapter holds. Follow changes are
 * posted to the server, and on success the row's followState is updated in place, the list is
 * redrawn, and an EventBus message carries the member id.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.content.Context;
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

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.FansBean;
import sx.map.com.bean.FansFollowsCollectionsBean;
import sx.map.com.event.EventMessage;
import sx.map.com.fans.FansStateAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import map.com.utils.JsonUtils;
import map.com.utils.UserSession;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.ToastHelper;

public class FollowsActivity extends BaseActivity implements FansStateAdapter.StateActionListener {

    public static final String EXTRA_USER_ID = "key_user_id";
    @BindView(R.id.rec_fans)
    RecyclerView recFans;
    @BindView(R.id.srl_fans)
    SmartRefreshLayout srlFans;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    /**
     * Created in initViews; loadFollowList and updateFollowState call it without a null check, so
     * initViews must run before either.
     */
    private FansStateAdapter fansAdapter;
    /**
     * One-based page index; onLoadMore raises it before each request, onResume resets it to 1, and
     * a failed page above 1 rolls it back.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size and also used to detect the last page: a reply shorter than this ends
     * load-more.
     */
    private final int pageSize = 10;
    /**
     * The same list object is given to the adapter, so it is changed in place and never replaced;
     * adapter refreshes depend on that.
     */
    private ArrayList<FansBean> fansList = new ArrayList<>();
    private String userId;

    /**
     * Ignores the request with a toast when the row has no memberId, since the server call needs
     * it.
     */
    private void updateFollowState(String type, FansBean bean) {
        if (TextUtils.isEmpty(bean.memberId)) {
            showToastShortTime("数据异常");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        //type  1关注 2取消关注
        param.put("memberId", bean.memberId);
        PackOkhttpUtils.postString(this, "community/community-api/follow/followMember", param, new RSPCallback(this, true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // For a follow, a row whose followState is "0" becomes "1", and any other state
                // becomes "2".
                if ("1".equals(type)) {
                    //否则就是相互关注了
                    if ("0".equals(bean.followState)) {
                        bean.followState = "1";
                    } else {
                        bean.followState = "2";
                    }
                    ToastHelper.showToast(FollowsActivity.this, getString(R.string.community_follow_success));
                } else if ("2".equals(type)) {
                    bean.followState = "0";
                    ToastHelper.showToast(FollowsActivity.this, getString(R.string.community_follow_cancel));
                } else {
                    bean.followState = "0";
                    ToastHelper.showToast(FollowsActivity.this, getString(R.string.community_follow_cancel));
                }
                // The bean is a reference into fansList, so a full adapter refresh is enough to
                // redraw the changed row.
                fansAdapter.notifyDataSetChanged();
                //刷新数据
                EventBus.getDefault().post(new EventMessage<>(100021, bean.memberId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading from page one and clearing the no-more-data flag lets load-more work again
        // after an earlier short page ended it.
        pageNum = 1;
        srlFans.setNoMoreData(false);
        loadFollowList();
    }

    private void loadFollowList() {
        // Captures the page this request asked for, because pageNum can change again before the
        // reply arrives.
        final int requestPage = pageNum;
        HashMap<String, String> param = new HashMap<>();
        param.put("pageNum", "" + pageNum);
        param.put("pageSize", "" + pageSize);
        param.put("memberId", userId);
        PackOkhttpUtils.postString(this, "community/community-api/follow/queryFollowList", param, new RSPCallback(this) {
            @Override
            protected void onFinish() {
                srlFans.finishLoadMore(true);
                fansAdapter.notifyDataSetChanged();
                // Shows the empty state only when nothing at all is loaded, not when a later page
                // comes back empty.
                if (fansList.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // Rolls back only when no newer load-more has moved pageNum in the meantime.
                // Example: page 3 fails with pageNum still 3, so it goes back to 2, and the next
                // load-more asks for page 3 again.
                if (requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Only a page-one reply replaces the list; later pages are appended to it.
                if (requestPage == 1) {
                    fansList.clear();
                }
                Type type = new TypeToken<List<FansBean>>() {
                }.getType();
                ArrayList<FansBean> fansRecords = new Gson().fromJson(rspBean.getData(), type);
                if (!fansRecords.isEmpty()) {
                    fansList.addAll(fansRecords);
                }
                // With pageSize 10, a reply of 7 records marks the end, and the footer stops
                // asking for more.
                if (fansRecords.size() < pageSize) {
                    srlFans.finishLoadMoreWithNoMoreData();
                }

            }
        });
    }

    private void loadFollowsCount() {
        // A count passed by the caller is used directly and saves a server request; the server is
        // asked only when it is missing or empty.
        String followsCount = getIntent().getStringExtra("followsCount");
        if (!TextUtils.isEmpty(followsCount)) {
            setTitle(String.format("关注(%s)", followsCount));
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", userId);
        PackOkhttpUtils.postString(this, "community/community-api/my/getMyInteractionCount", param, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                FansFollowsCollectionsBean fansFollowsCollectionsBean = JsonUtils.parseObject(rspBean.getData(),
                        FansFollowsCollectionsBean.class);
                if (fansFollowsCollectionsBean != null) {
                    setTitle(String.format("关注(%s)", fansFollowsCollectionsBean.followCount));
                }
            }
        });
    }

    /**
     * The "followsCount" key must match the one read in loadFollowsCount.
     */
    public static void start(Context context, String userId, String followCount) {
        Intent starter = new Intent();
        starter.setClass(context, FollowsActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        starter.putExtra("followsCount", followCount);
        context.startActivity(starter);
    }

    @Override
    public void onUnfollow(FansBean fansBean) {
        updateFollowState("2", fansBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_follows;
    }

    @Override
    protected void initData() {
        // loadFollowsCount and loadFollowList send userId as memberId, so it is read here before
        // either runs.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        loadFollowsCount();
    }

    @Override
    protected void initViews() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recFans.setLayoutManager(layoutManager);
        fansAdapter = new FansStateAdapter(this, R.layout.item_mine_follows, fansList, this);
        recFans.setAdapter(fansAdapter);

        ClassicsFooter mClassicsFooter = new ClassicsFooter(this);
        // A finish duration of 0 hides the footer as soon as a page is done.
        mClassicsFooter.setFinishDuration(0);
        srlFans.setRefreshFooter(mClassicsFooter);
        // With pull-to-refresh disabled, only onLoadMore is expected to fire; reloading from page
        // one is left to onResume.
        srlFans.setEnableRefresh(false);
        srlFans.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadFollowList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFollowList();
            }
        });
    }

    @Override
    public void onItemClick(FansBean memberId) {
        if (TextUtils.isEmpty(memberId.memberId)) {
            showToastShortTime("数据异常");
            return;
        }
        // A tap on the viewer's own entry opens their own page instead of the public profile.
        if (memberId.memberId.equals(UserSession.getUserId(this))) {
            MyPageActivity.launch(this);
            return;
        }

        PersonalHomePageActivity.start(this, memberId.memberId);
    }

    @Override
    public void onFollow(FansBean fansBean) {
        updateFollowState("1", fansBean);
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

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
