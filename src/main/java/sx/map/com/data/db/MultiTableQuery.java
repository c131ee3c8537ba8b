/*
 * Loads every cached course, counts each course's chapters through ChapterDao, stores that count
 * on the course, and returns only courses with at least one chapter.
 */
package sx.map.com.data.db;

import android.content.Context;

import io.reactivex.Observable;

import java.util.List;

import sx.map.com.data.db.bean.ChapterCacheBean;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.data.db.dao.ChapterDao;
import sx.map.com.data.db.dao.CourseDao;

public class MultiTableQuery {

    public static List<CourseCacheBean> getAllCachedCourse(Context ctx) {
        CourseDao courseDao = new CourseDao(ctx);
        List<CourseCacheBean> courses = courseDao.all();
        // Returns null, not an empty list, when no course is cached.
        if (courses == null || courses.size() <= 0) {
            return null;
        }
        ChapterDao chapterDao = new ChapterDao(ctx);


        //课程下章节数量
        for (CourseCacheBean course : courses) {
            List<ChapterCacheBean> chapters = chapterDao.getChapterByCourseId(course.getCourseId());
            // Sets the count on the loaded course objects; a null chapter list counts as 0.
            course.setChapterNum(chapters == null ? 0 : chapters.size());
        }

        //只保留有章节的课程
        return Observable.fromIterable(courses).filter(course -> course.getChapterNum() > 0)
                .toList()
                .blockingGet();
    }
}
