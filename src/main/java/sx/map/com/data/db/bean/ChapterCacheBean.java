/*
 * Caches one chapter of a course in tab_chapter and converts it into a ChapterBean. Per-type score
 * values live in the single scores column as five comma-separated integers in the order single,
 * multiple, judge, gap, essay. setScores writes that string, and getScore and toChapterBean parse
 * it. Rows are keyed by courseId and chapterId joined with an underscore, and each row can also
 * point to its course through the foreign course column, where ORMLite stores the referenced
 * course's id.
 */
package sx.map.com.data.db.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import sx.map.com.bean.ChapterBean;
import sx.map.com.exercise.mode.QuestionType;

@DatabaseTable(tableName = "tab_chapter")
public class ChapterCacheBean {
    /**
     * id
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    /**
     * 章节id
     */
    @DatabaseField(columnName = "chapter_id")
    private String chapterId;
    /**
     * 章节名字
     */
    @DatabaseField(columnName = "chapter_name")
    private String chapterName;
    /**
     * 章节题型ID
     */
    @DatabaseField(columnName = "chapter_type_id")
    private String chapterTypeId;
    /**
     * 章节题型名字
     */
    @DatabaseField(columnName = "chapter_type_name")
    private String chapterTypeName;
    /**
     * 本章节所有类型习题总数
     */
    @DatabaseField(columnName = "exercise_num")
    private int exerciseNum;
    /**
     * 序号
     */
    @DatabaseField(columnName = "order")
    private int order;
    /**
     * 各类型分值
     */
    @DatabaseField(columnName = "scores")
    private String scores;
    /**
     * 课程实体
     */
    @DatabaseField(columnName = "course", foreign = true)
    private CourseCacheBean courseBean;
    /**
     * Plain column holding the course id, kept apart from the foreign course reference. The
     * two-argument constructor and setCourseId fill it, and setCourseBean does not touch it.
     */
    @DatabaseField(columnName = "course_id")
    private String courseId;


    /**
     * ORMLite needs this no-argument constructor to build instances when reading rows.
     */
    public ChapterCacheBean() {
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterTypeId() {
        return chapterTypeId;
    }

    public String getChapterTypeName() {
        return chapterTypeName;
    }

    public CourseCacheBean getCourseBean() {
        return courseBean;
    }

    public String getCourseId() {
        return courseId;
    }



    public int getExerciseNum() {
        return exerciseNum;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Picks the score for a question type by position, so type must run from 1 to 5. With scores
     * "2,4,1,5,10", type 3 reads index 2 and returns 1. scores must already be set and the chosen
     * part must parse as an integer, or this throws.
     */
    public int getScore(@QuestionType.QuestionTypeFlag int type) {
        return Integer.parseInt(scores.split(",")[type - 1]);
    }

    public String getScores() {
        return scores;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterTypeId(String chapterTypeId) {
        this.chapterTypeId = chapterTypeId;
    }

    public void setChapterTypeName(String chapterTypeName) {
        this.chapterTypeName = chapterTypeName;
    }

    public void setCourseBean(CourseCacheBean courseBean) {
        this.courseBean = courseBean;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExerciseNum(int exerciseNum) {
        this.exerciseNum = exerciseNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Joins the five values in the fixed order that getScore and toChapterBean rely on, so
     * setScores(2, 4, 1, 5, 10) stores "2,4,1,5,10".
     */
    public void setScores(int single, int multiple, int judge, int gap, int essay) {
        this.scores = single + "," + multiple + "," + judge + "," + gap + "," + essay;
    }

    /**
     * Copies the chapter id, name, order and exercise count into a new ChapterBean. The five score
     * values are copied only when scores is non-empty, contains a comma and splits into at least
     * five parts. Otherwise they are left unset.
     */
    public ChapterBean toChapterBean() {
        ChapterBean chapterBean = new ChapterBean();
        chapterBean.setChapterId(chapterId);
        chapterBean.setChapterName(chapterName);

        chapterBean.setOrder(order);
        chapterBean.setChapterTotalNum(exerciseNum);
        if (!TextUtils.isEmpty(scores) && scores.contains(",")) {
            String[] sc = scores.split(",");
            if (sc.length >= 5) {
                chapterBean.setSingleChoiceValue(Integer.parseInt(sc[0]));
                chapterBean.setMultipleChoiceValue(Integer.parseInt(sc[1]));
                chapterBean.setJudgeValue(Integer.parseInt(sc[2]));
                chapterBean.setGapFillingValue(Integer.parseInt(sc[3]));
                chapterBean.setEssayValue(Integer.parseInt(sc[4]));
            }
        }
        return chapterBean;
    }

    /**
     * Builds the primary key as courseId + "_" + chapterId, so course "c1" and chapter "9" give
     * "c1_9". The other columns stay unset until their setters run.
     */
    public ChapterCacheBean(String courseId, String chapterId) {
        this.id = courseId + "_" + chapterId;
        this.courseId = courseId;
        this.chapterId = chapterId;
    }
}
