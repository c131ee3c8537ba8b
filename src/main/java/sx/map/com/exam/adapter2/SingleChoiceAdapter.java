/*
 * Renders the options of one exercise question. Each option is checked for whether it is in the
 * question's right answer and whether the answer record holds its id, and the row is styled
 * according to the study phase. setData supplies the question, record and phase but does not
 * notify. A tap toggles the option id in the record and reports the record through
 * OnAnswerChangedListener; the adapter does not redraw itself, so the caller must rebind with the
 * updated data. Taps are wired only in SCANNING, and in COLLECTION or PRACTICE while the record's
 * isCorrect is 2.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import map.com.utils.HeadImageLoader;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.OptionViewHolder> {


    private ExercisesBean.ExercisesListBean question = new ExercisesBean.ExercisesListBean();
    private AnswerRecordBean.ExercisesRecordListBean answerRecord;
    private StudyPhase mode;
    private boolean answerVisible;
    private Context context;
    private PracticeSource source;
    private OnAnswerChangedListener listener;
    public SingleChoiceAdapter(Context context) {
        this.context = context;
    }

    public interface OnAnswerChangedListener {
        void onAnswerChanged(AnswerRecordBean.ExercisesRecordListBean updatedRecord);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return question.getAnswerOptionList().size();
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.single_choice_item, null);
        return new OptionViewHolder(view);
    }

    /**
     * Neutral look: the plain letter mark with black letter and content text, and the icon hidden.
     */
    private void resetOptionStyle(OptionViewHolder holder) {
        holder.markView.setVisibility(View.VISIBLE);
        holder.markIcon.setVisibility(View.GONE);
        holder.markView.setBackgroundResource(R.drawable.bg_btn_round_gray_kong_small);
        holder.markView.setTextColor(context.getResources().getColor(R.color.black));
        holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * Used for options in the right answer. When selected, a tick icon replaces the letter; when
     * not selected, the letter mark is filled green with a white letter. Either way the content
     * text turns green.
     */
    private void applyOptionStyle(OptionViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.markView.setVisibility(View.GONE);
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markIcon.setBackgroundResource(R.mipmap.icon_select_right);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.green_my_select));
        } else {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markIcon.setVisibility(View.GONE);
            holder.markView.setTextColor(context.getResources().getColor(R.color.white));
                holder.markView.setBackgroundResource(R.drawable.bg_btn_round_green_small);
                holder.contentView.setTextColor(context.getResources().getColor(R.color.green_my_select));
        }
    }

    /**
     * Shows a choice without judging it: a yellow filled mark with a white letter. The content
     * text colour is not changed here.
     */
    private void applySelectedStyle(OptionViewHolder holder) {
        holder.markView.setVisibility(View.VISIBLE);
        holder.markIcon.setVisibility(View.GONE);
        holder.markView.setTextColor(context.getResources().getColor(R.color.white));
            holder.markView.setBackgroundResource(R.drawable.bg_btn_round_yelow_small);
    }

    /**
     * Used for options outside the right answer. A selected one gets the error icon and red
     * content text, and an unselected one gets the neutral look.
     */
    private void applyResultStyle(OptionViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.markView.setVisibility(View.GONE);
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markIcon.setBackgroundResource(R.mipmap.icon_select_error);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.red_my_select));
        } else {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markIcon.setVisibility(View.GONE);
            holder.markView.setBackgroundResource(R.drawable.bg_btn_round_gray_kong_small);
            holder.markView.setTextColor(context.getResources().getColor(R.color.black));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        ExercisesBean.ExercisesListBean.AnswerOptionListBean option = question.getAnswerOptionList().get(position);
        holder.markView.setText(option.getOptionItem());

        // 设置有部分题目带上图片的选项显示
        if (!TextUtils.isEmpty(option.getItemImage())) {
            holder.contentView.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.VISIBLE);
            HeadImageLoader.loadImage(context, option.getItemImage(), holder.contentImage);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentImage.setVisibility(View.GONE);
            holder.contentView.setText(option.getAnswerContent());
        }

        // isAnswer checks the question's right answer, and isSelected checks the record. With no
        // record, no option counts as selected.
        boolean isAnswer = question.getRightAnswer().contains(option.getAnswerId());
        boolean isSelected = answerRecord != null && answerRecord.getAnswerContentList().contains(option.getAnswerId());

        // Example in RESULT, with B in the right answer and A in the record: A gets the red error
        // icon, B gets the green filled mark, and other options stay neutral. SCANNING shows only
        // what is chosen. COLLECTION and PRACTICE behave like SCANNING while the record's
        // isCorrect is 2 and like RESULT otherwise. RECITE highlights right answers and leaves
        // every other option neutral, even a selected one.
        switch (mode) {
            case SCANNING:
                if (isSelected) {
                    applySelectedStyle(holder);
                } else {
                    resetOptionStyle(holder);
                }
                break;
            case COLLECTION:
            case PRACTICE:
                if (2==answerRecord.getIsCorrect()){
                    if (isSelected) {
                        applySelectedStyle(holder);
                    } else {
                        resetOptionStyle(holder);
                    }
                }else {
                    if (isAnswer) {
                        applyOptionStyle(holder, isSelected);
                    } else {
                        applyResultStyle(holder, isSelected);
                    }
                }
                break;
            case RECITE:
                if (isAnswer){
                    applyOptionStyle(holder,isSelected);
                }else {
                    resetOptionStyle(holder);
                }
                break;
            case RESULT:
                if (isAnswer) {
                    applyOptionStyle(holder, isSelected);
                } else {
                    applyResultStyle(holder, isSelected);
                }
                break;
        }

        // 选项点击事件
        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing record is created on the first tap and kept in the field, so later
                // taps and the listener share the same object.
                if (answerRecord==null){
                    answerRecord = new AnswerRecordBean.ExercisesRecordListBean();
                }
                // A tap toggles this option's id rather than replacing the earlier choice, so the
                // list holds every option tapped an odd number of times.
                if (answerRecord.getAnswerContentList().contains(option.getAnswerId())){
                    answerRecord.getAnswerContentList().remove(option.getAnswerId());
                }else {
                    answerRecord.getAnswerContentList().add(option.getAnswerId());
                }
                listener.onAnswerChanged(answerRecord);
            }
        };
        // In COLLECTION and PRACTICE the break sits inside the if. When isCorrect is not 2,
        // control falls through to default and the tap listener is removed. This removal matters
        // because a recycled row may still carry the listener from an earlier bind.
        switch (mode){
            case SCANNING:
                holder.itemView.setOnClickListener(optionClickListener);
                break;
            case COLLECTION:
            case PRACTICE:
                if (2==answerRecord.getIsCorrect()){
                    holder.itemView.setOnClickListener(optionClickListener);
                    break;
                }
            default:
                holder.itemView.setOnClickListener(null);
        }

    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView markView, contentView;
        ImageView contentImage;
        ImageView markIcon;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            markView = itemView.findViewById(R.id.tv_mark);
            markIcon = itemView.findViewById(R.id.iv_mark);
            contentImage = itemView.findViewById(R.id.iv_content);
        }
    }


    public void setData(ExercisesBean.ExercisesListBean question,
                        AnswerRecordBean.ExercisesRecordListBean answerRecord,
                        PracticeSource source,
                        StudyPhase mode,
                        boolean answerVisible) {
        this.question = question;
        this.answerRecord = answerRecord;
        this.source = source;
        this.mode = mode;
        this.answerVisible = answerVisible;
    }

    public void setOnAnswerChangedListener(OnAnswerChangedListener newListener) {
        this.listener = newListener;
    }

}
