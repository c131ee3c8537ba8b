/*
 * Shows chat messages in a list that grows as refreshChat appends batches and scrolls to the
 * newest one, while clearData empties it. Both methods return early until initData has created the
 * adapter.
 */
package sx.map.com.fragment.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseFragment;

/**
 * <p>描述：回放聊天</p>
 */
public class LocalChatFragment extends BaseFragment {

    @BindView(R.id.replay_chat_rcv)
    RecyclerView mRcv;
    @BindView(R.id.replay_chat_empty_ll)
    LinearLayout mEmptyLl;

    private ChatMsgAdapter chatAdapter;
    /**
     * The adapter shares this list, so appending here and then notifying is enough to show new
     * rows.
     */
    private List<ChatMsg> chatMessages = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_replay_chat;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatMsgAdapter(getActivity(), R.layout.course_item_replay_chat_rcv, chatMessages);
        mRcv.setAdapter(chatAdapter);
    }

    public void refreshChat(List<ChatMsg> messages) {
        // Returns early when the views are unbound, initData has not run yet, or no batch is
        // given.
        if (mEmptyLl == null || chatAdapter == null || chatMessages == null || messages == null)
            return;

        // The empty placeholder is hidden on every call, even for an empty batch.
        mEmptyLl.setVisibility(View.INVISIBLE);
        chatAdapter.notifyDataSetChanged();
        // Each message is inserted and scrolled to one at a time, so a batch of 3 gives three
        // insert notifications and ends at the last index.
        for (int i = 0; i < messages.size(); i++) {
            chatMessages.add(messages.get(i));
            chatAdapter.notifyItemInserted(chatMessages.size() - 1);
            mRcv.smoothScrollToPosition(chatMessages.size() - 1);
        }
    }

    /**
     * Removes every message but leaves the empty placeholder's visibility unchanged.
     */
    public void clearData(){
        if (chatMessages==null||chatAdapter==null)
            return;
        chatMessages.clear();
        chatAdapter.notifyDataSetChanged();
    }
}
