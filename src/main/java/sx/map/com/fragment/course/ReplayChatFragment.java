/*
 * Shows a replayed session's chat as a vertical list. initData attaches a ChatMsgAdapter to the
 * RecyclerView, backed by the fragment's own chatMessages list, and refreshChat appends incoming
 * batches to that same list. refreshChat and clearData both return early while the adapter is
 * still null, so they have no effect until initData has run.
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

public class ReplayChatFragment extends BaseFragment {
    @BindView(R.id.replay_chat_rcv)
    RecyclerView mRcv;
    @BindView(R.id.replay_chat_empty_ll)
    LinearLayout mEmptyLl;
    private List<ChatMsg> chatMessages = new ArrayList<>();
    private ChatMsgAdapter chatAdapter;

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

    /**
     * Does nothing until the views and adapter exist, or when chats is null. Each message is
     * announced with notifyItemInserted at its new last index and then scrolled to. For example,
     * with 3 rows shown and 2 arriving, inserts land at 3 and 4 and the last scroll targets 4.
     */
    public void refreshChat(List<ChatMsg> chats) {
        if (mEmptyLl == null || chatAdapter == null || chatMessages == null || chats == null)
            return;
        // The placeholder is hidden for any non-null batch, even an empty one.
        mEmptyLl.setVisibility(View.INVISIBLE);
        for (int i = 0; i < chats.size(); i++) {
            chatMessages.add(chats.get(i));
            chatAdapter.notifyItemInserted(chatMessages.size() - 1);
            mRcv.smoothScrollToPosition(chatMessages.size() - 1);
        }
    }

    public void clearData() {
        if (chatMessages == null || chatAdapter == null)
            return;
        chatMessages.clear();
        // A full notifyDataSetChanged is used because every row goes at once.
        chatAdapter.notifyDataSetChanged();
    }
}
