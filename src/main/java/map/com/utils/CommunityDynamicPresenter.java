/*
 * Turns clicks on a community feed list and bus events into server requests and list updates,
 * sharing one list and adapter with the screen that owns them. The screen builds the presenter
 * with its list, adapter and a LoadingView host, then passes it to the adapter as the action
 * listener. Click handlers send requests and post events with the result, and the subscriber
 * methods in every registered presenter apply those events to their own list and refresh the
 * adapter. An optional empty listener hears when removals leave the list empty, and the owner
 * should call registerEventBus when done, which unregisters the presenter.
 */
package map.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import map.com.utils.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.adapter.DynamicAdapter;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.FollowBean;
import sx.map.com.bean.UserInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.ResultCode;
import sx.map.com.ui.base.LoadingView;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.community.activity.TopicSquareDetailActivity;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.view.ShareUrlDialog;
import sx.map.com.view.ToastHelper.ToastUtils;

/**
 * Description: 社区动态列表公共业务处理类
 */
@SuppressLint("NotifyDataSetChanged")
public class CommunityDynamicPresenter implements DynamicAdapter.DynamicActionListener {

    /**
     * Values for listType; refreshData, refreshFollowStatus and followStatusChange use them to
     * decide whether a list takes an event.
     */
    public static final int LIST_TYPE_HOME = 0;
    public static final int LIST_TYPE_TOPIC = 1;
    public static final int LIST_TYPE_PERSONAL = 2;
    public static final int LIST_TYPE_FOLLOW = 3;
    public static final int LIST_TYPE_FANS = 4;
    public static final int LIST_TYPE_MINE = 5;
    public static final int LIST_TYPE_SEARCH = 6;

