/*
 * Runs the live-session chat. It pairs a RecyclerView of ChatMsg rows with an input box and send
 * button taken from the hosting SoliveActivity instead of its own layout. initData must run before
 * initListener, because the text watcher is attached only if initData already found the edit text.
 * When the activity's button is pressed it calls sendMsg, which posts the message publicly through
 * the Player supplied by setPlayer and also appends it locally with haveNewChatMsg.
 */
package sx.map.com.fragment.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.BindView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sx.map.com.R;
import sx.map.com.activity.course.SoliveActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.ToastUtils;

public class SoliveChatFragment extends BaseFragment implements SoliveActivity.ChatSendCallBack {


    /**
     * Both are taken from SoliveActivity in initData and stay null under any other host activity.
     */
    ChatEditText chatEditText;
    Button sendButton;

    private ChatMsgAdapter chatAdapter;
    @BindView(R.id.solive_chat_rcv)
    RecyclerView mRcv;
    private List<ChatMsg> chatMsgs = new ArrayList<>();
    private boolean mute = false;// 个人禁言
    private boolean roomMute = false;// 房间禁言
    private String nickname;
    private Player player;

    public void updateMute(boolean isMute) {
        this.mute = isMute;
    }

    public void updateRoomMute(boolean isRoomMute) {
        roomMute = isRoomMute;
    }

    /**
     * Appends at the end and scrolls there. It needs chatAdapter from initData, otherwise it
     * throws NullPointerException.
     */
    public void haveNewChatMsg(ChatMsg chatMsg) {
        chatMsgs.add(chatMsg);
        chatAdapter.notifyItemInserted(chatMsgs.size() - 1);
        mRcv.smoothScrollToPosition(chatMsgs.size() - 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_solive_chat;
    }

    @Override
    public void initListener() {
        if (chatEditText != null) {
            chatEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int before) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Switches the button between clickable with the active background and dark
                    // text, and unclickable with the muted style. For example, deleting the last
                    // character disables it again.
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

    }

    @Override
    public void initData() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatMsgAdapter(getActivity(), R.layout.course_item_replay_chat_rcv, chatMsgs);
        mRcv.setAdapter(chatAdapter);
        // Read with an empty-string default and used later as the sender name.
        nickname = SpUtils.get(getActivity(), "nickname", "").toString();
        if (getActivity() instanceof SoliveActivity) {
            SoliveActivity soliveActivity = (SoliveActivity) getActivity();
            chatEditText = soliveActivity.getSolive_chat_cet();
            sendButton = soliveActivity.getChat_send_bt();
            // Starts disabled until the watcher sees text.
            sendButton.setClickable(false);
            // Registers this fragment so the activity's send button ends up calling sendMsg.
            soliveActivity.setmSendChatCallBack(this);
        }
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void sendMsg() {
        // Either flag blocks sending and shows the mute toast instead.
        if (!mute && !roomMute) {
            String chatText = chatEditText.getChatText();

            // With no player set nothing is sent, and the typed text stays in the box.
            if (player != null) {
                String richText = chatEditText.getRichText();
                // Each outgoing message gets a fresh random UUID as its id.
                String id = UUID.randomUUID().toString();
                ChatMsg chatMsg = new ChatMsg(chatText, richText, 0, id);
                chatMsg.setSender("" + nickname);
                LogUtils.log(chatMsg.toString() + chatMsg.getSender());
                // Posted to everyone through the player and then added to the local list at once.
                player.chatToPublic(chatMsg, null);
                haveNewChatMsg(chatMsg);
                // Emptying the box fires the watcher, which disables the send button again.
                chatEditText.setText("");
            }

        } else {

            ToastUtils.show(getActivity(), getString(R.string.solive_chat_jinyan));
        }
    }
}
