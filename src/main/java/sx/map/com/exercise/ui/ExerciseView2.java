/*
 * Interface an exercise screen implements to receive data and commands. Methods pass question
 * lists with answer records keyed by string, together with a previous question or a UID and
 * SelectionCounts. Other methods carry results and score counts, single records, collect-state
 * changes, exercise actions and loading-dialog toggles. It extends MarkerGamma, so implementers
 * must also satisfy that type.
 */
package sx.map.com.exercise.ui;

import java.util.List;
import java.util.Map;

import sx.map.com.bean.AnswerRecordBean.ExercisesRecordListBean;
import sx.map.com.bean.ExercisesBean.ExercisesListBean;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.progress.SelectionCounts;
import sx.map.com.marker.MarkerGamma;

public interface ExerciseView2 extends MarkerGamma {

    void showExercises(List<ExercisesListBean> exercisesListBeans,
                       Map<String, ExercisesRecordListBean> map,
                       ExercisesListBean oldListBean,
                       SelectionCounts pair);

    void showExercisesByUid(List<ExercisesListBean> exercisesListBeans,
                            Map<String, ExercisesRecordListBean> map,
                            String uid,
                            SelectionCounts pair);

    void handleAction(ExerciseAction action);

    void updateCollectState(ExercisesListBean bean, boolean collect);

    void showResult(SelectionCounts scorePair);

    void showLoadDialog();

    void dismissLoadDialog();

    void notifyAction(ExerciseAction action);

    void showRecord(ExercisesListBean topic, ExercisesRecordListBean recordList);

    void showRecordList(List<ExercisesListBean> topicList,
                        Map<String, ExercisesRecordListBean> recordListMap,
                        SelectionCounts scorePair);
}
