package sx.map.com.bean;

/**
 * One course of the wrong-question list (courseId, courseName, exercisesNumber, and the
 * delete-mode flags show/select): the same shape as CollectionBean.CollectOrMistakeCourseListBean.
 */
public class PracticeErrorBean extends CollectionBean.CollectOrMistakeCourseListBean {
}
