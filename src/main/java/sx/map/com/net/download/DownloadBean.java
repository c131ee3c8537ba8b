package sx.map.com.net.download;

/**
 * One downloadable item of a lesson (the recording itself or a courseware file): its downloader
 * type (SxDownloader.TYPE_*), display name and url (for recordings the SDK id), with the state
 * (0 downloading, 1 waiting, 2 paused, 3 failed, 4 done) and progress the list shows.
 */
public class DownloadBean {
    private int type;
    private String name;
    private String url;
    private String id;
    private int state = -1;
    private int progress;
    private String filePath;

    public DownloadBean(int type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
