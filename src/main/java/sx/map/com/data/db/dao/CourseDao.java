/*
 * Table access for CourseCacheBean rows through the generic BaseDao operations alone.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import sx.map.com.data.db.bean.CourseCacheBean;

public class CourseDao extends BaseDao<CourseCacheBean> {

    public CourseDao(Context context) {
        super(context);
    }
}
