package sx.map.com.ui.study.exam.data;

import java.io.Serializable;

/**
 * A knowledge label attached to an exam question (Question.exerciseLabelVOS).
 */
public class Label implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
