/*
 * Lists the members who gave a thumbs-up to one community dynamic, page by page, and lets the user
 * follow or unfollow each of them. start passes the dynamic id and a count that is shown in the
 * title. initData builds the adapter over thumbsUpList and requests page 1. Pull-to-refresh resets
 * pageNum to 1 and load-more raises it; both go through loadThumbsUpList, whose callback replaces
 * or appends rows and decides whether another page may load. bindItem fills each row, and its
 * button calls followMember, which changes the row's follow state in memory once the server
 * accepts.
 */
package sx.map.com.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CommunityDianZanItemBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.Refreshable;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;
import map.com.utils.JsonUtils;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.UserSession;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;
import sx.map.com.view.toast.ToastUtils;

public class DianZanActivity extends BaseActivity {
    /**
     * Rows asked for per page; a reply shorter than this is taken as the last page and turns
     * load-more off.
     */
    private static int PAGE_SIZE = 10;

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.dian_zan_rc)
    PullableRecyclerView dian_zan_rc;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    /**
     * Holds only the rows of the latest reply and is used to judge whether another page exists;
     * thumbsUpList gathers all pages and backs the adapter.
     */
    private List<CommunityDianZanItemBean> pageList;
    private List<CommunityDianZanItemBean> thumbsUpList;

    private BaseListAdapter<CommunityDianZanItemBean> adapter;
    /**
     * One map is reused by every list request and is cleared before each fill.
     */
    private HashMap<String, String> requestParams;

    private int pageNum = 1;
    private String thumbsUpCount;

    /**
     * Keeps load-more requests from overlapping: onLoadMore sets it false before requesting and
     * onFinish sets it true. It starts false, so load-more is refused until the first request
     * finishes.
     */
    private boolean canLoadMore = false;
    private String dynamicId;


    /**
     * Posts a follow when type is "1" and an unfollow otherwise (bindItem sends "2"), then updates
     * the item in memory instead of reloading the list. For example, following someone whose state
     * is "0" gives "1", following from any other state gives "2", and unfollowing always gives
     * "0".
     */
    private void followMember(final Context mContext, final String type, final CommunityDianZanItemBean item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("memberId", item.getMemberId());
        PackOkhttpUtils.postString(mContext, "community/community-api/follow/followMember", params, new RSPCallback(mContext, false, true) {
            @Override
            public void onSuccess(RSPBean bean) {
                if ("1".equals(type)) {
                    if ("0".equals(item.getFollowState())) {
                        item.setFollowState("1");
                    } else {
                        item.setFollowState("2");
                    }
                    ToastUtils.showToast(DianZanActivity.this, getString(R.string.community_follow_success));
                } else {
                    item.setFollowState("0");
                    ToastUtils.showToast(DianZanActivity.this, getString(R.string.community_follow_cancel));
                }
                // Rebinds all rows so the changed follow label appears.
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Requests page pageNum for dynamicId, and the caller sets pageNum first: 1 to refresh, one
     * higher to load more. The callback's onSuccess stores the rows and onFail reports the error.
     * onFinish re-enables load-more, ends the pull gesture through refreshable, redraws and
     * toggles the empty view.
     */
    private void loadThumbsUpList(final Refreshable refreshable) {
        requestParams.clear();
        requestParams.put("pageNum", pageNum + "");
        requestParams.put("pageSize", PAGE_SIZE + "");
        requestParams.put("dynamicId", dynamicId);
        PackOkhttpUtils.postString(this, "community/community-api/discussRecord/queryThumbsupList", requestParams, new RSPCallback(this, false, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // A failed page is requested again on the next load more.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (no_data_view == null) {
                    return;
                }
                // An empty code on the failure bean is shown as a network error with its message;
                // any other code shows the generic empty-list picture and tip.
                if (TextUtils.isEmpty(rspBean.getCode())) {
                    no_data_view.setNoData(R.mipmap.empty_net_error, rspBean.getText());
                } else {
                    no_data_view.setNoData(R.mipmap.practice_empty_bg_new, getString(R.string.my_work_order_no_data_tips));
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                canLoadMore = true;
                // With PAGE_SIZE 10, a reply of 10 rows keeps load-more on and a reply of 7 turns
                // it off; while pageList is still null, load-more is also off.
                if (pull_layout != null && pageList != null) {
                    if (pageList.size() < PAGE_SIZE) {
                        pull_layout.setCanLoadmore(false);
                    } else {
                        pull_layout.setCanLoadmore(true);
                    }
                } else if (pull_layout != null) {
                    pull_layout.setCanLoadmore(false);
                }
                if (refreshable != null) {
                    refreshable.refresh();
                }
                adapter.notifyDataSetChanged();//刷新界面
                if (no_data_view != null) {
                    // The empty view follows the accumulated list, so a short or empty later page
                    // never hides rows already shown.
                    no_data_view.setVisibility(thumbsUpList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // Page 1 replaces the earlier rows, so a refresh does not duplicate them; later
                // pages are appended.
                if (pageNum == 1) {
                    thumbsUpList.clear();
                }
                pageList = JsonUtils.parseArray(bean.getData(), CommunityDianZanItemBean.class);
                thumbsUpList.addAll(pageList);
            }
        });
    }


    /**
     * Fills one row with the avatar, the nickname and a follow button whose text and colour follow
     * the item's follow state; clicks on the avatar and the button are both debounced.
     */
    private void bindItem(CommonViewHolder holder, final CommunityDianZanItemBean item) {
        ImageView photo_ico = (CircleImageView) holder.findView(R.id.photo_ico);
        ImageLoader.loadPlaceholderOnly(DianZanActivity.this, item.getIconUrl(),
                photo_ico, R.mipmap.default_avatar);

        photo_ico.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // 跳转到用户详情页面
                if (item.getMemberId().equals(UserSession.getUserId(DianZanActivity.this))) {
                    MyPageActivity.launch(DianZanActivity.this);
                } else {
                    PersonalHomePageActivity.start(DianZanActivity.this, item.getMemberId());
                }
            }
        });

        holder.setText(R.id.name_tv, item.getGenseeNickname());

        // 关注状态
        final String followState = item.getFollowState();
        TextView textView = (TextView) holder.findView(R.id.follow_tv);

        // 判断是否是自己
        boolean isSelfFollow = UserSession.getUserId(this).equals(item.getMemberId());
        if (isSelfFollow) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        // The state string is first mapped to an action number. An unknown state maps to -1 and an
        // empty one skips this block, and in both cases this method leaves the button's text and
        // colour unchanged.
        if (!TextUtils.isEmpty(followState)) {
            int action = 0;
            switch (followState) {
                case "0":// 未关注
                    action = 0;
                    break;
                case "1":// 已关注
                    action = 1;
                    break;
                case "2":// 互相关注
                    action = 2;
                    break;
                default:
                    action = -1;
                    break;
            }
            switch (action) {
                case 0:
                    textView.setText(getResources().getString(R.string.community_item_follow_un));
                    textView.setTextColor(Color.BLACK);
                    ShapeBackgroundUtils.setSolidRoundedBackground(textView, ContextCompat.getColor(this, R.color.yellow), DensityUtils.dp2px(this, 2.0F));
                    break;
                case 1:
                    textView.setBackground(null);
                    textView.setText("取消关注");
                    textView.setTextColor(getResources().getColor(R.color.color_8e8e93));
                    break;
                case 2:
                    textView.setBackground(null);
                    textView.setText(getResources().getString(R.string.community_item_follow_each));
                    textView.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }

        textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Uses the state captured at bind time: "0" sends a follow, and any other value,
                // null included, sends type "2".
                if ("0".equals(followState)) {
                    followMember(DianZanActivity.this, "1", item);
                } else {
                    followMember(DianZanActivity.this, "2", item);
                }
            }
        });
    }


    /**
     * Opens the screen; thumbsUpCount is used only for the title, and the list itself comes from
     * the server.
     */
    public static void start(Context context, String dynamicId, String thumbsUpCount) {
        Intent intent = new Intent();
        intent.setClass(context, DianZanActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("thumbsUpCount", thumbsUpCount);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        requestParams = new HashMap<>();
        dynamicId = getIntent().getStringExtra("dynamicId");
        thumbsUpCount = getIntent().getStringExtra("thumbsUpCount");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        findViewById(R.id.iv_toolbar_back)
                .setOnClickListener(view -> onBackPressed());

        // The count is shown exactly as passed; for example, "5" gives 赞（5）.
        tvTitle.setText("赞（" + thumbsUpCount + "）");

        dian_zan_rc.setLayoutManager(new LinearLayoutManager(DianZanActivity.this));

        // The list must exist before the adapter wraps it and before the first request, whose
        // callback adds to it.
        thumbsUpList = new ArrayList<>();
        adapter = new BaseListAdapter<CommunityDianZanItemBean>(DianZanActivity.this,
                R.layout.community_dian_zan_item_layout, thumbsUpList) {
            @Override
            public void convert(CommonViewHolder holder, final CommunityDianZanItemBean item) {
                DianZanActivity.this.bindItem(holder, item);
            }
        };
        dian_zan_rc.setAdapter(adapter);
        loadThumbsUpList(null);
        // Sets the default empty-state picture and text; onFail replaces them when a request
        // fails.
        no_data_view.setNoData(R.mipmap.ic_no_follow, "暂无点赞");
    }

    @Override
    protected void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Going back to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                pageNum = 1;
                loadThumbsUpList(new Refreshable() {
                    @Override
                    public void refresh() {
                        if (pull_layout != null) {
                            pull_layout.refreshFinish(0);
                        }
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // If a load is still pending, no new request is sent and the gesture is ended.
                if (!canLoadMore) {
                    pull_layout.loadMoreFinish(0);
                    return;
                }
                // The page number is raised before the request, and onFail lowers it again so that
                // the same page is asked for next time.
                pageNum++;
                canLoadMore = false;
                loadThumbsUpList(new Refreshable() {
                    @Override
                    public void refresh() {
                        if (pull_layout != null) {
                            pull_layout.loadMoreFinish(0);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_dianzan_layout;
    }
}
