/*
 * Shows replayed chat messages in a vertical list held by the fragment. initViews builds the
 * adapter over the messages list, and appendMessages and clearMessages then edit that list in
 * place and notify the adapter. appendMessages follows new messages only when the user was already
 * at the bottom.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.helper.course.play.adapter.ChatMsgAdapter;
import sx.map.com.ui.base.BaseFragment;

public class LocalChatFragment extends BaseFragment {

    private List<ChatMsg> messages = new ArrayList<>();//消息
    @BindView(R.id.replay_chat_rcv)
    RecyclerView mRcv;
    @BindView(R.id.replay_chat_empty_ll)
    LinearLayout mEmptyLl;

    private ChatMsgAdapter chatAdapter;

    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_replay_chat;
    }

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);
        //聊天列表初始化
        chatAdapter = new ChatMsgAdapter(getActivity(), R.layout.course_item_replay_chat_rcv, messages);
        mRcv.setAdapter(chatAdapter);
    }

    /**
     * 清除聊天
     */
    public void clearMessages() {
        if (messages == null || chatAdapter == null) {
            return;
        }
        messages.clear();
        chatAdapter.notifyDataSetChanged();
    }

    public void appendMessages(List<ChatMsg> chatMsgList) {
        if (mEmptyLl == null || chatAdapter == null || messages == null || chatMsgList == null || chatMsgList.isEmpty()) {
            return;
        }
        // Taken before inserting: with 20 messages and item 19 the last visible, the list follows
        // to index 22 after three more arrive. On an empty list both sides are -1, since
        // RecyclerView.NO_POSITION is -1.
        boolean atBottom = layoutManager.findLastVisibleItemPosition() == messages.size() - 1;//滑到底部了
        // Hidden on any non-empty append; clearMessages does not show it again.
        mEmptyLl.setVisibility(View.INVISIBLE);

        for (int i = 0; i < chatMsgList.size(); i++) {
            messages.add(chatMsgList.get(i));
            chatAdapter.notifyItemInserted(messages.size() - 1);
        }

        // With a single message there is nothing to scroll to.
        if (atBottom && messages.size() > 1) {
            mRcv.smoothScrollToPosition(messages.size() - 1);
        }
    }

}
