/*
 * Shows a paged list of community posts with pull-to-refresh and load-more, and handles the
 * follow, like, share, comment and avatar taps reported by the adapter. loadDynamicList fetches
 * the page in pageNum into dynamicList, the list the adapter also holds, and its callback settles
 * the refresh header, footer and empty-state view. Follow, like and share requests change the post
 * and then post an EventMessage code on EventBus. The subscriber methods near the end apply those
 * codes back to the list. pageNum, isRefreshing and isLoadingMore are shared between the pull
 * listeners and the request callback.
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.adapter.community.dynamic.CommunityKindAdapter;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.FollowBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.listener.OnViewClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.WeChatShareCallback;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import sx.map.com.utils.DateUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.UserUtils;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.ShareUrlDialog;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.net.ResultCode;

/**
 * Implements CommunityKindListener so the adapter reports each tap on a post back into the
 * handlers below.
 */
@Registered
public class CommunityNewestFragment extends BaseFragment implements CommunityKindAdapter.CommunityKindListener {

    public static final String HTTP_TYPE_KEY = "httptype";
    public static final String MEMBER_ID_KEY = "memberId";
    /**
     * Used both as the requested page size and as the threshold for a short page: a page with
     * fewer items than this ends load-more.
     */
    private static int PAGE_SIZE = 10;
    public static String TAG = CommunityNewestFragment.class.getSimpleName();

    @BindView(R.id.rv_kind)
    RecyclerView rv_kind;
    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    private CommunityKindAdapter adapter;
    /**
     * 1-based page index. onRefresh and the reload paths reset it to 1, and onLoadMore increments
     * it before the request.
     */
    private int pageNum = 1;
    /**
     * The adapter holds this same list object. It must be changed in place (clear, addAll, remove)
     * and followed by notifyDataSetChanged, because reassigning it would leave the adapter showing
     * the old list.
     */
    private List<CommunityKindItemBean> dynamicList = new ArrayList<>();
    private String dynamicListUrl = "community/community-api/dynamic/queryDynamicList";
    WeChatShareCallback shareCallback;
    /**
     * Set only by onShareClick and read by the share callback and shareDynamic, so a share result
     * is reported against the last post whose share button was tapped.
     */
    private CommunityKindItemBean currentDynamic;
    private ShareUrlDialog shareDialog;

    private String memberId;

    @Override
    public int getLayoutId() {
        return R.layout.feeds_fragment_community_kind_layout;
    }


