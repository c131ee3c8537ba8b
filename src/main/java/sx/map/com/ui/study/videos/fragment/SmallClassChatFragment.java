/*
 * Runs the public chat of a small-class session, listing messages and sending the user's own. The
 * input box and send button belong to the hosting SmallClassActivity. initViews2 borrows them and
 * registers this fragment as the activity's chat-send listener, and initData3 then watches the
 * text to enable or disable the button. The owner supplies the RtSdk through setSdk and can block
 * sending with setChatForbidden or setChatDisabled. send posts through the SDK and echoes the
 * message locally through the public addChatMessage.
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
import com.gensee.room.RtSdk;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sx.map.com.R;
import sx.map.com.ui.adapter.ReplayChatAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.gensee.SmallClassActivity;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.toast.ToastUtils;

public class SmallClassChatFragment extends BaseFragment implements SmallClassActivity.ChatSendListener {

    @BindView(R.id.solive_chat_rcv)
    RecyclerView mRcv;

    private ReplayChatAdapter chatAdapter;
    /**
     * Borrowed from the activity; it stays null when the host is another activity, and then
     * initData3 adds no watcher.
     */
    ChatEditText inputEdit;
    Button sendButton;
    private List<ChatMsg> messages = new ArrayList<>();

    private String senderName;
    private RtSdk sdk;
    private boolean chatForbidden = false;
    private  boolean chatDisabled= false;

    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_solive_chat;
    }

    @Override
    public void initViews2() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ReplayChatAdapter(getActivity(), R.layout.course_item_replay_chat_rcv, messages);
        mRcv.setAdapter(chatAdapter);

        // The sender name comes from shared preferences under "name", with an empty string as the
        // default, and is stamped on every outgoing message.
        senderName = SharedPrefsUtils.getShareValue(getActivity(), "name", "").toString();

        if (getActivity() instanceof SmallClassActivity) {
            SmallClassActivity activity = (SmallClassActivity) getActivity();
            inputEdit = activity.getChatEditText();
            sendButton = activity.getChatSendButton();
            // The button stays unclickable until the watcher sees text.
            sendButton.setClickable(false);

            activity.setChatSendListener(this);
        }
    }

    @Override
    public void initData3() {
        if (inputEdit == null) {
            return;
        }
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty already covers zero length, so any non-empty input enables the
                // button, including input that is only whitespace.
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
     * Appends the message and scrolls to it. A message added before the adapter exists is still
     * stored, and it appears once the adapter is built over the same list.
     */
    public void addChatMessage(ChatMsg msg) {
        messages.add(msg);
        if (chatAdapter != null) {
            chatAdapter.notifyItemInserted(messages.size() - 1);
        }
        if (mRcv != null) {
            mRcv.smoothScrollToPosition(messages.size() - 1);
        }
    }

    public void setSdk(RtSdk sdk) {
        this.sdk = sdk;
    }

    public void setChatForbidden(boolean chatForbidden) {
        this.chatForbidden = chatForbidden;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    @Override
    public void send() {
        // Either flag blocks sending with a toast, and the typed text is kept.
        if (chatForbidden || chatDisabled) {
            ToastUtils.showToast(getActivity(), getString(R.string.solive_chat_jinyan));

            return;
        }
        // The text is read before the sdk check, so inputEdit must be set even when no sdk is
        // present; without an sdk the method returns and leaves the text in the box.
        String text = inputEdit.getSendText().getChatText();

        if (sdk == null) {
            return;
        }

        String richText = inputEdit.getSendText().getRichText();

        // A random UUID gives each local message its own id.
        String msgId = UUID.randomUUID().toString();
        ChatMsg msg = new ChatMsg(text, richText, 0, msgId);
        msg.setSender(senderName);
        // The message goes to the whole room with no callback, and it is shown locally right away
        // without waiting for any result.
        sdk.chatWithPublic(msg, null);

        addChatMessage(msg);

        // Clearing the box fires the watcher with empty text, which turns the button off again.
        inputEdit.setText("");
    }

}
