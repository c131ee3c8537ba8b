/*
 * Shows and sends live-class questions in a list, hosted by either SoliveActivity or
 * SolivePublicCourseActivity. initView borrows the host activity's input box and send button,
 * registers this fragment as the host's send listener, and routes word filtering through the
 * player. initListener then enables or disables the button as text appears or disappears. When the
 * host reports a send, onSend submits the question through the Gensee Player and adds it to the
 * local list through addQaMessage. setPlayer and the two forbidden flags are set from outside and
 * are read on each send.
 */
package sx.map.com.ui.study.videos.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.entity.QAMsg;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import sx.map.com.R;
import sx.map.com.ui.adapter.ReplayQaAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.gensee.SoliveActivity;
import sx.map.com.ui.study.videos.activity.player.gensee.SolivePublicCourseActivity;
import sx.map.com.view.toast.ToastUtils;

public class SoliveQaFragment extends BaseFragment implements SoliveActivity.AskSendListener, SolivePublicCourseActivity.ChatSendListener {

    @BindView(R.id.solive_qa_rcv)
    RecyclerView mRcv;

    /**
     * Both views belong to the host activity's layout rather than this fragment's, and they stay
     * null if the host is neither supported activity.
     */
    ChatEditText chatEditText;
    Button sendButton;
    private List<QAMsg> qaMessages = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ReplayQaAdapter qaAdapter;
    private Player player;

    private boolean chatForbidden = false; // 禁言
    private boolean questionForbidden = false; // 禁止问答
    private String filteredText;


    /**
     * Passes every sensitive-word check from the input box to player.textFilter and hands the
     * result back, so setPlayer must have been called before this filter runs.
     */
    private ChatEditText.OnSensitiveWordFilter sensitiveWordFilter = new ChatEditText.OnSensitiveWordFilter() {
        @Override
        public String onFilter(String word) {
            filteredText = player.textFilter(word);
            return filteredText;
        }
    };


    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);

        // The adapter wraps qaMessages itself, so new questions reach the screen by being appended
        // to that list and then notified.
        qaAdapter = new ReplayQaAdapter(getActivity(), R.layout.course_item_replay_qa_rcv, qaMessages);
        mRcv.setAdapter(qaAdapter);

        if (getActivity() instanceof SoliveActivity) {
            chatEditText = ((SoliveActivity) getActivity()).getEtAsk();
            sendButton = ((SoliveActivity) getActivity()).getBtnAskSend();
            sendButton.setClickable(false); // 默认不可点发送
            ((SoliveActivity) getActivity()).setAskSendListener(this);
        } else if (getActivity() instanceof SolivePublicCourseActivity) {
            chatEditText = ((SolivePublicCourseActivity) getActivity()).getQaEditText();
            sendButton = ((SolivePublicCourseActivity) getActivity()).getQaSendButton();
            sendButton.setClickable(false); // 默认不可点发送
            ((SolivePublicCourseActivity) getActivity()).setQaSendListener(this);
        }

        chatEditText.setOnSensitiveWordFilter(sensitiveWordFilter);
    }

    /**
     * Appends one question and animates only the new row. Example: with 3 messages already shown,
     * the new one lands at index 3, which is both the inserted position and the scroll target.
     */
    public void addQaMessage(QAMsg qaMessage) {
        qaMessages.add(qaMessage);
        qaAdapter.notifyItemInserted(qaMessages.size() - 1);
        mRcv.smoothScrollToPosition(qaMessages.size() - 1);
    }

    @Override
    public void initListener() {
        if (chatEditText == null)
            return;
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text makes the button clickable, with the active background and dark
                // text. An empty box restores the inactive style and disables the button, the same
                // state initView starts from.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() != 0) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_solive_qa;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }


    public void setChatForbidden(boolean chatForbidden) {
        this.chatForbidden = chatForbidden;
    }

    public void setQuestionForbidden(boolean questionForbidden) {
        this.questionForbidden = questionForbidden;
    }


    @Override
    public void onSend() {
        // Either restriction blocks the send before the input is read or cleared, so the typed
        // text stays in the box while the toast shows.
        if (chatForbidden || questionForbidden) {
            ToastUtils.showToast(getActivity(), getString(R.string.solive_chat_jinyan));
            return;
        }

        String text = chatEditText.getText().toString();
        if (player == null) {
            return;
        }
        chatEditText.setText("");
        // 生成问题id。
        String id = UUID.randomUUID().toString();
        // The same random id goes to the player and onto the local copy, which ties the displayed
        // entry to the submitted question.
        player.question(id, text);

        QAMsg newQaMessage = new QAMsg();
        newQaMessage.setQuestId(id);
        newQaMessage.setQuestion(text);

        // Owner fields are filled only when the player can report the current user; otherwise the
        // local entry has no owner.
        UserInfo userInfo = player.getSelfInfo();
        if (userInfo != null) {
            newQaMessage.setQuestOwnerId(userInfo.getUserId());
            newQaMessage.setQuestOwnerName(userInfo.getName());
        }

        // One clock reading feeds both fields: the question time in whole seconds and the message
        // time in milliseconds. For example, 5250 ms gives 5 and 5250.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        newQaMessage.setQuestTimgstamp(timestamp / 1000);
        newQaMessage.setTimestamp(timestamp);

        addQaMessage(newQaMessage);
        ToastUtils.showToast(mContext, "发送成功，等待老师确认！");
    }
}
