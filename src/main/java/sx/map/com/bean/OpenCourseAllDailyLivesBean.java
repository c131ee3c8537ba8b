package sx.map.com.bean;

import java.util.List;

/**
 * One page of all daily open-course lives (sapp/sapp-api/open/getAllDailyOpenCourse).
 */
public class OpenCourseAllDailyLivesBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** A daily live, in the shape of the single daily live. */
    public static class ListBean extends OpenCourseDailyLiveBean {
    }
}
