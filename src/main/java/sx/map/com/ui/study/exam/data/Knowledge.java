/*
 * Plain holder that pairs a knowledge point's id with its display name, filled through its
 * setters.
 */
package sx.map.com.ui.study.exam.data;

/**
 * 知识点对象
 */
public class Knowledge {

    private String knowledgeId;
    private String knowledgeName;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }
}
