package sx.map.com.bean;

/**
 * One course of the practice collection list (courseId, courseName, exercisesNumber, and the
 * delete-mode flags show/select): the same shape as CollectionBean.CollectOrMistakeCourseListBean.
 */
public class PracticeStorageBean extends CollectionBean.CollectOrMistakeCourseListBean {
}
