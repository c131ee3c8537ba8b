/*
 * Holds one course's id, name, isChoice int and two title counts, read and written through plain
 * accessors with no checks. It carries a subset of the nested course record's fields but is not
 * Serializable and shares no code with it.
 */
package sx.map.com.bean;

public class CourseBrushBean  {

    private int completeTitleNum;
    private String courseId;
    private String courseName;
    private int isChoice;
    /**
     * The int fields default to 0 and the Strings to null until their setters run.
     */
    private int totalTitleNum;

    public int getCompleteTitleNum() {
        return completeTitleNum;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getIsChoice() {
        return isChoice;
    }

    public int getTotalTitleNum() {
        return totalTitleNum;
    }

    public void setCompleteTitleNum(int completeTitleNum) {
        this.completeTitleNum = completeTitleNum;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }

    public void setTotalTitleNum(int totalTitleNum) {
        this.totalTitleNum = totalTitleNum;
    }
}
