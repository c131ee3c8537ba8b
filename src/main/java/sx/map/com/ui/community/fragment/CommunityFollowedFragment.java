/*
 * Shows a paged list of posts in a pull-to-refresh RecyclerView and keeps it in step with like,
 * share, follow and delete changes. initView binds the adapter to the shared dataList and fetches
 * page 1. The pull handlers set pageNum and the isRefreshing or isLoadingMore flag before calling
 * loadFollowedList, whose callback fills dataList and then closes the matching refresh state. Row
 * actions post to the server and, on success, broadcast an EventMessage on the default EventBus.
 * The three subscriber methods receive those messages, including the ones this fragment posts, and
 * patch or remove entries in dataList before redrawing.
 */
package sx.map.com.ui.community.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.FollowBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.WeChatShareCallback;
import sx.map.com.listener.OnViewClickListener;
import sx.map.com.adapter.community.dynamic.CommunityKindAdapter;
import sx.map.com.utils.DateUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.UserUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.ShareUrlDialog;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.net.ResultCode;

/**
 * Acts as the adapter's CommunityKindListener, so row taps in the list call back into the
 * on...Click methods below.
 */
@Registered
public class CommunityFollowedFragment extends BaseFragment implements CommunityKindAdapter.CommunityKindListener {
    @BindView(R.id.rv_kind)
    RecyclerView rv_kind;
    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;
    /**
     * Set just before a refresh request so onFinish knows to close the header, and cleared there
     * once it has been closed.
     */
    private boolean isRefreshing;
    /**
     * Set just before a load-more request so onFinish knows to close the footer; cleared either
     * there or when paging is ended for good.
     */
    private boolean isLoadingMore;
    /**
     * 1-based page sent to the server; reset to 1 on refresh, incremented on load-more and stepped
     * back again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page, and also the threshold below which a response counts as the last
     * page.
     */
    private static int pageSize = 10;
    /**
     * One list instance shared with the adapter; the code here only clears, fills or removes from
     * it and never reassigns it, so the adapter always sees the current rows.
     */
    private List<CommunityKindItemBean> dataList = new ArrayList<>();
    private CommunityKindAdapter adapter;
    private String dynamicListUrl = "community/community-api/dynamic/queryDynamicList";
    public final static String KEY_HTTP_TYPE = "httptype";
    public final static String KEY_MEMBER_ID = "memberId";
    private ShareUrlDialog shareDialog;
    /**
     * The row whose share dialog was opened last; the share callback and shareDynamic both read it
     * once a share completes.
     */
    private CommunityKindItemBean selectedDynamic;
    public static String TAG = CommunityFollowedFragment.class.getSimpleName();
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    /**
     * Added to ShareManager in initView and removed in onDestroy with this same instance.
     */
    WeChatShareCallback shareCallback;
    /**
     * Sent as the memberId parameter of every list query.
     */
    private String memberId;

    @Override
    public int getLayoutId() {
        return R.layout.feeds_fragment_community_kind_layout;
    }


