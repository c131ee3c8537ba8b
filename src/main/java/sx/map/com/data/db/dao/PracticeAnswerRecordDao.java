/*
 * Converts practice answer records between their network and database forms on top of BaseDao.
 * Writes and deletes wrap each network bean, together with the given pid, in a
 * PracticeAnswerRecordBean and pass the batch on. Reads query the paperId column and unwrap each
 * row with getNetBean.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.data.db.bean.PracticeAnswerRecordBean;

public class PracticeAnswerRecordDao extends BaseDao<PracticeAnswerRecordBean> {
    public PracticeAnswerRecordDao(Context context) {
        super(context);
    }

    /**
     * 添加(更新)网络获取到的数据
     */
    public void addOrUpdate(Collection<AnswerRecordBean.ExercisesRecordListBean> netBeans, String pid) {
        // The whole batch is built before a single BaseDao call; an empty collection gives an
        // empty batch.
        List<PracticeAnswerRecordBean> formatBeans = new ArrayList<>();
        for (AnswerRecordBean.ExercisesRecordListBean bean : netBeans) {
            formatBeans.add(new PracticeAnswerRecordBean(bean, pid));
        }
        addOrUpdate(formatBeans);
    }

    /**
     * 根据章节Id/唯一标志符获取所有章节练习答题记录 NetBeans
     */
    public List<AnswerRecordBean.ExercisesRecordListBean> getListByChapterId(String chapterId) {
        List<PracticeAnswerRecordBean> dbBeans = queryByColumn("paperId", chapterId);
        List<AnswerRecordBean.ExercisesRecordListBean> result = new ArrayList<>();
        // A null or empty query result yields an empty list, so callers never receive null.
        if (dbBeans == null || dbBeans.isEmpty()) {
            return result;
        }
        for (PracticeAnswerRecordBean dbBean : dbBeans) {
            result.add(dbBean.getNetBean());
        }
        return result;
    }

    /**
     * 删除网络数据
     *
     * @param deleteList 要删除的数据
     */
    public void deleteNetBeans(Collection<AnswerRecordBean.ExercisesRecordListBean> deleteList, String pid) {
        List<PracticeAnswerRecordBean> formatBeans = new ArrayList<>();
        for (AnswerRecordBean.ExercisesRecordListBean bean : deleteList) {
            formatBeans.add(new PracticeAnswerRecordBean(bean, pid));
        }
        // Rows are matched using beans built exactly as in addOrUpdate.
        deleteAll(formatBeans);
    }
}
