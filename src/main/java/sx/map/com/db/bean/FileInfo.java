/*
 * ORMLite entity mapped to table tb_fileInfo, one row per downloadable file, holding its name,
 * paths, URLs, size, progress and state, plus text fields such as subject, teacher and title.
 * Every field except isSelect has a @DatabaseField column, so isSelect lives only in memory and in
 * Java serialization. There is no declared constructor, so the implicit public no-arg one is what
 * ORMLite uses to build objects for rows it reads back.
 */
package sx.map.com.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//下载信息表
@DatabaseTable(tableName = "tb_fileInfo")
public class FileInfo implements Serializable {

    /**
     * The instance fields never default to these constants; fileName, for example, starts as null.
     */
    public static final String TYPE_KE_JIAN = "kejian";
    public static final String TYPE_MATERIALS = "materials";
    public static final String FILE_NAME = "pdf";

    /**
     * generatedId lets the database assign id on insert; ORMLite writes the new key back into this
     * field after create, and update or delete by id look the row up with it, so it must match the
     * stored row.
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
     * fileSize and downloadProgress are plain ints, so neither can hold a value above 2147483647.
     */
    @DatabaseField(columnName = "fileSize")
    private int fileSize;
    @DatabaseField(columnName = "downloadProgress")
    private int downloadProgress;
    /**
     * Starts at -1 on a new object; a row read from the table overwrites it with the stored column
     * value.
     */
    @DatabaseField(columnName = "state")
    private int state = -1;
    private boolean isSelect = false;

    @DatabaseField(columnName = "classy")
    private String classy;
    @DatabaseField(columnName = "subject")
    private String subject;
    /**
     * Date and time values such as end_time and date are kept as raw strings; nothing here parses
     * or checks them.
     */
    @DatabaseField(columnName = "end_time")
    private String end_time;
    @DatabaseField(columnName = "week")
    private String week;
    @DatabaseField(columnName = "major")
    private String major;
    @DatabaseField(columnName = "teacher")
    private String teacher;
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "courseImg")
    private String courseImg;
    @DatabaseField(columnName = "ebookName")
    private String ebookName;
    @DatabaseField(columnName = "version")
    private String version;
    @DatabaseField(columnName = "examTerm")
    private String examTerm;
    @DatabaseField(columnName = "subjectImageUrl")
    private String subjectImageUrl;
    @DatabaseField(columnName = "shortPath")
    private String shortPath;

    public String getShortPath() {
        return shortPath;
    }

    public void setShortPath(String shortPath) {
        this.shortPath = shortPath;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getEbookName() {
        return ebookName;
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExamTerm() {
        return examTerm;
    }

    public void setExamTerm(String examTerm) {
        this.examTerm = examTerm;
    }

    public String getSubjectImageUrl() {
        return subjectImageUrl;
    }

    public void setSubjectImageUrl(String subjectImageUrl) {
        this.subjectImageUrl = subjectImageUrl;
    }

    /**
     * downloadUrl and downloadDecodeUrl are stored independently; nothing here derives one from
     * the other.
     */
    public String getDownloadDecodeUrl() {
        return downloadDecodeUrl;
    }

    public void setDownloadDecodeUrl(String downloadDecodeUrl) {
        this.downloadDecodeUrl = downloadDecodeUrl;
    }


    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getClassy() {
        return classy;
    }

    public void setClassy(String classy) {
        this.classy = classy;
    }

    /**
     * Lists every field, persisted or not, with string values in single quotes; null strings print
     * as null.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadDecodeUrl='" + downloadDecodeUrl + '\'' +
                ", fileSize=" + fileSize +
                ", downloadProgress=" + downloadProgress +
                ", state=" + state +
                ", classy='" + classy + '\'' +
                ", subject='" + subject + '\'' +
                ", end_time='" + end_time + '\'' +
                ", week='" + week + '\'' +
                ", major='" + major + '\'' +
                ", teacher='" + teacher + '\'' +
                ", date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", courseImg='" + courseImg + '\'' +
                ", ebookName='" + ebookName + '\'' +
                ", version='" + version + '\'' +
                ", examTerm='" + examTerm + '\'' +
                ", subjectImageUrl='" + subjectImageUrl + '\'' +
                ", shortPath='" + shortPath + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    /**
     * filePath and shortPath are separate columns; setting one does not update the other.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Any int is accepted, including negatives or values past fileSize; no clamping is done.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int with no range or transition enforced; the value reaches the table only when
     * the object is saved through ORMLite.
     */
    public void setState(int state) {
        this.state = state;
    }

}
