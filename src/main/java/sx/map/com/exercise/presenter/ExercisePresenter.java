/*
 * Declares the exercise presenter contract: submit answers from a request bean plus exercise and
 * answer-record maps, load a paper's exercise data, and clear held state.
 */
package sx.map.com.exercise.presenter;

import java.util.Map;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.bean.request.SubmitAnswerReqBean;
import sx.map.com.marker.BasePresenter;

public interface ExercisePresenter extends BasePresenter {
    void submitAnswer(SubmitAnswerReqBean postBean, Map<String, ExercisesBean.ExercisesListBean> exercisesMap,
            Map<String, AnswerRecordBean.ExercisesRecordListBean> answerMap);

    void loadData();

    void clear();
}
