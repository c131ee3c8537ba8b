/*
 * Holds five string fields, each named as a URL, with plain getters and setters and no checks on
 * format or null.
 */
package sx.map.com.bean;

public class SendSourceBean {

    /**
     * Getter and setter names mirror these snake_case field names, for example getId_back_url.
     * Renaming a field does not rename its accessors, so both must be kept in step by hand.
     */
    private String degrees_url;
    private String head_url;
    private String id_back_url;
    private String id_just_url;
    private String prove_url;

    public String getDegrees_url() {
        return degrees_url;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getId_back_url() {
        return id_back_url;
    }

    public String getId_just_url() {
        return id_just_url;
    }

    public String getProve_url() {
        return prove_url;
    }

    public void setDegrees_url(String degrees_url) {
        this.degrees_url = degrees_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setId_back_url(String id_back_url) {
        this.id_back_url = id_back_url;
    }

    public void setId_just_url(String id_just_url) {
        this.id_just_url = id_just_url;
    }

    public void setProve_url(String prove_url) {
        this.prove_url = prove_url;
    }
}