    @IntDef({LIST_TYPE_HOME, LIST_TYPE_TOPIC, LIST_TYPE_PERSONAL, LIST_TYPE_FOLLOW, LIST_TYPE_FANS, LIST_TYPE_MINE, LIST_TYPE_SEARCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }

    /**
     * Owned by the calling screen and changed in place here, so the screen's adapter must be bound
     * to this same list instance.
     */
    private List<CommunityKindItemBean> dynamicList;
    private DynamicAdapter adapter;
    private final Context context;
    private LoadingView view;
    private int listType;

    // 跟踪最后一次删除的动态ID，防止重复请求
    private static String lastDeletedDynamicId = null;

    public interface OnEmptyListener {
        void onListEmpty();
    }

    private OnEmptyListener emptyListener;

    /**
     * The view must be a Fragment or a Context, because anything else fails the cast to Context.
     * Registration with the bus happens here, so every instance built this way receives events
     * until registerEventBus is called.
     */
    public CommunityDynamicPresenter(List<CommunityKindItemBean> dynamicList, DynamicAdapter adapter, LoadingView view, @SourceMarker int listType) {
        this.dynamicList = dynamicList;
        this.adapter = adapter;
        if (view instanceof Fragment) {
            context = ((Fragment) view).getContext();
        } else {
            context = (Context) view;
        }
        this.view = view;
        this.listType = listType;
        EventBus.getDefault().register(this);
    }

    /**
     * Leaves the list, adapter and view unset and does not register with the bus, so only methods
     * that need just the context can be used on such an instance.
     */
    public CommunityDynamicPresenter(Context context) {
        this.context = context;
    }

    /**
     * Tells the server about a deletion. Nothing is done on success, because deleteDynamic has
     * already removed the item locally before this is called.
     */
    private void deleteDynamicRequest(String dynamicId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        PackOkhttpUtils.postString(context, "community/community-api/dynamic/deleteDynamic", params, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // 删除成功，不需要额外处理
            }
        });
    }

    // 统一处理空列表状态
    private void updateEmptyView() {
        // The instanceof test also fails on a null view, so a presenter without a host skips this
        // step.
        if (view instanceof LoadingView && view.isShowEmptyView()) {
            view.hideEmptyView();
        }
    }

    /**
     * 上报动态分享，成功后通知分享数刷新
     */
    public static void reportShareDynamic(Context context, String dynamicId, String memberId) {
        // Static so it can be called without a presenter. Type "3" marks this handleDynamic call
        // as a share, where onLikeClick uses "1".
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "3");
        params.put("dynamicId", dynamicId);
        params.put("memberId", memberId);
        PackOkhttpUtils.postString(context, "community/community-api/discussRecord/handleDynamic", params, new RSPCallback(context, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                // If the server reports the dynamic as already deleted, an item carrying only its
                // ID is posted with code 100005, and deleteDynamic in every registered presenter
                // removes it.
                if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    CommunityKindItemBean delItem = new CommunityKindItemBean();
                    delItem.setDynamicId(dynamicId);
                    EventBus.getDefault().post(new EventMessage<>(100005, delItem));
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Code 100009 is handled by refreshDynamicShareStatus, which adds one to the share
                // count of the matching item.
                EventBus.getDefault().post(new EventMessage<>(100009, dynamicId));
            }
        });
    }

    @Override
    public void onItemClick(boolean isTeacher, CommunityKindItemBean item) {
        CommunityDetailActivity.startWithInterceptFlag(context, isTeacher, item.getDynamicId());
    }

    @Override
    public void onTextExpand(CommunityKindItemBean item) {
        TopicSquareDetailActivity.start(context, item.getTopicId());
    }

    @Override
    public void onShareClick(CommunityKindItemBean item) {
        if (item == null) {
            return;
        }
        // An audit state of 0 blocks sharing before any dialog is built.
        if (item.getAuditState() == 0) {
            ToastUtils.showToast(context, "抱歉，该动态含有不宜分享的内容");
            return;
        }

        // The last argument packs kind, dynamic ID and member ID into one comma-separated string,
        // for example "dynamic,42,7".
        ShareUrlDialog dialog = ShareUrlDialog.newInstance(item.getDynamicContentUrl(), item.getDynamicContent(), "颜值爆表却又勤奋上进的人，都在这里。", item.getIconUrl(), "", String.format("dynamic,%s,%s", item.getDynamicId(), item.getMemberId()));

        // The dialog needs a fragment manager. An activity host uses its support manager, a
        // fragment host uses its child manager, and otherwise the context is tried. If none of
        // these match, no dialog is shown.
        if (view instanceof FragmentActivity) {
            dialog.showIfNotVisible(((FragmentActivity) view).getSupportFragmentManager());
        } else if (view instanceof Fragment) {
            dialog.showIfNotVisible(((Fragment) view).getChildFragmentManager());
        } else if (context instanceof FragmentActivity) {
            dialog.showIfNotVisible(((FragmentActivity) context).getSupportFragmentManager());
        }

    }

    @Override
    public void onLikeClick(CommunityKindItemBean item) {
        // Any value other than "1" counts as not liked, so a click sends a like. When the item is
        // already liked ("1"), the click cancels the like through the other endpoint.
        boolean isLike = !"1".equals(item.getHaveThumbsup());

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("dynamicId", item.getDynamicId());
        params.put("memberId", item.getMemberId());

        // 点赞/取消点赞
        PackOkhttpUtils.postString(context, isLike
                ? "community/community-api/discussRecord/handleDynamic"
                : "community/community-api/discussRecord/cancelDynamic", params, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                if (isLike) {
                    item.setHaveThumbsup("1");
                    TaskPointReporter.reportBehavior(context, TaskPointReporter.BEHAVIOR_CODE_12, 1);
                    try {
                        // Example: a count of "5" becomes "6". If the count is not numeric, the
                        // liked flag is still set and event 100003 is still posted, but the count
                        // stays unchanged and an error toast is shown.
                        int count = Integer.parseInt(item.getThumbsUpCount()) + 1;
                        item.setThumbsUpCount(String.valueOf(count));
                        ToastUtils.showToast(context, context.getString(R.string.community_dianzan_success));
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "后台数据错误");
                    }
                } else {
                    item.setHaveThumbsup("0");
                    try {
                        int count = Integer.parseInt(item.getThumbsUpCount()) - 1;
                        item.setThumbsUpCount(String.valueOf(count));
                        ToastUtils.showToast(context, context.getString(R.string.community_dianzan_cancel));
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "后台数据错误");
                    }
                }
                // 通知数据刷新
                EventBus.getDefault().post(new EventMessage<>(100003, item));
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                String code = rspBean.getCode();
                // Code 100005 triggers the same local removal as in reportShareDynamic.
                if (code.equals(ResultCode.ALREADY_DELETE)) {
                    CommunityKindItemBean delItem = new CommunityKindItemBean();
                    delItem.setDynamicId(item.getDynamicId());
                    EventBus.getDefault().post(new EventMessage<>(100005, delItem));
                }
            }
        });
    }

    @Override
    public void onFollowClick(CommunityKindItemBean item) {
        HashMap<String, Object> params = new HashMap<>();
        // Type is always "1", whatever the current follow state.
        params.put("type", "1");
        params.put("memberId", item.getMemberId());

        PackOkhttpUtils.postString(context, "community/community-api/follow/followMember", params, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // 更新关注状态
                if ("0".equals(item.getFollowState())) {
                    item.setFollowState("1");
                } else {
                    item.setFollowState("2");
                }
                ToastUtils.showToast(context, context.getString(R.string.community_follow_success));

                // 通知关注状态变化
                FollowBean followBean = new FollowBean();
                followBean.setMemberId(item.getMemberId());
                followBean.setFollowStatus(item.getFollowState());
                // Code 100002 is handled by refreshFollowStatus, which copies the new state into
                // every item from this member.
                EventBus.getDefault().post(new EventMessage<>(100002, followBean));
            }
        });
    }

    @Override
    public void onAvatarClick(CommunityKindItemBean item) {
        // The current user's own items open their own page. Teacher items open a profile filled
        // from the item's fields, and other members open a profile looked up by member ID alone.
        if (item.getMemberId().equals(UserSession.getUserId(context))) {
            MyPageActivity.launch(context);
        } else if (item.isTeacher()) {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setMemberId(item.getMemberId());
            userInfoBean.setGenseeNickname(item.getGenseeNickname());
            userInfoBean.setIconUrl(item.getIconUrl());
            userInfoBean.setUserSex(item.getUserSex());
            userInfoBean.setIdentityTagCode(item.getIdentityTagCode());
            PersonalHomePageActivity.startWithTeacher(context, userInfoBean);
        } else {
            PersonalHomePageActivity.start(context, item.getMemberId());
        }
    }

    /**
     * @param messageEvent 投诉成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void complaintSuccess(EventMessage<String> messageEvent) {
        // Code 100021 carries the member ID of a reported user. followStatusChange also receives
        // this same event.
        if (messageEvent.getCode() == 100021) {
            String memberId = messageEvent.getData();

            // 过滤掉被投诉用户的所有动态
            if (!TextUtils.isEmpty(memberId) && !dynamicList.isEmpty()) {
                // The explicit iterator allows removing items during the walk without a
                // ConcurrentModificationException. Every item from that member is dropped.
                Iterator<CommunityKindItemBean> iterator = dynamicList.iterator();
                while (iterator.hasNext()) {
                    CommunityKindItemBean item = iterator.next();
                    if (item.getMemberId().equals(memberId)) {
                        iterator.remove();
                    }
                }
            }

            // The adapter is notified even when nothing was removed or the member ID was empty.
            adapter.notifyDataSetChanged();
            if (dynamicList.isEmpty() && emptyListener != null) {
                emptyListener.onListEmpty();
            }
        }
    }

    /**
     * 创建动态后添加到列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<CommunityKindItemBean> messageEvent) {
        if (messageEvent.getCode() == 100004) {
            // Only personal, fans and search lists insert new items; the home, topic, follow and
            // mine lists ignore this event.
            switch (listType) {
                case LIST_TYPE_PERSONAL:
                case LIST_TYPE_FANS:
                case LIST_TYPE_SEARCH:
                    CommunityKindItemBean item = messageEvent.getData();
                    if (item == null) {
                        return;
                    }

                    // A clone is inserted so this list does not share the posted object with other
                    // registered presenters. An item with an empty ID is skipped.
                    CommunityKindItemBean newItem = item.clone();
                    if (TextUtils.isEmpty(newItem.getDynamicId())) {
                        return;
                    }

                    // The empty view is hidden before the insert so the new first row is visible.
                    updateEmptyView();
                    dynamicList.add(0, newItem);
                    adapter.notifyItemInserted(0);
                    break;
            }
        }
    }

    /**
     * 刷新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentCount(EventMessage<CommunityCommentBean> messageEvent) {
        if (messageEvent.getCode() == 100006 && messageEvent.getData() != null) {
            String dynamicId = messageEvent.getData().getDynamicId();
            if (dynamicList.isEmpty() || TextUtils.isEmpty(dynamicId)) {
                return;
            }

            boolean shouldRefresh = false;
            try {
                for (CommunityKindItemBean item : dynamicList) {
                    if (item.getDynamicId().equals(dynamicId)) {
                        // Example: "3" becomes "4". Only the first matching item changes. A
                        // non-numeric count or a null item ID throws and is caught here, and the
                        // adapter is then left unrefreshed.
                        int count = Integer.parseInt(item.getCommentCount()) + 1;
                        item.setCommentCount(String.valueOf(count));
                        shouldRefresh = true;
                        break;
                    }
                }
                if (shouldRefresh) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新点赞状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDynamicLikeStatus(EventMessage<CommunityKindItemBean> messageEvent) {
        if (messageEvent.getCode() == 100003) {
            if (dynamicList.isEmpty()) {
                return;
            }

            boolean shouldRefresh = false;
            for (CommunityKindItemBean item : dynamicList) {
                // The flag and count are copied from the event item rather than recomputed, so
                // each list ends up with the values that onLikeClick set.
                if (item.getDynamicId().equals(messageEvent.getData().getDynamicId())) {
                    shouldRefresh = true;
                    item.setHaveThumbsup(messageEvent.getData().getHaveThumbsup());
                    item.setThumbsUpCount(messageEvent.getData().getThumbsUpCount());
                    break;
                }
            }

            if (shouldRefresh) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 刷新动态分享
     *
     * @param messageEvent 动态分享通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDynamicShareStatus(EventMessage<String> messageEvent) {
        if (messageEvent.getCode() == 100009) {
            if (dynamicList.isEmpty()) {
                return;
            }

            boolean shouldRefresh = false;
            for (CommunityKindItemBean item : dynamicList) {
                if (item.getDynamicId().equals(messageEvent.getData())) {
                    shouldRefresh = true;
                    int count = 0;
                    // An unparseable share count is treated as 0, so it becomes "1" instead of
                    // being left unchanged.
                    try {
                        count = Integer.parseInt(item.getShareCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.setShareCount(String.valueOf(count + 1));
                    break;
                }
            }

            if (shouldRefresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowStatus(EventMessage<FollowBean> messageEvent) {
        if (messageEvent.getCode() == 100002) {
            boolean shouldRefresh = false;
            List<CommunityKindItemBean> needRemoveList = new ArrayList<>();

            if (!dynamicList.isEmpty()) {
                // 更新该用户的所有动态
                for (CommunityKindItemBean item : dynamicList) {
                    // Every item from the member is updated, not just the first, because one
                    // member can have many items in the list.
                    if (item.getMemberId().equals(messageEvent.getData().getMemberId())) {
                        shouldRefresh = true;
                        item.setFollowState(messageEvent.getData().getFollowStatus());

                        // 关注页面取关后需要移除
                        if (listType == LIST_TYPE_FOLLOW && item.getFollowState().equals("0")) {
                            // Items are collected rather than removed here, because removing
                            // inside this for-each would throw a ConcurrentModificationException.
                            needRemoveList.add(item);
                        }
                    }
                }

                if (shouldRefresh) {
                    adapter.notifyDataSetChanged();
                }

                // 移除取关的用户动态
                if (listType == LIST_TYPE_FOLLOW && !needRemoveList.isEmpty()) {
                    // Removal happens after notifyDataSetChanged.
                    dynamicList.removeAll(needRemoveList);
                }
            }

            // 关注页面回调空列表监听
            if (listType == LIST_TYPE_FOLLOW && emptyListener != null) {
                emptyListener.onListEmpty();
            }
        }
    }

    /**
     * 关注页面收到投诉成功事件时回调空列表监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followStatusChange(EventMessage<String> messageEvent) {
        // On a follow list this runs alongside complaintSuccess for the same event, so the
        // listener can be called twice.
        if (messageEvent.getCode() == 100021 && listType == LIST_TYPE_FOLLOW) {
            if (emptyListener != null) {
                emptyListener.onListEmpty();
            }
        }
    }

    /**
     * 删除动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamic(EventMessage<CommunityKindItemBean> messageEvent) {
        if (messageEvent.getCode() == 100005 && !dynamicList.isEmpty()) {
            boolean removed = false;
            String dynamicId = null;
            for (CommunityKindItemBean item : dynamicList) {
                // The loop breaks right after removing, because continuing a for-each after remove
                // would throw a ConcurrentModificationException. Only the first match is removed.
                if (item.getDynamicId().equals(messageEvent.getData().getDynamicId())) {
                    removed = true;
                    dynamicId = item.getDynamicId();
                    dynamicList.remove(item);
                    break;
                }
            }

            if (!removed) {
                return;
            }

            // 通知服务端删除（避免重复请求）
            if (!TextUtils.isEmpty(dynamicId) && (TextUtils.isEmpty(lastDeletedDynamicId) || !lastDeletedDynamicId.equals(dynamicId))) {
                lastDeletedDynamicId = dynamicId;
                deleteDynamicRequest(dynamicId);
            }

            adapter.notifyDataSetChanged();

            // 删除后列表为空
            if (dynamicList.isEmpty() && emptyListener != null) {
                emptyListener.onListEmpty();
            }

        }
    }


    /**
     * 取消事件绑定
     */
    public void registerEventBus() {
        // Despite its name, this unregisters the presenter from the bus, so all subscriber methods
        // above stop running. Call it when the owner is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Optional; every caller above checks it for null.
     */
    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

}
