/*
 * Renders the answer options of one choice question as RecyclerView rows and turns a tap into a
 * single-answer selection. setData stores the question, the user's answer record and the display
 * phase without refreshing, so the caller must notify the adapter afterwards. For each row,
 * onBindViewHolder shows text or an image. bindClickListener then decides from the phase whether
 * the row accepts taps. bindState picks one of four looks (unselected, selected, right, wrong) by
 * comparing the option's id with the right answer and the recorded answer. A tap rewrites the
 * record's answer list and reports it through the AnswerListener.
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

public class SingleChoiceAdapter2 extends RecyclerView.Adapter<SingleChoiceAdapter2.ChoiceViewHolder> {
    StudyPhase displayMode;
    AnswerListener selectListener;
    boolean showAnalysis;
    PracticeSource questionType;
    private Context context;
    private ExercisesBean.ExercisesListBean exercisesList = new ExercisesBean.ExercisesListBean();
    /**
     * The exercise and record start as empty beans, so getItemCount and binding have something to
     * read before setData. setData may still replace the record with null, which the tap handler
     * and the selected check in bindState guard against.
     */
    private AnswerRecordBean.ExercisesRecordListBean recordList = new AnswerRecordBean.ExercisesRecordListBean();

    public SingleChoiceAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Sets or clears the row's listener on every bind because holders are recycled; an old
     * listener would otherwise keep a row tappable after the phase changes.
     */
    private void bindClickListener(ChoiceViewHolder holder, final ExercisesBean.ExercisesListBean.AnswerOptionListBean answerOptionListBean) {
        View.OnClickListener onClickListener = v -> {
            if (recordList == null) {
                recordList = new AnswerRecordBean.ExercisesRecordListBean();
            }
            // Clearing before adding makes this a single choice: the record ends up holding
            // exactly this option's id, however many ids it held before. The same record object is
            // passed on and the adapter does not redraw, so the listener side must refresh the
            // rows. setSelectListener must have been called before a tappable row is tapped.
            recordList.getAnswerContentList().clear();
            recordList.getAnswerContentList().add(answerOptionListBean.getAnswerId());
            selectListener.onAnswerChanged(recordList);
        };
        // SCANNING rows always accept taps, COLLECTION and PRACTICE rows only while the record's
        // getIsCorrect() is 2, and every other phase is read-only.
        if (displayMode == StudyPhase.SCANNING) {
            holder.itemView.setOnClickListener(onClickListener);
        } else if (displayMode == StudyPhase.COLLECTION || displayMode == StudyPhase.PRACTICE) {
            if (recordList.getIsCorrect() == 2) {
                holder.itemView.setOnClickListener(onClickListener);
            } else {
                holder.itemView.setOnClickListener(null);
            }
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    private void bindState(ChoiceViewHolder holder, ExercisesBean.ExercisesListBean.AnswerOptionListBean answerOptionListBean) {
        // Both flags are membership tests on the option's answer id: isRight against the
        // exercise's right answer, selected against the recorded answers.
        boolean isRight = exercisesList.getRightAnswer().contains(answerOptionListBean.getAnswerId());
        boolean selected = recordList != null && recordList.getAnswerContentList().contains(answerOptionListBean.getAnswerId());

        switch (displayMode) {
            case COLLECTION:
            case PRACTICE:
                // When getIsCorrect() equals 2, these phases draw like SCANNING; otherwise they
                // reveal the outcome like RESULT.
                if (recordList.getIsCorrect() == 2) {
                    if (selected) {
                        showSelectedState(holder);
                    } else {
                        showUnselected(holder);
                    }
                } else {
                    if (isRight) {
                        showChoice(holder, selected);
                    } else if (selected) {
                        showWrong(holder);
                    } else {
                        showUnselected(holder);
                    }
                }
                break;
            // RECITE never marks a wrong choice: only right options are highlighted, and selection
            // just swaps the green ring for the tick icon.
            case RECITE:
                if (isRight) {
                    showChoice(holder, selected);
                } else {
                    showUnselected(holder);
                }
                break;
            // Example: with right answer A and recorded answer B, A gets a green ring with white
            // letter, B the error icon with red text, and every other option the gray ring.
            case RESULT:
                if (isRight) {
                    showChoice(holder, selected);
                } else if (selected) {
                    showWrong(holder);
                } else {
                    showUnselected(holder);
                }
                break;
            case SCANNING:
                if (selected) {
                    showSelectedState(holder);
                } else {
                    showUnselected(holder);
                }
                break;
            default:
                break;
        }
    }

    private void showUnselected(ChoiceViewHolder holder) {
        holder.markView.setVisibility(View.VISIBLE);
        holder.markIcon.setVisibility(View.GONE);
        holder.markView.setBackgroundResource(R.drawable.bg_ring_gray_kong);
        holder.markView.setTextColor(context.getResources().getColor(R.color.black));
        holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * A right option always gets green content text. A selected one shows the select_right icon in
     * place of the letter; an unselected one keeps the letter on a green ring.
     */
    private void showChoice(ChoiceViewHolder holder, boolean selected) {
        if (selected) {
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markView.setVisibility(View.GONE);
            holder.markIcon.setBackgroundResource(R.mipmap.select_right);
        } else {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markIcon.setVisibility(View.GONE);
            holder.markView.setBackgroundResource(R.drawable.bg_ring_green);
            holder.markView.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.contentView.setTextColor(context.getResources().getColor(R.color.green_my_select));
    }

    private void showSelectedState(ChoiceViewHolder holder) {
        holder.markView.setVisibility(View.VISIBLE);
        holder.markIcon.setVisibility(View.GONE);
        holder.markView.setTextColor(context.getResources().getColor(R.color.white));
        holder.markView.setBackgroundResource(R.drawable.bg_btn_ring_yelow_small);
    }

    private void showWrong(ChoiceViewHolder holder) {
        holder.markView.setVisibility(View.GONE);
        holder.markIcon.setVisibility(View.VISIBLE);
        holder.markIcon.setBackgroundResource(R.mipmap.icon_rount_error);
        holder.contentView.setTextColor(context.getResources().getColor(R.color.red_my_select));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
        // An option with an image shows the loaded image in place of its text. The option letter
        // is always shown in markView.
        ExercisesBean.ExercisesListBean.AnswerOptionListBean option = exercisesList.getAnswerOptionList().get(position);
        holder.markView.setText(option.getOptionItem());
        if (!TextUtils.isEmpty(option.getItemImage())) {

            holder.contentView.setVisibility(View.GONE);
            holder.contentIcon.setVisibility(View.VISIBLE);
            HeadImageLoader.loadImage(context, option.getItemImage(), holder.contentIcon);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentIcon.setVisibility(View.GONE);
            holder.contentView.setText(option.getAnswerContent());
        }
        bindClickListener(holder, option);
        bindState(holder, option);
    }

    @Override
    public int getItemCount() {
        return exercisesList.getAnswerOptionList().size();
    }

    @Override
    @NonNull
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.single_choice_item, null);
        return new ChoiceViewHolder(itemView);
    }

    public void setData(ExercisesBean.ExercisesListBean exercisesList, AnswerRecordBean.ExercisesRecordListBean recordList, PracticeSource questionType, StudyPhase displayMode, boolean showAnalysis) {
        this.exercisesList = exercisesList;
        this.recordList = recordList;
        this.questionType = questionType;
        this.displayMode = displayMode;
        this.showAnalysis = showAnalysis;
    }

    public void setSelectListener(AnswerListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface AnswerListener {
        public void onAnswerChanged(AnswerRecordBean.ExercisesRecordListBean recordBean);
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView markView;
        ImageView markIcon, contentIcon;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            markView = itemView.findViewById(R.id.tv_mark);
            markIcon = itemView.findViewById(R.id.iv_mark);
            contentIcon = itemView.findViewById(R.id.iv_content);
        }
    }
}
