/*
 * Groups help-center questions under one category: a classifyName and id sit beside a list of
 * HelpCenterQuestionBean entries, all reached through plain getters and setters that do no checks.
 */
package sx.map.com.bean;

import java.util.List;

public class HelpCenterTypeBean {

    private String classifyName;
    private String id;

    public String getClassifyName() {
        return classifyName;
    }

    public String getId() {
        return id;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<HelpCenterQuestionBean> getQuestionData() {
        return questionData;
    }

    public void setQuestionData(List<HelpCenterQuestionBean> questionData) {
        this.questionData = questionData;
    }

    /**
     * Declared after its accessors, which Java allows; the list reference is stored and handed
     * back unchanged, so a caller's edits to it are seen by every holder.
     */
    private List<HelpCenterQuestionBean> questionData;

}
