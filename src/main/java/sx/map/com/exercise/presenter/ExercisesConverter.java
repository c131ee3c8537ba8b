/*
 * Converts exercise data between the network beans and the local cache and database beans.
 * groupByChangeType splits a downloaded list by changeType and strips HTML in place from items
 * with changeType 1. buildExercisesCache then wraps each group as ExercisesCacheBean through
 * toExercisesDBBean, which keys each row by paperId plus exercise id and stores the title images
 * as one string joined by "#cut#". toExercisesListBean reverses that mapping by splitting the
 * joined string and parsing the JSON option list back. buildChapterCaches builds chapter cache
 * rows and copies per-type score values from the ChapterBean with the same chapter id.
 */
package sx.map.com.exercise.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sx.map.com.bean.ChapterBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.data.db.bean.ChapterCacheBean;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.data.db.bean.ExercisesCacheBean;
import sx.map.com.data.db.bean.ExercisesDBBean;
import map.com.utils.HtmlUtils;
import map.com.utils.JsonUtils;

public class ExercisesConverter {

    /**
     * Returns a SparseArray with key 1 for rows to store and key 0 for rows to remove, the same
     * keys groupByChangeType uses. On null or empty input the array is empty, so get(0) and get(1)
     * return null. Otherwise both keys are present, possibly holding empty lists. The wrapped
     * items are the objects groupByChangeType mutated, so changeType 1 items are already plain
     * text.
     */
    public static SparseArray<List<ExercisesCacheBean>> buildExercisesCache(String paperId,List<ExercisesBean.ExercisesListBean> exercisesListBeanList){
        List<ExercisesCacheBean> updateCache = new ArrayList<>();
        List<ExercisesCacheBean> deleteCache = new ArrayList<>();
        SparseArray<List<ExercisesCacheBean>> results = new SparseArray<>();
        if (exercisesListBeanList==null||exercisesListBeanList.isEmpty()){
            return results;
        }
        // groupByChangeType puts both keys on every call, so get(1) and get(0) below are non-null
        // here.
        SparseArray<List<ExercisesBean.ExercisesListBean>> cloudCaches = groupByChangeType(exercisesListBeanList);
        List<ExercisesBean.ExercisesListBean> toUpdate = cloudCaches.get(1);
        // 转成要转存的数据
        if( toUpdate.size()>0 ){
            for (ExercisesBean.ExercisesListBean item : toUpdate) {
                updateCache.add(new ExercisesCacheBean(toExercisesDBBean(paperId,item)));
            }
        }
        List<ExercisesBean.ExercisesListBean> toDelete = cloudCaches.get(0);
        if( toDelete.size()>0 ){
            for (ExercisesBean.ExercisesListBean item : toDelete) {
                // Delete rows also go through the full conversion, so they carry the same paperId
                // + exercisesId id a stored row for that paper and exercise gets.
                deleteCache.add(new ExercisesCacheBean(toExercisesDBBean(paperId,item)));
            }
        }
        results.put(0,deleteCache);
        results.put(1,updateCache);
        return results;
    }

    /**
     * Makes one ChapterCacheBean per ExercisesBean, in input order, all sharing paperId, typeId,
     * typeName and the given course bean. Scores are set only when sectionBeanList holds a
     * ChapterBean with the same chapter id; otherwise the chapter keeps the scores its constructor
     * gives. Duplicate chapter ids in exercisesBeans produce duplicate chapters.
     */
    public static List<ChapterCacheBean> buildChapterCaches(@NonNull String paperId, String typeId, @NonNull String typeName,
                                                            @NonNull List<ExercisesBean> exercisesBeans,
                                                            List<ChapterBean> sectionBeanList, CourseCacheBean bean){
        List<ChapterCacheBean> chapters = new ArrayList<>();
        for (ExercisesBean exercisesBean : exercisesBeans) {
            ChapterCacheBean chapter = new ChapterCacheBean(paperId,exercisesBean.getChapterId());
            chapter.setChapterName(exercisesBean.getChapterName());
            chapter.setChapterTypeId(typeId);
            chapter.setOrder(exercisesBean.getChapterOrders());
            chapter.setChapterTypeName(typeName);
            chapter.setExerciseNum(exercisesBean.getChapterTotalNum());
            chapter.setCourseBean(bean);
            // 章节分数处理
            ChapterBean sectionBean = findChapterBean(sectionBeanList,exercisesBean.getChapterId());
            if( sectionBean!=null ){
                chapter.setScores(sectionBean.getSingleChoiceValue(),
                        sectionBean.getMultipleChoiceValue(),
                        sectionBean.getJudgeValue(),
                        sectionBean.getGapFillingValue(),
                        sectionBean.getEssayValue());
            }
            chapters.add(chapter);
        }
        return chapters;
    }

