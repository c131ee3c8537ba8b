/*
 * Holds the insurance instructions as three strings. It is Serializable, so it can be written out
 * whole with Java serialization, and each field stays null until set.
 */
package sx.map.com.bean;

import java.io.Serializable;

/**
 * The latest insurance instructions (order/getLatestInsureInstructions): a name and its HTML text.
 */
public class PinAnAgreementBean implements Serializable {
    private String id;
    private String name;
    /**
     * Holds HTML markup, so it needs an HTML-capable view rather than plain text.
     */
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
