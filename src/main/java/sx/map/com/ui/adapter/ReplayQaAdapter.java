/*
 * Binds replay question-and-answer messages through BaseRecyclerAdapter's convert callback. The
 * asker, question time and question text are always filled. The answer block is shown only when
 * the answer is non-empty, and it repeats the asker's name alongside the answerer, the answer time
 * and the answer text.
 */
package sx.map.com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gensee.entity.QAMsg;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.DateUtils;

public class ReplayQaAdapter extends BaseRecyclerAdapter<QAMsg> {
    public ReplayQaAdapter(Context context, int layoutId, List<QAMsg> mData) {
        super(context, layoutId, mData);
    }



    @Override
    public void convert(BaseViewHolder holder, QAMsg item) {
        String questOwnerName = item.getQuestOwnerName();
        long questTimgstamp = item.getQuestTimgstamp();
        String question = item.getQuestion();

        // Each value is concatenated with "", so setText2 always receives a String and timestamps
        // go through DateUtils.formatTimestamp.
        holder.setText2(R.id.replay_qa_rcv_questioner_tv, "" + questOwnerName)
                .setText2(R.id.replay_qa_rcv_question_time_tv, "" + DateUtils.formatTimestamp(questTimgstamp))
                .setText2(R.id.replay_qa_rcv_question_content_tv, "" + question);

        RelativeLayout answerLayout = (RelativeLayout) holder.getView(R.id.replay_qa_rcv_answer_rl);
        String answer = item.getAnswer();
        // For an unanswered item, hiding the block is the only change; its inner views are not
        // rewritten.
        if (null == answer || TextUtils.isEmpty(answer)) {
            answerLayout.setVisibility(View.GONE);
            return;
        }

        answerLayout.setVisibility(View.VISIBLE);
        String answerOwner = item.getAnswerOwner();
        long answerTimestamp = item.getAnswerTimestamp();

        // The asker's name is written a second time inside the answer block, next to the answerer.
        holder.setText2(R.id.replay_qa_rcv_answerer_tv, "" + answerOwner)
                .setText2(R.id.replay_qa_rcv_questioner2_tv, "" + questOwnerName)
                .setText2(R.id.replay_qa_rcv_answer_time_tv, "" + DateUtils.formatTimestamp(answerTimestamp))
                .setText2(R.id.replay_qa_rcv_answerer_content_tv, "" + answer);
    }
}
