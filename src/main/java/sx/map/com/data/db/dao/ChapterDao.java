/*
 * Reads and deletes cached chapter rows by course, chapter and chapter type, mostly through
 * BaseDao's column helpers.
 */
package sx.map.com.data.db.dao;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.bean.ChapterTypeBean;
import sx.map.com.data.db.bean.ChapterCacheBean;

public class ChapterDao extends BaseDao<ChapterCacheBean> {

    public ChapterDao(Context context) {
        super(context);
    }

    public void deleteByChapterId(String chapterId) {
        deleteByColumn("chapter_id", chapterId);
    }

    public void deleteByCourseId(String courseId) {
        deleteByColumn("course_id", courseId);
    }


    /**
     * Builds its own query through getDao because it needs GROUP BY: one row comes back per
     * chapter_type_id of the course, and each is reduced to its type id and name. On failure the
     * list is still returned, empty.
     */
    public List<ChapterTypeBean> getCachedChaptTypesByCourseId(String courseId){
        List<ChapterTypeBean> chapterTypeList = new ArrayList<>();
        try {
            QueryBuilder<ChapterCacheBean, Integer> qb = getDao().queryBuilder();
            Where<ChapterCacheBean, Integer> where = qb.where();
            where.eq("course_id", courseId);
            qb.setWhere(where);
            // The type name is taken from whichever row the database returns for each group.
            qb.groupBy("chapter_type_id");
            List<ChapterCacheBean> list = qb.query();
            if (list != null && list.size() > 0) {
                for (ChapterCacheBean bean : list) {
                    ChapterTypeBean chapterTypeBean = new ChapterTypeBean();
                    chapterTypeBean.setChapterTypeId(bean.getChapterTypeId());
                    chapterTypeBean.setChapterTypeName(bean.getChapterTypeName());
                    chapterTypeList.add(chapterTypeBean);
                }
            }
            return chapterTypeList;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return chapterTypeList;
    }

    public List<ChapterCacheBean> getChapterByCourseId(String courseId){
        // Unlike the method above, this gives null rather than an empty list when the query fails.
        return queryByColumn("course_id", courseId);
    }

    public List<ChapterCacheBean> getChapterByCourseIdAndType(String courseId, String chapterTypeId){
        return queryByTwoColumns("course_id", courseId,"chapter_type_id", chapterTypeId);
    }
}
