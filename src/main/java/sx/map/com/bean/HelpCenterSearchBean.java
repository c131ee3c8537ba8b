/*
 * Holds one help-center search hit: an id, the question name and its answer. All are strings with
 * plain getters and setters and no validation.
 */
package sx.map.com.bean;

public class HelpCenterSearchBean {

    private String id;
    private String problemName;
    private String problemAnswer;

    public String getId() {
        return id;
    }

    public String getProblemAnswer() {
        return problemAnswer;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProblemAnswer(String problemAnswer) {
        this.problemAnswer = problemAnswer;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }
}
