/*
 * Renders help-center questions and answers with the current search keyword coloured inside them.
 * setKeyword must be called before rows bind, because convert runs indexOf with the keyword on
 * both texts. For each text, a match after index 5 is cut to start five characters before it,
 * behind "...". An earlier match shows the whole text, and no match greys the text out. Taps on
 * the row go to the OnQuestionClickListener passed to the constructor.
 */
package sx.map.com.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;

public class HelpCenterQuestionAdapter extends BaseListAdapter<HelpCenterQuestionBean> {
    private OnQuestionClickListener listener;
    /**
     * Set only through setKeyword. It stays null until then, and indexOf(null) throws
     * NullPointerException.
     */
    private String keyword;

    public HelpCenterQuestionAdapter(Context context, int layoutId, List<HelpCenterQuestionBean> dataList, OnQuestionClickListener listener) {
        super(context, layoutId, dataList);
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, HelpCenterQuestionBean item) {
        String question = item.getProblemName();
        String answer = item.getProblemAnswer();

        /*匹配搜索关键字*/
        int questionIndex = question.indexOf(keyword);
        int answerIndex = answer.indexOf(keyword);

        /*过长截取显示*/
        if (questionIndex > 5) {
            String questionText = "..." + question.substring(questionIndex - 5, question.length());
            SpannableString spannableString = new SpannableString(questionText);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF609CEC), 8, keyword.length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), keyword.length() + 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_title, spannableString);
        }
        /*未匹配*/
        else if (questionIndex < 0) {
            SpannableString spannableString = new SpannableString(question);
            spannableString.setSpan(new ForegroundColorSpan(0xFFBBBBBB), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_title, spannableString);
        }
        /*未超长直接显示*/
        else {
            SpannableString spannableString = new SpannableString(question);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, questionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF609CEC), questionIndex, keyword.length() + questionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), questionIndex + keyword.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_title, spannableString);
        }

        /*过长显示*/
        if (answerIndex > 5) {
            String answerText = "..." + answer.substring(answerIndex - 5, answer.length());
            SpannableString spannableString = new SpannableString(answerText);
            spannableString.setSpan(new ForegroundColorSpan(0xFFBBBBBB), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF609CEC), 8, keyword.length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFFBBBBBB), keyword.length() + 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_content, spannableString);
        }
        /*未匹配*/
        else if (answerIndex < 0) {
            SpannableString spannableString = new SpannableString(answer);
            spannableString.setSpan(new ForegroundColorSpan(0xFFBBBBBB), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_content, spannableString);
        }
        /*未超长*/
        else {
            SpannableString spannableString = new SpannableString(answer);
            spannableString.setSpan(new ForegroundColorSpan(0xFFBBBBBB), 0, answerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF609CEC), answerIndex, keyword.length() + answerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFFBBBBBB), answerIndex + keyword.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_content, spannableString);
        }

        // The click listener is set again on each bind because rows are recycled. A null listener
        // leaves the tap doing nothing.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionClick(item);
                }
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Receives the bound HelpCenterQuestionBean when its row is tapped.
     */
    public interface OnQuestionClickListener {
        void onQuestionClick(HelpCenterQuestionBean item);
    }
}
