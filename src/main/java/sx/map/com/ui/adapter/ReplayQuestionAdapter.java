/*
 * Binds replay questions through BaseRecyclerAdapter's convert callback, filling the asker, time
 * and question text. Each question carries a list of answers, and only the first one is used: if
 * it has content, the answer block shows its answerer, time and text together with the asker's
 * name; otherwise the block is hidden.
 */
package sx.map.com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.DateUtils;

public class ReplayQuestionAdapter extends BaseRecyclerAdapter<QaQuestion> {
    public ReplayQuestionAdapter(Context context, int layoutId, List<QaQuestion> mData) {
        super(context, layoutId, mData);
    }



    @Override
    public void convert(BaseViewHolder holder, QaQuestion item) {
        String strQuestionOwnerName = item.getStrQuestionOwnerName();
        long dwQuestionTime = item.getDwQuestionTime();
        String strQuestionContent = item.getStrQuestionContent();

        // Values are concatenated with "" so setText2 receives a String. Times go through
        // DateUtils.formatTimestamp.
        holder.setText2(R.id.replay_qa_rcv_questioner_tv, "" + strQuestionOwnerName)
                .setText2(R.id.replay_qa_rcv_question_time_tv, "" + DateUtils.formatTimestamp(dwQuestionTime))
                .setText2(R.id.replay_qa_rcv_question_content_tv, "" + strQuestionContent);

        RelativeLayout answerLayout = (RelativeLayout) holder.getView(R.id.replay_qa_rcv_answer_rl);
        List<QaAnswer> qaAnswerList = item.getQaAnswerList();
        // With a null or empty answer list, the answer block is hidden.
        if (null != qaAnswerList && qaAnswerList.size() > 0) {
            // Only the first answer is shown. With two answers, for example, the second one is
            // never displayed.
            QaAnswer qaAnswer = qaAnswerList.get(0);

            String strAnswerContent = qaAnswer.getStrAnswerContent();
            // An empty first answer hides the block even when later answers have content.
            if (null == strAnswerContent || TextUtils.isEmpty(strAnswerContent)) {//无回答
                answerLayout.setVisibility(View.GONE);
                return;
            }
            answerLayout.setVisibility(View.VISIBLE);
            String strAnswerOwnerName = qaAnswer.getStrAnswerOwnerName();
            long dwAnswerTime = qaAnswer.getDwAnswerTime();

            // The asker's name is repeated inside the answer block, next to the answerer.
            holder.setText2(R.id.replay_qa_rcv_answerer_tv, "" + strAnswerOwnerName)
                    .setText2(R.id.replay_qa_rcv_questioner2_tv, "" + strQuestionOwnerName)
                    .setText2(R.id.replay_qa_rcv_answer_time_tv, "" + DateUtils.formatTimestamp(dwAnswerTime))
                    .setText2(R.id.replay_qa_rcv_answerer_content_tv, "" + strAnswerContent);
        } else {
            // A null or empty answer list hides the block and leaves its inner views unchanged.
            answerLayout.setVisibility(View.GONE);
        }

    }
}
