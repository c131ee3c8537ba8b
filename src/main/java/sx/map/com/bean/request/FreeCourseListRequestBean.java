/*
 * Request holder for a free-course list, with client type, version, course, term and a list of
 * terms to leave out.
 */
package sx.map.com.bean.request;

import java.util.ArrayList;
import java.util.List;

public class FreeCourseListRequestBean {
    private String clientType;
    /**
     * Starts as an empty list, so the getter returns null only if setExcludeCourseTerms was given
     * null.
     */
    private List<String> excludeCourseTerms = new ArrayList<>();
    private String localVersionNo;
    private String courseId;
    private String courseTerm;

    public String getClientType() {
        return clientType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTerm() {
        return courseTerm;
    }

    /**
     * Returns the stored list itself, so adding to it changes what this object holds.
     */
    public List<String> getExcludeCourseTerms() {
        return excludeCourseTerms;
    }


    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTerm(String courseTerm) {
        this.courseTerm = courseTerm;
    }

    public void setExcludeCourseTerms(List<String> excludeCourseTerms) {
        this.excludeCourseTerms = excludeCourseTerms;
    }


    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }
}
