/*
 * Saves, deletes and reads the exercises of one paper as ExercisesDBBean rows, converting to and
 * from the network ExercisesListBean with ExercisesConverter. All three methods do their database
 * work on the caller's thread.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.bean.ExercisesBean;
import sx.map.com.data.db.bean.ExercisesDBBean;
import sx.map.com.exercise.presenter.ExercisesConverter;

public class ExerciseDao extends BaseDao<ExercisesDBBean> {

    public ExerciseDao(Context context) {
        super(context);
    }

    public void addNetBeans(String paperId, List<ExercisesBean.ExercisesListBean> netBeans) {
        List<ExercisesDBBean> dbBeans = new ArrayList<>();
        for (ExercisesBean.ExercisesListBean netBean : netBeans) {
            dbBeans.add(ExercisesConverter.toExercisesDBBean(paperId, netBean));
        }
        // Goes to BaseDao's List overload, which saves each row with createOrUpdate, so a bean
        // whose id already exists updates that row instead of adding one.
        addOrUpdate(dbBeans);
    }

    /**
     * Deletes synchronously on the calling thread, like addNetBeans, so a read right after no
     * longer finds the rows.
     */
    public void deleteNetBeans(final String paperId, final List<ExercisesBean.ExercisesListBean>
            netBeans) {
        List<ExercisesDBBean> dbBeans = new ArrayList<>();
        for (ExercisesBean.ExercisesListBean netBean : netBeans) {
            dbBeans.add(ExercisesConverter.toExercisesDBBean(paperId, netBean));
        }
        deleteAll(dbBeans);
    }

    public List<ExercisesBean.ExercisesListBean> getExListByCptId(String paperId) {
        // A paper with no rows, or a failed query, yields an empty list rather than null.
        List<ExercisesDBBean> dbBeans = queryByColumn("paperId", paperId);
        List<ExercisesBean.ExercisesListBean> netBeans = new ArrayList<>();
        if (null != dbBeans && !dbBeans.isEmpty()) {
            for (ExercisesDBBean dbBean : dbBeans) {
                netBeans.add(ExercisesConverter.toExercisesListBean(dbBean));
            }
        }
        return netBeans;
    }

}
