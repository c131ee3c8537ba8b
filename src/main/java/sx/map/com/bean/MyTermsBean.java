/*
 * Nests exam terms into dates and dates into per-course time slots; each level's list starts as an
 * empty ArrayList, so callers can append without a null check.
 */
package sx.map.com.bean;

import java.util.ArrayList;
import java.util.List;

//我的考期
public class MyTermsBean {

    public List<DatesBean> datesBeans = new ArrayList<>();

    public String termsName;

    //考期日期（如：5月，6月等）
    public static class DatesBean {
        public String examDateName; //日期
        public String examTermName; //阶段
        public List<DayBean> dayBeans = new ArrayList<>();
    }

    //科目目录
    public static class DayBean {
        public String courseName;
        public String timeSlot;
    }
}
