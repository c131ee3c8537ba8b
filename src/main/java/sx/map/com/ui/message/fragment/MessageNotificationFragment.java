/*
 * Builds the message centre screen. Four buttons open the community message screens, and a
 * RecyclerView lists the notice rows that MsgPresenter has loaded. The fragment subscribes to two
 * EventBus topics: "notice_and_msg_refresh" copies the presenter's current notices into the list,
 * and "query_msg_complete" reports a load's result as an integer state. initData shows the list at
 * once if the presenter has already loaded; otherwise it shows the loading view and starts a load.
 * A row tap opens the screen for its type, sets that row's unread count to zero and publishes a
 * refresh. The subscriptions are dropped in onDestroyView.
 */
package sx.map.com.ui.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import map.com.utils.DateUtils;
import map.com.utils.EventBus;
import sx.map.com.R;
import sx.map.com.bean.MessageDataBean;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.message.activity.ClassTeacherNotiActivity;
import sx.map.com.ui.message.activity.MessageAtMeActivity;
import sx.map.com.ui.message.activity.MessageCommentsActivity;
import sx.map.com.ui.message.activity.MessageLittleHelpActivity;
import sx.map.com.ui.message.activity.MessageThumbUpActivity;
import sx.map.com.ui.message.activity.MsgChatListActivity;
import sx.map.com.ui.message.activity.NoticeActivity;
import sx.map.com.ui.message.activity.NoticeDetailActivity;
import sx.map.com.ui.message.activity.NoticeWeekReportActivity;
import sx.map.com.ui.mine.msg.MsgPresenter;
import sx.map.com.view.emptyview.EmptyView;

/**
 * The message centre: four entries for the community messages (@me, comments, likes, helper) and
 * the list of notice kinds MsgPresenter holds (class reminders, announcements, weekly reports,
 * class-teacher notices, "我的老师" chats...), each with its latest text, time and unread count.
 * A tap opens the kind's screen and clears its unread count here.
 */
public class MessageNotificationFragment extends BaseFragment {

    /** Notice types (MessageDataBean.NoticesArrayBean.type) and the screens they open. */
    public static final int TYPE_CLASS_REMINDER = 0;
    public static final int TYPE_ANNOUNCEMENT = 1;
    public static final int TYPE_WEEK_REPORT = 2;
    /**
     * A type not listed here falls to the default branch of titleOf and openNotice, which opens
     * NoticeDetailActivity with the row's own title, date and content.
     */
    public static final int TYPE_CLASS_TEACHER = 8;
    public static final int TYPE_MY_TEACHER = 11;

    /**
     * This is the adapter's backing list; it is refilled in place (clear, then addAll) so the
     * adapter keeps the same list object.
     */
    private final List<MessageDataBean.NoticesArrayBean> notices = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FlowableProcessor<Object> refreshSubject;
    private FlowableProcessor<Object> completeSubject;
    private RecyclerView noticeList;
    private BaseRecyclerAdapter<MessageDataBean.NoticesArrayBean> adapter;

    public static MessageNotificationFragment newInstance() {
        return new MessageNotificationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_notification;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(rootView.findViewById(R.id.rv_notice));
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.tv_at_me).setOnClickListener(v -> open(MessageAtMeActivity.class));
        rootView.findViewById(R.id.tv_comments).setOnClickListener(v -> open(MessageCommentsActivity.class));
        rootView.findViewById(R.id.tv_thumb_up).setOnClickListener(v -> open(MessageThumbUpActivity.class));
        rootView.findViewById(R.id.tv_little_help).setOnClickListener(v -> open(MessageLittleHelpActivity.class));

