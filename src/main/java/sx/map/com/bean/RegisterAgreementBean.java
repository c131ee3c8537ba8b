package sx.map.com.bean;

import java.io.Serializable;

/** An agreement shown at sign-up: its title and web page. */
public class RegisterAgreementBean implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
