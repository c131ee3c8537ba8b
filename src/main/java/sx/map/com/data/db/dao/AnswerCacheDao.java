/*
 * Caches a chapter's answer records by turning each network ExercisesRecordListBean into an
 * AnswerCacheBean tagged with the chapter id, and reads them back through each bean's getNetBean.
 * Saving and deleting both build the database beans into a list first and hand it to BaseDao's
 * batch methods.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.data.db.bean.AnswerCacheBean;

public class AnswerCacheDao extends BaseDao<AnswerCacheBean> {

    public AnswerCacheDao(Context context) {
        super(context);
    }

    public void addOrUpdate(Collection<AnswerRecordBean.ExercisesRecordListBean> beans,
                            String chapterId) {
        List<AnswerCacheBean> dbBeans = new ArrayList<>();
        for (AnswerRecordBean.ExercisesRecordListBean netBean : beans) {
            dbBeans.add(new AnswerCacheBean(netBean, chapterId));
        }
        // With one argument this resolves to BaseDao's List overload, which saves the beans one at
        // a time.
        addOrUpdate(dbBeans);
    }

    public void deleteNetBeans(Collection<AnswerRecordBean.ExercisesRecordListBean> beans,
                               String chapterId) {
        List<AnswerCacheBean> dbBeans = new ArrayList<>();
        for (AnswerRecordBean.ExercisesRecordListBean netBean : beans) {
            dbBeans.add(new AnswerCacheBean(netBean, chapterId));
        }
        deleteAll(dbBeans);
    }

    public List<AnswerRecordBean.ExercisesRecordListBean> getListByChapterId(String chapterId) {
        // The chapterId is matched against the paperId column; a failed query gives null, so
        // failure and no rows both end up as an empty list.
        List<AnswerCacheBean> dbBeans = queryByColumn("paperId", chapterId);
        List<AnswerRecordBean.ExercisesRecordListBean> netBeans = new ArrayList<>();
        if (null != dbBeans && !dbBeans.isEmpty()) {
            for (AnswerCacheBean dbBean : dbBeans) {
                netBeans.add(dbBean.getNetBean());
            }
        }
        return netBeans;
    }
}
