/*
 * Holds one downloadable course-material entry: course and category identity, where the file lives
 * (remote URL, decode URL, local path), freeze fields, and the list screen's download state,
 * progress and selection. Every field has a plain getter and setter. The only derived values are
 * isFreeze, which reads freezeState, and isCanDownload, which combines that result with state.
 * Name/value pairs ride along in the nested PropertyListBean list. The download fields change only
 * through their setters, with no checks on what is stored.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

public class DatumCourseBeanNew {

    private int categoryId;

    private String categoryName;
    private String courseId;
    private String courseImg;

    private String courseName;
    private String downloadUrl;
    private String fileName;

    /**
     * Set separately from downloadUrl and fileName; nothing in this class keeps the three
     * consistent.
     */
    private String localPath;

    /**
     * Read only by isFreeze, which compares it as text; null, empty or any value other than "2"
     * counts as not frozen.
     */
    private String freezeState;//"2" 表示冻结
    private String freezeStartTime;
    private String freezeEndTime;

    private String subjectName;

    /**
     * Starts at -1, one of the values isCanDownload accepts, so a freshly built bean counts as
     * downloadable unless it is frozen.
     */
    private int state = -1;//下载状态
    /**
     * Plain int stored as given by setProgress, with no range check here.
     */
    private int progress;//下载进度


    private boolean isSelected;
    /**
     * Null until setPropertyList is called; the getter hands back the stored list itself, so
     * changes made through it show up in this bean.
     */
    private List<PropertyListBean> propertyList;

    private String curSysTime; //当前系统时间

    private String downLoadDecodeUrl;  //下载详细解析地址

    //解析下载链接
    public String  getDownLoadDecodeUrl() {
        return downLoadDecodeUrl;
    }

    //设置解析链接
    public void setDownLoadDecodeUrl(String  downLoadDecodeUrl) {
        this.downLoadDecodeUrl = downLoadDecodeUrl;
    }

    //当前系统时间
    public String getCurSysTime() {
        return curSysTime;
    }

    //设置当前系统时间
    public void setCurSysTime(String curSysTime) {
        this.curSysTime = curSysTime;
    }

    public String getFreezeStartTime() {
        return freezeStartTime;
    }

    //设置冻结开始时间
    public void setFreezeStartTime(String freezeStartTime) {
        this.freezeStartTime = freezeStartTime;
    }

    //结束冻结
    public String getFreezeEndTime() {
        return freezeEndTime;
    }

    //设置结束冻结
    public void setFreezeEndTime(String freezeEndTime) {
        this.freezeEndTime = freezeEndTime;
    }

    public String getFreezeState() {
        return freezeState;
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    //是否冻结课程
    public boolean isFreeze() {
        // True only when freezeState is exactly "2". For example null and "" fail the empty check
        // first, and "1" fails the equals, so all three give false.
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<PropertyListBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyListBean> propertyList) {
        this.propertyList = propertyList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Downloadable means not frozen and state is -1, 2 or 3. For example state 1 gives false, and
     * state 3 with freezeState "2" also gives false because the freeze check is evaluated first.
     */
    public boolean isCanDownload() {
        return (!isFreeze() && (state == -1 || state == 3 || state == 2));
    }

    /**
     * Simple name/value string pair; both fields start null and change only through their setters.
     */
    public static class PropertyListBean {

        private String propertyName;
        private String propertyValue;

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }
    }
}
