/*
 * Maps one exercise of a paper to a row of tab_exercises: its identifiers, type, title text and
 * URLs, answer and analysis text, score and parent id. It holds only plain fields with getters and
 * setters and performs no conversion. ExercisesCacheBean extends it to reuse the same columns in a
 * second table. Because no constructor is declared, Java supplies the no-argument one that ORMLite
 * needs.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tab_exercises")
public class ExercisesDBBean {
    /**
     * String primary key, declared non-null and unique. It has package access, so other classes in
     * this package can read it directly. Nothing here builds it, so callers set it before the row
     * is created.
     */
    @DatabaseField(columnName = "id", id = true, canBeNull = false, unique = true)
    String id;

    /**
     * paperId and exercisesId are both declared non-null, so creating a row with either one unset
     * fails in the database.
     */
    @DatabaseField(columnName = "paperId", canBeNull = false)
    private String paperId;
    /**
     * Plain int column; an instance whose value was never set stores 0.
     */
    @DatabaseField(columnName = "adviseTime")
    private int adviseTime;
    @DatabaseField(columnName = "analysisAnswer")
    private String analysisAnswer;
    @DatabaseField(columnName = "changeType")
    private int changeType;
    @DatabaseField(columnName = "choiceConsultAnswer")
    private String choiceConsultAnswer;
    /**
     * 习题Id
     */
    @DatabaseField(canBeNull = false, columnName = "exercisesId")
    private String exercisesId;
    /**
     * 问题类型ID
     */
    @DatabaseField(columnName = "exercisesTypeId")
    private int exercisesTypeId;
    @DatabaseField(columnName = "fillConsultAnswer")
    private String fillConsultAnswer;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "titleUrl")
    private String titleUrl;
    @DatabaseField(columnName = "parseUrl")
    private String parseUrl;
    /**
     * 本习题分值
     */
    @DatabaseField(columnName = "scoreValue")
    private int scoreValue;

    /**
     * 题目父级id
     */
    @DatabaseField(columnName = "parentId")
    private String parentId;

    /**
     * Kept as a single text column. This class neither splits nor checks its content, so its
     * format is decided by the code that writes it.
     */
    @DatabaseField(columnName = "answerOptionList")
    private String answerOptionList;

    public int getAdviseTime() {
        return adviseTime;
    }

    public String getAnalysisAnswer() {
        return analysisAnswer;
    }

    public String getAnswerOptionList() {
        return answerOptionList;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getChoiceConsultAnswer() {
        return choiceConsultAnswer;
    }

    public String getExercisesId() {
        return exercisesId;
    }

    public int getExercisesTypeId() {
        return exercisesTypeId;
    }

    public String getFillConsultAnswer() {
        return fillConsultAnswer;
    }

    public String getId() {
        return id;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParseUrl() {
        return parseUrl;
    }

    public int getScoreValue() {
        return scoreValue;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setAdviseTime(int adviseTime) {
        this.adviseTime = adviseTime;
    }

    public void setAnalysisAnswer(String analysisAnswer) {
        this.analysisAnswer = analysisAnswer;
    }

    public void setAnswerOptionList(String answerOptionList) {
        this.answerOptionList = answerOptionList;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setChoiceConsultAnswer(String choiceConsultAnswer) {
        this.choiceConsultAnswer = choiceConsultAnswer;
    }

    public void setExercisesId(String exercisesId) {
        this.exercisesId = exercisesId;
    }

    public void setExercisesTypeId(int exercisesTypeId) {
        this.exercisesTypeId = exercisesTypeId;
    }

    public void setFillConsultAnswer(String fillConsultAnswer) {
        this.fillConsultAnswer = fillConsultAnswer;
    }

    /**
     * Changing id makes the object refer to a different row, because ORMLite's update and delete
     * find the row by this value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParseUrl(String parseUrl) {
        this.parseUrl = parseUrl;
    }

    /**
     * The score is stored per exercise and is not linked to the per-type scores cached in
     * ChapterCacheBean.
     */
    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
