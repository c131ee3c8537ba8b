package sx.map.com.bean;

import java.io.Serializable;

/** A learning material being downloaded: its name, local file and profession (kept as the download task extra). */
public class DownloadLearnMaterialBean implements Serializable {

    private String name;
    private String localUrl;
    private String professionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }
}
