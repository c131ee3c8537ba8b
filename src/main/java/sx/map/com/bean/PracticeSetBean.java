package sx.map.com.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of chosen courses: for an exam term (isExamDate) its exam days and time
 * points with the courses examined then; examDate is the term's date range the
 * study page works out for display.
 */
public class PracticeSetBean {

    private String examTerm;
    private boolean isExamDate;
    private String examDate;
    private List<ExamTimePointVOListBean> examTimePointVOList = new ArrayList<>();

    public String getExamTerm() {
        return examTerm;
    }

    public void setExamTerm(String examTerm) {
        this.examTerm = examTerm;
    }

    @JSONField(name = "isExamDate")
    public boolean isExamDate() {
        return isExamDate;
    }

    @JSONField(name = "isExamDate")
    public void setIsExamDate(boolean isExamDate) {
        this.isExamDate = isExamDate;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public List<ExamTimePointVOListBean> getExamTimePointVOList() {
        return examTimePointVOList;
    }

    public void setExamTimePointVOList(List<ExamTimePointVOListBean> examTimePointVOList) {
        this.examTimePointVOList = examTimePointVOList;
    }

    /** An exam day ("MM月dd日"), its time point, and the courses examined then. */
    public static class ExamTimePointVOListBean {

        private String date;
        private String timePoint;
        private List<ExaminationCourse> chooseCourseVOList = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTimePoint() {
            return timePoint;
        }

        public void setTimePoint(String timePoint) {
            this.timePoint = timePoint;
        }

        public List<ExaminationCourse> getChooseCourseVOList() {
            return chooseCourseVOList;
        }

        public void setChooseCourseVOList(List<ExaminationCourse> chooseCourseVOList) {
            this.chooseCourseVOList = chooseCourseVOList;
        }
    }
}
