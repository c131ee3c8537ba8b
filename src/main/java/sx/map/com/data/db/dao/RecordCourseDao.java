/*
 * Reads screen-recording course rows for one value of the fileName column through BaseDao.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import java.util.List;

import sx.map.com.data.db.bean.DBRecordCourseBean;

public class RecordCourseDao extends BaseDao<DBRecordCourseBean>{

    public RecordCourseDao(Context context) {
        super(context);
    }

    /**
     * 按 fileName 获取课程录屏数据
     */
    public List<DBRecordCourseBean> getRecordCourseList(String phone){
        // The argument named phone is matched against the fileName column, not a phone column.
        return queryByColumn("fileName",phone);
    }



}
