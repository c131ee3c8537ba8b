/*
 * Holds one help-center question with its id, name, answer, type and a URL for a detail page. All
 * are strings passed through plain getters and setters.
 */
package sx.map.com.bean;

public class HelpCenterQuestionBean {

    private String id;
    private String problemName;
    private String problemAnswer;
    /**
     * Kept as a plain string and not validated here.
     */
    private String type;
    /**
     * Unlike the search-hit bean, this one also carries a type and a detail URL.
     */
    private String readDetailH5Url;

    public String getId() {
        return id;
    }

    public String getReadDetailH5Url() {
        return readDetailH5Url;
    }

    public String getProblemAnswer() {
        return problemAnswer;
    }

    public String getProblemName() {
        return problemName;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReadDetailH5Url(String readDetailH5Url) {
        this.readDetailH5Url = readDetailH5Url;
    }

    public void setProblemAnswer(String problemAnswer) {
        this.problemAnswer = problemAnswer;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
