/*
 * Wraps a list of course records so they can be serialized as one object, since both this class
 * and its element type implement Serializable. The list starts empty.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseListSeriBean  implements Serializable {
    private List<CourseBean.RespPullExercisesCourseVosBean> exList=new ArrayList<CourseBean.RespPullExercisesCourseVosBean>();

    public List<CourseBean.RespPullExercisesCourseVosBean> getExList() {
        return exList;
    }

    public void setExList(List<CourseBean.RespPullExercisesCourseVosBean> exList) {
        this.exList = exList;
    }
}
