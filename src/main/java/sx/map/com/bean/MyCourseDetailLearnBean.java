/*
 * Holds one course's learning material: a book's cover, download link, press, version and name,
 * plus a list of pre-exam files each with its own link and exam term. All values pass through
 * plain getters and setters unchanged, and the class does not implement Serializable.
 */
package sx.map.com.bean;

import java.util.List;

public class MyCourseDetailLearnBean {

    private String courseImg;
    private String downloadUrl;
    private String press;
    private String version;
    private String ebookName;
    /**
     * preExamMaterialList is null until set, and the getter returns the stored list itself, so
     * callers must check for null and changes to the returned list alter this object.
     */
    private List<PreExamMaterialListBean> preExamMaterialList;

    public String getCourseImg() {
        return courseImg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEbookName() {
        return ebookName;
    }

    public List<PreExamMaterialListBean> getPreExamMaterialList() {
        return preExamMaterialList;
    }

    public String getPress() {
        return press;
    }

    public String getVersion() {
        return version;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }

    public void setPreExamMaterialList(List<PreExamMaterialListBean> preExamMaterialList) {
        this.preExamMaterialList = preExamMaterialList;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested class, so instances exist without an outer MyCourseDetailLearnBean; each holds
     * three Strings, null until set.
     */
    public static class PreExamMaterialListBean {

        private String downloadUrl;
        private String examTerm;
        private String fileName;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getExamTerm() {
            return examTerm;
        }

        public String getFileName() {
            return fileName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setExamTerm(String examTerm) {
            this.examTerm = examTerm;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
