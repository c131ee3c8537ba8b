/*
 * Lists courses that have collected or wrong-answer exercises, showing each course's name and
 * exercise count, an optional select box and a button that opens practice for that course. The
 * adapter is built from an ErrorOrCollectionActivity context, and tapping a select box reads and
 * edits that activity's selected-id list, all-id list and select-all flag. setItems replaces the
 * rows and takes a snapshot of the recite preference, which is used for the button labels. The
 * start button reads the preference again at tap time. setLocked blocks starting practice, and
 * errorMode picks the error or collection source.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CollectionBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.study.exercises.activity.collection.ErrorOrCollectionActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {

    private List<CollectionBean.CollectOrMistakeCourseListBean> items = new ArrayList<>();

    private Context context;
    private String paperTitle;
    private ErrorOrCollectionActivity activity;
    OnSelectionChangedListener selectionListener;
    OnItemClickListener itemClickListener;
    /**
     * When true, taps on the start button are ignored; it is set only through setLocked.
     */
    private boolean locked;
    private boolean errorMode;

    public CollectionAdapter(Context context, String paperTitle ,boolean errorMode) {
        this.context = context;
        this.paperTitle = paperTitle;
        // The cast means the context must be an ErrorOrCollectionActivity; any other context
        // throws ClassCastException here.
        this.activity=(ErrorOrCollectionActivity)context;
        this.errorMode = errorMode;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.practice_error_item, parent, false);
        return new CollectionViewHolder(view);
    }

    /**
     * Copied from ExercisePrefs in setItems and used only for the button label, so the label stays
     * as it was at the last setItems call even if the preference changes later.
     */
    boolean reciteMode;
    @Override
    public void onBindViewHolder(@NonNull CollectionViewHolder holder, int position) {
        final CollectionBean.CollectOrMistakeCourseListBean course = items.get(position);
        holder.nameView.setText(course.getCourseName());
        holder.countView.setText(String.format("%s道", course.getExercisesNumber() ));
        // The course's isShow flag decides whether the select box appears, and its isSelect flag
        // picks the checked or unchecked icon.
        if (course.isShow()) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        if (course.isSelect()) {
            holder.selectImage.setImageResource(R.mipmap.icon_selected_yellow);
        } else {
            holder.selectImage.setImageResource(R.mipmap.icon_confirm_unselected);
        }


        if (reciteMode) {
            holder.doTaskView.setText("进入背题");
        } else {
            holder.doTaskView.setText("进入做题");
        }
        holder.doTaskView.setOnClickListener(v -> {
            if (locked) return;

            // The recite preference is read again at tap time, so a tap after a preference change
            // uses the new phase even while the label still shows the old one. Otherwise the phase
            // is COLLECTION for both error and collection lists, and only the source differs.
            StudyPhase mode = ExercisePrefs.isReciteMode(context) ? StudyPhase.RECITE : StudyPhase.COLLECTION;
            PracticeSource source = errorMode ? PracticeSource.ERROR : PracticeSource.COLLECTION;
            ExamStartBean examStartBean = new ExamStartBean(
                    course.getCourseName(),
                    paperTitle,
                    course.getCourseId(),
                    source,course.getCourseId(), 0, mode,"",0);
            ExamActivity.startExam(context,examStartBean);
        });

        holder.selectLayout.setOnClickListener(v -> {
            // Deselecting while select-all is on turns the activity's state into an explicit list,
            // in this order: the flag is turned off, the selected ids are cleared, this course is
            // removed from the all-ids list, what remains there is added back as selected, and
            // then the selection listener is told. Outside select-all, only this course's id is
            // dropped. Selecting a course adds its id.
            if (course.isSelect()) {
                course.setSelect(false);
                if (activity.isSelectAllMode()) {
                    activity.setSelectAllMode(false);
                    activity.getSelectedCourseIds().clear();
                    activity.getAllCourseIds().remove(course.getCourseId());
                    activity.getSelectedCourseIds().addAll(activity.getAllCourseIds());
                    selectionListener.onSelectionChanged();
                } else {
                    activity.getSelectedCourseIds().remove(course.getCourseId());
                }
            } else {
                activity.getSelectedCourseIds().add(course.getCourseId());
                course.setSelect(true);
            }
            // Rebinds all rows so the changed isSelect flag is drawn with the matching icon.
            notifyDataSetChanged();
        });

    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener selectionListener1) {
        this.selectionListener = selectionListener1;
    }

    public void setItems(List<CollectionBean.CollectOrMistakeCourseListBean> newItems) {
        reciteMode = ExercisePrefs.isReciteMode(context);
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, countView, doTaskView;
        FrameLayout selectLayout;
        ImageView selectImage;
        public CollectionViewHolder(View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(R.id.fl_select);
            selectImage = itemView.findViewById(R.id.img_select);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
            doTaskView = itemView.findViewById(R.id.tv_dotask);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CollectionBean.CollectOrMistakeCourseListBean item);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public void setLocked(boolean locked){
        this.locked = locked;
    }
}
