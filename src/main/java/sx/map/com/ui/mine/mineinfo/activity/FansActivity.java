/*
 * Shows the paged list of fans of the member whose id arrives in EXTRA_USER_ID, and lets each row
 * change its follow state. initViews wires the list, the adapter over the shared fansList and a
 * load-more-only footer, then sets the title count. onResume resets to page 1 and calls loadFans,
 * which fetches pageNum. Page 1 replaces the list and later pages append to it. The adapter's
 * onFollow and onUnfollow callbacks go through changeFollowState, which posts a type code and
 * updates the row locally when the server succeeds.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.FansBean;
import sx.map.com.bean.FansFollowsCollectionsBean;
import sx.map.com.fans.FansAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import map.com.utils.JsonUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.toast.ToastUtils;

public class FansActivity extends BaseActivity implements FansAdapter.FansActionListener {

    @BindView(R.id.rec_fans)
    RecyclerView recFans;
    @BindView(R.id.srl_fans)
    SmartRefreshLayout srlFans;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;


    /**
     * 1-based number of the page to request. Load-more increments it, onResume resets it, and a
     * failed later page rolls it back.
     */
    private int pageNum = 1;
    /**
     * A response with fewer rows than this marks the end of the list.
     */
    private final int pageSize = 10;
    /**
     * The same list object is handed to FansAdapter, so loadFans changes it in place and then only
     * notifies the adapter.
     */
    private ArrayList<FansBean> fansList = new ArrayList<>();
    private FansAdapter adapter;
    public static final String EXTRA_USER_ID = "key_user_id";
    private String userId;

    /**
     * Rejects a row with no memberId, then posts type and memberId. On success with type "1",
     * followState "0" becomes "1" and any other value becomes "2". Any other type sets it to "0".
     * For example, a row in state "1" that receives type "1" ends in state "2".
     */
    private void changeFollowState(final String type, final FansBean fans) {
        if (TextUtils.isEmpty(fans.memberId)) {
            showToastShortTime("数据异常");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("memberId", fans.memberId);
        PackOkhttpUtils.postString(this, "community/community-api/follow/followMember", map, new RSPCallback(this,true) {
            @Override
            protected void onFail(RSPBean jo) {
                super.onFail(jo);
            }

            @Override
            public void onSuccess(RSPBean jo) {
                if ("1".equals(type)) {
                    if ("0".equals(fans.followState)) {
                        fans.followState = "1";
                    } else {
                        fans.followState = "2";
                    }
                    ToastUtils.showToast(FansActivity.this, getString(R.string.community_follow_success));
                } else {
                    fans.followState = "0";
                    ToastUtils.showToast(FansActivity.this, getString(R.string.community_follow_cancel));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadFans() {
        // The requested page is captured because pageNum can move before the reply arrives.
        // Example: a load-more for page 3 fails while pageNum is still 3, so it drops to 2 and the
        // next load-more asks for 3 again. If onResume has already reset pageNum to 1, it is left
        // alone.
        final int requestPage = pageNum;
        // The member id is read from the Intent on every call, which also keeps the userId field
        // current.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("memberId", userId);
        PackOkhttpUtils.postString(this, "community/community-api/follow/queryFansList", map, new RSPCallback(this) {
            @Override
            protected void onFinish() {
                // Closes the footer's loading state, redraws the rows and shows the empty view
                // whenever no fans are held.
                srlFans.finishLoadMore(true);
                adapter.notifyDataSetChanged();
                if (fansList.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                }
            }

            @Override
            protected void onFail(RSPBean jo) {
                super.onFail(jo);
                if (requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(RSPBean jo) {
                // Clearing on page 1 makes the reload from onResume replace the rows instead of
                // appending duplicates.
                if (requestPage == 1) {
                    fansList.clear();
                }
                Type type = new TypeToken<List<FansBean>>() {
                }.getType();
                List<FansBean> list = new Gson().fromJson(jo.getData(), type);
                // An empty page, as the third with exactly 20 fans, also ends load-more.
                if (!list.isEmpty()) {
                    fansList.addAll(list);
                }
                // With 23 fans, pages 1 and 2 return 10 rows each and page 3 returns 3. Since 3 <
                // 10, load-more is switched off.
                if (list.size() < pageSize) {
                    srlFans.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * fansCount is optional. When it is empty, loadFansCount fetches the number from the server.
     */
    public static void start(Context context, String userId, String fansCount) {
        Intent intent = new Intent();
        intent.setClass(context, FansActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra("fansCount", fansCount);
        context.startActivity(intent);
    }

    @Override
    public void onFollow(FansBean fans) {
        changeFollowState("2", fans);
    }

    @Override
    protected void initViews() {
        setTitle("粉丝");
        recFans.setLayoutManager(new LinearLayoutManager(FansActivity.this, RecyclerView.VERTICAL, false));
        adapter = new FansAdapter(FansActivity.this, R.layout.item_mine_follows, fansList, this);
        recFans.setAdapter(adapter);
        ClassicsFooter footer = new ClassicsFooter(FansActivity.this);
        // With a zero finish duration the footer hides as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        srlFans.setRefreshFooter(footer);
        // Pull-to-refresh is off, so only load-more gestures reach this listener. Page 1 comes
        // from onResume.
        srlFans.setEnableRefresh(false);
        srlFans.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loadFans so the request asks for the next page; loadFans
                // rolls it back if that page fails.
                pageNum++;
                loadFans();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFans();
            }
        });

        loadFansCount();
    }

    @Override
    public void onItemClick(FansBean fans) {
        if (TextUtils.isEmpty(fans.memberId)) {
            showToastShortTime("数据异常");
            return;
        }
        // A tap on the user's own entry opens their own page instead of the public profile.
        if (fans.memberId.equals(SessionManager.getUserId(this))) {
            MyPageActivity.launch(this);
            return;
        }
        PersonalHomePageActivity.start(this, fans.memberId);
    }

    @Override
    public void onUnfollow(FansBean fans) {
        changeFollowState("1", fans);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also re-enables load-more after an earlier short page ended it. initViews does not call
        // loadFans, so the first page is fetched here.
        pageNum = 1;
        srlFans.setNoMoreData(false);
        loadFans();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_fans;
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> visibleViews = new ArrayList<>();
        visibleViews.add(srlFans);
        return visibleViews;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    /**
     * Uses the count from the Intent when present. Otherwise it asks getMyInteractionCount for the
     * member, and the title stays "粉丝" until a parsed reply arrives; a reply that parses to null
     * leaves it unchanged.
     */
    private void loadFansCount() {
        String fansCount = getIntent().getStringExtra("fansCount");
        if (!TextUtils.isEmpty(fansCount)) {
            setTitle(String.format("粉丝(%s)", fansCount));
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("memberId", getIntent().getStringExtra(EXTRA_USER_ID));
            PackOkhttpUtils.postString(this, "community/community-api/my/getMyInteractionCount", map, new RSPCallback(this) {
                @Override
                public void onSuccess(RSPBean jo) {
                    FansFollowsCollectionsBean followCollectionsBean = JsonUtils.parseObject(jo.getData(), FansFollowsCollectionsBean.class);
                    if (followCollectionsBean != null) {
                        setTitle(String.format("粉丝(%s)", followCollectionsBean.fansCount));
                    }
                }
            });
        }
    }


}
