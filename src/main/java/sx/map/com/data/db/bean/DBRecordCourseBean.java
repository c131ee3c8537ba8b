/*
 * Records one course video file in tab_record_course. It holds where the file comes from, where it
 * is written locally, how many bytes have arrived out of the total, a progress value and a state
 * code, plus descriptive details of the video. It is a plain getter and setter holder: nothing
 * here computes progress or changes state, so callers keep those columns in step. It implements
 * Serializable, so instances can be written with Java serialization.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tab_record_course")
public class DBRecordCourseBean implements Serializable {
    /**
     * ORMLite has the database assign this integer key on insert and sets it on the object after a
     * create, so new records are created with id left unset.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "fileName")
    private String fileName;
    @DatabaseField(columnName = "filePath")
    private String filePath;
    @DatabaseField(columnName = "downloadUrl")
    private String downloadUrl;
    @DatabaseField(columnName = "downloadDecodeUrl")
    private String downloadDecodeUrl;
    /**
     * Byte counts are longs, so sizes beyond the int range fit. They are stored independently of
     * downloadProgress.
     */
    @DatabaseField(columnName = "downloadedLength")
    private long downloadedLength;
    @DatabaseField(columnName = "contentLength")
    private long contentLength;
    /**
     * Stored as given; this class never derives it from the two byte counts.
     */
    @DatabaseField(columnName = "downloadProgress")
    private int downloadProgress;
    /**
     * An integer code stored as given; no values are defined or checked here.
     */
    @DatabaseField(columnName = "downloadState")
    private int downloadState;

    /**
     * 视频文件相关信息
     */
    @DatabaseField(columnName = "departmentName")
    private String departmentName;
    @DatabaseField(columnName = "courseName_classy")
    private String courseName_classy;
    @DatabaseField(columnName = "lectruerName")
    private String lectruerName;
    @DatabaseField(columnName = "courseTypeName")
    private String courseTypeName;
    /**
     * Integer file type, stored without any check on its value.
     */
    @DatabaseField(columnName = "typeFile")
    private int typeFile;


    public long getContentLength() {
        return contentLength;
    }

    public String getCourseName_classy() {
        return courseName_classy;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDownloadDecodeUrl() {
        return downloadDecodeUrl;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getLectruerName() {
        return lectruerName;
    }

    public int getTypeFile() {
        return typeFile;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCourseName_classy(String courseName_classy) {
        this.courseName_classy = courseName_classy;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDownloadDecodeUrl(String downloadDecodeUrl) {
        this.downloadDecodeUrl = downloadDecodeUrl;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The database normally fills the id. Setting it by hand makes this object refer to an
     * existing row, since ORMLite's update and delete locate rows by id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLectruerName(String lectruerName) {
        this.lectruerName = lectruerName;
    }

    public void setTypeFile(int typeFile) {
        this.typeFile = typeFile;
    }

    /**
     * Lists only the identity and download columns; the five descriptive fields from
     * departmentName through typeFile are left out.
     */
    @Override
    public String toString() {
        return "DBRecordCourseBean{" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadDecodeUrl='" + downloadDecodeUrl + '\'' +
                ", downloadedLength=" + downloadedLength +
                ", contentLength=" + contentLength +
                ", downloadProgress=" + downloadProgress +
                ", downloadState=" + downloadState +
                '}';
    }
}
