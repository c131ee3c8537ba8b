/*
 * Maps an exercise bean to the ExerciseView subclass for its numeric type id, and passes the
 * context, the bean, the answer record and the practice source straight to that subclass
 * constructor. Callers must handle a null result, which comes back both for a null bean and for a
 * type id outside 1 to 6. Each of those cases is logged through FileLogger first.
 */
package sx.map.com.view.exercise;

import android.content.Context;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.utils.log.FileLogger;

/**
 * Exercise View 构造工厂
 */
public class ExerciseViewFactory {

    public static final String TAG = "c";

    /**
     * 根据bean和类型以及试题过程中的的练习bean获取的view
     *
     * @param context  上下文
     * @param listType 试题类型
     * @param bean     试题bean
     * @return practice view
     */
    public static ExerciseView createView(Context context, PracticeSource listType, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean) {
        if (bean == null) {
            FileLogger.debug(TAG, "ExerciseBean is NULL");
            return null;
        }

        // Type ids 1 to 6 select the single choice, multi choice, judge, fill, short answer and
        // stem views, in that order, so a new kind of exercise needs a case here.
        switch (bean.getExercisesTypeId()) {
            case 1:
                return new SingleChoiceView(context, bean, answerBean, listType);
            case 2:
                return new MultiChoiceView(context, bean, answerBean, listType);
            case 3:
                return new JudgeView(context, bean, answerBean, listType);
            case 4:
                return new FillView(context, bean, answerBean, listType);
            case 5:
                return new ShortAnswerView(context, bean, answerBean, listType);
            case 6:
                return new StemView(context, bean, answerBean, listType);
            default:
                FileLogger.debug(TAG, "ExerciseBean TYPE ERROR :" + bean.getExercisesTypeId());
                return null;
        }
    }

}
