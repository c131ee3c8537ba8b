/*
 * Shows a live lesson's public chat list and sends the user's messages through the player. During
 * view setup the fragment takes the chat input and send button from whichever of the two host
 * activity types holds it. It registers itself as that activity's send listener and installs a
 * sensitive-word filter whose result it keeps. A text watcher switches the send button between an
 * enabled and a disabled look. When the host calls onSend, the message goes out with both the
 * filtered and the rich text, is added to the list and the input is cleared. The host supplies the
 * player and the mute and lock state through the setters.
 */
package sx.map.com.ui.study.videos.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sx.map.com.R;
import sx.map.com.ui.adapter.ReplayChatAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SolivePublicCourseActivity;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.toast.ToastUtils;

/**
 * 聊天 fragment，发送并显示公共聊天消息
 */

public class SoliveChatFragment extends BaseFragment implements SoliveActivity.ChatSendListener, SolivePublicCourseActivity.QaSendListener {

    @BindView(R.id.solive_chat_rcv)
    RecyclerView mRcv;
    private ReplayChatAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; addMessage changes it and then tells the
     * adapter about the insert.
     */
    private List<ChatMsg> messages = new ArrayList<>();
    private String userName;
    ChatEditText chatEditText;
    Button sendButton;
    /**
     * Result of the latest sensitive-word filter callback; onSend passes it as the message's
     * filtered text, so it reflects whatever the input last produced.
     */
    private String filteredText;
    /**
     * Either flag being true makes onSend show the mute toast and send nothing.
     */
    private boolean muted = false;
    private boolean locked = false;

    private Player player;

    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_solive_chat;
    }

    @Override
    public void initViews2() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRcv.setLayoutManager(llm);
        adapter = new ReplayChatAdapter(getActivity(), R.layout.course_item_replay_chat_rcv, messages);
        mRcv.setAdapter(adapter);

        // Stored preference under key name, with an empty default; it becomes the sender of each
        // outgoing message.
        userName = SharedPrefsUtils.getShareValue(getActivity(), "name", "").toString();

        // Both host types expose an input and a send button. The button starts unclickable until
        // the watcher added in initData3 sees text.
        if (getActivity() instanceof SoliveActivity) {
            SoliveActivity activity = (SoliveActivity) getActivity();
            chatEditText = activity.getEtChat();
            sendButton = activity.getBtnChatSend();
            sendButton.setClickable(false);
            activity.setChatSendListener(this);
        } else if (getActivity() instanceof SolivePublicCourseActivity) {
            SolivePublicCourseActivity activity = (SolivePublicCourseActivity) getActivity();
            chatEditText = activity.getChatEditText();
            sendButton = activity.getChatSendButton();
            sendButton.setClickable(false);
            activity.setChatSendListener(this);
        }
        // Installed once the input is known, so edits pass through player.textFilter and the
        // result lands in filteredText.
        chatEditText.setOnSensitiveWordFilter(sensitiveWordFilter);
    }


    @Override
    public void initData3() {
        // Skipped when no host supplied an input.
        if (chatEditText == null) {
            return;
        }
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input enables and restyles the button. Empty input, including the
                // clear in onSend, brings back the disabled style.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    sendButton.setClickable(true);
                    sendButton.setBackground(getResources().getDrawable(R.drawable.live_chat_send_bt_bg));
                    sendButton.setTextColor(getResources().getColor(R.color.color_484848));
                } else {
                    sendButton.setClickable(false);
                    sendButton.setBackground(getResources().getDrawable(R.drawable.live_chat_un_send_bt_bg));
                    sendButton.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Appends the message, then, once the adapter exists, reports a single insert at the last
     * index and scrolls that row to the top. With 3 messages already present, the new one is index
     * 3. Messages added before initViews2 are kept and appear when the adapter is built on the
     * same list.
     */
    public void addMessage(ChatMsg msg) {
        messages.add(msg);
        if (adapter != null) {
            adapter.notifyItemInserted(messages.size() - 1);
            if (mRcv.getLayoutManager() != null) {
                ((LinearLayoutManager) mRcv.getLayoutManager())
                        .scrollToPositionWithOffset(messages.size() - 1, 0);
            }
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Runs when the host's send is pressed. A muted or locked state shows a toast and stops, and a
     * missing player stops silently. Otherwise a random UUID tags the message and the stored name
     * is set as sender. The message goes to public chat, is added to the list so it shows right
     * away, and the input is cleared.
     */
    @Override
    public void onSend() {
        if (muted || locked) {
            ToastUtils.showToast(getActivity(),getString(R.string.solive_chat_jinyan));
            return;
        }
        if (player == null) {
            return;
        }
        String text = chatEditText.getRichText();
        String uid = UUID.randomUUID().toString();
        ChatMsg chatMsg = new ChatMsg(filteredText, text, 0, uid);
        chatMsg.setSender(userName + "");
        FileLogger.debugDefault(chatMsg.toString() + chatMsg.getSender());
        player.chatToPublic(chatMsg, null);
        addMessage(chatMsg);
        chatEditText.setText("");
    }

    /**
     * Runs the player's filter on the input text and keeps the result for the next onSend.
     */
    private ChatEditText.OnSensitiveWordFilter sensitiveWordFilter = new ChatEditText.OnSensitiveWordFilter() {
        @Override
        public String onFilter(String text) {
            filteredText = player.textFilter(text);
            return filteredText;
        }
    };

}
