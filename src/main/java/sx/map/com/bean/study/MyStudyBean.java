/*
 * Declares a subtype of BaseCourseBean that adds no fields or methods.
 */
package sx.map.com.bean.study;

public class MyStudyBean extends BaseCourseBean {
}
