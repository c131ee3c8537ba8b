/*
 * Stores a chapter's answer records as AnswerRecordDBBean rows built from the network
 * ExercisesRecordListBean plus the chapter id, and converts them back with getNetBean when
 * reading. Each write or delete builds the whole list before one call into BaseDao.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.data.db.bean.AnswerRecordDBBean;

public class AnswerRecordDao extends BaseDao<AnswerRecordDBBean> {
    public AnswerRecordDao(Context context) {
        super(context);
    }

    public void addOrUpdate(Collection<AnswerRecordBean.ExercisesRecordListBean> beans, String chapterId) {
        List<AnswerRecordDBBean> dbBeans = new ArrayList<>();
        for (AnswerRecordBean.ExercisesRecordListBean netBean : beans) {
            dbBeans.add(new AnswerRecordDBBean(netBean, chapterId));
        }
        addOrUpdate(dbBeans);
    }

    public void deleteNetBeans(Collection<AnswerRecordBean.ExercisesRecordListBean> beans, String chapterId) {
        List<AnswerRecordDBBean> dbBeans = new ArrayList<>();
        for (AnswerRecordBean.ExercisesRecordListBean netBean : beans) {
            dbBeans.add(new AnswerRecordDBBean(netBean, chapterId));
        }
        // ORMLite deletes a collection by the ids it reads from the objects, so rows are removed
        // only where a built bean carries a matching id.
        deleteAll(dbBeans);
    }

    public List<AnswerRecordBean.ExercisesRecordListBean> getListByChapterId(String chapterId) {
        // Rows come from the paperId column; a null result from a failed query and an empty result
        // both give an empty list.
        List<AnswerRecordDBBean> dbBeans = queryByColumn("paperId", chapterId);
        List<AnswerRecordBean.ExercisesRecordListBean> netBeans = new ArrayList<>();
        if (null != dbBeans && !dbBeans.isEmpty()) {
            for (AnswerRecordDBBean dbBean : dbBeans) {
                netBeans.add(dbBean.getNetBean());
            }
        }
        return netBeans;
    }
}
