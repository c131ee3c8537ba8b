/*
 * Callback contract for the exercise data source: it reports status changes, finished operations,
 * the loaded exercises together with their answer records, and whether a collection change
 * succeeded.
 */
package sx.map.com.exercise.presenter2;

import java.util.List;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.ExerciseAction;

public interface ExerciseDataListener {
    void onStatusChanged(ExerciseAction status);

    void onOperationFinished(ExerciseAction operation);

    void onExercisesLoaded(List<ExercisesBean.ExercisesListBean> list, List<AnswerRecordBean.ExercisesRecordListBean> answerList);

    void onCollectionChanged(boolean result);

}
