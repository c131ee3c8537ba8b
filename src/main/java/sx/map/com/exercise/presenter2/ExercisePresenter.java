/*
 * Operations the exercise screen runs on one session: attach a view and host, which starts
 * loading, then move between exercises by id, star exercises, time the session, submit answers and
 * finally release everything. In ExercisePresenterImpl, attach has to come first, because the
 * other calls rely on the model it creates.
 */
package sx.map.com.exercise.presenter2;

import android.content.Context;

import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.ExerciseAction;
import sx.map.com.exercise.ui.ExerciseView2;
import sx.map.com.marker.MarkerBeta;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;

public interface ExercisePresenter extends MarkerBeta {

    void refreshProgress();

    void toggleCollection(ExercisesBean.ExercisesListBean bean);

    void submitRecord2(ExerciseAction operaStatus, int useTime, ExamStartBean host);

    void pause();

    void startTimer();

    void attach(Context context, ExerciseView2 view, ExamStartBean host);

    void changeCurrentExercise2(String key);

    void showExerciseSheet();

    void showCurrentExercise();


    void release();
}
