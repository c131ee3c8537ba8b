/*
 * Extends the base record adapter, passing it a null listener, and keeps its own reference to the
 * same list to read each row's freeze flag. After the base bind it sets a new click listener on
 * the row, which replaces any the base set, so a tap on a frozen row calls showFreezeDialog and a
 * tap on any other row does nothing.
 */
package sx.map.com.fragment.mine;

import android.content.Context;
import android.view.View;

import java.util.List;

import sx.map.com.bean.PracticeQuestionBean;

/**
 * The practice record rows of exam.adapter2.PracticeQuestionAdapter; tapping a frozen chapter's
 * row asks the listener to show the freeze notice.
 */
public class PracticeQuestionAdapter extends sx.map.com.exam.adapter2.PracticeQuestionAdapter {

    private final List<PracticeQuestionBean> questions;
    private final PracticeQuestionAdapterListener listener;

    public PracticeQuestionAdapter(List<PracticeQuestionBean> questions, Context context,
                                   PracticeQuestionAdapterListener listener) {
        super(questions, context, null);
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PracticeViewHolder holder, final int position) {
        // The base bind runs first so the click listener set below is the one that stays.
        super.onBindViewHolder(holder, position);
        // Read at bind time, so a changed freeze flag takes effect only after the row is bound
        // again.
        final boolean frozen = questions.get(position).isFreeze();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frozen && listener != null) {
                    listener.showFreezeDialog();
                }
            }
        });
    }

    public interface PracticeQuestionAdapterListener {
        void showFreezeDialog();
    }
}
