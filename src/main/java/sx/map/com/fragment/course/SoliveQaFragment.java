/*
 * Shows the question-and-answer messages of a live class in a list and sends new questions through
 * a Player. initData sets up the list and, when the host is SoliveActivity, takes that activity's
 * edit box and send button and registers this fragment as its send callback. The activity then
 * calls sendMsg, which is blocked by either mute flag. initData must run before initListener and
 * before haveNewChatMsg, because they use the edit box and the adapter it creates.
 */
package sx.map.com.fragment.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.BindView;

import com.gensee.entity.QAMsg;
import com.gensee.player.Player;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sx.map.com.R;
import sx.map.com.activity.course.SoliveActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.view.ToastUtils;

public class SoliveQaFragment extends BaseFragment implements SoliveActivity.QaSendCallBack{

    @BindView(R.id.solive_qa_rcv)
    RecyclerView mRcv;

    private LinearLayoutManager layoutManager;
    private QaAdapter adapter;

    /**
     * Shared with the adapter, so each added message needs a matching notify call.
     */
    private List<QAMsg> messages = new ArrayList<>();

    /**
     * Either flag alone blocks sending; both are set from outside through updateMute and
     * updateRoomMute.
     */
    private boolean isMute = false;
    private boolean isRoomMute = false;
    ChatEditText chatEditText;
    Button sendButton;

    private Player player;

    public void updateMute(boolean isMute) {
        this.isMute = isMute;
    }
    public void updateRoomMute(boolean isRoomMute) {
        this.isRoomMute = isRoomMute;
    }

    public void haveNewChatMsg(QAMsg msg){
        messages.add(msg);
        // Notifies and scrolls to the index of the message just added, e.g. index 4 when the list
        // now holds five.
        adapter.notifyItemInserted(messages.size() - 1);
        mRcv.smoothScrollToPosition(messages.size() - 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_solive_qa;
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRcv.setLayoutManager(layoutManager);
        adapter = new QaAdapter(getActivity(),R.layout.course_item_replay_qa_rcv,messages);
        mRcv.setAdapter(adapter);
        // With any other host the edit box stays null, initListener returns early and nothing can
        // be sent.
        if (getActivity() instanceof SoliveActivity){
            SoliveActivity temActivity = (SoliveActivity) getActivity();
            chatEditText = temActivity.getSolive_qa_cet();
            sendButton = temActivity.getQa_send_bt();
            // Made unclickable until the watcher below sees text.
            sendButton.setClickable(false);
            temActivity.setmSendQaCallBack(this);
        }
    }


    @Override
    public void initListener() {

        if (chatEditText == null ){
            return;
        }
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text makes the button unclickable and grey; any text makes it clickable
                // and dark.
                if (TextUtils.isEmpty(s)|| s.length() == 0){
                    sendButton.setClickable(false);
                    sendButton.setBackground(getResources().getDrawable(R.drawable.live_chat_un_send_bt_bg));
                    sendButton.setTextColor(getResources().getColor(R.color.color_999999));
                }else {
                    sendButton.setClickable(true);
                    sendButton.setBackground(getResources().getDrawable(R.drawable.live_chat_send_bt_bg));
                    sendButton.setTextColor(getResources().getColor(R.color.color_484848));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setPlayer(Player player){
        this.player = player;
    }

    @Override
    public void sendMsg() {
        // A muted user gets a toast and the text is kept.
        if (isMute || isRoomMute){
            ToastUtils.show(getActivity(),getString(R.string.solive_chat_jinyan));
            return;
        }
        String value = chatEditText.getChatText();
        // Without a player nothing is sent and the text stays; each question gets a fresh random
        // UUID as its id.
        if (player != null) {
            String uuid = UUID.randomUUID().toString();
            player.question(uuid, value);
            chatEditText.setText("");
        }
    }
}
