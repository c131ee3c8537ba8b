/*
 * Describes one downloadable course file: labels for display, the file name and path, the source
 * url, and the download's state, progress, lengths and file type. All fields have plain accessors
 * with no logic. The object is Serializable, so it can be stored or passed whole, with its
 * progress fields at the values last set.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class RecordCourseDownloadBean implements Serializable {
    private String courseTypeName;
    private String lectruerName;
    private String departmentName;
    private String courseName_classy;
    private String fileName;
    /**
     * filePath and fileName are set separately, and this class does not join them.
     */
    private String filePath;
    private String url;
    /**
     * The lengths are long, so values above the int limit of 2147483647 fit.
     */
    private long contentLength;
    /**
     * An int index with no meaning attached in this class; it is 0 until set.
     */
    private int position;
    private int downloadState;//下载状态
    private int downloadProgress;//下载进度
    /**
     * downloadProgress, downloadedLength and contentLength are each set on their own, and nothing
     * here derives one from the others, so a caller that updates one must set the rest itself.
     */
    private long downloadedLength;
    /**
     * An int code that defaults to 0; its values are not named in this class.
     */
    private int typeFile;//区别下载文件类型

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCourseName_classy() {
        return courseName_classy;
    }

    public void setCourseName_classy(String courseName_classy) {
        this.courseName_classy = courseName_classy;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public int getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(int typeFile) {
        this.typeFile = typeFile;
    }
}
