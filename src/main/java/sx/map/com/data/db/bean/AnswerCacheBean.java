/*
 * Stores answer records in the tab_cache_answer table, reusing every column and the
 * paperId-plus-exercisesId key of AnswerRecordDBBean.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.table.DatabaseTable;

import sx.map.com.bean.AnswerRecordBean;

@DatabaseTable(tableName = "tab_cache_answer")
public class AnswerCacheBean extends AnswerRecordDBBean {
    public AnswerCacheBean() {
    }

    public AnswerCacheBean(AnswerRecordBean.ExercisesRecordListBean dateBean, String paperId) {
        super(dateBean, paperId);
    }
}
