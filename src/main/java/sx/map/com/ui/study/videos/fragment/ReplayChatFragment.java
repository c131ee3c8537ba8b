/*
 * Shows a scrolling list of replay chat messages. The owning screen feeds batches through
 * addMessages or addChatMessages and wipes the list with clearMessages or onReplayRestarted. The
 * messages list is the same object the adapter reads, so each change is followed by an adapter
 * notification. Calls made before initViews2 change nothing, because the adapter and layout
 * manager are still null.
 */
package sx.map.com.ui.study.videos.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.adapter.ReplayChatAdapter;
import sx.map.com.ui.base.BaseFragment;

public class ReplayChatFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRcv;
    private LinearLayoutManager layoutManager;
    private ReplayChatAdapter adapter;
    /**
     * The adapter holds this exact list, and final keeps that reference from ever going stale.
     */
    private final List<ChatMsg> messages = new ArrayList<>();

    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_replay_chat;
    }

    @Override
    public void initViews2() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);
        adapter = new ReplayChatAdapter(getActivity(), R.layout.course_item_replay_chat_rcv,
                messages);
        mRcv.setAdapter(adapter);
    }

    public void clearMessages() {
        if (adapter != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void addMessages(List<ChatMsg> msgs) {
        // Returns early before views are bound, and also for a null or empty batch, so those calls
        // leave the list unchanged.
        if (mRcv == null || adapter == null || layoutManager == null || msgs == null || msgs.isEmpty()) {
            return;
        }

        // Only follow new messages when the list is already scrolled to the bottom
        boolean isScrollDown = layoutManager.findLastVisibleItemPosition() == (messages.size() - 1);

        for (int i = 0; i < msgs.size(); i++) {
            messages.add(msgs.get(i));
            // Each item is announced separately at its new last index, so the adapter receives a
            // run of single inserts.
            adapter.notifyItemInserted(messages.size() - 1);
        }

        // With 5 messages and item 4 visible, a batch of 3 scrolls to index 7; if the user had
        // scrolled up to item 2, the view stays put. On an empty list the last visible position is
        // -1, which equals 0 - 1, so the first batch counts as being at the bottom, but scrolling
        // needs at least two items.
        if (isScrollDown && messages.size() > 1) {
            mRcv.smoothScrollToPosition(messages.size() - 1);
        }
    }


    public void addChatMessages(List<ChatMsg> msgs) {
        addMessages(msgs);
    }

    /** The replay started again from the beginning: its chat starts over too. */
    public void onReplayRestarted() {
        clearMessages();
    }
}