        noticeList = rootView.findViewById(R.id.rv_notice);
        noticeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseRecyclerAdapter<MessageDataBean.NoticesArrayBean>(getActivity(), R.layout.item_message_notification, notices) {
            @Override
            public void convert(BaseViewHolder holder, MessageDataBean.NoticesArrayBean item) {
                if (item == null) {
                    return;
                }
                // A row without its own title takes its type's default title; for example, type 11
                // shows titleOf(TYPE_MY_TEACHER).
                holder.setText2(R.id.tv_title, TextUtils.isEmpty(item.title) ? titleOf(item.type) : item.title);
                holder.setText2(R.id.tv_content, item.content == null ? "" : item.content);
                String date = item.date;
                // A date string from the row wins. Without one, a positive timeStamp (as
                // QiyuManager.getLatestMsgInfo sets for chats) is formatted, and with neither the
                // date stays blank.
                if (TextUtils.isEmpty(date) && item.timeStamp > 0) {
                    date = DateUtils.formatTime(item.timeStamp, "yyyy-MM-dd HH:mm");
                }
                holder.setText2(R.id.tv_date, date == null ? "" : date);
                TextView unread = holder.getView(R.id.tv_unread);
                unread.setVisibility(item.unReadNumber > 0 ? View.VISIBLE : View.GONE);
                // Counts above 99 show as "99+", so 150 gives "99+" and 42 gives "42". The badge
                // is hidden at 0 or below.
                unread.setText(item.unReadNumber > 99 ? "99+" : String.valueOf(item.unReadNumber));
                holder.itemView.setOnClickListener(v -> openNotice(item));
            }
        };
        noticeList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Subscribing before checking the presenter's status means a load that finishes after the
        // check still reaches onQueryComplete.
        refreshSubject = EventBus.getInstance().subscribe("notice_and_msg_refresh");
        completeSubject = EventBus.getInstance().subscribe("query_msg_complete");
        disposables.add(refreshSubject.subscribe(o -> showNotices()));
        // Publishers of this topic must send an Integer state, because the payload is cast before
        // use.
        disposables.add(completeSubject.subscribe(status -> onQueryComplete((Integer) status)));
        MsgPresenter presenter = MsgPresenter.getInstance();
        if (presenter.getStatus() == MsgPresenter.STATE_LOADED) {
            showNotices();
        } else {
            showEmptyView(EmptyView.STATE_LOADING);
            presenter.loadMessages(getActivity());
        }
    }

    @Override
    public void retryToLoadData() {
        // A retry only starts a load; its result comes back through "query_msg_complete".
        MsgPresenter.getInstance().loadMessages(getActivity());
    }

    private void onQueryComplete(int status) {
        if (status == MsgPresenter.STATE_LOADED) {
            showNotices();
        } else if (status == MsgPresenter.STATE_ERROR) {
            showEmptyView(EmptyView.STATE_ERROR);
        } else {
            // Not registered for a major yet: nothing to show.
            notices.clear();
            adapter.notifyDataSetChanged();
            showEmptyView(EmptyView.STATE_EMPTY);
        }
    }

    private void showNotices() {
        // Refresh events can arrive while no adapter exists yet; they are ignored until it does.
        if (adapter == null) {
            return;
        }
        notices.clear();
        notices.addAll(MsgPresenter.getInstance().getNotices());
        adapter.notifyDataSetChanged();
        // An empty notice list shows the empty view even after a successful load.
        if (notices.isEmpty()) {
            showEmptyView(EmptyView.STATE_EMPTY);
        } else {
            hideEmptyView();
        }
    }

    /**
     * Gives the default title for each type and is used when a notice arrives without one. Any
     * type not listed gets the generic title.
     */
    static String titleOf(int type) {
        switch (type) {
            case TYPE_CLASS_REMINDER:
                return "上课提醒";
            case TYPE_ANNOUNCEMENT:
                return "通知公告";
            case TYPE_WEEK_REPORT:
                return "学习周报";
            case TYPE_CLASS_TEACHER:
                return "班主任通知";
            case TYPE_MY_TEACHER:
                return "我的老师";
            default:
                return "消息";
        }
    }

    private void openNotice(MessageDataBean.NoticesArrayBean item) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        switch (item.type) {
            case TYPE_CLASS_REMINDER:
            case TYPE_ANNOUNCEMENT:
                // Class reminders and announcements share NoticeActivity, which tells them apart
                // by the type passed as a string: "0" or "1".
                NoticeActivity.start(context, String.valueOf(item.type));
                break;
            case TYPE_WEEK_REPORT:
                open(NoticeWeekReportActivity.class);
                break;
            case TYPE_CLASS_TEACHER:
                open(ClassTeacherNotiActivity.class);
                break;
            case TYPE_MY_TEACHER:
                open(MsgChatListActivity.class);
                break;
            default:
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                intent.putExtra("title", item.title);
                intent.putExtra("date", item.date);
                intent.putExtra("content", item.content);
                startActivity(intent);
                break;
        }
        // The refresh is published only when the row had unread messages, so opening a read row
        // sends no event. Subscribers of the topic, including showNotices here, then redraw.
        if (item.unReadNumber > 0) {
            item.unReadNumber = 0;
            EventBus.getInstance().publish("notice_and_msg_refresh", 0);
        }
    }

    private void open(Class<?> screen) {
        // A tap after the fragment has detached does nothing.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the subscriptions but keeps the container usable, so a recreated view can
        // subscribe again through initData.
        disposables.clear();
        // Handing back the processors lets EventBus drop this fragment's subscriptions to both
        // topics.
        EventBus.getInstance().unsubscribe("notice_and_msg_refresh", refreshSubject);
        EventBus.getInstance().unsubscribe("query_msg_complete", completeSubject);
    }
}
