/*
 * Handles questions and answers in a small-class session, showing answered questions and letting
 * the user ask new ones. initViews2 borrows the input box and send button from the hosting
 * SmallClassActivity and registers this fragment as its Q&A send listener. initData3 then enables
 * or disables the button from a text watcher. The owner supplies the RtSdk with setSdk and can
 * block asking with setChatForbidden or setChatDisabled. A question the user asks goes only to the
 * SDK, and the list grows only through addQuestion.
 */
package sx.map.com.ui.study.videos.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.view.ChatEditText;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.adapter.ReplayQuestionAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.gensee.SmallClassActivity;
import sx.map.com.view.toast.ToastUtils;

public class SmallClassQaFragment extends BaseFragment implements SmallClassActivity.QaSendListener {

    @BindView(R.id.solive_qa_rcv)
    RecyclerView mRcv;

    private ReplayQuestionAdapter qaAdapter;
    ChatEditText inputEdit;
    Button sendButton;
    /**
     * Holds at most one entry per question id, in the order the questions arrive.
     */
    private List<QaQuestion> questions = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RtSdk sdk;
    private boolean chatForbidden = false;
    private  boolean chatDisabled= false;


    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_solive_qa;
    }

    @Override
    public void initViews2() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);
        qaAdapter = new ReplayQuestionAdapter(getActivity(), R.layout.course_item_replay_qa_rcv, questions);
        mRcv.setAdapter(qaAdapter);

        if (getActivity() instanceof SmallClassActivity) {
            SmallClassActivity activity = (SmallClassActivity) getActivity();
            inputEdit = activity.getQaEditText();
            sendButton = activity.getQaSendButton();
            // The button starts unclickable until the watcher sees text.
            sendButton.setClickable(false);

            activity.setQaSendListener(this);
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
                // TextUtils.isEmpty already covers zero length, so any non-empty input, even
                // whitespace only, enables the button.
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
     * Requires the question to carry at least one answer, because the last element of the answer
     * list is read unconditionally; an empty list makes get(-1) throw.
     */
    public void addQuestion(QaQuestion question) {
        String questionId = question.getStrQuestionId();
        // The size before the update is compared afterward to tell whether anything was added.
        int before = questions.size();

        List<String> questionIds = new ArrayList<>();
        List<QaAnswer> qaAnswerList = question.getQaAnswerList();
        int size = qaAnswerList.size();
        QaAnswer qaAnswer = qaAnswerList.get(size - 1);

        // Only answered questions are shown, each question once
        if (questions.size() == 0) {
            if (!TextUtils.isEmpty(qaAnswer.getStrAnswerContent())) {
                questions.add(question);
            }
        } else {
            // Rebuilds the id list on every call, with a linear pass over all shown questions.
            for (int i = 0; i < questions.size(); i++) {
                questionIds.add(questions.get(i).getStrQuestionId());
            }
            // With ids A and B listed, an update for B is ignored and a new question C whose last
            // answer is blank is skipped; a later update of C whose last answer has text is then
            // added.
            if (!questionIds.contains(questionId) && !TextUtils.isEmpty(qaAnswer.getStrAnswerContent())) {
                questions.add(question);
            }
        }
        // The list is notified and scrolled only on a real insert, so repeated or unanswered
        // updates leave the view untouched.
        if (questions.size() > before) {
            qaAdapter.notifyItemInserted(questions.size() - 1);
            mRcv.smoothScrollToPosition(questions.size() - 1);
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
        // Either flag blocks asking with a toast, and the typed text is kept.
        if (chatForbidden || chatDisabled) {
            ToastUtils.showToast(getActivity(), getString(R.string.solive_chat_jinyan));
            return;
        }

        // This plain text reaches qaAddQuestion with no callback, and nothing is added locally, so
        // the question appears only if addQuestion later receives it with an answer.
        String text = inputEdit.getChatText();

        if (sdk == null) {
            return;
        }

        sdk.qaAddQuestion(text, null);

        // Clearing the box fires the watcher, which turns the button off again.
        inputEdit.setText("");
    }
}
