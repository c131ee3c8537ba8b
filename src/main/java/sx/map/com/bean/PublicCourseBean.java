package sx.map.com.bean;

import java.util.List;

/**
 * One page of the public course list (open/getOpenCourseList).
 */
public class PublicCourseBean {
    private List<ListBean> list;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /** A public course of the list: the same fields as its detail. */
    public static class ListBean extends PublicDetailBean {
    }
}
