/*
 * Lists the teachers a user can chat with and opens a chat with one on tap. loadPushInfo fetches
 * push info and turns each entry with a non-empty shopCode into a ChatListBean. refreshList then
 * either shows the no-teacher hint or fills in the latest message, time and unread count from the
 * sessions QiyuManager holds. A session-change listener, registered in initViews and unregistered
 * in onDestroy, repeats that merge whenever sessions update, so the network callback, the listener
 * and the adapter all share one list.
 */
package sx.map.com.ui.message.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qiyukf.unicorn.api.pop.OnSessionListChangedListener;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.ChatListBean;
import sx.map.com.bean.MessageDataBean;
import sx.map.com.message.adapter.ChatWithTeacherAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DividerItemDecoration;

public class MsgChatListActivity extends BaseActivity implements ChatWithTeacherAdapter.OnItemClickListener {

    private List<ChatListBean> mXqListChatListItemBeans = new ArrayList<>();
    private TextView mTvNoTeacherHint;
    private ChatWithTeacherAdapter mAdapter;
    /**
     * Ignores the list it is given and rereads all sessions through loadSessions; the null check
     * matters because registration in initViews happens one line before mAdapter is created.
     */
    private OnSessionListChangedListener mSessionListChangedListener = new OnSessionListChangedListener() {
        @Override
        public void onSessionUpdate(List<Session> recentSessionList) {
            if (mAdapter != null) {
                loadSessions();
            }
        }

        @Override
        public void onSessionDelete(String sessionId) {
        }
    };

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_chat_list;
    }


    private void loadPushInfo() {
        PackOkhttpUtils.postString(this, "sapp/sapp-api/push/getPushInfo", new HashMap<String, String>(), new RSPCallback<MessageDataBean>(this) {

            @Override
            public void onSuccess(MessageDataBean data) {
                super.onSuccess(data);
                // Appends without clearing mXqListChatListItemBeans; only initViews calls this,
                // once per activity. Entries without a shopCode are dropped because shopId is the
                // key used both to match sessions and to start the chat.
                for (MessageDataBean.MessageArrayBean messageArrayBean : data.messageArray) {
                    if (!TextUtils.isEmpty(messageArrayBean.shopCode)) {
                        ChatListBean bean = new ChatListBean();
                        bean.setLatestMsg("暂无消息");
                        bean.setTeacherId(String.valueOf(messageArrayBean.qiyuId));
                        bean.setShopId(messageArrayBean.shopCode);
                        bean.setTeacherName(messageArrayBean.name);
                        mXqListChatListItemBeans.add(bean);
                    }
                }
                refreshList();
            }
        });
    }

    private void refreshList() {
        if (mXqListChatListItemBeans.isEmpty()) {
            mTvNoTeacherHint.setVisibility(View.VISIBLE);
        } else {
            mTvNoTeacherHint.setVisibility(View.GONE);
            loadSessions();
            // loadSessions notifies only when sessions exist, so this second notify is what shows
            // the teachers with their placeholder message when there are none.
            mAdapter.notifyDataSetChanged();
        }
    }

    private long getStaffId(String teacherId) {
        // A teacherId that isn't a long, such as "abc", is logged and yields 0; "123" yields 123.
        long staffId = 0;
        try {
            staffId = Long.parseLong(teacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return staffId;
    }

    private void updateSessionInfo(List<Session> sessions, ChatListBean chatListBean) {
        for (Session s : sessions) {
            // Sessions are matched by shop code against the session contact id, and only the first
            // match is copied. getShopId is non-null here because loadPushInfo keeps only entries
            // that have a shopCode.
            if (chatListBean.getShopId().equals(s.getContactId())) {
                chatListBean.setLatestMsg(s.getContent());
                chatListBean.setLatestMsgTime(s.getTime());
                chatListBean.setUnreadMsgCount(s.getUnreadCount());
                break;
            }
        }
    }

    /**
     * 获取会话列表
     */
    private void loadSessions() {
        List<Session> recentSessionList = QiyuManager.instance().getAllSession();
        // With no sessions, nothing is touched and the adapter is not notified; refreshList covers
        // that case.
        if (recentSessionList.size() > 0) {
            for (ChatListBean chatListBean : mXqListChatListItemBeans) {
                updateSessionInfo(recentSessionList, chatListBean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ChatListBean chatListBean) {
        QiyuManager.instance().startChat(mContext, chatListBean.getTeacherName(), chatListBean.getShopId(), getStaffId(chatListBean.getTeacherId()));
    }

    @Override
    protected void initViews() {
        mTvNoTeacherHint = (TextView) findViewById(R.id.tv_no_teacher_hint);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        QiyuManager.instance().registerSessionChange(mSessionListChangedListener, true);
        mAdapter = new ChatWithTeacherAdapter(mXqListChatListItemBeans);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, 1, ContextCompat.getColor(mContext, R.color.color_line)));
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        loadPushInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QiyuManager.instance().registerSessionChange(mSessionListChangedListener, false);
        QiyuManager.instance().removeHandlerMsg();
    }
}
