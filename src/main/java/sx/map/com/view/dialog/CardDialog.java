/*
 * Shows an exercise answer card as a DialogFragment anchored to the bottom of the screen, three
 * quarters of the display tall, with a six-column grid of cards. Callers pass the exercises,
 * answer records, current exercise, session and counts through setData before the view exists.
 * onViewCreated then sets up the grid and fills it from those fields; nothing else calls
 * refreshData, so a later setData does not redraw a dialog already shown. Tapping a card hands it
 * to the OnCardListener and dismisses the dialog, while the reset label forwards onReset and
 * leaves the dialog open. View fields are filled by CardDialog_ViewBinding when onCreateView calls
 * ButterKnife.bind.
 */
package sx.map.com.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exam.adapter2.PracticeCardAdapter;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.progress.SelectionCounts;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class CardDialog   extends androidx.fragment.app.DialogFragment {

    /**
     * One adapter is created with the dialog, so the span lookup in setupRecycler and the data set
     * in refreshData work on the same object.
     */
    PracticeCardAdapter adapter = new PracticeCardAdapter();
    /**
     * Set by setData, then overwritten with the host activity in onCreateView, so the layout
     * manager and adapter end up using the activity.
     */
    Context context;
    List<ExercisesBean.ExercisesListBean> exercises;
    Map<String, AnswerRecordBean.ExercisesRecordListBean> records;
    /**
     * May be null; refreshData replaces null with an empty bean before it reads the position and
     * id.
     */
    ExercisesBean.ExercisesListBean currentExercise;
    ExamStartBean session;
    /**
     * Optional; when null, the done count and index labels keep whatever the layout gives them.
     */
    SelectionCounts progress;
    @BindView(R.id.iv_count)
    ImageView ivCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_down_count)
    TextView tvDownCount;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.practice_card_recycle)
    PullableRecyclerView practiceCardRecycle;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.practice_section_card)
    RelativeLayout practiceSectionCard;
    /**
     * Optional; both callbacks are skipped when no listener has been set.
     */
    private OnCardListener listener ;
    /**
     * Writes to bound views, so it must run after ButterKnife.bind and after setupRecycler has
     * attached the adapter.
     */
    private void refreshData() {
        if(currentExercise==null){
            currentExercise = new ExercisesBean.ExercisesListBean();
        }
        if(session!=null) {
            // In the RECITE phase the done count is removed from layout, while the reset label is
            // hidden but keeps its space.
            if (session.getPhase() == StudyPhase.RECITE) {
                tvDownCount.setVisibility(View.GONE);
                tvReset.setVisibility(View.INVISIBLE);
            }
        }
        if(progress!=null) {
            // Done count is wrong plus right, e.g. 3 wrong and 7 right shows 已做10题.
            tvDownCount.setText("已做" + (progress.getWrongCount() + progress.getRightCount()) + "题");
            // Index is the exercise's overall position plus one over the answer count, e.g.
            // position 4 with 20 answers shows 5/20.
            String idx = currentExercise==null ? "1" : String.valueOf((currentExercise.getAllPosition() + 1));
            tvCount.setText(idx + "/" + progress.getAnswerCount());
        }

        // The current exercise's id tells the adapter which card to highlight.
        String highLightUid = currentExercise==null?"":currentExercise.getExercisesId();
        adapter.setData(context, exercises, records, highLightUid,session);
        // A tap notifies the host first and then closes the dialog, so the host receives the bean
        // while the dialog is still attached.
        adapter.setOnCardClickListener(new PracticeCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(ExercisesBean.ExercisesListBean bean) {
                if(listener!=null) {
                    listener.onExerciseSelected(bean);
                }
                CardDialog.this.dismiss();
            }
        });
        adapter.notifyDataSetChanged();
    }
    /**
     * Only stores the references; call it before the view is created, because nothing here
     * refreshes the grid afterwards.
     */
    public void setData(Context context,
                        List<ExercisesBean.ExercisesListBean> exercises,
                        Map<String, AnswerRecordBean.ExercisesRecordListBean> records,
                        ExercisesBean.ExercisesListBean currentExercise, ExamStartBean session, SelectionCounts progress) {
        this.context = context;
        this.exercises = exercises;
        this.records = records;
        this.currentExercise = currentExercise;
        this.session = session;
        this.progress = progress;
    }

    private void setupRecycler() {
        // Six cells per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context,6);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Any view type other than 2 takes one of the six cells, so six cards share a row.
                if (adapter.getItemViewType(i) != 2) {
                    return 1;
                }
                //item类型为HEADER时，占用mLayoutManager的全屏宽
                return mLayoutManager.getSpanCount();
            }
        });
        practiceCardRecycle.setLayoutManager(mLayoutManager);

        practiceCardRecycle.setAdapter(adapter);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is built, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.card_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces any context passed through setData with the host activity.
        context = getActivity();
        View view = View.inflate(getActivity(), R.layout.dialog_card, null);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //自定义代码，设置dialog的大小和位置
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Full width and 0.75 of the display height, e.g. a 1920-pixel-tall display gives
            // 1440; gravity pins the window to the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.75 * dm.heightPixels));
        }
    }

    /**
     * Only the reset label is routed here, and the dialog stays open after onReset.
     */
    @OnClick(R.id.tv_reset)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                if(listener!=null) {
                    listener.onReset();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be attached before refreshData notifies it of new data.
        setupRecycler();
        refreshData();
    }
    public void setListener(OnCardListener listener) {
        this.listener = listener;
    }
    /**
     * Host callbacks: the exercise of a tapped card, or a reset request from the reset label.
     */
    public interface OnCardListener{
        void onExerciseSelected(ExercisesBean.ExercisesListBean bean);
        void onReset();
    }
}
