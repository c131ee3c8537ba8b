/*
 * Shows playback chat in a RecyclerView backed by a ChatAdapter, keeping a local ChatMsg list that
 * callers can append to or clear. bindRoom connects the adapter to a PBRoom and subscribes to the
 * room's chat-change stream, refreshing the list on the main thread. onDestroy disposes that
 * subscription. The view fields are bound from the layout, so appendMessages does nothing until
 * they are set.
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

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.gensee.entity.ChatMsg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.feature.video.replay.chat.ChatAdapter;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.ui.base.BaseFragment;

public class BaijiaChatFragment extends BaseFragment {
    public static final String TAG = BaijiaChatFragment.class.getSimpleName();
    /**
     * In-memory chat list: appendMessages grows it and clearMessages empties it.
     */
    private List<ChatMsg> messages;
    private ChatAdapter adapter;
    @BindView(R.id.replay_chat_rcv)
    RecyclerView mRcv;
    @BindView(R.id.replay_chat_empty_ll)
    LinearLayout mEmptyLl;// 聊天内容为空时显示

    private PBRoom room;
    /**
     * Subscription made by bindRoom and released in onDestroy.
     */
    private Disposable disposable;

    public BaijiaChatFragment() {
        messages = new ArrayList<>();
        adapter = new ChatAdapter();
    }

    /**
     * Called from onViewCreated, after the view fields have been bound, since it dereferences
     * mRcv.
     */
    private void setupRecyclerView() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRcv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baijia_chat;
    }


    /**
     * Empties the list and redraws the whole adapter, and leaves the empty-state layout's
     * visibility as it was.
     */
    public void clearMessages() {
        if (messages != null && adapter != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignored when the views are not bound yet or the argument is null; an empty list still hides
     * the empty-state layout.
     */
    public void appendMessages(List<ChatMsg> messages) {
        if (mEmptyLl != null && adapter != null && this.messages != null && messages != null) {
            mEmptyLl.setVisibility(View.INVISIBLE);
            // Each message is inserted and scrolled to one at a time: with 3 held and 2 appended,
            // positions 3 and then 4 are inserted, and the list scrolls to 3 and then to 4.
            for (int i = 0; i < messages.size(); i++) {
                this.messages.add(messages.get(i));
                adapter.notifyItemInserted(this.messages.size() - 1);
                mRcv.smoothScrollToPosition(this.messages.size() - 1);
            }
        }
    }


    /**
     * Only logs the size of the list it is given, and returns at once for null.
     */
    public void showChatList(List<IMessageModel> chatList) {
        if (chatList == null) {
            return;
        }
        LogUtils.log(TAG, "setChatList()  " + chatList.size());

    }

    /**
     * Needs the fragment attached, since getActivity() is passed to the adapter, and needs
     * room.getChatVM() to be non-null.
     */
    public void bindRoom(PBRoom room) {
        this.room = room;
        adapter.setRoom(getActivity(), this.room);
        // refresh the list on the main thread whenever the room's chat data changes
        disposable = this.room.getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMessageModel>>() {
                    @Override
                    public void accept(List<IMessageModel> list) throws Exception {
                        adapter.notifyDataSetChanged();
                    }
                });
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

    }

    @Override
    public void onDestroy() {
        // Disposing stops change callbacks from reaching the adapter after the fragment is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
