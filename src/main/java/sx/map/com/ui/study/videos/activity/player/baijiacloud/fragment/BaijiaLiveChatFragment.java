/*
 * Displays a live room's chat messages in a vertical list. bindLiveRoom hands the room to the
 * adapter and subscribes to the room's chat data-change stream. Each notification is moved to the
 * main thread, where the list scrolls to the newest item and refreshes. onDestroy disposes that
 * subscription. appendMessages, clearChat and logChatList are called from outside with message
 * lists.
 */
package sx.map.com.ui.study.videos.activity.player.baijiacloud.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.gensee.entity.ChatMsg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.ChatAdapter2;
import sx.map.com.util.log.LogUtils;
import sx.map.com.ui.base.BaseFragment;

/**
 * 类描述：    聊天界面
 */
public class BaijiaLiveChatFragment extends BaseFragment {

    public static final String TAG = BaijiaLiveChatFragment.class.getSimpleName();

    @BindView(R.id.replay_chat_rcv)
    RecyclerView mRcv;

    @BindView(R.id.replay_chat_empty_ll)
    LinearLayout mEmptyLl;

    /**
     * Appended to by appendMessages and emptied by clearChat.
     */
    private List<ChatMsg> chatMessages = new ArrayList<>();
    private ChatAdapter2 chatAdapter = new ChatAdapter2();

    private LiveRoom liveRoom;
    /**
     * Kept so that a second bindLiveRoom or onDestroy can dispose the current subscription.
     */
    private Disposable chatSubscription;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_baijia_chat;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the bound views are available here.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRcv.setAdapter(chatAdapter);
    }

    private void scrollToLatest() {
        if (chatAdapter != null) {
            // Scrolls only when there is at least one item, to index count minus one, and then
            // asks the adapter to redraw everything.
            if (mRcv != null && chatAdapter.getItemCount() > 0) {
                mRcv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    public void clearChat() {
        if (chatMessages != null && chatAdapter != null) {
            chatMessages.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    public void appendMessages(List<ChatMsg> chatList) {
        // Does nothing until the views and the lists exist. A non-null list, even an empty one,
        // still hides the empty-state view.
        if(mEmptyLl != null && chatAdapter != null && chatMessages != null && chatList != null){
            mEmptyLl.setVisibility(View.INVISIBLE);
            for (int i = 0; i < chatList.size(); i++) {
                chatMessages.add(chatList.get(i));
                // Each message is inserted and scrolled to on its own: with 3 messages already
                // present, 2 new ones go to positions 3 and then 4.
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                mRcv.smoothScrollToPosition(chatMessages.size() - 1);
            }
        }
    }

    public void logChatList(List<IMessageModel> chatMessages) {
        if (chatMessages == null) {
            return;
        }
        // Only the message count is logged.
        LogUtils.log(TAG, "setChatList()  " + chatMessages.size());
    }

    public void bindLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        chatAdapter.init(getActivity(), liveRoom);
        // 聊天数据变化时在主线程刷新列表
        if (chatSubscription != null) {
            // Disposing the previous subscription first keeps a rebind from leaving two streams
            // driving the list.
            chatSubscription.dispose();
        }
        chatSubscription = this.liveRoom.getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iMessageModels -> scrollToLatest());
    }

    @Override
    public void onDestroy() {
        if (chatSubscription != null) {
            // Disposed before super.onDestroy, so no further notification reaches a destroyed
            // fragment.
            chatSubscription.dispose();
        }
        super.onDestroy();
    }
}