    /**
     * Set by the refresh and load-more listeners and cleared in onFinish once the matching
     * pull_layout animation has been finished.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;

    private void loadDynamicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("labelType", "1");
        params.put("memberId", memberId);
        PackOkhttpUtils.postString(getActivity(), dynamicListUrl, params, new RSPCallback(getActivity(), false, false) {
            // Starts at PAGE_SIZE so a failed request does not by itself count as a short page.
            // onSuccess replaces it with the real item count.
            private int pageCount = PAGE_SIZE;

            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // A failed later page keeps the loaded items and steps pageNum back so the
                // next load-more asks for the same page again.
                if (pageNum > 1) {
                    pageNum -= 1;
                    return;
                }
                // A failure on page 1 empties the whole list. onFinish then shows the
                // no-data view over it.
                dynamicList.clear();
                if (no_data_view == null) {
                    return;
                }
                // 如果没有数据，并且为网络连接错误
                if (TextUtils.isEmpty(rspBean.getCode()) && getActivity() != null) {
                    no_data_view.setNoData(R.mipmap.img_no_net, "社区维护中，精彩内容稍后呈现~");
                    no_data_view.setDoButton("重新加载", 5);
                } else {
                    // 后台数据异常
                    no_data_view.setNoData(R.mipmap.practice_empty_bg_new, "暂无动态！");
                }
            }

            @Override
            protected void onFinish() {
                // The adapter refresh and the pull_layout states are settled here rather than in
                // onSuccess or onFail.
                adapter.notifyDataSetChanged();

                // This checks the page just received, and an empty list. A short page on any
                // page number ends paging.
                if (dynamicList != null && (dynamicList.isEmpty() || pageCount < PAGE_SIZE)) {
                    if (pull_layout != null) {
                        pull_layout.finishLoadMoreWithNoMoreData();
                        // Clearing isLoadingMore here skips the finishLoadMore block below, so the
                        // footer keeps its no-more-data state. Example: page 3 returns 4 items, 4
                        // < 10, so paging stops.
                        isLoadingMore = false;
                    }
                }

                if (isRefreshing) {
                    if (pull_layout != null) {
                        pull_layout.finishRefresh();
                        isRefreshing = false;
                    }
                }

                if (isLoadingMore) {
                    if (pull_layout != null) {
                        pull_layout.finishLoadMore();
                        isLoadingMore = false;
                    }
                }

                if (no_data_view != null) {
                    // The empty-state view is shown exactly when the list ends up empty, whichever
                    // way the request ended.
                    no_data_view.setVisibility(dynamicList == null || dynamicList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Reset to 0 first so that a "null" or empty data body counts as an empty page and
                // stops paging.
                pageCount = 0;
                // Only page 1 replaces the list. Later pages append to it.
                if (pageNum == 1) {
                    dynamicList.clear();
                }
                // The body may be the literal text "null". That and an empty string both add
                // nothing.
                if (!"null".equals(rspBean.getData())) {
                    if (!TextUtils.isEmpty(rspBean.getData())) {
                        List<CommunityKindItemBean> list = JsonUtils.jsonToList(rspBean.getData(), CommunityKindItemBean.class);
                        for (CommunityKindItemBean communityKindItemBean : list) {
                            try {
                                communityKindItemBean.setTimeShow(DateUtils.getTimeShow(communityKindItemBean.getCurrentDate(), communityKindItemBean.getCreateDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // When the two dates cannot be parsed, the raw createDate is shown
                                // as the time text instead.
                                communityKindItemBean.setTimeShow(communityKindItemBean.getCreateDate());
                            }
                        }
                        pageCount = list.size();
                        dynamicList.addAll(list);
                    }
                }
            }
        });
    }

    private void updateDynamicItem(CommunityKindItemBean data) {
        // An empty list returns early without notifying the adapter.
        if (dynamicList.size() == 0) {
            return;
        }
        // Every post with the same dynamicId takes the four interaction fields from the event's
        // copy. Its other fields stay as they are.
        for (CommunityKindItemBean communityKindItemBean : dynamicList) {
            if (communityKindItemBean.getDynamicId().equals(data.getDynamicId())) {
                communityKindItemBean.setFollowState(data.getFollowState());
                communityKindItemBean.setHaveThumbsup(data.getHaveThumbsup());
                communityKindItemBean.setThumbsUpCount(data.getThumbsUpCount());
                communityKindItemBean.setShareCount(data.getShareCount());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeDynamicItem(CommunityKindItemBean data) {
        if (dynamicList.size() == 0) {
            return;
        }
        for (CommunityKindItemBean communityKindItemBean : dynamicList) {
            if (communityKindItemBean.getDynamicId().equals(data.getDynamicId())) {
                // Only the first match is removed. The break also leaves the for-each at once,
                // since calling next on its iterator after remove could throw
                // ConcurrentModificationException.
                dynamicList.remove(communityKindItemBean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowClick(CommunityKindItemBean bean) {
        // State "0" sends type "1". Any other state sends type "2".
        if ("0".equals(bean.getFollowState())) {
            followMember(getActivity(), "1", bean);
        } else {
            followMember(getActivity(), "2", bean);
        }
    }

    private void followMember(Context context, final String type, final CommunityKindItemBean item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("memberId", item.getMemberId());
        PackOkhttpUtils.postString(context, "community/community-api/follow/followMember", params, new RSPCallback(context, true, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // With type "1", the state becomes "1" if it was "0" and "2" otherwise. Type "2"
                // resets it to "0". The adapter's own item object is changed directly, before the
                // broadcast.
                if ("1".equals(type)) {
                    if ("0".equals(item.getFollowState())) {
                        item.setFollowState("1");
                    } else {
                        item.setFollowState("2");
                    }
                    ToastUtils.show(context, context.getResources().getString(R.string.community_follow_success));
                } else {
                    item.setFollowState("0");
                    ToastUtils.show(context, context.getResources().getString(R.string.community_follow_cancel));
                }
                // 通知更新关注状态
                FollowBean followBean = new FollowBean();
                followBean.setMemberId(item.getMemberId());
                followBean.setFollowStatus(item.getFollowState());
                // Code 100002 reaches refreshFollowStatus, which copies the new state to every
                // post by the same member.
                EventBus.getDefault().post(new EventMessage<FollowBean>(100002, followBean));
            }
        });
    }

    public void updateFollowState(FollowBean data) {
        if (dynamicList.size() == 0) {
            return;
        }
        for (CommunityKindItemBean communityKindItemBean : dynamicList) {
            // Matched by author rather than by post, so all posts of one member change together.
            if (communityKindItemBean.getMemberId().equals(data.getMemberId())) {
                communityKindItemBean.setFollowState(data.getFollowStatus());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShareClick(CommunityKindItemBean bean) {
        // The dialog gets the post's content URL, text and icon plus a fixed slogan. The share
        // result arrives later through shareCallback.
        shareDialog = ShareUrlDialog.newInstance(bean.getDynamicContentUrl(),bean.getDynamicContent(),"颜值爆表却又勤奋上进的人，都在这里。",bean.getIconUrl(),"", null);
        shareDialog.showIfNotVisible(getActivity().getSupportFragmentManager());
        currentDynamic = bean;
    }

    @Override
    public void onThumbsUpClick(CommunityKindItemBean bean) {
        // A "1" in haveThumbsup means this tap withdraws the like, so toggleThumbsUp gets false
        // and uses the cancel endpoint.
        if ("1".equals(bean.getHaveThumbsup())) {
            toggleThumbsUp(bean.getDynamicId(), getActivity(), false, bean);
        } else {
            toggleThumbsUp(bean.getDynamicId(), getActivity(), true, bean);
        }
    }

    @Override
    public void onCommentClick(CommunityKindItemBean bean) {
        CommunityDetailActivity.start(getActivity(), bean.getDynamicId(), 0);
    }

    @Override
    public void onAvatarClick(CommunityKindItemBean bean) {
        // Tapping one's own avatar opens MyPageActivity. Any other member opens their personal
        // home page.
        if (bean.getMemberId().equals(UserUtils.getMemberId(getActivity()))) {
            // 开启自己首页
            MyPageActivity.launch(getActivity());
        } else {
            //开启个人首页
            PersonalHomePageActivity.start(getActivity(),bean.getMemberId());
        }
    }

    @Override
    public void onMoreClick(CommunityKindItemBean bean) {

    }

    /**
     * 分享动态后台处理
     *
     * @param id       动态id
     * @param context  上下文
     */
    private void shareDynamic(String id, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("dynamicId", id);
        // The member id comes from currentDynamic, the post saved by onShareClick, not from the id
        // argument.
        params.put("memberId", currentDynamic.getMemberId());
        PackOkhttpUtils.postString(context, "community/community-api/discussRecord/handleDynamic", params, new RSPCallback(context, false, true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // On ALREADY_DELETE, a bean holding only the id is broadcast as 100005, and
                // deleteDynamicById drops the matching post from the list.
                if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    CommunityKindItemBean data = new CommunityKindItemBean();
                    data.setDynamicId(id);
                    EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100005, data));
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // 刷新分享数
                for (CommunityKindItemBean communityKindItemBean : dynamicList) {
                    // Every post with the current id gets its share count raised by one and is
                    // rebroadcast as 100003. A non-numeric count shows an error toast and is
                    // broadcast unchanged.
                    if (communityKindItemBean.getDynamicId().equals(currentDynamic.getDynamicId())) {
                        try {
                            communityKindItemBean.setShareCount((Integer.parseInt(communityKindItemBean.getShareCount()) + 1) + "");
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "后台数据异常！");
                        }
                        EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100003, communityKindItemBean));
                    }
                }
            }
        });
    }

    /**
     * 点赞，后台处理
     */
    private void toggleThumbsUp(String id, Context context, boolean isThumbsUp, CommunityKindItemBean item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("dynamicId", id);
        params.put("memberId", item.getMemberId());
        // Liking and unliking send the same params to different endpoints.
        String url = isThumbsUp ? "community/community-api/discussRecord/handleDynamic" : "community/community-api/discussRecord/cancelDynamic";
        PackOkhttpUtils.postString(context, url, params, new RSPCallback(context, true, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // 刷新点赞状态
                if (isThumbsUp) {
                    item.setHaveThumbsup("1");
                    try {
                        // The count changes by one locally instead of being fetched again. For
                        // example, "7" becomes "8" on like and "6" on unlike.
                        int count = Integer.valueOf(item.getThumbsUpCount());
                        item.setThumbsUpCount((count + 1) + "");
                        ToastUtils.show(context, context.getResources().getString(R.string.community_dianzan_success));
                    } catch (Exception e) {
                        ToastUtils.show(context, "后台数据错误");
                    }
                } else {
                    item.setHaveThumbsup("0");
                    try {
                        int count = Integer.valueOf(item.getThumbsUpCount());
                        item.setThumbsUpCount((count - 1) + "");
                        ToastUtils.show(context, context.getResources().getString(R.string.community_dianzan_cancel));
                    } catch (Exception e) {
                        ToastUtils.show(context, "后台数据错误");
                    }
                }

                // Posted even after a count parse failure, so the flag change still reaches
                // updateDynamicItem through refreshDynamicStatus.
                EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100003, item));
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    CommunityKindItemBean data = new CommunityKindItemBean();
                    data.setDynamicId(id);
                    EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100005, data));
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter must exist before loadDynamicList runs, since its onFinish calls
        // notifyDataSetChanged on it.
        rv_kind.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommunityKindAdapter(dynamicList, getActivity(), this);
        rv_kind.setAdapter(adapter);
        // Default empty-state text. A page-1 failure in onFail may replace it with the network
        // message.
        no_data_view.setNoData(R.mipmap.practice_empty_bg_new, "暂无动态！");
        loadDynamicList();
        // Only a successful share is reported to the backend. Cancel does nothing and an error
        // just shows a toast.
        shareCallback = new WeChatShareCallback() {
            @Override
            public void onSuccess(String code) {
                if (currentDynamic == null) {
                    return;
                }
                shareDynamic(currentDynamic.getDynamicId(), getActivity());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(getActivity(), "分享失败");
            }
        };
        // onDestroy must unregister the same callback.
        ShareManager.getInstance().addShareCallback(getActivity(), shareCallback);
    }

    @Override
    public void initListeners() {
        pull_layout.setRefreshHeader(new ClassicsHeaderNew(getActivity()));
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        pull_layout.setRefreshFooter(footer);
        pull_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = true;
                // A refresh always restarts from page 1, which makes onSuccess clear the list
                // before adding the new items.
                pageNum = 1;
                loadDynamicList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                // Incremented before the request, and onFail steps it back if this page fails.
                pageNum += 1;
                loadDynamicList();
            }
        });
        no_data_view.getCommon_do_tv().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载
                pageNum = 1;
                loadDynamicList();
            }
        });
    }

    @Override
    public void onItemClick(CommunityKindItemBean bean) {
        CommunityDetailActivity.start(getActivity(), bean.getDynamicId(), 0);
    }

    /**
     * EventBus matches subscribers by event class, and EventMessage's generic type is erased at
     * runtime. So every EventMessage posted reaches all four subscribers, and each one filters by
     * code before using the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDynamicStatus(EventMessage<CommunityKindItemBean> message) {
        if (message.getCode() == 100003) {
            updateDynamicItem(message.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowStatus(EventMessage<FollowBean> message) {
        if (message.getCode() == 100002) {
            updateFollowState(message.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNewDynamic(EventMessage<String> message) {
        if (message.getCode() == 100004) {
            // Only the payload "refresh" reloads, restarting from page 1 without the pull
            // animation.
            if (message.getData().equals("refresh")) {
                pageNum = 1;
                loadDynamicList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamicById(EventMessage<CommunityKindItemBean> message) {
        if (message.getCode() == 100005) {
            removeDynamicItem(message.getData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same callback object that initData added.
        ShareManager.getInstance().removeShareCallback(getActivity(), shareCallback);
    }

    @Override
    public void scrollToTopAndRefresh() {
        rv_kind.scrollToPosition(0);
        // autoRefresh triggers the onRefresh listener, which sets isRefreshing, resets pageNum to
        // 1 and reloads.
        pull_layout.autoRefresh();
    }
}