    /**
     * Inverse of toExercisesDBBean. titleUrl is split on #cut#, so "a#cut#b" gives [a, b], and an
     * empty titleUrl gives a one-element list holding an empty string. The option list is parsed
     * only when the stored JSON is non-empty; otherwise it stays as the new bean leaves it.
     * parseUrl maps back to parseImage.
     */
    public static ExercisesBean.ExercisesListBean toExercisesListBean(ExercisesDBBean exercisesDBBean){
        ExercisesBean.ExercisesListBean exercisesListBean = new ExercisesBean.ExercisesListBean();
        exercisesListBean.setExercisesId(exercisesDBBean.getExercisesId());
        exercisesListBean.setParentId(exercisesDBBean.getParentId());
        exercisesListBean.setTitle( exercisesDBBean.getTitle() );
        exercisesListBean.setAnalysisAnswer(exercisesDBBean.getAnalysisAnswer());
        exercisesListBean.setChoiceConsultAnswer( exercisesDBBean.getChoiceConsultAnswer());
        exercisesListBean.setFillConsultAnswer( exercisesDBBean.getFillConsultAnswer());
        exercisesListBean.setChangeType( exercisesDBBean.getChangeType());
        exercisesListBean.setExercisesTypeId( exercisesDBBean.getExercisesTypeId());
        exercisesListBean.setAdviseTime(exercisesDBBean.getAdviseTime());
        exercisesListBean.setScoreValue(exercisesDBBean.getScoreValue());
        exercisesListBean.setExercisesId(exercisesDBBean.getExercisesId());
        exercisesListBean.setParseImage(exercisesDBBean.getParseUrl());
        String[] ac = exercisesDBBean.getTitleUrl().split("#cut#");
        // Copied into an ArrayList because Arrays.asList alone is fixed size and would reject
        // later adds or removes.
        exercisesListBean.setTitleImages(new ArrayList<>(Arrays.asList(ac)));
        if ( !TextUtils.isEmpty(exercisesDBBean.getAnswerOptionList())) {
            List<ExercisesBean.ExercisesListBean.AnswerOptionListBean> answerOptionListBeans =
                    JsonUtils.parseArray(exercisesDBBean.getAnswerOptionList(), ExercisesBean.ExercisesListBean.AnswerOptionListBean.class);
            exercisesListBean.setAnswerOptionList(answerOptionListBeans);
        }
        return exercisesListBean;
    }

    /**
     * Builds the storage row for one exercise. The id is the plain concatenation of paperId and
     * exercisesId, with no separator: paper "P1" and exercise "42" give "P142". Title images are
     * joined with #cut# and options are serialized to JSON, the two forms toExercisesListBean
     * reads back.
     */
    public static ExercisesDBBean toExercisesDBBean(String paperId, ExercisesBean.ExercisesListBean exercisesListBean){
        ExercisesDBBean exercisesDBBean = new ExercisesDBBean();
        exercisesDBBean.setId(paperId + exercisesListBean.getExercisesId());
        exercisesDBBean.setPaperId(paperId);
        exercisesDBBean.setExercisesId(exercisesListBean.getExercisesId());
        exercisesDBBean.setParentId(exercisesListBean.getParentId());
        exercisesDBBean.setTitle( exercisesListBean.getTitle() );
        exercisesDBBean.setAnalysisAnswer(exercisesListBean.getAnalysisAnswer());
        exercisesDBBean.setChoiceConsultAnswer( exercisesListBean.getChoiceConsultAnswer());
        exercisesDBBean.setFillConsultAnswer( exercisesListBean.getFillConsultAnswer());
        exercisesDBBean.setChangeType( exercisesListBean.getChangeType());
        exercisesDBBean.setExercisesTypeId( exercisesListBean.getExercisesTypeId());
        exercisesDBBean.setAdviseTime(exercisesListBean.getAdviseTime());
        exercisesDBBean.setScoreValue(exercisesListBean.getScoreValue());
        StringBuilder titleUrl = new StringBuilder();
        // The separator goes before every element except the first, so [a, b, c] becomes
        // "a#cut#b#cut#c" and an empty list gives an empty string.
        for (int i = 0; i < exercisesListBean.getTitleImages().size(); i++) {
            String url = exercisesListBean.getTitleImages().get(i);
            if (i != 0) {
                titleUrl.append("#cut#");
            }
            titleUrl.append(url);
        }
        exercisesDBBean.setTitleUrl(titleUrl.toString());
        exercisesDBBean.setParseUrl( exercisesListBean.getParseImage() );
        exercisesDBBean.setAnswerOptionList(JsonUtils.toJson(exercisesListBean.getAnswerOptionList()));
        return exercisesDBBean;
    }

