/*
 * Holds the materials for one course: its name and image, a download link, e-book details and a
 * list of pre-exam files, each with selection, progress and local-path fields next to its remote
 * URL.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

public class DatumCourseBean {

    public String freezeState;
    public String courseName;
    public String courseImg;
    public String downloadUrl;
    public List<PreExamMaterialListBean> preExamMaterialList;

    public String ebookName;
    public String press;
    public String version;

    /**
     * 是否冻结课程
     */
    public boolean isFreeze() {
        // True only when freezeState is exactly "2"; null or empty gives false.
        return !TextUtils.isEmpty(freezeState) && "2".equals(freezeState);
    }

    public static class PreExamMaterialListBean {
        public String courseName;
        public String downloadUrl;
        public String fileName;
        public String examTerm;
        public int state = -1;

        public boolean isSelected;

        public int progress;

        public String localPath;

    }
}
