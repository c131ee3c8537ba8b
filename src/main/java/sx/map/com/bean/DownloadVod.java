/*
 * Carries one replay download's progress report: the room sdkId, progress and state as integers,
 * and the local path. It is Serializable, so it can travel as an Intent extra.
 */
package sx.map.com.bean;

import java.io.Serializable;

/** Progress of a replay download (sdkId of the room), broadcast by DownloadVodService. */
public class DownloadVod implements Serializable {

    private String sdkId;
    private int progress;
    private int state;
    private String path;

    /**
     * Empty constructor; every field stays null or 0 until set.
     */
    public DownloadVod() {
    }

    /**
     * Leaves path null; set it separately with setPath.
     */
    public DownloadVod(String sdkId, int progress, int state) {
        this.sdkId = sdkId;
        this.progress = progress;
        this.state = state;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
