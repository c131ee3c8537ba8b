/*
 * Holds a subject's download data in public fields. Both lists start empty, not null, and all
 * three booleans start false.
 */
package sx.map.com.bean;

import java.util.ArrayList;

import sx.map.com.data.db.bean.FileInfo;

public class VideoDownloadBean {
    public boolean isBaijiayun = false;
    public String url;
    public String subjectName;
    public ArrayList<String> sdkIds = new ArrayList<>();
    public ArrayList<FileInfo> recordCourseList = new ArrayList<>();
    public boolean isSelect;
    public boolean hasRecordCourse; // 是否有录播
}
