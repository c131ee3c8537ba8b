package sx.map.com.bean;

import java.io.Serializable;

/**
 * One row of the older schedule's download popup: the replay video (type 0, its address is the
 * room's sdkId) or a courseware file (type 1, its address is the file URL). State and progress
 * (0-100) come from the download services; state -1 means not downloaded yet.
 */
public class NewDownloadBean implements Serializable {

    private String downloadUrl;
    private String pdfName;
    private int type;
    private int state = -1;
    private long progress;
    private String localPath;

    public NewDownloadBean(String downloadUrl, String pdfName, int type) {
        this.downloadUrl = downloadUrl;
        this.pdfName = pdfName;
        this.type = type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPdfName() {
        return pdfName;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
