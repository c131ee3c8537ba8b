/*
 * Pairs a list of ClassTeacherNotiBean notices with an int total; the total is stored separately
 * and is not computed from or checked against the list size.
 */
package sx.map.com.bean;

import java.util.List;

public class ClassTeacherNotiData {

    private int total;
    private List<ClassTeacherNotiBean> list;

    public List<ClassTeacherNotiBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ClassTeacherNotiBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
