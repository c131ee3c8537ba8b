package sx.map.com.bean;

/**
 * The question navigation of a chapter, collection or wrong-question practice: the same data as
 * ExamBean (total, current big/seq/small number and the list of big questions, whose nested
 * TitleListBean and TitleListBean.SmallTitleListBean are inherited) under the name the older
 * practice screens use.
 */
public class ChapterAllQuestionNaviationBean extends ExamBean {
}
