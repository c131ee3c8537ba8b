/*
 * Builds an answer-card grid from a list of exercises. setData stores the questions, the answer
 * records keyed by exercise id, the current selection and the exam parameters, then flattens the
 * questions into items with a title entry wherever the question type changes. Each question
 * becomes a numbered ring coloured by whether a record exists, whether it is correct, and the exam
 * phase. Tapping a ring selects it, informs the OnCardClickListener and redraws it. setData must
 * run before layout, because view creation and styling use its context and binding reads its
 * records and parameters.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.QuestionType;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import map.com.utils.LogHelper;

public class PracticeCardAdapter extends RecyclerView.Adapter {
    private static final String TAG = "j";

    /**
     * View type codes from getItemViewType; any item that is not a TitleItem is treated as a
     * question card.
     */
    public static final int VIEW_TYPE_TITLE = 2;
    public static final int VIEW_TYPE_ITEM = 3;
    private Context context;
    List<ExercisesBean.ExercisesListBean> exercises;
    /**
     * Keyed by exercise id and looked up once for each bound card.
     */
    Map<String, AnswerRecordBean.ExercisesRecordListBean> answerRecords;
    OnCardClickListener listener;
    ExamStartBean examParams;
    /**
     * Id of the highlighted card; equals is called on it, so it must not be null when bindItem
     * runs.
     */
    String selectedExerciseId = "";
    /**
     * Flattened display list that mixes TitleItem entries and question beans; indices here are
     * adapter positions.
     */
    public List<Object> items=new ArrayList<>();

    private void bindItem(RecyclerView.ViewHolder holder, ExercisesBean.ExercisesListBean exero, int pos) {
        CardViewHolder viewHolder = (CardViewHolder) holder;

        // Shows the question's overall number counting from one: allPosition 0 is shown as 1.
        viewHolder.stateView.setText(String.valueOf(exero.getAllPosition() + 1));
        // no record means the question has not been answered
        int status = 2;
        AnswerRecordBean.ExercisesRecordListBean record = answerRecords.get(exero.getExercisesId());
        if (record != null) {
            status = record.getIsCorrect();
        }

        // Correct and wrong colours appear only in the RESULT, COLLECTION and PRACTICE phases;
        // other phases show answered questions in the neutral style.
        boolean showReport = examParams.getPhase() == StudyPhase.RESULT ||
                examParams.getPhase() == StudyPhase.COLLECTION ||
                examParams.getPhase() == StudyPhase.PRACTICE;
        // Status follows getIsCorrect, where 0 means wrong and 1 correct; any other value falls
        // through to the default style.
        switch (status) {
            case 0:
                // answered wrong
                if (showReport) {
                    applyWrongStyle(viewHolder);
                } else {
                    applyNeutralStyle(viewHolder);
                }
                break;
            case 1:
                // answered correctly
                if (showReport) {
                   applyCorrectStyle(viewHolder);
                } else {
                  applyNeutralStyle(viewHolder);
                }
                break;
            // An unanswered question keeps the default style while collecting or practising, but
            // in RESULT it is styled as wrong.
            case 2:
                if (examParams.getPhase() == StudyPhase.COLLECTION ||
                        examParams.getPhase() == StudyPhase.PRACTICE) {
                    applyDefaultStyle(viewHolder);
                } else {
                    if (showReport) {
                       applyWrongStyle(viewHolder);
                    } else {
                       applyDefaultStyle(viewHolder);
                    }
                }
                break;
            default:
               applyDefaultStyle(viewHolder);
                break;
        }

        // Selection is applied last so it overrides the answer colour.
        if (selectedExerciseId.equals(exero.getExercisesId())) {
            applySelectedStyle(viewHolder);
        }
        viewHolder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Styles the tapped view at once, then stores the id so the rebind triggered below
               // keeps the selected style.
               applySelectedStyle(viewHolder);
                selectedExerciseId = exero.getExercisesId();
                if (listener != null) {
                    listener.onCardClick(exero);
                }
                notifyItemChanged(viewHolder.getLayoutPosition());
            }
        });
    }

    private void bindTitle(RecyclerView.ViewHolder holder, TitleItem item) {
        TitleViewHolder viewHolder = (TitleViewHolder) holder;

        viewHolder.titleView.setText(item.title);
    }

    private void applySelectedStyle(CardViewHolder viewHolder) {
        viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.white));
        viewHolder.stateView.setBackgroundResource(R.drawable.bg_ring_yellow);
    }

    private void applyNeutralStyle(CardViewHolder viewHolder) {
        viewHolder.stateView.setBackgroundResource(R.drawable.bg_ring_gray_middle);
        viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.gray_black));
    }

    private void applyWrongStyle(CardViewHolder viewHolder) {
        viewHolder.stateView.setBackgroundResource(R.drawable.bg_ring_red_light);
        viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.red));
    }

    private void applyDefaultStyle(CardViewHolder viewHolder) {
        viewHolder.stateView.setBackgroundResource(R.drawable.bg_ring_gray_light);
        viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.black));
    }

    private void applyCorrectStyle(CardViewHolder viewHolder) {
        viewHolder.stateView.setBackgroundResource(R.drawable.bg_ring_green_light);
        viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.cpb_green));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object child = items.get(position);
        if (child instanceof TitleItem) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public interface OnCardClickListener {
        void onCardClick(ExercisesBean.ExercisesListBean exercise);
    }

    /**
     * Does not call notifyDataSetChanged; the caller refreshes after setting data.
     */
    public void setData(Context context, List<ExercisesBean.ExercisesListBean> exercises,
                        Map<String, AnswerRecordBean.ExercisesRecordListBean> answerRecordList,
                        String selectedExeroId, ExamStartBean examParams) {
        this.context = context;
        this.selectedExerciseId = selectedExeroId;
        this.exercises = exercises;
        this.answerRecords = answerRecordList;
        this.examParams = examParams;
        buildItems(exercises);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Header for a run of questions of one type; type holds the type id and position the index in
     * the source list where the run starts.
     */
    class TitleItem {
        int type;
        int position;
        String title;
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        private LinearLayout titleLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.card_item_titile);
            titleLayout = itemView.findViewById(R.id.card_item_titile_ll);
        }
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView stateView;
        private RelativeLayout itemLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            stateView = itemView.findViewById(R.id.card_state);
            itemLayout = itemView.findViewById(R.id.card_item_ll);
        }
    }

    private void buildItems(List<ExercisesBean.ExercisesListBean> exercisepList) {
        // On null or empty input the method returns before clearing, so the previous items stay in
        // place.
        if (exercisepList == null || exercisepList.isEmpty()) {
            return;
        }
        items.clear();
        int preType = -1;
        for (int i = 0; i < exercisepList.size(); i++) {
            ExercisesBean.ExercisesListBean exercisesBean = exercisepList.get(i);
            // A title is added whenever the type differs from the previous question's, so types 1,
            // 1, 2, 1 give titles before the first, third and fourth questions, and type 1 gets
            // two headers.
            if (exercisesBean.getExercisesTypeId() != preType) {
                TitleItem titleItem = new TitleItem();
                titleItem.type = exercisesBean.getExercisesTypeId();
                titleItem.position = i;
                titleItem.title = QuestionType.getTypeName(exercisesBean.getExercisesTypeId());

                items.add(titleItem);
            }

            // A type-6 question is replaced by its child list, so each child gets its own card and
            // the parent is not shown.
            if(exercisesBean.getExercisesTypeId()==6){
                LogHelper.FileLogger.verbose(TAG, "childsize: " + exercisesBean.getChildList().size() + "   ");
                items.addAll(exercisesBean.getChildList());
            }else{
                items.add(exercisesBean);
            }

            preType = exercisesBean.getExercisesTypeId();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the view type so each item is cast to the class that getItemViewType
        // matched it to.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TITLE) {
            bindTitle(holder, (TitleItem) items.get(position));
        } else if (viewType == VIEW_TYPE_ITEM) {
            bindItem(holder, (ExercisesBean.ExercisesListBean) items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.practice_card_title_view, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.practice_card_item, parent, false);
            return new CardViewHolder(view);
        }
    }
}
