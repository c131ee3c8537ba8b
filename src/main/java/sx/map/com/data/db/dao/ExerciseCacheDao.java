/*
 * Keeps the exercises of a paper in the cache table. On the way in, ExercisesConverter turns each
 * network ExercisesListBean into an ExercisesDBBean, which is wrapped in an ExercisesCacheBean. On
 * the way out, toExercisesListBean turns each cached row back into a network bean.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.bean.ExercisesBean;
import sx.map.com.data.db.bean.ExercisesCacheBean;
import sx.map.com.exercise.presenter.ExercisesConverter;

public class ExerciseCacheDao extends BaseDao<ExercisesCacheBean> {

    public ExerciseCacheDao(Context context) {
        super(context);
    }

    public void addNetBeans(String paperId, List<ExercisesBean.ExercisesListBean> netBeans) {
        List<ExercisesCacheBean> dbBeans = new ArrayList<>();
        for (ExercisesBean.ExercisesListBean netBean : netBeans) {
            dbBeans.add(new ExercisesCacheBean(ExercisesConverter.toExercisesDBBean(paperId, netBean)));
        }
        addOrUpdate(dbBeans);
    }

    public void deleteNetBeans(final String paperId, final List<ExercisesBean.ExercisesListBean>
            netBeans) {
        // Runs on a new thread, so the method returns before the rows are gone and a read right
        // after may still find them. The caller's list is iterated on that thread after this
        // method has returned.
        new Thread(() -> {
            List<ExercisesCacheBean> dbBeans = new ArrayList<>();
            for (ExercisesBean.ExercisesListBean netBean : netBeans) {
                dbBeans.add(new ExercisesCacheBean(ExercisesConverter.toExercisesDBBean(paperId, netBean)));
            }
            deleteAll(dbBeans);
        }).start();
    }

    public List<ExercisesBean.ExercisesListBean> getExListByCptId(String paperId) {
        // Rows are matched on paperId; a failed query and no rows both give an empty list.
        List<ExercisesCacheBean> dbBeans = queryByColumn("paperId", paperId);
        List<ExercisesBean.ExercisesListBean> netBeans = new ArrayList<>();
        if (null != dbBeans && !dbBeans.isEmpty()) {
            for (ExercisesCacheBean dbBean : dbBeans) {
                netBeans.add(ExercisesConverter.toExercisesListBean(dbBean));
            }
        }
        return netBeans;
    }

}
