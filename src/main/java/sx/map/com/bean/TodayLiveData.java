/*
 * Pairs a list of live courses with a snapshot of its size.
 */
package sx.map.com.bean;

import java.util.List;

import sx.map.com.bean.study.LiveCourseBean;

public class TodayLiveData {
    public List<LiveCourseBean> data;
    public int size;

    public TodayLiveData(List<LiveCourseBean> data) {
        this.data = data;
        // With a null list, size stays 0, and later changes to the list don't update it.
        if (data != null)
            this.size = data.size();
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }
}
