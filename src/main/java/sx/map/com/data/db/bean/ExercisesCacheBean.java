/*
 * Stores exercises in tab_cache_exe, a separate table with the same columns as ExercisesDBBean.
 * ORMLite picks those columns up from the parent's annotated fields.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地数据库习题缓存实体
 */
@DatabaseTable(tableName = "tab_cache_exe")
public class ExercisesCacheBean extends ExercisesDBBean {
    public ExercisesCacheBean() {
    }

    /**
     * Copies all fifteen persisted fields of dbBean through setters, id included, so a row copied
     * into the cache table keeps the same primary key.
     */
    public ExercisesCacheBean(ExercisesDBBean dbBean) {
        this.setId(dbBean.getId());

        this.setAdviseTime(dbBean.getAdviseTime());

        this.setAnalysisAnswer(dbBean.getAnalysisAnswer());

        this.setChangeType(dbBean.getChangeType());

        this.setChoiceConsultAnswer(dbBean.getChoiceConsultAnswer());

        this.setExercisesId(dbBean.getExercisesId());

        this.setExercisesTypeId(dbBean.getExercisesTypeId());

        this.setFillConsultAnswer(dbBean.getFillConsultAnswer());

        this.setPaperId(dbBean.getPaperId());

        this.setTitleUrl(dbBean.getTitleUrl());

        this.setTitle(dbBean.getTitle());

        this.setScoreValue(dbBean.getScoreValue());

        this.setParentId(dbBean.getParentId());

        this.setParseUrl(dbBean.getParseUrl());

        this.setAnswerOptionList(dbBean.getAnswerOptionList());
    }
}