    @Override
    public void initView() {


        rv_kind.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds dataList itself, so later changes only need notifyDataSetChanged.
        adapter = new CommunityKindAdapter(dataList, getActivity(), this);
        rv_kind.setAdapter(adapter);
        no_data_view.setNoData(R.mipmap.practice_empty_bg_new,"暂无动态！");


        // pageNum is still 1 here, so the response replaces dataList rather than appending to it.
        loadFollowedList();


        // A successful share reports selectedDynamic to the server through shareDynamic, which
        // then raises its share count locally.
        shareCallback = new WeChatShareCallback() {
            @Override
            public void onSuccess(String code) {
                // No row has been chosen through onShareClick, so there is no post to report.
                if (selectedDynamic == null) {
                    return;
                }
                shareDynamic(selectedDynamic.getDynamicId(), getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(getActivity(), "分享失败");
            }

            @Override
            public void onCancel() {
            }
        };
        // onDestroy removes this callback with the same instance, so the two calls must stay
        // matching.
        ShareManager.getInstance().addShareCallback(getActivity(), shareCallback);
    }

    @Override
    public void initRefreshLayout() {
        pull_layout.setRefreshHeader(new ClassicsHeaderNew(getActivity()));

        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        // A zero finish duration closes the footer as soon as each page load is marked finished.
        classicsFooter.setFinishDuration(0);
        pull_layout.setRefreshFooter(classicsFooter);
        pull_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The flag and page are set before the request because the shared callback reads
                // them to tell a refresh from a load-more.
                isRefreshing = true;
                pageNum = 1;
                loadFollowedList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                // Advanced before the request; onFail steps it back if this page fails.
                pageNum++;
                loadFollowedList();
            }
        });

        no_data_view.getCommon_do_tv().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current pageNum, which onFail has already stepped back when a later
                // page failed.
                loadFollowedList();
            }
        });

    }


    /**
     * Posts the query for page pageNum and merges the result into dataList: page 1 replaces the
     * list, later pages are appended, and onFinish then redraws and closes the header or footer.
     */
    private void loadFollowedList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("labelType", "1");
        params.put("memberId", memberId);

        PackOkhttpUtils.postString(getActivity(), "community/community-api/dynamic/queryMyFollowedDynamic", params, new RSPCallback(getActivity(), false,false) {
            // Set only in onSuccess, so it keeps its false default for this callback instance when
            // the request fails.
            private boolean lastPageShort;

            @Override
            public void onSuccess(RSPBean RspBean) {
                // Assumed short until a parsed list shows otherwise, so an empty, "null" or
                // unparsable body ends paging.
                lastPageShort = true;


                // A page-1 response replaces whatever was shown, including stale rows from before
                // a refresh.
                if (pageNum == 1) {
                    dataList.clear();
                }
                // The body is skipped both when it is empty and when it is the literal text
                // "null".
                if (!"null".equals(RspBean.getData()) && !TextUtils.isEmpty(RspBean.getData())) {
                    List<CommunityKindItemBean> tempList = JsonUtils.parseList(RspBean.getData(), CommunityKindItemBean.class);
                    if (tempList != null) {
                        // For example 10 rows with pageSize 10 gives false and paging stays open,
                        // while 7 rows gives true.
                        lastPageShort = tempList.size() < pageSize;
                        for (CommunityKindItemBean communityKindItemBean : tempList) {
                            try {
                                // Each row gets a display time built from the server's current
                                // date and its creation date; if either fails to parse, the raw
                                // creation date is shown instead.
                                communityKindItemBean.setTimeShow(DateUtils.getTimeShow(communityKindItemBean.getCurrentDate(), communityKindItemBean.getCreateDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                communityKindItemBean.setTimeShow(communityKindItemBean.getCreateDate());
                            }
                        }
                        dataList.addAll(tempList);
                    }
                }
            }

            @Override
            protected void onFinish() {
                adapter.notifyDataSetChanged();
                // This compares the whole list size and the last page size with pageSize. When
                // either is below 10, load-more is closed for good and isLoadingMore is cleared,
                // so the finishLoadMore below is skipped.
                if (dataList != null && (dataList.size() < pageSize || lastPageShort)) {
                    pull_layout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    isLoadingMore = false;
                }
                // Header and footer are closed separately because each flag was set by its own
                // pull handler.
                if (isRefreshing) {
                    pull_layout.finishRefresh();
                    isRefreshing = false;
                }
                if (isLoadingMore) {
                    pull_layout.finishLoadMore();
                    isLoadingMore = false;
                }
                // The empty view shows only when no rows are left after this response.
                no_data_view.setVisibility(dataList == null || dataList.size() == 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // A failure on page 1 empties the list; a later page keeps the loaded items and
                // steps pageNum back. An empty response code gets the maintenance
                // message and a retry button; any other code gets the plain empty message.
                if (pageNum > 1) {
                    // Returns to the last page that loaded, so the next load-more or retry asks
                    // for the failed page again.
                    pageNum--;
                } else {
                    dataList.clear();
                }
                // The getActivity check keeps the maintenance message and retry button from being
                // set while the fragment has no activity.
                if (TextUtils.isEmpty(rspBean.getCode()) && getActivity() != null) {
                    no_data_view.setNoData(R.mipmap.img_no_net,"社区维护中，精彩内容稍后呈现~");
                    no_data_view.setDoButton("重新加载", 5);
                }else {
                    no_data_view.setNoData(R.mipmap.practice_empty_bg_new,"暂无动态！");
                }
            }
        });
    }

    /**
     * 关注点赞后更新数据
     */
    private void updateDynamicStatus(CommunityKindItemBean updateData) {
        if (dataList.size() == 0) {
            return;
        }
        // Every row with the matching dynamicId is updated, so duplicate copies of one post all
        // get the same follow, like and share values; each stored row is expected to carry a
        // non-null id.
        for (CommunityKindItemBean communityKindItemBean : dataList) {
            if (communityKindItemBean.getDynamicId().equals(updateData.getDynamicId())) {
                communityKindItemBean.setFollowState(updateData.getFollowState());
                communityKindItemBean.setHaveThumbsup(updateData.getHaveThumbsup());
                communityKindItemBean.setThumbsUpCount(updateData.getThumbsUpCount());
                communityKindItemBean.setShareCount(updateData.getShareCount());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeDynamic(CommunityKindItemBean updateData) {
        if (dataList.size() == 0) {
            return;
        }
        // Removal goes through the iterator so deleting during the loop does not throw
        // ConcurrentModificationException; every matching row is removed.
        Iterator<CommunityKindItemBean> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDynamicId().equals(updateData.getDynamicId())) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCommentClick(CommunityKindItemBean item) {
        CommunityDetailActivity.start(getActivity(), item.getDynamicId(), 0);
    }

    @Override
    public void onShareClick(CommunityKindItemBean item) {
        shareDialog = ShareUrlDialog.newInstance(item.getDynamicContentUrl(), item.getDynamicContent(), "颜值爆表却又勤奋上进的人，都在这里。", item.getIconUrl(), "", null);
        shareDialog.showIfNotVisible(getActivity().getSupportFragmentManager());
        // Remembered so the share callback knows which post to report when the share finishes.
        selectedDynamic = item;
    }

    /**
     * Reports a completed share to the server. On success each matching row's share count goes up
     * by one and the row is broadcast as 100003, which updateDynamicStatus applies. A post the
     * server reports as deleted is broadcast as 100005 so removeDynamic drops it.
     */
    private void shareDynamic(String dynamicID, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("dynamicId", dynamicID);
        params.put("memberId", selectedDynamic.getMemberId());

        PackOkhttpUtils.postString(context, "community/community-api/discussRecord/handleDynamic", params, new RSPCallback(context, false,true) {
            @Override
            public void onSuccess(RSPBean RspBean) {
                for (CommunityKindItemBean communityKindItemBean : dataList) {
                    if (communityKindItemBean.getDynamicId().equals(selectedDynamic.getDynamicId())) {
                        try {
                            // For example a share count of "4" becomes "5"; a count that is not a
                            // number shows an error toast, and the row is still broadcast with its
                            // old count.
                            communityKindItemBean.setShareCount((Integer.parseInt(communityKindItemBean.getShareCount()) + 1) + "");
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "后台数据异常！");
                        }
                        EventBus.getDefault().post(new EventMessage<>(100003, communityKindItemBean));
                    }
                }
            }

            @Override
            protected void onFail(RSPBean RspBean) {
                // Only the id is filled in because removeDynamic compares nothing else.
                if (RspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    CommunityKindItemBean communityKindItemBean = new CommunityKindItemBean();
                    communityKindItemBean.setDynamicId(dynamicID);
                    EventBus.getDefault().post(new EventMessage<>(100005, communityKindItemBean));

                }
            }

        });

    }

    @Override
    public void onReportClick(CommunityKindItemBean item) {

    }

    @Override
    public void onThumbsUpClick(CommunityKindItemBean item) {
        // A row already liked ("1") gets a cancel request; any other value, including null, gets a
        // like.
        if ("1".equals(item.getHaveThumbsup())) {
            toggleThumbsUp(item.getDynamicId(), getActivity(), false, item);
        } else {
            toggleThumbsUp(item.getDynamicId(), getActivity(), true, item);
        }
    }

    /**
     * Posts a like or a cancel and, on success, flips haveThumbsup, moves the count by one and
     * broadcasts the row as 100003. The row object is changed in place, so this list already holds
     * the new values before the event redraws it. For example a count of "5" becomes "6" after a
     * like and "4" after a cancel.
     */
    private void toggleThumbsUp(String dynamicID, Context context, boolean isThumbsUp, CommunityKindItemBean
            communityKindItemBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("dynamicId", dynamicID);
        params.put("memberId", communityKindItemBean.getMemberId());

        PackOkhttpUtils.postString(context, isThumbsUp ? "community/community-api/discussRecord/handleDynamic" : "community/community-api/discussRecord/cancelDynamic", params, new RSPCallback(context, true,true) {
            @Override
            public void onSuccess(RSPBean RspBean) {
                if (isThumbsUp) {
                    communityKindItemBean.setHaveThumbsup("1");
                    try {
                        int currentCount = Integer.valueOf(communityKindItemBean.getThumbsUpCount()) + 1;
                        communityKindItemBean.setThumbsUpCount(currentCount + "");
                        ToastUtils.show(context, context.getResources().getString(R.string.community_dianzan_success));
                    } catch (Exception e) {
                        ToastUtils.show(context, "后台数据错误");
                    }

                } else {
                    communityKindItemBean.setHaveThumbsup("0");
                    try {
                        int currentCount = Integer.valueOf(communityKindItemBean.getThumbsUpCount()) - 1;
                        communityKindItemBean.setThumbsUpCount(currentCount + "");
                        ToastUtils.show(context, context.getResources().getString(R.string.community_dianzan_cancel));
                    } catch (Exception e) {
                        ToastUtils.show(context, "后台数据错误");
                    }
                }
                // Sent even when the count failed to parse, carrying the flipped like state.
                EventBus.getDefault().post(new EventMessage<>(100003, communityKindItemBean));
            }

            @Override
            protected void onFail(RSPBean RspBean) {
                // A deleted post is broadcast with only its id so removeDynamic drops it from
                // every list.
                if (RspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    CommunityKindItemBean communityKindItemBean = new CommunityKindItemBean();
                    communityKindItemBean.setDynamicId(dynamicID);
                    EventBus.getDefault().post(new EventMessage<>(100005, communityKindItemBean));

                }
            }
        });
    }

    @Override
    public void onItemClick(CommunityKindItemBean communityKindItemBean) {
        CommunityDetailActivity.start(getActivity(), communityKindItemBean.getDynamicId(), 0);
    }

    @Override
    public void onAvatarClick(CommunityKindItemBean communityKindItemBean) {
        // The user's own avatar opens their own page instead of a profile page.
        if (communityKindItemBean.getMemberId().equals(UserUtils.getMemberId(getActivity()))) {
            MyPageActivity.launch(getActivity());
        } else {
            PersonalHomePageActivity.start(getActivity(), communityKindItemBean.getMemberId());
        }

    }

    @Override
    public void onFollowClick(CommunityKindItemBean communityKindItemBean) {
        // State "0" sends type "1"; any other state sends type "2".
        if ("0".equals(communityKindItemBean.getFollowState())) {
            changeFollowState(getActivity(), "1", communityKindItemBean);
        } else {
            changeFollowState(getActivity(), "2", communityKindItemBean);
        }
    }

    /**
     * Posts a follow or unfollow for the row's author. On success type "1" moves state "0" to "1"
     * and any other state to "2", while type "2" resets it to "0". The new state goes out as event
     * 100002 in a FollowBean so every row by that author is updated.
     */
    private void changeFollowState(Context context, String type, CommunityKindItemBean communityKindItemBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("memberId", communityKindItemBean.getMemberId());
        PackOkhttpUtils.postString(context, "community/community-api/follow/followMember", params, new RSPCallback(context, true,true) {
            @Override
            public void onSuccess(RSPBean RspBean) {
                if ("1".equals(type)) {
                    if ("0".equals(communityKindItemBean.getFollowState())) {
                        communityKindItemBean.setFollowState("1");
                    } else {
                        communityKindItemBean.setFollowState("2");
                    }
                    ToastUtils.show(context, context.getResources().getString(R.string.community_follow_success));
                } else {
                    communityKindItemBean.setFollowState("0");
                    ToastUtils.show(context, context.getResources().getString(R.string.community_follow_cancel));
                }
                FollowBean followBean = new FollowBean();
                followBean.setMemberId(communityKindItemBean.getMemberId());
                followBean.setFollowStatus(communityKindItemBean.getFollowState());
                EventBus.getDefault().post(new EventMessage<>(100002, followBean));
            }
        });
    }


    /**
     * 更新动态的关注状态
     */
    public void updateFollowState(FollowBean followBean) {
        if (dataList.size() == 0) {
            return;
        }
        for (CommunityKindItemBean communityKindItemBean : dataList) {
            // Matches on the author's memberId rather than the post id, so all posts by that
            // author change together.
            if (communityKindItemBean.getMemberId().equals(followBean.getMemberId())) {
                communityKindItemBean.setFollowState(followBean.getFollowStatus());
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * EventBus picks subscribers by event class and EventMessage's type argument is erased, so all
     * three subscribers here receive every EventMessage; the switch on getType keeps only the code
     * each one handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDynamicStatus(EventMessage<CommunityKindItemBean> eventMessage) {
        switch (eventMessage.getType()) {
            case 100003:
                updateDynamicStatus(eventMessage.getData());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowStatus(EventMessage<FollowBean> eventMessage) {
        switch (eventMessage.getType()) {
            // The payload is the FollowBean posted by changeFollowState.
            case 100002:
                updateFollowState(eventMessage.getData());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamicById(EventMessage<CommunityKindItemBean> eventMessage) {
        switch (eventMessage.getType()) {
            // Posted by shareDynamic and toggleThumbsUp when the server reports the post as
            // deleted.
            case 100005:
                removeDynamic(eventMessage.getData());
                break;
        }
    }


    @Override
    public void scrollToTopAndRefresh() {
        // Scrolls to the top first so the header is in view; autoRefresh then triggers onRefresh,
        // which resets pageNum to 1.
        rv_kind.scrollToPosition(0);
        pull_layout.autoRefresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareManager.getInstance().removeShareCallback(getActivity(), shareCallback);
    }
}
