package sx.map.com.bean;

/**
 * One question type of the practice answer card (titleTypeId, titleTypeName and its
 * TitleVoListBean questions): the same shape as AnswerCardBean.AnswerCardVOListBean.
 */
public class ChapterAnswerCardBean extends AnswerCardBean.AnswerCardVOListBean {
}
