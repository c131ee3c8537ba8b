/*
 * Shows a paged, pull-to-refresh list of community posts from the essence endpoint, and handles
 * the follow, thumbs-up, share, avatar and open-detail actions raised by the row adapter.
 * loadDynamicList sends the current pageNum and merges the results into dataList, which the
 * adapter renders directly, so each change to dataList is followed by notifyDataSetChanged.
 * Follow, thumbs-up and share requests change the tapped bean and post an EventMessage on
 * EventBus. This fragment's own subscribers then copy the new state into matching rows, or remove
 * a row when the server reports the post deleted.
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
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.FollowBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.adapter.community.dynamic.CommunityKindAdapter;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.WeChatShareCallback;
import sx.map.com.listener.OnViewClickListener;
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

@Registered
public class CommunityEssencialFragment extends BaseFragment implements CommunityKindAdapter.CommunityKindListener {
    public static final String MEMBER_ID_KEY = "memberId";
    @BindView(R.id.rv_kind)
    RecyclerView rv_kind;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;
    /**
     * The adapter receives this same list instance in initViews, so it is only changed in place
     * (clear, addAll, remove) and never reassigned; a new list would leave the adapter rendering
     * the old one.
     */
    private List<CommunityKindItemBean> dataList = new ArrayList<>();
    private CommunityKindAdapter adapter;
    /**
     * Sent as pageSize and also used in onFinish as the threshold that marks the last page.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Page number, starting at 1: reset to 1 on refresh, incremented on load-more, and decremented
     * again when a load-more fails.
     */
    private int pageNum = 1;
    /**
     * refreshing and loadingMore are set by the pull gestures and cleared in onFinish once the
     * matching indicator is closed, so one shared callback can close whichever gesture started the
     * load.
     */
    private boolean refreshing;
    private boolean loadingMore;
    public static String TAG = CommunityEssencialFragment.class.getSimpleName();
    /**
     * The row whose share dialog was opened last; it stays null until onShareClick runs, and both
     * the share callback and shareDynamic read it.
     */
    private CommunityKindItemBean selectedBean;
    private ShareUrlDialog popupDialog;
    private String memberId;

    public static final String HTTP_TYPE_KEY = "httptype";

    @Override
    public void initViews() {
        rv_kind.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before the first request so that onFinish's notifyDataSetChanged
        // always has an adapter to refresh.
        adapter = new CommunityKindAdapter(dataList, getActivity(), this);
        rv_kind.setAdapter(adapter);
        no_data_view.setNoData(R.mipmap.practice_empty_bg_new, "暂无动态！");
        // The first load runs with pageNum still at its initial value of 1, so onSuccess clears
        // dataList before filling it.
        loadDynamicList();
        shareCallback = new WeChatShareCallback() {
            @Override
            public void onSuccess(String code) {
                // Without this guard, a share success arriving before any share button was tapped
                // would make shareDynamic dereference a null selectedBean.
                if (selectedBean == null) {
                    return;
                }
                // Reports the completed share to the server; on success the row's share count is
                // increased.
                shareDynamic(selectedBean.getDynamicId(), getActivity());
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(getActivity(), "分享失败");
            }

            @Override
            public void onCancel() {

            }
        };
        // onDestroy must remove it with the same callback instance.
        ShareManager.getInstance().addShareCallback(getActivity(), shareCallback);
    }

    @Override
    public void initListeners() {
        pull_layout.setRefreshHeader(new ClassicsHeaderNew(getActivity()));
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        // A finish duration of 0 closes the load-more footer without the usual delay once a page
        // arrives.
        classicsFooter.setFinishDuration(0);
        pull_layout.setRefreshFooter(classicsFooter);
        pull_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                // pageNum moves forward before the request, so loadDynamicList asks for the next page.
                pageNum++;
                loadDynamicList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                // Resetting to page 1 makes onSuccess clear the old rows, but only when the
                // response arrives, so the list stays visible during the refresh.
                pageNum = 1;
                loadDynamicList();
            }
        });
        no_data_view.getCommon_do_tv().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The retry button reuses the current pageNum; after a failed first-page load this
                // is still 1, so the first page is requested again.
                loadDynamicList();
            }
        });
    }

    private void loadDynamicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        // All parameters are sent as strings; labelType is fixed at "1" for this list.
        params.put("labelType", "1");
        params.put("memberId", memberId);
        PackOkhttpUtils.postString(getActivity(), "community/community-api/dynamic/queryEssenceDynamicList", params, new RSPCallback(getActivity(), false, false) {
            // Starts at PAGE_SIZE so that, when onSuccess never runs, this value alone does not
            // end paging; onSuccess overwrites it with the number of items on the page.
            private int pageCount = PAGE_SIZE;

            @Override
            protected void onFinish() {
                // The adapter is refreshed first, so the rows shown match dataList before the
                // paging indicators and the no-data view are updated.
                adapter.notifyDataSetChanged();
                // Fewer than PAGE_SIZE items held (for example 7 after page 1), or a page shorter
                // than PAGE_SIZE (for example 3 on page 2), ends paging.
                // loadingMore is cleared here, so the finishLoadMore below is skipped.
                if (dataList != null && (dataList.size() < PAGE_SIZE || pageCount < PAGE_SIZE)) {
                    if (pull_layout != null) {
                        pull_layout.finishLoadMoreWithNoMoreData();
                        loadingMore = false;
                    }
                }
                // A refresh that also hit the short-page check above ends with both
                // finishLoadMoreWithNoMoreData and finishRefresh, so the footer shows no more data
                // after the refresh.
                if (refreshing) {
                    if (pull_layout != null) {
                        pull_layout.finishRefresh();
                        refreshing = false;
                    }
                }
                if (loadingMore) {
                    if (pull_layout != null) {
                        pull_layout.finishLoadMore();
                        loadingMore = false;
                    }
                }
                if (no_data_view != null) {
                    // For example, a refresh that returns an empty page leaves dataList cleared on
                    // page 1, so the empty-state view is shown and the list is hidden.
                    no_data_view.setVisibility(dataList == null || dataList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // Only a failure on page 1 replaces the list with an empty state; for later pages
                // the rows already loaded stay.
                if (pageNum > 1) {
                    // A failed load-more keeps the rows shown and steps back so a retry asks for the same page.
                    pageNum--;
                    return;
                }
                // Clearing the list here lets onFinish show the no-data view instead of stale
                // rows.
                dataList.clear();
                if (no_data_view != null) {
                    // An empty response code is treated as a network failure and gets the retry
                    // button; any other code shows the plain empty message.
                    if (TextUtils.isEmpty(rspBean.getCode()) && getActivity() != null) {
                        //没网
                        no_data_view.setNoData(R.mipmap.img_no_net,"社区维护中，精彩内容稍后呈现~");
                        no_data_view.setDoButton("重新加载", 5);
                    } else {
                        //后台接口返回有问题或者数据为空
                        no_data_view.setNoData(R.mipmap.practice_empty_bg_new,"暂无动态！");
                    }
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Page 1 replaces the list, while later pages append to it.
                if (pageNum == 1) {
                    dataList.clear();
                }
                // Reset to 0 so an empty or "null" payload counts as a short page: for example,
                // page 2 returning "null" leaves pageCount 0, below 10, and onFinish stops further
                // load-more.
                pageCount = 0;
                // The literal text "null" is rejected as well as an empty string, because neither
                // can be parsed as a list.
                if ("null".equals(rspBean.getData()) || TextUtils.isEmpty(rspBean.getData())) {
                    return;
                }
                List<CommunityKindItemBean> list =
                        JsonUtils.parseList(rspBean.getData(), CommunityKindItemBean.class);
                if (list != null) {
                    pageCount = list.size();
                    for (CommunityKindItemBean itemBean : list) {
                        try {
                            // The display time is computed from the server's current date and the
                            // post's createDate; if parsing fails, the raw createDate string is
                            // shown instead.
                            itemBean.setTimeShow(DateUtils.getTimeShow(itemBean.getCurrentDate(), itemBean.getCreateDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            itemBean.setTimeShow(itemBean.getCreateDate());
                        }
                    }
                    // New items are appended after the rows already held, in the order the server
                    // returned them.
                    dataList.addAll(list);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.feeds_fragment_community_kind_layout;
    }

    @Override
    public void onFollowClick(CommunityKindItemBean bean) {
        // A followState of "0" sends type "1" (follow); any other state sends "2" (unfollow).
        if ("0".equals(bean.getFollowState())) {
            followMember(getActivity(), "1", bean);
        } else {
            followMember(getActivity(), "2", bean);
        }
    }

    @Override
    public void onThumbsUpClick(CommunityKindItemBean bean) {
        // A haveThumbsup of "1" cancels the like; any other value adds one.
        if ("1".equals(bean.getHaveThumbsup())) {
            toggleThumbsUp(bean.getDynamicId(), getActivity(), false, bean);
        } else {
            toggleThumbsUp(bean.getDynamicId(), getActivity(), true, bean);
        }
    }

    @Override
    public void onAvatarClick(CommunityKindItemBean bean) {
        // getMemberId must be non-null here; the user's own avatar opens their own page instead of
        // another member's home page.
        if (bean.getMemberId().equals(UserUtils.getUserId(getActivity()))) {
            MyPageActivity.launch(getActivity());
        } else {
            PersonalHomePageActivity.start(getActivity(), bean.getMemberId());
        }
    }

    @Override
    public void onCommentClick(CommunityKindItemBean bean) {
        // Opens the post detail with the same arguments that onItemClick uses.
        CommunityDetailActivity.start(getActivity(), bean.getDynamicId(), 0);
    }

    @Override
    public void onShareClick(CommunityKindItemBean bean) {
        // The dialog is built from the row's content URL, text and icon, with a fixed slogan as
        // the third argument.
        popupDialog = ShareUrlDialog.newInstance(bean.getDynamicContentUrl(),
                bean.getDynamicContent(),
                "颜值爆表却又勤奋上进的人，都在这里。", bean.getIconUrl(), "", null);
        popupDialog.showIfNotVisible(getActivity().getSupportFragmentManager());
        // Stored for the share callback, which fires after the user completes the share in the
        // dialog.
        selectedBean = bean;
    }

    @Override
    public void onItemClick(CommunityKindItemBean bean) {
        CommunityDetailActivity.start(getActivity(), bean.getDynamicId(), 0);
    }

    @Override
    public void onMoreClick(CommunityKindItemBean bean) {
    }

    /**
     * 更新列表中的点赞和分享数据
     */
    private void updateDynamic(CommunityKindItemBean bean) {
        // Every row with the same dynamicId gets the follow, thumbs-up and share fields. When the
        // event carries the row's own instance, as toggleThumbsUp posts, the copy changes nothing,
        // but the notify still redraws the row.
        if (dataList.size() == 0) {
            return;
        }
        for (CommunityKindItemBean itemBean : dataList) {
            if (itemBean.getDynamicId().equals(bean.getDynamicId())) {
                itemBean.setFollowState(bean.getFollowState());
                itemBean.setHaveThumbsup(bean.getHaveThumbsup());
                itemBean.setThumbsUpCount(bean.getThumbsUpCount());
                itemBean.setShareCount(bean.getShareCount());
            }
        }
        adapter.notifyDataSetChanged();
    }

    //这里是每个状态的对应type
    //关注-1，2
    //点赞-1
    //分享-3

    /**
     * 删除动态
     */
    private void removeDynamic(CommunityKindItemBean bean) {
        if (dataList.size() == 0) {
            return;
        }
        // The loop breaks right after remove, so the for-each iterator never advances over the
        // changed list, which would throw ConcurrentModificationException; only the first matching
        // row is removed.
        for (CommunityKindItemBean itemBean : dataList) {
            if (itemBean.getDynamicId().equals(bean.getDynamicId())) {
                dataList.remove(itemBean);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 关注
     *
     * @param context  当前环境
     * @param type     操作, 1-关注;2-取消关注
     * @param followBean 被关注用户的动态
     */
    private void followMember(Context context, String type, CommunityKindItemBean followBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("memberId", followBean.getMemberId());
        // The request sends the target member's id with type "1" (follow) or "2" (unfollow); the
        // bean itself is updated only on success.
        PackOkhttpUtils.postString(context, "community/community-api/follow/followMember", params, new RSPCallback(context, true, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // On follow, a state of "0" becomes "1" and any other earlier state becomes "2";
                // on unfollow the state is always set to "0". For example, a row at "0" sends type
                // "1" and ends at "1".
                if ("1".equals(type)) {//关注
                    String followState = followBean.getFollowState();
                    if ("0".equals(followState)) {//单向关注
                        followBean.setFollowState("1");
                    } else {//互相关注
                        followBean.setFollowState("2");
                    }
                    ToastUtils.show(context, context.getResources().getString(R.string.community_follow_success));
                } else {//取消关注
                    followBean.setFollowState("0");
                    ToastUtils.show(context, context.getResources().getString(R.string.community_follow_cancel));
                }
                //发送事件
                FollowBean bean = new FollowBean();
                bean.setMemberId(followBean.getMemberId());
                bean.setFollowStatus(followBean.getFollowState());
                // refreshFollowStatus in this fragment receives this message and updates every row
                // by the same member, so the author's other posts switch state as well.
                EventBus.getDefault().post(new EventMessage<FollowBean>(100002, bean));
            }
        });
    }

    /**
     * 分享
     *
     * @param dynamicId        动态id
     */
    private void shareDynamic(String dynamicId, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("dynamicId", dynamicId);
        // The member id comes from selectedBean, the row being shared, not from the signed-in
        // user.
        params.put("memberId", selectedBean.getMemberId());
        PackOkhttpUtils.postString(context, "community/community-api/discussRecord/handleDynamic", params, new RSPCallback(context, false, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // Each row with the shared dynamicId gets its share count increased by one, for
                // example "4" to "5". A non-numeric count shows a toast and stays unchanged, but
                // the update event is still posted.
                for (CommunityKindItemBean itemBean : dataList) {
                    if (itemBean.getDynamicId().equals(selectedBean.getDynamicId())) {
                        try {
                            itemBean.setShareCount((Integer.parseInt(itemBean.getShareCount()) + 1) + ""); //分享加1
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(),"后台数据异常！");
                        }
                        EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100003, itemBean));
                    }
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // Unlike the list callback, this does not call super.onFail. Only the deleted-post
                // code is handled: a bean carrying just the dynamicId is posted so
                // deleteDynamicById removes the row.
                if (ResultCode.ALREADY_DELETE.equals(rspBean.getCode())) {
                    CommunityKindItemBean itemBean = new CommunityKindItemBean();
                    itemBean.setDynamicId(dynamicId);
                    EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100005, itemBean));
                }
            }
        });
    }

    /**
     * 点赞和取消点赞
     *
     * @param dynamicId        动态id
     * @param follow      操作, true-点赞;false-取消点赞
     */
    private void toggleThumbsUp(
            String dynamicId, Context context, boolean follow, CommunityKindItemBean itemBean) {
        HashMap<String, String> params = new HashMap<>();
        // Type "1" marks a thumbs-up; the follow flag picks the handle endpoint to add it or the
        // cancel endpoint to remove it.
        params.put("type", "1");
        params.put("dynamicId", dynamicId);
        params.put("memberId", itemBean.getMemberId());
        PackOkhttpUtils.postString(context, follow ? "community/community-api/discussRecord/handleDynamic"
                : "community/community-api/discussRecord/cancelDynamic", params, new RSPCallback(context, true, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                if (follow) {
                    // The flag is set before the count is parsed, so a non-numeric count still
                    // changes haveThumbsup but leaves the count unchanged; otherwise "7" becomes
                    // "8", or "8" becomes "7" on cancel.
                    itemBean.setHaveThumbsup("1");
                    try {
                        int count = Integer.valueOf(itemBean.getThumbsUpCount()) + 1;
                        itemBean.setThumbsUpCount(count + "");
                        ToastUtils.show(context, context.getResources().getString(R.string.community_dianzan_success));
                    } catch (Exception e) {
                        ToastUtils.show(context, "后台数据错误");
                    }
                } else {
                    itemBean.setHaveThumbsup("0");
                    try {
                        int count = Integer.valueOf(itemBean.getThumbsUpCount()) - 1;
                        itemBean.setThumbsUpCount(count + "");
                        ToastUtils.show(context, context.getResources().getString(R.string.community_dianzan_cancel));
                    } catch (Exception e) {
                        ToastUtils.show(context, "后台数据错误");
                    }
                }
                //发送事件
                EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100003, itemBean));
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                if (ResultCode.ALREADY_DELETE.equals(rspBean.getCode())) {
                    CommunityKindItemBean itemBean = new CommunityKindItemBean();
                    itemBean.setDynamicId(dynamicId);
                    EventBus.getDefault().post(new EventMessage<CommunityKindItemBean>(100005, itemBean));
                }
            }
        });
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Scrolls to the first row, then starts the refresh gesture; onRefresh then reloads page
        // 1.
        rv_kind.scrollToPosition(0);
        pull_layout.autoRefresh();
    }

    /**
     * Created and registered with ShareManager in initViews; the same instance is passed to
     * removeShareCallback in onDestroy.
     */
    WeChatShareCallback shareCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareManager.getInstance().removeShareCallback(getActivity(), shareCallback);
    }

    //刷新动态互动状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDynamicStatus(EventMessage<CommunityKindItemBean> ev) {
        // EventBus matches subscribers on the erased EventMessage class, so each of these three
        // methods receives every EventMessage; the type code picks the right one and keeps
        // getData's cast valid.
        if (ev.getType() == 100003) {//动态更新消息
            updateDynamic(ev.getData());
        }
    }

    //删除动态状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamicById(EventMessage<CommunityKindItemBean> ev) {
        if (ev.getType() == 100005) {//动态删除消息
            removeDynamic(ev.getData());
        }
    }

    //刷新关注状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowStatus(EventMessage<FollowBean> ev) {
        if (ev.getType() == 100002) {//关注通知消息
            updateFollowState(ev.getData());
        }
    }

    //更新每条消息的关注状态
    public void updateFollowState(FollowBean bean){
        // Matches rows by memberId rather than dynamicId, so every post by that member takes the
        // new follow state.
        if (dataList.size() == 0) {
            return;
        }
        for (CommunityKindItemBean itemBean : dataList) {
            if (itemBean.getMemberId().equals(bean.getMemberId())) {
                itemBean.setFollowState(bean.getFollowStatus());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