    /**
     * Returns the first section whose chapter id equals chapterId, or null when none does. equals
     * is called on each section's id, so a null chapterId simply matches nothing.
     */
    private static ChapterBean findChapterBean(List<ChapterBean> sectionBeanList, String chapterId){
        for (int i = 0; i < sectionBeanList.size(); i++) {
            if( sectionBeanList.get(i).getChapterId().equals(chapterId)){
                return sectionBeanList.get(i);
            }
        }
        return null;
    }

    /**
     * changeType 为 1 的题目解析 Html 后放在键 1 下，其余放在键 0 下
     */
    @SuppressWarnings("unchecked")
    public static SparseArray<List<ExercisesBean.ExercisesListBean>> groupByChangeType(@NonNull List<ExercisesBean.ExercisesListBean> srcList){
        SparseArray<List<ExercisesBean.ExercisesListBean>> results = new SparseArray();
        List<ExercisesBean.ExercisesListBean> toUpdate=new ArrayList<>();
        List<ExercisesBean.ExercisesListBean> toDelete= new ArrayList<>();
        for (ExercisesBean.ExercisesListBean item :srcList ) {
            // Items with changeType 1 are rewritten in place: the caller's objects change, and
            // toUpdate holds those same references.
            if( item.getChangeType()== 1){
                // Html解析
                String title = HtmlUtils.htmlToPlainText(item.getTitle());
                List<String> titleImages = HtmlUtils.getImageSrcs(item.getTitle());
                String analysisAnswer = HtmlUtils.htmlToPlainText(item.getAnalysisAnswer());
                String fillConsultAnswer = HtmlUtils.htmlToPlainText(item.getFillConsultAnswer());
                // Only the first image of the analysis is kept as parseImage, while the title
                // keeps every image source it contains.
                String parseImage = HtmlUtils.getFirstImageSrc(item.getAnalysisAnswer());
                item.setTitle(title);
                item.setTitleImages(titleImages);
                item.setFillConsultAnswer(fillConsultAnswer);
                item.setAnalysisAnswer(analysisAnswer);
                item.setParseImage(parseImage);
                if (item.getAnswerOptionList() != null) {
                    //选项 Html解析
                    for (ExercisesBean.ExercisesListBean.AnswerOptionListBean answerOptionListBean : item.getAnswerOptionList()) {
                        String answerContent = HtmlUtils.htmlToPlainText(answerOptionListBean.getAnswerContent());
                        String firstImageSrc = HtmlUtils.getFirstImageSrc(answerOptionListBean.getAnswerContent());
                        answerOptionListBean.setAnswerContent(answerContent);
                        answerOptionListBean.setItemImage(firstImageSrc);
                    }
                } else {
                    // A null option list becomes an immutable empty list, so later code and the
                    // JSON serialization see an empty list instead of null. Adding to this list
                    // throws.
                    item.setAnswerOptionList(Collections.emptyList());
                }

                toUpdate.add(item);
            }else{
                toDelete.add(item);
            }
        }
        results.put(1,toUpdate);
        results.put(0,toDelete);
        return results;
    }
}
