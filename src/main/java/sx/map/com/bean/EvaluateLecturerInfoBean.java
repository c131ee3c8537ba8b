package sx.map.com.bean;

/** A lecturer's evaluation (content, star, labels): the same record as EvaluateAllPeopleInfoBean. */
public class EvaluateLecturerInfoBean extends EvaluateAllPeopleInfoBean {
}
